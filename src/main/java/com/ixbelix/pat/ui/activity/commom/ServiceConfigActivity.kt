/*
 * Lets the user choose which server addresses the app uses. Three grids show the ServiceConfig
 * list: one for an overall preset and one each for the API and H5 addresses, while two text fields
 * hold the URLs that get saved. Picking in the overall grid moves the selection in all three grids
 * and fills both fields. Each grid keeps one checked item through the item's check flag. On save
 * the choice is either written through SPUtils or applied to ServiceConfig's static fields.
 */
package com.ixbelix.pat.ui.activity.commom

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import com.ixbelix.pat.bean.ServiceConfig
import com.ixbelix.pat.databinding.ActivityServiceConfigBinding
import com.ixbelix.pat.databinding.ItemServiceConfigBinding
import com.ixbelix.pat.ui.base.BaseActivity
import com.ixbelix.pat.ui.base.BaseRecyclerAdapter
import com.ixbelix.pat.ui.ext.getValue
import com.ixbelix.pat.ui.ext.toastMessageLong
import com.ixbelix.pat.ui.utils.FullyGridLayoutManager
import com.ixbelix.pat.ui.utils.SPUtils

class ServiceConfigActivity : BaseActivity<ActivityServiceConfigBinding>() {

    private var mTotalServiceConfigAdapter = ServiceConfigAdapter()

    private var mApiServiceConfigAdapter = ServiceConfigAdapter()

    private var mH5ServiceConfigAdapter = ServiceConfigAdapter()

