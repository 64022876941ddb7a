/*
 * Bottom popup with a single wheel that lists the given items and returns the one picked. The
 * items are copied when the popup is constructed, so later changes to the caller's list are not
 * shown. On confirm, the centred wheel item is passed to the listener and the popup closes; cancel
 * closes it without a callback. create builds the popup through an XPopup builder and returns it
 * as this type.
 */
package com.ixbelix.pat.ui.dialog

import android.content.Context
import com.contrarywind.view.WheelView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopupext.adapter.ArrayWheelAdapter
import com.ixbelix.pat.ui.R
import com.ixbelix.pat.ui.databinding.PopOptionPickerBinding
import com.ixbelix.pat.ui.ext.toColor

/**
 * 描述    ：选项选择器
 */
class OptionPickerPopup(
    context: Context, data: List<Any>? = null,
    var optionPickerListener: ((Any) -> Unit)? = null
) : BottomPopupView(context) {
    
    /**
     * Own copy of the items; it stays empty when data is null.
     */
    private val datas: MutableList<Any> = mutableListOf()
    
    init {
        data?.let { datas.addAll(it) }
    }
    
    /**
     * 返回自定义弹窗的布局
     */
    override fun getImplLayoutId(): Int {
        return R.layout.pop_option_picker
    }
    
    override fun onCreate() {
        super.onCreate()
        PopOptionPickerBinding.bind(this).apply {
            btnCancel.setOnClickListener { dismiss() }
            btnConfirm.setOnClickListener {
                // Guards the index: with an empty list, currentItem 0 is not less than size 0, so
                // the listener is skipped but the popup still closes.
                if (options1.currentItem < datas.size) {
                    optionPickerListener?.invoke(datas[options1.currentItem])
                }
                dismiss()
            }
            options1.apply {
                // The wheel shows the items in list order and starts on the first one.
                setAdapter(ArrayWheelAdapter<Any>(datas))
                currentItem = 0
                setTextSize(18f)
                setItemsVisibleCount(7)//item个数
                setAlphaGradient(true)//透明度
                setCyclic(false) //滚动圆周
                setDividerColor(R.color.line.toColor())
                setDividerType(WheelView.DividerType.FILL) // 分割线样式
                // Spaces the rows apart; larger values make the wheel taller.
                setLineSpacingMultiplier(3f)
                setTextColorOut(R.color.text_hint_color_2.toColor())
                setTextColorCenter(R.color.text_color.toColor())
                isCenterLabel(false) //是否只显示中间选中项的lable文字，false则每项item全部都带有label
            }
        }
    }
    
    companion object {
        fun create(
            context: Context, data: List<Any>? = null,
            optionPickerListener: ((Any) -> Unit)? = null
        ): OptionPickerPopup {
            // asCustom is given a new OptionPickerPopup, so casting its result back to that type
            // succeeds.
            return XPopup.Builder(context)
                .asCustom(
                    OptionPickerPopup(
                        context, data, optionPickerListener
                    )
                ) as OptionPickerPopup
        }
    }
}
