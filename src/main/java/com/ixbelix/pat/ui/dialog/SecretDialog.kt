/*
 * Builds a consent dialog when it is constructed rather than in onCreate. The text view is turned
 * into text with three tappable phrases, each opening its own protocol page. The dialog cannot be
 * cancelled by back press or an outside tap, so the confirm and cancel buttons are the only way
 * out. Each button dismisses the dialog and then passes the tapped view to mOnClickListener, so
 * the caller tells confirm from cancel by comparing views.
 */
package com.ixbelix.pat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.ixbelix.pat.R
import com.ixbelix.pat.databinding.DialogSecretBinding
import com.ixbelix.pat.ui.activity.commom.openUrl
import com.ixbelix.pat.ui.ext.bindViewClick
import com.ixbelix.pat.ui.utils.SafeDialogHandle
import com.ixbelix.pat.ui.utils.ViewSpanUtil
import com.ixbelix.pat.ui.widget.BpClickableSpan

class SecretDialog(private val mContext: Context) : Dialog(mContext, R.style.dimLoadingdialog),
    View.OnClickListener {
    private lateinit var vb: DialogSecretBinding
    
    /**
     * Set by the caller; while it is null, the buttons only dismiss the dialog.
     */
    var mOnClickListener: ((View) -> Unit)? = null
    
    init {
        vb = DialogSecretBinding.inflate(LayoutInflater.from(context))
        setContentView(vb.root)
        bindViewClick(this, vb.btnConfirm, vb.btnCancel)
        
        // The builder starts on the user-protocol phrase, and each changeSpanText moves to the
        // next phrase, so each clickable span attaches to the phrase named just before it.
        vb.tvSecret.run {
            ViewSpanUtil.Builder(this, context.getString(R.string.text_secret),
                context.getString(R.string.text_user_procotol)).setClickableSpan(
                BpClickableSpan {
                    mContext.openUrl("http://h5.appvendor.example/protocol/photos/agreement.html")
                }).changeSpanText(context.getString(R.string.text_secret_procotol)).setClickableSpan(
                BpClickableSpan {
                    mContext.openUrl("http://h5.appvendor.example/protocol/photos/privacy_zh.html")
                }).changeSpanText(context.getString(R.string.text_service_procotol)).setClickableSpan(
                BpClickableSpan {
                    mContext.openUrl("http://h5.appvendor.example/protocol/photos/license.html")
                }).submit()
        }
        
        // The window is asserted non-null here, so building the dialog without a window throws.
        window!!.apply {
            attributes = attributes.apply {
                // Width is 80% of the screen, e.g. 1080 px gives 864 px.
                width = (context.resources.displayMetrics.widthPixels * 0.8).toInt()
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
        setCancelable(false)
    }
    
    override fun onClick(view: View) {
        // Dismisses first, so the callback runs with the dialog already closing.
        SafeDialogHandle.safeDismissDialog(this)
        mOnClickListener?.invoke(view)
    }
}
