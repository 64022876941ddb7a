// Stand-in for XPopupExt (com.github.li-xiaojun:XPopupExt), which no registry serves:
// CommonPickerPopup, a bottom popup picking one string, on android.widget.NumberPicker.
package com.lxj.xpopupext.popup

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.lxj.xpopup.core.BasePopupView

class CommonPickerPopup(context: Context) : BasePopupView(context) {
    override val popupGravity = Gravity.BOTTOM
    private var data: List<String> = emptyList()
    private var currentItem = 0
    private var listener: ((Int, String) -> Unit)? = null

    fun setPickerData(data: List<String?>) {
        this.data = data.map { it.orEmpty() }
    }

    /** The entry selected when the popup opens (clamped to the data). */
    fun setCurrentItem(index: Int) {
        currentItem = index
    }

    /** Called with the selected index and entry when "确定" is tapped. */
    fun setCommonPickerListener(listener: (Int, String) -> Unit) {
        this.listener = listener
    }

    override fun onCreate() {
        val picker = NumberPicker(context).apply {
            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            if (data.isNotEmpty()) {
                minValue = 0
                maxValue = data.size - 1
                displayedValues = data.toTypedArray()
                value = currentItem.coerceIn(0, data.size - 1)
            }
        }
        val buttons = LinearLayout(context).apply {
            addView(button("取消") { dismiss() }, LinearLayout.LayoutParams(0, WRAP, 1f))
            addView(button("确定") {
                if (data.isNotEmpty()) listener?.invoke(picker.value, data[picker.value])
                dismiss()
            }, LinearLayout.LayoutParams(0, WRAP, 1f))
        }
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(buttons)
            addView(picker, LinearLayout.LayoutParams(MATCH, WRAP))
        })
    }

    private fun button(text: String, onClick: () -> Unit) = TextView(context).apply {
        this.text = text
        gravity = if (text == "取消") Gravity.START else Gravity.END
        setPadding(dp(16), dp(12), dp(16), dp(12))
        setOnClickListener { onClick() }
    }
}
