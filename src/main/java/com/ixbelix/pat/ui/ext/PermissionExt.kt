/*
 * A builder language for runtime permission requests: the lambda collects the permission array and
 * two outcome actions, which are passed to AndPermission and run when it reports the result.
 */
package com.ixbelix.pat.ui.ext

import androidx.fragment.app.FragmentActivity
import com.yanzhenjie.permission.AndPermission

class PermissionRequestBuilder {
    internal var permissions: Array<String> = emptyArray()
    internal var granted: (() -> Unit)? = null
    internal var denied: (() -> Unit)? = null

    fun permissionArray(permissions: Array<String>) {
        this.permissions = permissions
    }

    fun onGranted(action: () -> Unit) {
        granted = action
    }

    fun onDenied(action: () -> Unit) {
        denied = action
    }
}

/** Asks for the runtime permissions through AndPermission; onGranted only when all are granted. */
fun FragmentActivity.permissionRequest(init: PermissionRequestBuilder.() -> Unit) {
    val request = PermissionRequestBuilder().apply(init)
    // With no permissionArray call the array stays empty; each outcome action is optional and is
    // skipped when unset.
    AndPermission.with(this).runtime().permission(*request.permissions)
        .onGranted { request.granted?.invoke() }
        .onDenied { request.denied?.invoke() }
        .start()
}
