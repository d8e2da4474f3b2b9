/*
 * Models for checkout and orders: the upload that collects address, delivery, pay and proof fields
 * for the pay calls, the order to confirm with its prices, the per-status order lists and delivery
 * details, addresses and the WeChat pay fields. Prices are Doubles in OrderPayUpload and
 * EnsureOrderGoodsData but strings in the list rows. OrderPayUpload and the user's addresses are
 * Serializable.
 */
package cn.lanrorio.xconline.data

import cn.lanrorio.xconline.enum_.DeliveryPayMethodType
import java.io.Serializable

/** What the checkout screens collect and the pay calls send. */
data class OrderPayUpload(
    var order_id: String = "",
    var aert_order_id: String = "",
    var address_id: Int = 0,
    var address_name: String = "",
    var address_phone: String = "",
    var address_address: String = "",
    var pay_type: Int = 0,
    var dc_type: DeliveryPayMethodType = DeliveryPayMethodType.SFTK_DELIVERY_TYPE,
    var premium: Double = 0.0,
    var order_price: Double = 0.0,
    var zs_price: Double = 0.0,
    var total_price: Double = 0.0,
    var pay_cost: Double = 0.0,
    var trade_type: Int = 0,
    var bank_id: Int = 0,
    var pz_img: String = "",
    var mIsOnlinePay: Boolean = true,
    var isGoods: Boolean = false
) : Serializable {
    var goods: Boolean
        @JvmName("goods") get() = isGoods
        @JvmName("goods") set(value) { isGoods = value }
}

/** The order to confirm: gw_order_list mall goods, jm_order_list won lots. */
data class EnsureOrderGoodsData(
    var order_price: Double = 0.0,
    var zs_price: Double = 0.0,
    var total_price: Double = 0.0,
    var pay_cost: Double = 0.0,
    var pay_rate: String = "",
    var gw_order_list: ArrayList<EnsureOrderGoods> = arrayListOf(),
    var jm_order_list: ArrayList<EnsureOrderGoods> = arrayListOf()
)

/**
 * buy_num defaults to 1, so a row without a count reads as one piece.
 */
data class EnsureOrderGoods(
    var gid: Int = 0,
    var gtype: Int = 0,
    var cover: String = "",
    var gname: String = "",
    var phase: String = "",
    var asg_score: Int? = null,
    var asg_number: String? = null,
    var add_time: String = "",
    var order_price: String = "",
    var buy_num: Int = 1
)

/**
 * Split the same way as EnsureOrderGoodsData: gw_order_list holds mall goods and jm_order_list
 * holds won lots.
 */
data class MyOrderUnPay(
    var gw_order_list: ArrayList<MyOrderUnPayData> = arrayListOf(),
    var jm_order_list: ArrayList<MyOrderUnPayData> = arrayListOf()
)

/** An unpaid or undelivered order; isChecked is the client's selection. */
data class MyOrderUnPayData(
    var order_id: Int = 0,
    var aert_order_id: String = "",
    var gid: Int = 0,
    var gtype: Int = 0,
    var cover: String = "",
    var gname: String = "",
    var phase: String = "",
    var asg_score: Int? = null,
    var asg_number: String? = null,
    var add_time: String = "",
    var price: String = "",
    var buy_num: Int = 1,
    var is_video: Int = 0,
    var isChecked: Boolean = false
)

/** A delivery on its way; status 1 accepted, else shipped. */
data class MyOrderUnReceived(
    var id: Int = 0,
    var status: Int = 0,
    var dc_name: String = "",
    var num: Int = 0,
    var total_price: String = "",
    var cover: ArrayList<String> = arrayListOf(),
    var gname: ArrayList<String> = arrayListOf()
)

/**
 * Same shape as MyOrderUnReceived, without dc_name.
 */
data class MyOrderReceived(
    var id: Int = 0,
    var status: Int = 0,
    var num: Int = 0,
    var total_price: String = "",
    var cover: ArrayList<String> = arrayListOf(),
    var gname: ArrayList<String> = arrayListOf()
)

/** A delivery; status 1 accepted, 2 shipped, 3 received. */
data class OrderDetails(
    var status: Int = 0,
    var gtype: Int = 0,
    var pay_type: Int = 0,
    var dc_name: String = "",
    var total_price_c: String = "",
    var num: Int = 0,
    var address: OrderAddress = OrderAddress(),
    var order_list: ArrayList<Order> = arrayListOf()
)

/**
 * Address block of OrderDetails, split into province, city, district and street line.
 */
data class OrderAddress(
    var address_name: String = "",
    var consignee: String = "",
    var province: String = "",
    var city: String = "",
    var district: String = "",
    var address: String = ""
)

/**
 * asg_score is a non-null Int defaulting to 0 here, unlike the nullable score of the other lot
 * rows, so an absent score reads as 0.
 */
data class Order(
    var gid: Int = 0,
    var gtype: Int = 0,
    var cover: String = "",
    var gname: String = "",
    var phase: String = "",
    var asg_score: Int = 0,
    var asg_number: String? = null,
    var add_time: String = "",
    var order_price: String = "",
    var buy_num: Int = 1,
    var is_video: Int = 0
)

/**
 * A count with the entrust rows; num is its own field and is not derived from entrust_list here.
 */
data class MyOrderEntrustList(var num: Int = 0, var entrust_list: ArrayList<Entrust> = arrayListOf())

/**
 * One entrust row; ptime and price stay strings as the server sends them.
 */
data class Entrust(
    var id: Int = 0,
    var gid: Int = 0,
    var cover: String = "",
    var gname: String = "",
    var phase: String = "",
    var asg_score: Int? = null,
    var asg_number: String? = null,
    var ptime: String = "",
    var price: String = ""
)

/**
 * The user's saved address; is_default is an Int flag, and the type is Serializable like
 * OrderPayUpload.
 */
data class MyAddressData(
    var address_id: Int = 0,
    var address_name: String = "",
    var phone: String = "",
    var province: String = "",
    var city: String = "",
    var district: String = "",
    var address: String = "",
    var is_default: Int = 0
) : Serializable

/**
 * The company address: a consignee, one address string and work_time, with no province or city
 * split as in OrderAddress.
 */
data class CompanyAddressData(
    var address_name: String = "",
    var consignee: String = "",
    var address: String = "",
    var work_time: String = ""
)

/** WeChat pay request fields as the server signs them. */
data class WxPayData(
    var appid: String = "",
    var partnerid: String = "",
    var prepayid: String = "",
    var noncestr: String = "",
    var timestamp: String = "",
    var `package`: String = "",
    var sign: String = ""
)
