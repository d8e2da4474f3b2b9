/*
 * Shows a four-tab pager of filtered listings, where each page is a FilterListChildFragment built
 * from its own copy of the search criteria received in the arguments, with navtype set to the tab
 * position plus one. getBundleData reads those criteria, the start tab and the title. initWidget
 * wires the clicks and builds the pager. loadData asks the view model for a default tab only when
 * no start tab was given, and subscribeUi moves to the tab whose navtype comes back. changeTab
 * keeps the pager page and the tab highlighting in step, and the layout toggle and filter button
 * only post events on LiveEventBus.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.os.Bundle
import android.widget.TextView

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.MyFragmentAdapter
import cn.lanrorio.xconline.data.ScreenUploadData
import cn.lanrorio.xconline.extentions.getColor
import cn.lanrorio.xconline.mvvm.viewmodel.ClassifyViewModel

import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.android.synthetic.main.fragment_filter_list.*

class FilterListFragment : BaseFragment<ClassifyViewModel>() {

    companion object {
        const val SCREEN_UPLOAD_DATA = "screen_upload_data"

        /**
         * Packs the criteria, start tab and title into the arguments; index defaults to 0, which
         * makes loadData request the default tab.
         */
        fun newInstance(
            data: ScreenUploadData,
            index: Int = 0,
            typeName: String
        ): FilterListFragment {
            return FilterListFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable(SCREEN_UPLOAD_DATA, data)
                bundle.putInt("type_index", index)
                bundle.putString("type_title", typeName)
                arguments = bundle
            }
        }
    }

    // Start tab from the arguments; 0 means the view model chooses the tab.
    private var mIndex = 0

    // Order must match tabData and the pager pages, because changeTab matches them by index.
    private lateinit var mTabViews: MutableList<TextView>

    // Page order; page i is built with navtype i + 1, so "成交" gets navtype 4.
    private var tabData = mutableListOf("竞买", "预展", "一口价", "成交")

    private var mScreenUploadData = ScreenUploadData()

    // Flipped by the screen icon and posted as-is on "change_layout".
    private var mLinearOrGrid = true

    private var mTitle = ""

    //显示曲线走势
    private var mShowCurve = false

    // Only ever set to true, by the "no_curve_data" event.
    private var mNoCurveData = false

    // Example: changeTab(2) shows page 2 and gives the third tab red text and a red outline, while
    // the other three get dark text on white.
    private fun changeTab(position: Int) {
        vp_filter_list_fragment.currentItem = position
        mTabViews.forEachIndexed { index, textView ->
            if (index == position) {
                textView.setTextColor(getColor(R.color.color_FF5353))
                textView.setBackgroundResource(R.drawable.bg_stroke_ff5353_white_14dp)
            } else {
                textView.setTextColor(getColor(R.color.color_1A1A1A))
                textView.setBackgroundResource(R.drawable.bg_rad_ffffff_14dp)
            }
        }
    }

    private fun setVP() {
        val adapter = MyFragmentAdapter(childFragmentManager)

        tabData.forEachIndexed { index, s ->
            val viewType = index + 1
            // A new object per page, so pages share no mutable criteria; only navtype differs
            // between them.
            ScreenUploadData().apply {
                navtype = viewType
                typeId = mScreenUploadData.typeId
                search_typeId = mScreenUploadData.search_typeId
                kword = mScreenUploadData.kword
                gid = mScreenUploadData.gid
                price_sort = mScreenUploadData.price_sort
                asg_score = mScreenUploadData.asg_score
                extinfo = mScreenUploadData.extinfo
            }.run {
                adapter.addFragment(FilterListChildFragment.newInstance(this), s)
            }
        }
        vp_filter_list_fragment.adapter = adapter
        // Keeps up to fragmentSize neighbouring pages loaded instead of recreating them on swipe.
        vp_filter_list_fragment.offscreenPageLimit = adapter.fragmentSize
        vp_filter_list_fragment.currentItem = 0

        // A nonzero start tab is selected here; start tab 3 also turns on mShowCurve.
        if (mIndex != 0) {
            changeTab(mIndex)
            if (mIndex == 3) {
                //打开成交曲线走势
                mShowCurve = true
            }
        }

    }

    // Merges the incoming criteria over the defaults. Zero ids, empty kword or asg_score, and
    // price_sort 1 count as unset and leave the current value, while extinfo is always copied.
    // Example: an incoming price_sort of 1 is ignored, but 2 replaces it.
    override fun getBundleData() {
        arguments?.let {
            (it.getSerializable(SCREEN_UPLOAD_DATA) as? ScreenUploadData)?.let { aResults ->
                with(mScreenUploadData) {
                    if (aResults.typeId != 0) typeId = aResults.typeId
                    if (aResults.kword.isNotEmpty()) kword = aResults.kword
                    if (aResults.gid != 0) gid = aResults.gid
                    if (aResults.search_typeId != 0) search_typeId = aResults.search_typeId
                    if (aResults.price_sort != 1) price_sort = aResults.price_sort
                    if (aResults.asg_score.isNotEmpty()) asg_score = aResults.asg_score
                    extinfo = aResults.extinfo
                }
            }
            mIndex = it.getInt("type_index", 0)
            mTitle = it.getString("type_title", "")
        }
    }

    override fun initWidget() {
        super.initWidget()
        // Assigned before setVP runs, because setVP may call changeTab, which reads this lateinit
        // list.
        mTabViews = mutableListOf(
            tab_auction_filter_list, tab_preview_filter_list,
            tab_shopping_filter_list, tab_soled_filter_list
        )
        setOnClickListener(
            tab_auction_filter_list, tab_preview_filter_list,
            tab_shopping_filter_list, tab_soled_filter_list,
            iv_screen_filter_list, ll_filter_filter_list,
            curve_zxt
        ) {
            when (it) {
                tab_auction_filter_list -> {
                    changeTab(0)
                }
                tab_preview_filter_list -> {
                    changeTab(1)
                }
                tab_shopping_filter_list -> {
                    changeTab(2)
                }
                tab_soled_filter_list -> {
                    changeTab(3)
                }
                iv_screen_filter_list -> {
                    // Example: true becomes false, the tabular icon is shown and false is posted.
                    mLinearOrGrid = !mLinearOrGrid
                    iv_screen_filter_list.setImageResource(
                        if (mLinearOrGrid) R.drawable.ic_screen_matrix else R.drawable.ic_screen_tabular
                    )
                    LiveEventBus.get<Any>("change_layout").post(mLinearOrGrid)
                }
                ll_filter_filter_list -> {
                    LiveEventBus.get<Any>("open_filter_layout").post(true)
                }
            }
        }
        setVP()
    }

    override fun loadData() {
        super.loadData()
        // Skipped when a start tab was given, so the default tab can't override it.
        if (mIndex == 0) {
            mViewModel?.getNavDefaultData(
                mScreenUploadData.kword,
                mScreenUploadData.typeId
            )
        }
    }

    override fun subscribeUi() {
        super.subscribeUi()
        LiveEventBus.get("no_curve_data", Boolean::class.java).observe(this, {
            // A false value leaves the flag as it is.
            if (it) mNoCurveData = true
        })
        mViewModel?.getMNavDefaultData()?.observe(this, {
            // navtype is 1-based; navtype 2 selects tab 1, "预展".
            changeTab(it.navtype - 1)
        })
    }

    override fun providerViewModel(): Class<ClassifyViewModel> = ClassifyViewModel::class.java

    override fun providerLayoutId(): Int = R.layout.fragment_filter_list

}
