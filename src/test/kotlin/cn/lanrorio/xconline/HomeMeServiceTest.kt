/*
 * Drives MainActivity's home, me and service tabs against the StubServer that AppHost.start brings
 * up. Each test compares what a tab shows or opens with rows read from the server's tables. It
 * launches the main screen, optionally taps a bottom-navigation tab, then clicks views and
 * inspects the intents the activity started through Robolectric's shadow. Tests that need an
 * account call AppHost.login before launching, so the tab loads that user's data. Server rows are
 * looked up by uid 10001, the account whose figures the me tab is expected to show.
 */
package cn.lanrorio.xconline

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.lanrorio.xconline.app.SpHelper
import cn.lanrorio.xconline.args.WebArgs
import cn.lanrorio.xconline.enum_.MyOrderType
import cn.lanrorio.xconline.mvvm.view.activity.*
import cn.lanrorio.xconline.mvvm.viewmodel.MallViewModel
import cn.lanrorio.xconline.mvvm.viewmodel.MyOrderViewModel
import cn.lanrorio.xconline.widget.BannerPagerLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.net.URL

/** The main screen's home, me and service tabs against the stand-in, each job from the app's start. */
@RunWith(RobolectricTestRunner::class)
class HomeMeServiceTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = AppHost.start()
        // Stores the protocol agreement before any launch, so every test starts with it already
        // accepted.
        SpHelper.instance.saveAgreeProtocol(true)
    }

    @After
    fun stopServer() = AppHost.stop(server)

    /** The main screen as the launcher opens it, on the tab reached by tapping [tab]. */
    private fun main(tab: Int = R.id.nav_home): MainActivity {
        // For nav_home no tap follows, and the activity is returned as launched.
        val activity = AppHost.launch(MainActivity::class.java)
        if (tab != R.id.nav_home) AppHost.click(activity, tab)
        return activity
    }

    /**
     * Lists only the row views the RecyclerView currently has attached. These are the laid-out
     * rows, not every adapter item.
     */
    private fun rows(activity: Activity, id: Int) = activity.findViewById<RecyclerView>(id).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

    /** The screen [from] started last: its class and intent. */
    private fun started(from: Activity): Intent = shadowOf(from).nextStartedActivity ?: error("nothing started")

    /**
     * Throws NoSuchElementException when the users table holds no row with uid 10001.
     */
    private fun user() = server.table("users").first { it["uid"].asInt == 10001 }

    @Test
    fun homeBannerShowsTheServersBannersAndOpensItsLot() {
        val activity = main()
        val banner = activity.findViewById<BannerPagerLayout>(R.id.banner_home)
        // The indicator text "1/2" is expected on the banner. On failure, the message prints every
        // text found under the banner.
        assertTrue(AppHost.texts(banner).toString(), AppHost.texts(banner).contains("1/2"))
        ((banner.getChildAt(0) as ViewPager).getChildAt(0)).performClick()
        val details = AppHost.follow(activity, AuctionDetailsActivity::class.java)
        val lot = server.table("lots").first { it["gid"].asInt == 1 }
        // The details screen is expected to show lot 1's goods_number with a "#" in front.
        assertTrue(AppHost.texts(details.window.decorView).contains("#" + lot["goods_number"].asString))
    }

    @Test
    fun homeHotSessionsOpenTheirSession() {
        val activity = main()
        val hot = rows(activity, R.id.rv_hot_home)
        assertTrue(AppHost.texts(hot[0]).contains("第三套人民币精品专场"))
        hot[0].performClick()
        val intent = started(activity)
        assertEquals(HotAuctionGoodsActivity::class.java.name, intent.component?.className)
        // The session id and title travel as string extras named id and title.
        assertEquals("1", intent.getStringExtra("id"))
        assertEquals("第三套人民币精品专场", intent.getStringExtra("title"))
    }

    @Test
    fun homeRecommendedLoadsTheNextPage() {
        val activity = main()
        val list = activity.findViewById<RecyclerView>(R.id.rv_recommend_home)
        // The first page of recommendations holds 10 items.
        assertEquals(10, list.adapter!!.itemCount)
        AppHost.loadMore(activity.findViewById(R.id.srl_home))
        val all = server.table("lots").size + server.table("goods").size
        // After one load-more the count must grow past 10 but never exceed the lots and goods rows
        // combined. For example, a server with 25 such rows allows 11 to 25 items.
        assertTrue("${list.adapter!!.itemCount} of $all", list.adapter!!.itemCount in 11..all)
    }

    @Test
    fun homeTrendOpensItsPage() {
        val activity = main()
        val trends = rows(activity, R.id.rv_trends_home)
        assertTrue(AppHost.texts(trends[0]).contains("平台春季拍卖会公告"))
        trends[0].performClick()
        // Idles first so the click's work has run before the started activity is followed.
        AppHost.idle()
        val page = AppHost.follow(activity, WebActivity::class.java)
        assertTrue(AppHost.viewWithText(page.window.decorView, "平台春季拍卖会公告") != null)
        // The trend body reaches the WebView through loadDataWithBaseURL, so the shadow's last
        // data string holds the HTML.
        val shown = shadowOf(page.findViewById<WebView>(R.id.wb_content)).lastLoadDataWithBaseURL.data
        assertTrue(shown, shown.contains("春季拍卖会将于下月开幕, 欢迎委托."))
    }

    @Test
    fun homeShowsTheUnreadDotAndCartCount() {
        AppHost.login()
        // The cart item is added through MallViewModel before the main screen opens, so the
        // screen's first load already counts it.
        MallViewModel().addCart(101, 1)
        AppHost.idle()
        val activity = main()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.msg_dot_home).visibility)
        val carts = server.table("carts").count { it["uid"].asInt == 10001 }
        // The badge text must equal the number of carts rows for uid 10001.
        assertEquals(carts.toString(), activity.findViewById<TextView>(R.id.cart_num_home).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cart_num_home).visibility)
    }

    @Test
    fun meShowsTheServersFigures() {
        AppHost.login()
        val activity = main(R.id.nav_me)
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertEquals("藏友一号", text(R.id.user_name))
        assertEquals("客户编号：10001", text(R.id.user_number))
        // The balance is compared as a double within 0.001, so the text may be formatted as either
        // 12.50 or 12.5.
        assertEquals(user()["balance"].asDouble, text(R.id.balance_me).toDouble(), 0.001)
        assertEquals(user()["favs"].asJsonArray.size().toString(), text(R.id.number_follow))
        // A verified user's real-name entry shows the verified text and is disabled.
        assertEquals(activity.getString(R.string.verified), text(R.id.to_real_name))
        assertFalse(activity.findViewById<View>(R.id.to_real_name).isEnabled)
        assertEquals("0", text(R.id.numberCarShop))
    }

    @Test
    fun meEntriesOpenTheirScreens() {
        AppHost.login()
        val activity = main(R.id.nav_me)
        val entries = listOf(
            R.id.head_me to UserProfileActivity::class.java, R.id.number_follow to MyFavActivity::class.java,
            R.id.number_biding to MyBidingListActivity::class.java, R.id.number_not_biding to MyBidingListActivity::class.java,
            R.id.number_history to MyViewHistoryActivity::class.java, R.id.view_balance_me to MyAccountActivity::class.java,
            R.id.view_quota_me to AuctionQuotaActivity::class.java, R.id.customer_service_me to WebActivity::class.java,
            R.id.unpaid_me to MyOrderActivity::class.java, R.id.received_me to MyOrderActivity::class.java,
            R.id.setting_me to SettingActivity::class.java, R.id.my_all_entrust to MyAuctionEntrustActivity::class.java,
            R.id.unsettled_me to MyAuctionEntrustActivity::class.java, R.id.collection_me to MyShoppingEntrustActivity::class.java,
            R.id.settlement_me to MyEntrustSettleActivity::class.java, R.id.cstCarShop to ShopCartActivity::class.java
        )
        // Every click is followed by started, which pops one intent from the shadow. This pairs
        // opened[i] with entries[i], and a click that starts nothing fails at once.
        val opened = entries.map { (id, _) -> AppHost.click(activity, id); started(activity) }
        assertEquals(entries.map { it.second.name }, opened.map { it.component?.className })
        // Indices 2 and 3 are the bidding and not-bidding entries. The default of -1 makes a
        // missing extra fail the test.
        assertEquals(listOf(1, 0), opened.subList(2, 4).map { it.getIntExtra("intent_biding_type", -1) })
        // Indices 8 and 9 are the unpaid and received entries; their order_type extras carry the
        // MyOrderType values.
        assertEquals(listOf(MyOrderType.UNPAID.type, MyOrderType.RECEIVED.type), opened.subList(8, 10).map { it.getIntExtra("order_type", -1) })
        // Indices 11 and 12 are the all-entrust and unsettled entries, which send auction_type 0
        // and 4.
        assertEquals(listOf(0, 4), opened.subList(11, 13).map { it.getIntExtra("auction_type", -1) })
    }

    @Test
    fun serviceFillsTheFaqTabsAndItsShortcutsOpenTheirScreens() {
        AppHost.login()
        val activity = main(R.id.nav_service)
        val pager = activity.findViewById<ViewPager>(R.id.vp_common_problem)
        val texts = AppHost.texts(pager)
        // All four questions are expected among the pager's texts. On failure, the message lists
        // what was found.
        assertTrue(texts.toString(), texts.containsAll(listOf("如何委托拍卖?", "结算需要多久?", "什么是参拍额度?", "代理出价怎么用?")))
        AppHost.click(activity, R.id.tab_auction_service_fragment)
        // Tapping a tab moves the FAQ pager: the auction tab to page 1 and the sell tab back to
        // page 0.
        assertEquals(1, pager.currentItem)
        AppHost.click(activity, R.id.tab_sell_service_fragment)
        assertEquals(0, pager.currentItem)
        (AppHost.viewWithText(pager, "如何委托拍卖?")!!.parent as View).performClick()
        assertEquals(server.baseUrl() + "faq/1", WebArgs.deserializeFrom(started(activity)).url)

        val shortcuts = listOf(R.id.address_service, R.id.account_service, R.id.msg_service, R.id.customer_service, R.id.entrust_service, R.id.asg_service)
        // Uses the same pop-per-click pairing as the me entries, so opened[i] is the intent from
        // shortcuts[i].
        val opened = shortcuts.map { AppHost.click(activity, it); started(activity) }
        assertEquals(listOf(WebActivity::class.java, WebActivity::class.java, MessageCenterActivity::class.java, WebActivity::class.java,
            EntrustSellActivity::class.java, ASGEntrustActivity::class.java).map { it.name }, opened.map { it.component?.className })
        // The first two shortcuts open WebActivity on the server pages app/gsdz and app/gszh.
        assertEquals(listOf(server.baseUrl() + "app/gsdz", server.baseUrl() + "app/gszh"), opened.take(2).map { WebArgs.deserializeFrom(it).url })
    }

    @Test
    fun companyAddressPageLoadsFromTheServer() {
        AppHost.login()
        val activity = main(R.id.nav_service)
        AppHost.click(activity, R.id.address_service)
        val page = AppHost.follow(activity, WebActivity::class.java)
        assertTrue(AppHost.viewWithText(page.window.decorView, "公司地址") != null)
        // Unlike the trend page, this page is loaded by URL, so the test fetches that URL itself
        // to read the served HTML.
        val url = shadowOf(page.findViewById<WebView>(R.id.wb_content)).lastLoadedUrl
        val html = String(URL(url).readBytes())
        assertTrue(html, html.contains("北京市朝阳区建国路 1 号") && html.contains("周一至周五 9:00-18:00"))
    }

    @Test
    fun orderBadgesAreHiddenAtZero() {
        AppHost.login()
        val activity = main(R.id.nav_me)
        val badges = listOf(R.id.unpaid_num_me, R.id.unpaid_undelivery_me, R.id.unreceived_num_me).map { activity.findViewById<TextView>(it) }
        // The unpaid badge is expected to count the orders of uid 10001 that have status 1.
        val unpaid = server.table("orders").filter { it["uid"].asInt == 10001 && it["status"].asInt == 1 }
        // Only the unpaid badge is visible at first. The other two are GONE, as expected for a
        // zero count.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), badges.map { it.visibility })
        assertEquals(unpaid.size.toString(), badges[0].text.toString())

        // Cancels every unpaid order through MyOrderViewModel, which brings the unpaid count to
        // zero.
        unpaid.forEach { MyOrderViewModel().offOrder(it["order_id"].asInt) }
        AppHost.idle()
        // Switching to home and back to me is expected to reload the badges. The same TextViews
        // found earlier are then read again.
        AppHost.click(activity, R.id.nav_home)
        AppHost.click(activity, R.id.nav_me)
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), badges.map { it.visibility })
    }
}
