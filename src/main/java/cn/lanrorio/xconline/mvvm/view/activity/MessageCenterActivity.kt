package cn.lanrorio.xconline.mvvm.view.activity

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.args.WebArgs
import cn.lanrorio.xconline.data.HotAuctionData
import cn.lanrorio.xconline.epoxymodel.MsgCenterGoodsModel
import cn.lanrorio.xconline.epoxymodel.MsgCenterGoodsModel_
import cn.lanrorio.xconline.extentions.startActivity
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import cn.lanrorio.xconline.mvvm.viewmodel.MessageViewModel

import com.airbnb.epoxy.TypedEpoxyController
import com.airbnb.epoxy.OnModelClickListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_message_center.*

class MessageCenterActivity : BaseActivity<MessageViewModel>() {
    private var mHotAuctionController: TypedEpoxyController<List<HotAuctionData>>? = null
    private var mIsLoadingMore = false
    private val mHotAuctions = arrayListOf<HotAuctionData>()
    private var mIsHasMoreData = true

    private fun initHotAuctionController() {
        mHotAuctionController = object : TypedEpoxyController<List<HotAuctionData>>() {
            override fun buildModels(data: List<HotAuctionData>?) {
                data?.forEachIndexed { index, hotAuctionData ->
                    MsgCenterGoodsModel_()
                        .id(index)
                        .data(hotAuctionData)
                        .listener(object : OnModelClickListener<MsgCenterGoodsModel_, MsgCenterGoodsModel.ItemHotSellHomeHolder> {
                            override fun onClick(
                                model: MsgCenterGoodsModel_,
                                parentView: MsgCenterGoodsModel.ItemHotSellHomeHolder,
                                clickedView: View,
                                position: Int
                            ) {
                                if (hasLogin()) {
                                    startActivityWithBundle(
                                        HotAuctionGoodsActivity::class.java, Bundle().apply {
                                            putString("id", hotAuctionData.id.toString())
                                            putString("title", hotAuctionData.title)
                                        }
                                    )
                                }
                            }
                        })
                        .addTo(this)
                }
            }
        }
        rv_message_center_activity.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_message_center_activity.adapter = mHotAuctionController?.adapter
    }

    // Re-enables load-more after an earlier "no more data" state
    private fun resetLoadNoMore() {
        if (!mIsHasMoreData) {
            srt_message_center_activity.resetNoMoreData()
            mIsHasMoreData = true
        }
    }

    private fun setSmartRefreshResetState() {
        with(srt_message_center_activity) {
            when (state) {
                RefreshState.Refreshing -> finishRefresh()
                RefreshState.Loading -> {
                    if (mIsHasMoreData) {
                        finishLoadMore()
                    } else {
                        finishLoadMoreWithNoMoreData()
                    }
                }
                else -> {}
            }
        }
    }

    override fun initWidget() {
        super.initWidget()
        setOnClickListener(
            cst_station_in_msg, cst_system_msg, cst_online_customer,
            listener = View.OnClickListener { view ->
                when (view) {
                    cst_station_in_msg -> {
                        mViewModel?.upMsgStatus(1)
                        startActivity(StationInMessageActivity::class.java)
                    }
                    cst_system_msg -> {
                        mViewModel?.upMsgStatus(2)
                        startActivity(SystemMessageListActivity::class.java)
                    }
                    cst_online_customer -> {
                        WebArgs(WebActivity.appServiceOnline, getString(R.string.online_customer)).launch(
                            this
                        )
                    }
                }
            })

        initHotAuctionController()
        with(srt_message_center_activity) {
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    mViewModel?.getNewestMail()
                    mIsLoadingMore = false
                    resetLoadNoMore()
                    mViewModel?.getHotAuctionList(mIsLoadingMore)
                }
            })

            setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(it: RefreshLayout) {
                    mIsLoadingMore = true
                    mViewModel?.getHotAuctionList(mIsLoadingMore)
                }
            })
        }

        mViewModel?.getNewestMail()
        mViewModel?.getHotAuctionList(mIsLoadingMore)
    }


    override fun providerToolbar(): Toolbar? = top_toolbar

    override fun setHomeAsUpEnabled(): Boolean = true

    override fun providerViewModel(): Class<MessageViewModel> = MessageViewModel::class.java

    override fun providerLayoutId(): Int = R.layout.activity_message_center

    override fun providerTitle(): Int = R.string.message_center


    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.mHotAuctionData?.observe(this, Observer {
            if (!mIsLoadingMore) {
                mHotAuctions.clear()
            }
            if (it.isNotEmpty()) {
                mHotAuctions.addAll(it)
            } else {
                if (mIsLoadingMore) {
                    mIsHasMoreData = false
                }
            }
            mHotAuctionController?.setData(mHotAuctions)
            setSmartRefreshResetState()
        })

        mViewModel?.mUpMsgStatus?.observe(this, Observer {
            mViewModel?.getNewestMail()
        })

        mViewModel?.mNewestMailData?.observe(this, Observer {
            if (it != null) {
                if (it.mtitle.isNullOrEmpty()) {
                    station_in_msg_content.visibility = View.GONE
                } else {
                    station_in_msg_content.visibility = View.VISIBLE
                }
                station_in_msg_time.text = it.send_time
                station_in_msg_content.text = it.mtitle
                dot_station_in_msg.visibility = if (it.is_mail_num == 1) View.VISIBLE else View.GONE
                dot_system_msg.visibility = if (it.is_system_msg == 1) View.VISIBLE else View.GONE
            } else {
                station_in_msg_content.visibility = View.GONE
                dot_station_in_msg.visibility = View.GONE
                dot_system_msg.visibility = View.GONE
            }
        })
    }
}
