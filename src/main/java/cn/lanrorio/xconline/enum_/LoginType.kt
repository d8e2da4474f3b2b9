package cn.lanrorio.xconline.enum_

/**
 * 登录方式, type 为发给服务器的值
 */
enum class LoginType(val type: Int) {
    PWD_LOGIN(1),
    CODE_LOGIN(2),
    OTHER_LOGIN(3)
}
