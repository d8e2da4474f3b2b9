/*
 * Drives the mall's screens under Robolectric, covering the fixed-price list, search, categories,
 * goods details, the cart, the delivery choice, order confirmation and payment. Each test checks
 * both what the screens show and the rows left in the StubServer's tables. Before each test
 * AppHost.start supplies the server, and after it AppHost.stop receives it. Helpers read and edit
 * those tables directly, so a test can seed goods, carts or orders, or take stock away, before a
 * screen loads them. Screens are chained by following the intent the previous one started: buyNow
 * creates an order through MallViewModel, delivery opens the delivery screen for it, ensure
 * continues to EnsureOrderActivity, and payByBalance takes that through the cashier.
 */
package cn.lanrorio.xconline

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import cn.lanrorio.xconline.AppHost.tap
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.mvvm.view.activity.AddressManagerActivity
import cn.lanrorio.xconline.mvvm.view.activity.CashierActivity
import cn.lanrorio.xconline.mvvm.view.activity.ClassifyActivity
import cn.lanrorio.xconline.mvvm.view.activity.ClassifyGoodsListActivity
import cn.lanrorio.xconline.mvvm.view.activity.EnsureOrderActivity
import cn.lanrorio.xconline.mvvm.view.activity.FixedPriceListActivity
import cn.lanrorio.xconline.mvvm.view.activity.GoodsDetailsActivity
import cn.lanrorio.xconline.mvvm.view.activity.PaySuccessActivity
import cn.lanrorio.xconline.mvvm.view.activity.SearchActivity
import cn.lanrorio.xconline.mvvm.view.activity.SearchResultActivity
import cn.lanrorio.xconline.mvvm.view.activity.SelectBankPayActivity
import cn.lanrorio.xconline.mvvm.view.activity.SelectDeliveryMethodActivity
import cn.lanrorio.xconline.mvvm.view.activity.ShopCartActivity
import cn.lanrorio.xconline.mvvm.view.activity.TransferAccountsNoticeActivity
import cn.lanrorio.xconline.mvvm.view.fragment.FixedPriceFragment
import cn.lanrorio.xconline.mvvm.viewmodel.MallViewModel
import cn.lanrorio.xconline.widget.GoodsStockDialog
import cn.lanrorio.xconline.widget.GoodsStrorageNotDialog
import cn.lanrorio.xconline.widget.PremiumRangeDialog
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.io.File
import java.time.Duration

