/*
 * Builds and submits a post made of a title, content, a picked category, the current location and
 * selected images as one multipart form upload. initView ties the three text views to the publish
 * button through VariableViewUtils and sets up a three-column image grid. initData subscribes to
 * location updates, which keep amapLocation current. Publishing checks login, VIP identity,
 * location and images in that order, sends everything in one upload, then clears the form and
 * routes to the user's publish list.
 */
package com.ixbelix.pat.ui.fragment

import android.content.Context
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.MimeTypeMap
import com.alibaba.fastjson.JSONObject
import com.lxj.xpopup.XPopup
import com.lxj.xpopupext.popup.CommonPickerPopup
import com.ixbelix.pat.R
import com.ixbelix.pat.api.CategoryBean
import com.ixbelix.pat.api.core.launchUI
import com.ixbelix.pat.api.core.toData
import com.ixbelix.pat.api.getLoginApi
import com.ixbelix.pat.databinding.FragmentPublishAddBinding
import com.ixbelix.pat.router.ROUTER_LOGIN
import com.ixbelix.pat.router.ROUTER_MY_PUBLISH
import com.ixbelix.pat.router.ROUTER_VIP_OPEN
import com.ixbelix.pat.router.startRouter
import com.ixbelix.pat.ui.adapter.UserImageAdapter
import com.ixbelix.pat.ui.api.ApiObserver
import com.ixbelix.pat.ui.base.BaseActivity
import com.ixbelix.pat.ui.base.BaseFragment
import com.ixbelix.pat.ui.cache.UserCache
import com.ixbelix.pat.ui.ext.getValue
import com.ixbelix.pat.ui.ext.toastMessageLong
import com.ixbelix.pat.ui.helper.LocationHelper
import com.ixbelix.pat.ui.interceptor.ConvertInterceptor
import com.ixbelix.pat.ui.tool.image.select.getImageSelect
import com.ixbelix.pat.ui.utils.FullyGridLayoutManager
import com.ixbelix.pat.ui.utils.VariableViewUtils
import kotlinx.coroutines.delay
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.InputStream
import java.util.Locale

class PublishAddFragment : BaseFragment<FragmentPublishAddBinding>() {

    /**
     * Holds the chosen images; getFiles supplies the list that publishing turns into file parts.
     */
    private lateinit var mUserImageAdapter: UserImageAdapter

    /**
     * Latest location from LocationHelper; it stays null until the first update, and publishing is
     * refused while it is null.
     */
    private var amapLocation: Location? = null

    /**
     * Set only by the category picker and cleared after a successful publish; its id becomes the
     * categoryId field.
     */
    private var category: CategoryBean? = null
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        bindViewClick(vb.buttonPublish, vb.rlPublicType, vb.rlPublicLocation)
        val variableViewUtils = VariableViewUtils(this)
        variableViewUtils.addTextView(vb.etContent)
        variableViewUtils.addTextView(vb.etTitle)
        variableViewUtils.addTextView(vb.tvPublicType)
        variableViewUtils.addOnValidationResultListener(vb.buttonPublish)
        variableViewUtils.validator()

