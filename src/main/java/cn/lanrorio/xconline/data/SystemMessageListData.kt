package cn.lanrorio.xconline.data

/**
 * 收发标志
 */
//收
const val SYSTEM_MESSAGE_LIST_IN = 0

//发
const val SYSTEM_MESSAGE_LIST_OUt = 1
