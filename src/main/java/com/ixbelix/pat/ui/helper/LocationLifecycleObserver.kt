/*
 * When its owner is destroyed, the observer leaves LocationHelper.locationChange and the owner's
 * lifecycle, so fixes stop reaching a destroyed screen.
 */
package com.ixbelix.pat.ui.helper

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.amap.api.location.AMapLocation

/** Receives LocationHelper's fixes until its owner is destroyed. */
class LocationLifecycleObserver(val onLocationChange: (AMapLocation) -> Unit) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        LocationHelper.locationChange.remove(this)
        owner.lifecycle.removeObserver(this)
    }
}
