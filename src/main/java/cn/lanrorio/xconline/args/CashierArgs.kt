/*
 * Packs cashier parameters into Intent extras and rebuilds them on the receiving side. The
 * optional order payload travels as a Gson JSON string. intent and deserializeFrom share the
 * private keys at the bottom of the file.
 */
package cn.lanrorio.xconline.args

import android.content.Context
import android.content.Intent
import cn.lanrorio.xconline.data.OrderPayUpload
import cn.lanrorio.xconline.mvvm.view.activity.CashierActivity
import com.google.gson.Gson

/**
 * 收银台: type 1 余额充值, 2 额度充值, 3 订单支付 (带 orderPayUpload)
 */
class CashierArgs(
    val type: Int,
    val amount: Double = 0.0,
    val orderPayUpload: OrderPayUpload? = null
) : ActivityArgs {

    override fun intent(activity: Context): Intent = Intent(activity, CashierActivity::class.java).apply {
        // Inside apply, a bare `type` would resolve to Intent.type, so the qualified label picks
        // this class's field.
        putExtra(CASHIER_TYPE, this@CashierArgs.type)
        putExtra(CASHIER_AMOUNT, amount)
        orderPayUpload?.let { putExtra(ORDER_PAY_UPLOAD, Gson().toJson(it)) }
    }

    companion object {
        /**
         * Missing extras fall back to type 1 and amount 0.0, and an absent JSON string gives a
         * null orderPayUpload.
         */
        fun deserializeFrom(intent: Intent): CashierArgs = CashierArgs(
            intent.getIntExtra(CASHIER_TYPE, 1),
            intent.getDoubleExtra(CASHIER_AMOUNT, 0.0),
            intent.getStringExtra(ORDER_PAY_UPLOAD)?.let { Gson().fromJson(it, OrderPayUpload::class.java) }
        )
    }
}

private const val CASHIER_TYPE = "cashier_type"
private const val ORDER_PAY_UPLOAD = "order_pay_upload"
private const val CASHIER_AMOUNT = "cashier_amount"
