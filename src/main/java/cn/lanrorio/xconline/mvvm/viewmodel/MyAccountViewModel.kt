/*
 * Wraps the wallet requests of MyAccountModel: the balance, paged balance details, bank cards, the
 * company's collection accounts, the pay-password check, withdrawal, the card-bank lookup and
 * adding a card. Each call builds a map, turns it into a request body and passes three handlers: a
 * timeout lambda that only shows the time-out toast, a consumer built by consumer(), and an error
 * handler from errorConsumer(). Results land in one LiveData per request. The action requests post
 * true or false, and the lookups post data, null or an empty list.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.CompanyBankCardData
import cn.lanrorio.xconline.data.MyAccountData
import cn.lanrorio.xconline.data.MyAccountDetails
import cn.lanrorio.xconline.data.MyBankItemData
import cn.lanrorio.xconline.extentions.getMessageDigest
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.MyAccountModel

/**
 * 余额、明细、银行卡、提现
 */
class MyAccountViewModel : BaseViewModel() {

    private val mModel = MyAccountModel(loginOverTime)

    val mMyAccountData = MutableLiveData<MyAccountData>()
    val mMyAccountDetails = MutableLiveData<ArrayList<MyAccountDetails>>()
    val mMyBankItemDatas = MutableLiveData<ArrayList<MyBankItemData>>()
    val mCompanyBankCardDatas = MutableLiveData<ArrayList<CompanyBankCardData>>()
    val mSetDefaultBank = MutableLiveData<Boolean>()
    val mDelBank = MutableLiveData<Boolean>()
    val mCheckPayPwd = MutableLiveData<Boolean>()
    val mDrawMoney = MutableLiveData<Boolean>()
    /** 卡号所属银行信息, 失败时为 null */
    val mBankCardPlace = MutableLiveData<Map<String, String>?>()
    val mAddBankCard = MutableLiveData<Boolean>()

    private var mCurPage = 1

    /** 失败时关闭加载框并提示 */
    private fun <T : Any> consumer(fail: () -> Unit = {}, success: (ResponseData<T>) -> Unit) =
        MConsumer<ResponseData<T>>({ code, msg ->
            setDialogShow(false)
            setToast(msg, code)
            fail()
        }, {
            setDialogShow(false)
            success(it)
        })

    /**
     * Handler for thrown errors: it closes the dialog, runs fail so callers can post their failure
     * value, and then logs the message under tag.
     */
    private fun errorConsumer(tag: String, fail: () -> Unit = {}) = ErrorConsumer { t ->
        setDialogShow(false)
        fail()
        t.message.logE(tag)
    }

    /** 我的余额 */
    fun getMyAccount() {
        mModel.getMyAccount(HashMap<String, Any>().toRequestBody(true), {
            setToast(R.string.time_out)
        }, consumer<MyAccountData> { mMyAccountData.value = it.data }, errorConsumer("我的余额 --"))
    }

    /**
     * 余额明细
     * @param type 0 全部, 1 收入, 2 支出
     */
    fun getMyAccountDetails(isRefresh: Boolean, type: Int) {
        // mCurPage advances before the request and steps back on any failed load-more; for
        // example, 3 goes to 4 and back to 3, so a retry asks for the same page.
        if (isRefresh) mCurPage = 1 else mCurPage++
        val map = HashMap<String, Any>()
        map["page"] = mCurPage
        map["limit"] = 10
        map["type"] = type
        mModel.getMyAccountDetails(map.toRequestBody(true), {
            if (!isRefresh) mCurPage--
            setToast(R.string.time_out)
        }, consumer<ArrayList<MyAccountDetails>>({
            if (!isRefresh) mCurPage--
            mMyAccountDetails.value = null
        }) {
            mMyAccountDetails.value = it.data
        }, errorConsumer("余额明细 --") {
            if (!isRefresh) mCurPage--
            mMyAccountDetails.value = null
        })
    }

