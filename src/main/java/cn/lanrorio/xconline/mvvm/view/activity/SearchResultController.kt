package cn.lanrorio.xconline.mvvm.view.activity

import android.os.Bundle
import android.view.View
import cn.lanrorio.xconline.app.SpHelper
import cn.lanrorio.xconline.epoxymodel.SearchFillModel_
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import com.airbnb.epoxy.TypedEpoxyController
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_search_result.*

/**
 * 搜索结果页联想词: 点击后记入搜索历史并以该词重新搜索
 */
class SearchResultController(private val activity: SearchResultActivity) : TypedEpoxyController<List<String>>() {

    override fun buildModels(data: List<String>?) {
        data?.forEachIndexed { index, word ->
            SearchFillModel_()
                .id(index)
                .data(word)
                .listener(View.OnClickListener {
                    activity.rv_fill_list_search_result.visibility = View.GONE
                    activity.edt_search_activity_result.setText(word)
                    // Newest first, without repeats, at most 10 words, as on the search screen.
                    val history = activity.searchHistoryList ?: ArrayList<String>().also { activity.searchHistoryList = it }
                    history.remove(word)
                    history.add(0, word)
                    while (history.size > 10) history.removeAt(history.size - 1)
                    SpHelper.instance.saveSearchHistory(Gson().toJson(history))
                    activity.startActivityWithBundle(SearchResultActivity::class.java, Bundle().apply {
                        putString(SearchResultActivity.KEY_WORD, word)
                    })
                    activity.finish()
                })
                .addTo(this)
        }
    }
}
