/*
 * Retrofit service for the app's backend. Each method names an endpoint relative to the base url
 * that HttpRepository supplies, takes a caller-built RequestBody when it has a parameter, and
 * returns an RxJava Observable of the ResponseData envelope carrying that endpoint's data type.
 * Because the service is built with RxJava2CallAdapterFactory.create(), each call is cold and
 * synchronous: nothing is sent until subscription, the request runs on the subscribing thread,
 * every new subscription sends it again, and disposing cancels it. A 2xx reply arrives through
 * onNext whatever its code field holds, while a non-2xx status or unparsable JSON ends in onError.
 */
package cn.lanrorio.xconline.http

import cn.lanrorio.xconline.data.AppInfoData
import cn.lanrorio.xconline.data.ApplyRecordData
import cn.lanrorio.xconline.data.AuctionGoodsDetails
import cn.lanrorio.xconline.data.AuctionGoodsList
import cn.lanrorio.xconline.data.ClassifyData
import cn.lanrorio.xconline.data.CommonProblem
import cn.lanrorio.xconline.data.CompanyAddressData
import cn.lanrorio.xconline.data.CompanyBankCardData
import cn.lanrorio.xconline.data.EnsureOrderGoodsData
import cn.lanrorio.xconline.data.FixedPriceData
import cn.lanrorio.xconline.data.GoodsScreen
import cn.lanrorio.xconline.data.GoodsStatusType
import cn.lanrorio.xconline.data.GratisQuota
import cn.lanrorio.xconline.data.HomeBanner
import cn.lanrorio.xconline.data.HomeRecommend
import cn.lanrorio.xconline.data.HomeTrends
import cn.lanrorio.xconline.data.HomeTrendsDetails
import cn.lanrorio.xconline.data.HotAuction
import cn.lanrorio.xconline.data.HotAuctionData
import cn.lanrorio.xconline.data.HotAuctionList
import cn.lanrorio.xconline.data.HotSessionScreen
import cn.lanrorio.xconline.data.IdentificationType
import cn.lanrorio.xconline.data.MailDetailsData
import cn.lanrorio.xconline.data.MallGoodsDetails
import cn.lanrorio.xconline.data.MallItemData
import cn.lanrorio.xconline.data.MyAccountData
import cn.lanrorio.xconline.data.MyAccountDetails
import cn.lanrorio.xconline.data.MyAddressData
import cn.lanrorio.xconline.data.MyAuctionData
import cn.lanrorio.xconline.data.MyAuctionEntrustData
import cn.lanrorio.xconline.data.MyAuctionNavData
import cn.lanrorio.xconline.data.MyAuctionQuotaData
import cn.lanrorio.xconline.data.MyBankItemData
import cn.lanrorio.xconline.data.MyBidingData
import cn.lanrorio.xconline.data.MyEntrustSettle
import cn.lanrorio.xconline.data.MyEntrustSettleDetails
import cn.lanrorio.xconline.data.MyFavData
import cn.lanrorio.xconline.data.MyInfoData
import cn.lanrorio.xconline.data.MyOrderEntrustList
import cn.lanrorio.xconline.data.MyOrderReceived
import cn.lanrorio.xconline.data.MyOrderUnPay
import cn.lanrorio.xconline.data.MyOrderUnReceived
import cn.lanrorio.xconline.data.MyQuotaDetails
import cn.lanrorio.xconline.data.MyShoppingEntrust
import cn.lanrorio.xconline.data.MyViewHistoryData
import cn.lanrorio.xconline.data.NavDefaultData
import cn.lanrorio.xconline.data.NewDealData
import cn.lanrorio.xconline.data.NewestMailData
import cn.lanrorio.xconline.data.NickNameData
import cn.lanrorio.xconline.data.OfferPrice
import cn.lanrorio.xconline.data.OrderDetails
import cn.lanrorio.xconline.data.PickLeakData
import cn.lanrorio.xconline.data.QuotaOccupyData
import cn.lanrorio.xconline.data.SearchTypeDataItem
import cn.lanrorio.xconline.data.ShopCarData
import cn.lanrorio.xconline.data.SystemMessageData
import cn.lanrorio.xconline.data.SystemMessageListData
import cn.lanrorio.xconline.data.UserInfo
import cn.lanrorio.xconline.data.WxPayData
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/** 接口: 除 getWxOpenId 外都 POST 一个 json 体 (toRequestBody) 到 app/<方法名的下划线形式> */
interface Api {
    /**
     * Endpoints typed ResponseData<Any> leave data to Gson's generic parsing: a JSON object
     * becomes a map, an array becomes a list and a number becomes a Double, so only code and msg
     * have fixed types.
     */
    @POST("app/add_address")
    fun addAddress(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/add_bank_card")
    fun addBankCard(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/add_cart")
    fun addCart(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/add_nick_name")
    fun addNickName(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/agent")
    fun agent(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/apply_asg_sell")
    fun applyASGSell(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/apply_delivery")
    fun applyDelivery(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/apply_sell")
    fun applySell(@Body info: RequestBody): Observable<ResponseData<Any>>
    /**
     * Gson fills Map<String, Int> with whatever keys the server sends. A key the server omits
     * reads back as null, and a fractional value such as 1.5 fails parsing and ends in onError.
     */
    @POST("app/auction_price_diff")
    fun auctionPriceDiff(@Body info: RequestBody): Observable<ResponseData<Map<String, Int>>>
    /**
     * Data is a single JSON string passed to the caller as it stands; orderPayAli and
     * quotaRechargeAli have the same shape.
     */
    @POST("app/balance_recharge_ali")
    fun balanceRechargeAli(@Body info: RequestBody): Observable<ResponseData<String>>
    /**
     * The transfer variant returns an untyped envelope, unlike the string returned by the ali
     * variant and the WxPayData returned by the wx variant.
     */
    @POST("app/balance_recharge_transfer")
    fun balanceRechargeTransfer(@Body info: RequestBody): Observable<ResponseData<Any>>
    /**
     * The same WxPayData shape comes back from orderPayWX and quotaRechargeWX.
     */
    @POST("app/balance_recharge_wx")
    fun balanceRechargeWX(@Body info: RequestBody): Observable<ResponseData<WxPayData>>
    /**
     * Data must be a flat object of string values; a nested object in any value fails parsing.
     */
    @POST("app/bank_card_discern")
    fun bankCardDiscern(@Body info: RequestBody): Observable<ResponseData<Map<String, String>>>
    @POST("app/bank_card_place")
    fun bankCardPlace(@Body info: RequestBody): Observable<ResponseData<Map<String, String>>>
    @POST("app/bind_or_unbound")
    fun bindOrUnbound(@Body info: RequestBody): Observable<ResponseData<Any>>
    /**
     * Returns UserInfo, the same type as login and getUserInfo, so all three replies parse into
     * one shape.
     */
    @POST("app/bind_phone")
    fun bindPhone(@Body info: RequestBody): Observable<ResponseData<UserInfo>>
    @POST("app/cancel_apply")
    fun cancelApply(@Body info: RequestBody): Observable<ResponseData<Any>>
    /**
     * The path is sent exactly as written, so its spelling has to match the server's route;
     * renaming the Kotlin method alone changes nothing on the wire.
     */
    @POST("app/cart_settelment")
    fun cartSettelment(@Body info: RequestBody): Observable<ResponseData<Map<String, String>>>
    @POST("app/change_auction_msg")
    fun changeAuctionMsg(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/change_goods_about_status")
    fun changeGoodsAboutStatus(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/check_pay_pwd")
    fun checkPayPwd(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/confirm_receipt")
    fun confirmReceipt(@Body info: RequestBody): Observable<ResponseData<Any>>
    /**
     * As with cartSettelment, the reply data is a flat string map.
     */
    @POST("app/create_order")
    fun createOrder(@Body info: RequestBody): Observable<ResponseData<Map<String, String>>>
    @POST("app/del_address")
    fun delAddress(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/del_bank_card")
    fun delBankCard(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/del_cart")
    fun delCart(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/del_mail")
    fun delMail(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/del_nick_name")
    fun delNickName(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/destroy_account")
    fun destroyAccount(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/draw_money")
    fun drawMoney(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/feedback")
    fun feedback(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/find_password")
    fun findPassword(@Body info: RequestBody): Observable<ResponseData<Any>>
    /**
     * List endpoints come back as ArrayList. An empty JSON array gives an empty list, while a
     * missing or null data field leaves data null, so the caller can receive either case.
     */
    @POST("app/get_apply_list")
    fun getApplyList(@Body info: RequestBody): Observable<ResponseData<ArrayList<ApplyRecordData>>>
    /**
     * Single-object endpoints such as this one parse data straight into the named class, and Gson
     * skips JSON fields that have no matching property.
     */
    @POST("app/get_auction_goods_details")
    fun getAuctionGoodsDetails(@Body info: RequestBody): Observable<ResponseData<AuctionGoodsDetails>>
    @POST("app/get_auction_goods_list")
    fun getAuctionGoodsList(@Body info: RequestBody): Observable<ResponseData<AuctionGoodsList>>
    @POST("app/get_auction_introduce")
    fun getAuctionIntroduce(@Body info: RequestBody): Observable<ResponseData<Map<String, String>>>
    @POST("app/get_cart_list")
    fun getCartList(@Body info: RequestBody): Observable<ResponseData<ArrayList<ShopCarData>>>
    @POST("app/get_collection_bank_card")
    fun getCollectionBankCard(@Body info: RequestBody): Observable<ResponseData<ArrayList<CompanyBankCardData>>>
    @POST("app/get_common_problem")
    fun getCommonProblem(): Observable<ResponseData<CommonProblem>>
    @POST("app/get_company_address")
    fun getCompanyAddress(@Body info: RequestBody): Observable<ResponseData<CompanyAddressData>>
    @POST("app/get_goods_screen")
    fun getGoodsScreen(@Body info: RequestBody): Observable<ResponseData<GoodsScreen>>
    @POST("app/get_goods_status_type")
    fun getGoodsStatusType(@Body info: RequestBody): Observable<ResponseData<GoodsStatusType>>
    @POST("app/get_goods_type")
    fun getGoodsType(): Observable<ResponseData<ArrayList<ClassifyData>>>
    @POST("app/get_gratis_quota")
    fun getGratisQuota(@Body info: RequestBody): Observable<ResponseData<ArrayList<GratisQuota>>>
    /**
     * Data is an object in which every value is a list of banners, keyed by names the server
     * chooses.
     */
    @POST("app/get_home_banner_list")
    fun getHomeBannerList(): Observable<ResponseData<Map<String, ArrayList<HomeBanner>>>>
    @POST("app/get_home_hot_auction")
    fun getHomeHotAuction(): Observable<ResponseData<ArrayList<HotAuction>>>
    @POST("app/get_home_recommend")
    fun getHomeRecommend(@Body info: RequestBody): Observable<ResponseData<ArrayList<HomeRecommend>>>
    /**
     * Unlike getHotAuctionMsgCenter below, this parses data as one HotAuctionList object rather
     * than a list.
     */
    @POST("app/get_hot_auction_list")
    fun getHotAuctionList(@Body info: RequestBody): Observable<ResponseData<HotAuctionList>>
    @POST("app/get_hot_auction_msg_center")
    fun getHotAuctionMsgCenter(@Body info: RequestBody): Observable<ResponseData<ArrayList<HotAuctionData>>>
    /**
     * Data is a plain array of strings, as for getSearchWord.
     */
    @POST("app/get_hot_search")
    fun getHotSearch(): Observable<ResponseData<ArrayList<String>>>
    @POST("app/get_hot_session_screen")
    fun getHotSessionScreen(): Observable<ResponseData<ArrayList<HotSessionScreen>>>
    @POST("app/get_identification_type")
    fun getIdentificationType(@Body info: RequestBody): Observable<ResponseData<ArrayList<IdentificationType>>>
    @POST("app/get_mail_details")
    fun getMailDetails(@Body info: RequestBody): Observable<ResponseData<MailDetailsData>>
    @POST("app/get_mall_goods_details")
    fun getMallGoodsDetails(@Body info: RequestBody): Observable<ResponseData<MallGoodsDetails>>
    @POST("app/get_mall_list")
    fun getMallList(@Body info: RequestBody): Observable<ResponseData<ArrayList<MallItemData>>>
    /**
     * This shares a prefix with getMallList but has a different path and shape: data is parsed as
     * one FixedPriceData object, not as a list.
     */
    @POST("app/get_mall_list_v1")
    fun getMallListV1(@Body info: RequestBody): Observable<ResponseData<FixedPriceData>>
    @POST("app/get_mall_recommend_list")
    fun getMallRecommendList(@Body info: RequestBody): Observable<ResponseData<ArrayList<MallItemData>>>
    @POST("app/get_msg_status")
    fun getMsgStatus(@Body info: RequestBody): Observable<ResponseData<Map<String, Int>>>
    @POST("app/get_my_about_list")
    fun getMyAboutList(@Body info: RequestBody): Observable<ResponseData<ArrayList<MyFavData>>>
    /**
     * Returns one MyAccountData object, while getMyAccountDetails below parses a list of
     * MyAccountDetails.
     */
    @POST("app/get_my_account")
    fun getMyAccount(@Body info: RequestBody): Observable<ResponseData<MyAccountData>>
    @POST("app/get_my_account_details")
    fun getMyAccountDetails(@Body info: RequestBody): Observable<ResponseData<ArrayList<MyAccountDetails>>>
    @POST("app/get_my_address")
    fun getMyAddress(@Body info: RequestBody): Observable<ResponseData<ArrayList<MyAddressData>>>
    @POST("app/get_my_auction")
    fun getMyAuction(@Body info: RequestBody): Observable<ResponseData<ArrayList<MyAuctionData>>>
    @POST("app/get_my_auction_entrust")
    fun getMyAuctionEntrust(@Body info: RequestBody): Observable<ResponseData<ArrayList<MyAuctionEntrustData>>>
    @POST("app/get_my_auction_nav")
    fun getMyAuctionNav(@Body info: RequestBody): Observable<ResponseData<MyAuctionNavData>>
    @POST("app/get_my_bank_card")
    fun getMyBankCard(@Body info: RequestBody): Observable<ResponseData<ArrayList<MyBankItemData>>>
    @POST("app/get_my_biding")
    fun getMyBiding(@Body info: RequestBody): Observable<ResponseData<ArrayList<MyBidingData>>>
    @POST("app/get_my_entrust_settle")
    fun getMyEntrustSettle(@Body info: RequestBody): Observable<ResponseData<ArrayList<MyEntrustSettle>>>
    @POST("app/get_my_entrust_settle_details")
    fun getMyEntrustSettleDetails(@Body info: RequestBody): Observable<ResponseData<MyEntrustSettleDetails>>
    @POST("app/get_my_info")
    fun getMyInfo(@Body info: RequestBody): Observable<ResponseData<MyInfoData>>
    /**
     * An int map, the same shape as getMsgStatus and getShopCartNum.
     */
    @POST("app/get_my_msg_switch")
    fun getMyMsgSwitch(@Body info: RequestBody): Observable<ResponseData<Map<String, Int>>>
    @POST("app/get_my_nick_list")
    fun getMyNickList(@Body info: RequestBody): Observable<ResponseData<ArrayList<NickNameData>>>
    @POST("app/get_my_order_received")
    fun getMyOrderReceived(@Body info: RequestBody): Observable<ResponseData<ArrayList<MyOrderReceived>>>
    /**
     * Unlike getMyOrderReceived and getMyOrderUnReceived, which parse lists, this parses data as
     * one MyOrderUnPay object.
     */
    @POST("app/get_my_order_un_pay")
    fun getMyOrderUnPay(@Body info: RequestBody): Observable<ResponseData<MyOrderUnPay>>
    @POST("app/get_my_order_un_received")
    fun getMyOrderUnReceived(@Body info: RequestBody): Observable<ResponseData<ArrayList<MyOrderUnReceived>>>
    /**
     * The data class here is MyAuctionQuotaData, while the details list below uses MyQuotaDetails.
     */
    @POST("app/get_my_quota")
    fun getMyQuota(@Body info: RequestBody): Observable<ResponseData<MyAuctionQuotaData>>
    @POST("app/get_my_quota_details")
    fun getMyQuotaDetails(@Body info: RequestBody): Observable<ResponseData<ArrayList<MyQuotaDetails>>>
    @POST("app/get_my_shopping_entrust")
    fun getMyShoppingEntrust(@Body info: RequestBody): Observable<ResponseData<ArrayList<MyShoppingEntrust>>>
    @POST("app/get_my_view_history")
    fun getMyViewHistory(@Body info: RequestBody): Observable<ResponseData<ArrayList<MyViewHistoryData>>>
    @POST("app/get_nav_default_data")
    fun getNavDefaultData(@Body info: RequestBody): Observable<ResponseData<NavDefaultData>>
    @POST("app/get_new_deal_list")
    fun getNewDealList(@Body info: RequestBody): Observable<ResponseData<NewDealData>>
    @POST("app/get_newest_mail")
    fun getNewestMail(@Body info: RequestBody): Observable<ResponseData<NewestMailData>>
    @POST("app/get_offer_price_list")
    fun getOfferPriceList(@Body info: RequestBody): Observable<ResponseData<ArrayList<OfferPrice>>>
    /**
     * The path and the result type have different names: app/get_order_info parses into
     * EnsureOrderGoodsData, while orderDetails returns OrderDetails.
     */
    @POST("app/get_order_info")
    fun getOrderInfo(@Body info: RequestBody): Observable<ResponseData<EnsureOrderGoodsData>>
    @POST
    fun getPickLeak(@Url path: String, @Body info: RequestBody): Observable<ResponseData<ArrayList<PickLeakData>>>
    @POST("app/get_quota_occupy")
    fun getQuotaOccupy(@Body info: RequestBody): Observable<ResponseData<ArrayList<QuotaOccupyData>>>
    @POST("app/get_search_type")
    fun getSearchType(): Observable<ResponseData<ArrayList<SearchTypeDataItem>>>
    @POST("app/get_search_word")
    fun getSearchWord(@Body info: RequestBody): Observable<ResponseData<ArrayList<String>>>
    @POST("app/get_shop_cart_num")
    fun getShopCartNum(@Body info: RequestBody): Observable<ResponseData<Map<String, Int>>>
    /**
     * A fixed-path list of SystemMessageData, which is a different item type from the one
     * getSystemMessageList below returns.
     */
    @POST("app/get_system_message")
    fun getSystemMessage(@Body info: RequestBody): Observable<ResponseData<ArrayList<SystemMessageData>>>
    /**
     * The path is chosen per call, as in getPickLeak. Each item is a SystemMessageListData, the
     * type that SystemMessageListModel binds into a row.
     */
    @POST
    fun getSystemMessageList(@Url path: String, @Body info: RequestBody): Observable<ResponseData<ArrayList<SystemMessageListData>>>
    @POST("app/get_trends")
    fun getTrends(@Body info: RequestBody): Observable<ResponseData<ArrayList<HomeTrends>>>
    @POST("app/get_trends_details")
    fun getTrendsDetails(@Body info: RequestBody): Observable<ResponseData<HomeTrendsDetails>>
    @POST("app/get_user_info")
    fun getUserInfo(@Body info: RequestBody): Observable<ResponseData<UserInfo>>
    /**
     * This is the only GET and the only method without the ResponseData envelope. An absolute url
     * is used whole, and the reply's JSON object is parsed directly into a string map.
     */
    @GET
    fun getWxOpenId(@Url url: String): Observable<Map<String, String>>
    @POST("app/identification")
    fun identification(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/init")
    fun init(@Body info: RequestBody): Observable<ResponseData<AppInfoData>>
    @POST("app/login")
    fun login(@Body info: RequestBody): Observable<ResponseData<UserInfo>>
    @POST("app/off_agent")
    fun offAgent(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/off_delivery")
    fun offDelivery(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/off_order")
    fun offOrder(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/off_order_entrust")
    fun offOrderEntrust(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/offer_price")
    fun offerPrice(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/order_details")
    fun orderDetails(@Body info: RequestBody): Observable<ResponseData<OrderDetails>>
    @POST("app/order_entrust")
    fun orderEntrust(@Body info: RequestBody): Observable<ResponseData<Any>>
    /**
     * Although the path says list, data parses as one MyOrderEntrustList object.
     */
    @POST("app/order_entrust_list")
    fun orderEntrustList(@Body info: RequestBody): Observable<ResponseData<MyOrderEntrustList>>
    /**
     * orderPay, orderPayBalance, orderPayAli and orderPayWX take the same kind of body but parse
     * different data types: Any for the first two, then String, then WxPayData.
     */
    @POST("app/order_pay")
    fun orderPay(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/order_pay_ali")
    fun orderPayAli(@Body info: RequestBody): Observable<ResponseData<String>>
    @POST("app/order_pay_balance")
    fun orderPayBalance(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/order_pay_wx")
    fun orderPayWX(@Body info: RequestBody): Observable<ResponseData<WxPayData>>
    @POST("app/quota_recharge_ali")
    fun quotaRechargeAli(@Body info: RequestBody): Observable<ResponseData<String>>
    /**
     * Of the three quota recharge calls, the ali one returns a string and the wx one returns
     * WxPayData, while this one returns an untyped envelope.
     */
    @POST("app/quota_recharge_balance")
    fun quotaRechargeBalance(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/quota_recharge_wx")
    fun quotaRechargeWX(@Body info: RequestBody): Observable<ResponseData<WxPayData>>
    @POST("app/quota_refund")
    fun quotaRefund(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/range_price")
    fun rangePrice(@Body info: RequestBody): Observable<ResponseData<Map<String, Int>>>
    @POST("app/regulation_cart")
    fun regulationCart(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/remind_delivery")
    fun remindDelivery(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/replace_phone")
    fun replacePhone(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/reply_mail")
    fun replyMail(@Body info: RequestBody): Observable<ResponseData<Any>>
    /**
     * Typed as MutableMap so the caller may change the returned map; the map Gson builds is
     * mutable either way.
     */
    @POST("app/send_code")
    fun sendCode(@Body info: RequestBody): Observable<ResponseData<MutableMap<String, Int>>>
    @POST("app/set_default_bank_card")
    fun setDefaultBankCard(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/set_default_nick_name")
    fun setDefaultNickName(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/set_entrust_price")
    fun setEntrustPrice(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/set_login_pass_word")
    fun setLoginPassWord(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/set_msg_switch")
    fun setMsgSwitch(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/set_pay_pass_word")
    fun setPayPassWord(@Body info: RequestBody): Observable<ResponseData<Any>>
    /**
     * The body's media type becomes the request's Content-Type, so the caller decides how the
     * upload is encoded; the reply data is a string map.
     */
    @POST("app/up_file")
    fun upFile(@Body info: RequestBody): Observable<ResponseData<Map<String, String>>>
    /**
     * Same request handling and reply shape as upFile.
     */
    @POST("app/up_img")
    fun upImg(@Body info: RequestBody): Observable<ResponseData<Map<String, String>>>
    @POST("app/up_msg_status")
    fun upMsgStatus(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/update_address")
    fun updateAddress(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/update_agent")
    fun updateAgent(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/update_user_info")
    fun updateUserInfo(@Body info: RequestBody): Observable<ResponseData<Any>>
    @POST("app/write_mail")
    fun writeMail(@Body info: RequestBody): Observable<ResponseData<Any>>
}
