/*
 * Declares calls that take a target class, optional extras and an optional request code.
 */
package com.ixbelix.pat.ui.listener

import android.os.Bundle

interface OnStartActivityListener {
    fun goActicity(clazz: Class<*>, bundle: Bundle?, requestCode: Int?)
    fun goActicityFinish(clazz: Class<*>, bundle: Bundle?, requestCode: Int?)
}
