/*
 * Turns one optional date callback into a TimePickerListener. Only confirmed dates are forwarded,
 * and changes made while the wheels scroll are ignored.
 */
package com.ixbelix.pat.ui.dialog

import android.view.View
import com.lxj.xpopupext.listener.TimePickerListener
import java.util.Date

internal class SimpleTimePickerListener(
    private val onTimeConfirm: ((Date) -> Unit)? = null
) : TimePickerListener {
    override fun onTimeConfirm(date: Date, view: View) {
        onTimeConfirm?.invoke(date)
    }
    
    override fun onTimeChanged(date: Date) {
    
    }
}
