/*
 * Fetches search-page data (hot terms, keyword tags, history type list and navigation defaults)
 * through SearchModel and publishes each result in its own LiveData for the UI to observe. Every
 * request passes the model three handlers. A timeout lambda toasts R.string.time_out. An MConsumer
 * toasts the server message and code on onError and stores data.data on onSuccess. An
 * ErrorConsumer only logs the throwable's message. Each MConsumer and ErrorConsumer callback hides
 * the loading dialog, so the dialog flag ends false whichever of them fires.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.NavDefaultData
import cn.lanrorio.xconline.data.SearchTypeDataItem
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.SearchModel

class SearchViewModel : BaseViewModel() {
    private val mModel: SearchModel = SearchModel(loginOverTime)
    /**
     * Each LiveData holds the latest successful payload; the error handlers never write to them,
     * so a failed request leaves the previous value in place.
     */
    val mHotSearch = MutableLiveData<ArrayList<String>>()
    val mSearchWords = MutableLiveData<ArrayList<String>>()
    val mSearchType = MutableLiveData<ArrayList<SearchTypeDataItem>>()
    val mNavDefaultData = MutableLiveData<NavDefaultData>()

    fun getHotSearch() {//热门搜索
        setDialogShow(true)
        mModel.apply {
            getHotSearch({ setToast(R.string.time_out) }, object : MConsumer<ResponseData<ArrayList<String>>>() {
                override fun onError(code: Int, s: String?) {
                    setDialogShow(false)
                    setToast(s, code)
                }

                override fun onSuccess(data: ResponseData<ArrayList<String>>) {
                    setDialogShow(false)
                    mHotSearch.value = data.data
                }
            }, object : ErrorConsumer {
                override fun error(t: Throwable) {
                    setDialogShow(false)
                    t.message.logE()
                }
            })
        }
    }

    /**
     * 获取默认搜索数据
     */
    fun getNavDefaultData(kword: String, typeId: Int = 0) {//获取导航默认数据
        val map = HashMap<String, Any>()
        // typeId 0 means no type filter: getNavDefaultData("phone") sends only kword, while
        // getNavDefaultData("phone", 3) also adds "typeId" = 3 to the same map.
        if (typeId != 0) map["typeId"] = typeId
        map["kword"] = kword
        mModel.apply {
            // The body is built with toRequestBody(true), as in the settings requests, while
            // getSearchWord uses the extension's default.
            getNavDefaultData(map.toRequestBody(true), { setToast(R.string.time_out) }, object : MConsumer<ResponseData<NavDefaultData>>() {

                override fun onError(code: Int, s: String?) {
                    setDialogShow(false)
                    setToast(s, code)
                }

                override fun onSuccess(data: ResponseData<NavDefaultData>) {
                    setDialogShow(false)
                    mNavDefaultData.value = data.data
                }
            }, object : ErrorConsumer {
                override fun error(t: Throwable) {
                    setDialogShow(false)
                    t.message.logE()
                }
            })
        }
    }

    fun getSearchType() {//搜索历史类型数据列表接口
        setDialogShow(true)
        mModel.apply {
            getSearchType({ setToast(R.string.time_out) }, object : MConsumer<ResponseData<ArrayList<SearchTypeDataItem>>>() {
                override fun onError(code: Int, s: String?) {
                    setDialogShow(false)
                    setToast(s, code)
                }

                override fun onSuccess(data: ResponseData<ArrayList<SearchTypeDataItem>>) {
                    // Here the list is published before the dialog is hidden, the reverse of the
                    // other success handlers, so observers run while the dialog flag is still
                    // true.
                    mSearchType.value = data.data
                    setDialogShow(false)
                }
            }, object : ErrorConsumer {
                override fun error(t: Throwable) {
                    setDialogShow(false)
                    t.message.logE()
                }
            })
        }
    }

    fun getSearchWord(kword: String) {//搜索历史标签词
        val map = HashMap<String, Any>()
        // Only the keyword is sent, so each call asks for the tags of that single kword.
        map["kword"] = kword
        mModel.apply {
            getSearchWord(map.toRequestBody(), { setToast(R.string.time_out) }, object : MConsumer<ResponseData<ArrayList<String>>>() {
                override fun onError(code: Int, s: String?) {
                    setDialogShow(false)
                    setToast(s, code)
                }

                override fun onSuccess(data: ResponseData<ArrayList<String>>) {
                    setDialogShow(false)
                    mSearchWords.value = data.data
                }
            }, object : ErrorConsumer {
                override fun error(t: Throwable) {
                    setDialogShow(false)
                    t.message.logE()
                }
            })
        }
    }

}
