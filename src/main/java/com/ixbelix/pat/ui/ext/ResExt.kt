/*
 * Resource, unit, toast and formatting helpers that read from the application context AppCore.app,
 * so they work without an Activity. Each Int extension forwards to the top-level function of the
 * same name.
 */
package com.ixbelix.pat.ui.ext

import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ixbelix.pat.ui.AppCore
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun toColor(@ColorRes id: Int): Int = ContextCompat.getColor(AppCore.app, id)

@JvmName("toColorOf")
fun Int.toColor(): Int = toColor(this)

fun getString(@StringRes id: Int): String = AppCore.app.getString(id)

/** dp to px. */
fun getDp(dp: Int): Int = (dp * AppCore.app.resources.displayMetrics.density + 0.5f).toInt()

@JvmName("getDpOf")
fun Int.getDp(): Int = getDp(this)

fun toastMessageLong(msg: CharSequence) {
    Toast.makeText(AppCore.app, msg, Toast.LENGTH_LONG).show()
}

fun String.toastMessageLong() = toastMessageLong(this)

/** A price without trailing zeros: 19.90 → "19.9", 30.0 → "30". */
fun Double.format(): String = DecimalFormat("0.##").format(this)

fun Date.format(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)
