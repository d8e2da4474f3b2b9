/*
 * Robolectric tests that drive the order tabs, deliveries, entrusts of a won lot, the entrust-sell
 * and grading forms, settlements, favourites and view history against a stub server, then check
 * both what the screens show and what the server's tables hold. Each test gets a fresh server and
 * signs in first, and stops the server afterwards. Helpers place orders (buy), pay them (pay) or
 * entrust the won lot 8 through view models, so a test starts from a given order state without
 * tapping through screens. Screens are opened with AppHost.launch or followed from the intent an
 * activity started, and rows are found by their text and climbed to their list item. Picker
 * results are fed back through the shadow activity, using small files written to the cache
 * directory.
 */
package cn.lanrorio.xconline

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.args.WebArgs
import cn.lanrorio.xconline.data.AuctionEntrustUpload
import cn.lanrorio.xconline.data.OrderPayUpload
import cn.lanrorio.xconline.enum_.DeliveryPayMethodType
import cn.lanrorio.xconline.enum_.MyOrderType
import cn.lanrorio.xconline.mvvm.view.activity.ASGEntrustActivity
import cn.lanrorio.xconline.mvvm.view.activity.AuctionDetailsActivity
import cn.lanrorio.xconline.mvvm.view.activity.EntrustApplyRecordActivity
import cn.lanrorio.xconline.mvvm.view.activity.EntrustApplyRecordDetailsActivity
import cn.lanrorio.xconline.mvvm.view.activity.EntrustSellActivity
import cn.lanrorio.xconline.mvvm.view.activity.MyAuctionEntrustActivity
import cn.lanrorio.xconline.mvvm.view.activity.MyEntrustSettleActivity
import cn.lanrorio.xconline.mvvm.view.activity.MyFavActivity
import cn.lanrorio.xconline.mvvm.view.activity.MyOrderActivity
import cn.lanrorio.xconline.mvvm.view.activity.MyShoppingEntrustActivity
import cn.lanrorio.xconline.mvvm.view.activity.MyViewHistoryActivity
import cn.lanrorio.xconline.mvvm.view.activity.OrderDetailsActivity
import cn.lanrorio.xconline.mvvm.view.activity.OrderEntrustListActivity
import cn.lanrorio.xconline.mvvm.view.activity.SelectDeliveryMethodActivity
import cn.lanrorio.xconline.mvvm.view.activity.SelectUnDeliveryMethodActivity
import cn.lanrorio.xconline.mvvm.view.activity.SettleDetailsActivity
import cn.lanrorio.xconline.mvvm.view.activity.WebActivity
import cn.lanrorio.xconline.mvvm.view.fragment.MyAuctionEntrustListFragment
import cn.lanrorio.xconline.mvvm.viewmodel.AuctionDetailsViewModel
import cn.lanrorio.xconline.mvvm.viewmodel.CashierViewModel
import cn.lanrorio.xconline.mvvm.viewmodel.FocusOnViewModel
import cn.lanrorio.xconline.mvvm.viewmodel.MallViewModel
import cn.lanrorio.xconline.mvvm.viewmodel.MyOrderViewModel
import cn.lanrorio.xconline.widget.EntrustSellApplySuccessDialog
import cn.lanrorio.xconline.widget.SelectImageDialog
import cn.lanrorio.xconline.epoxymodel.MyAuctionEntrustModel_
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/** The order tabs, entrusts of won lots, entrust-sell forms, my entrusts, favourites and history. */
@RunWith(RobolectricTestRunner::class)
class OrdersEntrustsTest {
    /**
     * Replaced before every test, so no table rows carry over from one test to the next.
     */
    private lateinit var server: StubServer
    /**
     * A getter rather than a stored value, so each read goes to the current Robolectric
     * application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The server is started before login, since AppHost.login is called only once start has
     * returned.
     */
    @Before
    fun startServer() {
        server = AppHost.start()
        AppHost.login()
    }

    /**
     * Pairs with startServer: every test stops the server it started, even when the test fails.
     */
    @After
    fun stopServer() = AppHost.stop(server)

    /** The signed-in user's latest order of goods [gid], as the server holds it. */
    private fun order(gid: Int): JsonObject = server.table("orders").last { it["gid"].asInt == gid && it["uid"].asInt == 10001 }

    /**
     * Creates one unit of goods [gid] at [price] and returns the second element of the pair the
     * view model publishes, which the callers pass on as the order id; the !! fails the test if no
     * result was set by the time AppHost.idle returns.
     */
    private fun buy(gid: Int, price: Float) = MallViewModel().apply { createOrder(gid, price, 1); AppHost.idle() }.mCreateOrder.value!!.second

