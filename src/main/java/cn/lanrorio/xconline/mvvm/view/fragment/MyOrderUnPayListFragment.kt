/*
 * Acts as a container for unpaid orders, with a ViewPager that pages between an auction child
 * fragment and a fixed-price child fragment. A MagicIndicator line navigator shows the mTitles
 * tabs and is bound to the pager in initWidget. The view model class and layout come from the
 * provider overrides.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import androidx.viewpager.widget.ViewPager
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.MyFragmentAdapter
import cn.lanrorio.xconline.mvvm.viewmodel.MyOrderViewModel
import cn.lanrorio.xconline.widget.indicator.LinePagerNavigator
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import kotlinx.android.synthetic.main.fragment_my_order_list.*

/*
 * Description：待付款订单列表
 * 这是个容器Fragment，
 * 继续包裹了竞拍订单和一口价订单Fragment
 *
 */

class MyOrderUnPayListFragment  : BaseFragment<MyOrderViewModel>() {
    
    // Title order must match the order of addFragment calls: index 0 is auction and index 1 is
    // fixed-price.
    private val mTitles=listOf("竞买","一口价")

    override fun initWidget() {
        super.initWidget()
        // Pages go through childFragmentManager because they are nested inside this fragment.
        vp_my_order_fragment?.adapter= MyFragmentAdapter(childFragmentManager).apply {
            addFragment(MyOrderUnPayListAuctionFragment(), mTitles[0])
            addFragment(MyOrderUnPayListGoodsFragment(), mTitles[1])
        }
        // The navigator requires an attached activity; the !! throws if there is none.
        indicator_my_order_fragment.navigator= LinePagerNavigator(getAttachActivity()!!,
            mTitles, vp_my_order_fragment, true, isBold = true){}
        // A limit of 2 covers both pages, so switching tabs keeps them alive instead of recreating
        // them.
        vp_my_order_fragment?.offscreenPageLimit=2
        ViewPagerHelper.bind(indicator_my_order_fragment,vp_my_order_fragment)
        vp_my_order_fragment?.currentItem=0


    }

    override fun providerViewModel(): Class<MyOrderViewModel> {

        return   MyOrderViewModel::class.java

    }

    override fun providerLayoutId(): Int = R.layout.fragment_my_order_list
}
