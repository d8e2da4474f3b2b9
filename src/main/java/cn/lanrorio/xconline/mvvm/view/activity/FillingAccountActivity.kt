/*
 * Collects a top-up amount and a payment method, then sends the user on from the toolbar's "next"
 * button. mPayType starts at 1 (online). The two payment rows change it through changePayType, and
 * the next-button handler reads it to choose where to go. Online payment opens the cashier with
 * request code 101, and onActivityResult closes this screen when that request returns RESULT_OK.
 * Bank transfer opens SelectBankPayActivity without waiting for a result.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.args.CashierArgs
import cn.lanrorio.xconline.extentions.getMColor
import cn.lanrorio.xconline.extentions.startActivity
import cn.lanrorio.xconline.mvvm.viewmodel.AccountSafetyViewModel
import cn.lanrorio.xconline.widget.afterTextChanged
import kotlinx.android.synthetic.main.activity_filling_account.*

/**
 * 描述 充值页面
 */
class FillingAccountActivity : BaseActivity<AccountSafetyViewModel>() {

    /**
     * 支付类型
     */
    private var mPayType = 1

    override fun providerToolbar(): Toolbar? {
        return findViewById(R.id.top_toolbar)
    }

    override fun providerViewModel(): Class<AccountSafetyViewModel> {
        return AccountSafetyViewModel::class.java
    }

    override fun providerLayoutId(): Int {
        return R.layout.activity_filling_account
    }

    override fun providerTitle(): Int {
        return R.string.filling_account
    }

    override fun setHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun initWidget() {
        super.initWidget()
        // The toolbar's menu TextView acts as the "next" button. It is made visible, relabelled
        // and recoloured here, so it only appears on this screen once initWidget runs.
        val btnMenu = findViewById<TextView>(R.id.my_apply_top_toolbar)
        btnMenu.visibility = View.VISIBLE
        btnMenu.text = getString(R.string.next)
        btnMenu.setTextColor(getMColor(R.color.color_1A1A1A))
        btnMenu.setOnClickListener {
            // The amount is read as raw text on each click. Empty text stops with the "请输入金额"
            // prompt before any parsing is done.
            val mAmount = edt_amount.text.toString()
            if (mAmount.isEmpty()) {
                showMToast("请输入金额")
                return@setOnClickListener
            }
            // Zero gets the same prompt as empty input, so "0", "0.00" or a lone "." does not go
            // on to payment.
            val mInAmount = mAmount.toDoubleOrNull() ?: 0.0
            if (mInAmount == 0.0) {
                showMToast("请输入金额")
                return@setOnClickListener
            }

            // With mPayType 1 the parsed amount goes to CashierArgs under request code 101, the
            // code onActivityResult checks. Any other value, which is 2 from the bank-transfer
            // row, opens SelectBankPayActivity, and that path never closes this screen.
            if (mPayType == 1) { //在线支付
                CashierArgs(1, mInAmount).launch(this, 101)
            } else { //线下转帐
                startActivity(SelectBankPayActivity::class.java)
            }
        }

        // One listener handles three views. del_amount clears the amount text, and the two payment
        // rows switch mPayType to 1 or 2.
        setOnClickListener(del_amount, cst_pay_online, cst_bank_transfer) {
            when (it) {
                del_amount -> {
                    edt_amount.setText("")
                }
                cst_pay_online -> {
                    changePayType(1)
                }
                cst_bank_transfer -> {
                    changePayType(2)
                }
            }
        }

        // 有输入时显示清除按钮，输入为空时隐藏
        edt_amount.afterTextChanged({
            iv_del_amount.visibility = View.VISIBLE
            del_amount.visibility = View.VISIBLE
        }, {
            iv_del_amount.visibility = View.GONE
            del_amount.visibility = View.GONE
        })


        showInputMethod()
    }

    /**
     * 切换支付类型
     */
    private fun changePayType(payType: Int) {
        // Both radio images are redrawn from the stored value, so exactly one row shows as
        // selected. Any value other than 1 is drawn as bank transfer.
        mPayType = payType
        checkbox_pay_online.setImageResource(if (mPayType == 1) R.drawable.svg_ic_radio_selected else R.drawable.svg_ic_radio_not_selected)
        checkbox_bank_transfer.setImageResource(if (mPayType == 1) R.drawable.svg_ic_radio_not_selected else R.drawable.svg_ic_radio_selected)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the cashier launch uses 101. A successful payment closes the top-up page, while a
        // cancelled or failed payment leaves it open for another try.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            finish()
        }
    }
}
