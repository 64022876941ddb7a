/*
 * A dialog with two actions on its negative and positive buttons and a close icon. Only the close
 * icon dismisses the dialog itself; the two buttons just pass the dialog to the callbacks given to
 * the constructor.
 */
package com.ixbelix.pat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.ixbelix.pat.R
import com.ixbelix.pat.databinding.DialogBlackReportBinding

/**
 * 描述    ：举报与拉黑弹窗. Each button hands the dialog to its callback, which decides when to dismiss.
 */
class BlackReportDialog(
    context: Context,
    private val black: (BlackReportDialog) -> Unit,
    private val report: (BlackReportDialog) -> Unit
) : Dialog(context, R.style.dimLoadingdialog) {

    private lateinit var vb: DialogBlackReportBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb = DialogBlackReportBinding.inflate(LayoutInflater.from(context))
        setContentView(vb.root)
        // The width is 0.75 of the display width, so 810 px on a screen 1080 px wide, set on the
        // window after its content view.
        window?.attributes?.apply {
            width = (context.resources.displayMetrics.widthPixels * 0.75).toInt()
        }
        vb.tvTitle.text = "举报与拉黑"
        vb.tvNegativeButton.text = "拉黑"
        vb.tvPositiveButton.text = "举报"
        vb.ivClose.setOnClickListener { dismiss() }
        vb.tvNegativeButton.setOnClickListener { black(this) }
        vb.tvPositiveButton.setOnClickListener { report(this) }
    }
}
