// Stand-in for XPopup (com.github.li-xiaojun:XPopup), which no registry serves: the popup views
// (base, list, image viewer), each shown in a plain android.app.Dialog.
package com.lxj.xpopup.core

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lxj.xpopup.util.XPopupImageLoader

/** A popup: its content is built by [onCreate] on first [show], then shown in a Dialog. */
abstract class BasePopupView(context: Context) : FrameLayout(context) {
    internal var destroyOnDismiss = false
    internal var atView: View? = null
    protected open val popupGravity = Gravity.CENTER
    protected open val fullScreen = false
    private var dialog: Dialog? = null
    private var created = false

    protected abstract fun onCreate()

    open fun show(): BasePopupView {
        if (dialog != null) return this
        if (!created) {
            onCreate()
            created = true
        }
        dialog = Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(this@BasePopupView)
            setOnDismissListener { onDismissed() }
            window?.let { w ->
                val width = if (fullScreen || popupGravity == Gravity.BOTTOM) MATCH else WRAP
                w.setLayout(width, if (fullScreen) MATCH else WRAP)
                w.setGravity(popupGravity)
                if (fullScreen) w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                atView?.let { anchor ->
                    val xy = IntArray(2).also { anchor.getLocationOnScreen(it) }
                    w.attributes = w.attributes.apply { x = xy[0]; y = xy[1] + anchor.height }
                }
            }
            show()
        }
        return this
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    private fun onDismissed() {
        dialog = null
        (parent as? ViewGroup)?.removeView(this)
        if (destroyOnDismiss) {
            removeAllViews()
            created = false
        }
    }

    protected fun dp(value: Int) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}

/** A list of tappable rows, with an optional title; a tap calls [listener] then dismisses. */
class ListPopupView(
    context: Context,
    private val title: CharSequence?,
    private val data: Array<String>,
    private val iconIds: IntArray?,
    override val popupGravity: Int,
    private val listener: (Int, String) -> Unit
) : BasePopupView(context) {
    override fun onCreate() {
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        title?.let { list.addView(row(it).apply { setTypeface(typeface, android.graphics.Typeface.BOLD) }) }
        data.forEachIndexed { i, item ->
            list.addView(row(item).apply {
                iconIds?.getOrNull(i)?.let { setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0) }
                setOnClickListener {
                    listener(i, item)
                    dismiss()
                }
            })
        }
        addView(list)
    }

    private fun row(text: CharSequence) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dp(16), dp(12), dp(16), dp(12))
    }
}

/** Full-screen image pager; see `XPopup.Builder.asImageViewer`. */
class ImageViewerPopupView(
    context: Context,
    private val urls: List<Any>,
    private var position: Int,
    private val bgColor: Int,
    private val imageLoader: XPopupImageLoader,
    private val srcViewUpdateListener: ((ImageViewerPopupView, Int) -> Unit)?,
    private val longPressListener: ((ImageViewerPopupView, Int) -> Unit)?
) : BasePopupView(context) {
    override val fullScreen = true
    /** The list image the viewer belongs to; kept current by the caller on page changes. */
    var srcView: ImageView? = null
        private set

    /**
     * Here srcView is only stored and never read, whereas XPopup's image viewer animates the
     * picture out of this view when it opens and back into it when it closes.
     */
    fun updateSrcView(view: ImageView) {
        srcView = view
    }

    override fun onCreate() {
        setBackgroundColor(bgColor)
        val pager = ViewPager2(context)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = urls.size

            // Each page is a plain ImageView, so there is no pinch zoom and no drag-to-dismiss,
            // unlike XPopup's viewer, whose pages are zoomable photo views.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(MATCH, MATCH)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
                val image = holder.itemView as ImageView
                imageLoader.loadImage(index, urls[index], image)
                image.setOnClickListener { dismiss() }
                image.setOnLongClickListener {
                    longPressListener?.invoke(this@ImageViewerPopupView, index)
                    true
                }
            }
        }
        pager.setCurrentItem(position, false)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(index: Int) {
                if (index == position) return
                position = index
                srcViewUpdateListener?.invoke(this@ImageViewerPopupView, index)
            }
        })
        addView(pager, LayoutParams(MATCH, MATCH))
    }
}
