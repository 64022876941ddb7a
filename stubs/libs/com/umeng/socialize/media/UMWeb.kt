// Stand-in for Umeng share (com.umeng.umsdk:share-core): the shared web page and its thumbnail.
package com.umeng.socialize.media

import android.content.Context

class UMImage(val context: Context, val resId: Int)

class UMWeb(val url: String) {
    var title: String? = null
    var description: String? = null
    private var thumb: UMImage? = null

    /**
     * The thumbnail is only stored; nothing here reads it.
     */
    fun setThumb(image: UMImage) {
        thumb = image
    }
}
