// Stand-in for the AMap location SDK (com.amap.api:location), whose servers are not reached from
// here: AMapLocationClient and friends, called members only. The fix comes from Android's
// LocationManager (GPS, then network), the address fields from android.location.Geocoder.
package com.amap.api.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import java.util.Locale

/** A fix. errorCode 0 means success; otherwise errorInfo tells why there is none. */
class AMapLocation : Location {
    constructor(provider: String) : super(provider)
    constructor(location: Location) : super(location)

    var errorCode = 0
    var errorInfo = "success"
    /** Empty when the Geocoder knows no address for the fix. */
    var address = ""
    var province = ""
    var city = ""
    var district = ""
    var street = ""
    /** AMap's city telephone code; Android's Geocoder has none, so it stays empty. */
    var cityCode = ""
}

fun interface AMapLocationListener {
    fun onLocationChanged(location: AMapLocation?)
}

class AMapLocationClientOption {
    /**
     * Never read here, whereas the AMap SDK tunes its own options for the chosen purpose.
     */
    var locationPurpose: AMapLocationPurpose? = null
    internal var onceLocation = false

    /** One fix per startLocation, instead of updates until stopLocation. */
    fun setOnceLocation(once: Boolean): AMapLocationClientOption = apply { onceLocation = once }

    /**
     * Only SignIn is defined here; AMap's enum also has Transport and Sport.
     */
    enum class AMapLocationPurpose { SignIn }
}

class AMapLocationClient(context: Context) {
    private val context = context.applicationContext
    private val manager = this.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    private val handler = Handler(Looper.getMainLooper())
    private var option = AMapLocationClientOption()
    private var listener: AMapLocationListener? = null
    private var updates: LocationListener? = null

    fun setLocationOption(option: AMapLocationClientOption) {
        this.option = option
    }

    fun setLocationListener(listener: AMapLocationListener) {
        this.listener = listener
    }

    /**
     * Reports the last known fix at once when a provider has one; otherwise listens to the
     * enabled providers until one gives a fix, failing after [TIMEOUT_MS]. Callbacks run on the
     * main thread.
     */
    fun startLocation() {
        stopLocation()
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) return failLater(12, "缺少定位权限")
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { runCatching { manager?.isProviderEnabled(it) }.getOrNull() == true }
        if (manager == null || providers.isEmpty()) return failLater(13, "定位失败，GPS和网络定位都不可用")
        try {
            providers.firstNotNullOfOrNull { manager.getLastKnownLocation(it) }?.let { last ->
                handler.post { deliver(last) }
                if (option.onceLocation) return
            }
            val updates = LocationListener { deliver(it) }
            this.updates = updates
            providers.forEach { manager.requestLocationUpdates(it, INTERVAL_MS, 0f, updates, Looper.getMainLooper()) }
            handler.postDelayed({ fail(13, "定位失败，定位超时") }, TIMEOUT_MS)
        } catch (e: SecurityException) {
            failLater(12, "缺少定位权限")
        }
    }

    fun stopLocation() {
        handler.removeCallbacksAndMessages(null)
        updates?.let { manager?.removeUpdates(it) }
        updates = null
    }

    fun onDestroy() {
        stopLocation()
        listener = null
    }

    private fun deliver(fix: Location) {
        if (option.onceLocation) stopLocation() else handler.removeCallbacksAndMessages(null)
        // The coordinates are Android's fix unchanged, whereas the AMap SDK reports its own, in
        // GCJ-02 inside mainland China.
        val location = AMapLocation(fix)
        val address = if (Geocoder.isPresent()) runCatching {
            @Suppress("DEPRECATION")
            Geocoder(context, Locale.getDefault()).getFromLocation(fix.latitude, fix.longitude, 1)?.firstOrNull()
        }.getOrNull() else null
        if (address != null) location.apply {
            this.address = if (address.maxAddressLineIndex >= 0) address.getAddressLine(0).orEmpty() else ""
            province = address.adminArea.orEmpty()
            city = (address.locality ?: address.subAdminArea).orEmpty()
            district = address.subLocality.orEmpty()
            street = address.thoroughfare.orEmpty()
        }
        listener?.onLocationChanged(location)
    }

    private fun failLater(code: Int, info: String) {
        stopLocation()
        handler.post { fail(code, info) }
    }

    private fun fail(code: Int, info: String) {
        stopLocation()
        listener?.onLocationChanged(AMapLocation("").apply {
            errorCode = code
            errorInfo = info
        })
    }

    companion object {
        private const val INTERVAL_MS = 2000L
        private const val TIMEOUT_MS = 30_000L

        /** Privacy consent: this stand-in sends nothing anywhere, so these do nothing. */
        @JvmStatic
        fun updatePrivacyShow(context: Context, isContains: Boolean, isShow: Boolean) {}

        @JvmStatic
        fun updatePrivacyAgree(context: Context, isAgree: Boolean) {}
    }
}
