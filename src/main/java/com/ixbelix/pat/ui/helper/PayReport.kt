/*
 * Writes its line at info level under the tag PayReport.
 */
package com.ixbelix.pat.ui.helper

import android.util.Log

/** Purchase report: there is no analytics server, so it is logged only. */
fun payReport() {
    Log.i("PayReport", "purchase completed")
}
