// Stand-in for the Umeng push SDK (com.umeng.message): only the members this app calls. No push server is reached.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushRegisterCallback;

public class PushAgent {
    private static PushAgent sInstance;

    private PushAgent() { }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) sInstance = new PushAgent();
        return sInstance;
    }

    public static void setup(Context context, String appkey, String messageSecret) { }

    /** The device token; empty, as it is before a registration has succeeded. */
    public String getRegistrationId() { return ""; }

    /** Registration cannot reach a push server here, so it reports failure. */
    public void register(UPushRegisterCallback callback) {
        if (callback != null) callback.onFailure("-1", "push service not available");
    }

    public void onAppStart() { }
}