    /** Pays with the balance, as the cashier does: kept by the company, or shipped to the default address. */
    private fun pay(orderId: Any, ship: Boolean = false) = CashierViewModel().run {
        // The pay password check runs and settles before the balance payment is sent.
        checkPayPwd("123456")
        AppHost.idle()
        // Uses the first saved address of user 10001, the same user that order() filters on.
        val address = server.table("users").first { it["uid"].asInt == 10001 }["addresses"].asJsonArray[0].asJsonObject["address_id"].asInt
        // ship = false picks ZC_DELIVERY_TYPE and ship = true picks SFTK_DELIVERY_TYPE; only the
        // shipped kind later yields rows on the unreceived tab.
        val dc = if (ship) DeliveryPayMethodType.SFTK_DELIVERY_TYPE else DeliveryPayMethodType.ZC_DELIVERY_TYPE
        // The order id is formatted as a string, so callers may pass either a JsonElement or the
        // value returned by buy.
        orderPayBalance(OrderPayUpload(order_id = "$orderId", address_id = address, pay_type = 1, dc_type = dc))
        AppHost.idle()
    }

    /** The won lot 8, paid and kept by the company, entrusted for sale. */
    private fun entrustWonLot() {
        // No test here buys goods 8, so its order must already be in the stub server's orders
        // table; it is paid with the default ship = false before being entrusted.
        pay(order(8)["order_id"])
        // The order is read again after payment, so the entrust request carries the row as the
        // server now holds it.
        MyOrderViewModel().applyOrderEntrust(order(8)["order_id"].asString)
        AppHost.idle()
    }

    /** Lets a few frames pass, so pagers lay out the pages they keep. */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** My orders on a tab, as the me page opens them. */
    private fun orders(type: MyOrderType) =
        AppHost.launch(MyOrderActivity::class.java, Intent(app, MyOrderActivity::class.java).putExtra(MyOrderActivity.INTENT_ORDER_TYPE, type.type))
            .also { frames() }

