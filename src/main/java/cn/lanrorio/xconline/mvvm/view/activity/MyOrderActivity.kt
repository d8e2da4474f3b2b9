/*
 * Shows four order lists as pages of a ViewPager, with a tab indicator above them. getBundleData
 * reads the starting tab from the intent into mOrderType. initWidget builds the pager adapter,
 * attaches the indicator navigator and binds the indicator to the pager. It then selects the page,
 * which relies on mOrderType having been set beforehand; otherwise the default of 1 opens the
 * first page.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.MyFragmentAdapter
import cn.lanrorio.xconline.mvvm.view.fragment.MyOrderReceivedListFragment
import cn.lanrorio.xconline.mvvm.view.fragment.MyOrderUnDeliveryListFragment
import cn.lanrorio.xconline.mvvm.view.fragment.MyOrderUnPayListFragment
import cn.lanrorio.xconline.mvvm.view.fragment.MyOrderUnReceivedListFragment
import cn.lanrorio.xconline.mvvm.viewmodel.MyOrderViewModel
import cn.lanrorio.xconline.widget.indicator.LinePagerNavigator
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper

/**
 * 我的订单
 */
class MyOrderActivity : BaseActivity<MyOrderViewModel>() {

    companion object {
        /**
         * Expected as a 1-based tab number from 1 to 4, matching the four pages built in
         * initWidget.
         */
        const val INTENT_ORDER_TYPE = "order_type"
        const val REFRESH_DATA = "refresh_data"
    }

    /**
     * Order matters: index i labels both the i-th fragment added to the adapter and the i-th
     * indicator tab.
     */
    private val mTitles = mutableListOf("\u5f85\u652f\u4ed8", "\u5f85\u53d1\u8d27", "\u5f85\u6536\u8d27", "\u5df2\u6536\u8d27")

    // 1-based tab index of the order list to show first
    private var mOrderType = 1

    override fun getBundleData() {
        super.getBundleData()
        // A missing extra or null intent falls back to 1, the first page.
        mOrderType = intent?.getIntExtra(INTENT_ORDER_TYPE, 1) ?: 1
    }

    override fun initWidget() {
        super.initWidget()
        findViewById<ViewPager>(R.id.vp_my_order_activity)?.let {
            val adapter = MyFragmentAdapter(supportFragmentManager)
            // Fragments are added in the same order as mTitles, so page positions 0 to 3 line up
            // with their labels.
            adapter.addFragment(MyOrderUnPayListFragment(), mTitles[0])
            adapter.addFragment(MyOrderUnDeliveryListFragment(), mTitles[1])
            adapter.addFragment(MyOrderUnReceivedListFragment(), mTitles[2])
            adapter.addFragment(MyOrderReceivedListFragment(), mTitles[3])
            it.adapter = adapter
        }
        findViewById<MagicIndicator>(R.id.indicator_my_order_activity).navigator = LinePagerNavigator(
            this,
            mTitles,
            findViewById(R.id.vp_my_order_activity),
            true,
            isAdjustMode = false,
            onItemClick = {}
        )
        // A limit of 4 exceeds the three other pages, so every page stays alive while swiping and
        // is not rebuilt.
        findViewById<ViewPager>(R.id.vp_my_order_activity)?.offscreenPageLimit = 4
        // Binding keeps the indicator's selection and scroll position in step with the pager.
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.indicator_my_order_activity),
            findViewById<ViewPager>(R.id.vp_my_order_activity)
        )
        // Converts the 1-based order type to a 0-based page index, for example order_type 3 gives
        // currentItem 2, the third fragment added.
        findViewById<ViewPager>(R.id.vp_my_order_activity)?.currentItem = mOrderType - 1
    }

    override fun providerToolbar(): Toolbar? {
        return findViewById(R.id.top_toolbar)
    }

    override fun providerViewModel(): Class<MyOrderViewModel> {
        return MyOrderViewModel::class.java
    }

    override fun providerLayoutId(): Int {
        return R.layout.activity_my_order
    }

    override fun providerTitle(): Int {
        return R.string.my_order
    }

    override fun setHomeAsUpEnabled(): Boolean {
        return true
    }

}
