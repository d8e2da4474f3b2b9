package cn.lanrorio.xconline.args

/**
 * These are intent extra keys, private to this file.
 */
private const val CASHIER_TYPE = "cashier_type"
private const val ORDER_PAY_UPLOAD = "order_pay_upload"
private const val CASHIER_AMOUNT = "cashier_amount"
