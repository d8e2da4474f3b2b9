/*
 * Declares a callback with a single no-argument onUpdate method.
 */
package cn.lanrorio.xconline.widget

interface EditTextListener {

    fun onUpdate()

}