    /** The list row showing [text]. */
    private fun row(root: View, text: String): View {
        // Matches partially, so a prefix such as "发货单" finds the first row whose text contains it;
        // the error lists every text on screen to make a failed lookup readable.
        var view = AppHost.viewWithText(root, text, partial = true) ?: error("no \"$text\" in ${AppHost.texts(root)}")
        // Climbs from the matched text to the direct child of the nearest RecyclerView; if the
        // text sits in no list, the climb reaches the window root, whose parent is not a View, and
        // the cast fails.
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    private fun tap(row: View, id: Int) {
        // findViewById searches the row and its children, so the id must belong to this row's own
        // layout.
        row.findViewById<View>(id).performClick()
        AppHost.idle()
    }

    /** The view [id] of the page holding [row]. */
    private fun inPage(row: View, id: Int): View {
        // Starts at the row itself, so an id inside the row is found before one elsewhere on the
        // page.
        var view = row
        // Walks up until an ancestor holds [id], which reaches page-level buttons such as the pay
        // button outside the list.
        while (view.findViewById<View>(id) == null) view = view.parent as View
        return view.findViewById(id)
    }

    private fun confirmDialog() {
        // Reads the dialog shown most recently, so it must be called straight after the tap that
        // opened the confirmation.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ensure_dialog_confirm).performClick()
        AppHost.idle()
    }

    @Test
    fun unpaidTabPaysTheTickedLotAndCancelsAnOrder() {
        // Adds a mall order for goods 101 next to the won lot 8, so the unpaid tab has a row on
        // more than one page.
        buy(101, 120f)
        val activity = orders(MyOrderType.UNPAID)
        val root = activity.window.decorView
        val lot = row(root, "第一套人民币10元锯木耕地")
        // On the unpaid tab the entrust button of the won lot's row is hidden.
        assertEquals(View.GONE, lot.findViewById<View>(R.id.entrust_item_my_order_goods).visibility)
        tap(lot, R.id.cb_item_my_order_goods)
        // Ticking the lot puts its amount into the page total, formatted with two decimals.
        assertTrue(AppHost.texts(root).contains("¥5000.00"))
        // The pay button sits outside the row, so inPage climbs to the page that holds it.
        inPage(lot, R.id.to_pay_un_pay_order_list).performClick()
        val select = AppHost.follow(activity, SelectDeliveryMethodActivity::class.java)
        // The ticked row belongs to order 8, so the selection screen must receive exactly that
        // order's id.
        assertEquals(order(8)["order_id"].asString, select.intent.getStringExtra(SelectDeliveryMethodActivity.ORDER_ID))

        // Page 1 of this pager holds the mall order for goods 101; frames() lets the pager lay out
        // that page before it is searched.
        activity.findViewById<ViewPager>(R.id.vp_my_order_fragment).currentItem = 1
        frames()
        tap(row(root, "2020年抗疫纪念币"), R.id.cancel_item_my_order_goods)
        confirmDialog()
        assertEquals("取消成功", AppHost.toast())
        // Cancelling the mall order leaves its row in the orders table with status 0.
        assertEquals(0, order(101)["status"].asInt)
    }

    @Test
    fun undeliveredTabAppliesDeliveryWithAnInsuredValue() {
        // The order is paid as kept by the company, which places it on the undelivered tab.
        pay(buy(101, 120f))
        val activity = orders(MyOrderType.UN_DELIVERY)
        val root = activity.window.decorView
        // The mall order is on page 1 of the undelivered pager, not on the first page.
        activity.findViewById<ViewPager>(R.id.vp_my_order_un_delivery).currentItem = 1
        frames()
        tap(row(root, "2020年抗疫纪念币"), R.id.cb_item_my_order_goods)
        AppHost.click(root, "申请发货")
        val method = AppHost.follow(activity, SelectUnDeliveryMethodActivity::class.java)
        // An insured value of 2000 is typed, and the test expects the server to record a premium
        // of 10 for it.
        method.findViewById<EditText>(R.id.enter_price_insured_value).setText("2000")
        AppHost.click(method, R.id.btn_ensure)
        assertEquals("申请发货成功", AppHost.toast())
        // single() also checks that exactly one delivery was created by this request.
        val delivery = server.table("deliveries").single()
        assertEquals(10.0, delivery["premium"].asDouble, 0.001)
        // The delivery lists only the ticked order, matched by its id.
        assertEquals(order(101)["order_id"], delivery["orders"].asJsonArray.single())
    }

    @Test
    fun undeliveredTabEntrustsAWonLot() {
        // Paying without shipping keeps the won lot with the company, which is what makes the
        // apply-entrust button usable.
        pay(order(8)["order_id"])
        val activity = orders(MyOrderType.UN_DELIVERY)
        val root = activity.window.decorView
        tap(row(root, "第一套人民币10元锯木耕地"), R.id.cb_item_my_order_goods)
        AppHost.click(root, "申请委托")
        confirmDialog()
        assertEquals("申请成功", AppHost.toast())
        // Exactly one entrust is created, and it points at order 8.
        assertEquals(order(8)["order_id"], server.table("entrusts").single()["order_id"])
        // After success the activity starts the entrust list, which must show the lot just
        // entrusted.
        val list = AppHost.follow(activity, OrderEntrustListActivity::class.java)
        assertTrue(AppHost.texts(list.window.decorView).contains("第一套人民币10元锯木耕地"))
    }

    @Test
    fun entrustListChangesThePriceAndCancels() {
        entrustWonLot()
        val list = AppHost.launch(OrderEntrustListActivity::class.java)
        val root = list.window.decorView
        tap(row(root, "第一套人民币10元锯木耕地"), R.id.modify_auction_price)
        // The first dialog takes the new price and its ensure button opens a second confirmation,
        // which confirmDialog then accepts.
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.edt_price_modify_entrust).setText("6000")
            findViewById<View>(R.id.ensure_modify_entrust).performClick()
        }
        AppHost.idle()
        confirmDialog()
        assertEquals("设置成功", AppHost.toast())
        // The price changes from the 5000 the entrust starts with (see
        // entrustPriceMustBeAboveZero) to 6000.
        assertEquals(6000, server.table("entrusts").single()["price"].asInt)
        // The row shows the new price without a decimal part, unlike the pay total on the unpaid
        // tab.
        assertTrue(AppHost.texts(root).contains("¥6000"))

