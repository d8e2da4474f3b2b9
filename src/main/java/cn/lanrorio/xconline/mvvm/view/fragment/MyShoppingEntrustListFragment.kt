/*
 * Shows a paged list of shopping entrust items for the integer type read from the arguments,
 * falling back to 1. Load and refresh request with true and paging with false. Results go to
 * setDatas, and tapping a row opens details through DetailsArgs with the item's gid and gtype.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.data.MyShoppingEntrust
import cn.lanrorio.xconline.epoxymodel.MyShoppingEntrustModel_
import cn.lanrorio.xconline.mvvm.viewmodel.AuctionEntrustViewModel
import com.airbnb.epoxy.TypedEpoxyController

/**
 * 商城委托列表, type 1 在售, 2 下架, 3 售出
 */
class MyShoppingEntrustListFragment : BaseListFragment<AuctionEntrustViewModel, MyShoppingEntrust>() {

    private var mType = 1

    companion object {
        private const val SHOPPING_ENTRUST_TYPE = "shopping_entrust_type"
        /**
         * Stores the type under SHOPPING_ENTRUST_TYPE so getBundleData can read it back.
         */
        fun newInstance(type: Int) = MyShoppingEntrustListFragment().apply {
            arguments = Bundle().apply { putInt(SHOPPING_ENTRUST_TYPE, type) }
        }
    }

    override fun getBundleData() {
        // The explicit default 1 covers a missing key, and the elvis covers null arguments.
        mType = arguments?.getInt(SHOPPING_ENTRUST_TYPE, 1) ?: 1
    }

    override fun providerViewModel() = AuctionEntrustViewModel::class.java

    override fun loadData() {
        mViewModel?.apply {
            setDialogShow(true)
            getMyShoppingEntrust(true, mType)
        }
    }

    override fun refresh() {
        mViewModel?.getMyShoppingEntrust(true, mType)
    }

    override fun loadMore() {
        mViewModel?.getMyShoppingEntrust(false, mType)
    }

    override fun providerController(): TypedEpoxyController<List<MyShoppingEntrust>> =
        object : TypedEpoxyController<List<MyShoppingEntrust>>() {
            override fun buildModels(data: List<MyShoppingEntrust>?) {
                // Model ids are list positions, so a row's id is its index in the current data.
                data?.forEachIndexed { index, item ->
                    MyShoppingEntrustModel_().id(index).data(item)
                        .listener { _, _, _, _ ->
                            activity?.let { DetailsArgs(item.gid, item.gtype).launch(it) }
                        }
                        .addTo(this)
                }
            }
        }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.mMyShoppingEntrustDatas?.observe(this, Observer { setDatas(it) })
    }
}
