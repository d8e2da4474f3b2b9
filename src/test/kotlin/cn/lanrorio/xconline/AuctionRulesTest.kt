package cn.lanrorio.xconline

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.mvvm.view.activity.AuctionDetailsActivity
import cn.lanrorio.xconline.mvvm.view.activity.AuctionQuotaActivity
import cn.lanrorio.xconline.mvvm.view.activity.CashierActivity
import cn.lanrorio.xconline.mvvm.view.activity.FillingQuotaActivity
import cn.lanrorio.xconline.mvvm.view.activity.QuotaRefundActivity
import cn.lanrorio.xconline.widget.QuotaNotEnoughDialog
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

/** The rules Area C's jobs rest on: the bid amount on a lot's screen, the proxy change, quota refund and outside payment. */
@RunWith(RobolectricTestRunner::class)
class AuctionRulesTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = AppHost.start()
        AppHost.login()
    }

    @After
    fun stopServer() = AppHost.stop(server)

    private val app get() = RuntimeEnvironment.getApplication()

    private fun details(gid: Int) = AppHost.launch(AuctionDetailsActivity::class.java, DetailsArgs(gid, 2).intent(app))

    private fun input(a: Activity) = a.findViewById<EditText>(R.id.tv_price_auction_details)

    private fun type(a: Activity, id: Int, text: String) {
        a.findViewById<EditText>(id).setText(text)
        AppHost.idle()
    }

    private fun lot(gid: Int) = server.table("lots").first { it["gid"].asInt == gid }

    private fun bids(gid: Int) = lot(gid).getAsJsonArray("bids").size()

    @Test
    fun bidAmountStepsNeverGoBelowThePriceNorBidsBelowTheFloorOrAboveTheQuota() {
        val screen = details(1)
        assertEquals("900", input(screen).text.toString())
        AppHost.click(screen, R.id.price_reduce_auction_details)
        AppHost.click(screen, R.id.price_reduce_auction_details)
        assertEquals("850", input(screen).text.toString())
        AppHost.click(screen, R.id.price_add_auction_details)
        assertEquals("900", input(screen).text.toString())

        type(screen, R.id.tv_price_auction_details, "860")
        AppHost.click(screen, R.id.offer_agent_auction_details)
        assertEquals("出价不能低于900", AppHost.toast())
        assertEquals("900", input(screen).text.toString())
        assertEquals(2, bids(1))

        type(screen, R.id.tv_price_auction_details, "13600")
        AppHost.click(screen, R.id.offer_agent_auction_details)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is QuotaNotEnoughDialog && dialog.isShowing)
        assertEquals(2, bids(1))
        dialog.findViewById<View>(R.id.ensure_dialog_quota_not_enough).performClick()
        AppHost.follow(screen, FillingQuotaActivity::class.java)
    }

    @Test
    fun changedProxyMustReachThePricePlusOneStep() {
        val screen = details(3)
        AppHost.click(screen, R.id.offer_agent_auction_details)
        type(screen, R.id.tv_price_auction_details, "1550")
        assertEquals("修改代理", screen.findViewById<TextView>(R.id.offer_agent_auction_details).text.toString())
        AppHost.click(screen, R.id.offer_agent_auction_details)
        assertEquals("代理不能低于1600", AppHost.toast())
        assertEquals("1600", input(screen).text.toString())
        assertEquals(1600, lot(3).getAsJsonObject("agents").getAsJsonObject("10001")["max"].asInt)
    }

    @Test
    fun quotaRefundTakesOnlyAPositiveAmountWithinTheRefundable() {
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

    @Test
    fun quotaTopUpThroughWeChatOrAlipayStaysUnpaid() {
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
