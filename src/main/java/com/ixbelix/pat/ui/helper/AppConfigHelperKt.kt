@file:JvmName("AppConfigHelperKt")

package com.ixbelix.pat.ui.helper

import com.bumptech.glide.Glide
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.ixbelix.pat.api.core.launchUI
import com.ixbelix.pat.ui.api.ApiObserver
import com.ixbelix.pat.ui.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

val mSmartGlideImageLoader = SmartGlideImageLoader()

fun BaseActivity<*>.decodeWithBitmap(url: String, result: (Array<HmsScan>?) -> Unit) {
    launchUI({
        // submit().get() blocks until the image is loaded, so it runs on the IO dispatcher, not
        // the main thread.
        val mBitmap = withContext(Dispatchers.IO) {
            Glide.with(this@decodeWithBitmap)
                .asBitmap().load(url).submit().get()
        }

        //构造解析器配置参数
        val options =
            HmsScanAnalyzerOptions.Creator().setHmsScanTypes(
                HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE
            ).setPhotoMode(true).create()
        // 调用ScanUtil.decodeWithBitmap解析方法获取解析结果，返回object对象，包括条码内容
        ScanUtil.decodeWithBitmap(
            this@decodeWithBitmap, mBitmap, options
        )
    }, ApiObserver(
        onResultSuccess = {
            if (it.isNullOrEmpty()) {
                // An empty result array is reported as null, so callers need only a null check
                // when no code is found.
                result(null)
            } else {
                result(it)
            }
        }, onResultFailure = {
            result(null)
        }
    ))
}

fun BaseActivity<*>.scan() {
}
