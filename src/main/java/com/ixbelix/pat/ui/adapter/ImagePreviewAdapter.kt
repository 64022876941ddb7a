/*
 * Shows article images as thumbnails in a RecyclerView and opens a full-screen XPopup image viewer
 * when one is tapped. The viewer pages through the large URLs of every item and keeps its source
 * view in step with the matching list cell. A long press decodes the image for QR codes and offers
 * a bottom menu to save it or, when codes were found, to open one. Saving may first show a storage
 * explanation dialog, gated by a SharedPreferences flag, before requesting permission. Opening a
 * code hands its text to a browsable VIEW intent.
 */
package com.ixbelix.pat.ui.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.huawei.hms.ml.scan.HmsScan
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.XPermission
import com.lxj.xpopup.util.XPopupUtils
import com.ixbelix.pat.api.ArticleImageBean
import com.ixbelix.pat.databinding.ItemArticleImageBinding
import com.ixbelix.pat.ui.R
import com.ixbelix.pat.ui.base.BaseActivity
import com.ixbelix.pat.ui.base.BaseRecyclerAdapter
import com.ixbelix.pat.ui.dialog.showAlertDialog
import com.ixbelix.pat.ui.helper.decodeWithBitmap
import com.ixbelix.pat.ui.helper.mSmartGlideImageLoader
import com.ixbelix.pat.ui.utils.GlideUtils
import com.ixbelix.pat.ui.utils.Logger
import com.ixbelix.pat.ui.utils.SPUtils

/**
 * rvImage must be the RecyclerView this adapter is attached to, because the viewer looks up
 * on-screen cells in it by adapter position.
 */
class ImagePreviewAdapter(var rvImage: RecyclerView) :
    BaseRecyclerAdapter<ItemArticleImageBinding, ArticleImageBean>() {
    override fun onBindViewHolder(
        vb: ItemArticleImageBinding,
        bean: ArticleImageBean,
        position: Int
    ) {
        // The cell loads infoUrl, while the viewer opened on tap loads largeUrl for the same item.
        GlideUtils.intoView(vb.ivImage.context, bean.infoUrl, vb.ivImage)
        setViewClick(position, vb.ivImage)
    }

    override fun subOnClickAdapter(v: View, position: Int) {
        // The list is built from datas in order, so viewer page indexes equal adapter positions.
        // That is what lets the callbacks below reuse a page index as a RecyclerView position.
        val list = datas.map { it.largeUrl }
        XPopup.Builder(v.context)
            .asImageViewer(
                v as ImageView,
                position,
                list,
                false,
                false,
                -1,
                -1,
                -1,
                false,
                Color.rgb(32, 36, 46),
                { popupView, position ->
                    rvImage.layoutManager?.findViewByPosition(position)?.findViewById<ImageView>(R.id.iv_image)
                        ?.let { popupView.updateSrcView(it) }
                }
                ,
                mSmartGlideImageLoader
            ) { popupView, position ->
                // Long press: offer saving, plus QR scanning when the image contains a code
                list[position].let { url ->
                    popupView.context.let { context ->
                        if (context is BaseActivity<*>) {
                            // The image at this URL is decoded before the menu is built, so the
                            // menu only appears once decoding calls back.
                            context.decodeWithBitmap(url) {
                                // Index 0 is always the save entry and index 1 the scan entry. The
                                // scan entry is added only when decoding returned at least one
                                // code.
                                mutableListOf("保存图片").also { items ->
                                    if (!it.isNullOrEmpty()) {
                                        items.add("识别二维码")
                                    }
                                }
                                    .let {
                                        // The inner lambda shadows the decode result, so `it` here
                                        // is the list of menu labels.
                                        XPopup.Builder(popupView.context)
                                            .isDestroyOnDismiss(true)
                                            .asBottomList(
                                                null, it.toTypedArray()
                                            ) { index, _ ->
                                                when (index) {
                                                    0 -> save(popupView.context, url)
                                                    // This calls the private overload below, which
                                                    // decodes the image again rather than reusing the
                                                    // earlier result.
                                                    1 -> decodeWithBitmap(popupView.context, url)
                                                    else -> {}
                                                }
                                            }.show()
                                    }
                            }
                        }
                    }
                }
            }.show()

    }

    private fun decodeWithBitmap(context: Context, url: String) {
        if (context is BaseActivity<*>) {
            // Every decoded result is logged as JSON before being handled. A null or empty result
            // does nothing further.
            context.decodeWithBitmap(url) {
                it?.onEach { scan -> Logger.e(JSON.toJSONString(scan)) }
                if (!it.isNullOrEmpty()) {
                    when (it.size) {
                        // With exactly one code, it is opened directly; with two or more, the user
                        // picks one from a list.
                        1 -> {
                            handleQrcode(context, it[0].originalValue)
                        }
                        else -> {
                            showQrcodeSelect(context, it)
                        }
                    }
                }
            }
        }
    }

    private fun handleQrcode(context: Context, content: String) {
        // runCatching swallows any failure from startActivity, such as content that no installed
        // activity can handle, so a bad code is silently ignored.
        runCatching {
            // Clearing the component and selector, together with the BROWSABLE category, keeps the
            // intent from naming an explicit target. It only resolves to handlers for the parsed
            // URI.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(content))
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .setComponent(null)
                    .apply { selector = null }
            )
        }
    }

    private fun showQrcodeSelect(context: Context, hmsScans: Array<HmsScan>) {
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .asCenterList(
                "识别到多个二维码",
                hmsScans.map { it.originalValue }.toTypedArray()
            ) { index, data ->
                handleQrcode(context, hmsScans[index].originalValue)
            }.show()
    }

    private fun save(context: Context, url: String) {
        // When the flag is unset, the explanation dialog is shown first. The flag is set only when
        // the positive button is tapped, so declining brings the dialog back on the next save. If
        // the context is not a BaseActivity, nothing happens at all.
        if (!SPUtils.getBoolean("KEY_ARTICLE_SAVE", false)) {
            if (context is BaseActivity<*>) {
                context.showAlertDialog {
                    title("存储权限使用说明")
                    message("存储用于保存当前图片到相册")
                    negativeButton("不申请") {}
                    positiveButton("去申请") {
                        SPUtils.put("KEY_ARTICLE_SAVE", true)
                        XPermission.create(context, "STORAGE")
                            .callback(object : XPermission.SimpleCallback {
                                override fun onGranted() {
                                    XPopupUtils.saveBmpToAlbum(context, mSmartGlideImageLoader, url)
                                }

                                // A denied permission ends the save with no feedback.
                                override fun onDenied() {}
                            }).request()
                    }
                }
            }


        } else {
            // Once the flag is set, later saves skip the dialog and go straight to the permission
            // request.
            XPermission.create(context, "STORAGE")
                .callback(object : XPermission.SimpleCallback {
                    override fun onGranted() {
                        XPopupUtils.saveBmpToAlbum(context, mSmartGlideImageLoader, url)
                    }

                    override fun onDenied() {}
                }).request()
        }

    }
}
