/*
 * Supplies LoadSir's no-network view, inflated from view_not_network.
 */
package com.ixbelix.pat.ui.helper.loadsir

import com.kingja.loadsir.callback.Callback
import com.ixbelix.pat.ui.R

class NotNetworkCallback : Callback() {
    override fun onCreateView(): Int = R.layout.view_not_network
}
