package cn.lanrorio.xconline

import android.view.View
import cn.lanrorio.xconline.app.SpHelper
import cn.lanrorio.xconline.mvvm.view.activity.MainActivity
import cn.lanrorio.xconline.widget.ProtocolDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/** The app's start: the privacy dialog on the first start only, and the main screen's four tabs. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = AppHost.start()
    }

    @After
    fun stopServer() = AppHost.stop(server)

    private fun launch(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.idle()
        return activity
    }

    private fun protocolDialog() = ShadowDialog.getShownDialogs().filterIsInstance<ProtocolDialog>().lastOrNull()

    @Test
    fun privacyDialogShowsOnFirstStartOnly() {
        launch()
        val dialog = protocolDialog()!!
        dialog.findViewById<View>(R.id.agree_dialog_protocol).performClick()
        AppHost.idle()
        assertTrue(SpHelper.instance.getAgreeProtocol())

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
}
