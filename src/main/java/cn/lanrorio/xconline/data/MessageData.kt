/*
 * Message models: system messages with a read flag, the latest mail summary with its counters, and
 * one mail's detail.
 */
package cn.lanrorio.xconline.data

data class SystemMessageData(
    var id: Int = 0,
    var type: Int = 0,
    var msg_title: String = "",
    var msg_body: String = "",
    var send_time: String = "",
    var isread: Int = 0
)

data class NewestMailData(
    var mtitle: String? = null,
    var send_time: String = "",
    var is_mail_num: Int = 0,
    var is_system_msg: Int = 0
)

data class MailDetailsData(
    var id: Int = 0,
    var mtitle: String = "",
    var mcontent: String = "",
    var send_user: String = "",
    var send_time: String = ""
)
