/*
 * Short forms of Glide loads into an ImageView, each request tied to the lifecycle of the given
 * context.
 */
package com.ixbelix.pat.ui.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

object GlideUtils {

    fun intoCircle(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).circleCrop().into(imageView)
    }

    /** [model]: a drawable resource id, a URL, a path or a file. */
    fun intoView(context: Context, model: Any?, imageView: ImageView) {
        Glide.with(context).load(model).into(imageView)
    }

    fun intoRoundedCorners(context: Context, model: Any?, imageView: ImageView, radius: Int = 10) {
        // CenterCrop runs first so the image fills the view before RoundedCorners clips it. The
        // radius is in pixels, not dp, so 10 looks smaller on dense screens.
        Glide.with(context).load(model).transform(CenterCrop(), RoundedCorners(radius)).into(imageView)
    }
}
