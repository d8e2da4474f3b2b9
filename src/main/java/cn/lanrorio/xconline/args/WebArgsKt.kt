package cn.lanrorio.xconline.args

/**
 * Extra keys, private to this file, so only code here sees them.
 */
private const val TITLE = "title"
private const val LINK_TEXT = "link_text"
private const val SEND_USER = "send_user"
private const val TEXT_SIZE = "textSize"
private const val SHOW_SHARE = "showShare"
private const val IMG = "img"
private const val ID = "id"
private const val CONTENT_URL = "content_url"
