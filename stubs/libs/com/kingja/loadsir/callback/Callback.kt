// Stand-in for LoadSir (com.kingja.loadsir:loadsir), which no registry serves: the state-view Callback.
package com.kingja.loadsir.callback

import android.content.Context
import android.view.View

/**
 * One state of a [com.kingja.loadsir.core.LoadService] (loading, error, empty...). The service
 * inflates [onCreateView] once, on first use, then calls [onViewCreate] with that view.
 */
abstract class Callback {
    /**
     * No layout by default; LoadSir's own Callback makes this abstract.
     */
    open fun onCreateView(): Int = 0

    open fun onViewCreate(context: Context, view: View) {}

    /** Applied to a state view, by `LoadService.setCallBack`. */
    fun interface Transport {
        fun order(context: Context, view: View)
    }
}
