/*
 * Gives LoadSir the layout to inflate while this loading state is shown.
 */
package com.ixbelix.pat.ui.helper.loadsir

import com.ixbelix.pat.ui.R
import com.kingja.loadsir.callback.Callback

/**
 * Loading state view, the default state of services built by LoadSirHelper.register.
 */
class LoadingCallback : Callback() {
    override fun onCreateView(): Int = R.layout.view_loading
}
