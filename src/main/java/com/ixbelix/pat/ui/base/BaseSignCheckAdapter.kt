/*
 * A single-choice adapter base: a click selects the clicked bean and clears every other one, and
 * check reports the current choice, which needs at least one item.
 */
package com.ixbelix.pat.ui.base

import android.view.View
import androidx.viewbinding.ViewBinding
import com.ixbelix.pat.ui.listener.OnCheckBean

/**
 * 单选：点击的条目选中，其余取消
 */
abstract class BaseSignCheckAdapter<VB : ViewBinding, B : OnCheckBean> : BaseRecyclerAdapter<VB, B>() {

    /** The checked item; the first item while nothing is checked. */
    val check: B
        get() = datas.firstOrNull { it.check() } ?: getItem(0)

    override fun subOnClickAdapter(v: View, position: Int) {
        datas.forEachIndexed { i, bean ->
            if (bean.check() != (i == position)) {
                bean.changeCheck(i == position)
                notifyItemChanged(i)
            }
        }
    }
}
