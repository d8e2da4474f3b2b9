/*
 * Each extension opens an editor, runs the caller's edits on it and applies them, either on an io
 * worker or on the calling thread.
 */
package cn.lanrorio.xconline.extentions

import android.annotation.SuppressLint
import android.content.SharedPreferences
import io.reactivex.schedulers.Schedulers

@SuppressLint("CommitPrefEdits")
inline fun SharedPreferences.saveDataAsync(crossinline action: SharedPreferences.Editor.() -> Unit) {
    val handleWorker = Schedulers.io().createWorker()
    handleWorker.schedule {
        val editor = this.edit()
        action(editor)
        editor.apply()
        // The worker is released after its one task.
        handleWorker.dispose()
    }
}

@SuppressLint("CommitPrefEdits")
inline fun SharedPreferences.saveDataSync(crossinline action: SharedPreferences.Editor.() -> Unit) {
    val editor = this.edit()
    action(editor)
    editor.apply()
}
