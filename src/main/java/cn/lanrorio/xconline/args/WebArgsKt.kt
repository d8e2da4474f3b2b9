/*
 * Packs the settings for WebActivity into Intent extras and rebuilds them on the receiving side.
 * Each constructor field maps to one private key at the bottom of the file. deserializeFrom uses
 * the same defaults as the constructor, except that a missing url or title becomes an empty
 * string.
 */
package cn.lanrorio.xconline.args

import android.content.Context
import android.content.Intent
import cn.lanrorio.xconline.mvvm.view.activity.WebActivity

/**
 * 网页界面: url 为地址, id 不为 0 时显示回复按钮
 */
class WebArgs(
    val url: String,
    val title: String,
    val link_text: String? = null,
    val send_user: String? = null,
    val textSize: Int = 16,
    val showShare: Boolean = false,
    val img: String? = null,
    val id: Int = 0
) : ActivityArgs {

    override fun intent(activity: Context): Intent = Intent(activity, WebActivity::class.java).apply {
        putExtra(CONTENT_URL, url)
        putExtra(TITLE, title)
        putExtra(LINK_TEXT, link_text)
        putExtra(SEND_USER, send_user)
        putExtra(TEXT_SIZE, textSize)
        putExtra(SHOW_SHARE, showShare)
        putExtra(IMG, img)
        putExtra(ID, id)
    }

    companion object {
        /**
         * Reads through the same constants that intent() writes with, so a renamed key changes
         * both sides together.
         */
        fun deserializeFrom(intent: Intent): WebArgs = WebArgs(
            intent.getStringExtra(CONTENT_URL) ?: "",
            intent.getStringExtra(TITLE) ?: "",
            intent.getStringExtra(LINK_TEXT),
            intent.getStringExtra(SEND_USER),
            intent.getIntExtra(TEXT_SIZE, 16),
            intent.getBooleanExtra(SHOW_SHARE, false),
            intent.getStringExtra(IMG),
            intent.getIntExtra(ID, 0)
        )
    }
}

/**
 * These keys are private to this file, so only WebArgs writes and reads them.
 */
private const val TITLE = "title"
private const val LINK_TEXT = "link_text"
private const val SEND_USER = "send_user"
private const val TEXT_SIZE = "textSize"
private const val SHOW_SHARE = "showShare"
private const val IMG = "img"
private const val ID = "id"
private const val CONTENT_URL = "content_url"
