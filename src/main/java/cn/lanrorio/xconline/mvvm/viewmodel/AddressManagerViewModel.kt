/*
 * Turns address screen actions into network calls through AddressManagerModel and publishes each
 * outcome as LiveData for the UI to observe. Each public method builds a HashMap of form fields
 * and converts it with toRequestBody(true). It hands the model a timeout lambda, an MConsumer for
 * server replies and an ErrorConsumer for thrown failures. Add, update and both fetch methods show
 * a loading dialog first and hide it in the onError, onSuccess and error callbacks; delete shows
 * none. Every operation writes to its own LiveData field, so an observer of one result never sees
 * another's.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.CompanyAddressData
import cn.lanrorio.xconline.data.MyAddressData
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.AddressManagerModel

open class AddressManagerViewModel : BaseViewModel() {

    /**
     * Built once per view model with loginOverTime; every request below goes through this single
     * model instance.
     */
    private val mModel = AddressManagerModel(loginOverTime)
    //我的地址列表
    val mAddressData = MutableLiveData<ArrayList<MyAddressData>>()
    //公司地址
    val mCompanyAddressData = MutableLiveData<CompanyAddressData>()
    //添加地址结果
    val mAddAddressResult = MutableLiveData<Boolean>()
    //删除地址结果
    val mDelAddressResult = MutableLiveData<Boolean>()
    //更新地址结果
    val mUpdateAddressResult = MutableLiveData<Boolean>()
    //添加地址
    fun addAddress(
        address_name:String,
        phone: String,
        province:String,
        city:String,
        district:String,
        address:String,
        is_default:Int
    ){

        setDialogShow(true)

        // The keys are the field names sent in the request body; is_default stays an Int, which is
        // why the map holds Any values.
        val map = HashMap<String,Any>()
            map["address_name"] = address_name
            map["phone"] = phone
            map["province"] = province
            map["city"] = city
            map["district"] = district
            map["address"] = address
            map["is_default"] = is_default

        // The timeout lambda only shows the time_out string, while the two consumers below decide
        // the result flag.
        mModel.addAddress(
            map.toRequestBody(true),
            { setToast(R.string.time_out) },
            object : MConsumer<ResponseData<Any>>() {
                override fun onError(errorCode: Int, msg: String?) {
                    setDialogShow(false)
                    // Assigning value rather than calling postValue means this callback has to run
                    // on the main thread, as LiveData requires.
                    mAddAddressResult.value = false
                    // A server-side failure both sets the flag to false and shows the server's
                    // message with its error code.
                    setToast(msg, errorCode)
                }

                override fun onSuccess(data: ResponseData<Any>) {
                    setDialogShow(false)
                    mAddAddressResult.value = true
                }
            },
            object : ErrorConsumer {
                override fun error(t: Throwable) {
                    setDialogShow(false)
                    mAddAddressResult.value = false
                    // A thrown failure also sets the flag to false but is only logged, so the user
                    // sees no toast for it.
                    t.message.logE()
                }
            }
        )

    }

    //删除地址
    fun delAddress(address_id: Int){

        // Delete sends address_id alone and, unlike the other calls, never toggles the loading
        // dialog.
        val map = HashMap<String,Any>()
            map["address_id"] = address_id

        mModel.delAddress(
            map.toRequestBody(true),
            { setToast(R.string.time_out) },
            object : MConsumer<ResponseData<Any>>() {
                override fun onError(errorCode: Int, msg: String?) {
                    mDelAddressResult.value = false
                    setToast(msg, errorCode)
                }

                override fun onSuccess(data: ResponseData<Any>) {
                    mDelAddressResult.value = true
                }
            },
            object : ErrorConsumer {
                override fun error(t: Throwable) {
                    mDelAddressResult.value = false
                    t.message.logE()
                }
            }
        )
    }

    //修改地址
    fun updateAddressResult(
        address_id:Int,
        address_name:String,
        phone: String,
        province:String,
        city:String,
        district:String,
        address:String,
        is_default:Int
    ){
        setDialogShow(true)

        // Same fields as addAddress plus address_id, which selects the record the server should
        // change.
        val map = HashMap<String,Any>()
        map["address_id"] = address_id
        map["address_name"] = address_name
        map["phone"] = phone
        map["province"] = province
        map["city"] = city
        map["district"] = district
        map["address"] = address
        map["is_default"] = is_default

        mModel.updateAddress(
            map.toRequestBody(true),
            { setToast(R.string.time_out) },
            object : MConsumer<ResponseData<Any>>() {
                override fun onError(errorCode: Int, msg: String?) {
                    setDialogShow(false)
                    mUpdateAddressResult.value = false
                    setToast(msg, errorCode)
                }

                override fun onSuccess(data: ResponseData<Any>) {
                    setDialogShow(false)
                    mUpdateAddressResult.value = true
                }
            },
            object : ErrorConsumer {
                override fun error(t: Throwable) {
                    setDialogShow(false)
                    mUpdateAddressResult.value = false
                    t.message.logE()
                }
            }
        )
    }
    //获取我的收货地址
    fun getAddressList(){

        setDialogShow(true)

        // The map stays empty, so the request carries no fields but still goes through
        // toRequestBody(true) like the others.
        val map = HashMap<String,Any>()


        mModel.getMyAddress(
            map.toRequestBody(true),
            { setToast(R.string.time_out) },
            object : MConsumer<ResponseData<ArrayList<MyAddressData>>>() {
                override fun onError(errorCode: Int, msg: String?) {
                    setDialogShow(false)
                    setToast(msg, errorCode)
                }

                override fun onSuccess(data: ResponseData<ArrayList<MyAddressData>>) {
                    setDialogShow(false)
                    // The server's list is published as received; the error paths leave
                    // mAddressData untouched, so observers keep the last list they got.
                    mAddressData.value = data.data
                }
            },
            object : ErrorConsumer {
                override fun error(t: Throwable) {
                    setDialogShow(false)
                    t.message.logE()
                }
            }
        )
    }

    //获取公司地址
    fun getCompanyAddress(){
        setDialogShow(true)
        // An empty map again, as with getAddressList, so the request has no parameters.
        val map = HashMap<String,Any>()

        mModel.getCompanyAddress(
            map.toRequestBody(true),
            { setToast(R.string.time_out) },
            object : MConsumer<ResponseData<CompanyAddressData>>() {
                override fun onError(errorCode: Int, msg: String?) {
                    setDialogShow(false)
                    setToast(msg, errorCode)
                }

                override fun onSuccess(data: ResponseData<CompanyAddressData>) {
                    setDialogShow(false)
                    // Only a successful reply updates mCompanyAddressData; failures just hide the
                    // dialog and toast or log.
                    mCompanyAddressData.value = data.data
                }
            },
            object : ErrorConsumer {
                override fun error(t: Throwable) {
                    setDialogShow(false)
                    t.message.logE()
                }
            }
        )
    }
}
