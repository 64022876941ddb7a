/*
 * A small builder language for platform alert dialogs. The init lambda fills an
 * AlertDialogBuilder, whose fields are copied onto an AlertDialog.Builder that is shown and
 * returned. A button appears only if its function was called, and closeCallback runs only for a
 * dismissal that no button caused.
 */
package com.ixbelix.pat.ui.dialog

import android.app.AlertDialog
import android.content.Context

/**
 * Builder of showAlertDialog. It declares only these members, so calls like finish() or
 * launchUI inside its lambdas still reach the outer receiver.
 */
class AlertDialogBuilder {
    internal var mTitle: CharSequence? = null
    internal var mMessage: CharSequence? = null
    internal var mNegative: Pair<CharSequence, (() -> Unit)?>? = null
    internal var mPositive: Pair<CharSequence, (() -> Unit)?>? = null
    var mCancelable: Boolean = true

    /** Called when the dialog is dismissed without a button (back press, outside tap). */
    var closeCallback: (() -> Unit)? = null

    fun title(title: CharSequence) {
        mTitle = title
    }

    fun message(message: CharSequence? = null, content: CharSequence? = null) {
        // message wins over content when both are given; with neither, the dialog has no message.
        mMessage = message ?: content
    }

    fun negativeButton(text: CharSequence = "取消", onClick: (() -> Unit)? = null) {
        mNegative = text to onClick
    }

    fun positiveButton(text: CharSequence = "确定", onClick: (() -> Unit)? = null) {
        mPositive = text to onClick
    }
}

fun Context.showAlertDialog(init: AlertDialogBuilder.() -> Unit): AlertDialog {
    val b = AlertDialogBuilder().apply(init)
    // The button handlers set this before the dismiss listener runs, so that listener can tell a
    // button close from a back press or an outside tap.
    var clicked = false
    val builder = AlertDialog.Builder(this)
        .setTitle(b.mTitle)
        .setMessage(b.mMessage)
        .setCancelable(b.mCancelable)
        .setOnDismissListener { if (!clicked) b.closeCallback?.invoke() }
    b.mNegative?.let { (text, onClick) ->
        builder.setNegativeButton(text) { _, _ -> clicked = true; onClick?.invoke() }
    }
    b.mPositive?.let { (text, onClick) ->
        builder.setPositiveButton(text) { _, _ -> clicked = true; onClick?.invoke() }
    }
    return builder.show()
}
