/*
 * Drives the app's login, auction, mall, cart and settings view models against a StubServer that
 * AppHost starts before each test and stops after it. Each step calls a view-model method and then
 * AppHost.idle() before the test reads the result from that view model's LiveData. The UserManager
 * singleton holds the signed-in user across view models, so signing in with a second phone, or
 * putting back an earlier user with updateUser, decides whose session the next request uses.
 */
package cn.lanrorio.xconline

import cn.lanrorio.xconline.app.UserManager
import cn.lanrorio.xconline.enum_.LoginType
import cn.lanrorio.xconline.mvvm.viewmodel.AuctionDetailsViewModel
import cn.lanrorio.xconline.mvvm.viewmodel.LoginViewModel
import cn.lanrorio.xconline.mvvm.viewmodel.MallViewModel
import cn.lanrorio.xconline.mvvm.viewmodel.SettingViewModel
import cn.lanrorio.xconline.mvvm.viewmodel.ShopCartViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** The rules the stand-in server answers, reached through the app's own view models and models. */
@RunWith(RobolectricTestRunner::class)
class ServerRulesTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = AppHost.start()
    }

    @After
    fun stopServer() = AppHost.stop(server)

    /**
     * Signs in with a fresh LoginViewModel and returns the posted result pair, or null if nothing
     * was posted; the tests expect (true, 0) on success and (false, 20001) for a wrong password.
     */
    private fun login(phone: String, password: String): Pair<Boolean, Int>? {
        val viewModel = LoginViewModel()
        viewModel.login(phone, LoginType.PWD_LOGIN.type, password)
        AppHost.idle()
        return viewModel.mLoginResult.value
    }

    @Test
    fun passwordLoginChecksThePassword() {
        // The wrong password comes first, so the check that no one is signed in runs before this
        // test has any session.
        assertEquals(Pair(false, 20001), login("13800000001", "wrong-pass"))
        assertFalse(UserManager.getInstance().isLogIn())
        assertEquals(Pair(true, 0), login("13800000001", "Test1234"))
        assertTrue(UserManager.getInstance().isLogIn())
    }

    @Test
    fun bidBelowTheFloorReloadsTheLotAndABidAtItLeads() {
        login("13800000001", "Test1234")
        val viewModel = AuctionDetailsViewModel()
        viewModel.getAuctionGoodsDetails(1)
        AppHost.idle()
        val floor = viewModel.mAuctionGoodsDetails.value!!.d_price

        // A bid one below the floor posts no offer status, and the lot's floor stays as it was.
        viewModel.offerPrice(1, floor - 1, "藏友一号")
        AppHost.idle()
        assertNull(viewModel.mOfferPriceStatus.value)
        assertEquals(floor, viewModel.mAuctionGoodsDetails.value!!.d_price)

        viewModel.offerPrice(1, floor, "藏友一号")
        AppHost.idle()
        assertEquals(true, viewModel.mOfferPriceStatus.value)
        // The lot is loaded again so that its price shows the bid that was just accepted.
        viewModel.getAuctionGoodsDetails(1)
        AppHost.idle()
        assertEquals(floor, viewModel.mAuctionGoodsDetails.value!!.price)
    }

    @Test
    fun cartSettledPastTheStockIsRefused() {
        login("13800000001", "Test1234")
        // The first account is kept so it can be put back after the second account signs in.
        val buyer = UserManager.getInstance().user
        MallViewModel().apply { addCart(102, 3); AppHost.idle() }.mAddCart.value.let { assertEquals(0, it?.first) }
        val cart = ShopCartViewModel().apply { getCartList(false); AppHost.idle() }.mShopCarData.value!!.single()

        login("13800000002", "Test5678")
        // The second account buys item 102 outright, so the 3 units in the first account's cart
        // are no longer covered when that cart is settled.
        MallViewModel().apply { createOrder(102, 260f, 1); AppHost.idle() }.mCreateOrder.value.let { assertEquals(0, it?.first) }

        // This switches back to the first account without signing in again, so the cart belongs to
        // the current user.
        UserManager.getInstance().updateUser(buyer)
        val settle = ShopCartViewModel().apply { cartSettelment(cart.cart_id.toString()); AppHost.idle() }
        assertEquals(MallViewModel.ERROR_CODE_NO_GOODS_ADD, settle.mCartSettelment.value?.first)
    }

    @Test
    fun expiredTokenReachesTheLoginTimeoutPath() {
        login("13800000001", "Test1234")
        val user = UserManager.getInstance().user
        // Signing in again with the same phone leaves the saved user's session stale, and
        // updateUser puts that stale session back before getMyInfo.
        login("13800000001", "Test1234")
        UserManager.getInstance().updateUser(user)
        val viewModel = SettingViewModel()
        viewModel.getMyInfo()
        AppHost.idle()
        assertEquals(true, viewModel.loginOverTime.value)
    }
}
