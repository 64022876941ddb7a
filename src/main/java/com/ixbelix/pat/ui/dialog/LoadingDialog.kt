package com.ixbelix.pat.ui.dialog

import android.app.Dialog
import android.content.Context
import com.ixbelix.pat.ui.R

class LoadingDialog(context: Context) : Dialog(context, R.style.dimLoadingdialog) {
    init {
        setContentView(R.layout.dialog_loading)
        setCanceledOnTouchOutside(false)
    }
}
