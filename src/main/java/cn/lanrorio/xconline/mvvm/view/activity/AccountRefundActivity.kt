/*
 * Withdrawal screen: the balance comes in the intent, the view model loads the user's bank cards,
 * and the user may pick another card in SelectBankCardActivity. Submitting first validates
 * locally, then asks the view model to check the pay password. A true mCheckPayPwd triggers
 * drawMoney, and a true mDrawMoney closes the screen, so the results must arrive in that order.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MyBankItemData
import cn.lanrorio.xconline.extentions.startActivityWithBundleForResult
import cn.lanrorio.xconline.mvvm.viewmodel.MyAccountViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_account_refund.*

/**
 * 余额提现: 验证支付密码后提现到所选银行卡
 */
class AccountRefundActivity : BaseActivity<MyAccountViewModel>() {

    private var mBalance = 0.0
    private var mBank: MyBankItemData? = null

    override fun getBundleData() {
        super.getBundleData()
        // A missing extra leaves 0.0, which makes every positive amount fail the balance check in
        // submit.
        mBalance = intent?.getDoubleExtra("balance", 0.0) ?: 0.0
    }

    override fun providerLayoutId(): Int = R.layout.activity_account_refund

    override fun providerToolbar(): Toolbar? = top_toolbar

    override fun providerTitle(): Int = R.string.account_refund

    override fun setHomeAsUpEnabled(): Boolean = true

    override fun providerViewModel(): Class<MyAccountViewModel> = MyAccountViewModel::class.java

    override fun initWidget() {
        super.initWidget()
        balance_account_refund.text = mBalance.toString()
        showBank()
        setOnClickListener(bank_account_refund, all_account_refund, submit_account_refund, listener = View.OnClickListener {
            when (it) {
                bank_account_refund -> startActivityWithBundleForResult(
                    SelectBankCardActivity::class.java,
                    Bundle().apply { putBoolean(SelectBankCardActivity.SELECT_BANK, true) },
                    SelectBankCardActivity.REQUEST_SELECT_BANK
                )
                all_account_refund -> edt_amount_account_refund.setText(mBalance.toString())
                submit_account_refund -> submit()
            }
        })
        mViewModel?.apply {
            setDialogShow(true)
            getMyBankCard()
        }
    }

    private fun showBank() {
        // Shows the card name followed by the last four digits, e.g. a bank_card ending in 5678
        // shows as "name(5678)"; a number shorter than four characters is shown whole.
        bank_name_account_refund.text = mBank?.let {
            "${it.card_name}(${it.bank_card.takeLast(4)})"
        } ?: "请选择银行卡"
    }

    private fun submit() {
        val amount = edt_amount_account_refund.text.toString()
        val value = amount.toDoubleOrNull() ?: 0.0
        // Checks run in order and only the first failure is shown: "abc" parses to 0.0 and asks
        // for an amount, 150 against a balance of 100 is too much, and only after that are the
        // card and password checked.
        when {
            value <= 0.0 -> showMToast("请输入金额")
            value > mBalance -> showMToast("提现金额超过可提现余额")
            mBank == null -> showMToast("请选择银行卡")
            edt_pwd_account_refund.text.isNullOrEmpty() -> showMToast("请输入支付密码")
            else -> mViewModel?.checkPayPwd(edt_pwd_account_refund.text.toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result carrying a MyBankItemData under "bank_card" replaces the card; a
        // cancel or other data keeps the current card.
        if (requestCode == SelectBankCardActivity.REQUEST_SELECT_BANK && resultCode == Activity.RESULT_OK) {
            (data?.getSerializableExtra("bank_card") as? MyBankItemData)?.let {
                mBank = it
                showBank()
            }
        }
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.apply {
            mMyBankItemDatas.observe(this@AccountRefundActivity, Observer { list ->
                // 默认选中默认卡, 没有默认卡时选第一张
                if (mBank == null) {
                    mBank = list.firstOrNull { it.is_default == 1 } ?: list.firstOrNull()
                    showBank()
                }
            })
            mCheckPayPwd.observe(this@AccountRefundActivity, Observer {
                val bank = mBank
                // The amount field is read again when the check result arrives, and a false result
                // or a missing card sends nothing.
                if (it && bank != null) drawMoney(edt_amount_account_refund.text.toString(), bank.id)
            })
            mDrawMoney.observe(this@AccountRefundActivity, Observer {
                if (it) {
                    showMToast("提交成功")
                    finish()
                }
            })
        }
        LiveEventBus.get("refresh_bank_card", Boolean::class.java).observe(this, Observer {
            // Drops the chosen card so the label asks for one, and a later card list emission
            // selects the default again.
            mBank = null
            showBank()
        })
    }
}
