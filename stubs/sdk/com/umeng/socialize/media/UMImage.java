// Stand-in for the Umeng share SDK (com.umeng.socialize): only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;

/** A share image, from a drawable resource or a URL. */
public class UMImage {
    public UMImage(Context context, int resId) { }

    public UMImage(Context context, String url) { }
}
