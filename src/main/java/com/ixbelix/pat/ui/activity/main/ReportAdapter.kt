/*
 * Shows each string item as a report row's text and registers that text view for clicks keyed by
 * the row's position.
 */
package com.ixbelix.pat.ui.activity.main

import com.ixbelix.pat.databinding.ItemReportBinding
import com.ixbelix.pat.ui.base.BaseRecyclerAdapter

class ReportAdapter : BaseRecyclerAdapter<ItemReportBinding, String>(){

    override fun onBindViewHolder(vb: ItemReportBinding, bean: String, position: Int) {
        vb.tvContent.text = bean
        setViewClick(position,vb.tvContent)
    }

}
