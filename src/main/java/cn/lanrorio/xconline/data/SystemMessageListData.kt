package cn.lanrorio.xconline.data

/**
 * 收发标志
 */
//收
const val SYSTEM_MESSAGE_LIST_IN = 0

//发
const val SYSTEM_MESSAGE_LIST_OUt = 1

/** One mail of the inbox or outbox; type is SYSTEM_MESSAGE_LIST_IN or SYSTEM_MESSAGE_LIST_OUt. */
data class SystemMessageListData(
    var id: Int = 0,
    var mtitle: String = "",
    var mcontent: String = "",
    var send_user: String = "",
    var send_time: String = "",
    var isread: Int = 0,
    var type: Int = SYSTEM_MESSAGE_LIST_IN
)
