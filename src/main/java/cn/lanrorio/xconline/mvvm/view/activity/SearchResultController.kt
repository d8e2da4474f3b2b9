/*
 * Shows suggested words on the result screen. A tap hides the suggestions, writes the word into
 * the search box, stores it in history and replaces the current result screen with a new one for
 * that word.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.os.Bundle
import android.view.View
import cn.lanrorio.xconline.epoxymodel.SearchFillModel_
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import com.airbnb.epoxy.TypedEpoxyController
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
                    // The activity's history list is created and stored on first use, so
                    // saveToHistory always has a list to update and persist.
                    val history = activity.searchHistoryList ?: ArrayList<String>().also { activity.searchHistoryList = it }
                    SearchActivity.saveToHistory(history, word)
                    activity.startActivityWithBundle(SearchResultActivity::class.java, Bundle().apply {
                        putString(SearchResultActivity.KEY_WORD, word)
                    })
                    // Finishing after starting the new screen keeps result screens from piling up
                    // on the back stack.
                    activity.finish()
                })
                .addTo(this)
        }
    }
}
