/*
 * Drives the message and money screens under Robolectric, covering the message center, system
 * messages, station mail, the account, withdrawals, bank cards and top-ups, then the rules on
 * amounts, passwords and card numbers. Before each test AppHost.start supplies the StubServer, and
 * after it AppHost.stop receives it. The tests read the server's users, mails and transfers tables
 * to check what reached it. Screens are opened as ActivityControllers: next opens the screen a tap
 * started, back replays the lifecycle so a screen left for another reloads, and result passes a
 * finished screen's result back to the one that asked for it.
 */
package cn.lanrorio.xconline

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import cn.lanrorio.xconline.AppHost.type
import cn.lanrorio.xconline.adapter.MyFragmentAdapter
import cn.lanrorio.xconline.mvvm.view.activity.*
import cn.lanrorio.xconline.mvvm.viewmodel.MessageViewModel
import cn.lanrorio.xconline.mvvm.viewmodel.TransferAccountViewModel
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StubServer
import java.io.File

/**
 * Each job from the screen the app opens it on, against the stand-in: the message center,
 * system messages, station mail, the account and its tabs, a withdrawal, cards and top-ups; then
 * the money rules: amounts, a withdrawal above the balance, the pay password, the card number.
 */
@RunWith(RobolectricTestRunner::class)
class MessagesMoneyTest {
    /**
     * Set before every test; user(), cards() and mails() read its tables.
     */
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = AppHost.start()
    }

    @After
    fun stopServer() = AppHost.stop(server)

    private fun <A : Activity> open(cls: Class<A>, intent: Intent? = null): ActivityController<A> {
        // setup() takes the activity through create, start and resume, then idle lets its first
        // loads finish.
        val c = Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls)).setup()
        AppHost.idle()
        return c
    }

    /** The screen [from] started last, kept as a controller so it can be left and come back to. */
    private fun <A : Activity> next(from: Activity, cls: Class<A>): ActivityController<A> {
        // nextStartedActivity consumes the intent, so each call sees only what was started since
        // the last.
        val intent = shadowOf(from).nextStartedActivity ?: error("${from.javaClass.simpleName} started nothing")
        assertEquals(cls.name, intent.component?.className)
        return open(cls, intent)
    }

    /** Back on [c] once the screen on top of it has closed. */
    private fun back(c: ActivityController<*>) {
        // Pause, stop, restart, start and resume replay what happens when the screen on top
        // closes, so code run on return reloads the data.
        c.pause().stop().restart().start().resume()
        AppHost.idle()
    }

    /** Hands [to] the result [from] finished with, for the request [to] made. */
    private fun result(from: Activity, to: Activity) {
        // Fails when [to] made no request for a result; otherwise passes [from]'s result code and
        // intent back for that request.
        val started = shadowOf(to).nextStartedActivityForResult ?: error("no result asked for")
        shadowOf(to).receiveResult(started.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        AppHost.idle()
    }

    private fun root(a: Activity): View = a.window.decorView
    /**
     * The third argument to viewWithText is passed as true here, in inRow and in clickRow.
     */
    private fun shows(a: Activity, text: String) = AppHost.viewWithText(root(a), text, true) != null
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** Clicks the row (the nearest clickable parent) that shows [text]. */
    private fun clickRow(a: Activity, text: String, under: View = root(a)) {
        var v: View = AppHost.viewWithText(under, text, true) ?: error("no \"$text\" in ${AppHost.texts(under)}")
        // Climbs parents from the text view until one has a click listener, so the tap hits the
        // whole row.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        AppHost.idle()
    }

    /** The view [id] in the list row that shows [text]. */
    private fun inRow(a: Activity, text: String, id: Int): View {
        var v: View = AppHost.viewWithText(root(a), text, true)!!
        // Climbs from the text until an ancestor contains [id], which keeps the lookup inside that
        // row.
        while (v.findViewById<View>(id) == null) v = v.parent as View
        return v.findViewById(id)
    }

    /** The shown page of a pager of list fragments. */
    private fun page(a: Activity, pager: Int): View {
        val vp = a.findViewById<ViewPager>(pager)
        // Reads the view of the fragment the adapter gives for the pager's current page.
        return (vp.adapter as MyFragmentAdapter).getItem(vp.currentItem).requireView()
    }

    /**
     * Default uid 10001 is the user login() signs in with no arguments.
     */
    private fun user(uid: Int = 10001): JsonObject = server.table("users").first { it["uid"].asInt == uid }
    private fun balance(uid: Int = 10001) = user(uid)["balance"].asDouble
    private fun cards() = user().getAsJsonArray("cards").map { it.asJsonObject }
    private fun mails() = server.table("mails")

    /** A picture as the gallery hands it to the app. */
    private fun picture(): String {
        val f = File.createTempFile("voucher", ".png")
        // Writes a real 40x30 PNG to a temp file so the app gets a readable image path.
        f.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return f.path
    }

    // ---- one test per job ----

    @Test
    fun messageCenterShowsTheNewestMailItsDotsAndClearsTheMailDot() {
        AppHost.login("13800000002", "Test5678")
        MessageViewModel().writeMail("请问怎么参拍", 1)   // the service answers: two unread mails
        AppHost.idle()
        val a = open(MessageCenterActivity::class.java).get()
        // The newest mail heads the center, and both the mail and the system dots are visible.
        assertEquals("回复: 投诉建议", text(a, R.id.station_in_msg_content))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.dot_station_in_msg).visibility)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.dot_system_msg).visibility)
        assertTrue(shows(a, "第三套人民币精品专场"))

        AppHost.click(a, R.id.cst_station_in_msg)
        // Opening station mail marks every mail to user 10002 read and hides its dot.
        assertTrue(mails().filter { it["to"].asInt == 10002 }.all { it["isread"].asInt == 1 })
        assertEquals(View.GONE, a.findViewById<View>(R.id.dot_station_in_msg).visibility)
        AppHost.follow(a, StationInMessageActivity::class.java)
    }

    @Test
    fun systemMessagesShowGreyOnceReadAndOpenTheirScreenByType() {
        AppHost.login("13800000002", "Test5678")
        val center = open(MessageCenterActivity::class.java).get()
        AppHost.click(center, R.id.cst_system_msg)
        val list = AppHost.follow(center, SystemMessageListActivity::class.java)
        val title = AppHost.viewWithText(root(list), "实名认证提醒") as TextView
        // A read message's title is drawn in color_888888.
        assertEquals(ContextCompat.getColor(list, R.color.color_888888), title.currentTextColor)
        clickRow(list, "实名认证提醒")
        // This message's type opens the real-name screen.
        assertEquals(RealNameActivity::class.java.name, shadowOf(list).nextStartedActivity.component?.className)
    }

    @Test
    fun stationMailOpensRepliesWritesAndRefreshesOnReturn() {
        AppHost.login()
        val c = open(StationInMessageActivity::class.java)
        val a = c.get()
        // Takes user 10001's first mail before it is opened, to check its isread flag afterwards.
        val welcome = mails().first { it["to"].asInt == 10001 }
        assertEquals(View.VISIBLE, inRow(a, "欢迎使用", R.id.dot_item_system_message_list).visibility)

        clickRow(a, "欢迎使用")
        val web = AppHost.follow(a, WebActivity::class.java)
        // Opening the mail in the web screen marks it read on the server.
        assertEquals(1, welcome["isread"].asInt)
        AppHost.click(web, R.id.bottom_btn_web_activity)
        val reply = AppHost.follow(web, ReplyMsgActivity::class.java)
        type(reply, R.id.edt_reply_msg_activity, "谢谢")
        AppHost.click(reply, R.id.my_apply_top_toolbar)
        // The reply is sent from the toolbar action and stored as a mail from 10001.
        assertEquals("回复成功", AppHost.toast())
        assertTrue(mails().any { it["from"].asInt == 10001 && it["mcontent"].asString == "谢谢" })
        // Back on the list, the reload hides the row's unread dot.
        back(c)
        assertEquals(View.GONE, inRow(a, "欢迎使用", R.id.dot_item_system_message_list).visibility)

        AppHost.click(a, R.id.btn_first_double_img_top_bar)
        val write = AppHost.follow(a, WriteMailActivity::class.java)
        // An empty mail is refused with a toast; a typed one finishes the screen.
        AppHost.click(write, R.id.my_apply_top_toolbar)
        assertEquals("请输入内容", AppHost.toast())
        type(write, R.id.edt_content_write_mail, "拍品图片不清楚")
        AppHost.click(write, R.id.my_apply_top_toolbar)
        assertTrue(write.isFinishing)
        back(c)
        // The inbox page shows the service's reply to the new mail.
        assertTrue(AppHost.texts(page(a, R.id.vp_sys_msg)).contains("回复: 投诉建议"))

        AppHost.click(root(a), "发件箱")
        val outbox = AppHost.texts(page(a, R.id.vp_sys_msg))
        // The outbox lists both the mail written here and the earlier reply.
        assertTrue(outbox.toString(), outbox.containsAll(listOf("拍品图片不清楚", "谢谢")))
    }

    @Test
    fun editModeDeletesTheCheckedMailAtTheEndOfALongInbox() {
        AppHost.login()
        repeat(8) { MessageViewModel().writeMail("第 $it 封", 1) }   // eight answers above the welcome mail
        AppHost.idle()
        val a = open(StationInMessageActivity::class.java).get()
        // The second top-bar button turns on edit mode, where tapping a row ticks it.
        AppHost.click(a, R.id.btn_second_double_img_top_bar)
        clickRow(a, "欢迎使用")
        AppHost.click(a, R.id.delete_system_message_list)
        assertEquals("删除成功", AppHost.toast())
        // Deletion sets del_to on the mail rather than removing it from the table.
        assertEquals(1, mails().first { it["to"].asInt == 10001 }["del_to"].asInt)
        assertTrue(!shows(a, "欢迎使用"))
    }

    @Test
    fun accountShowsBalanceCardsAndItsTabs() {
        AppHost.login()
        TransferAccountViewModel().balanceRechargeTransfer("200", 1, "aGVsbG8=")   // one income line
        AppHost.idle()
        val a = open(MyAccountActivity::class.java).get()
        // The balance shows 50000 + 200 = 50200, with nothing pending.
        assertEquals("50200", text(a, R.id.available_quota))
        assertEquals("¥0", text(a, R.id.cash_out_dealing_my_account))
        // The account has one card, shown as a count.
        assertEquals("银行卡1 >", text(a, R.id.card_number_my_account))
        assertTrue(AppHost.texts(page(a, R.id.vp_my_account)).contains("转账充值"))
        // The transfer top-up is listed under income and not under expenses.
        AppHost.click(a, R.id.rb_my_account_expend)
        assertTrue(!AppHost.texts(page(a, R.id.vp_my_account)).contains("转账充值"))
        AppHost.click(a, R.id.rb_my_account_income)
        assertTrue(AppHost.texts(page(a, R.id.vp_my_account)).contains("转账充值"))
    }

    @Test
    fun withdrawalKeepsThePendingSumAndListsTheExpense() {
        AppHost.login()
        val c = open(MyAccountActivity::class.java)
        val a = c.get()
        repeat(2) {
            AppHost.click(a, R.id.refund_my_account)
            val r = next(a, AccountRefundActivity::class.java).get()
            // The withdrawal screen starts on the user's card, named by bank and last four digits.
            assertEquals("招商银行(5678)", text(r, R.id.bank_name_account_refund))
            type(r, R.id.edt_amount_account_refund, "100")
            type(r, R.id.edt_pwd_account_refund, "123456")
            AppHost.click(r, R.id.submit_account_refund)
            assertEquals("提交成功", AppHost.toast())
            // back makes the account screen reload after each withdrawal.
            back(c)
        }
        // Two withdrawals of 100 leave 50000 − 200 = 49800, and the 200 shows as pending.
        assertEquals(49800.0, balance(), 0.001)
        assertEquals("49800", text(a, R.id.available_quota))
        assertEquals("¥200", text(a, R.id.cash_out_dealing_my_account))
        // Both rows show: the list scrolls within its page.
        assertEquals(2, AppHost.texts(page(a, R.id.vp_my_account)).count { it == "提现至招商银行(5678)" })
    }

    @Test
    fun cardsAreAddedPickedSetDefaultAndDeleted() {
        AppHost.login()
        val account = open(MyAccountActivity::class.java).get()
        AppHost.click(account, R.id.card_number_my_account)
        val s = next(account, SelectBankCardActivity::class.java).get()
        // Adds a card from the card list; the bank is found from the typed number once it is idle.
        AppHost.click(s, R.id.add_bank_card_select_bank_card_activity)
        val add = next(s, AddBankCardActivity::class.java).get()
        type(add, R.id.edt_name_add_bank_card, "张三")
        type(add, R.id.edt_card_add_bank_card, "6217000012340001")
        AppHost.idle()
        assertEquals("中国建设银行", text(add, R.id.bank_add_bank_card))
        AppHost.click(add, R.id.submit_add_bank_card)
        assertEquals("添加成功", AppHost.toast())
        // Passes the added card back to the card list, which must then show two cards, the new one
        // masked.
        result(add, s)
        assertEquals(2, cards().size)
        assertTrue(shows(s, "6217 **** **** 0001"))

        AppHost.click(account, R.id.refund_my_account)
        val r = next(account, AccountRefundActivity::class.java).get()
        // The withdrawal's bank row opens the card list for a pick; the picked card returns as its
        // result.
        AppHost.click(r, R.id.bank_account_refund)
        val pick = next(r, SelectBankCardActivity::class.java).get()
        clickRow(pick, "中国建设银行")
        result(pick, r)
        assertEquals("中国建设银行(0001)", text(r, R.id.bank_name_account_refund))

        inRow(s, "中国建设银行", R.id.set_default_item_bank_card).performClick()
        AppHost.idle()
        // Setting the new card as default clears the flag on the first card: [0, 1] in table
        // order.
        assertEquals(listOf(0, 1), cards().map { it["is_default"].asInt })
        inRow(s, "招商银行", R.id.del_item_bank_card).performClick()
        AppHost.idle()
        // Deleting the first card leaves only the new one, on the server and in the list.
        assertEquals(listOf("6217000012340001"), cards().map { it["bank_card"].asString })
        assertTrue(!shows(s, "招商银行"))
    }

    @Test
    fun topUpOnlineMeetsTheUnpaidBillingAndByTransferLandsInTheBalance() {
        AppHost.login()
        val f = open(FillingAccountActivity::class.java).get()
        type(f, R.id.edt_amount, "100")
        AppHost.click(f, R.id.my_apply_top_toolbar)
        val cashier = AppHost.follow(f, CashierActivity::class.java)
        assertEquals("¥100.00", text(cashier, R.id.amount_cashier))
        // The online cashier only reports the payment unpaid, so the balance stays 50000.
        AppHost.click(cashier, R.id.pay_cashier)
        assertTrue(AppHost.toast(), AppHost.toast()!!.contains("未支付"))
        assertEquals(50000.0, balance(), 0.001)

        // Choosing bank transfer makes the same action open the bank list instead of the cashier.
        AppHost.click(f, R.id.cst_bank_transfer)
        AppHost.click(f, R.id.my_apply_top_toolbar)
        val pay = AppHost.follow(f, SelectBankPayActivity::class.java)
        clickRow(pay, "北京朝阳支行")
        val t = AppHost.follow(pay, TransferAccountsNoticeActivity::class.java)
        // The notice shows the account number of the branch picked.
        assertEquals("0200000019200000001", text(t, R.id.bank_card_transfer_notice))
        type(t, R.id.edt_amount_transfer_notice, "300")
        t.onGetPhotoImagePath(picture())
        AppHost.idle()
        AppHost.click(t, R.id.submit_transfer_notice)
        assertEquals("提交成功", AppHost.toast())
        // The transfer record keeps the chosen branch's bank_id, and the 300 lands in the balance
        // at once: 50300.
        assertEquals(2, server.table("transfers").single()["bank_id"].asInt)
        assertEquals(50300.0, balance(), 0.001)
    }

    // ---- the rules the jobs rest on ----

    @Test
    fun amountsMustBeNumbersAboveZeroAndATransferNeedsItsVoucher() {
        AppHost.login()
        val f = open(FillingAccountActivity::class.java).get()
        // Empty, zero and a lone point are each refused with the same toast, and nothing is
        // started.
        for (amount in listOf("", "0", ".")) {
            type(f, R.id.edt_amount, amount)
            AppHost.click(f, R.id.my_apply_top_toolbar)
            assertEquals("请输入金额", AppHost.toast())
        }
        assertNull(shadowOf(f).nextStartedActivity)

        AppHost.click(f, R.id.cst_bank_transfer)
        type(f, R.id.edt_amount, "300")
        AppHost.click(f, R.id.my_apply_top_toolbar)
        val pay = AppHost.follow(f, SelectBankPayActivity::class.java)
        clickRow(pay, "北京分行")
        val t = AppHost.follow(pay, TransferAccountsNoticeActivity::class.java)
        // The notice checks its own amount first, then the voucher; neither refused submit writes
        // a transfer.
        AppHost.click(t, R.id.submit_transfer_notice)
        assertEquals("请输入金额", AppHost.toast())
        type(t, R.id.edt_amount_transfer_notice, "300")
        AppHost.click(t, R.id.submit_transfer_notice)
        assertEquals("请上传汇款凭证", AppHost.toast())
        assertTrue(server.table("transfers").isEmpty())
    }

    /** The account screen, then its withdrawal screen with [amount] and [password] sent. */
    private fun withdraw(amount: String, password: String): Activity {
        // Opens a new account screen on each call, so each withdrawal starts from a fresh screen.
        val a = open(MyAccountActivity::class.java).get()
        AppHost.click(a, R.id.refund_my_account)
        val r = next(a, AccountRefundActivity::class.java).get()
        type(r, R.id.edt_amount_account_refund, amount)
        type(r, R.id.edt_pwd_account_refund, password)
        AppHost.click(r, R.id.submit_account_refund)
        return r
    }

    @Test
    fun aWithdrawalMustBeAboveZeroAndWithinTheBalance() {
        AppHost.login("13800000002", "Test5678")
        withdraw("0", "654321")
        assertEquals("请输入金额", AppHost.toast())
        // User 10002 has 3000; 3000.01 is refused and the balance stays as it was.
        val r = withdraw("3000.01", "654321")
        assertEquals("提现金额超过可提现余额", AppHost.toast())
        // The all button fills in the whole balance, written as 3000.0.
        AppHost.click(r, R.id.all_account_refund)
        assertEquals("3000.0", text(r, R.id.edt_amount_account_refund))
        assertEquals(3000.0, balance(10002), 0.001)
    }

    @Test
    fun aWithdrawalNeedsTheRightPayPassword() {
        AppHost.login()
        withdraw("100", "")
        assertEquals("请输入支付密码", AppHost.toast())
        val r = withdraw("100", "111111")
        assertEquals("支付密码错误", AppHost.toast())
        // A wrong password keeps the screen open and the balance at 50000.
        assertTrue(!r.isFinishing)
        assertEquals(50000.0, balance(), 0.001)
    }

    @Test
    fun aCardNumberMustBeLongEnoughAndOfAKnownBank() {
        AppHost.login()
        val add = open(AddBankCardActivity::class.java).get()
        type(add, R.id.edt_name_add_bank_card, "张三")
        // Twelve digits are refused as too short.
        type(add, R.id.edt_card_add_bank_card, "621700001234")
        AppHost.click(add, R.id.submit_add_bank_card)
        assertEquals("请输入正确的银行卡号", AppHost.toast())
        // A number of an unknown bank is refused as soon as it is typed and again on submit, so
        // the user keeps one card.
        type(add, R.id.edt_card_add_bank_card, "9999000012345678")
        AppHost.idle()
        assertEquals("暂不支持该银行卡, 无法识别所属银行", AppHost.toast())
        AppHost.click(add, R.id.submit_add_bank_card)
        assertEquals("未识别到所属银行", AppHost.toast())
        assertEquals(1, cards().size)
    }
}
