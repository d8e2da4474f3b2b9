package cn.lanrorio.xconline.data

/**
 * Header and content rows are told apart by these two distinct values.
 */
const val ITEM_TYPE_HEAD = 0 //日期作为头部
const val ITEM_TYPE_CONTENT = 1 //内容

/** itemType is ITEM_TYPE_HEAD for the date row the screen inserts, else ITEM_TYPE_CONTENT. */
data class MyViewHistoryData(
    var asg_score: Int? = null,
    var asg_number: String? = null,
    var cjnum: Int = 0,
    var cover: String = "",
    var focusimg: String = "",
    var gid: Int = 0,
    var gname: String = "",
    var gnum: Int = 0,
    var gtype: Int = 0,
    var issell: Int = 0,
    var phase: String = "",
    var price: String = "",
    var wtime: String = "",
    var is_video: Int = 0,
    var itemType: Int = ITEM_TYPE_CONTENT,
    var price_c: String = ""
)
