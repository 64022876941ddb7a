/*
 * Small view helpers: one listener for several views, a TextView's text as a String, and a
 * LayoutInflater from any Context.
 */
package com.ixbelix.pat.ui.ext

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

fun bindViewClick(listener: View.OnClickListener, vararg views: View) {
    views.forEach { it.setOnClickListener(listener) }
}

/** The text as a String. */
fun TextView.getValue(): String = text.toString()

fun Context.getLayoutInflate(): LayoutInflater = LayoutInflater.from(this)
