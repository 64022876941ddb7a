/*
 * Starts coroutine work from any LifecycleOwner and reports the outcome through an ApiObserver, so
 * every activity shares one path for loading, errors and results.
 */
package com.ixbelix.pat.api.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixbelix.pat.ui.api.ApiObserver
import com.ixbelix.pat.ui.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs [block] on the main thread in the owner's lifecycleScope (cancelled when it is destroyed).
 * The observer gets onStart, then onSuccess with the result or onFailure with the exception, then
 * onFinish. Without an observer a failure is only logged.
 */
fun <T> LifecycleOwner.launchUI(
    block: suspend CoroutineScope.() -> T,
    observer: ApiObserver<T>? = null
): Job = lifecycleScope.launch {
    observer?.onStart()
    try {
        val result = block()
        observer?.onSuccess(result)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Any other error, including a FirmException from toData, stops here and is not passed on.
        if (observer != null) observer.onFailure(e) else Logger.e(e)
    } finally {
        observer?.onFinish()
    }
}

/** `launchUI { … }`: the block alone, failures only logged. */
fun <T> LifecycleOwner.launchUI(block: suspend CoroutineScope.() -> T): Job = launchUI(block, null)
