/*
 * As an object, one instance serves the whole app; each callback writes one info line under the
 * tag ProcessLifecycle and keeps no other state.
 */
package com.ixbelix.pat.ui.helper

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Observes the process lifecycle and logs foreground/background changes. */
object ProcessLifecycleObserver : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        Log.i("ProcessLifecycle", "app in foreground")
    }

    override fun onStop(owner: LifecycleOwner) {
        Log.i("ProcessLifecycle", "app in background")
    }
}
