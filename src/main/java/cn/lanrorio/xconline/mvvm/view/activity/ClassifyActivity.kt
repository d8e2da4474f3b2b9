/*
 * Shows a two-level category browser. The left list holds top-level categories built by an Epoxy
 * controller, and the right list shows the selected category's sub-entries through
 * ClassifyLevelOneAdapter. When the view model's classify data arrives, the first category is
 * selected, the controller receives the full list, and that category's sub-entries fill the right
 * side. Tapping a left row stores its typeId, rebuilds the left models and swaps the right list's
 * contents. The right adapter never changes: setLevelOneData refills its shared backing list in
 * place.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.classifyadapter.ClassifyLevelOneAdapter
import cn.lanrorio.xconline.data.ClassifyData
import cn.lanrorio.xconline.data.GoodsTypeDetailLevelOne
import cn.lanrorio.xconline.epoxymodel.ClassifyLevel1Model_
import cn.lanrorio.xconline.mvvm.viewmodel.ClassifyViewModel

import com.airbnb.epoxy.TypedEpoxyController

class ClassifyActivity : BaseActivity<ClassifyViewModel>() {

    /**
     * Created in initController and null until then, so earlier setData calls through it do
     * nothing.
     */
    private var mLevel1Controller: TypedEpoxyController<List<ClassifyData>>? = null
    /**
     * Given to the adapter once; it is cleared and refilled in place, never replaced.
     */
    private val mGoodsTypeDetailLevelOne = arrayListOf<GoodsTypeDetailLevelOne>()
    private var mClassifyLevelOneAdapter: ClassifyLevelOneAdapter? = null
    /**
     * The highlighted category's typeId, 0 until data arrives; each model is built with it to
     * decide its own highlight.
     */
    var mSelectTypeId: Int = 0

    private fun initController() {
        mLevel1Controller = object : TypedEpoxyController<List<ClassifyData>>() {
            override fun buildModels(list: List<ClassifyData>?) {
                // Each model's id is its index, so ids match across rebuilds while the order stays
                // the same.
                list?.forEachIndexed { i, data ->
                    ClassifyLevel1Model_()
                        .id(i)
                        .data(data)
                        .selectTypeId(mSelectTypeId)
                        .listener { _, _, _, position ->
                            val selectData = list[position]
                            // It is set before setData so that the rebuild reads the new
                            // selection.
                            mSelectTypeId = selectData.typeId
                            // rebuild the level-one models so the new selection is highlighted
                            setData(list)
                            setLevelOneData(data.goodstype_details)
                        }
                        .addTo(this)
                }
            }
        }

        findViewById<RecyclerView>(R.id.rv_level1_classify_activity).adapter =
            mLevel1Controller?.adapter

        mClassifyLevelOneAdapter = ClassifyLevelOneAdapter(mGoodsTypeDetailLevelOne)

        // initController runs after initWidget sets the two-column grid, so this vertical linear
        // manager is the one the level-two list keeps.
        findViewById<RecyclerView>(R.id.rv_level2_classify_activity).run {
            layoutManager = LinearLayoutManager(this@ClassifyActivity, RecyclerView.VERTICAL, false)
        }

        findViewById<RecyclerView>(R.id.rv_level2_classify_activity).adapter =
            mClassifyLevelOneAdapter
    }

    fun setLevelOneData(list: ArrayList<GoodsTypeDetailLevelOne>) {
        // Because the list is cleared before copying, passing the backing list itself would leave
        // it empty.
        mGoodsTypeDetailLevelOne.clear()
        mGoodsTypeDetailLevelOne.addAll(list)
        mClassifyLevelOneAdapter?.notifyDataSetChanged()
    }

    override fun initWidget() {
        super.initWidget()
        findViewById<RecyclerView>(R.id.rv_level1_classify_activity).run {
            layoutManager = LinearLayoutManager(this@ClassifyActivity, RecyclerView.VERTICAL, false)
        }

        findViewById<RecyclerView>(R.id.rv_level2_classify_activity).run {
            layoutManager = GridLayoutManager(this@ClassifyActivity, 2)
        }
        // The controller and adapter are set up before the goods-type request is made.
        initController()
        mViewModel?.getGoodsType()
    }

    override fun providerToolbar(): Toolbar? {
        return findViewById(R.id.top_toolbar)
    }

    override fun providerViewModel(): Class<ClassifyViewModel> {
        return ClassifyViewModel::class.java
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.run {
            getMClassifyData().observe(this@ClassifyActivity, Observer {
                // The first category, if there is one, is selected by default.
                if (it.isNotEmpty()) mSelectTypeId = it[0].typeId
                mLevel1Controller?.setData(it)
                // An empty result clears the right list, since firstOrNull gives null and an empty
                // list is used instead.
                setLevelOneData(it.firstOrNull()?.goodstype_details ?: arrayListOf())
            })
        }
    }

    override fun setHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun providerLayoutId(): Int {
        return R.layout.activity_calssify_menu
    }

    override fun providerTitle(): Int {
        return R.string.classify_menu
    }
}
