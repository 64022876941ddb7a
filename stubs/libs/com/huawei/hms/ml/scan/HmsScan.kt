// Stand-in for HMS ScanKit (com.huawei.hms:scanplus), which must not be used here: HmsScan and
// HmsScanAnalyzerOptions; decoding is ZXing's (see ScanUtil).
package com.huawei.hms.ml.scan

/** One code found in an image: its text and its type (one of the *_SCAN_TYPE constants). */
class HmsScan(val originalValue: String, val scanType: Int) {
    companion object {
        const val QRCODE_SCAN_TYPE = 1
        const val DATAMATRIX_SCAN_TYPE = 2
    }
}

class HmsScanAnalyzerOptions private constructor(val scanTypes: Set<Int>, val photoMode: Boolean) {
    class Creator {
        private var scanTypes = emptySet<Int>()
        private var photoMode = false

        fun setHmsScanTypes(vararg types: Int): Creator = apply { scanTypes = types.toSet() }

        /** For still photos: decode harder. */
        fun setPhotoMode(photoMode: Boolean): Creator = apply { this.photoMode = photoMode }

        fun create() = HmsScanAnalyzerOptions(scanTypes, photoMode)
    }
}
