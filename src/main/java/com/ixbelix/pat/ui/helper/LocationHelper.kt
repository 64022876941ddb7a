/*
 * Wraps the AMap location client in a singleton. It turns single location fixes into a suspending
 * call and pushes later fixes to lifecycle-scoped listeners. initLocation must run first with the
 * host activity: it stores the activity, registers for that activity's lifecycle, and builds a
 * client whose results arrive in onLocationChanged. loadMapLocation returns the cached fix or
 * parks its continuation, then steps through prompts: a first-time rationale dialog, the
 * GPS/network check in gpsOpen, and the permission check and request, before it starts the client.
 * Refusals and failures go through resumeWithException, which fails the waiting caller with
 * FirmException and clears isStarted so a later call can retry.
 */
package com.ixbelix.pat.ui.helper

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.tencent.bugly.crashreport.CrashReport
import com.ixbelix.pat.api.core.FirmException
import com.ixbelix.pat.api.core.launchUI
import com.ixbelix.pat.ui.api.ApiObserver
import com.ixbelix.pat.ui.base.BaseActivity
import com.ixbelix.pat.ui.dialog.showAlertDialog
import com.ixbelix.pat.ui.ext.permissionRequest
import com.ixbelix.pat.ui.utils.SPUtils
import com.yanzhenjie.permission.AndPermission

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

