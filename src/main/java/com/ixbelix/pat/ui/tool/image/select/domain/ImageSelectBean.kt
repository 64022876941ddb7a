package com.ixbelix.pat.ui.tool.image.select.domain

/**
 * A picked image (path: a content Uri string or a file path), a remote image (url) or, with
 * resId > 0, the add-image tile.
 */
class ImageSelectBean {
    var resId: Int = 0
    var path: String = ""
    var url: String? = null
    var isShowError: Boolean = false

    /** Display name of the picked file, when known. */
    var name: String? = null

    fun getRealPath(): String = path

    fun getFileName(): String? = name ?: path.substringAfterLast('/')
}
