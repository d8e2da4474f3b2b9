/*
 * Takes a quota amount and opens the cashier for it as type 2 with a request code. The screen
 * closes itself once the cashier returns RESULT_OK.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.app.Activity
import android.content.Intent
import androidx.appcompat.widget.Toolbar
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.args.CashierArgs
import cn.lanrorio.xconline.mvvm.viewmodel.BaseViewModel
import kotlinx.android.synthetic.main.activity_filling_quota.*

/**
 * 额度充值: 输入额度后去收银台 (type 2), 支付成功后关闭
 */
class FillingQuotaActivity : BaseActivity<BaseViewModel>() {

    override fun initWidget() {
        super.initWidget()
        next_filling_quota.setOnClickListener {
            // Text that does not parse as a number counts as 0.0, so empty input, invalid input
            // and any non-positive amount all stop here.
            val amount = edt_amount_filling_quota.text.toString().toDoubleOrNull() ?: 0.0
            if (amount <= 0.0) {
                showMToast("请输入充值额度")
                return@setOnClickListener
            }
            CashierArgs(2, amount).launch(this, REQUEST_CASHIER)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result leaves this screen open for another try.
        if (requestCode == REQUEST_CASHIER && resultCode == Activity.RESULT_OK) finish()
    }

    override fun providerViewModel(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun providerLayoutId(): Int = R.layout.activity_filling_quota

    override fun providerToolbar(): Toolbar? = top_toolbar

    override fun providerTitle(): Int = R.string.filling_quota

    override fun setHomeAsUpEnabled(): Boolean = true

    companion object {
        private const val REQUEST_CASHIER = 101
    }
}
