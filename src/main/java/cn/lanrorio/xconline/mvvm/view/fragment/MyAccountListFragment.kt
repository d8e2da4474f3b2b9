/*
 * Shows a paged list of balance detail rows filtered by an integer type read from the fragment
 * arguments. Initial load and pull-to-refresh call getMyAccountDetails with true, paging calls it
 * with false, and all of them pass mType. Results arrive through mMyAccountDetails and go to
 * setDatas, and a "refresh_my_account" bus event triggers reload.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MyAccountDetails
import cn.lanrorio.xconline.epoxymodel.MyAccountDetailsListModel_
import cn.lanrorio.xconline.mvvm.viewmodel.MyAccountViewModel
import com.airbnb.epoxy.TypedEpoxyController
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 余额明细列表, type 0 全部, 1 收入, 2 支出
 */
class MyAccountListFragment : BaseListFragment<MyAccountViewModel, MyAccountDetails>() {

    private var mType = 0

    companion object {
        private const val ACCOUNT_TYPE = "account_type"
        /**
         * Stores the type under ACCOUNT_TYPE, and getBundleData reads it back, so instances should
         * be created through this method.
         */
        fun newInstance(type: Int) = MyAccountListFragment().apply {
            arguments = Bundle().apply { putInt(ACCOUNT_TYPE, type) }
        }
    }

    override fun getBundleData() {
        // Bundle.getInt returns 0 for a missing key and the elvis covers null arguments, so both
        // cases fall back to type 0.
        mType = arguments?.getInt(ACCOUNT_TYPE) ?: 0
    }

    override fun providerViewModel() = MyAccountViewModel::class.java

    override fun loadData() {
        mViewModel?.apply {
            setDialogShow(true)
            getMyAccountDetails(true, mType)
        }
    }

    override fun refresh() {
        mViewModel?.getMyAccountDetails(true, mType)
    }

    override fun loadMore() {
        mViewModel?.getMyAccountDetails(false, mType)
    }

    override fun providerDividerHeight() = R.dimen.dp_05

    override fun providerController(): TypedEpoxyController<List<MyAccountDetails>> =
        object : TypedEpoxyController<List<MyAccountDetails>>() {
            override fun buildModels(data: List<MyAccountDetails>?) {
                // Model ids are list positions, so an id follows a row's index in the current data
                // rather than the item itself.
                data?.forEachIndexed { index, item ->
                    MyAccountDetailsListModel_().id(index).data(item).addTo(this)
                }
            }
        }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.mMyAccountDetails?.observe(this, Observer { setDatas(it) })
        // 余额页每次回到前台时刷新明细
        LiveEventBus.get("refresh_my_account", Boolean::class.java).observe(this, Observer {
            // The Boolean payload is ignored, so any event on this key reloads.
            reload()
        })
    }
}
