/*
 * Once added through VariableViewUtils.addOnValidationResultListener, it stays disabled until
 * every watched field passes.
 */
package com.ixbelix.pat.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.ixbelix.pat.ui.listener.OnValidationResultListener

/** A button enabled only while the inputs it listens to are valid. */
class CommonButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs), OnValidationResultListener {

    override fun onValidationResult(valid: Boolean) {
        isEnabled = valid
    }
}
