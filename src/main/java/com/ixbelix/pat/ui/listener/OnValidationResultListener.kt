/*
 * Implemented by views that react to one combined validation result, such as CommonButton.
 */
package com.ixbelix.pat.ui.listener

/** Receives the combined validity of the watched inputs. */
interface OnValidationResultListener {
    fun onValidationResult(valid: Boolean)
}
