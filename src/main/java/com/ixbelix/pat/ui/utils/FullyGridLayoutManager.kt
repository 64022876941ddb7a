/*
 * Lets a grid RecyclerView sit inside another scrolling view, with vertical drags left to that
 * view.
 */
package com.ixbelix.pat.ui.utils

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** A grid that lays out all its items at full height and leaves scrolling to its parent. */
class FullyGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun canScrollVertically(): Boolean = false
}
