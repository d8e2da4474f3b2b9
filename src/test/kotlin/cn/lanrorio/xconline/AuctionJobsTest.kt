/*
 * Robolectric tests that drive the auction, bidding, proxy-bid, quota and payment screens against
 * a StubServer, started before each test and stopped after it. Each test launches real activities
 * through AppHost, clicks and types into them, and then checks two sides: the texts the screens
 * show and the JSON rows the server keeps, read through server.table. The expected figures follow
 * from the server's starting data, such as user 10001 with quota 20000. Each test therefore
 * assumes a fresh server, signed in with the account AppHost.login uses by default.
 */
package cn.lanrorio.xconline

import android.app.Activity
import android.content.Intent
import android.graphics.PixelFormat
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager.widget.ViewPager
import cn.lanrorio.xconline.AppHost.tap
import cn.lanrorio.xconline.AppHost.type
import cn.lanrorio.xconline.app.SpHelper
import cn.lanrorio.xconline.app.UserManager
import cn.lanrorio.xconline.args.DETAILS_TYPE_AUCTION
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.mvvm.view.activity.AuctionDetailsActivity
import cn.lanrorio.xconline.mvvm.view.activity.AuctionQuotaActivity
import cn.lanrorio.xconline.mvvm.view.activity.CashierActivity
import cn.lanrorio.xconline.mvvm.view.activity.EnsureOrderActivity
import cn.lanrorio.xconline.mvvm.view.activity.FillingQuotaActivity
import cn.lanrorio.xconline.mvvm.view.activity.HotAuctionActivity
import cn.lanrorio.xconline.mvvm.view.activity.HotAuctionGoodsActivity
import cn.lanrorio.xconline.mvvm.view.activity.MainActivity
import cn.lanrorio.xconline.mvvm.view.activity.MyBidingListActivity
import cn.lanrorio.xconline.mvvm.view.activity.NewDealActivity
import cn.lanrorio.xconline.mvvm.view.activity.OfferPriceListActivity
import cn.lanrorio.xconline.mvvm.view.activity.PaySuccessActivity
import cn.lanrorio.xconline.mvvm.view.activity.QuotaOccupyListActivity
import cn.lanrorio.xconline.mvvm.view.activity.QuotaRefundActivity
import cn.lanrorio.xconline.mvvm.view.activity.SelectDeliveryMethodActivity
import cn.lanrorio.xconline.mvvm.viewmodel.AuctionDetailsViewModel
import cn.lanrorio.xconline.widget.QuotaNotEnoughDialog
import com.google.gson.JsonObject
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import java.util.concurrent.TimeUnit

