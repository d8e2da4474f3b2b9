/*
 * One AdapterDataObserver re-checks the item count on full changes, inserts and removes.
 * setAdapter moves it from the old adapter to the new one, and setAdapter and setEmptyView both
 * check at once, so either may be called first.
 */
package cn.lanrorio.xconline.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list that shows its empty view while the adapter has no items, and hides it otherwise. */
class EmptyRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var mEmptyView: View? = null

    private val mObserver = object : AdapterDataObserver() {
        override fun onChanged() = checkIfEmpty()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = checkIfEmpty()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = checkIfEmpty()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Unregistering stops the old adapter's later changes from toggling the empty view for a
        // list no longer shown.
        this.adapter?.unregisterAdapterDataObserver(mObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(mObserver)
        checkIfEmpty()
    }

    fun setEmptyView(emptyView: View?) {
        mEmptyView = emptyView
        checkIfEmpty()
    }

    private fun checkIfEmpty() {
        // With no adapter the empty view keeps whatever visibility it had.
        val adapter = adapter ?: return
        mEmptyView?.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }
}
