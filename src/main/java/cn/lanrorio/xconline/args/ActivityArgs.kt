/*
 * Implementers only build the Intent; the default launch methods start it, with a request code
 * when a result is expected.
 */
package cn.lanrorio.xconline.args

import android.app.Activity
import android.content.Context
import android.content.Intent

interface ActivityArgs {
    fun intent(activity: Context): Intent

    fun launch(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(intent(activity), requestCode)
    }

    fun launch(activity: Context) {
        activity.startActivity(intent(activity))
    }
}
