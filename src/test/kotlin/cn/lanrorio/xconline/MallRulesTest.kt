package cn.lanrorio.xconline

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.mvvm.view.activity.CashierActivity
import cn.lanrorio.xconline.mvvm.view.activity.EnsureOrderActivity
import cn.lanrorio.xconline.mvvm.view.activity.GoodsDetailsActivity
import cn.lanrorio.xconline.mvvm.view.activity.PaySuccessActivity
import cn.lanrorio.xconline.mvvm.view.activity.SelectDeliveryMethodActivity
import cn.lanrorio.xconline.mvvm.view.activity.ShopCartActivity
import cn.lanrorio.xconline.mvvm.viewmodel.MallViewModel
import cn.lanrorio.xconline.widget.GoodsStockDialog
import cn.lanrorio.xconline.widget.GoodsStrorageNotDialog
import cn.lanrorio.xconline.widget.PremiumRangeDialog
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/** The rules the mall and checkout rest on: cart totals, stock shortages, the insured value and the address. */
@RunWith(RobolectricTestRunner::class)
class MallRulesTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = AppHost.start()
    }

    @After
    fun stopServer() = AppHost.stop(server)

    private fun texts(activity: Activity) = AppHost.texts(activity.window.decorView)

    private fun row(table: String, key: String, value: Int): JsonObject? = server.table(table).lastOrNull { it[key].asInt == value }

    /** Another buyer takes the stock of [gid]. */
    private fun soldOut(gid: Int) = row("goods", "gid", gid)!!.addProperty("stock", 0)

    private fun cartRow(cart: ShopCartActivity, name: String): View =
        cart.findViewById<RecyclerView>(R.id.rlv_content).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            .first { AppHost.viewWithText(it, name) != null }

    private fun sheet(activity: AppCompatActivity): View =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().dialog!!.window!!.decorView

    private fun delivery(orderId: String, goods: Boolean) = AppHost.launch(SelectDeliveryMethodActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SelectDeliveryMethodActivity::class.java).putExtra("order_id", orderId).putExtra("is_goods", goods))

    /** Pays from EnsureOrderActivity through the cashier by balance. */
    private fun payByBalance(ensure: EnsureOrderActivity, password: String): CashierActivity {
        AppHost.click(ensure, R.id.to_pay_ensure_order)
        val cashier = AppHost.follow(ensure, CashierActivity::class.java)
        cashier.findViewById<EditText>(R.id.edt_pwd_cashier).setText(password)
        AppHost.click(cashier, R.id.pay_cashier)
        AppHost.follow(cashier, PaySuccessActivity::class.java)
        return cashier
    }

    @Test
    fun cartTotalCountsTheTickedRowsInStockAndNoneTickedIsRefused() {
        AppHost.login()
        MallViewModel().apply { addCart(101, 1); addCart(103, 1); addCart(106, 1) }
        AppHost.idle()
        soldOut(106)
        val cart = AppHost.launch(ShopCartActivity::class.java)
        val total = cart.findViewById<TextView>(R.id.total_price_settlement_shop_cart)
        assertEquals("0.00", total.text.toString())
        AppHost.click(cart, R.id.to_settlement_shop_cart)
        assertEquals("请勾选藏品", AppHost.toast())
        assertNull(shadowOf(cart).nextStartedActivity)

        cartRow(cart, "1980年1角").findViewById<View>(R.id.select__item_shop_cart).performClick()
        assertEquals("30.00", total.text.toString())
        AppHost.click(cart, R.id.select_all_settlement_shop_cart)
        assertEquals("150.00", total.text.toString())
    }

    @Test
    fun stockShortagesShowTheStockDialogs() {
        AppHost.login()
        val last = AppHost.launch(GoodsDetailsActivity::class.java, DetailsArgs(106).intent(RuntimeEnvironment.getApplication()))
        AppHost.click(last, R.id.buy_now_goods_details)
        sheet(last).findViewById<View>(R.id.add_car_dialog).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is GoodsStockDialog)
        assertEquals("1", sheet(last).findViewById<TextView>(R.id.number_add_car_dialog).text.toString())
        sheet(last).findViewById<View>(R.id.close_add_car_dialog).performClick()
        repeat(2) {
            AppHost.click(last, R.id.add_shop_cart_goods_details)
            sheet(last).findViewById<View>(R.id.ensure_buy_add_car_dialog).performClick()
            AppHost.idle()
        }
        assertTrue(ShadowDialog.getLatestDialog() is GoodsStrorageNotDialog)
        assertEquals(1, row("carts", "gid", 106)!!["cnum"].asInt)

        val goods = AppHost.launch(GoodsDetailsActivity::class.java, DetailsArgs(102).intent(RuntimeEnvironment.getApplication()))
        soldOut(102)
        AppHost.click(goods, R.id.buy_now_goods_details)
        sheet(goods).findViewById<View>(R.id.ensure_buy_add_car_dialog).performClick()
        AppHost.idle()
        val dialog = ShadowDialog.getLatestDialog() as GoodsStrorageNotDialog
        assertNull(shadowOf(goods).nextStartedActivity)
        assertNull(row("orders", "gid", 102))
        dialog.findViewById<View>(R.id.ensure_dialog_goods_real_name).performClick()
        AppHost.idle()
        assertEquals("暂无库存", goods.findViewById<TextView>(R.id.repertory_goods_details).text.toString())
    }

    @Test
    fun insuredValueIsRangeCheckedAndItsPremiumKeptWithTheDelivery() {
        AppHost.login()
        val won = row("orders", "gid", 8)!!
        val select = delivery(won["order_id"].asString, false)
        val value = select.findViewById<EditText>(R.id.enter_price_insured_value)
        for (outside in listOf("999", "1000000.5")) {
            value.setText(outside)
            AppHost.click(select, R.id.btn_next)
            assertTrue(ShadowDialog.getLatestDialog() is PremiumRangeDialog)
            assertNull(shadowOf(select).nextStartedActivity)
        }
        value.setText("2000")
        assertEquals("¥10.0", select.findViewById<TextView>(R.id.insured_fee_transformation_fee).text.toString())
        AppHost.click(select, R.id.btn_next)
        val ensure = AppHost.follow(select, EnsureOrderActivity::class.java)
        assertTrue(texts(ensure).toString(), texts(ensure).containsAll(listOf("服务费（费率8%）", "400.0", "¥5400.00")))
        payByBalance(ensure, "123456")
        assertEquals(10.0, server.table("deliveries").single()["premium"].asDouble, 0.001)
        assertEquals(50000.0 - 5400, row("users", "uid", 10001)!!["balance"].asDouble, 0.001)
    }

    @Test
    fun anAddressIsNeededUnlessTheCompanyStoresTheGoods() {
        AppHost.login("13800000002", "Test5678")
        val order = MallViewModel().apply { createOrder(105, 15f, 1); AppHost.idle() }.mCreateOrder.value!!.second
        val select = delivery(order, true)
        for (shipped in listOf(R.id.sft_select_delivery, R.id.sfb_select_delivery)) {
            AppHost.click(select, shipped)
            AppHost.click(select, R.id.btn_next)
            assertEquals("请添加地址", AppHost.toast())
            assertNull(shadowOf(select).nextStartedActivity)
        }
        AppHost.click(select, R.id.storage_select_delivery)
        AppHost.click(select, R.id.btn_next)
        val ensure = AppHost.follow(select, EnsureOrderActivity::class.java)
        assertTrue(texts(ensure).toString(), texts(ensure).containsAll(listOf("暂存", "示例拍卖有限公司收货部 010-12345678", "北京市朝阳区建国路 1 号")))
        payByBalance(ensure, "654321")
        assertEquals(2, row("orders", "order_id", order.toInt())!!["status"].asInt)
        assertTrue(server.table("deliveries").isEmpty())
    }
}
