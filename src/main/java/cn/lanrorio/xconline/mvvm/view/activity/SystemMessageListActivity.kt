/*
 * Shows system messages in a BaseListActivity list rendered by an Epoxy controller. loadData
 * requests user info and messages with the dialog shown. refresh passes true to getSystemMessage
 * and loadMore passes false, each after its base-class call. Results arrive through
 * mSystemMessageData, and subscribeUi hands them to setDatas. The controller then builds one
 * MessageModel_ per item, and a tap on an item routes by that item's type.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.app.UserManager
import cn.lanrorio.xconline.data.SystemMessageData
import cn.lanrorio.xconline.enum_.MyOrderType
import cn.lanrorio.xconline.epoxymodel.MessageModel
import cn.lanrorio.xconline.epoxymodel.MessageModel_
import cn.lanrorio.xconline.extentions.startActivity
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import cn.lanrorio.xconline.mvvm.viewmodel.MessageViewModel

import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.TypedEpoxyController

class SystemMessageListActivity : BaseListActivity<MessageViewModel, SystemMessageData>() {

    override fun providerViewModel(): Class<MessageViewModel> = MessageViewModel::class.java

    override fun setListViewBackGroundColor(): Int? = R.color.color_F4F4F4

    override fun loadData() {
        mViewModel?.let {
            it.getMyInfo()
            it.setDialogShow(true)
            // Uses the same true flag as refresh, while loadMore passes false.
            it.getSystemMessage(true)
        }
    }

    override fun loadMore() {
        super.loadMore()
        mViewModel?.getSystemMessage(false)
    }

    override fun refresh() {
        super.refresh()
        mViewModel?.getSystemMessage(true)
    }

    override fun providerController() =
        object : TypedEpoxyController<MutableList<SystemMessageData>>() {
            override fun buildModels(data: MutableList<SystemMessageData>?) {
                // Model ids are list indices, so an item's id shifts when items before it are
                // added or removed.
                data?.forEachIndexed { index, data ->
                    MessageModel_().id(index).data(data)
                        .listener(object :
                            OnModelClickListener<MessageModel_, MessageModel.MessageHolder> {
                            override fun onClick(
                                model: MessageModel_?,
                                parentView: MessageModel.MessageHolder?,
                                clickedView: View,
                                position: Int
                            ) {
                                // Type 1 opens MyOrderActivity with order_type set to
                                // MyOrderType.UNPAID.type. Type 2 passes the item's id as
                                // delivery_id. Any other type ignores the tap.
                                when(data.type){
                                    1 -> startActivityWithBundle(
                                        MyOrderActivity::class.java,
                                        Bundle().apply { putInt("order_type", MyOrderType.UNPAID.type) }
                                    )
                                    //实名认证
                                    3 -> if (UserManager.getInstance().user?.isreal == 0) {
                                        startActivity(RealNameActivity::class.java)
                                    }
                                    //订单详情
                                    2 -> startActivityWithBundle(
                                        OrderDetailsActivity::class.java,
                                        Bundle().apply { putInt("delivery_id", data.id) }
                                    )
                                }
                            }
                        }).addTo(this)
                }
            }
        }


    override fun subscribeUi() {
        super.subscribeUi()
        // The observer is tied to this activity's lifecycle.
        mViewModel?.mSystemMessageData?.observe(this, Observer {
            setDatas(it)
        })
    }

    override fun providerTitle(): Int = R.string.system_message

    /**
     * Returning null supplies no item decoration from this class.
     */
    override fun providerItemDecoration(): Nothing? = null
}
