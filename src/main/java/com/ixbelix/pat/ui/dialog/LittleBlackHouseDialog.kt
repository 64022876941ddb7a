/*
 * Shows a dialog with three seal choices and reports the one tapped to the caller's callback,
 * along with the dialog itself. The dialog does not dismiss itself after a choice, so the callback
 * decides whether to close it; only the close icon dismisses directly.
 */
package com.ixbelix.pat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.ixbelix.pat.R
import com.ixbelix.pat.databinding.DialogLittleBlackHouseBinding
import com.ixbelix.pat.ui.ext.bindViewClick

/**
 * 描述    ：小黑屋弹窗
 */
class LittleBlackHouseDialog(
    context: Context, private val black: (LittleBlackHouseDialog, Int) -> Unit
) : Dialog(context, R.style.dimLoadingdialog), View.OnClickListener {
    
    /**
     * Assigned in onCreate, so it is only usable once the dialog has been created.
     */
    private lateinit var vb: DialogLittleBlackHouseBinding
    
    override fun onCreate(savedInstanceState: Bundle?) {
        vb = DialogLittleBlackHouseBinding.inflate(LayoutInflater.from(context))
        setContentView(vb.root)
        window?.attributes?.apply {
            // Sets the width to 75% of the screen width, e.g. 1080 px gives 810 px.
            width = (context.resources.displayMetrics.widthPixels * 0.75).toInt()
        }
        vb.ivClose.setOnClickListener { dismiss() }
        // Registers this dialog as the click handler for the three seal options.
        bindViewClick(this, vb.tvSealInvitation, vb.tvSealAccount, vb.tvSealIp)
    }
    
    /**
     * Maps the tapped view to a code: account is 1, invitation is 2 and IP is 3.
     */
    override fun onClick(v: View) {
        when (v) {
            vb.tvSealInvitation -> {
                black.invoke(this, 2)
            }
            vb.tvSealAccount -> black.invoke(this, 1)
            vb.tvSealIp -> black.invoke(this, 3)
        }
    }
}
