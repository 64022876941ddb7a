/*
 * An AppCompatEditText subclass that adds only the constructors layout inflation needs.
 */
package com.ixbelix.pat.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class InputEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs)
