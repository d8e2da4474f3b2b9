package cn.lanrorio.xconline.data

/** A hot auction session. */
data class HotAuctionData(var id: Int = 0, var title: String = "", var cover: String = "", var gnum: Int = 0)

/** Sessions of one sell type, with the counts of the three tabs. */
data class HotAuctionList(
    var ksnum: String = "",
    var yznum: String = "",
    var cjnum: String = "",
    var data: ArrayList<HotAuctionData> = arrayListOf()
)

data class HotSessionScreen(var typeId: Int = 0, var tyname: String = "")

data class AuctionGoodsList(
    var all_num: Int = 0,
    var jp_num: Int = 0,
    var type_list: ArrayList<Type> = arrayListOf(),
    var goods_list: ArrayList<AuctionGoodsListData> = arrayListOf()
)

data class AuctionGoodsListData(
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
    var price_c: String = "",
    var issell: Int = 0,
    var isfav: Int = 0,
    var is_video: Int = 0
)

/** Drawer filter of a goods list: ids joined by ",", ASG scores by "-". */
data class AuctionGoodsUploadData(
    var typeId: String = "",
    var asg_score: String = "",
    var price_sort: Int = 0,
    var extinfo: String = "",
    var packing_type: String = ""
)
