/*
 * Shows an auction screen with a three-tab pager of AuctionListFragment pages, a per-tab count
 * badge strip and a sort filter panel. The fixed tabData list builds both the initial tab strip
 * and the pager pages, so tab positions and page positions match. Counts come from the view
 * model's nav data, which is requested on resume and whenever a true AUCTION_REFRESH_NUMBERS event
 * arrives. Picking a sort option posts the type on AUCTION_SORT_TYPE for other listeners, closes
 * the panel and relabels the filter header. loadData must run after the view exists, since every
 * step uses requireView().
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.MyFragmentAdapter
import cn.lanrorio.xconline.data.TabData
import cn.lanrorio.xconline.mvvm.viewmodel.AuctionViewModel
import cn.lanrorio.xconline.widget.MViewPager
import cn.lanrorio.xconline.widget.NumberTabLayout

import com.jeremyliao.liveeventbus.LiveEventBus

class AuctionFragment : BaseFragment<AuctionViewModel>() {

    /**
     * True while the filter panel and its backdrop are visible. Every path that hides them must
     * reset this, or the next header click would leave them hidden.
     */
    private var mShowFilter = false

    /**
     * Each entry's first value is the typeId handed to its page, the second is the tab and page
     * title, and the third is the starting count.
     */
    private val tabData = mutableListOf(
        TabData("1", "出价", "0"),
        TabData("2", "关注", "0"),
        TabData("3", "委托", "0")

    )

    override fun providerLayoutId(): Int = R.layout.fragment_auction

    override fun providerViewModel(): Class<AuctionViewModel> = AuctionViewModel::class.java

    override fun subscribeUi() {
        super.subscribeUi()
        LiveEventBus.get(AUCTION_REFRESH_NUMBERS, Boolean::class.java)
            .observe(this, Observer { if (it) mViewModel?.getMyAuctionNav() })
        mViewModel?.mMyAuctionNavData?.observe(this, Observer {
            // The counts are added in the tab order of tabData (cjnum, gznum, wtnum), so swapping
            // them would put numbers under the wrong tabs.
            val tabData = ArrayList<TabData>()
            tabData.add(TabData(cjnum = it.cjnum.toString()))
            tabData.add(TabData(cjnum = it.gznum.toString()))
            tabData.add(TabData(cjnum = it.wtnum.toString()))
            requireView().findViewById<NumberTabLayout>(R.id.view_tab_layout)
                .setTabData(tabData)
        })
    }

    override fun loadData() {
        super.loadData()

        requireView().findViewById<NumberTabLayout>(R.id.view_tab_layout).setTabData(tabData)
        // Selecting a tab closes the filter panel before switching the pager to the same index.
        requireView().findViewById<NumberTabLayout>(R.id.view_tab_layout).setTabListener(1) {
            setFilterLayoutGone()
            requireView().findViewById<MViewPager>(R.id.vp_fragment_auction).currentItem = it
        }

        setOnClickListener(
            requireView().findViewById<ConstraintLayout>(R.id.filter_fragment_auction),
            requireView().findViewById<View>(R.id.view_bg_auction_fragment)
        ) { view ->
            when (view) {
                requireView().findViewById<ConstraintLayout>(R.id.filter_fragment_auction) -> {
                    // Visibility is chosen from the flag's old value: with the panel hidden
                    // (false) both views become VISIBLE, and then the flag flips to true.
                    requireView().findViewById<ConstraintLayout>(R.id.cst_filter_fragment_auction).visibility =
                        if (mShowFilter) View.GONE else View.VISIBLE
                    requireView().findViewById<View>(R.id.view_bg_auction_fragment).visibility =
                        if (mShowFilter) View.GONE else View.VISIBLE
                    mShowFilter = !mShowFilter
                }
                // Tapping the backdrop replays a header click, which closes the open panel through
                // the branch above.
                requireView().findViewById<View>(R.id.view_bg_auction_fragment) -> requireView().findViewById<ConstraintLayout>(R.id.filter_fragment_auction).performClick()
            }
        }

        requireView().findViewById<RadioGroup>(R.id.rb_auction_fragment)
            .setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.rb_time_auction_fragment -> postSortType(1)
                    R.id.rb_price_higher_auction_fragment -> postSortType(2)
                    R.id.rb_price_lower_auction_fragment -> postSortType(3)
                }
            }
        setVP()
    }

    private fun setVP() {
        val fragmentAdapter = MyFragmentAdapter(childFragmentManager)
        // One list page per tab, typed by typeId parsed with toInt().
        for (tdata in tabData) {
            //显示的fragment
            fragmentAdapter.addFragment(
                AuctionListFragment.newInstance(tdata.typeId.toInt()),
                tdata.name
            )
        }
        requireView().findViewById<MViewPager>(R.id.vp_fragment_auction).adapter = fragmentAdapter
        // Raising the limit to the page count keeps all three pages alive when the user swipes
        // between them.
        requireView().findViewById<MViewPager>(R.id.vp_fragment_auction).offscreenPageLimit =
            fragmentAdapter.fragmentSize
        // The pager opens on index 1, the second tab.
        requireView().findViewById<MViewPager>(R.id.vp_fragment_auction).currentItem = 1
    }

    private fun postSortType(type: Int) {
        LiveEventBus.get<Any>(AUCTION_SORT_TYPE).post(type)
        setFilterLayoutGone()
        // Any type other than 2 or 3 shows the end-time label.
        requireView().findViewById<TextView>(R.id.filter_name_fragment_auction).text =
            when (type) {
                1 -> getString(R.string.end_auction_time)
                2 -> getString(R.string.price_higher)
                3 -> getString(R.string.price_lower)
                else -> getString(R.string.end_auction_time)
            }
    }

    private fun setFilterLayoutGone() {
        // Resetting the flag keeps it in line with the hidden views, so the next header click
        // opens the panel.
        mShowFilter = false
        requireView().findViewById<ConstraintLayout>(R.id.cst_filter_fragment_auction).visibility =
            View.GONE
        requireView().findViewById<View>(R.id.view_bg_auction_fragment).visibility = View.GONE
    }


    override fun onResume() {
        super.onResume()
        // Counts are requested again each time the fragment returns to the foreground.
        mViewModel?.getMyAuctionNav()
    }

    companion object {
        /**
         * Event bus keys shared with other senders and receivers, so their string values must
         * match.
         */
        const val AUCTION_REFRESH_NUMBERS = "auction_refresh_numbers"
        const val AUCTION_SORT_TYPE = "auction_sort_type"
    }

}
