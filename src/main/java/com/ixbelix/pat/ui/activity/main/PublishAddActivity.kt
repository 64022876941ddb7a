/*
 * Collects a title, content, a chosen category, the device location and picked images, and uploads
 * them as one multipart form. initView registers the title, content and type views with
 * VariableViewUtils along with the publish button, sets up a 3-column image grid and starts
 * resolving the location. Tapping the type row fetches categories and opens a picker that stores
 * the choice in category. Tapping publish reads category and amapLocation, which these callbacks
 * fill in. It refuses to send until a location exists and at least one image is picked.
 */
package com.ixbelix.pat.ui.activity.main

import android.view.View

import com.alibaba.fastjson.JSONObject
import com.amap.api.location.AMapLocation
import com.lxj.xpopup.XPopup
import com.lxj.xpopupext.popup.CommonPickerPopup
import com.ixbelix.pat.R
import com.ixbelix.pat.api.CategoryBean
import com.ixbelix.pat.api.loginApi
import com.ixbelix.pat.api.core.launchUI
import com.ixbelix.pat.api.core.toData
import com.ixbelix.pat.databinding.ActivityPublishAddBinding
import com.ixbelix.pat.ui.adapter.UserImageAdapter
import com.ixbelix.pat.ui.api.ApiObserver
import com.ixbelix.pat.ui.base.BaseActivity
import com.ixbelix.pat.ui.ext.getValue
import com.ixbelix.pat.ui.ext.toastMessageLong
import com.ixbelix.pat.ui.helper.LocationHelper
import com.ixbelix.pat.ui.interceptor.ConvertInterceptor
import com.ixbelix.pat.ui.tool.image.select.getImageSelect
import com.ixbelix.pat.ui.utils.FullyGridLayoutManager
import com.ixbelix.pat.ui.utils.VariableViewUtils

import java.io.File

import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class PublishAddActivity : BaseActivity<ActivityPublishAddBinding>() {

    private lateinit var mUserImageAdapter: UserImageAdapter
    /**
     * Stays null until the user picks from the category popup; while null, no categoryId part is
     * sent.
     */
    private var category: CategoryBean? = null
    /**
     * Null until a location arrives from LocationHelper; the publish branch checks it before
     * building anything.
     */
    private var amapLocation: AMapLocation? = null

    override fun initView() {
        bindViewClick(vb.buttonPublish, vb.rlPublicType)

        VariableViewUtils(this).apply {
            addTextView(vb.etContent)
            addTextView(vb.etTitle)
            addTextView(vb.tvPublicType)
            addOnValidationResultListener(vb.buttonPublish)
            validator()
        }

        mUserImageAdapter = UserImageAdapter(defaultUpImage = R.mipmap.tianjiatupian, imageSelect = getImageSelect(this));
        vb.rvImage.layoutManager = FullyGridLayoutManager(this, 3);
        vb.rvImage.adapter = mUserImageAdapter
        // Starts the location lookup as soon as the screen is built; a publish tap retries it if
        // the result is still null.
        mapLocation()
    }

    private fun mapLocation() {
        // Reuses the location LocationHelper already holds; otherwise loads it asynchronously and
        // shows the address when it returns, with a null address leaving the text empty.
        if (LocationHelper.aMapLocation == null) {
            launchUI({
                amapLocation = LocationHelper.loadMapLocation(this@PublishAddActivity, false)
                vb.tvPublicLocation.text = amapLocation?.address
            }, ApiObserver())
        } else {
            amapLocation = LocationHelper.aMapLocation
            vb.tvPublicLocation.text = amapLocation?.address
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            vb.buttonPublish -> {
                // Each tap while the location is missing shows a toast and starts another lookup
                // instead of publishing.
                if (amapLocation == null) {
                    "定位中请稍后...".toastMessageLong()
                    mapLocation()
                    return
                }
                val list = mUserImageAdapter.getFiles()
                if (list.isEmpty()) {
                    "请选择图片".toastMessageLong()
                    return
                }
                launchUI({
                    val builder = MultipartBody.Builder()
                    val jsonObject = JSONObject()
                    // The JSONObject is used as a mutable map, so the same entries can be passed
                    // to ConvertInterceptor and then iterated into form parts.
                    val attributeMap: MutableMap<String, Any> = jsonObject
                    attributeMap["content"] = vb.etContent.getValue()
                    attributeMap["title"] = vb.etTitle.getValue()
                    category?.let { attributeMap["categoryId"] = it.id }
                    amapLocation?.let {
                        attributeMap["latitude"] = it.latitude
                        attributeMap["longitude"] = it.longitude
                        attributeMap["publishAddress"] = it.address
                        attributeMap["city"] = it.city
                        attributeMap["cityCode"] = it.cityCode
                        attributeMap["district"] = it.district
                        attributeMap["province"] = it.province
                        attributeMap["street"] = it.street
                    }
                    // Runs before the loop, so any entries it puts into jsonObject are sent as
                    // form fields too.
                    ConvertInterceptor.appendCommonParam(jsonObject)
                    for ((key, value) in attributeMap) {
                        // Every value is sent as its toString text; for example, a latitude of
                        // 39.9 becomes the field "39.9".
                        builder.addFormDataPart(key, value.toString())
                    }

                    list.forEachIndexed { _, item ->
                        // content:// URIs are uploaded from their resolved file path
                        val path = if (item.path.startsWith("content://")) {
                            item.getRealPath()
                        } else {
                            item.path
                        }
                        val file = File(path);
                        val body = file.asRequestBody()
                        // Every image goes under the same part name "files", so the request
                        // carries one repeated part per picked image, in list order.
                        builder.addFormDataPart(
                            "files", item.getFileName(), body
                        )
                    }

                    loginApi.upload(builder.build())
                }, ApiObserver(this))
            }
            vb.rlPublicType -> {
                launchUI({
                    // Fetches the category list and unwraps it with toData before the success
                    // callback receives it.
                    toData(loginApi.category())
                }, ApiObserver(onSuccess = {
                    it ?: return@ApiObserver
                    CommonPickerPopup(this).apply {
                        // Picker rows are the category names in list order, so the picker index i
                        // maps straight back to it[i].
                        setPickerData(
                            it.map { item ->
                                item.categoryName
                            }
                        )
                        // Preselects the second entry of the list.
                        setCurrentItem(1);
                        // Stores the chosen bean for the publish request. It also fills
                        // tvPublicType, one of the views registered with the validator.
                        setCommonPickerListener { i, _ ->
                            category = it[i]
                            vb.tvPublicType.text = category?.categoryName
                        }
                        // The popup is destroyed on dismiss, so each tap on the type row builds a
                        // new one with freshly fetched data.
                        XPopup.Builder(this@PublishAddActivity)
                            .isDestroyOnDismiss(true)
                            .asCustom(this)
                            .show()
                    }
                }))
            }
            else -> {

            }
        }
    }
}
