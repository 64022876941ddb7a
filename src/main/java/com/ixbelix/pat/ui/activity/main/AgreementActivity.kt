/*
 * Lists the user's auto-renew agreements and cancels one on request. initData loads the list into
 * AgreementAdapter, and a tap on an item's button asks for confirmation. A confirmed cancel calls
 * agreementUnsign and then runs initData again to refresh the list.
 */
package com.ixbelix.pat.ui.activity.main

import androidx.recyclerview.widget.LinearLayoutManager

import com.ixbelix.pat.api.AgreementQuery
import com.ixbelix.pat.api.core.launchUI
import com.ixbelix.pat.api.core.toData
import com.ixbelix.pat.api.loginApi
import com.ixbelix.pat.databinding.ActivityRecyclerviewBinding
import com.ixbelix.pat.databinding.ItemAgreementBinding
import com.ixbelix.pat.ui.api.ApiObserver
import com.ixbelix.pat.ui.base.BaseActivity
import com.ixbelix.pat.ui.base.BaseRecyclerAdapter
import com.ixbelix.pat.ui.dialog.showAlertDialog

/**
 * 连续订阅: the user's auto-renew agreements, each with a "解约" button.
 */
class AgreementActivity : BaseActivity<ActivityRecyclerviewBinding>() {

    private val mAdapter = AgreementAdapter()

    override fun initView() {
        vb.recy.layoutManager = LinearLayoutManager(this)
        vb.recy.adapter = mAdapter
        // The listener's position is the one passed to setViewClick in onBindViewHolder.
        mAdapter.setOnClickAdapterListenter { _, position -> unsign(mAdapter.getItem(position)) }
    }

    override fun initData() {
        launchUI({
            loginApi.agreementQuery("pat").toData()
        }, ApiObserver(this) {
            // A null list shows as empty, and toMutableList hands setDatas a new list.
            mAdapter.setDatas(it.orEmpty().toMutableList())
        })
    }

    private fun unsign(bean: AgreementQuery) {
        showAlertDialog {
            message("确定解约${bean.productName}吗？")
            negativeButton { }
            positiveButton {
                // launchUI is called on the activity explicitly, which ties the request to the
                // activity's lifecycleScope.
                this@AgreementActivity.launchUI({
                    loginApi.agreementUnsign(bean.id).toData()
                }, ApiObserver(this@AgreementActivity) {
                    initData()
                })
            }
        }
    }

    class AgreementAdapter : BaseRecyclerAdapter<ItemAgreementBinding, AgreementQuery>() {
        override fun onBindViewHolder(vb: ItemAgreementBinding, bean: AgreementQuery, position: Int) {
            vb.tvProduct.text = bean.productName
            setViewClick(position, vb.buttonJy)
        }
    }
}