@Suppress("MemberVisibilityCanBePrivate")
object LocationHelper : DefaultLifecycleObserver,
    AMapLocationListener {

    //权限提示
    const val PERMISSION_TIPS = "首页内容是根据你的当前位置来获取信息，如果你定位权限拒绝将无法加载首页内容。"
    const val PERMISSION_DENIED_MESSAGE = "定位权限没有开启，无法加载数据，\n点击去授权同意开启。"

    //基础数据
    private var isStarted = false
    /**
     * Shared client created by initLocation and set to null by onDestroy. Every call on it is
     * null-safe, so starting or stopping before init or after destroy does nothing.
     */
    private var mLocationClient: AMapLocationClient? = null
    private val MANIFEST = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
    )

    /**
     * Observers added by observeLocation. Each one receives every later successful fix through
     * notifyForegroundChange.
     */
    internal val locationChange = arrayListOf<LocationLifecycleObserver>()
    private var activity: BaseActivity<*>? = null
    /**
     * Continuation of the suspended loadMapLocation caller. A newer call without a cached fix
     * overwrites it. It is cleared after each resume or failure so it is not resumed twice.
     */
    private var continuation: Continuation<AMapLocation>? = null

    //缓存
    var aMapLocation: AMapLocation? = null

    /**
     * Stores the activity that doStartLocation uses for permission requests, and creates the
     * client, so it must run before loadMapLocation or observeLocation. The privacy flags are set
     * before the client is constructed.
     */
    fun initLocation(act: BaseActivity<*>) = with(act) {
        activity = this
        lifecycle.addObserver(this@LocationHelper)
        // 高德定位
        AMapLocationClient.updatePrivacyShow(application, true, true)
        AMapLocationClient.updatePrivacyAgree(application, true)

        val mLocationClient = AMapLocationClient(application)
        this@LocationHelper.mLocationClient = mLocationClient
        val mOption = AMapLocationClientOption()
        /*
	    * 设置签到场景，单次定位
	    */
        mOption.locationPurpose =
            AMapLocationClientOption.AMapLocationPurpose.SignIn

        // The client delivers one fix per startLocation call, so every request starts the client
        // again in doStartLocation.
        mOption.setOnceLocation(true)

        mLocationClient.setLocationOption(mOption)
        mLocationClient.setLocationListener(this@LocationHelper)

    }

    /** 权限检查及定位 */
    private fun BaseActivity<*>.startLocation(init: Boolean) {
        // Keeps the prompt chain from running twice while a request is pending. The flag is set
        // false again by resumeWithException, by cancellation and by onDestroy.
        if (isStarted) return
        isStarted = true
        gpsOpen {
            // When init is true, a missing permission fails the caller at once without any prompt.
            // Otherwise a rationale dialog asks the user first.
            if (AndPermission.hasPermissions(this, MANIFEST)) {
                doStartLocation()
            } else if (init) {
                resumeWithException(PERMISSION_DENIED_MESSAGE)
            } else {
                showAlertDialog {
                    message(content = PERMISSION_TIPS)
                    mCancelable = false
                    negativeButton(text = "不申请") {
                        SPUtils.put("key_dwbsq", true)
                        resumeWithException(PERMISSION_DENIED_MESSAGE)
                    }
                    positiveButton(text = "去申请") {
                        doStartLocation()
                    }
                    // Closing the dialog by any other means counts as refusal, so the waiting
                    // caller is not left suspended.
                    closeCallback = {
                        resumeWithException(PERMISSION_DENIED_MESSAGE)
                    }
                }
            }
        }
    }

    /**
     * 真正开启定位
     * */
    private fun doStartLocation() {
        activity?.permissionRequest {
            permissionArray(MANIFEST)
            onGranted {
                // Stopping first resets a client that may still be running, so a fresh single fix
                // is requested.
                mLocationClient?.stopLocation()
                mLocationClient?.startLocation()
            }
            onDenied {
                resumeWithException(PERMISSION_DENIED_MESSAGE)
            }
        }
    }

    suspend fun loadMapLocation(act: BaseActivity<*>, init: Boolean) = with(act) {
        // With a cached fix the caller resumes at once. With none, the continuation is stored and
        // later resumed by onLocationChanged or failed by resumeWithException.
        suspendCancellableCoroutine<AMapLocation> {
            aMapLocation.let { location ->
                if (location != null) {
                    it.resume(location)
                } else {
                    // On cancellation the stored continuation and isStarted are cleared, so the
                    // next call starts the chain again instead of waiting on an abandoned request.
                    it.invokeOnCancellation {
                        continuation = null
                        isStarted = false
                    }
                    continuation = it
                }
            }
            if (!isStarted) {
                // "key_dewy" records that the rationale dialog was shown. It is written before the
                // dialog appears, so the dialog shows at most once per stored preferences, even if
                // it is dismissed.
                val hasTips = SPUtils.getBoolean("key_dewy", false)
                // The rationale appears only when it was never shown, the permission is missing
                // and init is false. For example, an init call without permission skips it and
                // fails inside startLocation after the GPS check.
                if (!hasTips && !AndPermission.hasPermissions(
                        this,
                        MANIFEST
                    ) && !init
                ) {//定位权限没有申请过
                    SPUtils.put("key_dewy", true)
                    showAlertDialog {
                        message(
                            content = "用途 ，用于获取您附近事物。"
                        )
                        negativeButton {
                            //关闭定位权限提示
                            SPUtils.put("key_dwbsq", true)
                            resumeWithException(PERMISSION_DENIED_MESSAGE)
                        }
                        positiveButton {
                            startLocation(init)
                        }
                        closeCallback = { resumeWithException(PERMISSION_DENIED_MESSAGE) }
                    }
                } else {
                    startLocation(init)
                }
            }


        }
    }

    /**
     * Fails the waiting caller with FirmException carrying the message, then clears state so a
     * later loadMapLocation can start over. With no caller waiting, it only resets isStarted.
     */
    private fun resumeWithException(errorMessage: String) {
        continuation?.resumeWithException(FirmException(errorMessage))
        continuation = null
        isStarted = false
    }

    /**
     * 高德定位实现回调 AMapLocationListener.onLocationChanged
     * */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (amapLocation != null) {
            // Error code 0 means success: the fix is cached for later callers, the suspended
            // caller is resumed and the observers are notified. Any other code fails the caller
            // and reports the code and info to Bugly.
            if (amapLocation.errorCode == 0) {
                aMapLocation = amapLocation
                continuation?.resume(amapLocation)
                continuation = null
                notifyForegroundChange(amapLocation)
            } else {
                resumeWithException("定位失败")
                CrashReport.postCatchedException(RuntimeException("errorCode==>${amapLocation.errorCode}&errorInfo==>${amapLocation.errorInfo}"))
            }
        } else {
            resumeWithException("定位失败")
            CrashReport.postCatchedException(RuntimeException("定位返回null"))
        }
        // Stops the client after every callback, whether it succeeded or not, since each request
        // is for a single fix.
        mLocationClient?.stopLocation()
    }

    /**
     * LocationLifecycleObserver监听
     * */
    fun observeLocation(
        act: BaseActivity<*>,
        owner: LifecycleOwner,
        onLocationChange: (AMapLocation) -> Unit,
    ) {
        // Delivers the cached fix at once if there is one. Otherwise it launches
        // loadMapLocation(act, false) in UI scope, which may show dialogs, and delivers the result
        // when it arrives.
        aMapLocation.let {
            if (it == null) {
                act.launchUI({
                    onLocationChange(loadMapLocation(act, false))
                }, ApiObserver())
            } else {
                onLocationChange(it)
            }
        }
        // Registers a new observer both with owner's lifecycle and in locationChange, so later
        // fixes reach onLocationChange through notifyForegroundChange.
        LocationLifecycleObserver(onLocationChange).let {
            owner.lifecycle.addObserver(it)
            locationChange.add(it)
        }
    }

    /**
     * LocationLifecycleObserver数据通知
     * */
    private fun notifyForegroundChange(amapLocation: AMapLocation) {
        val observers = locationChange.takeIf { it.size > 0 }
        // runCatching stops one observer's exception from ending delivery to the rest. The
        // exception is discarded.
        observers?.forEach { observer ->
            runCatching {
                observer.onLocationChange(amapLocation)
            }
        }
    }

    /**
     * 进行GPS开启判断
     * */
    private fun BaseActivity<*>.gpsOpen(onPermission: () -> Unit) {
        // GPS counts as open if either the GPS or the network provider is enabled. If neither is,
        // the user can open the location settings screen, and the check runs again on return.
        if (!isGpsOpen(this)) {
            showAlertDialog {
                message(content = PERMISSION_TIPS)
                mCancelable = false
                negativeButton(text = "不打开") {
                    resumeWithException(PERMISSION_DENIED_MESSAGE)
                }
                positiveButton(text = "去打开GPS") {
                    launchStartActivityForResult(
                        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                        false,
                    ) {
                        if (isGpsOpen(this@gpsOpen)) {
                            onPermission.invoke()
                        } else {
                            resumeWithException(PERMISSION_DENIED_MESSAGE)
                        }
                    }
                }
                closeCallback = { resumeWithException(PERMISSION_DENIED_MESSAGE) }

            }
        } else {
            onPermission.invoke()
        }
    }

    /**
     * 检查GPS 是否打开
     **/
    private fun isGpsOpen(context: Context): Boolean {
        // A null system service leaves both providers unknown, which gives false.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val gps = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        if (gps == true || network == true) {
            return true
        }
        return false
    }

    /**
     * Runs when the activity passed to initLocation is destroyed. The client is destroyed and set
     * to null, so initLocation must run again before new fixes can be obtained. The cached
     * aMapLocation and the observer list are kept.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        isStarted = false
        activity?.lifecycle?.removeObserver(this)
        activity = null
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()//销毁定位客户端，同时销毁本地定位服务。
        mLocationClient = null
    }

}
