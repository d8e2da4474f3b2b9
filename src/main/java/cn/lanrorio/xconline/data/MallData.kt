/*
 * Models for the fixed-price mall: list items, a goods detail with its images, the list response
 * with its counts, cart rows and favourites. The same name can have different types: asg_score is
 * a String in MallItemData and ShopCarData, but an Int in the detail and in favourites.
 */
package cn.lanrorio.xconline.data

data class MallItemData(
    var gid: Int = 0,
    var gtype: Int = 1,
    var cover: String = "",
    var gname: String = "",
    var phase: String = "",
    var asg_score: String? = null,
    var price: String = "",
    var gnum: Int = 0,
    var isfav: Int = 0,
    var is_video: Int = 0
)

/**
 * price is a Float here while list rows carry it as a String, and fwf and video are nullable.
 */
data class MallGoodsDetails(
    var gid: Int = 0,
    var gname: String = "",
    var goods_number: String = "",
    var phase: String = "",
    var asg_score: Int? = null,
    var asg_number: String = "",
    var price: Float = 0f,
    var fwf: String? = null,
    var gnum: Int = 0,
    var isfav: Int = 0,
    var video: String? = null,
    var biref_url: String? = null,
    var imgurl: ArrayList<Imgurl> = arrayListOf()
)

/** all_num and jp_num count all and premium goods. */
data class FixedPriceData(
    var all_num: Int = 0,
    var jp_num: Int = 0,
    var goods_list: ArrayList<MallItemData> = arrayListOf()
)

/** A cart row; isChecked is the client's selection. */
data class ShopCarData(
    var cart_id: Int = 0,
    var gid: Int = 0,
    var cover: String = "",
    var gname: String = "",
    var phase: String = "",
    var asg_score: String = "0",
    var price: String = "0",
    var cnum: Int = 0,
    var gnum: Int = 0,
    var is_video: Int = 0,
    var isChecked: Boolean = false
)

/**
 * isfav defaults to 1, so a row without the field reads as favourited.
 */
data class MyFavData(
    var gid: Int = 0,
    var gtype: Int = 0,
    var cover: String = "",
    var gname: String = "",
    var phase: String = "",
    var asg_score: Int? = null,
    var asg_number: String? = null,
    var etime: String = "",
    var etimes: Long = 0L,
    var cjnum: Int = 0,
    var gnum: Int = 0,
    var price_c: String = "",
    var issell: Int = 0,
    var isfav: Int = 1,
    var is_video: Int = 0
)
