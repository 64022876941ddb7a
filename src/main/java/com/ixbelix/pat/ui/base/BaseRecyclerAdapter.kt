/*
 * Holds a mutable list of beans, inflates each row's binding by reflection from the subclass's
 * type argument, and hands binding to the abstract three-argument onBindViewHolder with the row's
 * bean and position. Clicks wired through setViewClick go to the subclass hook subOnClickAdapter
 * and then to one outside listener. setDatas keeps the caller's list reference itself, so the
 * caller's later changes to that list show here but need their own notify calls.
 */
package com.ixbelix.pat.ui.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseRecyclerAdapter<VB : ViewBinding, B> : RecyclerView.Adapter<BaseViewHolder<VB>>() {

    /** A field, so that the explicit setDatas/getDatas below can exist next to it. */
    @JvmField
    var datas: MutableList<B> = mutableListOf()

    private var mOnClickAdapterListener: ((View, Int) -> Unit)? = null

    fun setDatas(datas: MutableList<B>) {
        this.datas = datas
        notifyDataSetChanged()
    }

    fun getDatas(): MutableList<B> = datas

    fun getItem(position: Int): B = datas[position]

    /** Hook for subclasses to adjust a list (e.g. append a placeholder); returns it. */
    open fun newDatas(datas: MutableList<B>): MutableList<B> = datas

    open fun remove(position: Int) {
        // removeAt throws for a position outside 0 until datas.size, before any notify call runs.
        datas.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds the rows after it, whose click positions were captured at bind time.
        notifyItemRangeChanged(position, datas.size - position)
    }

    override fun getItemCount(): Int = datas.size

    /**
     * The parent is passed so the row gets the RecyclerView's layout params, while attaching stays
     * false because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<VB> =
        BaseViewHolder(inflateBinding(this, LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: BaseViewHolder<VB>, position: Int) {
        onBindViewHolder(holder.vb, getItem(position), position)
    }

    abstract fun onBindViewHolder(vb: VB, bean: B, position: Int)

    /** A click calls subOnClickAdapter first, then the listener set by setOnClickAdapterListenter. */
    fun setViewClick(position: Int, vararg views: View) {
        views.forEach {
            it.setOnClickListener { v ->
                subOnClickAdapter(v, position)
                mOnClickAdapterListener?.invoke(v, position)
            }
        }
    }

    /** Stores value as each view's tag. */
    fun setViewClickValue(value: Int, vararg views: View) {
        views.forEach { it.tag = value }
    }

    open fun subOnClickAdapter(v: View, position: Int) {}

    fun setOnClickAdapterListenter(l: (View, Int) -> Unit) {
        mOnClickAdapterListener = l
    }
}
