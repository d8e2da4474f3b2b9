/*
 * Collects payment for three request types read from CashierArgs: balance recharge, quota recharge
 * and order payment. The chosen pay method decides the path. WeChat and Alipay call the view-model
 * request that matches the type, and WeChat payment data is handed to the WeChat app. Balance
 * payment first checks the payment password, and once it passes, pays the quota or the order from
 * the balance. Success of a balance payment goes through paySuccess, which opens the pay success
 * page for orders or shows a toast for recharges, then returns RESULT_OK and closes.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.app.UserManager
import cn.lanrorio.xconline.args.CashierArgs
import cn.lanrorio.xconline.data.WxPayData
import cn.lanrorio.xconline.extentions.startActivity
import cn.lanrorio.xconline.mvvm.viewmodel.CashierViewModel
import cn.lanrorio.xconline.thirdpay.WeChatHelper
import kotlinx.android.synthetic.main.activity_cashier.*

/**
 * 收银台: type 1 余额充值, 2 额度充值, 3 订单支付; 余额支付先验证支付密码.
 * 成功后订单支付去支付成功页, 充值以 RESULT_OK 返回调用页.
 */
class CashierActivity : BaseActivity<CashierViewModel>() {

    // Filled in getBundleData and read by every other method, so it must be set before initWidget
    // runs.
    private lateinit var mArgs: CashierArgs

    /** pay_type: 1 微信, 2 支付宝, 3 余额 */
    private var mPayType = PAY_BALANCE

    override fun getBundleData() {
        super.getBundleData()
        mArgs = CashierArgs.deserializeFrom(intent)
    }

    // Orders charge the upload's total_price, or 0.0 when there is no upload; recharges charge the
    // amount passed in the args.
    private fun amount(): Double =
        if (mArgs.type == TYPE_ORDER) mArgs.orderPayUpload?.total_price ?: 0.0 else mArgs.amount

    override fun initWidget() {
        super.initWidget()
        // Formatted to two decimals; for example, 12.5 shows as ¥12.50.
        amount_cashier.text = "¥${String.format("%.2f", amount())}"
        // Shows 0.0 when no user is cached.
        balance_tip_cashier.text = "可用余额 ¥${UserManager.instance.getUser()?.account_num ?: 0.0}"
        // A balance recharge cannot be paid from the balance itself.
        ll_balance_cashier.visibility = if (mArgs.type == TYPE_BALANCE) View.GONE else View.VISIBLE
        // A balance recharge starts on WeChat because its balance row is hidden; the other types
        // start on balance.
        changePayType(if (mArgs.type == TYPE_BALANCE) PAY_WX else PAY_BALANCE)
        setOnClickListener(ll_balance_cashier, ll_wx_cashier, ll_ali_cashier, pay_cashier) {
            when (it) {
                ll_balance_cashier -> changePayType(PAY_BALANCE)
                ll_wx_cashier -> changePayType(PAY_WX)
                ll_ali_cashier -> changePayType(PAY_ALI)
                pay_cashier -> pay()
            }
        }
    }

    // Stores the selection, updates the three radio icons, and shows the password field only for
    // balance payment.
    private fun changePayType(payType: Int) {
        mPayType = payType
        checkbox_balance_cashier.setImageResource(radio(payType == PAY_BALANCE))
        checkbox_wx_cashier.setImageResource(radio(payType == PAY_WX))
        checkbox_ali_cashier.setImageResource(radio(payType == PAY_ALI))
        edt_pwd_cashier.visibility = if (payType == PAY_BALANCE) View.VISIBLE else View.GONE
    }

    private fun radio(selected: Boolean) =
        if (selected) R.drawable.svg_ic_radio_selected else R.drawable.svg_ic_radio_not_selected

    private fun pay() {
        val viewModel = mViewModel ?: return
        val upload = mArgs.orderPayUpload
        // An order without its upload data does nothing. This guard is what keeps the later
        // upload!! calls on the order path non-null.
        if (mArgs.type == TYPE_ORDER && upload == null) return
        // The chosen method is written into the order upload before any request is sent.
        upload?.pay_type = mPayType
        when (mPayType) {
            PAY_BALANCE -> {
                val pwd = edt_pwd_cashier.text.toString()
                // Balance payment only checks the password here; the payment itself follows in the
                // mCheckPayPwd observer.
                if (pwd.isEmpty()) showMToast("请输入支付密码") else viewModel.checkPayPwd(pwd)
            }
            PAY_WX -> when (mArgs.type) {
                TYPE_BALANCE -> viewModel.balanceRechargeWX(amount())
                TYPE_QUOTA -> viewModel.quotaRechargeWX(amount())
                else -> viewModel.orderPayWX(upload!!)
            }
            else -> when (mArgs.type) {
                TYPE_BALANCE -> viewModel.balanceRechargeAli(amount())
                TYPE_QUOTA -> viewModel.quotaRechargeAli(amount())
                else -> viewModel.orderPayAli(upload!!)
            }
        }
    }

    private fun paySuccess() {
        // Order success opens the success page and still returns RESULT_OK before closing.
        if (mArgs.type == TYPE_ORDER) startActivity(PaySuccessActivity::class.java) else showMToast("充值成功")
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.run {
            mCheckPayPwd.observe(this@CashierActivity, Observer {
                if (it) {
                    // After a passed check, a quota recharge is paid from the balance and any
                    // other type pays the order. A failed check does nothing here.
                    if (mArgs.type == TYPE_QUOTA) quotaRechargeBalance(amount())
                    else mArgs.orderPayUpload?.let { upload -> orderPayBalance(upload) }
                }
            })
            // Shared by balance-paid orders and balance-paid quota recharges.
            val balancePaid = Observer<Boolean> { if (it) paySuccess() }
            mOrderPayResultBalance.observe(this@CashierActivity, balancePaid)
            mQuotaRechargeBalance.observe(this@CashierActivity, balancePaid)
            // The WeChat order goes to the WeChat app; its result does not come back to this screen.
            val wxOrder = Observer<WxPayData?> {
                // Null data is ignored. When pay returns false, the WeChat-not-installed message
                // is shown.
                if (it != null && !WeChatHelper().pay(it)) showMToast(R.string.wx_error_install)
            }
            mOrderPayResultWX.observe(this@CashierActivity, wxOrder)
            mBalanceRechargeWX.observe(this@CashierActivity, wxOrder)
            mQuotaRechargeWX.observe(this@CashierActivity, wxOrder)
        }
    }

    override fun providerViewModel(): Class<CashierViewModel> = CashierViewModel::class.java

    override fun providerLayoutId(): Int = R.layout.activity_cashier

    override fun providerToolbar(): Toolbar? = top_toolbar

    override fun providerTitle(): Int = R.string.cashier

    override fun setHomeAsUpEnabled(): Boolean = true

    companion object {
        private const val TYPE_BALANCE = 1
        private const val TYPE_QUOTA = 2
        private const val TYPE_ORDER = 3
        private const val PAY_WX = 1
        private const val PAY_ALI = 2
        private const val PAY_BALANCE = 3
    }
}
