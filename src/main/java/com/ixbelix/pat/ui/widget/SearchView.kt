/*
 * Builds its search row in code: a weighted EditText takes the free width, and a fixed-size clear
 * control sits at the end. The host reads the query with getText and reacts through the two
 * listener setters.
 */
package com.ixbelix.pat.ui.widget

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Search box: an EditText (hint "搜索", keyboard search action) and a clear button.
 */
class SearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var clearListener: (() -> Unit)? = null
    private var searchListener: (() -> Unit)? = null

    private val etSearch = EditText(context).apply {
        hint = "搜索"
        setSingleLine()
        inputType = InputType.TYPE_CLASS_TEXT
        imeOptions = EditorInfo.IME_ACTION_SEARCH
        // Only the search action is consumed (true); other editor actions return false and get the
        // default handling.
        setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) searchListener?.invoke() }
        }
    }

    private val tvClear = TextView(context).apply {
        text = "✕"
        gravity = Gravity.CENTER
        // Ten dp in pixels, for example 20 px at density 2.
        val pad = (10 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        setOnClickListener {
            // The text is emptied before clearListener runs, so getText already returns an empty
            // string inside that listener.
            etSearch.setText("")
            clearListener?.invoke()
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // A width of 0 with weight 1 lets the EditText take all the space the clear control
        // leaves.
        addView(etSearch, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(tvClear, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun getText(): String = etSearch.text.toString()

    /** Called after the clear button has emptied the box. */
    fun setClearListener(l: () -> Unit) {
        clearListener = l
    }

    /** Called on the keyboard's search action. */
    fun setSearchListener(l: () -> Unit) {
        searchListener = l
    }
}
