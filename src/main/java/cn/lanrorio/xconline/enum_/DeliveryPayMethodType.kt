package cn.lanrorio.xconline.enum_

/**
 * 配送方式: 顺丰特快, 顺丰标快 (到付), 暂存公司
 */
enum class DeliveryPayMethodType(val type: Int) {
    SFTK_DELIVERY_TYPE(1),
    SFBK_DELIVERY_TYPE(2),
    ZC_DELIVERY_TYPE(3)
}
