/*
 * Filter and list models for the goods screens: tab labels with counts, the drawer filter tuple,
 * checkable filter options, goods type, status and settle choices, screen queries and results,
 * categories and new-deal lists. The checkable option types expose isChecked also through checked
 * accessors for Java.
 */
package cn.lanrorio.xconline.data

import java.io.Serializable

/** A tab of NumberTabLayout: value is the count shown beside name; empty parts are left as they are. */
class TabData(typeId: String?, name: String?, value: String?) {
    /**
     * orEmpty turns a null argument into "", so the three fields are never null.
     */
    val typeId: String = typeId.orEmpty()
    val name: String = name.orEmpty()
    val value: String = value.orEmpty()

    /**
     * Builds a count-only tab; for example TabData("12") has value "12" with empty typeId and
     * name.
     */
    constructor(cjnum: String) : this(null, null, cjnum)
    /**
     * Int overload of the same; TabData(5) has value "5".
     */
    constructor(but_num: Int) : this(null, null, but_num.toString())
}

/** The drawer filter posted to a list: type ids, ASG scores, price sort, ticket types, groupings. */
data class Quadruple(val first: String, val second: String, val third: Int, val fourth: String, val fifth: String)

data class FilterTicketTypeData(var id: Int = 0, var name: String = "", var isChecked: Boolean = false) {
    var checked: Boolean
        @JvmName("checked") get() = isChecked
        @JvmName("checked") set(value) { isChecked = value }
}

/**
 * Same forwarding as FilterTicketTypeData; the two types differ only in name.
 */
data class FilterGroupingData(var id: Int = 0, var name: String = "", var isChecked: Boolean = false) {
    var checked: Boolean
        @JvmName("checked") get() = isChecked
        @JvmName("checked") set(value) { isChecked = value }
}

/**
 * Like the two above but without the checked accessors.
 */
data class FillListData(var id: Int = 0, var name: String = "", var isChecked: Boolean = false)

data class Type(var tyname: String = "", var typeId: Int = 0)

data class Status(var status_typeId: Int = 0, var status_tyname: String = "")

data class Settle(var settle_typeId: Int = 0, var settle_tyname: String = "")

data class GoodsStatusType(
    var status_list: ArrayList<Status> = arrayListOf(),
    var settle_list: ArrayList<Settle> = arrayListOf(),
    var type_list: ArrayList<Type> = arrayListOf()
)

data class ScreenType(var screen_typeId: Int = 0, var screen_tyname: String = "")

/** Query of a goods screen list; 0 and "" mean not set, navtype is the tab (1..4). */
data class ScreenUploadData(
    var navtype: Int = 1,
    var typeId: Int = 0,
    var search_typeId: Int = 0,
    var kword: String = "",
    var gid: Int = 0,
    var price_sort: Int = 1,
    var asg_score: String = "",
    var extinfo: String = ""
) : Serializable

data class GoodsScreen(var goods_list: ArrayList<ScreenGoods> = arrayListOf())

/**
 * asg_score is nullable, so an absent score stays null rather than 0.
 */
data class ScreenGoods(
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
    var isfav: Int = 0,
    var is_video: Int = 0
)

/**
 * navtype defaults to 1, matching the default of ScreenUploadData.
 */
data class NavDefaultData(var navtype: Int = 1)

data class SearchTypeDataItem(var search_typeId: Int = 0, var search_tyname: String = "")

data class ClassifyData(
    var typeId: Int = 0,
    var tyname: String = "",
    var goodstype_details: ArrayList<GoodsTypeDetailLevelOne> = arrayListOf()
)

data class GoodsTypeDetailLevelOne(var typeId: Int = 0, var tyname: String = "", var img: String = "")

data class NewDealData(
    var type_list: ArrayList<ScreenType> = arrayListOf(),
    var goods_list: ArrayList<NewDealGoods> = arrayListOf()
)

data class NewDealGoods(
    var gid: Int = 0,
    var gtype: Int = 0,
    var cover: String = "",
    var gname: String = "",
    var phase: String = "",
    var asg_score: Int? = null,
    var add_time: String = "",
    var price_c: String = "",
    var cjnum: Int = 0,
    var is_video: Int = 0
)
