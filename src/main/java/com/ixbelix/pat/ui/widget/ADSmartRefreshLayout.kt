/*
 * A SmartRefreshLayout subclass whose JvmOverloads constructors are the ones layout inflation
 * calls.
 */
package com.ixbelix.pat.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class ADSmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs)
