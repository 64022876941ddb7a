/*
 * Shows a grid of picked images that ends with an "add image" tile while fewer than maxLength
 * images are present. Tapping the tile opens the injected image selector; uploaded results come
 * back through onUploadSuccess and are appended by addImage. Tapping an image opens a preview, and
 * its delete label removes it. The tile is kept last and is re-added whenever the list drops below
 * maxLength, so getGalleryAlbums and getFiles strip it from a copy before returning the real
 * images.
 */
package com.ixbelix.pat.ui.adapter

import android.view.View
import com.ixbelix.pat.ui.R
import com.ixbelix.pat.ui.base.BaseActivity
import com.ixbelix.pat.ui.base.BaseRecyclerAdapter
import com.ixbelix.pat.ui.databinding.ItemProductImageBinding
import com.ixbelix.pat.ui.dialog.showAlertDialog
import com.ixbelix.pat.ui.tool.image.select.domain.ImageSelectBean
import com.ixbelix.pat.ui.tool.image.select.service.IImageSelect
import com.ixbelix.pat.ui.tool.image.select.service.ImageUploadUBuilder
import com.ixbelix.pat.ui.utils.GlideUtils
import com.ixbelix.pat.ui.utils.SPUtils

class UserImageAdapter(
    var value: Int = -1,
    private val defaultUpImage: Int = R.mipmap.icon_edit_user_default_up_image,
    private val imageSelect: IImageSelect? = null,
    private val builder: (ImageUploadUBuilder.() -> Unit)? = null,
    private val changeCallback: (() -> Unit)? = null,
) :
    BaseRecyclerAdapter<ItemProductImageBinding, ImageSelectBean>() {
    /**
     * Caps the real image count; the tile is shown only while the list is below this size.
     */
    var maxLength = 6
    private var upImageBean: ImageSelectBean = ImageSelectBean().apply {
        resId = defaultUpImage
    }

    /**
     * Runs after maxLength and upImageBean are initialised, so the initial list gets the tile
     * rather than a missing one.
     */
    init {
        newDatas(datas)
    }

    override fun newDatas(datas: MutableList<ImageSelectBean>): MutableList<ImageSelectBean> {
        return datas.apply {
            if (size < maxLength && !contains(upImageBean)) {
                add(upImageBean)
            }
        }
    }

    /**
     * Deleting from a full list of 6 images leaves 5, so the tile is appended and its insertion
     * notified.
     */
    override fun remove(position: Int) {
        super.remove(position)
        if (datas.size < maxLength && !datas.contains(upImageBean)) {
            datas.add(upImageBean)
            notifyItemInserted(datas.size - 1)
        }
    }

    override fun onBindViewHolder(
        vb: ItemProductImageBinding,
        bean: ImageSelectBean,
        position: Int
    ) {
        // A positive resId marks the tile, which gets no close or delete controls; real images
        // prefer the local path over the url.
        if (bean.resId > 0) {
            GlideUtils.intoView(vb.ivImage.context, bean.resId, vb.ivImage)
            vb.ivClose.visibility = View.GONE
        } else {
            GlideUtils.intoRoundedCorners(
                vb.ivImage.context,
                bean.path ?: bean.url,
                vb.ivImage,
                radius = 10
            )
            vb.ivClose.visibility = if (bean.isShowError) View.VISIBLE else View.GONE
        }
        vb.tvDelete.visibility = if (bean.resId > 0) View.GONE else View.VISIBLE
        setViewClick(position, vb.ivImage, vb.tvDelete)
        setViewClickValue(value, vb.ivImage, vb.tvDelete)
    }

    /**
     * Handles taps bound in onBindViewHolder by passing them, with this adapter's selector, to
     * selectImage.
     */
    override fun subOnClickAdapter(view: View, position: Int) {
        imageSelect?.apply {
            selectImage(view, position, this)
        }
    }

    fun selectImage(view: View, position: Int, imageSelect: IImageSelect?) {
        val item = getItem(position)
        view.apply {
            when (id) {
                R.id.ivImage -> {
                    if (item.resId > 0) {
                        // The explanation dialog shows until its positive button is pressed; the
                        // negative button stores nothing, so it appears again on the next tap. If
                        // the context is not a BaseActivity, no dialog and no picker open.
                        if (!SPUtils.getBoolean("KEY_WRITE_READ_EXTERNAL_STORAGE_TIPS", false)) {
                            (view.context as? BaseActivity<*>)?.showAlertDialog {
                                title("存储、相机权限使用说明")
                                message("1.存储用于读取照片供您选择\n" +
                                        "2.相机用于您拍照选择图片")
                                negativeButton("不申请"){

                                }
                                positiveButton("去申请"){
                                    SPUtils.put("KEY_WRITE_READ_EXTERNAL_STORAGE_TIPS",true)
                                    imageSelect?.selectImage {
                                        // Asks only for the free slots: with maxLength 6 and 2
                                        // images, selectCount is 4.
                                        selectCount = maxLength - getOriginalSize()
                                        onUploadSuccessListener = {
                                            onUploadSuccess(it)
                                        }
                                        builder?.invoke(this)
                                    }
                                }
                            }
                        } else {
                            imageSelect?.selectImage {
                                selectCount = maxLength - getOriginalSize()
                                onUploadSuccessListener = {
                                    onUploadSuccess(it)
                                }
                                builder?.invoke(this)
                            }
                        }
                    } else {
                        // The tile is always last, so a tapped image's position matches its index
                        // in the tile-free gallery list.
                        imageSelect?.preview(position, getGalleryAlbums())
                    }
                }

                R.id.tvDelete -> {
                    remove(position)
                }
            }
        }
    }

    /**
     * A null result is ignored; changeCallback fires only after the new images are in the list.
     */
    private fun onUploadSuccess(imageUploads: List<ImageSelectBean>?) {
        imageUploads?.apply {
            addImage(this)
            changeCallback?.invoke()
        }
    }

    fun addImage(albumFiles: List<ImageSelectBean>) {
        if (albumFiles.isEmpty()) return
        notifyItemRemoved(removeUpImageBean(datas))
        // Example: 2 images plus the tile, then 3 added. The tile is removed at 2, startSize is 2,
        // size becomes 5. The tile is re-added, size 6, so the insertion covers 2 with count 4.
        val startSize = datas.size
        datas.addAll(albumFiles)
        if (datas.size < maxLength) {
            datas.add(upImageBean)
        }
        notifyItemRangeInserted(startSize, datas.size - startSize)
    }

    fun getOriginalSize(): Int {
        return getGalleryAlbums().size
    }

    /**
     * Works on a copy, so the adapter's own list keeps its tile.
     */
    fun getGalleryAlbums(): ArrayList<ImageSelectBean> {
        return ArrayList<ImageSelectBean>(datas).apply {
            removeUpImageBean(this)
        }
    }

    // Removes the placeholder "add image" item; returns its index, or 0 if none was found.
    private fun removeUpImageBean(datas: MutableList<ImageSelectBean>): Int {
        // The tile is matched by resId, not identity. Returning straight after removeAt stops the
        // iterator from running over a list it has just changed.
        datas.forEachIndexed { index, bean ->
            if (bean.resId == defaultUpImage) {
                datas.removeAt(index)
                return index
            }
        }
        return 0
    }

    fun getFiles(): ArrayList<ImageSelectBean> {
        return ArrayList<ImageSelectBean>(datas).apply {
            removeUpImageBean(this)
        }
    }
}
