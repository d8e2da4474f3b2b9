/*
 * Lists in-site mail for one box, chosen by the type argument, and pages through
 * MessageViewModel.getSystemMessageList. An edit flag from the iS_EDIT_STATUS event decides what a
 * row tap does: in edit mode it toggles the row's id in mCheckedIds, otherwise it fetches the
 * mail's details, which then open in a web page. The delete button sends the checked ids, and a
 * successful delete clears them and reloads. mIsLoadingMore records which kind of request is in
 * flight, so an empty result can tell an emptied first page from a last page.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.args.WebArgs
import cn.lanrorio.xconline.data.SYSTEM_MESSAGE_LIST_IN
import cn.lanrorio.xconline.data.SystemMessageListData
import cn.lanrorio.xconline.epoxymodel.SystemMessageListModel_
import cn.lanrorio.xconline.mvvm.view.activity.iS_EDIT_STATUS
import cn.lanrorio.xconline.mvvm.viewmodel.MessageViewModel
import com.airbnb.epoxy.TypedEpoxyController
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.fragment_system_message_list.*

/**
 * 站内信收件箱 (type 0) / 发件箱 (type 1); 编辑模式下勾选删除, 否则打开邮件详情
 */
class SystemMessageListFragment : BaseListFragment<MessageViewModel, SystemMessageListData>() {

    private var mType = SYSTEM_MESSAGE_LIST_IN
    private var mIsEdit = false
    // Ids of rows ticked in edit mode; because this is a set, each id is sent at most once.
    private val mCheckedIds = mutableSetOf<Int>()
    // Set before each request and read only when the list result arrives.
    private var mIsLoadingMore = false

    companion object {
        private const val MESSAGE_TYPE = "message_type"
        fun newInstance(type: Int) = SystemMessageListFragment().apply {
            arguments = Bundle().apply { putInt(MESSAGE_TYPE, type) }
        }
    }

    override fun getBundleData() {
        // Falls back to the inbox only when there are no arguments; a bundle without the key gives
        // getInt's default of 0.
        mType = arguments?.getInt(MESSAGE_TYPE) ?: SYSTEM_MESSAGE_LIST_IN
    }

    override fun providerLayoutId(): Int = R.layout.fragment_system_message_list

    override fun providerViewModel() = MessageViewModel::class.java

    override fun initWidget() {
        super.initWidget()
        delete_system_message_list.setOnClickListener {
            if (mCheckedIds.isEmpty()) {
                showMToast("请选择要删除的邮件")
            } else {
                // Ids are joined with commas in the set's insertion order; for example, ticking 3
                // and then 7 sends "3,7".
                mViewModel?.delMail(mCheckedIds.joinToString(","))
            }
        }
    }

    override fun loadData() {
        mIsLoadingMore = false
        mViewModel?.apply {
            setDialogShow(true)
            // false asks for the first page; loadMore passes true for the next.
            getSystemMessageList(false, mType)
        }
    }

    // 从邮件详情返回后刷新已读状态
    override fun refreshData() {
        reload()
    }

    override fun refresh() {
        mIsLoadingMore = false
        mViewModel?.getSystemMessageList(false, mType)
    }

    override fun loadMore() {
        mIsLoadingMore = true
        mViewModel?.getSystemMessageList(true, mType)
    }

    override fun providerDividerHeight() = R.dimen.dp_05

    override fun providerController(): TypedEpoxyController<List<SystemMessageListData>> =
        object : TypedEpoxyController<List<SystemMessageListData>>() {
            override fun buildModels(data: List<SystemMessageListData>?) {
                data?.forEach { item ->
                    SystemMessageListModel_().id(item.id).data(item)
                        .mIsEdit(mIsEdit)
                        .mIsChecked(mCheckedIds.contains(item.id))
                        .listener { _, _, _, _ ->
                            if (mIsEdit) {
                                // Toggle: remove returns false when the id was not ticked, and
                                // only then is the id added.
                                if (!mCheckedIds.remove(item.id)) mCheckedIds.add(item.id)
                                // Rebuilds the rows so each checkbox reflects mCheckedIds.
                                updateController()
                            } else {
                                mViewModel?.apply {
                                    setDialogShow(true)
                                    getMailDetails(item.id)
                                }
                            }
                        }
                        .addTo(this)
                }
            }
        }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.apply {
            mSystemMessageListData.observe(this@SystemMessageListFragment, Observer {
                // 删光后刷新为空时清掉旧数据
                if (it.isNullOrEmpty() && !mIsLoadingMore) mData.clear()
                setDatas(it)
            })
            // The mail's content and title go to the web page together with the sender.
            mMailDetailsData.observe(this@SystemMessageListFragment, Observer {
                // 只有收件箱的邮件可以回复
                activity?.let { act ->
                    WebArgs(it.mcontent, it.mtitle, send_user = it.send_user,
                        id = if (mType == SYSTEM_MESSAGE_LIST_IN) it.id else 0).launch(act)
                }
            })
            mDelMail.observe(this@SystemMessageListFragment, Observer {
                if (it) {
                    showMToast("删除成功")
                    // Cleared before the reload so the rebuilt rows start unticked.
                    mCheckedIds.clear()
                    reload()
                }
            })
        }
        LiveEventBus.get(iS_EDIT_STATUS, Boolean::class.java).observe(this, Observer {
            mIsEdit = it
            // Leaving edit mode drops all ticks, so the next edit session starts empty.
            if (!it) mCheckedIds.clear()
            ll_delete_system_message_list.visibility = if (it) View.VISIBLE else View.GONE
            updateController()
        })
    }
}
