/*
 * Holds a row's binding, and provides the reflective helper both base classes use to build
 * bindings from their generic type argument, so no subclass writes its own inflate call.
 */
package com.ixbelix.pat.ui.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

open class BaseViewHolder<VB : ViewBinding>(val vb: VB) : RecyclerView.ViewHolder(vb.root)

/**
 * Inflates the first concrete ViewBinding type argument found on owner's superclass chain,
 * through the binding's static inflate(LayoutInflater, ViewGroup, boolean).
 */
@Suppress("UNCHECKED_CAST")
internal fun <VB : ViewBinding> inflateBinding(owner: Any, inflater: LayoutInflater, parent: ViewGroup?): VB {
    var c: Class<*>? = owner.javaClass
    /**
     * Walks up from the runtime class, so a subclass of a subclass still finds the argument; an
     * argument that is only a type variable is not a Class and is skipped.
     */
    while (c != null) {
        (c.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.forEach {
            if (it is Class<*> && ViewBinding::class.java.isAssignableFrom(it) && it != ViewBinding::class.java) {
                val inflate = it.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                return inflate.invoke(null, inflater, parent, false) as VB
            }
        }
        c = c.superclass
    }
    error("No ViewBinding type argument on ${owner.javaClass.name}")
}
