package cn.lanrorio.xconline.enum_

/**
 * 订单列表的分类, type 从 1 起, 与订单页的标签顺序一致
 */
enum class MyOrderType(val type: Int) {
    UNPAID(1),
    UN_DELIVERY(2),
    UN_RECEIVED(3),
    RECEIVED(4)
}
