/*
 * Writes error logs under one tag; the Throwable form keeps its stack trace.
 */
package com.ixbelix.pat.ui.utils

import android.util.Log

object Logger {
    private const val TAG = "pat"

    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    fun e(t: Throwable) {
        Log.e(TAG, t.message, t)
    }
}