    /** 我的银行卡 */
    fun getMyBankCard() {
        mModel.getMyBankCard(HashMap<String, Any>().toRequestBody(true), {
            setToast(R.string.time_out)
        }, consumer<ArrayList<MyBankItemData>> {
            // A null data field becomes an empty list, so this method never posts null.
            mMyBankItemDatas.value = it.data ?: arrayListOf()
        }, errorConsumer("我的银行卡 --"))
    }

    /** 设为默认银行卡 */
    fun setDefaultBankCard(id: Int) {
        setDialogShow(true)
        val map = HashMap<String, Any>()
        map["id"] = id
        // Posts true on success and false on a failure code or exception; a timeout posts nothing.
        mModel.setDefaultBankCard(map.toRequestBody(true), {
            setToast(R.string.time_out)
        }, consumer<Any>({ mSetDefaultBank.value = false }) { mSetDefaultBank.value = true },
            errorConsumer("默认银行卡 --") { mSetDefaultBank.value = false })
    }

    /** 删除银行卡 */
    fun delBankCard(id: Int) {
        setDialogShow(true)
        val map = HashMap<String, Any>()
        map["id"] = id
        // Follows the same true/false pattern as setDefaultBankCard, posting to mDelBank.
        mModel.delBankCard(map.toRequestBody(true), {
            setToast(R.string.time_out)
        }, consumer<Any>({ mDelBank.value = false }) { mDelBank.value = true },
            errorConsumer("删除银行卡 --") { mDelBank.value = false })
    }

    /** 公司收款账户 */
    fun getCollectionBankCard() {
        mModel.getCollectionBankCard(HashMap<String, Any>().toRequestBody(true), {
            setToast(R.string.time_out)
        }, consumer<ArrayList<CompanyBankCardData>> {
            mCompanyBankCardDatas.value = it.data ?: arrayListOf()
        }, errorConsumer("收款账户 --"))
    }

    /** 验证支付密码 (md5 后发送) */
    fun checkPayPwd(pwd: String) {
        setDialogShow(true)
        val map = HashMap<String, Any>()
        // The map carries only the digest of pwd, not the typed password.
        map["pay_passwd"] = pwd.getMessageDigest()
        mModel.checkPayPwd(map.toRequestBody(true), {
            setToast(R.string.time_out)
        }, consumer<Any>({ mCheckPayPwd.value = false }) { mCheckPayPwd.value = true },
            errorConsumer("支付密码 --") { mCheckPayPwd.value = false })
    }

    /** 提现到银行卡 */
    fun drawMoney(amount: String, bank_id: Int) {
        setDialogShow(true)
        val map = HashMap<String, Any>()
        // amount is sent as the string the caller passes, without parsing.
        map["amount"] = amount
        map["bank_id"] = bank_id
        mModel.drawMoney(map.toRequestBody(true), {
            setToast(R.string.time_out)
        }, consumer<Any>({ mDrawMoney.value = false }) { mDrawMoney.value = true },
            errorConsumer("提现 --") { mDrawMoney.value = false })
    }

    /** 查询卡号所属银行 */
    fun bankCardPlace(bank_card: String) {
        val map = HashMap<String, Any>()
        map["bank_card"] = bank_card
        mModel.bankCardPlace(map.toRequestBody(true), {
            setToast(R.string.time_out)
        }, consumer<Map<String, String>>({ mBankCardPlace.value = null }) {
            // Posts the server's map as is; failures post null.
            mBankCardPlace.value = it.data
        }, errorConsumer("银行卡归属 --") { mBankCardPlace.value = null })
    }

    /** 添加银行卡 */
    fun addBankCard(users_name: String, bank_card: String, card_name: String, branch_name: String) {
        setDialogShow(true)
        val map = HashMap<String, Any>()
        map["users_name"] = users_name
        map["bank_card"] = bank_card
        map["card_name"] = card_name
        map["branch_name"] = branch_name
        // All four fields are sent as given, and true or false reaches mAddBankCard.
        mModel.addBankCard(map.toRequestBody(true), {
            setToast(R.string.time_out)
        }, consumer<Any>({ mAddBankCard.value = false }) { mAddBankCard.value = true },
            errorConsumer("添加银行卡 --") { mAddBankCard.value = false })
    }
}
