/*
 * Shows entrusted items as three swipeable tabbed lists. When the base activity calls initWidget,
 * setVP builds one MyShoppingEntrustListFragment per title, attaches a line-style tab indicator to
 * the same ViewPager and opens the first tab.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import androidx.appcompat.widget.Toolbar

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.MyFragmentAdapter
import cn.lanrorio.xconline.mvvm.view.fragment.MyShoppingEntrustListFragment
import cn.lanrorio.xconline.mvvm.viewmodel.MyOrderViewModel
import cn.lanrorio.xconline.widget.indicator.LinePagerNavigator

import kotlinx.android.synthetic.main.activity_my_shopping_entrust.*

import net.lucode.hackware.magicindicator.ViewPagerHelper

class MyShoppingEntrustActivity : BaseActivity<MyOrderViewModel>() {

    private val mTitles = mutableListOf("在售", "下架", "售出")

    private fun setVP() {
        vp_my_shopping_entrust?.adapter = MyFragmentAdapter(supportFragmentManager).apply {
            // The fragment argument is the list position plus one, so the titles at positions 0, 1
            // and 2 get fragments created with 1, 2 and 3, and the order of mTitles sets both the
            // tab label and the argument.
            mTitles.forEachIndexed { index, title ->
                addFragment(MyShoppingEntrustListFragment.newInstance(index + 1), title)
            }
        }
        // The navigator gets the same mTitles and pager as the adapter, so the tab count matches
        // the page count.
        indicator_my_shopping_entrust.navigator =
            LinePagerNavigator(this, mTitles, vp_my_shopping_entrust, true, isBold = false)
        // A limit of 3 is more than the two other pages of three, so every tab stays loaded and
        // switching tabs does not rebuild its list.
        vp_my_shopping_entrust?.offscreenPageLimit = 3
        // Binds the indicator to the pager's scroll and selection events
        ViewPagerHelper.bind(indicator_my_shopping_entrust, vp_my_shopping_entrust)
        vp_my_shopping_entrust?.currentItem = 0
    }

    override fun initWidget() {
        super.initWidget()
        setVP()
    }

    override fun providerToolbar(): Toolbar? = findViewById(R.id.top_toolbar)

    override fun providerLayoutId(): Int = R.layout.activity_my_shopping_entrust

    override fun providerTitle(): Int = R.string.shopping_entrust

    override fun setHomeAsUpEnabled(): Boolean = true

    override fun providerViewModel(): Class<MyOrderViewModel> = MyOrderViewModel::class.java

}
