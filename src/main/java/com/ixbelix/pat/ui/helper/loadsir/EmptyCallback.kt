/*
 * Supplies LoadSir's empty-state view from view_empty and can replace its tv_text text with the
 * string resource passed as resIds.
 */
package com.ixbelix.pat.ui.helper.loadsir

import android.content.Context
import android.view.View
import android.widget.TextView
import com.kingja.loadsir.callback.Callback
import com.ixbelix.pat.ui.R
import com.ixbelix.pat.ui.ext.getString

class EmptyCallback(private val imageHeight: Int? = null, private val resIds: Int? = null) : Callback() {

    override fun onCreateView(): Int = R.layout.view_empty

    override fun onViewCreate(context: Context, view: View) {
        imageHeight?.let {
        }
        // Without resIds the layout's own text stays.
        resIds?.let {
            view.findViewById<TextView>(R.id.tv_text).text = getString(it)
        }
    }

}
