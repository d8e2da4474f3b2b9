/*
 * Shows the shopping cart as a pull-to-refresh, pageable list and keeps item checks, the two
 * select-all flags and the summed price in step with data from ShopCartViewModel. initWidget wires
 * the toolbar manage toggle, the settle and delete buttons and the list, then asks for the first
 * page. subscribeUi reacts to the view model's LiveData for quantity changes, deletion, page loads
 * and settlement. The activity owns mData and the adapter is built over that same list, so each
 * change to it is followed by an adapter notify and, where the price can move, setTotalPrice.
 * Manage mode swaps the settlement bar for the delete bar and clears every check.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.ShopCartAdapter
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.data.ShopCarData
import cn.lanrorio.xconline.extentions.getMColor
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import cn.lanrorio.xconline.mvvm.viewmodel.ShopCartViewModel
import cn.lanrorio.xconline.widget.GoodsStrorageNotDialog

import com.scwang.smart.refresh.layout.constant.RefreshState

import kotlinx.android.synthetic.main.activity_shop_cart.*

import java.text.DecimalFormat

/**
 * 购物车
 */
class ShopCartActivity : BaseActivity<ShopCartViewModel>() {

    /**
     * Created in initRv over mData itself, so it sees every change made to that list here.
     */
    private var mAdapter: ShopCartAdapter? = null

    /**
     * Tells the mShopCarData observer whether to append (load more) or replace (refresh); it is
     * set before each getCartList call.
     */
    private var mIsLoadingMore: Boolean = false

    // 管理
    private var mIsManager: Boolean = false

    // 全选
    private var mToSettlementStatus: Boolean = false
    /**
     * Select-all state for the delete bar in manage mode, kept apart from the settlement flag
     * above.
     */
    private var mToDelStatus: Boolean = false

    // 数据是否还有更多
    private var mIsHasMoreData: Boolean = true


    // 初始化全局数据
    private var mData = arrayListOf<ShopCarData>()


    // 提交回来后购买失败弹框
    private val mGoodsStockDialog by lazy {
        // Built on first show; its callback reloads the first page of the cart.
        GoodsStrorageNotDialog(this) {
            mViewModel?.let {
                it.getCartList(false)
            }
        }
    }


    private fun initRv() {
        // Linear 布局
        rlv_content.layoutManager = LinearLayoutManager(this)

        // 列表背景
        rlv_content.setBackgroundResource(R.color.color_F4F4F4)

        mAdapter = ShopCartAdapter(mData)

        // Add and subtract go through the view model and come back via mRegulationCart; checking
        // is handled locally.
        mAdapter?.setItemClickListener(object : ShopCartAdapter.OnClickListener {
            override fun onAddClick(position: Int) {
                mViewModel?.regulationCart(position, true)
            }

            // The value passed in is compared with gid, so this toggles every item whose gid
            // matches, not the item at that index.
            override fun onCheckClick(position: Int) {
                mData.forEach {
                    if (it.gid == position) {
                        it.isChecked = !it.isChecked
                    }
                }
                mAdapter?.setManager(mIsManager)
                mAdapter?.notifyDataSetChanged()
                setTotalPrice()

                // Select-all counts as on when no item with cnum above 0 (and, outside manage mode,
                // gnum not 0) is unchecked; an empty list therefore turns it on.
                val execute = mData.firstOrNull { (mIsManager || it.gnum != 0) && it.cnum > 0 && !it.isChecked }
                // Only the checkbox of the bar shown in the current mode is updated.
                if (mIsManager) {
                    mToDelStatus = execute == null
                    cb_select_all_del_shop_cart.isChecked = mToDelStatus
                } else {
                    mToSettlementStatus = execute == null
                    cb_settlement_shop_cart.isChecked = mToSettlementStatus
                }
            }

            override fun onClick(position: Int) {
                DetailsArgs(position).launch(this@ShopCartActivity)
            }

            override fun onSubClick(position: Int) {
                mViewModel?.regulationCart(position, false)
            }
        })

        rlv_content.adapter = mAdapter
        // Refresh clears the paging flag so the observer replaces mData instead of appending.
        srl_activity_list.setOnRefreshListener {
            mIsLoadingMore = false
            mViewModel?.getCartList(mIsLoadingMore)
        }

        srl_activity_list.setOnLoadMoreListener {
            mIsLoadingMore = true
            mViewModel?.getCartList(mIsLoadingMore)
        }
    }


