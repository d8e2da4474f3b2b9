/*
 * Shows each GoodsTypeDetailLevelOne as an image and a name. A tap starts
 * ClassifyGoodsListActivity, passing that category's typeId and tyname as extras. Unlike the other
 * adapters here it has no listener, because the row starts the activity itself from the view's
 * context. LevelOneHolder holds no view references, so views are looked up on every bind.
 */
package cn.lanrorio.xconline.adapter.classifyadapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.GoodsTypeDetailLevelOne
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.mvvm.view.activity.ClassifyGoodsListActivity

/** The sub-categories of the chosen category; a tap opens that category's goods list. */
class ClassifyLevelOneAdapter(var data: ArrayList<GoodsTypeDetailLevelOne>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LevelOneHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_classify_level_one, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        val iv = holder.itemView.findViewById<ImageView>(R.id.iv_item_classify_level_one)
        MyAppGlideModule.loadRoundImage(iv.context, item.img, 3, iv)
        holder.itemView.findViewById<TextView>(R.id.name_item_classify_level_one).text = item.tyname
        holder.itemView.setOnClickListener {
            // The lambda captures the item at bind, so the extras are those of the row as it was
            // last bound.
            it.context.startActivity(Intent(it.context, ClassifyGoodsListActivity::class.java).apply {
                // Both extras use the keys defined on ClassifyGoodsListActivity, so the activity
                // reads them under the same names.
                putExtra(ClassifyGoodsListActivity.TYPE_ID, item.typeId)
                putExtra(ClassifyGoodsListActivity.TYPE_NAME, item.tyname)
            })
        }
    }

    class LevelOneHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
