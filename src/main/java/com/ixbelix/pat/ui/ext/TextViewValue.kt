package com.ixbelix.pat.ui.ext

import android.widget.TextView

/** The text as a String (kept apart from getValue(), which has the same JVM name). */
val TextView.value: String
    get() = text.toString()
