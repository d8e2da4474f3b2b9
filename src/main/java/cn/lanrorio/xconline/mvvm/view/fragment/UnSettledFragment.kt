/*
 * Shows auction-entrust records that did not settle, split across five filter tabs and a pager of
 * list fragments. newInstance stores an AuctionEntrustUpload in the arguments, and getBundleData
 * reads it back. setVP then uses its type to build one list page per tab, with nodeal_type set to
 * the tab index. changeTab keeps the highlighted label and the pager page in step.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.MyFragmentAdapter
import cn.lanrorio.xconline.data.AuctionEntrustUpload
import cn.lanrorio.xconline.extentions.getColor
import cn.lanrorio.xconline.mvvm.viewmodel.AuctionEntrustViewModel
import cn.lanrorio.xconline.widget.MViewPager

class UnSettledFragment : BaseFragment<AuctionEntrustViewModel>() {
    /**
     * Tab labels in the same order as tabData and the pager pages, so a position in this list is
     * also a page index.
     */
    private lateinit var mTabViews: List<TextView>
    /**
     * Set only by getBundleData; if the fragment has no arguments it stays uninitialized, and
     * setVP throws when it reads uploadData.type.
     */
    private lateinit var uploadData: AuctionEntrustUpload
    private var tabData = listOf("全部", "流标", "撤标", "不支付", "下架")

    override fun providerLayoutId(): Int = R.layout.fragment_un_settled
	
	override fun providerViewModel(): Class<AuctionEntrustViewModel> = AuctionEntrustViewModel::class.java

    override fun getBundleData() {
        arguments?.apply {
            // The cast throws if the key is missing or holds another type, so the fragment must be
            // created through newInstance.
            uploadData = this.getSerializable("AUCTION_ENTRUST_UPLOAD") as AuctionEntrustUpload
        }
    }

    private fun changeTab(index: Int) {
        requireView().findViewById<MViewPager>(R.id.vp_un_settled).currentItem = index
        // The selected label gets the color_FF5353 text and a stroked background, and every other
        // label is reset to color_1A1A1A on plain white, so after a tab click exactly one tab
        // looks active.
        mTabViews.forEachIndexed { i, textView ->
            if (i == index) {
                textView.setTextColor(getColor(R.color.color_FF5353))
                textView.setBackgroundResource(R.drawable.bg_stroke_ff5353_white_14dp)
            } else {
                textView.setTextColor(getColor(R.color.color_1A1A1A))
                textView.setBackgroundResource(R.drawable.bg_rad_ffffff_14dp)
            }
        }
    }

    override fun initWidget() {
        super.initWidget()
        mTabViews = listOf(
            requireView().findViewById(R.id.tab_one_un_settled),
            requireView().findViewById(R.id.tab_two_un_settled),
            requireView().findViewById(R.id.tab_three_un_settled),
            requireView().findViewById(R.id.tab_four_un_settled),
            requireView().findViewById(R.id.tab_five_un_settled))
        val imageTextClick = object : View.OnClickListener {
            override fun onClick(v: View) {
                if (v == requireView().findViewById<TextView>(R.id.tab_one_un_settled)) {//全部
                    changeTab(0)
                } else if (v == requireView().findViewById<TextView>(R.id.tab_two_un_settled)) {//流标
                    changeTab(1)
                } else if (v == requireView().findViewById<TextView>(R.id.tab_three_un_settled)) {//撤标
                    changeTab(2)
                } else if (v == requireView().findViewById<TextView>(R.id.tab_four_un_settled)
                ) {
                    changeTab(3)
                }else if (v == requireView().findViewById<TextView>(R.id.tab_five_un_settled)
                ) {
                    changeTab(4)
                }
            }
        }
        setOnClickListener(
            requireView().findViewById<TextView>(R.id.tab_one_un_settled),
            requireView().findViewById<TextView>(R.id.tab_two_un_settled),
            requireView().findViewById<TextView>(R.id.tab_three_un_settled),
            requireView().findViewById<TextView>(R.id.tab_four_un_settled),
            requireView().findViewById<TextView>(R.id.tab_five_un_settled),
             listener=imageTextClick)
        // Called after the tab views are wired; it reads uploadData, so getBundleData must already
        // have run.
        setVP()
    }

    private fun setVP() {
        val adapter = MyFragmentAdapter(childFragmentManager)
        tabData.forEachIndexed { index, tabName ->
            val upload = AuctionEntrustUpload().apply {
                type = uploadData.type
                nodeal_type = index
            }
            adapter.addFragment(MyAuctionEntrustListFragment.newInstance(upload), tabName)
        }
        requireView().findViewById<MViewPager>(R.id.vp_un_settled).apply {
            this.adapter = adapter
            // The offscreen limit comes from the adapter's fragmentSize, so nearby filter pages
            // are kept rather than rebuilt.
            offscreenPageLimit = adapter.fragmentSize
            currentItem = 0
        }
    }

    companion object {
        fun newInstance(data: AuctionEntrustUpload): UnSettledFragment {
            val fragment = UnSettledFragment()
            Bundle().also {
                // Stored as a Serializable under the same key that getBundleData reads.
                it.putSerializable("AUCTION_ENTRUST_UPLOAD", data)
                fragment.arguments = it
            }
            return fragment
        }
    }
}