        mUserImageAdapter = UserImageAdapter(defaultUpImage = R.mipmap.tianjiatupian, imageSelect = getImageSelect(this))
        // Three columns per row in the image grid.
        vb.rvImage.layoutManager = FullyGridLayoutManager(requireContext(), 3)
        vb.rvImage.adapter = mUserImageAdapter

    }

    override fun initData(rootView: View, savedInstanceState: Bundle?) {
        (context as? BaseActivity<*>)?.let {
            // Location updates are only observed when the host is a BaseActivity; under any other
            // host amapLocation stays null and publishing stops at the location check.
            LocationHelper.observeLocation(it, this, this::changeLocation)
        }
    }

    /**
     * Set by tapping the location row so that the next location delivered produces a one-time
     * success toast.
     */
    private var clickLocation = false

    /**
     * Always stores the new location, but toasts only while the fragment is visible and
     * clickLocation is set; the flag is cleared so the toast is not repeated.
     */
    fun changeLocation(aMapLocation: Location) {
        if (!isHidden) {
            if(clickLocation) {
                clickLocation = false
                "定位成功".toastMessageLong()
            }
        }
        amapLocation = aMapLocation

    }


    override fun onClick(v: View) {
        when (v) {
            vb.buttonPublish -> {
                // 检查参数
                if (!UserCache.isLogin()) {
                    "请先登录...".toastMessageLong()
                    context?.startRouter(ROUTER_LOGIN)
                    return
                }
                // An identity of zero or less counts as non-VIP and sends the user to the VIP page
                // instead of uploading.
                if (UserCache.userInfoBean.identity <= 0) {
                    "提交需要开通VIP".toastMessageLong()
                    context?.startRouter(ROUTER_VIP_OPEN)
                    return
                }
                if (amapLocation == null) {
                    "定位中请稍后...".toastMessageLong()
                    return
                }

                val files = mUserImageAdapter.getFiles()
                if(files.isEmpty()){
                    "请选择图片".toastMessageLong()
                    return
                }

                // The block runs the upload, and the ApiObserver callback that follows only does
                // the reset and navigation.
                launchUI({
                    // 创建对应的RequestBody
                    val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                    val jsonObject = JSONObject()
                    jsonObject["content"] = vb.etContent.getValue()
                    jsonObject["title"] = vb.etTitle.getValue()
                    jsonObject["categoryId"] = category?.id
                    amapLocation?.let {
                        jsonObject["latitude"] = it.latitude
                        jsonObject["longitude"] = it.longitude
                    }
                    // Common parameters are merged into the same JSON object, so they are sent as
                    // ordinary form fields beside the post data.
                    ConvertInterceptor.appendCommonParam(jsonObject)
                    // Every JSON entry becomes a text part through toString, so numbers such as
                    // latitude are sent as their decimal text.
                    for ((key, value) in jsonObject.entries) {
                        builder.addFormDataPart(key, value.toString())
                    }
                    files.forEach { file ->
                        val mediaType: MediaType? = getMimeTypeFromMediaContentUri(requireContext(),file.path).toMediaType()
                        // Content URIs are read fully into memory; plain paths are streamed from
                        // the File. If the stream cannot be opened, requestBody is null and that
                        // image is skipped.
                        val requestBody = if (file.path.startsWith("content://")) {
                            // 如果 filePath 是一个 content URI
                            // 使用 ContentResolver 打开文件的输入流
                            val inputStream: InputStream? = requireContext().getContentResolver().openInputStream(Uri.parse(file.path))
                            // 将 InputStream 转化为 RequestBody
                            inputStream?.use { input ->
                                val data = input.readBytes() // 将 InputStream 转化为 byte[]
                                data.toRequestBody(mediaType)
                            }
                        } else {
                            // 如果 filePath 是一个本地文件路径
                            File(file.path).asRequestBody(mediaType)
                        }
                        if(requestBody != null) {
                            // All images share the form field name "files", one part per image, in
                            // adapter order.
                            builder.addFormDataPart("files", file.getFileName(), requestBody)
                        }
                    }


                    "提交中,请耐心等待".toastMessageLong()
                    getLoginApi().upload(builder.build()).toData()
                    // Waits one second after the upload returns before the success callback runs.
                    delay(1000)
                }, ApiObserver(requireContext(), null, false) {
                    "提交成功".toastMessageLong()
                    vb.etTitle.setText("")
                    vb.etContent.setText("")
                    vb.tvPublicType.text = ""
                    category = null
                    // Empties the image list and refreshes the grid so the picker starts again
                    // from only its add tile.
                    mUserImageAdapter.setDatas(ArrayList())
                    mUserImageAdapter.newDatas(mUserImageAdapter.getDatas())
                    mUserImageAdapter.notifyDataSetChanged()
                    context?.startRouter(ROUTER_MY_PUBLISH)
                })
            }

            vb.rlPublicType -> {
                // Categories are fetched again on every tap, not cached.
                launchUI({
                    getLoginApi().category().toData()
                }, ApiObserver {
                    it?.let { listData: List<CategoryBean> ->
                        val commonPickerPopup = CommonPickerPopup(requireContext())
                        commonPickerPopup.setPickerData(listData.map { it.categoryName })
                        // Preselects the second entry of the picker.
                        commonPickerPopup.setCurrentItem(1)
                        // level indexes listData directly; this works because the picker names
                        // were mapped from the same list in the same order.
                        commonPickerPopup.setCommonPickerListener { level, pickerValue ->
                            category = listData[level]
                            vb.tvPublicType.text = category?.categoryName
                        }
                        XPopup.Builder(requireContext())
                            .isDestroyOnDismiss(true)
                            .asCustom(commonPickerPopup)
                            .show()
                    }
                })
            }
            vb.rlPublicLocation -> {
                clickLocation = true
                // With a location already known, the toast is shown at once; otherwise it waits
                // for the next update.
                amapLocation?.let(::changeLocation)
            }
        }
    }

    /**
     * 获取文件 url 对于的 MimeType
     */
    private fun getMimeTypeFromMediaContentUri(context: Context, uri: String): String {
        // For example, "/sdcard/a.PNG" gives the extension "PNG", which is lowercased to "png" and
        // looked up as image/png. A content URI asks the ContentResolver instead.
        val mimeType: String? =
            if (uri.startsWith("content://")) {
                context.contentResolver.getType(Uri.parse(uri))
            } else {
                val extension = MimeTypeMap.getFileExtensionFromUrl(uri)
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.getDefault()))
            }
        // An unknown extension or an unresolvable URI yields null or empty, which is reported as
        // image/jpeg.
        if (TextUtils.isEmpty(mimeType)) {
            return "image/jpeg"
        }
        return mimeType!!
    }

}
