// Stand-in for HMS ScanKit (com.huawei.hms:scanplus), which must not be used here:
// ScanUtil.decodeWithBitmap, handing the decoding on to ZXing (QR Code and Data Matrix).
package com.huawei.hms.hmsscankit

import android.content.Context
import android.graphics.Bitmap
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.datamatrix.DataMatrixReader
import com.google.zxing.multi.GenericMultipleBarcodeReader
import com.google.zxing.multi.MultipleBarcodeReader
import com.google.zxing.multi.qrcode.QRCodeMultiReader
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions

object ScanUtil {
    /**
     * Every code of the option's types (all supported types when none is set) found in
     * [bitmap], or null when there is none.
     */
    @JvmStatic
    fun decodeWithBitmap(context: Context, bitmap: Bitmap, options: HmsScanAnalyzerOptions?): Array<HmsScan>? {
        val types = options?.scanTypes.orEmpty()
            .ifEmpty { setOf(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE) }
        val hints = if (options?.photoMode == true) mapOf(DecodeHintType.TRY_HARDER to true) else null
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        val readers = mapOf<Int, MultipleBarcodeReader>(
            HmsScan.QRCODE_SCAN_TYPE to QRCodeMultiReader(),
            HmsScan.DATAMATRIX_SCAN_TYPE to GenericMultipleBarcodeReader(DataMatrixReader())
        )
        val scans = types.flatMap { type ->
            val reader = readers[type] ?: return@flatMap emptyList()
            val found: Array<Result> = try {
                reader.decodeMultiple(image, hints)
            } catch (e: NotFoundException) {
                emptyArray()
            }
            found.map { HmsScan(it.text, type) }
        }
        return scans.takeIf { it.isNotEmpty() }?.toTypedArray()
    }
}
