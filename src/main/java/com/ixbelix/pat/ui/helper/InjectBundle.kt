/*
 * A read-only property delegate for screen arguments that looks the value up again on every read,
 * using the property name as the key.
 */
package com.ixbelix.pat.ui.helper

import android.app.Activity
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Reads the extra named like the property: an Activity's intent extras or a Fragment's arguments.
 */
class InjectBundle<T> : ReadOnlyProperty<Any, T> {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        val bundle = when (thisRef) {
            is Activity -> thisRef.intent?.extras
            is Fragment -> thisRef.arguments
            else -> null
        }
        // A missing value, or a receiver that is neither an Activity nor a Fragment, throws
        // IllegalStateException naming the property.
        return bundle?.get(property.name) as T ?: error("Missing extra \"${property.name}\"")
    }
}
