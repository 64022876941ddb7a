// Stand-in for Umeng common (com.umeng.umsdk:common), an analytics/push service not reached from
// here: the init calls do nothing.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    @JvmStatic
    fun init(context: Context, appKey: String?, channel: String?, deviceType: Int, pushSecret: String?) {}
}