        // The row is looked up again because the list may have rebuilt its rows after the price
        // change.
        tap(row(root, "第一套人民币10元锯木耕地"), R.id.cancel_entrust)
        confirmDialog()
        assertEquals("取消成功", AppHost.toast())
        // Cancelling keeps the entrust row, setting its status to 2, and the order's status also
        // becomes 2.
        assertEquals(2, server.table("entrusts").single()["status"].asInt)
        assertEquals(2, order(8)["status"].asInt)
    }

    @Test
    fun unreceivedTabRemindsCancelsAndConfirmsReceipt() {
        // Both orders are paid with shipping, so each one produces its own delivery.
        pay(buy(101, 120f), ship = true)
        pay(buy(105, 15f), ship = true)
        // The destructuring reads the first two delivery ids in table order: the first comes from
        // goods 101 and the second from goods 105.
        val (kept, cancelled) = server.table("deliveries").map { it["id"].asInt }
        var activity = orders(MyOrderType.UN_RECEIVED)
        // Both deliveries show 发货单 followed by their id, so each row is found by its exact number.
        tap(row(activity.window.decorView, "发货单$kept"), R.id.remind_delivery_item_un_received)
        assertEquals("提醒发货成功，将尽快为您安排发货", AppHost.toast())
        tap(row(activity.window.decorView, "发货单$cancelled"), R.id.cancel_delivery_item_un_received)
        confirmDialog()
        assertEquals("取消成功", AppHost.toast())
        // Cancelling removes the delivery row from the table rather than marking it, leaving only
        // the kept one.
        assertEquals(listOf(kept), server.table("deliveries").map { it["id"].asInt })
        // The cancelled delivery's order, goods 105, returns to status 2.
        assertEquals(2, order(105)["status"].asInt)

        // Reopening the tab reloads its rows; the kept delivery now reads 已发出.
        activity = orders(MyOrderType.UN_RECEIVED)
        val row = row(activity.window.decorView, "发货单$kept")
        assertTrue(AppHost.texts(row).contains("已发出"))
        // On a row that reads 已发出, the same remind button confirms receipt, and the delivery's
        // status moves to 3.
        tap(row, R.id.remind_delivery_item_un_received)
        assertEquals("收货成功", AppHost.toast())
        assertEquals(3, server.table("deliveries").single()["status"].asInt)
        // A received delivery is listed on the received tab under the same name.
        activity = orders(MyOrderType.RECEIVED)
        assertTrue(AppHost.texts(activity.window.decorView).contains("发货单$kept"))
    }

    @Test
    fun orderDetailsCancelsRemindsShowsLogisticsAndConfirms() {
        // Shipping the won lot creates one delivery, so the partial match "发货单" on the next line
        // is unambiguous.
        pay(order(8)["order_id"], ship = true)
        val orders = orders(MyOrderType.UN_RECEIVED)
        row(orders.window.decorView, "发货单").performClick()
        var details = AppHost.follow(orders, OrderDetailsActivity::class.java)
        var texts = AppHost.texts(details.window.decorView)
        // The texts are passed as the message, so a failure shows everything the details screen
        // displayed.
        assertTrue(texts.toString(), texts.containsAll(listOf("受理中", "第一套人民币10元锯木耕地", "顺丰特快", "在线支付")))
        AppHost.click(details, R.id.cancel_delivery_order_details_activity)
        confirmDialog()
        assertEquals("取消成功", AppHost.toast())
        // A successful cancel closes the details screen.
        assertTrue(details.isFinishing)
        // Cancelling the delivery puts order 8 back at status 2, the same status a cancelled
        // entrust leaves.
        assertEquals(2, order(8)["status"].asInt)

        // The same first address of user 10001 that pay() uses.
        val address = server.table("users").first { it["uid"].asInt == 10001 }["addresses"].asJsonArray[0].asJsonObject["address_id"].asInt
        // A new delivery is applied for straight through the view model with a premium of 0.0,
        // skipping the screens already covered above.
        MyOrderViewModel().applyDelivery(order(8)["order_id"].asString, DeliveryPayMethodType.SFTK_DELIVERY_TYPE.type, address, 0.0)
        AppHost.idle()
        val id = server.table("deliveries").single()["id"].asInt
        // The details screen is opened directly by delivery id instead of from the tab.
        val intent = Intent(app, OrderDetailsActivity::class.java).putExtra(OrderDetailsActivity.DELIVERY_ID, id)
        details = AppHost.launch(OrderDetailsActivity::class.java, intent)
        // With the delivery just applied, this button moves the delivery's status to 2.
        AppHost.click(details, R.id.remind_delivery_order_de)
        assertEquals(2, server.table("deliveries").single()["status"].asInt)
        // Relaunching reloads the delivery, so its buttons change to the shipped set.
        details = AppHost.launch(OrderDetailsActivity::class.java, intent)
        texts = AppHost.texts(details.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("已发货", "查看物流", "确认收货")))
        // On a shipped delivery, the button that cancelled before opens the logistics page, whose
        // URL is expressUrl followed by the delivery id.
        AppHost.click(details, R.id.cancel_delivery_order_details_activity)
        assertEquals(WebActivity.expressUrl + id, WebArgs.deserializeFrom(shadowOf(details).nextStartedActivity).url)
        // The remind button now confirms receipt and moves the delivery's status to 3.
        AppHost.click(details, R.id.remind_delivery_order_de)
        assertEquals("收货成功", AppHost.toast())
        assertEquals(3, server.table("deliveries").single()["status"].asInt)
    }

    /** A small picture or document on this device, as a picker hands it back. */
    private fun file(name: String): File = File(app.cacheDir, name).apply {
        // Names ending in .png get a real 4 by 4 PNG, so image decoding works; every other name,
        // .doc included, gets a short RTF text.
        if (name.endsWith(".png")) outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        else writeText("{\\rtf1 list}")
    }

    /** Taps the form's add cell in [list] (and the album in the picture sheet), then hands [file] back as the picker's result. */
    private fun pick(activity: AppCompatActivity, list: Int, file: File) {
        // Lets the list lay out its cells before they are counted.
        frames()
        val cells = activity.findViewById<RecyclerView>(list)
        (0 until cells.childCount).map { cells.getChildAt(it) }.last { it.hasOnClickListeners() }.performClick()
        AppHost.idle()
        (activity.supportFragmentManager.findFragmentByTag("select_picture") as SelectImageDialog?)?.takeIf { it.isAdded }?.run {
            mDialogView.findViewById<View>(R.id.tv_album).performClick()
            AppHost.idle()
        }
        // Takes the picker request the tap started and answers it with the file's URI, as a picker
        // would.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        AppHost.idle()
    }

    @Test
    fun entrustSellSendsImagesAndAFile() {
        // Storage permission is granted before the form opens, as in every test here that picks a
        // file.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = AppHost.launch(EntrustSellActivity::class.java)
        // Two images go into the image list, and the document goes into its own list.
        pick(activity, R.id.rv_entrust_sell, file("a.png"))
        pick(activity, R.id.rv_entrust_sell, file("b.png"))
        pick(activity, R.id.rv_world_entrust_sell, file("清单.doc"))
        activity.findViewById<EditText>(R.id.edt_content_entrust_sell_activity).setText("一版币两张")
        AppHost.click(activity, R.id.apply_btn)
        // A successful apply shows the success dialog.
        assertTrue(ShadowDialog.getLatestDialog() is EntrustSellApplySuccessDialog)
        val apply = server.table("applies").single()
        // The test never types a name or phone, so these two values are the ones the form filled
        // in by itself.
        assertEquals(listOf("藏友一号", "13800000001", "一版币两张"), listOf(apply["name"].asString, apply["phone"].asString, apply["content"].asString))
        assertEquals(2, apply["img_url"].asJsonArray.size())
        // Only the file's extension is checked, since the stored name is chosen by the server.
        assertTrue(apply["file_url"].asString.endsWith(".doc"))
    }

    @Test
    fun entrustSellDownloadsTheTemplate() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = AppHost.launch(EntrustSellActivity::class.java)
        // The template button opens a view intent on a file it has written to the app's external
        // downloads directory.
        AppHost.click(activity, R.id.down_world_model)
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The copy is found by the last path segment of the view intent's URI.
        val copy = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), view.data!!.lastPathSegment!!).readText()
        // The copy must begin with an RTF header and contain a given run of RTF unicode escapes.
        assertTrue(copy.startsWith("{\\rtf1") && copy.contains("\\u22996?\\u25176?\\u28165?\\u21333?"))
    }

    @Test
    fun applicationListShowsAFileOnlyApplicationAndItsDetailsCancelIt() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val sell = AppHost.launch(EntrustSellActivity::class.java)
        // A document but no image is picked, so the application carries a file and no pictures.
        pick(sell, R.id.rv_world_entrust_sell, file("清单.doc"))
        sell.findViewById<EditText>(R.id.edt_content_entrust_sell_activity).setText("纪念币一批")
        AppHost.click(sell, R.id.apply_btn)
        assertTrue(ShadowDialog.getLatestDialog() is EntrustSellApplySuccessDialog)

        // The toolbar's record entry opens the list of applications.
        AppHost.click(sell, R.id.my_apply_top_toolbar)
        val records = AppHost.follow(sell, EntrustApplyRecordActivity::class.java)
        val row = row(records.window.decorView, "纪念币一批")
        assertTrue(AppHost.texts(row).contains("申请中"))
        row.performClick()
        val details = AppHost.follow(records, EntrustApplyRecordDetailsActivity::class.java)
        val texts = AppHost.texts(details.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("申请中", "藏友一号", "13800000001", "纪念币一批")) && texts.any { it.endsWith(".doc") })
        AppHost.click(details, R.id.cancel_apply_record_details)
        // Cancelling an application uses its own dialog, with a confirm id different from the one
        // confirmDialog clicks.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ensure_dialog_cancel_apply).performClick()
        AppHost.idle()
        assertTrue(details.isFinishing)
        // Cancelling removes the application from the table.
        assertTrue(server.table("applies").isEmpty())
    }

    @Test
    fun asgEntrustSendsTheFormWithImages() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = AppHost.launch(ASGEntrustActivity::class.java)
        pick(activity, R.id.rv_asg_entrust, file("a.png"))
        activity.findViewById<EditText>(R.id.edt_content_asg_entrust_activity).setText("送评一张")
        AppHost.click(activity, R.id.asg_entrust_btn)
        assertTrue(ShadowDialog.getLatestDialog() is EntrustSellApplySuccessDialog)
        val apply = server.table("applies").single()
        // The grading form's applications are stored with kind 2.
        assertEquals(2, apply["kind"].asInt)
        assertEquals("送评一张", apply["content"].asString)
        assertEquals(1, apply["img_url"].asJsonArray.size())
    }

    /** The view of the entrust list fragment of tab [type] (and unsold sub-tab [nodeal]). */
    private fun entrustList(activity: AppCompatActivity, type: Int, nodeal: Int = 0): View {
        frames()
        // Fragments are gathered from the activity and from one level of their child managers,
        // since the unsold lists sit inside a tab fragment.
        val fragments = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
        // The argument named AUCTION_ENTRUST_UPLOAD tells the lists apart; single() fails unless
        // exactly one fragment has that type and nodeal_type.
        return fragments.filterIsInstance<MyAuctionEntrustListFragment>().single {
            (it.requireArguments().getSerializable("AUCTION_ENTRUST_UPLOAD") as AuctionEntrustUpload).let { u -> u.type == type && u.nodeal_type == nodeal }
        }.requireView()
    }

    /** The lots a list holds, by name (its rows may reach past the screen). */
    private fun lots(list: View) = (list.findViewById<RecyclerView>(R.id.rlv_content).adapter as EpoxyControllerAdapter).copyOfModels
        .map { (it as MyAuctionEntrustModel_).data().gname }

    @Test
    fun myAuctionEntrustsShowTheirTabsAndTheDrawerAndKeywordNarrowThem() {
        // The screen opens on the tab whose list has type 4.
        val intent = Intent(app, MyAuctionEntrustActivity::class.java).putExtra(MyAuctionEntrustActivity.INTENT_AUCTION_TYPE, 4)
        val activity = AppHost.launch(MyAuctionEntrustActivity::class.java, intent)
        frames()
        AppHost.click(activity.window.decorView, "流标")
        // Tapping 流标 shows the sub-list with type 4 and nodeal_type 1, which holds one lot.
        val unsold = entrustList(activity, 4, 1)
        assertEquals(listOf("第二套人民币3元井冈山"), lots(unsold))
        assertTrue(AppHost.texts(unsold).contains("流标"))
        val tabs = activity.findViewById<ViewPager>(R.id.vp_my_auction_entrust)
        // Pager page 3 shows the list of type 3, and page 0 shows the list of type 0.
        tabs.currentItem = 3
        assertEquals(listOf("第一套人民币1元工农", "第一套人民币5元帆船"), lots(entrustList(activity, 3)))
        tabs.currentItem = 0
        // The list of type 0 holds four lots before any filter is applied.
        assertEquals(4, lots(entrustList(activity, 0)).size)

        AppHost.click(activity, R.id.ll_filter_my_auction_entrust)
        frames()
        // The status is picked inside the drawer's own list, so a 竞买中 text elsewhere on screen is
        // not matched.
        AppHost.click(activity.findViewById(R.id.rv_dl_goods_status_auction_entrust), "竞买中")
        AppHost.click(activity, R.id.ensure_dl_auction_entrust)
        // After the drawer's ensure, the list of type 0 keeps a single lot.
        assertEquals(listOf("光绪元宝库平七钱二分"), lots(entrustList(activity, 0)))
        AppHost.click(activity, R.id.reset_dl_auction_entrust)
        // The drawer filter is reset first, so only the keyword narrows the list; AppHost.idle
        // lets the keyword search run.
        activity.findViewById<EditText>(R.id.edt_my_auction_entrust).setText("井冈山")
        AppHost.idle()
        assertEquals(listOf("第二套人民币3元井冈山"), lots(entrustList(activity, 0)))
    }

    @Test
    fun shoppingEntrustsShowTheLotOnSale() {
        entrustWonLot()
        val activity = AppHost.launch(MyShoppingEntrustActivity::class.java)
        val row = row(activity.window.decorView, "第一套人民币10元锯木耕地")
        // The entrusted lot is shown with a price containing 5000, the entrust's starting price.
        assertTrue(AppHost.texts(row).toString(), AppHost.texts(row).any { it.contains("5000") })
    }

    @Test
    fun settlementsOpenTheirDetails() {
        val list = AppHost.launch(MyEntrustSettleActivity::class.java)
        // The settlement row is found by its item count, 共2项.
        row(list.window.decorView, "共2项").performClick()
        val details = AppHost.follow(list, SettleDetailsActivity::class.java)
        val texts = AppHost.texts(details.window.decorView)
        // The details show the amount 3200, a deduction of 160 and the result 3040, where 3200
        // minus 160 gives 3040, and both lots.
        assertTrue(texts.toString(), texts.containsAll(listOf("竞买   已结算", "HT20240001", "¥3200", "-¥160", "¥3040", "第一套人民币1元工农", "第一套人民币5元帆船")))

        // Each lot row has its own deductions link, so the tap is limited to the row of one lot.
        AppHost.click(row(details.window.decorView, "第一套人民币5元帆船"), "扣款明细>")
        val kk = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.content_dialog_confirm).text.toString()
        // That lot's deductions are a service fee of 50, which is also its whole total.
        assertEquals("服务费：¥50\n合计扣款：¥50", kk)
    }

    @Test
    fun favouritesShowBothTabsAndTheDrawerSortsThem() {
        // Adds goods 102 to the favourites through the view model before the screen opens.
        FocusOnViewModel().changeGoodsFavStatus(102, 1, 1)
        AppHost.idle()
        val activity = AppHost.launch(MyFavActivity::class.java)
        val goods = listOf("2020年抗疫纪念币", "2022年冬奥会纪念钞")
        // Keeps only the three names the test knows, in screen order, so other texts on the pages
        // do not matter.
        fun shown() = AppHost.texts(activity.window.decorView).filter { it in goods || it == "1960年2元车工" }
        // Only the first tab is laid out at first, so it shows one lot.
        assertEquals(listOf("1960年2元车工"), shown())
        activity.findViewById<ViewPager>(R.id.vp_my_fav).currentItem = 1
        frames()
        // The pager keeps the first page laid out beside page 1, so the goods on page 1 follow
        // that lot in the texts.
        assertEquals(listOf("1960年2元车工") + goods, shown())
        AppHost.click(activity, R.id.filter_toolbar)
        AppHost.click(activity, R.id.rb_price_higher)
        AppHost.click(activity, R.id.ensure_dl_fav_list)
        // Sorting by higher price reverses the two goods, while the lot on the first page stays
        // first.
        assertEquals(listOf("1960年2元车工") + goods.reversed(), shown())
    }

    @Test
    fun viewHistoryShowsTodaysLotAndOpensIt() {
        // Loading a lot's details records it in today's view history.
        AuctionDetailsViewModel().getAuctionGoodsDetails(1)
        AppHost.idle()
        val history = AppHost.launch(MyViewHistoryActivity::class.java)
        val texts = AppHost.texts(history.window.decorView)
        // The history is grouped under today's date, formatted as yyyy-MM-dd with Locale.US.
        assertTrue(texts.toString(), texts.containsAll(listOf(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()), "1960年枣红1角")))
        row(history.window.decorView, "1960年枣红1角").performClick()
        // Tapping the row opens that lot's details with gid 1.
        assertEquals(1, DetailsArgs.deserializeFrom(AppHost.follow(history, AuctionDetailsActivity::class.java).intent).gid)
    }

    // ---- the rules the entrust jobs rest on ----

    @Test
    fun entrustFormsCheckNameAndPhoneBeforeSending() {
        val sell = AppHost.launch(EntrustSellActivity::class.java)
        val asg = AppHost.launch(ASGEntrustActivity::class.java)
        // Both forms are checked the same way, each with its name field, phone field and submit
        // button.
        for ((activity, ids, button) in listOf(
            Triple(sell, listOf(R.id.edt_name_entrust_sell_activity, R.id.phone_name_entrust_sell_activity), R.id.apply_btn),
            Triple(asg, listOf(R.id.edt_name_asg_entrust_activity, R.id.phone_phone_asg_entrust_activity), R.id.asg_entrust_btn))) {
            val (name, phone) = ids.map { activity.findViewById<EditText>(it) }
            // Three bad inputs are tried in turn: a blank name, an empty phone, and a phone of ten
            // digits; each one's toast is collected.
            val toasts = listOf(" " to "13800000001", "张三" to "", "张三" to "1380000000").map { (n, p) ->
                name.setText(n)
                phone.setText(p)
                AppHost.click(activity, button)
                AppHost.toast()
            }
            // The forms word the first two messages differently but share the message for a
            // malformed phone.
            assertEquals(if (activity === sell) listOf("请输入联系人", "请输入联系方式", "请输入正确的联系方式")
                else listOf("请输入姓名", "请输入手机号", "请输入正确的联系方式"), toasts)
        }
        // None of the six rejected submissions reached the server.
        assertTrue(server.table("applies").isEmpty())
    }

    @Test
    fun entrustFormsKeepAtMostNineImages() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val sell = AppHost.launch(EntrustSellActivity::class.java)
        // Nine images fill the list; after the ninth pick no add cell is left.
        repeat(9) { pick(sell, R.id.rv_entrust_sell, file("s$it.png")) }
        frames()
        val cells = sell.findViewById<RecyclerView>(R.id.rv_entrust_sell)
        // Nine cells with none clickable means the add cell has been dropped.
        assertEquals(9, cells.childCount)
        assertTrue((0 until 9).none { cells.getChildAt(it).hasOnClickListeners() })
        AppHost.click(sell, R.id.apply_btn)
        assertEquals(9, server.table("applies").single()["img_url"].asJsonArray.size())

        val asg = AppHost.launch(ASGEntrustActivity::class.java)
        // Eight images stay below the limit, so the grading form keeps its add cell for each pick;
        // last() reads the newest application, since the sell form's is also in the table.
        repeat(8) { pick(asg, R.id.rv_asg_entrust, file("g$it.png")) }
        AppHost.click(asg, R.id.asg_entrust_btn)
        assertEquals(8, server.table("applies").last()["img_url"].asJsonArray.size())
    }

    @Test
    fun entrustSellKeepsOneWordFile() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val sell = AppHost.launch(EntrustSellActivity::class.java)
        pick(sell, R.id.rv_world_entrust_sell, file("一.doc"))
        val cells = sell.findViewById<RecyclerView>(R.id.rv_world_entrust_sell)
        // A filled document cell starts no picker, so only one file can be held at a time.
        cells.getChildAt(0).performClick()
        assertEquals(null, shadowOf(sell).nextStartedActivityForResult)
        // Deleting the file turns the cell back into the add cell.
        cells.getChildAt(0).findViewById<View>(R.id.del_item_entrust_sell_world).performClick()
        AppHost.idle()
        cells.getChildAt(0).performClick()
        // The picker asks for the two Word MIME types only.
        val picker = shadowOf(sell).nextStartedActivityForResult.intent
        assertEquals(listOf("application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
            picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())
        shadowOf(sell).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file("二.doc"))))
        AppHost.idle()
        // The list shows only the newly picked file, by name.
        assertEquals(listOf("二.doc"), AppHost.texts(cells))
    }

    @Test
    fun entrustPriceMustBeAboveZero() {
        entrustWonLot()
        val list = AppHost.launch(OrderEntrustListActivity::class.java)
        tap(row(list.window.decorView, "第一套人民币10元锯木耕地"), R.id.modify_auction_price)
        val dialog = ShadowDialog.getLatestDialog()
        // Both an empty price and 0 are rejected with the same message, and the dialog stays open
        // after each.
        for (price in listOf("", "0")) {
            dialog.findViewById<EditText>(R.id.edt_price_modify_entrust).setText(price)
            dialog.findViewById<View>(R.id.ensure_modify_entrust).performClick()
            AppHost.idle()
            assertEquals("请输入委托价格", AppHost.toast())
            assertTrue(dialog.isShowing)
        }
        // The entrust keeps its starting price of 5000.
        assertEquals(5000, server.table("entrusts").single()["price"].asInt)
    }
}
