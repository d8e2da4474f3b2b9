/*
 * Shows the account balance screen, reloading account data through MyAccountViewModel on every
 * resume and displaying the balance, pending withdrawal and bank card count. Button taps open
 * top-up, refund (passing the last loaded balance) or add or select bank card screens. A ViewPager
 * holds one MyAccountListFragment per tab label, and the radio group moves it to the matching
 * page. mBalance and mCardNumber cache the latest observed data for the click handlers.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.MyFragmentAdapter
import cn.lanrorio.xconline.data.MyAccountData
import cn.lanrorio.xconline.extentions.startActivity
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import cn.lanrorio.xconline.mvvm.view.fragment.MyAccountListFragment
import cn.lanrorio.xconline.mvvm.viewmodel.MyAccountViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_my_account.*

/**余额*/
class MyAccountActivity : BaseActivity<MyAccountViewModel>() {
    // Stays 0.0 until the first data arrives, so a refund tap before then passes 0.0.
    private var mBalance: Double = 0.0
    // 0 chooses the add-card screen, and any other count chooses the select-card screen.
    private var mCardNumber: Int = 0
    // A label's index here is both the fragment's newInstance argument and the pager page the
    // radio buttons target.
    private val tabData = listOf("全部", "收入", "支出")
    override fun providerLayoutId(): Int {
        return R.layout.activity_my_account
    }

    override fun providerToolbar(): Toolbar? = top_toolbar

    override fun providerViewModel(): Class<MyAccountViewModel> = MyAccountViewModel::class.java

    override fun setHomeAsUpEnabled(): Boolean = true

    override fun providerTitle(): Int {
        return R.string.account_balance
    }

    override fun initWidget() {
        super.initWidget()
        setOnClickListener(
            filling_quota_my_account,
            refund_my_account,
            card_number_my_account,
            listener = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    when (v) {
                        filling_quota_my_account -> {
                            startActivity(
                                FillingAccountActivity::class.java
                            )
                        }
                        refund_my_account -> {
                            val bundle = Bundle()
                            // The refund screen receives the cached balance under the key
                            // "balance".
                            bundle.putDouble("balance", mBalance)
                            startActivityWithBundle(
                                AccountRefundActivity::class.java, bundle
                            )
                        }
                        card_number_my_account -> {
                            if (mCardNumber == 0) {
                                startActivity(
                                    AddBankCardActivity::class.java
                                )
                            } else {
                                startActivity(
                                    SelectBankCardActivity::class.java
                                )
                            }
                        }
                    }
                }
            })

        rg_my_account.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                // Page indices 0, 1 and 2 follow the order of tabData.
                rb_my_account_all.id -> vp_my_account.currentItem = 0
                rb_my_account_income.id -> vp_my_account.currentItem = 1
                rb_my_account_expend.id -> vp_my_account.currentItem = 2
            }
        }
        setVP()
    }

    override fun onResume() {
        super.onResume()
        // Posted on every resume, including return from the top-up or refund screens, alongside
        // the account reload below.
        LiveEventBus.get("refresh_my_account", Boolean::class.java).post(true)
        mViewModel?.getMyAccount()
    }
    private fun setVP() {
        val adapter = MyFragmentAdapter(supportFragmentManager)
        tabData.forEachIndexed { index, s ->
            adapter.addFragment(MyAccountListFragment.newInstance(index), s)
        }
        vp_my_account.adapter = adapter
        // The limit equals the fragment count, 3 here, so every tab page stays created while
        // swiping.
        vp_my_account.offscreenPageLimit = adapter.fragmentSize
        vp_my_account.currentItem = 0
    }
    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.mMyAccountData?.observe(this, object : Observer<MyAccountData> {
            override fun onChanged(data: MyAccountData?) {
                // The balance is converted to Double for the refund bundle, while its own toString
                // is what the screen shows.
                mBalance = data!!.balance.toDouble()
                available_quota.text = data.balance.toString()
                cash_out_dealing_my_account.text = "¥" + data.draw_amount
                mCardNumber = data.card_num
                // For example, with card_num 2 the label reads "银行卡2 >".
                if (mCardNumber == 0) {
                    card_number_my_account.text = "添加银行卡>"
                } else {
                    card_number_my_account.text = "银行卡" + data.card_num + " >"
                }
            }
        })
    }
}