/** The auction and bidding jobs, each run from the screen the app opens, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuctionJobsTest {
    /**
     * startServer sets this for each test, and the helpers read its tables to check what the
     * screens sent.
     */
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        // AppHost.start points the app's base URL at this server and runs I/O work on the calling
        // thread.
        server = AppHost.start()
    }

    /**
     * stop also signs out, clears stored settings and resets the RxJava hooks, so no test sees
     * another test's user or timers.
     */
    @After
    fun stopServer() = AppHost.stop(server)

    private fun texts(a: Activity) = AppHost.texts(a.window.decorView)

    /**
     * Returns the dialog shown last, whichever screen opened it, and throws when none was shown.
     */
    private fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /**
     * Opens the details page for gid as an auction lot, using the intent that DetailsArgs builds.
     */
    private fun details(gid: Int) =
        AppHost.launch(AuctionDetailsActivity::class.java, DetailsArgs(gid, DETAILS_TYPE_AUCTION).intent(RuntimeEnvironment.getApplication()))

    private fun button(a: Activity) = a.findViewById<TextView>(R.id.offer_agent_auction_details).text.toString()

    /**
     * Returns the first row of the named server table whose key field equals id. first throws when
     * no row matches, which fails the test.
     */
    private fun row(table: String, key: String, id: Int): JsonObject = server.table(table).first { it.get(key).asInt == id }

    /**
     * The newest bid is the last element of the lot's bids array, which is how the tests read a
     * bid just placed.
     */
    private fun lastBid(gid: Int) = row("lots", "gid", gid).getAsJsonArray("bids").last().asJsonObject

    /**
     * 10001 is the uid of the default AppHost.login account, whose quota, balance, reminders and
     * favs the tests check.
     */
    private fun user() = row("users", "uid", 10001)

    /**
     * getItem must return the fragment the pager already holds, because requireView throws when
     * that fragment has no view.
     */
    private fun page(pager: ViewPager, i: Int): View = (pager.adapter as FragmentPagerAdapter).getItem(i).requireView()

    /**
     * A bid on lot 1 is placed through the view model before the main screen opens, so lot 1 is
     * one of the two lots counted under the bid tab.
     */
    @Test
    fun auctionTabListsMyLotsSortsThemAndTogglesBellAndHeart() {
        SpHelper.instance.saveAgreeProtocol(true)
        AppHost.login()
        AuctionDetailsViewModel().offerPrice(1, 900, "藏友一号")
        AppHost.idle()
        val main = AppHost.launch(MainActivity::class.java)
        AppHost.click(main, R.id.nav_auction)
        AppHost.click(main, R.id.tab_one_tab_layout)
        val pager = main.findViewById<ViewPager>(R.id.vp_fragment_auction)
        fun rows(i: Int) = page(pager, i).findViewById<RecyclerView>(R.id.rv_auction_list)
        // Only texts starting with "19" are kept, and in these lists those are the lot titles.
        fun names(i: Int) = AppHost.texts(rows(i)).filter { it.startsWith("19") }
        assertEquals(listOf("出价", "(2)", "关注", "(1)", "委托", "(0)"), AppHost.texts(main.findViewById(R.id.view_tab_layout)))
        assertEquals(listOf("1960年枣红1角", "1960年2元车工"), names(0))
        assertEquals(listOf("1960年2元车工"), names(1))

        AppHost.click(main, R.id.filter_fragment_auction)
        // Sorting by higher price swaps the order of the two bid lots.
        AppHost.click(main, R.id.rb_price_higher_auction_fragment)
        assertEquals(listOf("1960年2元车工", "1960年枣红1角"), names(0))

        // getChildAt counts laid-out rows, so index 1 is the second row after sorting. Its bell
        // must add lot 1 to the user's reminders.
        rows(0).getChildAt(1).findViewById<View>(R.id.msg_open_item_auction).performClick()
        AppHost.idle()
        assertTrue(user().getAsJsonArray("reminders").any { it.asInt == 1 })

        AppHost.click(main, R.id.tab_two_tab_layout)
        // The single followed row is lot 3. Its heart unfollows it, and the follow count in the
        // tab bar drops from 1 to 0.
        rows(1).getChildAt(0).findViewById<View>(R.id.msg_open_item_auction).performClick()
        AppHost.idle()
        assertEquals("取消关注成功", AppHost.toast())
        assertTrue(user().getAsJsonArray("favs").none { it.asInt == 3 })
        assertEquals(listOf("出价", "(2)", "关注", "(0)", "委托", "(0)"), AppHost.texts(main.findViewById(R.id.view_tab_layout)))
    }

    /**
     * Lot 1 starts at 850, led by another bidder with a ¥50 step, so the suggested bid is 900
     * against a quota of 13500. Bidding 900 takes it from the quota, 13500 − 900 = 12600, and the
     * next suggestion becomes 950.
     */
    @Test
    fun lotDetailsShowTheLotAndABidLeads() {
        AppHost.login()
        val screen = details(1)
        val before = texts(screen)
        assertTrue(before.toString(), before.containsAll(listOf("#A0001", "竞价", "850", "藏友8848", "¥50", "竞买额度13500", "900")))
        assertEquals("出价", button(screen))

        AppHost.click(screen, R.id.offer_agent_auction_details)
        assertEquals("出价成功", AppHost.toast())
        // The stored bid must carry the signed-in uid, the price and the nickname the page uses by
        // default.
        assertEquals(listOf(10001, 900, "藏友一号"), lastBid(1).let { listOf(it["uid"].asInt, it["price"].asInt, it["unick"].asString) })
        val after = texts(screen)
        assertTrue(after.toString(), after.containsAll(listOf("领先", "900", "藏友一号", "竞买额度12600", "950")))
    }

    @Test
    fun previewLotShowsTheBiddingControlsOnceItOpens() {
        AppHost.login()
        val screen = details(5)
        // The bidding bar stays hidden while lot 5 has not opened.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.bottom_parent_auction_details).visibility)
        // The test moves stime 86400 earlier so that the lot counts as open, and the resume call
        // makes the screen load the lot again.
        row("lots", "gid", 5).addProperty("stime", row("lots", "gid", 5)["stime"].asLong - 86400)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen)
        AppHost.idle()
        assertEquals("竞价", screen.findViewById<TextView>(R.id.sell_type_auction_details).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.bottom_parent_auction_details).visibility)
    }

    @Test
    fun proxyBidIsSetChangedAndCancelled() {
        AppHost.login()
        val screen = details(3)
        // The proxy entry is kept under the uid as a string key. getAsJsonObject returns null once
        // the entry is removed, which the cancel step checks.
        fun proxy() = row("lots", "gid", 3).getAsJsonObject("agents").getAsJsonObject("10001")
        assertEquals("代理出价", button(screen))

        AppHost.click(screen, R.id.offer_agent_auction_details)
        assertEquals("代理成功", AppHost.toast())
        assertEquals(1600, proxy()["max"].asInt)
        assertEquals("取消代理", button(screen))

        type(screen, R.id.tv_price_auction_details, "2000")
        assertEquals("修改代理", button(screen))
        AppHost.click(screen, R.id.offer_agent_auction_details)
        assertEquals("更新代理成功", AppHost.toast())
        assertEquals(2000, proxy()["max"].asInt)

        AppHost.click(screen, R.id.offer_agent_auction_details)
        dialog().findViewById<View>(R.id.ensure_dialog_cancel_agent).performClick()
        AppHost.idle()
        assertEquals("取消代理成功", AppHost.toast())
        assertEquals(null, proxy())
        assertEquals("代理出价", button(screen))
    }

    @Test
    fun priceWatchReloadsTheLotWhenAnotherBidderRaises() {
        // A TestScheduler replaces the per-test timer scheduler that AppHost.start set, so the
        // page's periodic reload runs only when the test advances the clock.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        AppHost.login("13800000002", "Test5678")
        // Each login replaces the current user. Capturing both users lets updateUser switch to the
        // rival to bid and then back.
        val rival = UserManager.getInstance().user
        AppHost.login()
        val me = UserManager.getInstance().user
        val screen = details(1)

        UserManager.getInstance().updateUser(rival)
        AuctionDetailsViewModel().offerPrice(1, 900, "古泉斋")
        AppHost.idle()
        UserManager.getInstance().updateUser(me)
        // Right after the rival's 900, the page still shows the old 850 lead, because nothing has
        // reloaded it yet.
        assertTrue(texts(screen).containsAll(listOf("850", "藏友8848")))

        // Ten virtual seconds let the watch fetch the lot, which then shows the rival's 900 and a
        // next bid of 950.
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        AppHost.idle()
        assertTrue(texts(screen).toString(), texts(screen).containsAll(listOf("900", "古泉斋", "950")))
    }

    /**
     * The nickname dialog lists the account's two names. The picked name shows on the page and
     * becomes the unick of the next stored bid.
     */
    @Test
    fun pickedNicknameIsTheOneBidsCarry() {
        AppHost.login()
        val screen = details(1)
        AppHost.click(screen, R.id.offer_price_name_auction_details)
        assertEquals(listOf("藏友一号", "钱币迷"), AppHost.texts(dialog()))
        AppHost.click(dialog(), "钱币迷")
        assertEquals("钱币迷", screen.findViewById<TextView>(R.id.offer_price_name_auction_details).text.toString())

        AppHost.click(screen, R.id.offer_agent_auction_details)
        assertEquals("钱币迷", lastBid(1)["unick"].asString)
    }

    /**
     * This test runs signed out. Texts starting with "20" are removed and drop(2) skips the first
     * two, leaving state, bidder and price per row, with the 850 leader above the 800 bid.
     */
    @Test
    fun bidHistoryListsTheLotsBidsNewestFirst() {
        val screen = details(1)
        AppHost.click(screen, R.id.record_icon_auction_detals)
        val history = texts(AppHost.follow(screen, OfferPriceListActivity::class.java))
        assertEquals(listOf("领先", "藏友8848", "850", "出局", "古泉斋", "800"), history.filter { !it.startsWith("20") }.drop(2))
    }

    /**
     * Tab labels and their counts are separate texts. Picking the category "纪念币" in the drawer
     * leaves one open session and empties the other two tabs.
     */
    @Test
    fun hotAuctionShowsSessionsByStateAndFiltersThemByCategory() {
        val screen = AppHost.launch(HotAuctionActivity::class.java)
        val pager = screen.findViewById<ViewPager>(R.id.vp_activity_hot_auction)
        fun tabs() = AppHost.texts(screen.findViewById(R.id.view_tab_layout))
        assertEquals(listOf("开售", "(2)", "预展", "(1)", "成交", "(1)"), tabs())
        assertEquals(listOf("第三套人民币精品专场", "3项", "纪念币夜场", "2项"), AppHost.texts(page(pager, 0)))

        AppHost.click(screen, R.id.tab_two_tab_layout)
        assertEquals(listOf("生肖邮票预展", "2项"), AppHost.texts(page(pager, 1)))

        AppHost.click(screen, R.id.filter_toolbar)
        tap(screen.findViewById(R.id.rv_dl_hot_auction), "纪念币")
        AppHost.click(screen, R.id.ensure_dl_hot_auction)
        assertEquals(listOf("开售", "(1)", "预展", "(0)", "成交", "(0)"), tabs())
        assertEquals(listOf("纪念币夜场", "2项"), AppHost.texts(page(pager, 0)))
    }

    @Test
    fun sessionGoodsShowTabsFilterOpenAndFollow() {
        AppHost.login()
        val sessions = AppHost.launch(HotAuctionActivity::class.java)
        // tap climbs from the title to the first parent that has a click listener, which opens the
        // session's goods screen.
        tap(sessions.window.decorView, "第三套人民币精品专场")
        val screen = AppHost.follow(sessions, HotAuctionGoodsActivity::class.java)
        val pager = screen.findViewById<ViewPager>(R.id.vp_activity_hot_auction_goods)
        fun names(i: Int) = AppHost.texts(page(pager, i)).filter { it.startsWith("19") }
        assertEquals(listOf("全部", "(3)", "精品", "(2)", "介绍"), AppHost.texts(screen.findViewById(R.id.view_tab_layout)))
        AppHost.click(screen, R.id.tab_two_tab_layout)
        assertEquals(listOf("1960年枣红1角", "1960年2元车工"), names(1))

        AppHost.click(screen, R.id.tab_one_tab_layout)
        AppHost.click(screen, R.id.filter_toolbar)
        // Filtering the all tab by the ticket type "裸票" leaves a single lot.
        tap(screen.findViewById(R.id.rv_dl_ticket_type_list), "裸票")
        AppHost.click(screen, R.id.ensure_dl_filter_list)
        assertEquals(listOf("1972年5元炼钢工人"), names(0))

        // The heart on that lot follows it, adding lot 2 to the user's favs, and its details page
        // shows #A0002.
        page(pager, 0).findViewById<View>(R.id.item_fav_status).performClick()
        AppHost.idle()
        assertEquals("关注成功", AppHost.toast())
        assertTrue(user().getAsJsonArray("favs").any { it.asInt == 2 })

        tap(page(pager, 0), "1972年5元炼钢工人")
        assertTrue(texts(AppHost.follow(screen, AuctionDetailsActivity::class.java)).contains("#A0002"))
    }

    /**
     * This test runs signed out. Picking "75" in the filter drawer keeps one of the three sold
     * lots on the first tab.
     */
    @Test
    fun newDealListsSoldLotsUnderTheServersTabsAndFiltersThem() {
        val screen = AppHost.launch(NewDealActivity::class.java)
        val pager = screen.findViewById<ViewPager>(R.id.vp_new_deal_activity)
        fun names() = AppHost.texts(page(pager, 0)).filter { it.startsWith("第") }
        assertEquals(listOf("全部", "纸币", "钱币", "邮票"), AppHost.texts(screen.findViewById(R.id.indicator_new_del_activity)))
        assertEquals(listOf("第一套人民币1元工农", "第一套人民币10元锯木耕地", "第一套人民币5元帆船"), names())

        AppHost.click(screen, R.id.filter_toolbar)
        tap(screen.findViewById(R.id.rv_dl_filter_list), "75")
        AppHost.click(screen, R.id.ensure_dl_filter_list)
        assertEquals(listOf("第一套人民币1元工农"), names())
    }

    /**
     * A filter that matches no lot shows the empty view, which has an opaque background, over a
     * list with zero items. Reset followed by ensure brings the three lots back and hides the
     * empty view.
     */
    @Test
    fun newDealEmptyViewGoesOnceAResetBringsTheLotsBack() {
        val screen = AppHost.launch(NewDealActivity::class.java)
        val list = page(screen.findViewById(R.id.vp_new_deal_activity), 0)
        AppHost.click(screen, R.id.filter_toolbar)
        tap(screen.findViewById(R.id.rv_dl_goods_status_auction_entrust), "第二套人民币")
        AppHost.click(screen, R.id.ensure_dl_filter_list)
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.vs_empty).visibility)
        assertEquals(PixelFormat.OPAQUE, list.findViewById<View>(R.id.vs_empty).background?.opacity)
        assertEquals(0, list.findViewById<RecyclerView>(R.id.rlv_content).adapter?.itemCount)

        AppHost.click(screen, R.id.reset_dl_filter_list)
        AppHost.click(screen, R.id.ensure_dl_filter_list)
        assertEquals(View.GONE, list.findViewById<View>(R.id.vs_empty).visibility)
        assertEquals(3, AppHost.texts(list).count { it.startsWith("第一套") })
    }

    /**
     * The figures fit quota 20000 with 6500 held, leaving 13500 available and refundable.
     * Refunding 500 moves it from quota to balance (19500, 50500), and topping up 1000 from the
     * balance moves it back (20500, 49500). A fresh screen therefore shows 14000 and lists both
     * entries.
     */
    @Test
    fun quotaScreenShowsFiguresRefundsAndTopsUpFromTheBalance() {
        AppHost.login()
        val screen = AppHost.launch(AuctionQuotaActivity::class.java)
        fun figures(a: Activity) = listOf(R.id.available_quota, R.id.returnable_quota, R.id.hold_quota).map { a.findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("13500", "13500", "6500"), figures(screen))

        AppHost.click(screen, R.id.refund_auction_quota)
        val refund = AppHost.follow(screen, QuotaRefundActivity::class.java)
        type(refund, R.id.edt_quota_refund_activity, "500")
        AppHost.click(refund, R.id.my_apply_top_toolbar)
        assertEquals("提交成功", AppHost.toast())
        assertEquals(listOf(19500, 50500), listOf(user()["quota"].asInt, user()["balance"].asInt))

        AppHost.click(screen, R.id.filling_quota_auction_quota)
        val filling = AppHost.follow(screen, FillingQuotaActivity::class.java)
        type(filling, R.id.edt_amount_filling_quota, "1000")
        AppHost.click(filling, R.id.next_filling_quota)
        // The cashier shows the amount with two decimals, and "123456" is a payment password the
        // server accepts.
        val cashier = AppHost.follow(filling, CashierActivity::class.java)
        assertEquals("¥1000.00", cashier.findViewById<TextView>(R.id.amount_cashier).text.toString())
        type(cashier, R.id.edt_pwd_cashier, "123456")
        AppHost.click(cashier, R.id.pay_cashier)
        assertEquals("充值成功", AppHost.toast())
        assertEquals(listOf(20500, 49500), listOf(user()["quota"].asInt, user()["balance"].asInt))

        val again = AppHost.launch(AuctionQuotaActivity::class.java)
        assertEquals(listOf("14000", "14000", "6500"), figures(again))
        assertTrue(texts(again).containsAll(listOf("余额充值", "+1000", "额度退还", "-500")))
    }

    /**
     * The occupied list shows one leading lot and one won lot. Paying the won lot runs through
     * delivery choice, order confirmation and the cashier, each showing ¥5400.00.
     */
    @Test
    fun wonLotIsPaidFromTheOccupiedList() {
        AppHost.login()
        val list = AppHost.launch(QuotaOccupyListActivity::class.java)
        assertTrue(texts(list).containsAll(listOf("1960年2元车工", "领先占用", "第一套人民币10元锯木耕地", "得标占用")))
        AppHost.click(list.window.decorView, "去支付")
        val delivery = AppHost.follow(list, SelectDeliveryMethodActivity::class.java)
        AppHost.click(delivery, R.id.btn_next)
        val ensure = AppHost.follow(delivery, EnsureOrderActivity::class.java)
        assertEquals("¥5400.00", ensure.findViewById<TextView>(R.id.price_sum_ensure_order).text.toString())
        AppHost.click(ensure, R.id.to_pay_ensure_order)
        val cashier = AppHost.follow(ensure, CashierActivity::class.java)
        assertEquals("¥5400.00", cashier.findViewById<TextView>(R.id.amount_cashier).text.toString())
        type(cashier, R.id.edt_pwd_cashier, "123456")
        AppHost.click(cashier, R.id.pay_cashier)

        assertTrue(texts(AppHost.follow(cashier, PaySuccessActivity::class.java)).contains("支付成功"))
        // The order for gid 8 must have status 3 and pay_type 3, and the balance falls by the
        // amount paid: 50000 − 5400 = 44600.
        val order = server.table("orders").first { it["gid"].asInt == 8 }
        assertEquals(listOf(3, 3), listOf(order["status"].asInt, order["pay_type"].asInt))
        assertEquals(44600, user()["balance"].asInt)
    }

    @Test
    fun myBidingListShowsWonLotsWithTheirPrice() {
        AppHost.login()
        // The extra intent_biding_type with value 1 opens the list of won lots. Lot titles start
        // with "第" and prices with "¥".
        val screen = AppHost.launch(MyBidingListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MyBidingListActivity::class.java).putExtra("intent_biding_type", 1))
        assertEquals(listOf("第一套人民币10元锯木耕地", "¥5000"), texts(screen).filter { it.startsWith("第") || it.startsWith("¥") })
    }

    // ---- the rules the jobs rest on ----

    private fun input(a: Activity) = a.findViewById<EditText>(R.id.tv_price_auction_details)

    /**
     * This is the number of stored bids for the lot. Lot 1 starts with two, so an unchanged 2
     * means no bid was recorded.
     */
    private fun bids(gid: Int) = row("lots", "gid", gid).getAsJsonArray("bids").size()

    @Test
    fun bidAmountStepsNeverGoBelowThePriceNorBidsBelowTheFloorOrAboveTheQuota() {
        AppHost.login()
        val screen = details(1)
        // Two steps down from 900 stop at 850, the current price, rather than 800, and one step up
        // returns to 900.
        assertEquals("900", input(screen).text.toString())
        AppHost.click(screen, R.id.price_reduce_auction_details)
        AppHost.click(screen, R.id.price_reduce_auction_details)
        assertEquals("850", input(screen).text.toString())
        AppHost.click(screen, R.id.price_add_auction_details)
        assertEquals("900", input(screen).text.toString())

        // 860 lies below the 900 floor, so the bid is refused with a toast, the field resets to
        // 900 and no bid is stored.
        type(screen, R.id.tv_price_auction_details, "860")
        AppHost.click(screen, R.id.offer_agent_auction_details)
        assertEquals("出价不能低于900", AppHost.toast())
        assertEquals("900", input(screen).text.toString())
        assertEquals(2, bids(1))

        // 13600 is above the 13500 quota, so the page shows QuotaNotEnoughDialog instead of
        // bidding, and its confirm button opens the top-up screen.
        type(screen, R.id.tv_price_auction_details, "13600")
        AppHost.click(screen, R.id.offer_agent_auction_details)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is QuotaNotEnoughDialog && dialog.isShowing)
        assertEquals(2, bids(1))
        dialog.findViewById<View>(R.id.ensure_dialog_quota_not_enough).performClick()
        AppHost.follow(screen, FillingQuotaActivity::class.java)
    }

    /**
     * Once the proxy is set at 1600, changing it to 1550 is refused with a toast naming 1600. The
     * field resets to 1600 and the stored maximum stays 1600.
     */
    @Test
    fun changedProxyMustReachThePricePlusOneStep() {
        AppHost.login()
        val screen = details(3)
        AppHost.click(screen, R.id.offer_agent_auction_details)
        type(screen, R.id.tv_price_auction_details, "1550")
        assertEquals("修改代理", screen.findViewById<TextView>(R.id.offer_agent_auction_details).text.toString())
        AppHost.click(screen, R.id.offer_agent_auction_details)
        assertEquals("代理不能低于1600", AppHost.toast())
        assertEquals("1600", input(screen).text.toString())
        assertEquals(1600, row("lots", "gid", 3).getAsJsonObject("agents").getAsJsonObject("10001")["max"].asInt)
    }

    /**
     * Empty input, 0, and 13501 (one above the refundable 13500) are each refused with their own
     * toast. The screen stays open and the stored quota stays 20000.
     */
    @Test
    fun quotaRefundTakesOnlyAPositiveAmountWithinTheRefundable() {
        AppHost.login()
        val quota = AppHost.launch(AuctionQuotaActivity::class.java)
        AppHost.click(quota, R.id.refund_auction_quota)
        val screen = AppHost.follow(quota, QuotaRefundActivity::class.java)
        val submit = R.id.my_apply_top_toolbar
        AppHost.click(screen, submit)
        assertEquals("请输入金额", AppHost.toast())
        type(screen, R.id.edt_quota_refund_activity, "0")
        AppHost.click(screen, submit)
        assertEquals("请输入有效金额", AppHost.toast())
        type(screen, R.id.edt_quota_refund_activity, "13501")
        AppHost.click(screen, submit)
        assertEquals("退还额度超过可退额度", AppHost.toast())
        assertEquals(false, screen.isFinishing)
        assertEquals(20000, server.table("users").first { it["uid"].asInt == 10001 }["quota"].asInt)
    }

    /**
     * Choosing either of the two other pay ways and paying gives a toast containing "未支付" each
     * time. The cashier stays open and the stored quota stays 20000.
     */
    @Test
    fun quotaTopUpThroughWeChatOrAlipayStaysUnpaid() {
        AppHost.login()
        val filling = AppHost.launch(FillingQuotaActivity::class.java)
        type(filling, R.id.edt_amount_filling_quota, "1000")
        AppHost.click(filling, R.id.next_filling_quota)
        val cashier = AppHost.follow(filling, CashierActivity::class.java)
        for (way in listOf(R.id.ll_wx_cashier, R.id.ll_ali_cashier)) {
            AppHost.click(cashier, way)
            AppHost.click(cashier, R.id.pay_cashier)
            assertTrue(AppHost.toast(), AppHost.toast()!!.contains("未支付"))
        }
        assertEquals(false, cashier.isFinishing)
        assertEquals(20000, server.table("users").first { it["uid"].asInt == 10001 }["quota"].asInt)
    }
}
