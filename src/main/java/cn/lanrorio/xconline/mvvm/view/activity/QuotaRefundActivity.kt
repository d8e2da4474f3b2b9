/*
 * Submits a quota refund amount. The refundable quota arrives as the intent extra "kt_quota" and
 * is shown in refundable_limit. The full-refund control copies it into the amount field. The
 * Submit text in the toolbar checks the input before calling quotaRefund, and subscribeUi closes
 * the screen when mQuotaRefund emits true. initWidget reads mKTQuota, so the extra is displayed
 * only if getBundleData has already run.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.extentions.getMColor
import cn.lanrorio.xconline.mvvm.viewmodel.AuctionQuotaViewModel

/**
描述：额度退款
 */
class QuotaRefundActivity : BaseActivity<AuctionQuotaViewModel>() {
    /**
     * This is the refundable amount, which stays 0 when no extra is supplied.
     */
    private var mKTQuota = 0
    override fun getBundleData() {
        super.getBundleData()
        // A missing intent or a missing extra both give 0.
        mKTQuota = intent?.getIntExtra("kt_quota", 0) ?: 0
    }

    override fun providerLayoutId(): Int {
        return R.layout.activity_quota_refund
    }

    override fun providerToolbar(): Toolbar? {
        return findViewById(R.id.top_toolbar)
    }

    override fun setHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun providerTitle(): Int {
        return R.string.quota_refund
    }

    override fun initWidget() {
        super.initWidget()
        val topBar: TextView = this.findViewById(R.id.my_apply_top_toolbar)
        topBar.visibility = View.VISIBLE
        topBar.text = this.getString(R.string.submit)
        topBar.setTextColor(getMColor(R.color.color_1A1A1A))
        topBar.setOnClickListener {
            val mEdt = findViewById<EditText>(R.id.edt_quota_refund_activity)
            val refundTxt = mEdt.text.toString()
            if (refundTxt.isEmpty()) {
                showMToast("请输入金额")
                return@setOnClickListener
            }
            // non-numeric or out-of-range input is treated as an invalid amount
            val refundMoney = refundTxt.toIntOrNull() ?: 0
            // For example, "-5" and "0" are rejected here, "10.5" becomes 0 through toIntOrNull
            // and is also rejected, and "100" passes.
            if (refundMoney <= 0) {
                showMToast("请输入有效金额")
                return@setOnClickListener
            }

            mViewModel?.quotaRefund(refundMoney)

        }
        findViewById<TextView>(R.id.refundable_limit).text = mKTQuota.toString()
        findViewById<TextView>(R.id.full_refund_quota_refund_activity).setOnClickListener {
            // This only fills the field; the refund is still sent only when Submit is tapped.
            findViewById<EditText>(R.id.edt_quota_refund_activity).setText(mKTQuota.toString())
        }

    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.mQuotaRefund?.observe(this, Observer {
            // A false emission does nothing, so the screen stays open for another try.
            if (it) {
                showMToast("提交成功")
                finish()
            }

        })

    }

    override fun providerViewModel(): Class<AuctionQuotaViewModel> {
        return AuctionQuotaViewModel::class.java
    }
}
