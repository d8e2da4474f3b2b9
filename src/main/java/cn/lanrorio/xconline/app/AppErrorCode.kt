/*
 * Holds server error code constants, here the duplicate-nickname code.
 */
package cn.lanrorio.xconline.app

class AppErrorCode {

    companion object {
        const val ERROR_CODE_NICK_NAME_MULTIPLE = 20103//昵称重复

    }


}
