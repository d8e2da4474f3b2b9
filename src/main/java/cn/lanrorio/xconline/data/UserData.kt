/*
 * User models: the stored login user, the My page summary with its counters, app update info,
 * nicknames and identification types. UserInfo is what UserManager stores as JSON and reads the
 * token from.
 */
package cn.lanrorio.xconline.data

/** The logged-in user; uid and token are kept by the client across refreshes. */
data class UserInfo(
    var uid: Long = 0L,
    var token: String = "",
    var phone: String = "",
    var nick: String = "",
    var real_name: String = "",
    var head_img: String = "",
    var sex: String = "",
    var britf_time: String = "",
    var province: String = "",
    var city: String = "",
    var isreal: Int = 0,
    var account_num: Double = 0.0,
    var quota_num: Int = 0,
    var is_bind_wx: Int = 0,
    var is_bind_qq: Int = 0
)

/**
 * account_num is a String here but a Double in UserInfo.
 */
data class MyInfoData(
    var uid: Long = 0L,
    var nick: String = "",
    var real_name: String = "",
    var head_img: String = "",
    var isreal: Int = 0,
    var account_num: String = "0",
    var quota_num: Int = 0,
    var ky_quota: Int = 0,
    var is_bind_wx: Int = 0,
    var is_bind_qq: Int = 0,
    var about_num: Int = 0,
    var ydb_num: Int = 0,
    var wdb_num: Int = 0,
    var witch_num: Int = 0,
    var wzf_ordernum: Int = 0,
    var dfh_ordernum: Int = 0,
    var dsh_ordernum: Int = 0
)

data class AppInfoData(
    var version: Int = 0,
    var version_show: String = "",
    var uplog: ArrayList<String> = arrayListOf(),
    var upinfo: String = "",
    var index_ad: String = ""
)

/**
 * The getter is renamed to getIs_default so it does not clash on the JVM with is_default(), which
 * returns the same value.
 */
data class NickNameData(var id: Int = 0, var unick: String = "", @get:JvmName("getIs_default") var is_default: Int = 0) {
    fun is_default(): Int = is_default
}

data class IdentificationType(var idtype: Int = 0, var typename: String = "")
