// Stand-in for the QQ SDK (com.tencent.tauth): only the members this app calls. No QQ sign-in
// service can be reached here, so a login answers through its listener with an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {
    /** The app tells the SDK whether the user has agreed to its privacy terms. */
    public static void setIsPermissionGranted(boolean granted) { }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ sign-in is a stand-in here", null));
        return -1;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
