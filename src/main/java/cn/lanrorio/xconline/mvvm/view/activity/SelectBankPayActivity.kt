/*
 * Shows a list of bank cards that MyAccountViewModel loads, so the user can pick one to pay into.
 * The order upload arrives in the "upload" intent extra. initWidget builds the Epoxy controller
 * and starts the card request. subscribeUi copies each emitted list into mData and rebuilds the
 * rows. Tapping a row opens TransferAccountsNoticeActivity with that card and the same upload.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.CompanyBankCardData
import cn.lanrorio.xconline.data.OrderPayUpload
import cn.lanrorio.xconline.epoxymodel.SelectBankPayModel_
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import cn.lanrorio.xconline.mvvm.viewmodel.MyAccountViewModel

import com.airbnb.epoxy.TypedEpoxyController

import kotlinx.android.synthetic.main.activity_select_bank_pay.*

/**
 * describe：选择打款银行卡
 */
class SelectBankPayActivity : BaseActivity<MyAccountViewModel>() {

    // Null if the extra is missing or of another type; it is still forwarded to the next screen as
    // it is.
    var mOrderPayUpload: OrderPayUpload? = null

    private var mController: TypedEpoxyController<List<CompanyBankCardData>>? = null
    // One backing list reused for every emission rather than a new list each time.
    private var mData = ArrayList<CompanyBankCardData>()

    override fun getBundleData() {
        super.getBundleData()
        // The as? cast gives null instead of throwing when the extra is not an OrderPayUpload.
        mOrderPayUpload = intent?.getSerializableExtra("upload") as? OrderPayUpload
    }

    override fun initWidget() {
        super.initWidget()
        // The adapter is attached before the request is sent, so rows appear once the observer
        // calls setData.
        initController()
        mViewModel?.apply {
            setDialogShow(true)
            getCollectionBankCard()
        }
    }

    private fun initController() {
        mController = object : TypedEpoxyController<List<CompanyBankCardData>>() {
            override fun buildModels(data: List<CompanyBankCardData>?) {
                // Null data builds no rows. The list index is the model id, so the second card
                // gets id 1.
                data?.forEachIndexed { index, item ->
                    SelectBankPayModel_()
                        .id(index)
                        .data(item)
                        .listener { _, _, _, _ ->
                            startActivityWithBundle(
                                TransferAccountsNoticeActivity::class.java, Bundle().apply {
                                    // The next screen receives these two keys, "bank" and
                                    // "upload".
                                    putSerializable("bank", item)
                                    putSerializable("upload", mOrderPayUpload)
                                }
                            )
                        }
                        .addTo(this)
                }
            }
        }
        rv_select_bank_pay_activity.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        rv_select_bank_pay_activity.adapter = mController?.adapter
    }

    override fun providerLayoutId(): Int {
        return R.layout.activity_select_bank_pay
    }

    override fun providerTitle(): Int {
        return R.string.select_bank_card
    }

    override fun providerViewModel(): Class<MyAccountViewModel> {
        return MyAccountViewModel::class.java
    }

    override fun setHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun providerToolbar(): Toolbar? {
        return top_toolbar
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.apply {
            mCompanyBankCardDatas.observe(this@SelectBankPayActivity, Observer {
                // Clearing first replaces the old list, so 3 cards followed by 2 leaves exactly 2
                // rows.
                mData.clear()
                mData.addAll(it)
                mController?.setData(mData)
            })
        }
    }
}
