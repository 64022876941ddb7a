/*
 * Lets the library time picker turn cyclic wheel scrolling on or off. After the parent builds its
 * views, its private wheel field is read by reflection.
 */
package com.ixbelix.pat.ui.dialog

import android.content.Context
import com.lxj.xpopupext.popup.TimePickerPopup
import com.lxj.xpopupext.view.WheelTime

class TimePickerPopupExt(context: Context) : TimePickerPopup(context) {
    private var mWheelTime: WheelTime? = null
    
    /**
     * Read only in onCreate, so set it beforehand, e.g. in the setup block.
     */
    var cyclic: Boolean = true
    
    override fun onCreate() {
        super.onCreate()
        // 通过反射取父类私有的 wheelTime，以便设置是否循环滚动
        mWheelTime =
            this::class.java.superclass?.getDeclaredField("wheelTime")?.run {
                this.isAccessible = true
                (get(this@TimePickerPopupExt) as WheelTime).also { isAccessible = false }
            }
        mWheelTime?.setCyclic(cyclic)
    }
}
