/*
 * Guards Dialog.show and dismiss against a host activity that is finishing or gone; the activity
 * is found by unwrapping the dialog's context.
 */
package com.ixbelix.pat.ui.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper

/** Shows and dismisses a dialog only while the activity it belongs to is alive. */
object SafeDialogHandle {

    private fun activityOf(dialog: Dialog): Activity? {
        var context: Context? = dialog.context
        while (context is ContextWrapper) {
            if (context is Activity) return context
            // A dialog's context is often a theme wrapper around the activity, so the chain is
            // followed until it reaches an Activity or a context that is not a wrapper.
            context = context.baseContext
        }
        return null
    }

    fun safeShowDialog(dialog: Dialog) {
        val activity = activityOf(dialog)
        // && binds tighter than ||: show is skipped when the dialog is already showing, or when an
        // activity was found and is finishing or destroyed.
        if (dialog.isShowing || activity != null && (activity.isFinishing || activity.isDestroyed)) return
        dialog.show()
    }

    fun safeDismissDialog(dialog: Dialog) {
        val activity = activityOf(dialog)
        // Dismissal is still allowed while the activity is finishing and is refused only once it
        // is destroyed. A dialog with no activity behind it is always handled.
        if (!dialog.isShowing || activity != null && activity.isDestroyed) return
        dialog.dismiss()
    }
}
