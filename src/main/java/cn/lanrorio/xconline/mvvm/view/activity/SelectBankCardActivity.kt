/*
 * Shows the user's bank cards in a RecyclerView driven by an Epoxy controller, and returns a
 * tapped card to the caller when opened with the SELECT_BANK flag. Cards load through
 * MyAccountViewModel. Each new list replaces mData and rebuilds the models. Setting a default
 * card, deleting a card, or returning from AddBankCardActivity with RESULT_OK each trigger a
 * reload. An empty list also posts true on the "refresh_bank_card" LiveEventBus channel.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MyBankItemData
import cn.lanrorio.xconline.epoxymodel.SelectBankCardModel_
import cn.lanrorio.xconline.extentions.startActivityWithBundleForResult
import cn.lanrorio.xconline.mvvm.viewmodel.MyAccountViewModel
import com.airbnb.epoxy.TypedEpoxyController
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_select_bank_card.*

class SelectBankCardActivity : BaseActivity<MyAccountViewModel>() {

    // Stays null until initController runs, and while it is null every setData call is skipped.
    private var mController: TypedEpoxyController<List<MyBankItemData>>? = null
    // Cleared and refilled on each emission, so the controller is always handed this same
    // instance.
    private var mData: ArrayList<MyBankItemData> = ArrayList()
    // Read from the SELECT_BANK extra; while false, tapping a card row does nothing.
    private var mIsSelectBank = false

    private fun initController() {
        mController = object : TypedEpoxyController<List<MyBankItemData>>() {
            override fun buildModels(data: List<MyBankItemData>?) {
                // Model ids are list positions, so after deleting index 0 of three cards the
                // remaining two take ids 0 and 1.
                data?.forEachIndexed { index, item ->
                    SelectBankCardModel_()
                        .id(index)
                        .data(item)
                        .itemListener { _, _, _, _ ->
                            // In selection mode, return the tapped card to the caller
                            if (mIsSelectBank) {
                                val bankCardIntent = Intent().apply {
                                    putExtra("bank_card", item)
                                }
                                // The caller gets the card under the "bank_card" key, and finish
                                // closes this list at once.
                                setResult(Activity.RESULT_OK, bankCardIntent)
                                finish()
                            }
                        }
                        .defaultListener { _, _, _, _ ->
                            mViewModel?.setDefaultBankCard(item.id)
                        }
                        .delListener { _, _, _, _ ->
                            mViewModel?.delBankCard(item.id)
                        }
                        .addTo(this)
                }
            }
        }
        rv_select_bank_card_activity.layoutManager = LinearLayoutManager(this)
        rv_select_bank_card_activity.adapter = mController?.adapter
    }

    /**
     * 获取上一个界面传递的参数
     */
    override fun getBundleData() {
        super.getBundleData()

        intent?.apply {
            // If the extra is missing, the default false keeps the screen in plain management
            // mode.
            mIsSelectBank = getBooleanExtra(SELECT_BANK, false)
        }
    }

    /**
     * 初始化页面控件
     */
    override fun initWidget() {
        super.initWidget()

        add_bank_card_select_bank_card_activity.setOnClickListener {
            // Request code 500 is the one onActivityResult checks before reloading.
            startActivityWithBundleForResult(
                AddBankCardActivity::class.java,
                Bundle(),
                500
            )
        }

        // The controller and adapter are built before the first load, so the first emitted list
        // has somewhere to go.
        initController()

        mViewModel?.apply {
            setDialogShow(true)
            getMyBankCard()
        }
    }

    /**
     * 初始化数据订阅
     */
    override fun subscribeUi() {
        super.subscribeUi()

        mViewModel?.apply {
            mMyBankItemDatas.observe(this@SelectBankCardActivity, Observer {
                mData.clear()
                mData.addAll(it)
                // An empty result notifies other screens listening on "refresh_bank_card" before
                // the controller shows the empty list.
                if (mData.isEmpty()) {
                    LiveEventBus.get("refresh_bank_card", Boolean::class.java)
                        .post(true)
                }
                mController?.setData(mData)
            })

            mSetDefaultBank.observe(this@SelectBankCardActivity, Observer {
                // Only a true result reloads, so a false result leaves the current list as it is.
                if (it) {
                    mViewModel?.getMyBankCard()
                }
            })

            mDelBank.observe(this@SelectBankCardActivity, Observer {
                if (it) {
                    mViewModel?.getMyBankCard()
                }
            })
        }
    }

    /**
     * 设置布局id
     */
    override fun providerLayoutId(): Int {
        return R.layout.activity_select_bank_card
    }

    override fun providerViewModel(): Class<MyAccountViewModel> {
        return MyAccountViewModel::class.java
    }

    override fun providerToolbar(): Toolbar? {
        return top_toolbar
    }

    override fun providerTitle(): Int {
        return R.string.select_bank_card
    }

    override fun setHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled add-card screen or any other request code leaves the list unchanged.
        if (requestCode == 500 && resultCode == Activity.RESULT_OK) {
            mViewModel?.getMyBankCard()
        }
    }

    companion object {
        const val SELECT_BANK = "select_bank"
        const val REQUEST_SELECT_BANK = 301
    }
}
