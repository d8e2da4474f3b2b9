/*
 * Looks up the bank of a typed card number once it has at least 16 digits, then submits the card
 * together with the holder name, bank and branch. A successful add returns RESULT_OK and closes
 * the screen. Only the lookup result fills the bank label, and submission is refused while that
 * label is empty.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.mvvm.viewmodel.MyAccountViewModel
import cn.lanrorio.xconline.widget.afterTextChanged
import kotlinx.android.synthetic.main.activity_add_bank_card.*

/**
 * 添加银行卡: 输入卡号后查询所属银行, 成功后以 RESULT_OK 返回
 */
class AddBankCardActivity : BaseActivity<MyAccountViewModel>() {

    // 已查询过所属银行的卡号, 避免重复查询
    private var mQueriedCard = ""

    override fun providerLayoutId(): Int = R.layout.activity_add_bank_card

    override fun providerToolbar(): Toolbar? = top_toolbar

    override fun providerTitle(): Int = R.string.add_bank_card

    override fun setHomeAsUpEnabled(): Boolean = true

    override fun providerViewModel(): Class<MyAccountViewModel> = MyAccountViewModel::class.java

    override fun initWidget() {
        super.initWidget()
        // Spaces are stripped first, so 6222 0000 0000 0000 counts as 16 digits and triggers one
        // lookup. A later edit that leaves the same digits does not query again.
        edt_card_add_bank_card.afterTextChanged({
            val card = it.toString().replace(" ", "")
            // 银行卡号 16 至 19 位
            if (card.length >= 16 && card != mQueriedCard) {
                mQueriedCard = card
                mViewModel?.bankCardPlace(card)
            } else if (card.length < 16) {
                mQueriedCard = ""
                bank_add_bank_card.text = ""
            }
        }) {
            bank_add_bank_card.text = ""
        }
        submit_add_bank_card.setOnClickListener {
            val card = edt_card_add_bank_card.text.toString().replace(" ", "")
            val bank = bank_add_bank_card.text.toString()
            when {
                // Checks run in order: too few digits come first, then a missing bank. Name and
                // branch are only trimmed and are not checked.
                card.length < 16 -> showMToast("请输入正确的银行卡号")
                bank.isEmpty() -> showMToast("未识别到所属银行")
                else -> mViewModel?.addBankCard(
                    edt_name_add_bank_card.text.toString().trim(), card, bank,
                    edt_branch_add_bank_card.text.toString().trim()
                )
            }
        }
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.apply {
            mBankCardPlace.observe(this@AddBankCardActivity, Observer {
                // Uses bank_name if present, falls back to card_name, and clears the label when
                // the result is null or has neither.
                bank_add_bank_card.text = it?.get("bank_name") ?: it?.get("card_name") ?: ""
            })
            mAddBankCard.observe(this@AddBankCardActivity, Observer {
                if (it) {
                    showMToast("添加成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            })
        }
    }
}
