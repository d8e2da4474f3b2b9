package cn.lanrorio.xconline.data

/**
 * Header and content rows are told apart by these two distinct values.
 */
const val ITEM_TYPE_HEAD = 0 //日期作为头部
const val ITEM_TYPE_CONTENT = 1 //内容
