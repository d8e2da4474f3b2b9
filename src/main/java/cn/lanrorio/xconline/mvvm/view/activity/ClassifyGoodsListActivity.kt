/*
 * Shows a category's goods list and a right-side filter drawer for it. Intent extras are read into
 * fields, which seed a ScreenUploadData passed to a FilterListFragment placed in
 * fl_classify_goods_list. The drawer opens on an "open_filter_layout" event. It collects a price
 * sort, a multi-select grid of ASG scores (built by an Epoxy controller) and a grid of ticket
 * types. Confirming posts the choices as a Triple on the "sort_asg_score" event and closes the
 * drawer. Reset clears all three filters.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.annotation.SuppressLint
import android.view.Gravity
import android.widget.RadioGroup

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.FilterTicketTypeAdapter
import cn.lanrorio.xconline.data.FilterTicketTypeData
import cn.lanrorio.xconline.data.ScreenUploadData
import cn.lanrorio.xconline.epoxymodel.FillListDLModel_
import cn.lanrorio.xconline.mvvm.view.fragment.FilterListFragment
import cn.lanrorio.xconline.mvvm.viewmodel.BaseViewModel

import com.airbnb.epoxy.TypedEpoxyController
import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.android.synthetic.main.activity_classify_goods_list.*

/**
 * 切换品类商品列表界面
 */
class ClassifyGoodsListActivity : BaseActivity<BaseViewModel>() {
    private var mTypeId: Int = 0
    private var mTypeIndex: Int = 0
    private var mTypeName: String = ""
    private var mKeyWord: String = ""
    private var mGid = 0
    private var mPriceSort = 0 //排序index
    // While true, every score model is built in its reset look. The first tap after a reset sets
    // it back to false and rebuilds the grid.
    private var mReset = false//标识是否重置过后的布局
    private var mASGSoreData: ArrayList<String> = ArrayList()
    // Scores in tap order, toggled per tap. On confirm they are joined with "-", so tapping "95"
    // then "88" gives "95-88".
    private var mSelectASGSoreData: ArrayList<String> = ArrayList()//多选的asg分值数据

    private var mScreenUploadData = ScreenUploadData()

    private var mControllerFilter: TypedEpoxyController<List<String>>? = null
    private fun initFilterController() {//筛选数据controller初始化
        mControllerFilter = object : TypedEpoxyController<List<String>>() {
            override fun buildModels(list: List<String>?) {
                // The list index is the model id, so each position keeps a stable id across
                // rebuilds.
                list?.forEachIndexed { index, item ->//kotlin遍历
                    FillListDLModel_()
                        .id(index)
                        .data(item)
                        .mReset(mReset)
                        .mMultipleSelect(true)
                        .listener { model, parentView, clickedView, position ->
                            if (mSelectASGSoreData.contains(item)) {
                                mSelectASGSoreData.remove(item)
                            } else {
                                mSelectASGSoreData.add(item)
                            }

                            // The grid is rebuilt so that every model drops the reset look.
                            // mSelectASGSoreData was already updated above, so the current tap is
                            // kept.
                            if (mReset) {//如果是重置过 取消重置状态
                                mReset = false
                                mControllerFilter?.setData(mASGSoreData)
                            }
                        }
                        .addTo(this)
                }
            }

        }
        // The controller's adapter is attached before setData, so the first build lands in the
        // visible list.
        rv_dl_filter_list.adapter = mControllerFilter?.adapter
        rv_dl_filter_list.layoutManager =
            GridLayoutManager(this@ClassifyGoodsListActivity, 3)
        // The fixed score options, three per row. This only runs once, from initWidget, so the
        // list is not duplicated.
        mASGSoreData.add("100")
        mASGSoreData.add("99")
        mASGSoreData.add("95")
        mASGSoreData.add("90")
        mASGSoreData.add("88")
        mASGSoreData.add("85")
        mASGSoreData.add("80")
        mASGSoreData.add("75")
        mASGSoreData.add("70")
        mControllerFilter?.setData(mASGSoreData)
    }

