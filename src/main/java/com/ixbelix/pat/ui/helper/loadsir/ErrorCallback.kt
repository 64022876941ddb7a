/*
 * Supplies LoadSir's error-state view, inflated from view_error.
 */
package com.ixbelix.pat.ui.helper.loadsir

import com.kingja.loadsir.callback.Callback
import com.ixbelix.pat.ui.R

class ErrorCallback : Callback() {
    override fun onCreateView(): Int = R.layout.view_error
}
