/*
 * Search entry screen: hot words come from the view model, and history words are read from
 * SpHelper as JSON on every resume. Both grids use controllers from one factory, whose chips call
 * search. A search goes through saveToHistory, which reorders, trims and stores the list, and then
 * opens the result screen with the word. The history shown here is refreshed only on the next
 * onResume.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.app.SpHelper
import cn.lanrorio.xconline.epoxymodel.SearchFillModel_
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import cn.lanrorio.xconline.mvvm.viewmodel.SearchViewModel
import com.airbnb.epoxy.TypedEpoxyController
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_search.*

/**
 * 搜索: 热门搜索词和搜索历史 (SpHelper 中的 JSON 列表), 搜索后进入搜索结果页
 */
class SearchActivity : BaseActivity<SearchViewModel>() {

    private var mHistory = arrayListOf<String>()

    // Each call builds a separate controller. Items are keyed by position, and a tap searches that
    // word.
    private fun wordController() = object : TypedEpoxyController<List<String>>() {
        override fun buildModels(data: List<String>?) {
            data?.forEachIndexed { index, word ->
                SearchFillModel_()
                    .id(index)
                    .data(word)
                    .listener(View.OnClickListener { search(word) })
                    .addTo(this)
            }
        }
    }

    private val mHotController = wordController()
    private val mHistoryController = wordController()

    override fun initWidget() {
        super.initWidget()
        rv_hot_search.layoutManager = GridLayoutManager(this, 3)
        rv_hot_search.adapter = mHotController.adapter
        rv_history_search.layoutManager = GridLayoutManager(this, 3)
        rv_history_search.adapter = mHistoryController.adapter
        // Clearing the history writes an empty JSON list to SpHelper and then hides the history
        // block.
        setOnClickListener(btn_search, clear_history_search) {
            when (it) {
                btn_search -> search(edt_search.text.toString().trim())
                clear_history_search -> {
                    mHistory.clear()
                    SpHelper.instance.saveSearchHistory(Gson().toJson(mHistory))
                    showHistory()
                }
            }
        }
        // Returning true only for the search action consumes that action; other editor actions
        // keep their default handling.
        edt_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(edt_search.text.toString().trim())
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        mViewModel?.getHotSearch()
    }

    override fun onResume() {
        super.onResume()
        // The result screen may have added words, so the history is read again.
        mHistory = try {
            // A null parse result and any parse exception both leave an empty history, so
            // unreadable stored text never reaches the grid.
            Gson().fromJson<ArrayList<String>>(
                SpHelper.instance.getSearchHistory(),
                SearchHistoryType().type
            ) ?: arrayListOf()
        } catch (e: Exception) {
            arrayListOf()
        }
        showHistory()
    }

    private fun showHistory() {
        ll_history_search.visibility = if (mHistory.isEmpty()) View.GONE else View.VISIBLE
        mHistoryController.setData(mHistory)
    }

    private fun search(word: String) {
        // Blank input, including whitespace-only text that the callers trim away, only shows a
        // toast; nothing is saved and no screen opens.
        if (word.isEmpty()) {
            showMToast("请输入内容")
            return
        }
        saveToHistory(mHistory, word)
        startActivityWithBundle(SearchResultActivity::class.java, Bundle().apply {
            putString(SearchResultActivity.KEY_WORD, word)
        })
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.mHotSearch?.observe(this, Observer { mHotController.setData(it) })
    }

    override fun providerViewModel(): Class<SearchViewModel> = SearchViewModel::class.java

    override fun providerLayoutId(): Int = R.layout.activity_search

    override fun providerToolbar(): Toolbar? = top_toolbar

    override fun setHomeAsUpEnabled(): Boolean = true

    companion object {
        /**
         * Upper bound on the number of stored history words.
         */
        private const val MAX_HISTORY = 10

        /** 记入搜索历史: 最新在前, 不重复, 最多 MAX_HISTORY 个 */
        fun saveToHistory(history: MutableList<String>, word: String) {
            // Example with [a, b, c]: searching b removes it and reinserts it first, giving [b, a,
            // c]. Searching a new word d on a full list of 10 inserts d first and drops the last
            // entry, so the size stays 10.
            history.remove(word)
            history.add(0, word)
            while (history.size > MAX_HISTORY) history.removeAt(history.size - 1)
            SpHelper.instance.saveSearchHistory(Gson().toJson(history))
        }
    }
}
