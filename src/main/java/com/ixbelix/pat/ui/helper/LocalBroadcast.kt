/*
 * Sends and receives in-process broadcasts that carry only an action, through
 * LocalBroadcastManager on the application context. Registering ties the receiver to a lifecycle
 * owner, so callers never unregister by hand; the extension form passes itself as the owner.
 */
package com.ixbelix.pat.ui.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixbelix.pat.ui.AppCore

fun localSendBroadcast(action: String) {
    LocalBroadcastManager.getInstance(AppCore.app).sendBroadcast(Intent(action))
}

/** Registers a local receiver for action, unregistered when owner is destroyed. */
fun localRegisterReceiver(owner: LifecycleOwner, action: String, onReceive: (Intent) -> Unit) {
    val manager = LocalBroadcastManager.getInstance(AppCore.app)
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = onReceive(intent)
    }
    manager.registerReceiver(receiver, IntentFilter(action))
    // The receiver is removed only in onDestroy, so it keeps firing while the owner is stopped.
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) = manager.unregisterReceiver(receiver)
    })
}

@JvmName("localRegisterReceiverExt")
fun LifecycleOwner.localRegisterReceiver(action: String, onReceive: (Intent) -> Unit) =
    localRegisterReceiver(this, action, onReceive)
