/*
 * Wraps LoadSir setup. Each register function builds a fresh LoadSir from its callbacks, registers
 * the target and forwards LoadSir's reload event to the optional listener. register adds loading,
 * error, empty and no-network states and starts on loading. The NotDefault variants use only the
 * given callbacks and set no default. changePosition then moves content down from the centre on a
 * returned LoadService.
 */
package com.ixbelix.pat.ui.helper.loadsir

import android.view.View
import android.widget.RelativeLayout
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.ixbelix.pat.ui.R
import com.ixbelix.pat.ui.ext.getDp
import com.ixbelix.pat.ui.utils.Logger

object LoadSirHelper {

    /**
     * 使用单个自定义 Callback
     */
    fun registerNotDefault(target: Any, callback: Callback? = null, listener: (() -> Unit)? = null): LoadService<*> {
        // No default callback is set, so none of the given state views is shown until the caller
        // asks for one.
        return LoadSir.beginBuilder()
                .apply {
                    callback?.let {
                        addCallback(callback)
                    }
                }
                .build()
                .register(target) {
                    // A null listener makes reloads do nothing.
                    listener?.invoke()
                }
    }

    /**
     * 使用多个自定义 Callback
     */
    fun registerMultipleNotDefault(target: Any, callback: List<Callback>? = null, listener: (() -> Unit)? = null): LoadService<*> {
        // A null or empty list gives a LoadSir with no callbacks.
        return LoadSir.beginBuilder()
                .apply {
                    callback?.let {
                        for (s in it) {
                            addCallback(s)
                        }
                    }
                }
                .build()
                .register(target) {
                    listener?.invoke()
                }
    }

    /**
     * 在自定义 Callback 之外加上加载、错误、空、无网络状态，默认显示加载状态
     */
    fun register(target: Any, callback: ArrayList<Callback>? = null, listener: (() -> Unit)? = null): LoadService<*> {
        // Custom callbacks are added before the four built-in states. Because loading is the
        // default, the loading view shows as soon as the target is registered.
        return LoadSir.beginBuilder()
                .apply {
                    callback?.let {
                        for (s in it) {
                            addCallback(s)
                        }
                    }
                }
                .addCallback(LoadingCallback())
                .addCallback(ErrorCallback())
                .addCallback(EmptyCallback())
                .addCallback(NotNetworkCallback())
                .setDefaultCallback(LoadingCallback::class.java)
                .build()
                .register(target) {
                    listener?.invoke()
                }
    }

    /**
     * change the position of the Empty, Loading and Error callback views
     * @param mLoadService LoadService object
     * @param top the top margin in dp
     */
    fun changePosition(mLoadService: LoadService<*>?, top: Int) {
        // A null service makes this a no-op, and the no-network view is not moved.
        mLoadService?.apply {
            // An exception is only logged, and the steps after it are skipped.
            try {
                // The empty and error views both use ll_text, while the loading view uses
                // ll_loading.
                setCallBack(EmptyCallback::class.java) { _, view -> doChangePosition(view.findViewById(R.id.ll_text), top) }
                setCallBack(LoadingCallback::class.java) { _, view -> doChangePosition(view.findViewById(R.id.ll_loading), top) }
                setCallBack(ErrorCallback::class.java) { _, view -> doChangePosition(view.findViewById(R.id.ll_text), top) }
            } catch (e: Exception) {
                Logger.e(e)
            }
        }
    }

    private fun doChangePosition(view: View, top: Int) {
        // The container's parent must be a RelativeLayout, or this cast throws.
        val layoutParams: RelativeLayout.LayoutParams = view.layoutParams as RelativeLayout.LayoutParams
        // Dropping CENTER_IN_PARENT releases vertical centring, so the top margin sets the height.
        layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        layoutParams.topMargin = getDp(top)
    }

}