/** The jobs of the mall, the cart and checkout, each run from the screen that opens it against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MallCheckoutTest {
    /**
     * Set in startServer before every test; the helpers below read its tables as the source of
     * truth for what the app sent.
     */
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = AppHost.start()
    }

    @After
    fun stopServer() = AppHost.stop(server)

    /**
     * Every text shown anywhere in the activity's window, used for containsAll checks that print
     * the whole list on failure.
     */
    private fun texts(activity: Activity) = AppHost.texts(activity.window.decorView)

    /**
     * Takes the last matching row, so with several orders for one gid it sees the newest; returns
     * null when none matches, which the assertNull checks rely on.
     */
    private fun row(table: String, key: String, value: Int): JsonObject? = server.table(table).lastOrNull { it[key].asInt == value }

    /**
     * Opens the details screen the way the app does, with the intent built by DetailsArgs for
     * goods [gid].
     */
    private fun details(gid: Int) = AppHost.launch(GoodsDetailsActivity::class.java, DetailsArgs(gid).intent(RuntimeEnvironment.getApplication()))

    /** The root view of the bottom sheet (AddShopCarDialog) [activity] shows. */
    private fun sheet(activity: AppCompatActivity): View =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().dialog!!.window!!.decorView

    /** Draws [activity]'s frames for a second, so a drawer's slide (run from its draw) ends. */
    private fun frames(activity: Activity) = repeat(20) {
        // Twenty steps of 50 ms advance the main looper clock by one second in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // A 1x1 bitmap is enough to run a full draw pass of the window; nothing drawn is checked.
        activity.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
    }

    /** The delivery screen as the goods details and the cart open it for [orderId]. */
    private fun delivery(orderId: String, goods: Boolean) = AppHost.launch(SelectDeliveryMethodActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SelectDeliveryMethodActivity::class.java).putExtra("order_id", orderId).putExtra("is_goods", goods))

    /**
     * Places a buy-now order for [num] of [gid] without the UI and returns its order id, the
     * second element of mCreateOrder.
     */
    private fun buyNow(gid: Int, num: Int): String {
        val viewModel = MallViewModel()
        // The price is read from the loaded details, so this must finish (idle) before
        // createOrder.
        viewModel.getMallGoodsDetails(gid)
        AppHost.idle()
        // The amount sent is unit price times count, e.g. 120.0 × 2 = 240.0 for goods 101.
        viewModel.createOrder(gid, viewModel.mMallGoodsDetails.value!!.price * num, num)
        AppHost.idle()
        // Fails with a null error if the server refused the order, e.g. for goods out of stock.
        return viewModel.mCreateOrder.value!!.second
    }

    /** The shown row of [list] that names [name]. */
    private fun row(list: RecyclerView, name: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { AppHost.viewWithText(it, name) != null }

    /**
     * Each tab of the list has its own FixedPriceFragment; [tab] is its index, 0 for all goods and
     * 1 for the boutique tab.
     */
    private fun fixedPriceRows(list: FixedPriceListActivity, tab: Int): RecyclerView =
        list.supportFragmentManager.fragments.filterIsInstance<FixedPriceFragment>()[tab].requireView().findViewById(R.id.rlv_content)

    /** EnsureOrderActivity as the delivery screen opens it for goods bought now: [num] of [gid], shipped SF express. */
    private fun ensure(gid: Int, num: Int): EnsureOrderActivity {
        // true marks the order as goods bought now rather than a won lot.
        val select = delivery(buyNow(gid, num), true)
        AppHost.click(select, R.id.btn_next)
        // Fails unless the Next tap started EnsureOrderActivity.
        return AppHost.follow(select, EnsureOrderActivity::class.java)
    }

    @Test
    fun fixedPriceListShowsItsTabsPagesAndFilters() {
        // Copies goods 105 five times as gids 901 to 905 with premium 0, so the all tab gets more
        // rows than the boutique tab.
        val extra = server.table("goods").first { it["gid"].asInt == 105 }
        for (k in 1..5) server.table("goods").add(extra.deepCopy().apply { addProperty("gid", 900 + k); addProperty("premium", 0) })
        val list = AppHost.launch(FixedPriceListActivity::class.java)
        // With the copies the all tab counts 11 goods and the boutique tab 3.
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("全部", "(11)", "精品", "(3)")))
        val all = list.supportFragmentManager.fragments.filterIsInstance<FixedPriceFragment>().first().requireView()
        val rows = all.findViewById<RecyclerView>(R.id.rlv_content)
        // Only the first page of 10 loads at first; loading more adds the eleventh.
        assertEquals(10, rows.adapter!!.itemCount)
        AppHost.loadMore(all.findViewById(R.id.srl_activity_list))
        assertEquals(11, rows.adapter!!.itemCount)
        AppHost.click(list, R.id.act_fixed_tab_boutique)
        assertEquals(3, fixedPriceRows(list, 1).adapter!!.itemCount)

        // Opens the filter drawer; frames lets its slide finish so the category and sort options
        // can be tapped.
        AppHost.click(list, R.id.act_fixed_filter)
        frames(list)
        AppHost.click(list.window.decorView, "纪念币")
        AppHost.click(list, R.id.rb_price_higher)
        AppHost.click(list, R.id.ensure_dl_filter_list)
        // The filter by that category, sorted by higher price, leaves two rows in the all tab, the
        // 2022 note above the 2020 coin.
        assertEquals(2, rows.adapter!!.itemCount)
        assertEquals(listOf("2022年冬奥会纪念钞", "2020年抗疫纪念币"), AppHost.texts(rows).filter { it.startsWith("20") })
    }

    @Test
    fun fixedPriceListAddsToTheCartWithItsBadgeAndRefusesOutOfStock() {
        AppHost.login()
        val list = AppHost.launch(FixedPriceListActivity::class.java)
        AppHost.click(list, R.id.act_fixed_tab_boutique)
        val rows = fixedPriceRows(list, 1)
        // Goods 101 is the row named 2020年抗疫纪念币; a logged-in add shows the toast and sets the cart
        // badge to 1.
        row(rows, "2020年抗疫纪念币").findViewById<View>(R.id.buy_item_fixed_price).performClick()
        AppHost.idle()
        assertEquals("添加成功", AppHost.toast())
        assertEquals("1", list.findViewById<TextView>(R.id.numberCarShop).text.toString())
        assertEquals(101, server.table("carts").single()["gid"].asInt)

        // This goods has no stock: the stock dialog opens and the carts table keeps its single
        // row.
        row(rows, "2016年猴票小版").findViewById<View>(R.id.buy_item_fixed_price).performClick()
        AppHost.idle()
        assertTrue(ShadowDialog.getLatestDialog() is GoodsStrorageNotDialog)
        assertEquals(1, server.table("carts").size)
    }

    @Test
    fun fixedPriceListFavouritesAGoods() {
        AppHost.login()
        val list = AppHost.launch(FixedPriceListActivity::class.java)
        // Goods 102 is this row; the same button adds the favourite and then removes it.
        val fav = row(fixedPriceRows(list, 0), "2022年冬奥会纪念钞").findViewById<View>(R.id.fav_item_fixed_price)
        fav.performClick()
        AppHost.idle()
        assertEquals("关注成功", AppHost.toast())
        // The favourite is kept on user 10001's row in its favs array.
        assertTrue(row("users", "uid", 10001)!!["favs"].asJsonArray.contains(JsonPrimitive(102)))
        fav.performClick()
        AppHost.idle()
        assertEquals("取消关注成功", AppHost.toast())
        assertFalse(row("users", "uid", 10001)!!["favs"].asJsonArray.contains(JsonPrimitive(102)))
    }

    @Test
    fun searchShowsHotWordsAndKeepsTheHistory() {
        val list = AppHost.launch(FixedPriceListActivity::class.java)
        // The list's search bar opens SearchActivity, whose hot words come from the server.
        AppHost.click(list, R.id.search_top_toolbar)
        val search = AppHost.follow(list, SearchActivity::class.java)
        assertTrue(texts(search).toString(), texts(search).containsAll(listOf("枣红1角", "猴票", "光绪元宝")))
        // An empty search box is refused with a toast and nothing started.
        AppHost.click(search, R.id.btn_search)
        assertEquals("请输入内容", AppHost.toast())

        search.findViewById<EditText>(R.id.edt_search).setText("纪念币")
        AppHost.click(search, R.id.btn_search)
        // nextStartedActivity consumes the intent, so the next check sees only the hot-word tap.
        assertEquals("纪念币", shadowOf(search).nextStartedActivity.getStringExtra(SearchResultActivity.KEY_WORD))
        tap(search.window.decorView, "猴票")
        assertEquals("猴票", shadowOf(search).nextStartedActivity.getStringExtra(SearchResultActivity.KEY_WORD))

        // A new SearchActivity lists the history newest first: the hot word tapped last, then the
        // typed word.
        val again = AppHost.launch(SearchActivity::class.java)
        assertEquals(listOf("猴票", "纪念币"), AppHost.texts(again.findViewById(R.id.rv_history_search)))
    }

    @Test
    fun searchResultShowsTheServersGoodsAndSuggestions() {
        val search = AppHost.launch(SearchActivity::class.java)
        search.findViewById<EditText>(R.id.edt_search).setText("纪念币")
        AppHost.click(search, R.id.btn_search)
        val result = AppHost.follow(search, SearchResultActivity::class.java)
        frames(result)
        assertTrue(texts(result).toString(), texts(result).containsAll(listOf("全部", "纸币", "钱币", "邮票", "2019年建国70周年纪念币")))
        // The filter tab adds 2020年抗疫纪念币 to what the result shows.
        AppHost.click(result, R.id.tab_shopping_filter_list)
        assertTrue(texts(result).toString(), texts(result).contains("2020年抗疫纪念币"))

        result.findViewById<EditText>(R.id.edt_search_activity_result).setText("")
        AppHost.click(result, R.id.search_activity_result)
        assertEquals("请输入内容", AppHost.toast())
        // Searching 猴 fills the suggestion list with the goods names that contain it.
        result.findViewById<EditText>(R.id.edt_search_activity_result).setText("猴")
        AppHost.click(result, R.id.search_activity_result)
        val words = AppHost.texts(result.findViewById(R.id.rv_fill_list_search_result))
        assertTrue(words.toString(), words.containsAll(listOf("猴票", "1980年猴票")))
    }

    @Test
    fun searchResultResetKeepsTheServersOrder() {
        // Opens results for a keyword as the search screen would, through the KEY_WORD extra.
        val result = AppHost.launch(SearchResultActivity::class.java, Intent(RuntimeEnvironment.getApplication(), SearchResultActivity::class.java).putExtra(SearchResultActivity.KEY_WORD, "人民币"))
        frames(result)
        AppHost.click(result, R.id.tab_soled_filter_list)
        // The texts after choosing the sold tab are the baseline the reset must give back.
        val before = texts(result)
        // Reset then confirm the drawer; the shown rows must match the baseline texts unchanged.
        AppHost.click(result, R.id.reset_dl_filter_list)
        AppHost.click(result, R.id.ensure_dl_filter_list)
        frames(result)
        assertEquals(before, texts(result))
    }

    @Test
    fun goodsDetailsAddsToTheCartAndBuysNow() {
        AppHost.login()
        val goods = details(101)
        // The details show the goods number, price 120.0, a service fee of 5 and a stock of 10.
        assertTrue(texts(goods).toString(), texts(goods).containsAll(listOf("#M0001", "120.0", "含服务费 ￥5", "库存10件")))
        AppHost.click(goods, R.id.add_shop_cart_goods_details)
        // The add-to-cart button opens the quantity sheet; its confirm at quantity 1 adds one
        // piece.
        sheet(goods).findViewById<View>(R.id.ensure_buy_add_car_dialog).performClick()
        AppHost.idle()
        assertEquals("添加成功", AppHost.toast())
        assertEquals("1", goods.findViewById<TextView>(R.id.shop_cart_num_home).text.toString())

        AppHost.click(goods, R.id.buy_now_goods_details)
        // One tap on the sheet's plus raises the quantity from 1 to 2 before confirming the buy.
        sheet(goods).findViewById<View>(R.id.add_car_dialog).performClick()
        sheet(goods).findViewById<View>(R.id.ensure_buy_add_car_dialog).performClick()
        AppHost.idle()
        val order = row("orders", "gid", 101)!!
        assertEquals(2, order["num"].asInt)
        // The two bought pieces leave 10 − 2 = 8; the piece only put in the cart does not lower
        // the stock.
        assertEquals("库存8件", goods.findViewById<TextView>(R.id.repertory_goods_details).text.toString())
        val next = shadowOf(goods).nextStartedActivity
        assertEquals(SelectDeliveryMethodActivity::class.java.name, next.component?.className)
        // The delivery screen gets the id of the order just created.
        assertEquals(order["order_id"].asString, next.getStringExtra("order_id"))
    }

    @Test
    fun classifyOpensTheGoodsListOfACategory() {
        val classify = AppHost.launch(ClassifyActivity::class.java)
        assertTrue(texts(classify).toString(), texts(classify).containsAll(listOf("纸币", "钱币", "邮票", "第一套人民币")))
        // Choosing the coin category shows its subcategories; tapping one opens its goods list.
        tap(classify.window.decorView, "钱币")
        tap(classify.window.decorView, "纪念币")
        val list = AppHost.follow(classify, ClassifyGoodsListActivity::class.java)
        frames(list)
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("纪念币", "2019年建国70周年纪念币")))
    }

    @Test
    fun cartChangesCountsSettlesAndDeletes() {
        AppHost.login()
        // Seeds the cart through the view model: one of goods 101 and two of goods 103.
        MallViewModel().apply { addCart(101, 1); addCart(103, 2) }
        AppHost.idle()
        val cart = AppHost.launch(ShopCartActivity::class.java)
        val rows = cart.findViewById<RecyclerView>(R.id.rlv_content)
        // Plus on 101 makes 2 and minus on 103 makes 1, as the carts table then shows.
        row(rows, "2020年抗疫纪念币").findViewById<View>(R.id.add_item_shop_cart).performClick()
        AppHost.idle()
        row(rows, "1980年1角").findViewById<View>(R.id.sub_item_shop_cart).performClick()
        AppHost.idle()
        assertEquals(listOf(2, 1), listOf(101, 103).map { row("carts", "gid", it)!!["cnum"].asInt })
        AppHost.click(cart, R.id.select_all_settlement_shop_cart)
        // Ticking all gives 2 × 120 + 1 × 30 = 270.00.
        assertEquals("270.00", cart.findViewById<TextView>(R.id.total_price_settlement_shop_cart).text.toString())
        // Unticking 1980年1角 leaves only goods 101 to settle.
        row(rows, "1980年1角").findViewById<View>(R.id.select__item_shop_cart).performClick()
        AppHost.click(cart, R.id.to_settlement_shop_cart)
        val next = shadowOf(cart).nextStartedActivity
        assertEquals(SelectDeliveryMethodActivity::class.java.name, next.component?.className)
        // Settling makes one order of the 2 pieces of 101 and takes 101 out of the cart, while 103
        // stays.
        assertEquals(2, row("orders", "order_id", next.getStringExtra("order_id")!!.toInt())!!["num"].asInt)
        assertNull(row("carts", "gid", 101))

        // The toolbar action, then select-all in the delete view and delete, empties the cart on
        // the server and shows the empty-cart text.
        AppHost.click(cart, R.id.my_apply_top_toolbar)
        AppHost.click(cart, R.id.view_select_all_del_shop_cart)
        AppHost.click(cart, R.id.del_shop_cart)
        assertEquals("删除成功", AppHost.toast())
        assertTrue(server.table("carts").isEmpty())
        assertTrue(texts(cart).toString(), texts(cart).contains("购物车中暂无商品"))
        // After the cart gets a row again, a refresh must bring the toolbar action back.
        MallViewModel().addCart(101, 1)
        AppHost.refresh(cart.findViewById(R.id.srl_activity_list))
        assertEquals(View.VISIBLE, cart.findViewById<View>(R.id.my_apply_top_toolbar).visibility)
    }

    @Test
    fun deliveryTakesAnAddressAddedInTheAddressManager() {
        // User 10002 has no saved address, so the delivery screen asks for one.
        AppHost.login("13800000002", "Test5678")
        val select = delivery(buyNow(105, 1), true)
        assertTrue(texts(select).toString(), texts(select).contains("请添加收货地址"))
        AppHost.click(select, R.id.cst_top_select_delivery)
        // peek keeps the request so its intent can be used when the result comes back.
        val request = shadowOf(select).peekNextStartedActivityForResult()
        val manager = AppHost.follow(select, AddressManagerActivity::class.java)
        AppHost.click(manager, R.id.add_address_manager)
        mapOf(R.id.edt_name_address_manager to "李四", R.id.edt_phone_address_manager to "13900000000", R.id.edt_province_address_manager to "上海市",
            R.id.edt_city_address_manager to "上海市", R.id.edt_district_address_manager to "浦东新区", R.id.edt_address_address_manager to "世纪大道 1 号")
            .forEach { (id, text) -> manager.findViewById<EditText>(id).setText(text) }
        AppHost.click(manager, R.id.save_address_manager)
        // The saved address lands in user 10002's addresses array as its only entry.
        assertEquals("世纪大道 1 号", row("users", "uid", 10002)!!["addresses"].asJsonArray.single().asJsonObject["address"].asString)
        // Tapping the new address picks it and finishes the manager with a result.
        tap(manager.window.decorView, "李四")
        assertTrue(manager.isFinishing)

        // Hands the manager's result code and intent to the delivery screen for its request.
        shadowOf(select).receiveResult(request.intent, shadowOf(manager).resultCode, shadowOf(manager).resultIntent)
        AppHost.idle()
        assertTrue(texts(select).toString(), texts(select).contains("李四  13900000000"))
        AppHost.click(select, R.id.btn_next)
        val ensure = AppHost.follow(select, EnsureOrderActivity::class.java)
        // The confirm screen joins name and phone, and province, city, district and street,
        // without spaces.
        assertTrue(texts(ensure).toString(), texts(ensure).containsAll(listOf("李四13900000000", "上海市上海市浦东新区世纪大道 1 号")))
    }

    @Test
    fun ensureOrderShowsTheServersTotals() {
        AppHost.login()
        val ensure = ensure(101, 2)
        // Two pieces of goods 101 give ¥240.0 plus a fee of ¥5 per piece, 10.0, for ¥250.00 in
        // all.
        assertTrue(texts(ensure).toString(), texts(ensure).containsAll(listOf("顺丰特快（到付）", "在线支付", "共 1 项", "2020年抗疫纪念币", "x2",
            "¥240.0", "服务费（费率¥5/件）", "10.0", "¥250.00")))
    }

    @Test
    fun cashierPaysAnOrderByBalance() {
        AppHost.login()
        val ensure = ensure(101, 2)
        AppHost.click(ensure, R.id.to_pay_ensure_order)
        val cashier = AppHost.follow(ensure, CashierActivity::class.java)
        assertTrue(texts(cashier).toString(), texts(cashier).containsAll(listOf("¥250.00", "余额支付", "可用余额 ¥50000.0")))
        val order = row("orders", "gid", 101)!!
        // WeChat and Alipay only report the order unpaid; its status stays 1.
        for (outside in listOf(R.id.ll_wx_cashier, R.id.ll_ali_cashier)) {
            AppHost.click(cashier, outside)
            AppHost.click(cashier, R.id.pay_cashier)
            assertTrue(AppHost.toast(), AppHost.toast()!!.contains("未支付"))
            assertEquals(1, order["status"].asInt)
        }
        AppHost.click(cashier, R.id.ll_balance_cashier)
        val password = cashier.findViewById<EditText>(R.id.edt_pwd_cashier)
        // An empty password and a wrong one are refused, each with its own toast, and the order
        // stays unpaid.
        for ((typed, said) in listOf("" to "请输入支付密码", "111111" to "支付密码错误")) {
            password.setText(typed)
            AppHost.click(cashier, R.id.pay_cashier)
            assertEquals(said, AppHost.toast())
            assertEquals(1, order["status"].asInt)
        }
        password.setText("123456")
        AppHost.click(cashier, R.id.pay_cashier)
        AppHost.follow(cashier, PaySuccessActivity::class.java)
        // The right password moves the order to status 3 and takes 250 from the balance: 50000 −
        // 250 = 49750.
        assertEquals(3, order["status"].asInt)
        assertEquals(49750.0, row("users", "uid", 10001)!!["balance"].asDouble, 0.001)
    }

    @Test
    fun transferPaysAWonLotWithAReceipt() {
        AppHost.login()
        // A won lot for goods 8 is already in the orders table for user 10001.
        val won = row("orders", "gid", 8)!!
        // false marks the order as a won lot, not goods bought now.
        val select = delivery(won["order_id"].asString, false)
        AppHost.click(select, R.id.pay_method_transfer_select_delivery)
        AppHost.click(select, R.id.btn_next)
        val ensure = AppHost.follow(select, EnsureOrderActivity::class.java)
        assertTrue(texts(ensure).toString(), texts(ensure).containsAll(listOf("转账汇款", "第一套人民币10元锯木耕地")))
        AppHost.click(ensure, R.id.to_pay_ensure_order)
        val banks = AppHost.follow(ensure, SelectBankPayActivity::class.java)
        tap(banks.window.decorView, "招商银行")
        val notice = AppHost.follow(banks, TransferAccountsNoticeActivity::class.java)
        // The notice shows the account holder and account number of the chosen bank and the 5400.0
        // owed.
        assertTrue(texts(notice).toString(), texts(notice).containsAll(listOf("示例拍卖有限公司", "110905000010001", "5400.0")))
        AppHost.click(notice, R.id.submit_transfer_notice)
        // Submitting without a receipt is refused with a toast.
        assertEquals("请上传汇款凭证", AppHost.toast())

        val receipt = File(RuntimeEnvironment.getApplication().cacheDir, "receipt.png")
        receipt.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Hands over the path the way the photo picker would, with a real 4x4 PNG in the cache
        // directory.
        notice.onGetPhotoImagePath(receipt.path)
        AppHost.idle()
        AppHost.click(notice, R.id.submit_transfer_notice)
        AppHost.follow(notice, PaySuccessActivity::class.java)
        // The transfer record holds the full 5400.0, and the won order moves to status 3.
        assertEquals(5400.0, server.table("transfers").single()["amount"].asDouble, 0.001)
        assertEquals(3, won["status"].asInt)
    }

    // ---- the rules the jobs rest on ----

    /** Another buyer takes the stock of [gid]. */
    private fun soldOut(gid: Int) = row("goods", "gid", gid)!!.addProperty("stock", 0)

    /**
     * Finds the shown cart row whose views include [name]; rows scrolled out of view are not
     * searched.
     */
    private fun cartRow(cart: ShopCartActivity, name: String): View =
        cart.findViewById<RecyclerView>(R.id.rlv_content).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            .first { AppHost.viewWithText(it, name) != null }

    /** Pays from EnsureOrderActivity through the cashier by balance. */
    private fun payByBalance(ensure: EnsureOrderActivity, password: String): CashierActivity {
        // Continues from the confirm screen to the cashier and pays by balance with [password];
        // follow fails unless PaySuccessActivity starts.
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
        // Three goods go into the cart, one piece each; 106 is then sold out on the server before
        // the cart loads.
        MallViewModel().apply { addCart(101, 1); addCart(103, 1); addCart(106, 1) }
        AppHost.idle()
        soldOut(106)
        val cart = AppHost.launch(ShopCartActivity::class.java)
        val total = cart.findViewById<TextView>(R.id.total_price_settlement_shop_cart)
        // No row is ticked at first, so the total is 0.00 and settling is refused with a toast,
        // starting nothing.
        assertEquals("0.00", total.text.toString())
        AppHost.click(cart, R.id.to_settlement_shop_cart)
        assertEquals("请勾选藏品", AppHost.toast())
        assertNull(shadowOf(cart).nextStartedActivity)

        cartRow(cart, "1980年1角").findViewById<View>(R.id.select__item_shop_cart).performClick()
        // Ticking 1980年1角 alone gives 30.00.
        assertEquals("30.00", total.text.toString())
        AppHost.click(cart, R.id.select_all_settlement_shop_cart)
        // Select all gives 120 + 30 = 150.00: goods 106 is out of stock and does not count.
        assertEquals("150.00", total.text.toString())
    }

    @Test
    fun stockShortagesShowTheStockDialogs() {
        AppHost.login()
        val last = AppHost.launch(GoodsDetailsActivity::class.java, DetailsArgs(106).intent(RuntimeEnvironment.getApplication()))
        AppHost.click(last, R.id.buy_now_goods_details)
        // Plus at quantity 1 opens the stock dialog and keeps 1, so goods 106 has one piece.
        sheet(last).findViewById<View>(R.id.add_car_dialog).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is GoodsStockDialog)
        assertEquals("1", sheet(last).findViewById<TextView>(R.id.number_add_car_dialog).text.toString())
        sheet(last).findViewById<View>(R.id.close_add_car_dialog).performClick()
        // The second add of that one piece is refused, so its cart row keeps cnum 1.
        repeat(2) {
            AppHost.click(last, R.id.add_shop_cart_goods_details)
            sheet(last).findViewById<View>(R.id.ensure_buy_add_car_dialog).performClick()
            AppHost.idle()
        }
        assertTrue(ShadowDialog.getLatestDialog() is GoodsStrorageNotDialog)
        assertEquals(1, row("carts", "gid", 106)!!["cnum"].asInt)

        val goods = AppHost.launch(GoodsDetailsActivity::class.java, DetailsArgs(102).intent(RuntimeEnvironment.getApplication()))
        // The stock is taken after the details have loaded, so only the server knows the goods is
        // gone.
        soldOut(102)
        AppHost.click(goods, R.id.buy_now_goods_details)
        sheet(goods).findViewById<View>(R.id.ensure_buy_add_car_dialog).performClick()
        AppHost.idle()
        val dialog = ShadowDialog.getLatestDialog() as GoodsStrorageNotDialog
        // The refused buy starts nothing and writes no order.
        assertNull(shadowOf(goods).nextStartedActivity)
        assertNull(row("orders", "gid", 102))
        // Confirming the dialog reloads the details, which then show no stock.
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
        // 999 is below the range and 1000000.5 above it; each opens the range dialog and Next
        // starts nothing.
        for (outside in listOf("999", "1000000.5")) {
            value.setText(outside)
            AppHost.click(select, R.id.btn_next)
            assertTrue(ShadowDialog.getLatestDialog() is PremiumRangeDialog)
            assertNull(shadowOf(select).nextStartedActivity)
        }
        value.setText("2000")
        // An insured value of 2000 shows a premium of ¥10.0.
        assertEquals("¥10.0", select.findViewById<TextView>(R.id.insured_fee_transformation_fee).text.toString())
        AppHost.click(select, R.id.btn_next)
        val ensure = AppHost.follow(select, EnsureOrderActivity::class.java)
        // The lot's 8% service fee of 400.0 puts the total at ¥5400.00, so the lot price is 5000.
        assertTrue(texts(ensure).toString(), texts(ensure).containsAll(listOf("服务费（费率8%）", "400.0", "¥5400.00")))
        payByBalance(ensure, "123456")
        // The premium is kept on the delivery record, and the balance loses the 5400 total.
        assertEquals(10.0, server.table("deliveries").single()["premium"].asDouble, 0.001)
        assertEquals(50000.0 - 5400, row("users", "uid", 10001)!!["balance"].asDouble, 0.001)
    }

    @Test
    fun anAddressIsNeededUnlessTheCompanyStoresTheGoods() {
        AppHost.login("13800000002", "Test5678")
        // Buys goods 105 at 15 for one piece as user 10002, who has no address.
        val order = MallViewModel().apply { createOrder(105, 15f, 1); AppHost.idle() }.mCreateOrder.value!!.second
        val select = delivery(order, true)
        // Both shipped options stop at Next with the address toast.
        for (shipped in listOf(R.id.sft_select_delivery, R.id.sfb_select_delivery)) {
            AppHost.click(select, shipped)
            AppHost.click(select, R.id.btn_next)
            assertEquals("请添加地址", AppHost.toast())
            assertNull(shadowOf(select).nextStartedActivity)
        }
        // Storage with the company needs no address; the confirm screen shows the company's own
        // receiving address instead.
        AppHost.click(select, R.id.storage_select_delivery)
        AppHost.click(select, R.id.btn_next)
        val ensure = AppHost.follow(select, EnsureOrderActivity::class.java)
        assertTrue(texts(ensure).toString(), texts(ensure).containsAll(listOf("暂存", "示例拍卖有限公司收货部 010-12345678", "北京市朝阳区建国路 1 号")))
        payByBalance(ensure, "654321")
        // User 10002 pays with 654321; a stored order ends at status 2 and makes no delivery
        // record.
        assertEquals(2, row("orders", "order_id", order.toInt())!!["status"].asInt)
        assertTrue(server.table("deliveries").isEmpty())
    }
}