    /**
     * 设置刷新头尾状态
     */
    private fun setSmartRefreshResetState() {
        // Called after each page arrives and closes only the indicator that is active; when the
        // last load-more page was empty the footer is closed as having no more data.
        when (srl_activity_list.state) {
            RefreshState.Refreshing -> {
                srl_activity_list.finishRefresh()
            }

            RefreshState.Loading -> {
                if (mIsHasMoreData) {
                    srl_activity_list.finishLoadMore()
                } else {
                    srl_activity_list.finishLoadMoreWithNoMoreData()
                }
            }

            else -> {}
        }
    }


    private fun setTotalPrice() {
        var totalPrice = 0.00
        mData.forEach {
            if (it.isChecked) {
                totalPrice += (it.price.toDouble() * it.cnum)
            }
        }
        // The pattern keeps two decimals and at least one integer digit, so 0 shows as "0.00".
        total_price_settlement_shop_cart.text = DecimalFormat("#####0.00").format(totalPrice)
        cb_settlement_shop_cart.isChecked = mToSettlementStatus
        // The grey cover over the settle button shows while nothing with a price is checked.
        to_settlement_shop_cart_gray.visibility = if (totalPrice == 0.00) View.VISIBLE else View.GONE
    }


    override fun initWidget() {
        super.initWidget()
        my_apply_top_toolbar.also {
            it.visibility = View.VISIBLE
            it.text = getString(R.string.manager)
            it.setTextColor(getMColor(R.color.color_1A1A1A))
            // The label is chosen before mIsManager flips, so it names the action for leaving the
            // mode being entered.
            it.setOnClickListener { _ ->
                it.text = if (mIsManager) getString(R.string.manager) else getString(R.string.cancel)
                // 管理
                mIsManager = !mIsManager
                cst_del_shop_cart.visibility = if (mIsManager) View.VISIBLE else View.GONE
                cst_settlement_shop_cart.visibility = if (!mIsManager) View.VISIBLE else View.GONE

                mData.forEach { item ->
                    item.isChecked = false
                }

                mAdapter?.setManager(mIsManager)
                mAdapter?.notifyDataSetChanged()

                mToSettlementStatus = false
                mToDelStatus = false
                // Only the delete checkbox is reset here; setTotalPrice below resets the
                // settlement checkbox from its flag.
                cb_select_all_del_shop_cart.isChecked = mToDelStatus

                setTotalPrice()
            }
        }

        icon_empty.setImageResource(R.drawable.shopping_icon_nor)
        view_empty.text = "购物车中暂无商品"


        val clickListener = View.OnClickListener {
            // 结算
            when (it) {
                to_settlement_shop_cart -> {
                    // At least one checked item is required; the checked cart ids are sent joined
                    // by commas, for example "5,9".
                    val execute = mData.firstOrNull { it.isChecked }
                    if (execute == null) {
                        showMToast("请勾选藏品")
                    } else {
                        val shopCartIds = arrayListOf<String>()
                        mData.forEach { item ->
                            if (item.isChecked) {
                                shopCartIds.add(item.cart_id.toString())
                            }
                        }
                        mViewModel?.cartSettelment(shopCartIds.joinToString(","))
                    }
                }

                // 结算全选
                select_all_settlement_shop_cart -> {
                    // Items with gnum 0 are skipped, so select-all never checks or unchecks them
                    // in settlement mode.
                    mToSettlementStatus = !mToSettlementStatus
                    mData.forEach {
                        if (it.gnum != 0) {
                            it.isChecked = mToSettlementStatus
                        }
                    }
                    mAdapter?.setManager(mIsManager)
                    mAdapter?.notifyDataSetChanged()
                    setTotalPrice()
                }

                // 删除
                del_shop_cart -> {
                    val execute = mData.firstOrNull { it.isChecked }
                    if (execute == null) {
                        showMToast("请勾选藏品")
                    } else {
                        val shopCartIds = arrayListOf<String>()
                        mData.forEach { item ->
                            if (item.isChecked) {
                                shopCartIds.add(item.cart_id.toString())
                            }
                        }
                        mViewModel?.delCart(shopCartIds.joinToString(","))
                    }
                }

                // 删除全选
                view_select_all_del_shop_cart -> {
                    // In manage mode every item is covered, including those with gnum 0; the price
                    // is not recomputed because the settlement bar is hidden.
                    mToDelStatus = !mToDelStatus
                    mData.forEach { item ->
                            item.isChecked = mToDelStatus
                    }
                    mAdapter?.setManager(mIsManager)
                    mAdapter?.notifyDataSetChanged()
                    cb_select_all_del_shop_cart.isChecked = mToDelStatus
                }
            }
        }
        setOnClickListener(
            to_settlement_shop_cart,
            select_all_settlement_shop_cart,
            del_shop_cart,
            view_select_all_del_shop_cart,
            listener = clickListener
        )

        initRv()
        // Requests the first page; the mShopCarData observer fills the list.
        mViewModel?.getCartList(false)

        total_price_settlement_shop_cart.text = "0.00"
    }

