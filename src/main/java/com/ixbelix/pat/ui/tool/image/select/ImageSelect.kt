/*
 * Wraps the system multi-content picker behind IImageSelect. A factory registers the result
 * launcher on the activity or fragment, selectImage stores the caller's builder and launches the
 * picker for image MIME types, and the launcher callback turns the returned Uris into
 * ImageSelectBean objects for the builder's listener. The pending builder is the only state shared
 * between those two halves, so only one pick can be waiting at a time. preview is independent and
 * builds a new full-screen pager dialog on each call.
 */
package com.ixbelix.pat.ui.tool.image.select

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.ixbelix.pat.ui.tool.image.select.domain.ImageSelectBean
import com.ixbelix.pat.ui.tool.image.select.service.IImageSelect
import com.ixbelix.pat.ui.tool.image.select.service.ImageUploadUBuilder

/** Must be called before the owner is STARTED (e.g. in initView): it registers the picker. */
fun getImageSelect(activity: FragmentActivity): IImageSelect = SystemImageSelect(activity) { activity }

/**
 * The context is read through requireContext only when it is used, so the fragment need not be
 * attached when this object is built.
 */
fun getImageSelect(fragment: Fragment): IImageSelect = SystemImageSelect(fragment) { fragment.requireContext() }

/**
 * Picks images with the system picker (GetMultipleContents, images only) and previews them in a
 * full-screen pager dialog.
 */
private class SystemImageSelect(caller: ActivityResultCaller, private val context: () -> Context) : IImageSelect {

    /**
     * Set by selectImage and consumed by the launcher callback; a newer selectImage replaces one
     * still waiting for its answer.
     */
    private var builder: ImageUploadUBuilder? = null

    private val launcher: ActivityResultLauncher<String> =
        caller.registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
            val b = builder ?: return@registerForActivityResult
            // Cleared before the listener runs, so a result that arrives without its own
            // selectImage call is ignored.
            builder = null
            // The picker does not cap how many items are chosen, so the list is cut here: with
            // selectCount 3 and five images picked, only the first three are delivered. A
            // cancelled pick delivers an empty list.
            b.onUploadSuccessListener?.invoke(uris.take(b.selectCount).map { uri ->
                ImageSelectBean().apply {
                    path = uri.toString()
                    name = displayName(uri)
                }
            })
        }

    /**
     * A failed query, or a cursor with no rows, yields null, and the bean then has no name.
     */
    private fun displayName(uri: Uri): String? = runCatching {
        context().contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    }.getOrNull()

    override fun selectImage(builder: ImageUploadUBuilder.() -> Unit) {
        this.builder = ImageUploadUBuilder().apply(builder)
        launcher.launch("image/*")
    }

    override fun preview(position: Int, list: ArrayList<ImageSelectBean>) {
        val ctx = context()
        val dialog = Dialog(ctx, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val pager = ViewPager2(ctx)
        // Each page is a full-size ImageView, and a tap on any page dismisses the dialog.
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = list.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    setOnClickListener { dialog.dismiss() }
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val bean = list[position]
                Glide.with(holder.itemView).load(bean.path.ifEmpty { bean.url }).into(holder.itemView as ImageView)
            }
        }
        // Called after the adapter is set; ViewPager2 clamps a position outside the list to its
        // first or last page.
        pager.setCurrentItem(position, false)
        dialog.setContentView(pager)
        dialog.show()
    }
}
