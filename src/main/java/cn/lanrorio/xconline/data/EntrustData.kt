/*
 * Models for lots the user has entrusted for sale: the filter posted to the list, the list rows,
 * settlements with their per-lot deductions, entrusted shop goods and sell applications. Defaults
 * on every property let Gson keep a value for fields the server omits. The filter and application
 * types are Serializable.
 */
package cn.lanrorio.xconline.data

import java.io.Serializable

/** Filter of my entrusted lots; ids joined by ",", nodeal_type the unsettled sub-tab. */
data class AuctionEntrustUpload(
    var type: Int = 0,
    var typeId: String = "",
    var status_typeId: String = "",
    var settle_type: String = "",
    var kword: String = "",
    var nodeal_type: Int = 0
) : Serializable

/** issell 2 preview, 3 bidding, 4 sold (settle_status 0..3), 5..8 not sold. */
data class MyAuctionEntrustData(
    var gid: Int = 0,
    var gtype: Int = 0,
    var settel_id: Int = 0,
    var cover: String = "",
    var gname: String = "",
    var phase: String = "",
    var asg_score: Int? = null,
    var asg_number: String? = null,
    var etime: String = "",
    var price_c: String = "",
    var issell: Int = 0,
    var settle_status: Int = 0,
    var fav_num: Int = 0,
    @get:JvmName("getIs_video") var is_video: Int = 0
) {
    /**
     * The getter is renamed to getIs_video so it does not clash on the JVM with this function;
     * both return is_video.
     */
    fun is_video(): Int = is_video
}

/** A settlement; status 1 waiting, 2 settling, 3 settled. */
data class MyEntrustSettle(
    var id: Int = 0,
    var tyname: String = "",
    var status: Int = 0,
    var jtime: String = "",
    var num: Int = 0,
    var settel_account: String = "",
    var cover: ArrayList<String> = arrayListOf(),
    var gname: ArrayList<String> = arrayListOf(),
    var asg_number: ArrayList<String> = arrayListOf()
)

/**
 * Detail of one settlement. Its money values stay strings as the server formats them, and glist
 * holds one Glist per lot.
 */
data class MyEntrustSettleDetails(
    var status: Int = 0,
    var gtype: Int = 0,
    var jtime: String = "",
    var hth: String = "",
    var settel_price: String = "",
    var kk_account: String = "",
    var fwf: String = "",
    var settel_account: String = "",
    var glist: ArrayList<Glist> = arrayListOf()
)

/** One lot of a settlement, with its fee (fwf) and total deduction (hjkk). */
data class Glist(
    var gid: Int = 0,
    var gtype: Int = 0,
    var cover: String = "",
    var gname: String = "",
    var phase: String = "",
    var asg_score: Int? = null,
    var asg_number: String? = null,
    var price: String = "",
    var fwf: String = "",
    var hjkk: String = ""
)

/**
 * gtype defaults to 1 here, while most lot rows default it to 0, so a missing gtype reads as 1.
 */
data class MyShoppingEntrust(
    var gid: Int = 0,
    var gtype: Int = 1,
    var cover: String = "",
    var gname: String = "",
    var phase: String = "",
    var asg_score: Int? = null,
    var asg_number: String? = null,
    var price: String = "",
    var is_video: Int = 0
)

/** An entrust-sell application; status 0 applying, 1 passed, 2 received, 3 refused. */
data class ApplyRecordData(
    var id: Int = 0,
    var name: String = "",
    var phone: String = "",
    var content: String = "",
    var img_url: ArrayList<String> = arrayListOf(),
    var file_url: String = "",
    var status: Int = 0,
    var add_time: String = ""
) : Serializable