    override fun initView() {
        vb.titleView.setOnRightTextClickListener {
            save()
        }
        vb.cbSaveLoca.visibility = View.VISIBLE
        // The save-locally box starts checked when this preference has never been written.
        vb.cbSaveLoca.isChecked = SPUtils.getBoolean("sp_key_save_loca", true)
        mTotalServiceConfigAdapter.setDatas(ServiceConfig.getServiceConfigs())
        mTotalServiceConfigAdapter.setOnClickAdapterListenter { view, i ->
            onTotalClick(view, i)
        }
        (vb.rvTotal.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        vb.rvTotal.layoutManager = FullyGridLayoutManager(this, 4)
        vb.rvTotal.adapter = mTotalServiceConfigAdapter

        mApiServiceConfigAdapter.setDatas(ServiceConfig.getServiceConfigs())
        (vb.rvApi.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        mApiServiceConfigAdapter.setOnClickAdapterListenter { view, i ->
            onApiClick(view, i)
        }
        vb.rvApi.layoutManager = FullyGridLayoutManager(this, 4)
        vb.rvApi.adapter = mApiServiceConfigAdapter

        mH5ServiceConfigAdapter = ServiceConfigAdapter()
        mH5ServiceConfigAdapter.setDatas(ServiceConfig.getServiceConfigs())
        (vb.rvH5.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        mH5ServiceConfigAdapter.setOnClickAdapterListenter { view, i ->
            onH5Click(view, i)
        }
        vb.rvH5.layoutManager = FullyGridLayoutManager(this, 4)
        vb.rvH5.adapter = mH5ServiceConfigAdapter

        // Each adapter already has its data here, which changeCheck needs because it searches the
        // loaded items by tag. A tag with no match leaves that grid with nothing checked.
        val currentServiceConfig = ServiceConfig.getCurrentServiceConfig()
        vb.etApi.setText(currentServiceConfig.apiUrl)
        vb.etH5.setText(currentServiceConfig.h5Url)
        mTotalServiceConfigAdapter.changeCheck(currentServiceConfig.totalServiceTag)
        mApiServiceConfigAdapter.changeCheck(currentServiceConfig.apiServiceTag)
        mH5ServiceConfigAdapter.changeCheck(currentServiceConfig.h5ServiceTag)
    }

    /**
     * Uses the clicked row's tag to drive all three grids, so the overall, API and H5 selections
     * line up on one preset. The cursor is moved to the end of each field so typing continues
     * after the URL.
     */
    private fun onTotalClick(view: View, position: Int) {
        val serviceConfig = mTotalServiceConfigAdapter.getItem(position)
        mTotalServiceConfigAdapter.changeCheck(serviceConfig)
        mApiServiceConfigAdapter.changeCheck(serviceConfig)
        mH5ServiceConfigAdapter.changeCheck(serviceConfig)

        vb.etApi.setText(serviceConfig.apiUrl)
        vb.etApi.setSelection(vb.etApi.length())

        vb.etH5.setText(serviceConfig.h5Url)
        vb.etH5.setSelection(vb.etH5.length())
    }

    /**
     * Only the API grid and field change, so the saved tags can end up pointing at different
     * presets.
     */
    private fun onApiClick(view: View, position: Int) {
        val serviceConfig = mApiServiceConfigAdapter.getItem(position)
        mApiServiceConfigAdapter.changeCheck(serviceConfig)
        vb.etApi.setText(serviceConfig.apiUrl)
        vb.etApi.setSelection(vb.etApi.length())
    }

    private fun onH5Click(view: View, position: Int) {
        val serviceConfig = mH5ServiceConfigAdapter.getItem(position)
        mH5ServiceConfigAdapter.changeCheck(serviceConfig)
        vb.etH5.setText(serviceConfig.h5Url)
        vb.etH5.setSelection(vb.etH5.length())
    }

    /**
     * The field text is saved rather than the checked item's URL, so a hand-edited address wins
     * over the preset. getCheck returns null when a grid has nothing checked, and that null tag is
     * stored as is.
     */
    private fun save() {
        ServiceConfig.reset()
        // Stored before branching so the box keeps its state the next time this screen opens.
        SPUtils.put("sp_key_save_loca", vb.cbSaveLoca.isChecked)
        if (vb.cbSaveLoca.isChecked) {
            SPUtils.edit {
                putString("sp_key_api", vb.etApi.getValue())
                putString("sp_key_h5", vb.etH5.getValue())
                putString("sp_key_total_service_tag", mTotalServiceConfigAdapter.getCheck()?.serviceTag)
                putString("sp_key_api_service_tag", mApiServiceConfigAdapter.getCheck()?.serviceTag)
                putString("sp_key_h5_service_tag", mH5ServiceConfigAdapter.getCheck()?.serviceTag)
            }
            // The toast tells the user to restart the app after the values are written to
            // preferences.
            toastMessageLong("保存成功,请重启APP")
        } else {
            SPUtils.edit {
                remove("sp_key_api")
                remove("sp_key_h5")
                remove("sp_key_total_service_tag")
                remove("sp_key_api_service_tag")
                remove("sp_key_h5_service_tag")
            }
            // The locally saved keys are cleared, so this choice is held only in ServiceConfig's
            // static fields.
            ServiceConfig.API = vb.etApi.getValue()
            ServiceConfig.H5 = vb.etH5.getValue()
            ServiceConfig.TOTAL_SERVICE_TAG = mTotalServiceConfigAdapter.getCheck()?.serviceTag
            ServiceConfig.API_SERVICE_TAG = mApiServiceConfigAdapter.getCheck()?.serviceTag
            ServiceConfig.H5_SERVICE_TAG = mH5ServiceConfigAdapter.getCheck()?.serviceTag
            toastMessageLong("保存成功")
        }
        finish()
    }

    class ServiceConfigAdapter : BaseRecyclerAdapter<ItemServiceConfigBinding, ServiceConfig>() {
        /**
         * The checkbox is drawn from the item's own check flag, so each notifyItemChanged redraws
         * the row from that flag.
         */
        override fun onBindViewHolder(vb: ItemServiceConfigBinding, bean: ServiceConfig, position: Int) {
            vb.cbServiceName.text = bean.serviceName
            vb.cbServiceName.isChecked = bean.check
            setViewClick(position, vb.root)
        }

        // Single selection: checks the given item and unchecks all others
        private fun check(position: Int) {
            val serviceConfig = getItem(position)
            if (!serviceConfig.check) {
                serviceConfig.check = true
                notifyItemChanged(position)
            }
            for (i in 0 until itemCount) {
                val item = getItem(i)
                if (i != position && item.check) {
                    getItem(i).check = false
                    notifyItemChanged(i)
                }
            }
        }

        /**
         * Matching is by serviceTag, so an item taken from another adapter selects the row with
         * the same tag here.
         */
        fun changeCheck(serviceConfig: ServiceConfig) {
            changeCheck(serviceConfig.serviceTag)
        }

        /**
         * An already checked match is left alone; otherwise check(i) also clears the previously
         * checked row. For example, with rows A, B and C, A checked and C's tag given, C becomes
         * checked, A is cleared and B is untouched.
         */
        fun changeCheck(serviceTag: String) {
            for (i in 0 until itemCount) {
                val item = getItem(i)
                if (serviceTag == item.serviceTag) {
                    if (!item.check) {
                        check(i)
                    }
                }
            }
        }

        /**
         * Scans from index 0 and returns the first checked row, or null when none is checked.
         */
        fun getCheck(): ServiceConfig? {
            for (i in 0 until itemCount) {
                val item = getItem(i)
                if (item.check) {
                    return item
                }
            }
            return null
        }
    }

}
