package cn.lanrorio.xconline.mvvm.view.activity

import com.google.gson.reflect.TypeToken

/**
 * 搜索历史 (SpHelper 中的 JSON 列表) 的 Gson 类型
 */
class SearchHistoryType : TypeToken<ArrayList<String>>()
