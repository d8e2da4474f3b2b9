/*
 * Home page models: banners, hot sessions, recommended goods, news items with their detail, and
 * the FAQ lists, which are Serializable along with their entries.
 */
package cn.lanrorio.xconline.data

import java.io.Serializable

data class HomeBanner(
    var id: Int = 0,
    var title: String = "",
    var img: String = "",
    var url: String = "",
    var gid: Int = 0,
    var gtype: Int = 0
)

/** A hot auction session on the home page. */
data class HotAuction(var id: Int = 0, var title: String = "", var cover: String = "", var gnum: Int = 0)

/**
 * price_c is a string as the server formats it, unlike the numeric counts gnum and cjnum.
 */
data class HomeRecommend(
    var gid: Int = 0,
    var gtype: Int = 0,
    var cover: String = "",
    var gname: String = "",
    var price_c: String = "",
    var gnum: Int = 0,
    var cjnum: Int = 0,
    var is_video: Int = 0
)

data class HomeTrends(
    var id: Int = 0,
    var cover: String = "",
    var title: String = "",
    var llnum: Int = 0,
    var create_time: String = ""
)

data class HomeTrendsDetails(
    var id: Int = 0,
    var title: String = "",
    var content: String = "",
    var llnum: Int = 0,
    var create_time: String = ""
)

/** FAQ lists: cs_list for selling, jm_list for bidding. */
data class CommonProblem(
    var cs_list: ArrayList<CommonProblemData> = arrayListOf(),
    var jm_list: ArrayList<CommonProblemData> = arrayListOf()
) : Serializable

data class CommonProblemData(var id: Int = 0, var title: String = "", var url: String = "") : Serializable
