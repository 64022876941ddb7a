/*
 * Turns a launchUI outcome into feedback on screen. onStart may show a LoadingDialog, and
 * onSuccess clears the LoadService state and runs both success callbacks. onFailure shows a toast
 * and swaps the LoadService page, and onFinish dismisses the dialog.
 */
package com.ixbelix.pat.ui.api

import android.content.Context
import android.util.Log
import com.ixbelix.pat.ui.dialog.LoadingDialog
import com.ixbelix.pat.ui.dialog.safeDismissDialog
import com.ixbelix.pat.ui.dialog.safeShowDialog
import com.ixbelix.pat.ui.ext.toastMessageLong
import com.ixbelix.pat.ui.helper.loadsir.ErrorCallback
import com.ixbelix.pat.ui.helper.loadsir.NotNetworkCallback
import com.kingja.loadsir.core.LoadService
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Result handler for launchUI, which calls onStart, then onSuccess or onFailure, then onFinish.
 * The success callback is the last parameter, so a trailing lambda binds to it.
 */
class ApiObserver<T>(
    private val context: Context? = null,
    private val loadService: LoadService<*>? = null,
    private val showLoading: Boolean = true,
    private val onResultFailure: ((Throwable) -> Unit)? = null,
    private val onResultSuccess: ((T) -> Unit)? = null,
    private val onSuccess: ((T) -> Unit)? = null,
) {
    private var loadingDialog: LoadingDialog? = null

    fun onStart() {
        if (context != null && showLoading) {
            // Kept in a field so that onFinish can dismiss this same dialog.
            loadingDialog = LoadingDialog(context).also { it.safeShowDialog() }
        }
    }

    fun onSuccess(t: T) {
        loadService?.showSuccess()
        // onSuccess runs before onResultSuccess, and both receive the same value.
        onSuccess?.invoke(t)
        onResultSuccess?.invoke(t)
    }

    /** A cancelled job (e.g. the screen closed) is ignored. */
    fun onFailure(e: Throwable) {
        if (e is CancellationException) return
        Log.w("ApiObserver", e)
        val network = e is IOException
        // An IOException counts as a network failure. Other errors show their message, or a
        // generic text when the message is null.
        toastMessageLong(if (network) "网络异常" else e.message ?: "请求失败")
        loadService?.showCallback(if (network) NotNetworkCallback::class.java else ErrorCallback::class.java)
        onResultFailure?.invoke(e)
    }

    fun onFinish() {
        loadingDialog?.safeDismissDialog()
        // Cleared so that a second onFinish does nothing.
        loadingDialog = null
    }
}
