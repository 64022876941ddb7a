/*
 * Renders VIP plan rows with a price, an optional struck-through original price and an optional
 * colored tip badge. Each row gets a border chosen by its bean's check flag, and the two border
 * drawables are shared by all rows.
 */
package com.ixbelix.pat.ui.activity.main

import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import androidx.core.view.isVisible
import com.ixbelix.pat.R
import com.ixbelix.pat.databinding.ItemVipTypeBinding
import com.ixbelix.pat.ui.base.BaseSignCheckAdapter
import com.ixbelix.pat.ui.ext.format
import com.ixbelix.pat.ui.ext.getDp
import com.ixbelix.pat.ui.ext.toColor

class VipTypeAdapter : BaseSignCheckAdapter<ItemVipTypeBinding, VipTypeBean>() {

    companion object {
        /**
         * Built once on first use, without locking, and reused by every checked row: a thick
         * border in the main color.
         */
        private val redGd by lazy(LazyThreadSafetyMode.NONE) {
            GradientDrawable().apply {
                cornerRadius = getDp(10).toFloat()
                setStroke(getDp(2), R.color.main_color.toColor())
            }
        }
        /**
         * Same rounded shape with a thinner white border, used by every unchecked row.
         */
        private val whiteGd by lazy(LazyThreadSafetyMode.NONE) {
            GradientDrawable().apply {
                cornerRadius = getDp(10).toFloat()
                setStroke(getDp(1), R.color.white.toColor())
            }
        }
    }

    override fun onBindViewHolder(vb: ItemVipTypeBinding, bean: VipTypeBean, position: Int) {
        vb.bgView.background = if (bean.check) redGd else whiteGd
        vb.tvTimeLong.text = bean.timeLong
        vb.tvMoney.text = "￥" + bean.money.format()
        // An original price of 0.0 or below skips this block.
        if (bean.originalMoney > 0) {
            vb.tvOriginalMoney.text = "原价￥" + bean.originalMoney.format()
            vb.tvOriginalMoney.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        vb.tvTips.isVisible = bean.tips.isNotEmpty()
        if (vb.tvTips.isVisible) {
            vb.tvTips.text = bean.tips
            // A fresh drawable is made on each bind because the fill color differs per item,
            // unlike the shared borders.
            vb.tvTips.background = GradientDrawable().apply {
                cornerRadius = getDp(10).toFloat()
                setColor(bean.tipsColorResId.toColor())
            }
        }
        setViewClick(position, vb.root)
    }

}
