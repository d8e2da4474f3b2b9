/*
 * Shows a pull-to-refresh, pageable list of fixed-price goods of one type and lets the user open
 * details, follow items and add them to the cart. The type goes into the arguments in newInstance
 * and is read by getBundleData; initWidget wires the refresh and load-more listeners and the
 * adapter, loadData asks for the first page, and subscribeUi handles every result. mIsLoadingMore
 * decides whether a response replaces or extends mData, and mUploadData holds the filter sent with
 * each request. The hosting activity must be FixedPriceListActivity, which receives the list
 * counts and cart updates.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.FixedPriceListAdapter
import cn.lanrorio.xconline.args.DETAILS_TYPE_GOODS
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.data.AuctionGoodsUploadData
import cn.lanrorio.xconline.data.FixedPriceData
import cn.lanrorio.xconline.data.MallItemData
import cn.lanrorio.xconline.data.Quadruple
import cn.lanrorio.xconline.mvvm.view.activity.FixedPriceListActivity
import cn.lanrorio.xconline.mvvm.viewmodel.FixedPriceViewModel
import cn.lanrorio.xconline.mvvm.viewmodel.MallViewModel
import cn.lanrorio.xconline.widget.GoodsStrorageNotDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.android.synthetic.main.view_refresh_recycler_view.*

class FixedPriceFragment : BaseFragment<FixedPriceViewModel>() {

    companion object {
        /**
         * Argument key under which newInstance stores the goods type that getBundleData reads back
         * into mGoodsType.
         */
        private const val FIXED_PRICE_LIST_TYPE = "fixed_price_list_type"

        /**
         * Public so other classes can post a filter Quadruple on this LiveEventBus key, which
         * subscribeUi turns into a fresh first-page request.
         */
        const val FIXED_PRICE_UPLOAD_DATA = "fixed_price_upload_data"

        fun newInstance(type: String) =
            FixedPriceFragment().apply {
                arguments = Bundle().apply {
                    putString(FIXED_PRICE_LIST_TYPE, type)
                }
            }
    }

    // The host receives all_num and jp_num from each list response through setFilterNumber, and is
    // asked through getCarNumber to reload its cart count after an add succeeds.
    interface FixedPriceNumberListener {
        fun setFilterNumber(allNumber: Int, boutique: Int)
        fun getCarNumber()
    }
    private var mListener: FixedPriceNumberListener? = null
    // Gid of the last tapped item, so the event_refresh_fixed_price handler knows which row's
    // follow status to update after the details screen.
    private var mClickGid = 0
    // True while a load-more request is outstanding; the list observer then appends rather than
    // clearing mData.
    private var mIsLoadingMore = false
    private var mGoodsType = ""
    private val mData = arrayListOf<MallItemData>()
    private var mLinearLayoutAdapter : FixedPriceListAdapter? = null
    private val mLinearLayoutManager = LinearLayoutManager(getAttachActivity(), RecyclerView.VERTICAL, false )
    // Turned false when a load-more returns no goods, so setSmartRefreshResetState shows the
    // no-more footer.
    private var mIsHasMoreData = true
    // Current filter; refresh reads its fields on every request, so a filter event must update it
    // before calling refresh.
    private var mUploadData = AuctionGoodsUploadData()

    private val mGoodsStockDialog: GoodsStrorageNotDialog by lazy {
        GoodsStrorageNotDialog(context!!){

        }
    }

    /**
     * 加入购物车
     */
    private fun addShop(data : MallItemData){

        // Quantity is always 1; the outcome comes back through mAddCart.
        mViewModel?.addCart(data.gid, 1)

    }

    private fun refresh(isRefresh: Boolean) {
        mViewModel?.getAuctionGoodsList(isRefresh, mGoodsType, mUploadData.price_sort,mUploadData.extinfo,mUploadData.typeId,mUploadData.asg_score,mUploadData.packing_type)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the fragment is attached to any other activity.
        mListener = context as FixedPriceListActivity
    }

    //重置"没有更多数据"的状态，使其可以再次上拉加载
   private fun resetLoadNoMore(){
        // Only resets when no-more was set, so a refresh does not disturb a normal footer.
        if(!mIsHasMoreData){
            srl_activity_list.resetNoMoreData()
            mIsHasMoreData = true
        }
    }

   /**
     * smartRefreshLayout的加载状态重置
     */
   private fun setSmartRefreshResetState(){
        // Ends whichever animation the request started; for a load-more that found nothing, the
        // no-more footer stops later pulls from loading.
        when(srl_activity_list.state){
            RefreshState.Refreshing ->{
                srl_activity_list.finishRefresh()
            }
            RefreshState.Loading ->{
                if(mIsHasMoreData)
                    srl_activity_list.finishLoadMore()
                else
                    srl_activity_list.finishLoadMoreWithNoMoreData()
            }
            else -> {}
        }
    }

    override fun getBundleData() {
        arguments?.let {
            mGoodsType = it.getString(FIXED_PRICE_LIST_TYPE) ?: ""
        }
    }

    override fun initWidget() {
        super.initWidget()
        empty_button.visibility = View.GONE

        // A pull-down clears the no-more state and mIsLoadingMore so the response replaces the
        // list.
        srl_activity_list.setOnRefreshListener {
            resetLoadNoMore()
            mIsLoadingMore = false
            refresh(true)
        }
        srl_activity_list.setOnLoadMoreListener {
            mIsLoadingMore = true
            refresh(false)
        }

        rlv_content.setBackgroundResource(R.color.color_F4F4F4)

        val layoutAdapter =
            FixedPriceListAdapter(mData).apply {
                setItemClickListener(object : FixedPriceListAdapter.OnClickListener {
                    override fun onClick(data: MallItemData) {
                        if(getAttachActivity() == null) return
                        mClickGid = data.gid
                        getAttachActivity()?.let {
                            DetailsArgs(data.gid,DETAILS_TYPE_GOODS).launch(it)
                        }
                    }

                    override fun onAddCar(data: MallItemData) {
                      addShop(data)
                    }

                    override fun onFav(data: MallItemData) {
                        // Requests the opposite state: isfav 0 asks for 1, any other value asks
                        // for 0.
                        if (hasLogin(false))
                            mViewModel?.changeGoodsFavStatus(
                                data.gid,
                                if (data.isfav == 0) 1 else 0,
                                data.gtype
                            )
                    }

                })
            }
        mLinearLayoutAdapter = layoutAdapter
        rlv_content.layoutManager = mLinearLayoutManager
        rlv_content.adapter = mLinearLayoutAdapter
    }

    override fun loadData() {
        mViewModel?.let {
            it.setDialogShow(true)
            refresh(true)
        }

    }


    override fun providerLayoutId(): Int = R.layout.view_refresh_recycler_view

    override fun providerViewModel(): Class<FixedPriceViewModel> = FixedPriceViewModel::class.java

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.run {
            mFixedPriceData.observe(this@FixedPriceFragment, object : Observer<FixedPriceData>{
                override fun onChanged(t: FixedPriceData?) {
                    mListener?.setFilterNumber(t!!.all_num,t!!.jp_num)
                    // Clearing happens before the empty check, so an empty first-page response
                    // leaves no rows and shows vs_empty.
                    if(!mIsLoadingMore) mData.clear()
                    if(t == null || t!!.goods_list.isEmpty()){
                        //当上拉加载没有数据时，回弹，设置"没有更多数据"，后续再次上拉不加载也不回弹
                        if(mIsLoadingMore) mIsHasMoreData = false else vs_empty.visibility = View.VISIBLE
                    }
                    else{
                        mData.addAll(t.goods_list)
                        vs_empty.visibility = View.GONE
                    }
                    // Redraws the whole list, then closes the refresh or load-more animation.
                    mLinearLayoutAdapter?.notifyDataSetChanged()
                    setSmartRefreshResetState()
                }

            })

            LiveEventBus
                .get(FIXED_PRICE_UPLOAD_DATA, Quadruple::class.java)
                .observe(this@FixedPriceFragment, object : Observer<Quadruple>{
                    override fun onChanged(t: Quadruple?) {
                        // A filter change discards the list and restarts from the first page,
                        // resetting the load-more state the same way a pull-down does.
                        mData.clear()
                        mIsLoadingMore = false
                        resetLoadNoMore()
                        // Quadruple fields map as first to typeId, second to asg_score, third to
                        // price_sort, fourth to extinfo and fifth to packing_type.
                        mUploadData.typeId = t!!.first
                        mUploadData.price_sort = t!!.third
                        mUploadData.asg_score = t!!.second
                        mUploadData.extinfo = t!!.fourth
                        mUploadData.packing_type = t!!.fifth
                        refresh(true)
                    }
                })

            LiveEventBus
                .get("event_refresh_fixed_price", Int::class.java)
                .observe(this@FixedPriceFragment, object : Observer<Int>{
                    override fun onChanged(t: Int?) {
                        // Only the row matching mClickGid is updated; if it is no longer in mData
                        // nothing redraws.
                        mData.find {
                            it.gid == mClickGid
                        }?.let {
                            it.isfav = t!!
                            mLinearLayoutAdapter?.notifyDataSetChanged()
                        }
                    }
                })

            mIsFavStatus.observe(this@FixedPriceFragment, object : Observer<Pair<Int,Int>>{
                override fun onChanged(t: Pair<Int,Int>?) {
                    // A first value of -1 is ignored; 1 means followed, any other value means
                    // unfollowed, and second carries the gid of the item.
                    if (t!!.first == -1) return
                    if (t.first == 1)
                        showMToast("关注成功")
                    else
                        showMToast("取消关注成功")
                    mData.find { it.gid == t.second }
                        ?.let {
                            it.isfav = t.first
                            mLinearLayoutAdapter?.notifyDataSetChanged()
                        }
                }

            })
            mAddCart.observe(this@FixedPriceFragment, object : Observer<Pair<Int,String>>{
                override fun onChanged(t: Pair<Int,String>?) {
                    // Only ERROR_CODE_NO_GOODS_ADD opens the stock dialog; every other code counts
                    // as success and refreshes the host's cart count.
                    if(t!!.first == MallViewModel.ERROR_CODE_NO_GOODS_ADD){
                        mGoodsStockDialog.show()
                    }else{
                        mListener?.getCarNumber()
                        showMToast("添加成功")
                    }
                }

            })
        }
    }
}
