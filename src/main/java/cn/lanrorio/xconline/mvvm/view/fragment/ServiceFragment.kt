/*
 * Builds the customer-service screen: shortcut entries that open web pages or other activities,
 * plus a two-tab common-problems pager. loadData asks the HomeViewModel for common-problem data,
 * and the observer set in subscribeUi fills the pager when the data arrives. The observer also
 * keeps the data in mCommon so the entrust-sell shortcut can forward it. Tab clicks go through
 * changeTab, which restyles both tab labels and moves the pager to the matching page.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.MyFragmentAdapter
import cn.lanrorio.xconline.args.WebArgs
import cn.lanrorio.xconline.data.CommonProblem
import cn.lanrorio.xconline.extentions.startActivity
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import cn.lanrorio.xconline.mvvm.view.activity.ASGEntrustActivity
import cn.lanrorio.xconline.mvvm.view.activity.EntrustSellActivity
import cn.lanrorio.xconline.mvvm.view.activity.MessageCenterActivity
import cn.lanrorio.xconline.mvvm.view.activity.WebActivity
import cn.lanrorio.xconline.mvvm.viewmodel.HomeViewModel
import cn.lanrorio.xconline.widget.VectorImageText
import cn.lanrorio.xconline.widget.WrapContentHeightViewPager

/**
 * @Description:客服
 */
class ServiceFragment : BaseFragment<HomeViewModel>() {
    /**
     * Latest common-problem data from the observer; it is null until the first emission, and in
     * that case the entrust-sell shortcut forwards null in its bundle.
     */
    private var mCommon:CommonProblem?=null
    override fun providerLayoutId(): Int = R.layout.fragment_service

    /**
     * Page titles in pager order: index 0 is the sell page and index 1 the bidding page, matching
     * the indexes that changeTab receives.
     */
    private val tabData = listOf("出售", "竞买")

    /**
     * Index 0 highlights the sell tab and clears the auction tab; any other index does the
     * reverse. The pager is then moved to the same index, so a click on the auction tab (index 1)
     * shows the second common-problem page.
     */
    private fun changeTab(index: Int) {
        if (index == 0) {
            requireView().findViewById<TextView>(R.id.tab_auction_service_fragment).background = null
            requireView().findViewById<TextView>(R.id.tab_sell_service_fragment).setBackgroundResource(R.drawable.bg_rad_ffffff_11dp)
        } else {
            requireView().findViewById<TextView>(R.id.tab_auction_service_fragment).setBackgroundResource(R.drawable.bg_rad_ffffff_11dp)
            requireView().findViewById<TextView>(R.id.tab_sell_service_fragment).background = null
        }
        requireView().findViewById<WrapContentHeightViewPager>(R.id.vp_common_problem).currentItem = index
    }

    override fun initWidget() {
        super.initWidget()
        // One listener serves all eight registered views; it compares the clicked view by identity
        // against each id in turn, and does nothing when no branch matches.
        val imageTextClick = object : View.OnClickListener {
            override fun onClick(v: View) {
                    if (v == requireView().findViewById<VectorImageText>(R.id.address_service)) {//公司地址
                    // Each shortcut acts only when getAttachActivity() returns a non-null host to
                    // launch from.
                    getAttachActivity()?.let { WebArgs(WebActivity.gsdzUrl,it.getString(R.string.company_address)).launch(it) }
                } else if (v == requireView().findViewById<VectorImageText>(R.id.account_service)) {//公司账户
                    getAttachActivity()?.let { WebArgs(WebActivity.gszhUrl,it.getString(R.string.company_account)).launch(it)}
                } else if (v == requireView().findViewById<VectorImageText>(R.id.msg_service)) {//消息中心
                    getAttachActivity()?.let {
                        it.startActivity(
                            MessageCenterActivity::
                            class.java
                        )
                    }
                } else if (v == requireView().findViewById<VectorImageText>(R.id.customer_service)) {//在线客服
                    getAttachActivity()?.let { WebArgs(WebActivity.appServiceOnline, it.getString(R.string.online_customer)).launch(it) }
                } else if (v == requireView().findViewById<VectorImageText>(R.id.entrust_service)) {//委托打包进场
                    getAttachActivity()?.let {
                        // Sends the cached common-problem data under the key common_problem; what
                        // it holds depends on whether the observer has run yet.
                        val bundle=Bundle().apply {
                            putSerializable("common_problem",mCommon)
                        }
                        it.startActivityWithBundle(EntrustSellActivity::
                        class.java,bundle)
                    }
                } else if (v == requireView().findViewById<VectorImageText>(R.id.asg_service)) {//拍卖行委托
                    getAttachActivity()?.let { it.startActivity(ASGEntrustActivity::class.java) }
                }else if (v == requireView().findViewById<TextView>(R.id.tab_auction_service_fragment)) {//竞买
                    changeTab(1)
                } else if (v == requireView().findViewById<TextView>(R.id.tab_sell_service_fragment)) {//出售
                    changeTab(0)
                }
            }
        }
        setOnClickListener(
            requireView().findViewById<VectorImageText>(R.id.msg_service),
            requireView().findViewById<VectorImageText>(R.id.address_service),
            requireView().findViewById<VectorImageText>(R.id.account_service),
            requireView().findViewById<VectorImageText>(R.id.customer_service),
            requireView().findViewById<VectorImageText>(R.id.entrust_service),
            requireView().findViewById<VectorImageText>(R.id.asg_service),
            requireView().findViewById<TextView>(R.id.tab_auction_service_fragment),
            requireView().findViewById<TextView>(R.id.tab_sell_service_fragment),
             listener=imageTextClick)
    }

    /**
     * Only starts the request; the result reaches the screen through the mCommonProblem observer
     * set up in subscribeUi.
     */
    override fun loadData() {
        super.loadData()
        mViewModel?.getCommonProblem()
    }

    override fun providerViewModel(): Class<HomeViewModel> = HomeViewModel::class.java

    override fun subscribeUi() {
        super.subscribeUi()
        // Each emission rebuilds the pager from scratch: a new adapter with one
        // CommonProblemListFragment per tabData entry, each given its index and the same data.
        mViewModel?.mCommonProblem?.observe(this@ServiceFragment, Observer {
            val adapter = MyFragmentAdapter(childFragmentManager)
            mCommon=it
            tabData.forEachIndexed { index, tabName ->
                adapter.addFragment(CommonProblemListFragment.newInstance(index,it), tabName)
            }
            requireView().findViewById<ViewPager>(R.id.vp_common_problem).apply {
                // Keeps the pager from taking focus, which would otherwise let the enclosing
                // NestedScrollView scroll to it when the pages load.
                isFocusable = false
                isFocusableInTouchMode = false
                this.adapter = adapter
                // The offscreen limit comes from the adapter's fragmentSize, so pages within that
                // distance of the current one stay created.
                offscreenPageLimit = adapter.fragmentSize
                currentItem = 0
            }
            // Returns the outer scroll view to the top after the new pages change the content
            // height.
            requireView().findViewById<NestedScrollView>(R.id.nest_service_fragment).scrollTo(0,0)
        })
    }

}
