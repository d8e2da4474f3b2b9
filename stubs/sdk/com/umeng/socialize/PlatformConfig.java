// Stand-in for the Umeng share SDK (com.umeng.socialize): only the members this app calls. Records nothing.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) { }

    public static void setWXFileProvider(String authority) { }

    public static void setQQZone(String appId, String appKey) { }

    public static void setQQFileProvider(String authority) { }
}
