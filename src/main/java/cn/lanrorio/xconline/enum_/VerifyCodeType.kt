/*
 * Four SMS code purposes, numbered 1 to 4 in declaration order.
 */
package cn.lanrorio.xconline.enum_

/**
 * 短信验证码用途, type 为发给服务器的值
 */
enum class VerifyCodeType(val type: Int) {
    LOGIN(1),
    BIND_PHONE(2),
    FIND_PWD(3),
    CHANGE_PHONE(4)
}
