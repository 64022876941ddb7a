/*
 * Defines the check flag that BaseSignCheckAdapter reads and flips for single-choice rows.
 */
package com.ixbelix.pat.ui.listener

interface OnCheckBean {
    fun changeCheck(check: Boolean)
    fun check(): Boolean
    fun showName(): String
}
