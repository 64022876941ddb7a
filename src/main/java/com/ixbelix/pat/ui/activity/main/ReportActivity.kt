/*
 * Lets the user report an item by tapping one of six fixed reasons. The item's id arrives through
 * the launching bundle. On success the screen shows a toast, sets RESULT_OK and finishes, so the
 * caller can react to the report.
 */
package com.ixbelix.pat.ui.activity.main

import android.app.Activity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.ixbelix.pat.api.loginApi
import com.ixbelix.pat.api.core.launchUI
import com.ixbelix.pat.api.core.toData
import com.ixbelix.pat.databinding.ActivityReportBinding
import com.ixbelix.pat.ui.api.ApiObserver
import com.ixbelix.pat.ui.base.BaseActivity
import com.ixbelix.pat.ui.ext.toastMessageLong
import com.ixbelix.pat.ui.helper.InjectBundle

class ReportActivity : BaseActivity<ActivityReportBinding>() {

    /**
     * Read through the InjectBundle delegate from the data the activity was started with.
     */
    private val infoId by InjectBundle<Int>()

    private val mReportAdapter: ReportAdapter = ReportAdapter()

    override fun initView() {
        mReportAdapter.setDatas(mutableListOf("垃圾营销", "涉黄信息", "违法信息", "诈骗信息", "内容侵权", "其他信息"))
        vb.rvReport.layoutManager = LinearLayoutManager(this)
        vb.rvReport.adapter = mReportAdapter
        mReportAdapter.setOnClickAdapterListenter(this@ReportActivity::onClick)
    }

    private fun onClick(v: View, position: Int) {
        launchUI({
            // Sends the reason label at the tapped position as text, not its index, together with
            // infoId.
            toData(loginApi.report(infoId, mReportAdapter.getItem(position)))
        }, ApiObserver(context = this, onSuccess = {
            "举报成功，我们会尽快处理".toastMessageLong()
            setResult(Activity.RESULT_OK)
            finish()
        }))
    }
}
