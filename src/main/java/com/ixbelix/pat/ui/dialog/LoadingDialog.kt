/*
 * A dim-styled dialog showing the loading layout, set up in init so it is ready before its first
 * show. An outside tap does not close it, while cancelable keeps its default.
 */
package com.ixbelix.pat.ui.dialog

import android.app.Dialog
import android.content.Context
import com.ixbelix.pat.ui.R
import com.ixbelix.pat.ui.utils.SafeDialogHandle

class LoadingDialog(context: Context) : Dialog(context, R.style.dimLoadingdialog) {
    init {
        setContentView(R.layout.dialog_loading)
        setCanceledOnTouchOutside(false)
    }
}

/**
 * Shows and dismisses go through SafeDialogHandle rather than direct calls.
 */
fun LoadingDialog.safeShowDialog() {
    SafeDialogHandle.safeShowDialog(this)
}

fun LoadingDialog.safeDismissDialog() {
    SafeDialogHandle.safeDismissDialog(this)
}
