// Stand-in for XPopup (com.github.li-xiaojun:XPopup), which no registry serves: XPopup.Builder
// and the popups it makes (attach/bottom/centre lists, custom popup, image viewer), all on
// plain android.app.Dialog windows.
package com.lxj.xpopup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.core.ListPopupView
import com.lxj.xpopup.util.XPopupImageLoader

class XPopup {
    class Builder(private val context: Context) {
        private var destroyOnDismiss = false
        private var atView: View? = null

        /** When set, a dismissed popup drops its content; showing it again builds it anew. */
        fun isDestroyOnDismiss(destroy: Boolean): Builder = apply { destroyOnDismiss = destroy }

        /** Places an attach popup just below [view]. */
        fun atView(view: View): Builder = apply { atView = view }

        fun asAttachList(
            data: Array<String>,
            iconIds: IntArray?,
            listener: (Int, String) -> Unit
        ): BasePopupView = apply(ListPopupView(context, null, data, iconIds, Gravity.TOP or Gravity.START, listener))

        fun asBottomList(title: CharSequence?, data: Array<String>, listener: (Int, String) -> Unit): BasePopupView =
            apply(ListPopupView(context, title, data, null, Gravity.BOTTOM, listener))

        fun asCenterList(title: CharSequence?, data: Array<String>, listener: (Int, String) -> Unit): BasePopupView =
            apply(ListPopupView(context, title, data, null, Gravity.CENTER, listener))

        fun asCustom(popupView: BasePopupView): BasePopupView = apply(popupView)

        /**
         * A full-screen pager over [urls] starting at [currentPosition]. isInfinite, the
         * placeholder arguments and isShowSaveBtn are accepted but not drawn (the app passes them
         * off). Tapping an image closes the viewer; a long press calls [longPressListener].
         */
        fun asImageViewer(
            srcView: ImageView,
            currentPosition: Int,
            urls: List<Any>,
            isInfinite: Boolean,
            isShowPlaceholder: Boolean,
            placeholderColor: Int,
            placeholderStroke: Int,
            placeholderRadius: Int,
            isShowSaveBtn: Boolean,
            bgColor: Int,
            srcViewUpdateListener: ((ImageViewerPopupView, Int) -> Unit)?,
            imageLoader: XPopupImageLoader,
            longPressListener: ((ImageViewerPopupView, Int) -> Unit)?
        ): BasePopupView = apply(
            ImageViewerPopupView(context, urls, currentPosition, bgColor, imageLoader, srcViewUpdateListener, longPressListener)
                .also { it.updateSrcView(srcView) }
        )

        private fun apply(popup: BasePopupView): BasePopupView {
            popup.destroyOnDismiss = destroyOnDismiss
            popup.atView = atView
            return popup
        }
    }
}
