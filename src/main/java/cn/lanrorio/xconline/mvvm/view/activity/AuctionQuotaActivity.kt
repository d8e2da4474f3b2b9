/*
 * Shows the user's auction quota as three totals in the header and a pager of three
 * AuctionQuotaListFragment pages (all, increases, decreases), chosen by index. onResume asks
 * AuctionQuotaViewModel for the quota each time the screen comes back. The subscribeUi observer
 * then fills the header and keeps the refundable amount for the refund screen. Taps in the header
 * open the top-up, refund and occupied-quota screens.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.MyFragmentAdapter
import cn.lanrorio.xconline.data.MyAuctionQuotaData
import cn.lanrorio.xconline.extentions.startActivity
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import cn.lanrorio.xconline.mvvm.view.fragment.AuctionQuotaListFragment
import cn.lanrorio.xconline.mvvm.viewmodel.AuctionQuotaViewModel

/**
 * 我的额度
 */
class AuctionQuotaActivity : BaseActivity<AuctionQuotaViewModel>() {

  /**
   * Refundable quota from the latest data. It stays 0 until the first result arrives, so a refund
   * tap before then passes 0.
   */
  private var mKTQuota = 0

  /**
   * Order matters: each fragment gets index 0, 1 or 2, and these match the pages the radio buttons
   * select.
   */
  private val tabData = mutableListOf("全部明细", "额度增加", "额度减少")

  private fun setVP() {
    val manager = supportFragmentManager
    val myFragmentPagerAdapter = MyFragmentAdapter(manager)
    tabData.forEachIndexed { index, s ->
      myFragmentPagerAdapter.addFragment(AuctionQuotaListFragment.newInstance(index), s)
    }
    findViewById<ViewPager>(R.id.vp_auction_quota).adapter = myFragmentPagerAdapter
    // The limit equals the page count (3), so all pages stay built while the user switches between
    // them.
    findViewById<ViewPager>(R.id.vp_auction_quota).offscreenPageLimit =
        myFragmentPagerAdapter.fragmentSize
    findViewById<ViewPager>(R.id.vp_auction_quota).currentItem = 0
  }

  override fun initWidget() {
    super.initWidget()
    // The tapped view is matched by identity against the same IDs, looked up again.
    val l = View.OnClickListener { v: View ->
      when (v) {
        findViewById<TextView>(R.id.filling_quota_auction_quota) -> {
          startActivity(FillingQuotaActivity::class.java)
        }
        findViewById<TextView>(R.id.refund_auction_quota) -> {
          // The refund screen reads the amount under the key "kt_quota".
          startActivityWithBundle(QuotaRefundActivity::class.java, Bundle().apply { putInt("kt_quota", mKTQuota) })
        }
        findViewById<View>(R.id.quota_details_auction_quota) -> {
          startActivity(QuotaOccupyListActivity::class.java)
        }
      }
    }
    setOnClickListener(
        findViewById(R.id.filling_quota_auction_quota),
        findViewById(R.id.refund_auction_quota),
        findViewById(R.id.quota_details_auction_quota),
        listener = l
    )

    findViewById<RadioGroup>(R.id.rg_auction_quota).setOnCheckedChangeListener { _, id ->
      when (id) {
        R.id.rb_all_details -> findViewById<ViewPager>(R.id.vp_auction_quota).currentItem = 0
        R.id.rb_quota_inc -> findViewById<ViewPager>(R.id.vp_auction_quota).currentItem = 1
        R.id.rb_quota_dec -> findViewById<ViewPager>(R.id.vp_auction_quota).currentItem = 2
      }
    }
    setVP()
  }

  override fun onResume() {
    super.onResume()
    // Reloads on every return, for example after the top-up or refund screen closes, so the header
    // stays current.
    mViewModel?.getMyQuota()
  }

  override fun providerLayoutId() = R.layout.activity_auction_quota

  override fun providerViewModel() = AuctionQuotaViewModel::class.java

  override fun subscribeUi() {
    super.subscribeUi()
    mViewModel?.mMyAuctionQuotaData?.observe(this, Observer<MyAuctionQuotaData> { data ->
      mKTQuota = data.kt_quota
      findViewById<TextView>(R.id.available_quota).text = data.ky_quota.toString()
      findViewById<TextView>(R.id.returnable_quota).text = data.kt_quota.toString()
      findViewById<TextView>(R.id.hold_quota).text = data.zy_quota.toString()
    })
  }

  override fun providerToolbar(): Toolbar? {
    return findViewById(R.id.top_toolbar)
  }

  override fun providerTitle() = R.string.auction_quota

  override fun setHomeAsUpEnabled() = true

}