    private val mTicketTypeList: ArrayList<FilterTicketTypeData> =
        ArrayList()//筛选 数据 票种 List
    private var mTicketTypeIds: ArrayList<Int> = ArrayList()//筛选 选中的票种 id
    private var mFilterTicketTypeAdapter: FilterTicketTypeAdapter? =
        null//筛选票种 adapter
    private fun initFilterTicketType() {//初始化筛选票种数据
        mTicketTypeList.add(FilterTicketTypeData(0, "裸票", false))
        mTicketTypeList.add(FilterTicketTypeData(1, "全边纸", false))
        mTicketTypeList.add(FilterTicketTypeData(2, "全厂铭", false))
        mTicketTypeList.add(FilterTicketTypeData(3, "全色标", false))
        rv_dl_ticket_type_list.layoutManager = GridLayoutManager(this@ClassifyGoodsListActivity, 3)
        mFilterTicketTypeAdapter = FilterTicketTypeAdapter(mTicketTypeList)
        mFilterTicketTypeAdapter?.setItemClickListener(object :
            FilterTicketTypeAdapter.OnCheckListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onCheck(ticketType: FilterTicketTypeData) {
                // The tapped entry is found by id and its checked flag is flipped.
                mTicketTypeList.first { it.id == ticketType.id }.isChecked =
                    !mTicketTypeList.first { it.id == ticketType.id }.isChecked
                // The selected ids are rebuilt from the whole list, so they follow list order
                // rather than tap order. Checking id 2 and then id 0 still gives [0, 2], which
                // confirm sends as "0,2".
                mTicketTypeIds.clear()
                mTicketTypeList.forEach {
                    if (it.isChecked) {
                        mTicketTypeIds.add(it.id)
                    }
                }
                mFilterTicketTypeAdapter?.notifyDataSetChanged()
            }
        })
        if (mFilterTicketTypeAdapter != null) rv_dl_ticket_type_list.adapter =
            mFilterTicketTypeAdapter
    }


    override fun providerLayoutId(): Int {
        return R.layout.activity_classify_goods_list
    }

    // These fields are read by initWidget for the title and the fragment arguments, so they must
    // be filled before it runs. Missing extras fall back to 0 or "".
    override fun getBundleData() {
        super.getBundleData()
        mTypeId = intent?.getIntExtra(TYPE_ID, 0) ?: 0
        mTypeIndex = intent?.getIntExtra(TYPE_INDEX, 0) ?: 0
        mTypeName = intent?.getStringExtra(TYPE_NAME) ?: ""
        mKeyWord = intent?.getStringExtra(KEY_WORD) ?: ""
        mGid = intent?.getIntExtra(G_ID, 0) ?: 0
    }

    override fun initWidget() {
        super.initWidget()
        top_title.text = mTypeName

        // One handler serves both drawer buttons. It tells them apart by the clicked view.
        setOnClickListener(reset_dl_filter_list, ensure_dl_filter_list) {
            when (it) {
                reset_dl_filter_list -> {//筛选列表重置操作
                    findViewById<RadioGroup>(R.id.rg_filter_list_fragment)
                        .check(R.id.rb_sort_default)
                    // Sort, score state and ticket types are all reset here. mReset is set before
                    // setData so the rebuilt score models show the reset look.
                    mPriceSort = 0
                    mReset = true
                    mControllerFilter?.setData(mASGSoreData)
                    mSelectASGSoreData.clear()
                    mTicketTypeList.forEach {
                        it.isChecked=false
                    }
                    mFilterTicketTypeAdapter?.notifyDataSetChanged()
                    mTicketTypeIds.clear()
                }
                ensure_dl_filter_list -> {//筛选确认操作
                    // With no scores selected this is "", so the second Triple value is "" either
                    // way.
                    val selectedAsgStr =
                        mSelectASGSoreData.joinToString(prefix = "", separator = "-", postfix = "")
                    // The payload is (sort 0/1/2, scores joined by "-", ticket ids joined by ",").
                    // For example, (1, "100-90", "0,3").
                    LiveEventBus.get<Any>("sort_asg_score")
                        .post(Triple<Int, String, String>(
                            mPriceSort,
                            if (selectedAsgStr.isNotEmpty()) selectedAsgStr else "",
                            mTicketTypeIds.joinToString(prefix = "", separator = ",", postfix = "")
                        ))
                    dl_filter_list_fragment.closeDrawer(Gravity.END)
                }
                else -> {

                }
            }
        }
        rg_filter_list_fragment.setOnCheckedChangeListener { group, checkedId ->
            mPriceSort = when (checkedId) {//排序
                R.id.rb_price_lower -> 1
                R.id.rb_price_higher -> 2
                else -> 0
            }
        }
        // The fragment receives a snapshot taken now. asg_score is empty, price_sort is still 0,
        // and extinfo is empty because initFilterTicketType runs later. Later filter changes reach
        // it only through the "sort_asg_score" event.
        supportFragmentManager.beginTransaction().replace(R.id.fl_classify_goods_list,
            FilterListFragment.newInstance(
                mScreenUploadData.apply {
                    typeId = mTypeId
                    asg_score = ""
                    price_sort = mPriceSort
                    kword = mKeyWord
                    gid = mGid
                    extinfo = mTicketTypeIds.joinToString(
                        prefix = "",
                        separator = ",",
                        postfix = ""
                    )
                }, mTypeIndex, mTypeName
            )
        ).commit()
        initFilterController()
        initFilterTicketType()
    }

    override fun subscribeUi() {
        super.subscribeUi()
        // The observer is bound to this activity's lifecycle. Each event only opens the drawer
        // from the end side and carries no data used here.
        LiveEventBus.get<Any>("open_filter_layout")
            .observe(this@ClassifyGoodsListActivity,
                Observer {
                    dl_filter_list_fragment.openDrawer(Gravity.END)
                })
    }

    override fun providerViewModel(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun providerToolbar(): Toolbar? {
        return top_toolbar
    }

    override fun providerTitle(): Int {
        return R.string.divert_ticket
    }

    override fun setHomeAsUpEnabled(): Boolean {
        return true
    }

    // Intent extra keys read in getBundleData.
    companion object {
        const val TYPE_ID = "type_id"
        const val TYPE_INDEX = "type_index"
        const val TYPE_NAME = "type_name"
        const val TYPE_TITLE = "type_title"
        const val KEY_WORD = "key_word"
        const val G_ID = "g_id"
    }
}
