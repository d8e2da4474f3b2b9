/*
 * Lists the saved addresses through an Epoxy controller and edits them in one inline form used for
 * both adding and editing. When opened with select_address true, tapping a row returns that
 * address as the "address" extra with RESULT_OK. mEditAddress decides whether saving updates or
 * adds. Any successful add, update or delete reloads the list, which also toggles the empty view.
 * Back closes an open form before it leaves the screen.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MyAddressData
import cn.lanrorio.xconline.epoxymodel.AddressManagerModel_
import cn.lanrorio.xconline.extentions.verifyPhoneNum
import cn.lanrorio.xconline.mvvm.viewmodel.AddressManagerViewModel
import com.airbnb.epoxy.TypedEpoxyController
import kotlinx.android.synthetic.main.activity_address_manager.*

/**
 * 地址管理: 列表, 新增 / 修改 / 删除; 带 select_address 打开时点选一条地址, 以 "address" 返回给调用页
 */
class AddressManagerActivity : BaseActivity<AddressManagerViewModel>() {

    // Read once in getBundleData. When false, row taps do nothing and only the modify and delete
    // buttons act.
    private var mSelectMode = false

    /** 正在修改的地址, 新增时为 null */
    private var mEditAddress: MyAddressData? = null

    // Each row's id is its address_id, so Epoxy can match rows across reloads. Each row's three
    // listeners capture that row's address.
    private val mController = object : TypedEpoxyController<List<MyAddressData>>() {
        override fun buildModels(data: List<MyAddressData>?) {
            data?.forEach { address ->
                AddressManagerModel_()
                    .id(address.address_id)
                    .data(address)
                    .itemListener(View.OnClickListener {
                        if (mSelectMode) {
                            setResult(Activity.RESULT_OK, Intent().putExtra("address", address))
                            finish()
                        }
                    })
                    .modifyListener(View.OnClickListener { showForm(address) })
                    .delListener(View.OnClickListener { confirmDelete(address) })
                    .addTo(this)
            }
        }
    }

    override fun getBundleData() {
        super.getBundleData()
        // A missing extra or intent counts as plain management mode.
        mSelectMode = intent?.getBooleanExtra("select_address", false) ?: false
    }

    override fun initWidget() {
        super.initWidget()
        rv_address_manager.layoutManager = LinearLayoutManager(this)
        rv_address_manager.adapter = mController.adapter
        setOnClickListener(add_address_manager, save_address_manager) {
            when (it) {
                add_address_manager -> showForm(null)
                save_address_manager -> saveAddress()
            }
        }
        // The first load starts here; later loads come only from the save and delete observers.
        mViewModel?.getAddressList()
    }

    // Passing null clears every field and the default box for a new address. Otherwise the fields
    // are prefilled, and the box is ticked only when is_default is 1.
    private fun showForm(address: MyAddressData?) {
        mEditAddress = address
        edt_name_address_manager.setText(address?.address_name ?: "")
        edt_phone_address_manager.setText(address?.phone ?: "")
        edt_province_address_manager.setText(address?.province ?: "")
        edt_city_address_manager.setText(address?.city ?: "")
        edt_district_address_manager.setText(address?.district ?: "")
        edt_address_address_manager.setText(address?.address ?: "")
        cb_default_address_manager.isChecked = address?.is_default == 1
        form_address_manager.visibility = View.VISIBLE
        add_address_manager.visibility = View.GONE
    }

    // Hides the keyboard through the name field, then swaps the form back for the add button.
    // mEditAddress is not reset here; showForm sets it on the next open.
    private fun hideForm() {
        hideInputMethod(edt_name_address_manager)
        form_address_manager.visibility = View.GONE
        add_address_manager.visibility = View.VISIBLE
    }

    private fun saveAddress() {
        val name = edt_name_address_manager.text.toString().trim()
        val phone = edt_phone_address_manager.text.toString().trim()
        val province = edt_province_address_manager.text.toString().trim()
        val city = edt_city_address_manager.text.toString().trim()
        val district = edt_district_address_manager.text.toString().trim()
        val address = edt_address_address_manager.text.toString().trim()
        // Checks run in order and only the first failure is shown. The phone goes through
        // verifyPhoneNum, and all three region fields must be filled.
        when {
            name.isEmpty() -> showMToast("请输入收货人")
            !phone.verifyPhoneNum() -> showMToast("请输入正确的手机号")
            province.isEmpty() || city.isEmpty() || district.isEmpty() -> showMToast("请输入所在地区")
            address.isEmpty() -> showMToast("请输入详细地址")
            else -> {
                // The default flag is sent as 1 or 0.
                val isDefault = if (cb_default_address_manager.isChecked) 1 else 0
                // An address being edited is updated under its address_id; with no address being
                // edited, a new one is added.
                mEditAddress?.let {
                    mViewModel?.updateAddressResult(it.address_id, name, phone, province, city, district, address, isDefault)
                } ?: mViewModel?.addAddress(name, phone, province, city, district, address, isDefault)
            }
        }
    }

    private fun confirmDelete(address: MyAddressData) {
        AlertDialog.Builder(this)
            .setMessage("确定删除该地址？")
            .setPositiveButton(android.R.string.ok) { _, _ -> mViewModel?.delAddress(address.address_id) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onBackPressed() {
        // While the form is open, back only closes the form.
        if (form_address_manager.visibility == View.VISIBLE) hideForm() else super.onBackPressed()
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.run {
            mAddressData.observe(this@AddressManagerActivity, Observer {
                // A null list shows the empty view and is handed to the controller as an empty
                // list.
                empty_address_manager.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
                mController.setData(it ?: arrayListOf())
            })
            // One observer serves both add and update results. On success it closes the form and
            // reloads the list; a false result leaves the form open with its input.
            val saved = Observer<Boolean> {
                if (it) {
                    hideForm()
                    getAddressList()
                }
            }
            mAddAddressResult.observe(this@AddressManagerActivity, saved)
            mUpdateAddressResult.observe(this@AddressManagerActivity, saved)
            // A successful delete only reloads the list and leaves the form as it is.
            mDelAddressResult.observe(this@AddressManagerActivity, Observer { if (it) getAddressList() })
        }
    }

    override fun providerViewModel(): Class<AddressManagerViewModel> = AddressManagerViewModel::class.java

    override fun providerLayoutId(): Int = R.layout.activity_address_manager

    override fun providerToolbar(): Toolbar? = top_toolbar

    override fun providerTitle(): Int = R.string.address_manager

    override fun setHomeAsUpEnabled(): Boolean = true
}
