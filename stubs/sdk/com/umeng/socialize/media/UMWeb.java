// Stand-in for the Umeng share SDK (com.umeng.socialize): only the members this app calls.
package com.umeng.socialize.media;

/** A web page to share: its URL, title, thumbnail and description. */
public class UMWeb {
    private String mTitle, mDescription;
    private UMImage mThumb;

    public UMWeb(String url) { }

    public String getTitle() { return mTitle; }

    public void setTitle(String title) { mTitle = title; }

    public UMImage getThumb() { return mThumb; }

    public void setThumb(UMImage thumb) { mThumb = thumb; }

    public String getDescription() { return mDescription; }

    public void setDescription(String description) { mDescription = description; }
}
