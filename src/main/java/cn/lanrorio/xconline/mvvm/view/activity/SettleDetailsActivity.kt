/*
 * Shows one settlement record: it reads the settle id from the launching intent, asks
 * AuctionEntrustViewModel to load that record, and fills the header, the amount rows and an Epoxy
 * list of glist items each time mMyEntrustSettleDetails emits. The list controller is built in
 * initWidget before the load request, so the observer can pass each result to setData.
 * mShowKKDetails is set before setData because buildModels reads it for every row. Tapping a row's
 * status opens KKDetailsDialog, and tapping the row itself launches DetailsArgs for that item.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.data.Glist
import cn.lanrorio.xconline.epoxymodel.SettleDetailsModel_
import cn.lanrorio.xconline.mvvm.viewmodel.AuctionEntrustViewModel
import cn.lanrorio.xconline.widget.ItemInfoView
import cn.lanrorio.xconline.widget.KKDetailsDialog
import com.airbnb.epoxy.TypedEpoxyController
import kotlinx.android.synthetic.main.activity_settle_details.*

class SettleDetailsActivity : BaseActivity<AuctionEntrustViewModel>() {
    // Stays 0 when the intent has no SETTLE_ID, and that 0 is still sent to
    // getMyEntrustSettleDetails.
    private var mSettleId: Int = 0
    // Null until initSettleDetailsController runs, so the safe call in the observer skips setData
    // if data comes before that.
    private var mSettleDetailsControllerFilter: TypedEpoxyController<List<Glist>>? = null
    // Changing this alone does not rebuild rows; it takes effect only on the next setData.
    var mShowKKDetails = false

    companion object {
        /**
         * Extra key under which callers pass the settle id as an Int.
         */
        const val SETTLE_ID = "settle_id"
    }

    override fun providerViewModel(): Class<AuctionEntrustViewModel> {
        return AuctionEntrustViewModel::class.java
    }

    override fun providerLayoutId(): Int = R.layout.activity_settle_details

    override fun providerTitle(): Int = R.string.settlement

    override fun setHomeAsUpEnabled(): Boolean = true

    override fun providerToolbar(): Toolbar? = findViewById(R.id.top_toolbar)

    override fun getBundleData() {
        super.getBundleData()
        intent?.let {
            mSettleId = it.getIntExtra(SETTLE_ID, 0)
        }
    }

    override fun initWidget() {
        super.initWidget()
        initSettleDetailsController()
        // Runs after the controller exists, so the result has a list to go into.
        mViewModel?.getMyEntrustSettleDetails(mSettleId)
    }

    @SuppressLint("SetTextI18n")
    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.run {
            mMyEntrustSettleDetails.observe(this@SettleDetailsActivity, Observer {
                // Status 1, 2 and 3 each pick their own label; any other value falls back to the
                // same label as 2.
                val settleStatus = it.status
                findViewById<TextView>(R.id.type_name_settle_details).text =
                    "${if (it.gtype == 1) "商城" else "竞买"}   ${
                        when (settleStatus) {
                            1 -> "待结算"
                            2 -> "结算中"
                            3 -> "已结算"
                            else -> "结算中"
                        }
                    }"
                // The time row is only made visible for status 3; otherwise its visibility stays
                // as the layout sets it.
                if (settleStatus == 3) {
                    findViewById<RelativeLayout>(R.id.time).visibility = View.VISIBLE
                    findViewById<ItemInfoView>(R.id.time).setRightText(it.jtime)
                }
                findViewById<ItemInfoView>(R.id.contract).setRightText(it.hth.toString())
                // total_auction and total_auction_fee both show settel_price, while
                // settlement_amount, settlement_amount_fee and hl all show settel_account.
                findViewById<ItemInfoView>(R.id.total_auction).setRightText("¥${it.settel_price}")
                findViewById<ItemInfoView>(R.id.deductions_auction).setRightText("-¥${it.kk_account}")
                findViewById<ItemInfoView>(R.id.settlement_amount).setRightText("¥${it.settel_account}")
                findViewById<TextView>(R.id.number_collection_settle_details).text =
                    "共 ${it.glist.size} 项"
                // For example, three items give true and one item gives false, so the status
                // control shows only when there is more than one item.
                mShowKKDetails = it.glist.size > 1
                mSettleDetailsControllerFilter?.setData(it.glist)
                findViewById<ItemInfoView>(R.id.total_auction_fee).setRightText("¥${it.settel_price}")
                findViewById<ItemInfoView>(R.id.service_fee).setRightText("-¥${it.fwf}")
                findViewById<ItemInfoView>(R.id.settlement_amount_fee).setRightText("¥${it.settel_account}")
                findViewById<TextView>(R.id.hl).text = "¥${it.settel_account}"
            })
        }
    }

    private fun initSettleDetailsController() {
        mSettleDetailsControllerFilter = object : TypedEpoxyController<List<Glist>>() {
            override fun buildModels(data: List<Glist>?) {
                // Each row's id is its list index, and null data builds no rows.
                data?.forEachIndexed { index, it ->
                    SettleDetailsModel_()
                        .id(index)
                        .data(it)
                        .mShowStatus(mShowKKDetails)
                        .mStatusListener { _, _, _, _ ->
                            KKDetailsDialog(this@SettleDetailsActivity, it.fwf, it.hjkk)
                                .show()
                        }
                        .listener { _, _, _, _ ->
                            DetailsArgs(it.gid, it.gtype).launch(this@SettleDetailsActivity)
                        }
                        .addTo(this)
                }
            }
        }
        // The adapter comes from the controller, so rows come only from setData calls.
        rv_settle_details.adapter = mSettleDetailsControllerFilter?.adapter
        rv_settle_details.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

}
