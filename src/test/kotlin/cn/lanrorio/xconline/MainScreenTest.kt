/*
 * Robolectric tests that start MainActivity against a StubServer, which is created before each
 * test and stopped after it. Each test launches the activity, then calls AppHost.idle() before
 * asserting. Dialogs are read through ShadowDialog, and views and started intents through
 * Robolectric shadows. Protocol agreement is stored in SpHelper, so tests that need the main
 * screen call saveAgreeProtocol(true) before launching. The static
 * LoginActivity.LOGIN_SUCCESS_TO_MAIN flag is read and written across the gated-tab checks.
 */
package cn.lanrorio.xconline

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import cn.lanrorio.xconline.app.SpHelper
import cn.lanrorio.xconline.args.MainArgs
import cn.lanrorio.xconline.mvvm.view.activity.LoginActivity
import cn.lanrorio.xconline.mvvm.view.activity.MainActivity
import cn.lanrorio.xconline.service.UpdateService
import cn.lanrorio.xconline.widget.ProtocolDialog
import cn.lanrorio.xconline.widget.UpdateAppDialog
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import stubs.server.StubServer
import java.io.File
import java.net.URL

/**
 * The app's start: the privacy dialog on the first start only, the main screen's four tabs, its
 * app info with the update dialog, the login gate of the tabs, MainArgs and back twice.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Replaced for each test; appInfo() reads this instance's seed through reflection, so it must
     * point at the running server.
     */
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = AppHost.start()
    }

    @After
    fun stopServer() = AppHost.stop(server)

    private fun launch(): MainActivity {
        // setup() drives create, start and resume; the idle afterwards is what the dialog and text
        // assertions wait on.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.idle()
        return activity
    }

    /**
     * ShadowDialog keeps every dialog shown since its last reset, so the newest ProtocolDialog is
     * taken as the current launch's.
     */
    private fun protocolDialog() = ShadowDialog.getShownDialogs().filterIsInstance<ProtocolDialog>().lastOrNull()

    @Test
    fun privacyDialogShowsOnFirstStartOnly() {
        launch()
        val dialog = protocolDialog()!!
        dialog.findViewById<View>(R.id.agree_dialog_protocol).performClick()
        AppHost.idle()
        assertTrue(SpHelper.instance.getAgreeProtocol())

        // Without clearing the shown-dialog list, the first launch's dialog would still be found
        // and the null check would fail.
        ShadowDialog.reset()
        launch()
        assertEquals(null, protocolDialog())
    }

    @Test
    fun refusingThePrivacyDialogLeaves() {
        val activity = launch()
        protocolDialog()!!.findViewById<View>(R.id.disagree_dialog_protocol).performClick()
        assertTrue(activity.isFinishing)
        assertFalse(SpHelper.instance.getAgreeProtocol())
    }

    @Test
    fun mainScreenShowsItsFourTabsAndTheServersHome() {
        SpHelper.instance.saveAgreeProtocol(true)
        val activity = launch()
        val texts = AppHost.texts(activity.window.decorView)
        val tabs = listOf(R.string.nav_home, R.string.nav_auction, R.string.nav_service, R.string.nav_me).map { activity.getString(it) }
        assertTrue(texts.toString(), texts.containsAll(tabs))
        assertTrue(texts.toString(), texts.any { it.contains("第三套人民币精品专场") })
    }

    private val tabs = listOf(R.id.nav_home, R.id.nav_auction, R.id.nav_service, R.id.nav_me)
    private val selectedIcons = listOf(R.drawable.svg_tab_home_selected, R.drawable.svg_tab_auction_selected, R.drawable.svg_tab_service_selected, R.drawable.svg_tab_me_selected)
    private val normalIcons = listOf(R.drawable.svg_tab_home_nomal, R.drawable.svg_tab_auction_normal, R.drawable.svg_tab_service_normal, R.drawable.svg_tab_me_normal)

    private fun agreedLaunch(): MainActivity {
        SpHelper.instance.saveAgreeProtocol(true)
        return AppHost.launch(MainActivity::class.java)
    }

    /**
     * Also filters on isShowing, so a dismissed dialog from an earlier launch in the same test is
     * not returned.
     */
    private fun updateDialog() = ShadowDialog.getShownDialogs().filterIsInstance<UpdateAppDialog>().lastOrNull { it.isShowing }

    /** Each tab as its colour and the icon it shows: true when it is marked selected. */
    private fun marked(activity: MainActivity) = tabs.mapIndexed { k, id ->
        val tab = activity.findViewById<TextView>(id)
        // Index 1 of compoundDrawables is the top drawable; createdFromResId gives the resource it
        // was built from, to compare with the icon lists.
        val icon = shadowOf(tab.compoundDrawables[1]).createdFromResId
        // A tab whose colour and icon disagree, such as red text with the normal icon, maps to
        // null, so any comparison with a true/false list fails.
        when {
            tab.currentTextColor == activity.getColor(R.color.color_D94646) && icon == selectedIcons[k] -> true
            tab.currentTextColor == activity.getColor(R.color.color_424242) && icon == normalIcons[k] -> false
            else -> null
        }
    }

    /**
     * Reads the stub server's private seed by reflection; the version test edits its app_info
     * object in place before launching.
     */
    private fun appInfo() = (StubServer::class.java.getDeclaredField("seed").apply { isAccessible = true }.get(server) as JsonObject).getAsJsonObject("app_info")

    @Test
    fun appInfoOffersTheUpdateAndItsDownloadOpensTheInstaller() {
        val activity = agreedLaunch()
        assertEquals(server.baseUrl() + "img/ad.png", SpHelper.instance.getAd())
        val dialog = updateDialog()!!.window!!.decorView
        assertEquals(listOf("发现新版本 V1.2.6", "修复已知问题\n优化出价体验", "以后再说", "立即更新"), AppHost.texts(dialog))
        AppHost.click(dialog, "立即更新")

        // Takes the service intent started by the dialog's update button; the intent's FileUrl
        // extra is fetched later to compare bytes.
        val download = shadowOf(activity).nextStartedService
        assertEquals(UpdateService::class.java.name, download.component?.className)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED) // as on a phone
        // Builds UpdateService from that same intent and passes flags 0 with start id 1 to
        // startCommand.
        Robolectric.buildService(UpdateService::class.java, download).create().startCommand(0, 1)
        // The download runs on its own thread; the installer opens from the main looper after it.
        var install: Intent? = null
        // Polls up to 200 times with 10 ms sleeps, about two seconds, idling each time so work
        // posted to the main looper runs.
        for (k in 1..200) {
            AppHost.idle()
            install = shadowOf(activity.application).nextStartedActivity
            if (install != null) break
            Thread.sleep(10)
        }
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // Downloads the same URL from the stub server and checks that the saved file matches it
        // byte for byte.
        val apk = URL(download.getStringExtra("FileUrl")).readBytes()
        assertArrayEquals(apk, File(activity.getExternalFilesDir(null), "xc_online.apk").readBytes())
    }

    @Test
    fun tabsSwitchWhenLoggedInAndMainArgsPicksOne() {
        AppHost.login()
        SpHelper.instance.saveAgreeProtocol(true)
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // MainArgs(3) selects the fourth tab, nav_me, whose pager index is 3.
        val controller = Robolectric.buildActivity(MainActivity::class.java, MainArgs(3).intent(app)).setup()
        AppHost.idle()
        val activity = controller.get()
        val pager = activity.findViewById<ViewPager>(R.id.vp_content)
        assertEquals(3, pager.currentItem)
        assertEquals(listOf(false, false, false, true), marked(activity))

        // Logged in, the auction tab is not gated, so the pager moves to index 1 and only that tab
        // is marked.
        AppHost.click(activity, R.id.nav_auction)
        assertEquals(1, pager.currentItem)
        assertEquals(listOf(false, true, false, false), marked(activity))

        // A later MainArgs reaches the running screen (single task) and its tab is shown on resume.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, activity.packageManager.getActivityInfo(activity.componentName, 0).launchMode)
        // The new intent arrives between pause and resume, matching the comment above that the tab
        // is applied on resume.
        controller.pause().newIntent(MainArgs(2).intent(app)).resume()
        AppHost.idle()
        assertEquals(2, pager.currentItem)
        assertEquals(listOf(false, false, true, false), marked(activity))
    }

    @Test
    fun backTwiceExits() {
        val activity = agreedLaunch()
        // The first back press only shows the toast; the activity must stay open until a second
        // press.
        activity.onBackPressed()
        assertEquals(activity.getString(R.string.press_2_exit), AppHost.toast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        AppHost.idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun updateDialogOnlyAboveVersion20240527() {
        // addProperty replaces the existing version key; a value of 20240527 gives no update
        // dialog, while the ad is still saved.
        appInfo().addProperty("version", 20240527)
        agreedLaunch()
        assertNull(updateDialog())
        assertEquals(server.baseUrl() + "img/ad.png", SpHelper.instance.getAd())

        // One higher, 20240528, and a fresh launch shows the dialog with the new-version title.
        appInfo().addProperty("version", 20240528)
        agreedLaunch()
        assertEquals("发现新版本 V1.2.6", AppHost.texts(updateDialog()!!.window!!.decorView).first())
    }

    @Test
    fun loggedOutUserIsSentToLoginFromTheGatedTabs() {
        val activity = agreedLaunch()
        val pager = activity.findViewById<ViewPager>(R.id.vp_content)
        assertEquals(listOf(true, false, false, false), marked(activity))
        // drop(1) skips home, which a guest may view; every other tab must open LoginActivity and
        // leave the pager on 0.
        for (tab in tabs.drop(1)) {
            AppHost.click(activity, tab)
            assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
            assertTrue(LoginActivity.LOGIN_SUCCESS_TO_MAIN)
            assertEquals(0, pager.currentItem)
            assertEquals(listOf(true, false, false, false), marked(activity))
        }
        // Home's message and cart entries send a guest to login too, and it comes back there.
        for (entry in listOf(R.id.msg_home, R.id.cart_home)) {
            AppHost.click(activity, entry)
            assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
            // Unlike the tabs, these home entries clear the flag, so it is set back to true before
            // the next entry is checked.
            assertFalse(LoginActivity.LOGIN_SUCCESS_TO_MAIN)
            LoginActivity.LOGIN_SUCCESS_TO_MAIN = true
        }
        // For a logged-out user, both the message dot and the cart count stay hidden.
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.msg_dot_home, R.id.cart_num_home).map { activity.findViewById<View>(it).visibility })
    }
}
