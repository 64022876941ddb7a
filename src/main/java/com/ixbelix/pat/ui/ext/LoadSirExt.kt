/*
 * Shows LoadSir's loading state on the given service, and ignores a null service.
 */
package com.ixbelix.pat.ui.ext

import com.ixbelix.pat.ui.helper.loadsir.LoadingCallback
import com.kingja.loadsir.core.LoadService

fun showLoadingCallback(loadService: LoadService<*>?) {
    loadService?.showCallback(LoadingCallback::class.java)
}
