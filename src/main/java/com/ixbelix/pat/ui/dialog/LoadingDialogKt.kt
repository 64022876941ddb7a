package com.ixbelix.pat.ui.dialog

import com.ixbelix.pat.ui.utils.SafeDialogHandle

/**
 * Shows and dismisses go through SafeDialogHandle rather than direct calls.
 */
fun LoadingDialog.safeShowDialog() {
    SafeDialogHandle.safeShowDialog(this)
}

fun LoadingDialog.safeDismissDialog() {
    SafeDialogHandle.safeDismissDialog(this)
}
