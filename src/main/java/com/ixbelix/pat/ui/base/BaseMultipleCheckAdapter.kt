/*
 * Base adapter for multi-select lists: a click flips the clicked item's check state and redraws
 * only that row, and getChecks collects the items currently checked.
 */
package com.ixbelix.pat.ui.base

import android.view.View
import androidx.viewbinding.ViewBinding
import com.ixbelix.pat.ui.listener.OnCheckBean

/**
 * 多选选中
 */
abstract class BaseMultipleCheckAdapter<VB : ViewBinding, B : OnCheckBean> :
    BaseRecyclerAdapter<VB, B>() {

    /**
     * 取反判断结果
     */
    override fun subOnClickAdapter(v: View, position: Int) {
        val item = getItem(position)
        // 点击
        item.changeCheck(!item.check())
        // 刷新
        notifyItemChanged(position)
    }

    /**
     * 获取已选中条目
     */
    fun getChecks():List<B>{
        // A new list is built on each call, in data order.
        val list = arrayListOf<B>()
        for (bean in datas){
            if (bean.check()) list.add(bean)
        }
        return list
    }
}
