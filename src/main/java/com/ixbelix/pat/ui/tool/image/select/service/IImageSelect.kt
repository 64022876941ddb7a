/*
 * The contract a picker implementation fulfils: a pick request configured through
 * ImageUploadUBuilder, and a pager preview of ImageSelectBean items.
 */
package com.ixbelix.pat.ui.tool.image.select.service

import com.ixbelix.pat.ui.tool.image.select.domain.ImageSelectBean

interface IImageSelect {
    /** Lets the user pick up to selectCount images; they arrive through onUploadSuccessListener. */
    fun selectImage(builder: ImageUploadUBuilder.() -> Unit)

    /** Shows the images, starting at position. */
    fun preview(position: Int, list: ArrayList<ImageSelectBean>)
}
