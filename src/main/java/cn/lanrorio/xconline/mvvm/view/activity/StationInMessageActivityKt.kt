/*
 * Event key shared by whoever posts and observes the edit-mode flag.
 */
package cn.lanrorio.xconline.mvvm.view.activity

const val iS_EDIT_STATUS = "is_edit_status"
