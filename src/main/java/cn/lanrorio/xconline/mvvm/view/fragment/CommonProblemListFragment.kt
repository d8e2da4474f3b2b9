/*
 * Shows a non-scrolling list of CommonProblemData rows taken from a CommonProblem passed in the
 * fragment arguments, where each tapped row launches WebArgs with that row's url. getBundleData
 * restores the type and the CommonProblem, initWidget sets up the RecyclerView and the Epoxy
 * controller, and subscribeUi hands the chosen list to the controller. subscribeUi shows nothing
 * unless both earlier steps have already run.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.args.WebArgs
import cn.lanrorio.xconline.data.CommonProblem
import cn.lanrorio.xconline.data.CommonProblemData
import cn.lanrorio.xconline.epoxymodel.CommonProblemModel_
import cn.lanrorio.xconline.mvvm.viewmodel.BaseViewModel
import com.airbnb.epoxy.TypedEpoxyController
import kotlinx.android.synthetic.main.view_recycler_view.view.*

class CommonProblemListFragment : BaseFragment<BaseViewModel>() {

    companion object {

        const val COMMON_PROBLEM = "common_problem"
        private const val COMMON_PROBLEM_TYPE = "common_problem_type"

        /**
         * Packs type and data into the arguments Bundle under the keys that getBundleData reads
         * back.
         */
        fun newInstance(
            type: Int,
            data: CommonProblem
        ): CommonProblemListFragment = CommonProblemListFragment()
            .apply {
                arguments = Bundle().apply {
                    putInt(COMMON_PROBLEM_TYPE, type)
                    putSerializable(COMMON_PROBLEM, data)
                }
            }
    }

    private var mCommonProblemController: TypedEpoxyController<List<CommonProblemData>>? = null
    // Missing arguments leave this at 0, which selects cs_list in subscribeUi.
    private var mCommonProblemType = 0
    private var mCommonProblem: CommonProblem? = null

    override fun providerLayoutId(): Int = R.layout.view_recycler_view

    private fun initController() {
        mCommonProblemController = object : TypedEpoxyController<List<CommonProblemData>>() {
            override fun buildModels(data: List<CommonProblemData>?) {
                // Each model's id is its list index, which stays unique within one list.
                data?.forEachIndexed { index, address ->
                    CommonProblemModel_()
                        .id(index)
                        .data(address)
                        .itemListener { model, holder, view, position ->
                            context?.let {
                                WebArgs(address.url, "").launch(it)
                            }
                        }.addTo(this)
                }
            }
        }

        // view!! throws if the view is not created yet, so call this only from initWidget.
        with(view!!) {
            rv_view_recycler_view.apply {
                isFocusable = false
                isFocusableInTouchMode = false

                adapter = mCommonProblemController?.adapter
            }
        }
    }

    override fun getBundleData() {
        arguments?.let {
            mCommonProblemType = it.getInt(COMMON_PROBLEM_TYPE, 0)
            // A missing or wrongly typed value gives null here, and subscribeUi then sets no data.
            mCommonProblem = it.getSerializable(COMMON_PROBLEM) as? CommonProblem
        }
    }

    override fun initWidget() {
        super.initWidget()
        view!!.rv_view_recycler_view.layoutManager = object : LinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        ) {
            // Vertical scrolling is turned off, so this list never scrolls by itself.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        initController()
    }

    override fun subscribeUi() {
        super.subscribeUi()

        mCommonProblem?.let {
            // For example, type 0 shows cs_list, while type 1 or any other value shows jm_list.
            if (mCommonProblemType == 0) {
                mCommonProblemController?.setData(it.cs_list)
            } else {
                mCommonProblemController?.setData(it.jm_list)

            }
        }
    }
}
