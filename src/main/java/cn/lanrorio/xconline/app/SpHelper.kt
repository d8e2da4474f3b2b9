/*
 * SpHelper is a single shared wrapper around one private SharedPreferences file, named by the
 * default_sp string resource. Each setting has a save method that writes through the saveDataAsync
 * extension and a getter that reads directly, defaulting to false or an empty string. cleanAll
 * wipes the file but keeps the home info value.
 */
package cn.lanrorio.xconline.app

import android.content.Context
import android.content.SharedPreferences
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.extentions.saveDataAsync

class SpHelper private constructor() {

    private val homeInfo = "home_info" // 优先级最高

    private val mDeviceId = "deviceId"

    /**
     * 搜索历史
     */
    private val mSearchHistory = "search_history"

    /**
     * 广告
     */
    private val mAd = "ad"

    /**
     * 是否同意协议
     */
    private val mProtocol = "protocol"


    /**
     * 是否同意UM统计
     */
    private val mUMProtocol = "um_protocol"

    /**
     * 是否打开推荐管理
     */
    private val mRecommendationManager = "recommendation_manager"

    companion object {
        val instance = SpHolder.holder
    }

    /**
     * This is the only place the private constructor is called, so every caller of instance shares
     * one SpHelper and one preferences handle.
     */
    private object SpHolder {
        val holder = SpHelper()
    }

    /**
     * The file opens on first use, so App.instance must be set before any getter or saver runs.
     */
    private val mSp: SharedPreferences by lazy {
        App.instance.getSharedPreferences(App.instance.getString(R.string.default_sp), Context.MODE_PRIVATE)!!
    }

    /**
     * The permission name itself is the key, and only true is ever written, so a permission reads
     * false until saved.
     */
    fun savePermission(permission: String) {
        mSp.saveDataAsync {
            putBoolean(permission, true)
        }
    }

    fun getPermission(permission: String): Boolean {
        return mSp.getBoolean(permission, false)
    }

    fun saveHomeInfo(info: String) {
        mSp.saveDataAsync {
            putString(homeInfo, info)
        }
    }

    fun getHomeInfo(): String {
        return mSp.getString(homeInfo, "") ?: ""
    }


    fun saveDeviceId(deviceId: String) {
        mSp.saveDataAsync {
            putString(mDeviceId, deviceId)
        }
    }

    fun getDeviceId(): String {
        return mSp.getString(mDeviceId, "") ?: ""
    }

    fun saveSearchHistory(history: String) {
        mSp.saveDataAsync {
            putString(mSearchHistory, history)
        }
    }

    /**
     * The default is an empty string, but unlike getDeviceId the nullable return is not coerced.
     */
    fun getSearchHistory(): String? {
        return mSp.getString(mSearchHistory, "")
    }

    /**
     * 是否打开推荐管理
     */
    fun saveRecommendationManager(agree: Boolean) {
        mSp.saveDataAsync {
            putBoolean(mRecommendationManager, agree)
        }
    }

    fun getRecommendationManager(): Boolean {
        return mSp.getBoolean(mRecommendationManager, false)
    }

    fun saveAd(ad: String) {
        mSp.saveDataAsync {
            putString(mAd, ad)
        }
    }

    fun getAd(): String? {
        return mSp.getString(mAd, "")
    }


    /**
     * 是否同意协议
     */
    fun saveAgreeProtocol(agree: Boolean) {
        mSp.saveDataAsync {
            putBoolean(mProtocol, agree)
        }

    }

    fun getAgreeProtocol(): Boolean {
        return mSp.getBoolean(mProtocol, false)
    }

    /**
     * 是否同意UM统计
     */
    fun saveUMProtocol() {
        mSp.saveDataAsync {
            putBoolean(mUMProtocol, true)
        }
    }

    fun getUMProtocol(): Boolean {
        return mSp.getBoolean(mUMProtocol, false)
    }


    // 清空全部数据，但保留 homeInfo
    fun cleanAll() {
        mSp.saveDataAsync {
            // The value is read before clear() so that it can be written back.
            val homeInfo = getHomeInfo()
            clear()
            if (homeInfo.isNotEmpty()) {
                // The qualified name is needed because the local homeInfo shadows the key field.
                // An empty value is not restored, so getHomeInfo then returns an empty string.
                putString(this@SpHelper.homeInfo, homeInfo)
            }
        }
    }
}
