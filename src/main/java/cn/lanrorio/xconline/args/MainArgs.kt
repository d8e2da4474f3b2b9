/*
 * Carries a page index into MainActivity through the "page_index" extra and reads it back, with
 * index 0 as the default.
 */
package cn.lanrorio.xconline.args

import android.content.Context
import android.content.Intent
import cn.lanrorio.xconline.extentions.elseWithReturn
import cn.lanrorio.xconline.extentions.thenWithReturn
import cn.lanrorio.xconline.mvvm.view.activity.MainActivity

class MainArgs @JvmOverloads constructor(val index: Int = 0) : ActivityArgs {

    override fun intent(activity: Context): Intent {
        val intent = Intent(activity, MainActivity::class.java)
        intent.putExtra("page_index", index)
        return intent

    }

    companion object {
        fun deserializeFrom(intent: Intent?): MainArgs {
            // A null intent maps to MainArgs() with index 0, and getIntExtra also returns 0 for a
            // missing key, so both cases share the same default.
            return (intent == null).thenWithReturn {
                MainArgs()
            }.elseWithReturn {
                MainArgs(intent!!.getIntExtra("page_index", 0))
            }
        }

    }
}
