/*
 * Drives form validation. Each view is registered once and shares one TextWatcher. Every edit,
 * addition or removal reruns validator, which pushes the same Boolean to every result listener,
 * for example a CommonButton that it enables or disables.
 */
package com.ixbelix.pat.ui.utils

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.ixbelix.pat.ui.listener.OnValidationResultListener

/**
 * Validates a set of TextViews on every text change and reports the combined result. A field is
 * valid by the intercept listener's answer or, when that answers null, when it is not empty.
 */
class VariableViewUtils(private val owner: Any? = null) {
    private val textViews = mutableListOf<TextView>()
    private val resultListeners = mutableListOf<OnValidationResultListener>()
    private var interceptListener: ((View) -> Boolean?)? = null

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            validator()
        }
    }

    fun addTextView(textView: TextView) {
        add(textView)
        validator()
    }

    fun addTextViews(vararg views: TextView) {
        views.forEach { add(it) }
        validator()
    }

    fun removeTextView(vararg views: TextView) {
        views.forEach {
            it.removeTextChangedListener(watcher)
            textViews.remove(it)
        }
        validator()
    }

    private fun add(textView: TextView) {
        // A duplicate registration is skipped, so a view never gets the watcher twice.
        if (textView in textViews) return
        textViews.add(textView)
        textView.addTextChangedListener(watcher)
    }

    fun addOnValidationInterceptListener(listener: (View) -> Boolean?) {
        // Only one intercept listener is kept; a second call replaces the first.
        interceptListener = listener
    }

    fun addOnValidationResultListener(listener: OnValidationResultListener) {
        // Listeners are not deduplicated, so a listener added twice is called twice on each run.
        resultListeners.add(listener)
    }

    /** Validates now, reports the result to the listeners and returns it. */
    fun validator(): Boolean {
        // all() stops at the first invalid view and is true for an empty list. Example without an
        // interceptor: fields "" and "abc" give false, and the second field is never checked.
        val valid = textViews.all { interceptListener?.invoke(it) ?: it.text.isNotEmpty() }
        resultListeners.forEach { it.onValidationResult(valid) }
        return valid
    }
}

/** Builds a VariableViewUtils with [init] and validates once. */
fun variableView(owner: Any? = null, init: VariableViewUtils.() -> Unit): VariableViewUtils =
    VariableViewUtils(owner).apply(init).apply { validator() }
