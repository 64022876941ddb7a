// Stand-in for LoadSir (com.kingja.loadsir:loadsir), which no registry serves: LoadSir, its
// Builder, LoadService and LoadLayout.
package com.kingja.loadsir.core

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.kingja.loadsir.callback.Callback

class LoadSir private constructor(
    private val callbacks: List<Callback>,
    private val defaultCallback: Class<out Callback>?
) {
    /**
     * Wraps [target] (a View, or an Activity's content view) in a [LoadLayout] put in its place.
     * Tapping a state view calls [onReload].
     */
    fun register(target: Any, onReload: ((View) -> Unit)? = null): LoadService<Any> {
        val view = when (target) {
            is View -> target
            is Activity -> target.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
            else -> throw IllegalArgumentException("LoadSir target must be a View or an Activity")
        }
        val layout = LoadLayout(view.context, onReload)
        val parent = view.parent as? ViewGroup
        if (parent != null) {
            val index = parent.indexOfChild(view)
            val params = view.layoutParams
            parent.removeView(view)
            parent.addView(layout, index, params)
        }
        layout.addView(view, FrameLayout.LayoutParams(MATCH, MATCH))
        callbacks.forEach { layout.callbacks[it.javaClass] = it }
        val service = LoadService<Any>(layout)
        if (defaultCallback != null) service.showCallback(defaultCallback) else service.showSuccess()
        return service
    }

    class Builder {
        private val callbacks = ArrayList<Callback>()
        private var defaultCallback: Class<out Callback>? = null

        fun addCallback(callback: Callback): Builder = apply { callbacks.add(callback) }

        fun setDefaultCallback(callback: Class<out Callback>): Builder = apply { defaultCallback = callback }

        fun build(): LoadSir = LoadSir(callbacks.toList(), defaultCallback)
    }

    companion object {
        private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT

        @JvmStatic
        fun beginBuilder(): Builder = Builder()
    }
}

/** The container that takes the target's place; it holds the target and the state views. */
class LoadLayout(context: Context, private val onReload: ((View) -> Unit)?) : FrameLayout(context) {
    internal val callbacks = LinkedHashMap<Class<out Callback>, Callback>()
    private val views = HashMap<Class<out Callback>, View>()

    /** The state view of [type], inflated and set up on first use. */
    internal fun stateView(type: Class<out Callback>): View = views.getOrPut(type) {
        val callback = callbacks[type]
            ?: throw IllegalArgumentException("No LoadSir callback registered for ${type.simpleName}")
        val view = LayoutInflater.from(context).inflate(callback.onCreateView(), this, false)
        // Every tap calls onReload, whereas in LoadSir a state's Callback can stop that by
        // returning true from onReloadEvent.
        view.setOnClickListener { onReload?.invoke(it) }
        view.visibility = GONE
        addView(view)
        callback.onViewCreate(context, view)
        view
    }

    /** Shows [type]'s view, or the target itself when [type] is null. */
    internal fun show(type: Class<out Callback>?) {
        val shown = type?.let { stateView(it) } ?: getChildAt(0)
        for (i in 0 until childCount) getChildAt(i).let { it.visibility = if (it === shown) VISIBLE else GONE }
    }
}

class LoadService<T> internal constructor(val loadLayout: LoadLayout) {
    private val main = Handler(Looper.getMainLooper())

    fun showSuccess() = onMain { loadLayout.show(null) }

    fun showCallback(callback: Class<out Callback>) {
        require(loadLayout.callbacks.containsKey(callback)) { "No LoadSir callback registered for ${callback.simpleName}" }
        onMain { loadLayout.show(callback) }
    }

    /** Runs [transport] on [callback]'s state view (creating it if needed). */
    fun setCallBack(callback: Class<out Callback>, transport: Callback.Transport): LoadService<T> {
        transport.order(loadLayout.context, loadLayout.stateView(callback))
        return this
    }

    private fun onMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else main.post(action)
    }
}
