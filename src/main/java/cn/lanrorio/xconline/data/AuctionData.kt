/*
 * Response models for auction lots: a lot's details with its images, offers on it, the user's
 * auction lists and counters, and quota balances, ledger, holdings and free offers. Every property
 * has a default, so Gson fills a field the server leaves out with that default instead of null.
 */
package cn.lanrorio.xconline.data

/** A lot's details; times are unix seconds, prices whole yuan. */
data class AuctionGoodsDetails(
    var gid: Int = 0,
    var gtype: Int = 0,
    var gname: String? = null,
    var goods_number: String = "",
    var sell_type: Int = 0,
    var cdate: String = "",
    var edate: String = "",
    var etime: Long = 0L,
    var price: Long = 0L,
    var price_c: String = "",
    var d_price: Long = 0L,
    var step: Int = 0,
    var rate: Float = 0f,
    var ts: String = "",
    var unick: String = "",
    var cjnum: Int = 0,
    var isfav: Int = 0,
    @get:JvmName("getIs_msg") var is_msg: Int = 0,
    var video: String? = null,
    var biref_url: String? = null,
    var imgurl: ArrayList<Imgurl>? = arrayListOf()
) {
    /**
     * The getter is renamed to getIs_msg so it does not clash on the JVM with this function, which
     * returns the same value; Java callers can use either name.
     */
    fun is_msg(): Int = is_msg
}

/** A banner entry; the url "video" marks the video slot. */
data class Imgurl(var url: String = "")

/**
 * One offer: bidder nick, price and time as strings, and a status code.
 */
data class OfferPrice(var unick: String = "", var price: String = "", var ptime: String = "", var status: Int = 0)

/**
 * A row of the user's auctions as bound by AuctionListModel, where sell_type 4, 5 and 6 show
 * leading, out and proxy badges and issell 2 hides the offer button.
 */
data class MyAuctionData(
    var gid: Int = 0,
    var cover: String = "",
    var gname: String = "",
    var phase: String = "",
    var asg_score: Int? = null,
    var asg_number: String? = null,
    var cjnum: Int = 0,
    var price: String = "",
    var sell_type: Int = 0,
    var ismsg: Int = 0,
    var issell: Int = 0,
    var etime: String = "",
    var etimes: Long = 0L,
    @get:JvmName("getIs_video") var is_video: Int = 0
) {
    /**
     * Same pairing as is_msg above: the getIs_video getter and this function both return is_video.
     */
    fun is_video(): Int = is_video
}

data class MyAuctionNavData(var cjnum: Int = 0, var gznum: Int = 0, var wtnum: Int = 0)

/** ky_quota usable, kt_quota refundable, zy_quota held. */
data class MyAuctionQuotaData(var ky_quota: Int = 0, var kt_quota: Int = 0, var zy_quota: Int = 0)

/** addquota_type 1 adds quota_num, anything else takes it away. */
data class MyQuotaDetails(var brief: String = "", var opt_time: String = "", var addquota_type: Int = 0, var quota_num: Int = 0)

/** zy_type: 0 leading, 1 won (to pay), 2 proxy. */
data class QuotaOccupyData(
    var gid: Int = 0,
    var order_id: String = "",
    var cover: String = "",
    var gname: String = "",
    var phase: String = "",
    var asg_score: Int? = null,
    var asg_number: String? = null,
    var etime: String = "",
    var zy_quota: Int = 0,
    var zy_type: Int = 0,
    var is_video: Int = 0
)

data class MyBidingData(
    var gid: Int = 0,
    var gtype: Int = 0,
    var cover: String = "",
    var gname: String = "",
    var phase: String = "",
    var asg_score: Int? = null,
    var asg_number: String? = null,
    var etime: String = "",
    var price_c: String = "",
    var is_video: Int = 0
)

/**
 * A free quota offer, shown by BeginnerQuotaModel as title, brief and quota_num.
 */
data class GratisQuota(var id: Int = 0, var title: String = "", var brief: String = "", var quota_num: Int = 0)

/**
 * Unlike the other lot rows here, this one has no asg_number, and its price is a plain string
 * rather than price_c.
 */
data class PickLeakData(
    var gid: Int = 0,
    var gtype: Int = 0,
    var cover: String = "",
    var gname: String = "",
    var phase: String = "",
    var asg_score: Int? = null,
    var price: String = "",
    var is_video: Int = 0
)
