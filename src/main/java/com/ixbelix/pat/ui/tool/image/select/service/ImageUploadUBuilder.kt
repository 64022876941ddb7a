/*
 * Options for one pick: how many images to keep (default 1) and which callback receives them.
 */
package com.ixbelix.pat.ui.tool.image.select.service

import com.ixbelix.pat.ui.tool.image.select.domain.ImageSelectBean

class ImageUploadUBuilder {
    var selectCount: Int = 1
    var onUploadSuccessListener: ((List<ImageSelectBean>?) -> Unit)? = null
}
