/*
 * Both steps read the same three constants, so preInit and init always get the same key, secret
 * and channel. Only init starts the SDK for a phone device and asks for a device token.
 */
package cn.lanrorio.xconline.utils

import android.content.Context
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.logI
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushRegisterCallback

/** Umeng push set-up: preInit at every start, init (and device registration) once agreed. */
object PushHelper {
    private const val APP_KEY = "YOUR_UMENG_APP_KEY"
    private const val MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET"
    private const val CHANNEL = "xc_online"

    fun preInit(context: Context) {
        PushAgent.setup(context, APP_KEY, MESSAGE_SECRET)
        UMConfigure.preInit(context, APP_KEY, CHANNEL)
    }

    fun init(context: Context) {
        UMConfigure.init(context, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET)
        // Registration answers through the callback; its result only reaches the log and is
        // neither stored nor returned.
        PushAgent.getInstance(context).register(object : UPushRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                "push device token: $deviceToken".logI()
            }

            override fun onFailure(errCode: String, errDesc: String) {
                "push register failed: $errCode $errDesc".logE()
            }
        })
    }
}