    override fun providerToolbar(): Toolbar? {
        return top_toolbar
    }

    override fun setHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun providerLayoutId(): Int {
        return R.layout.activity_shop_cart
    }

    override fun providerViewModel(): Class<ShopCartViewModel> {
        return ShopCartViewModel::class.java
    }

    override fun providerTitle(): Int {
        return R.string.shop_cart
    }


    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.let {
            it.mRegulationCart.observe(this, Observer {
                // The pair holds the cart id and whether to add; an id absent from mData makes
                // first throw. With cnum 3 and true the item becomes 4.
                mData.first { mv -> mv.cart_id == it.first }.apply {
                    cnum = if (it.second) cnum + 1 else cnum - 1
                }
                val indexOf = mData.indexOfFirst { mv -> mv.cart_id == it.first }
                mAdapter?.notifyItemChanged(indexOf)
                setTotalPrice()
            })

            // After deletion the first page is reloaded, which replaces mData.
            it.mDel.observe(this, {
                showMToast("删除成功")
                mIsLoadingMore = false
                mViewModel?.getCartList(false)
            })

            it.mShopCarData.observe(this, {
                // 原始数据
                val copyArray = arrayListOf<ShopCarData>()
                copyArray.addAll(mData)

                if (!mIsLoadingMore) {
                    mData.clear()
                    mIsHasMoreData = true
                }
                // An empty load-more page only marks the end; an empty first page shows the empty
                // view and hides the manage action and both bars.
                if (it.isNullOrEmpty()) {
                    if (mIsLoadingMore) {
                        mIsHasMoreData = false
                    } else {
                        vs_empty.visibility = View.VISIBLE
                        my_apply_top_toolbar.visibility = View.GONE
                        cst_del_shop_cart.visibility = View.GONE
                        cst_settlement_shop_cart.visibility = View.GONE
                    }
                } else {
                    mData.addAll(it)
                    vs_empty.visibility = View.GONE
                    my_apply_top_toolbar.visibility = View.VISIBLE
                    cst_del_shop_cart.visibility = if (mIsManager) View.VISIBLE else View.GONE
                    cst_settlement_shop_cart.visibility = if (!mIsManager) View.VISIBLE else View.GONE
                }

                // Each old item hands its check to the first new item with the same gid and gnum
                // above 0; other items keep the state they arrived with.
                copyArray.forEach { mv ->
                    mData.firstOrNull { mv.gid == it.gid && it.gnum > 0 }?.let {
                        it.isChecked = mv.isChecked
                    }
                }

                setTotalPrice()

                mAdapter?.setManager(mIsManager)
                mAdapter?.notifyDataSetChanged()
                // Runs after mIsHasMoreData is updated so the footer is closed with the right
                // state.
                setSmartRefreshResetState()
            })

            it.mCartSettelment.observe(this, {

                // For code 80001 the cart is reloaded and the stock dialog shown instead of moving
                // on.
                if (it.first == 80001) {
                    mIsLoadingMore = false
                    mViewModel?.getCartList(false)
                    // 弹窗
                    mGoodsStockDialog.show()
                    return@observe
                }

                // Otherwise the cart is reloaded, since the settled items may change, and the
                // delivery screen opens with the order id from the pair and is_goods set.
                mIsLoadingMore = false
                mViewModel?.getCartList(false)

                val bundle = Bundle()
                bundle.putString("order_id", it.second)
                bundle.putBoolean("is_goods", true)
                startActivityWithBundle(SelectDeliveryMethodActivity::class.java, bundle)
            })
        }
    }

}
