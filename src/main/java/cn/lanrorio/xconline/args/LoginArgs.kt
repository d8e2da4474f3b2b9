/*
 * Builds the Intent that opens LoginActivity and restores the boolean from an incoming Intent,
 * where a missing extra reads as false.
 */
package cn.lanrorio.xconline.args

import android.content.Context
import android.content.Intent
import cn.lanrorio.xconline.extentions.thenNoResult
import cn.lanrorio.xconline.mvvm.view.activity.LoginActivity

class LoginArgs constructor(val isLoginSuStartMain: Boolean) : ActivityArgs {

    override fun intent(activity: Context): Intent {
        val intent = Intent(activity, LoginActivity::class.java)
        isLoginSuStartMain.thenNoResult {
            // Assigning flags replaces any existing ones, so CLEAR_TASK comes first and NEW_TASK
            // is added; together they start login in a fresh, emptied task.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("is_need_return", isLoginSuStartMain)
        }
        return intent

    }

    companion object {
        fun deserializeFrom(intent: Intent): LoginArgs {
            return LoginArgs(intent.getBooleanExtra("is_need_return", false))
        }

    }
}
