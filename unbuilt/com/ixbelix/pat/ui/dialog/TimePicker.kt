package com.ixbelix.pat.ui.dialog

import android.content.Context
import com.lxj.xpopup.XPopup
import java.util.Date

/**
 * Creates a TimePickerPopupExt and runs the optional setup block on it. The confirm listener is
 * installed after the block, so it replaces any listener the block set.
 */
fun Context.createTimePicker(
    builder: (TimePickerPopupExt.() -> Unit)? = null, onTimeConfirm: ((Date) -> Unit)? = null
): TimePickerPopupExt {
    return XPopup.Builder(this).asCustom(TimePickerPopupExt(this).apply {
        builder?.invoke(this)
        setTimePickerListener(SimpleTimePickerListener(onTimeConfirm))
    }) as TimePickerPopupExt
}
