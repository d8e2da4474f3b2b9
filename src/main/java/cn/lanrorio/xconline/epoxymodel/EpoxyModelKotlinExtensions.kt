/*
 * Each extension below lets an EpoxyController's model-building code declare one row type in a DSL
 * block. The call creates a new instance of the matching underscore-suffixed model class, runs the
 * caller's block against it through its builder interface, and then hands that configured model to
 * the receiver controller with addTo. Nothing is stored between calls. Every function follows this
 * same create, configure, add order, so the controller only ever receives a model whose properties
 * the block has already set.
 */
package cn.lanrorio.xconline.epoxymodel

import com.airbnb.epoxy.EpoxyController

/**
 * Because apply runs the block before addTo, any id or data set inside the block is already in
 * place when the controller takes the model. Epoxy accepts addTo only while the controller is
 * building models, so call these from buildModels.
 */
inline fun EpoxyController.addressManager(modelInitializer: AddressManagerModelBuilder.() -> Unit) {
  AddressManagerModel_().apply(modelInitializer).addTo(this)
}

/**
 * A fresh BeginnerModel_ is built on every call, so nothing carries over between calls. Calling
 * beginner twice in one build adds two separate models.
 */
inline fun EpoxyController.beginner(modelInitializer: BeginnerModelBuilder.() -> Unit) {
  BeginnerModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.beginnerQuota(modelInitializer: BeginnerQuotaModelBuilder.() -> Unit) {
  BeginnerQuotaModel_().apply(modelInitializer).addTo(this)
}

/**
 * The block's receiver is the builder interface, not the concrete class, so inside the block only
 * the builder's setters can be reached.
 */
inline fun EpoxyController.classifyLevel1(modelInitializer: ClassifyLevel1ModelBuilder.() -> Unit) {
  ClassifyLevel1Model_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.commonProblem(modelInitializer: CommonProblemModelBuilder.() -> Unit) {
  CommonProblemModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.ensureOrderInfo(modelInitializer: EnsureOrderInfoModelBuilder.() -> Unit) {
  EnsureOrderInfoModel_().apply(modelInitializer).addTo(this)
}

/**
 * Being inline, the block's body is copied into the caller and no function object is created. A
 * return written inside the block therefore returns from the enclosing function, and any code
 * after it is skipped, including the addTo here.
 */
inline fun EpoxyController.entrustSell(modelInitializer: EntrustSellModelBuilder.() -> Unit) {
  EntrustSellModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.entrustSellWorld(modelInitializer: EntrustSellWorldModelBuilder.() -> Unit) {
  EntrustSellWorldModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.fillListDL(modelInitializer: FillListDLModelBuilder.() -> Unit) {
  FillListDLModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.fixedPrice(modelInitializer: FixedPriceModelBuilder.() -> Unit) {
  FixedPriceModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.homeHotSell(modelInitializer: HomeHotSellModelBuilder.() -> Unit) {
  HomeHotSellModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.homeRecommend(modelInitializer: HomeRecommendModelBuilder.() -> Unit) {
  HomeRecommendModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.hotAuction(modelInitializer: HotAuctionModelBuilder.() -> Unit) {
  HotAuctionModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.hotAuctionGoods(modelInitializer: HotAuctionGoodsModelBuilder.() -> Unit) {
  HotAuctionGoodsModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.mallList(modelInitializer: MallListModelBuilder.() -> Unit) {
  MallListModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.message(modelInitializer: MessageModelBuilder.() -> Unit) {
  MessageModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.msgCenterGoods(modelInitializer: MsgCenterGoodsModelBuilder.() -> Unit) {
  MsgCenterGoodsModel_().apply(modelInitializer).addTo(this)
}

/**
 * The block returns Unit and apply returns the model itself, so whatever the block computes last
 * is discarded; only its calls on the builder take effect.
 */
inline fun EpoxyController.myAccountDetailsList(modelInitializer: MyAccountDetailsListModelBuilder.() -> Unit) {
  MyAccountDetailsListModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.myAuctionEntrust(modelInitializer: MyAuctionEntrustModelBuilder.() -> Unit) {
  MyAuctionEntrustModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.myBidingList(modelInitializer: MyBidingListModelBuilder.() -> Unit) {
  MyBidingListModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.myEntrustSettle(modelInitializer: MyEntrustSettleModelBuilder.() -> Unit) {
  MyEntrustSettleModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.myOrderReceived(modelInitializer: MyOrderReceivedModelBuilder.() -> Unit) {
  MyOrderReceivedModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.myOrderUnReceived(modelInitializer: MyOrderUnReceivedModelBuilder.() -> Unit) {
  MyOrderUnReceivedModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.myQuotaDetailsList(modelInitializer: MyQuotaDetailsListModelBuilder.() -> Unit) {
  MyQuotaDetailsListModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.myShoppingEntrust(modelInitializer: MyShoppingEntrustModelBuilder.() -> Unit) {
  MyShoppingEntrustModel_().apply(modelInitializer).addTo(this)
}

/**
 * Models are added in call order, so the sequence of these calls inside one build sets the order
 * of the rows.
 */
inline fun EpoxyController.newDealGoods(modelInitializer: NewDealGoodsModelBuilder.() -> Unit) {
  NewDealGoodsModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.nickName(modelInitializer: NickNameModelBuilder.() -> Unit) {
  NickNameModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.offerPrice(modelInitializer: OfferPriceModelBuilder.() -> Unit) {
  OfferPriceModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.orderDetails(modelInitializer: OrderDetailsModelBuilder.() -> Unit) {
  OrderDetailsModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.orderEntrustList(modelInitializer: OrderEntrustListModelBuilder.() -> Unit) {
  OrderEntrustListModel_().apply(modelInitializer).addTo(this)
}

/**
 * An empty block still adds a model with only its default property values.
 */
inline fun EpoxyController.quotaOccupyList(modelInitializer: QuotaOccupyListModelBuilder.() -> Unit) {
  QuotaOccupyListModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.searchFill(modelInitializer: SearchFillModelBuilder.() -> Unit) {
  SearchFillModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.selectBankCard(modelInitializer: SelectBankCardModelBuilder.() -> Unit) {
  SelectBankCardModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.selectBankPay(modelInitializer: SelectBankPayModelBuilder.() -> Unit) {
  SelectBankPayModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.selectCardType(modelInitializer: SelectCardTypeModelBuilder.() -> Unit) {
  SelectCardTypeModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.settleDetails(modelInitializer: SettleDetailsModelBuilder.() -> Unit) {
  SettleDetailsModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.systemMessageList(modelInitializer: SystemMessageListModelBuilder.() -> Unit) {
  SystemMessageListModel_().apply(modelInitializer).addTo(this)
}

/**
 * Each function pairs a name with an XxxModel_ class and an XxxModelBuilder interface of the same
 * stem. A new entry follows the same single-line pattern with both names matching.
 */
inline fun EpoxyController.trends(modelInitializer: TrendsModelBuilder.() -> Unit) {
  TrendsModel_().apply(modelInitializer).addTo(this)
}
