/*
 * Shows a bottom sheet that lists identification types as Epoxy rows and reports the one the user
 * taps. newInstance stores the list, the selected type and the listener straight into fields.
 * initView then finds the views and calls initController, which builds the controller, attaches it
 * to the RecyclerView and feeds it the list.
 */
package cn.lanrorio.xconline.widget

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.IdentificationType
import cn.lanrorio.xconline.epoxymodel.SelectCardTypeModel_
import com.airbnb.epoxy.TypedEpoxyController

class SelectCardTypeDialog : BaseBottomSheetDialogFragment() {
    private var mList: ArrayList<IdentificationType> = ArrayList()
    private var mSelectType: Int = 0
    private lateinit var mRv: RecyclerView
    private lateinit var mCancel: TextView
    private var mListener: SelectIdentificationTypeDialogListener? = null

    companion object {
        /**
         * Fields are set on the new instance rather than through fragment arguments.
         */
        fun newInstance(
            arrayList: ArrayList<IdentificationType>, selectType: Int,
            listener: SelectIdentificationTypeDialogListener?
        ): SelectCardTypeDialog {
            val dialogFragment = SelectCardTypeDialog()
            dialogFragment.mList = arrayList
            dialogFragment.mSelectType = selectType
            dialogFragment.mListener = listener
            return dialogFragment
        }
    }


    /**
     * Stays null until initController creates it.
     */
    private var mController: TypedEpoxyController<List<IdentificationType>>? = null

    private fun initController() {
        mController = object : TypedEpoxyController<List<IdentificationType>>() {
            override fun buildModels(data: List<IdentificationType>?) {
                // Each row's id is its list position, so ids run 0 to n-1; a null list builds no
                // rows.
                data?.forEachIndexed { index, identificationType ->
                    SelectCardTypeModel_()
                        .id(index)
                        .data(identificationType)
                        .mSelectType(mSelectType)
                        .mListener { _, _, _, _ ->
                            mListener?.onClick(identificationType)
                            // The listener is called before the sheet closes, and a null listener
                            // still closes it.
                            dismiss()
                        }
                        .addTo(this)
                }
            }
        }
        mRv.adapter = mController?.adapter
        mRv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Passing mList makes the controller run buildModels; an empty list leaves the sheet
        // without rows.
        mController?.setData(mList)
    }

    interface SelectIdentificationTypeDialogListener {
        fun onClick(type: IdentificationType)
    }

    override fun providerLayout(): Int = R.layout.dialog_select_card_type

    override fun initView() {
        super.initView()
        mRv = mDialogView.findViewById(R.id.rv_dialog_select_card)
        mCancel = mDialogView.findViewById(R.id.tv_cancel)
        mCancel.setOnClickListener {
            dismiss()
        }
        // Must come after mRv is assigned above, because initController reads it.
        initController()
    }


}
