/*
 * Shows a refreshable list of welfare entries fetched from the login API, each drawn with a layout
 * picked by its type. initView builds the adapter, hands the refresh layout, list and adapter to
 * RefreshHelper with welfare as the refresh function, then starts a load. welfare flattens the
 * grouped API result into single items that carry their group's type and image size, and renews
 * the adapter's currentVersion. The adapter inflates one of four item bindings, or an empty one,
 * per type, and a tap on a row shows a confirmation dialog before opening that item's link in a
 * browser.
 */
package com.ixbelix.pat.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.ixbelix.pat.api.WelfareItemBean
import com.ixbelix.pat.api.core.launchUI
import com.ixbelix.pat.api.core.toData
import com.ixbelix.pat.api.getLoginApi
import com.ixbelix.pat.common.WELFARE_TYPE_A
import com.ixbelix.pat.common.WELFARE_TYPE_B
import com.ixbelix.pat.common.WELFARE_TYPE_C
import com.ixbelix.pat.common.WELFARE_TYPE_D
import com.ixbelix.pat.databinding.FragmentWelfareBinding
import com.ixbelix.pat.databinding.ItemEmptyBinding
import com.ixbelix.pat.databinding.ItemWelfareTypeABinding
import com.ixbelix.pat.databinding.ItemWelfareTypeBBinding
import com.ixbelix.pat.databinding.ItemWelfareTypeCBinding
import com.ixbelix.pat.databinding.ItemWelfareTypeDBinding
import com.ixbelix.pat.ui.base.BaseActivity
import com.ixbelix.pat.ui.base.BaseFragment
import com.ixbelix.pat.ui.base.BaseRecyclerAdapter
import com.ixbelix.pat.ui.base.BaseViewHolder
import com.ixbelix.pat.ui.dialog.showAlertDialog
import com.ixbelix.pat.ui.ext.getDp
import com.ixbelix.pat.ui.ext.getLayoutInflate
import com.ixbelix.pat.ui.helper.RefreshHelper

class WelfareFragment : BaseFragment<FragmentWelfareBinding>() {

    private lateinit var mRefreshHelper: RefreshHelper<WelfareItemBean>

    private lateinit var mWelfareAdapter: WelfareAdapter

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        mWelfareAdapter = WelfareAdapter()
        vb.refreshLayout.apply {
            // Load-more is off because welfare fetches the whole list in one call, with no page
            // argument.
            setEnableLoadMore(false)
        }
        // welfare is passed as the refresh function, and its result later goes to the observer
        // this helper supplies.
        mRefreshHelper = RefreshHelper(vb.refreshLayout, vb.rvWelfare, mWelfareAdapter, refreshFun = this::welfare)
        // Must follow the assignment above, since welfare reads the lateinit mRefreshHelper to get
        // its observer.
        mRefreshHelper.onRefresh()
    }

    private fun welfare() {
        launchUI({
            // Groups are flattened in order, so groups of 2 and 3 items become one list of 5, and
            // the first group's items come first.
            getLoginApi().welfare()
                .toData()
                ?.asSequence()
                ?.onEach { welfareTypeBean ->
                    welfareTypeBean.items.forEach {
                        // Each item gets its group's type and image size because the adapter binds
                        // items alone. getItemViewType reads type, and the ratio in
                        // onBindViewHolder reads the size.
                        it.type = welfareTypeBean.type
                        it.imgWidth = welfareTypeBean.imgWidth
                        it.imgHeight = welfareTypeBean.imgHeight
                    }
                }
                ?.flatMap { it.items }
                ?.toMutableList().apply {
                    // apply is not null-safe here, so a new version is set even when toData yields
                    // null. Each load's timestamp differs from the last, so Glide's earlier cache
                    // keys no longer match.
                    mWelfareAdapter.currentVersion = System.currentTimeMillis().toString()
                }
        }, mRefreshHelper.handApiObserver())
    }

    class WelfareAdapter : BaseRecyclerAdapter<ViewBinding, WelfareItemBean>() {

        // Used as the Glide signature so images are fetched again after each load
        var currentVersion = ""

        override fun getItemViewType(position: Int): Int {
            return getItem(position).type
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ViewBinding> {
            // Any type other than the four constants gets ItemEmptyBinding, which binds no data
            // but still gets the row click.
            return when (viewType) {
                WELFARE_TYPE_A -> BaseViewHolder(ItemWelfareTypeABinding.inflate(parent.context.getLayoutInflate(), parent, false))
                WELFARE_TYPE_B -> BaseViewHolder(ItemWelfareTypeBBinding.inflate(parent.context.getLayoutInflate(), parent, false))
                WELFARE_TYPE_C -> BaseViewHolder(ItemWelfareTypeCBinding.inflate(parent.context.getLayoutInflate(), parent, false))
                WELFARE_TYPE_D -> BaseViewHolder(ItemWelfareTypeDBinding.inflate(parent.context.getLayoutInflate(), parent, false))
                else -> BaseViewHolder(ItemEmptyBinding.inflate(parent.context.getLayoutInflate(), parent, false))
            }
        }

        override fun onBindViewHolder(vb: ViewBinding, bean: WelfareItemBean, position: Int) {
            // Radius in pixels for type A's top corners.
            val r = 15.getDp()
            // Types A, B and D set a ratio of "w,imgWidth:imgHeight", so the width follows the
            // height. For example, an item with 16 and 9 gets "w,16:9". Type C keeps its layout's
            // own size.
            when (vb) {
                is ItemWelfareTypeABinding -> {
                    (vb.ivImage.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = "w,${bean.imgWidth}:${bean.imgHeight}"
                    // Only the top two corners are rounded here, with bottom radii 0. CenterCrop
                    // runs before rounding, so the corners are cut from the cropped image.
                    Glide.with(vb.ivImage.context)
                        .load(bean.imgUrl)
                        .apply(
                            RequestOptions().transform(CenterCrop(), GranularRoundedCorners(r.toFloat(), r.toFloat(), 0f, 0f))
                        )
                        .signature(ObjectKey(currentVersion))
                        .into(vb.ivImage)
                    vb.tvInfoTitle.text = bean.infoTitle
                    vb.tvInfoDesc.text = bean.infoDesc
                }
                is ItemWelfareTypeBBinding -> {
                    (vb.ivImage.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = "w,${bean.imgWidth}:${bean.imgHeight}"
                    Glide.with(vb.ivImage.context)
                        .load(bean.imgUrl)
                        .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(15.getDp())))
                        .signature(ObjectKey(currentVersion))
                        .into(vb.ivImage)
                    vb.tvInfoTitle.text = bean.infoTitle
                    vb.tvInfoDesc.text = bean.infoDesc
                }
                is ItemWelfareTypeCBinding -> {
                    Glide.with(vb.ivImage.context)
                        .load(bean.imgUrl)
                        .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(10.getDp())))
                        .signature(ObjectKey(currentVersion))
                        .into(vb.ivImage)
                    vb.tvInfoTitle.text = bean.infoTitle
                    vb.tvInfoDesc.text = bean.infoDesc
                    // Type C's buttonGet reports the same position as the row, so both lead to the
                    // same dialog.
                    setViewClick(position, vb.buttonGet)
                }
                is ItemWelfareTypeDBinding -> {
                    (vb.ivImage.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = "w,${bean.imgWidth}:${bean.imgHeight}"
                    Glide.with(vb.ivImage.context)
                        .load(bean.imgUrl)
                        .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(15.getDp())))
                        .signature(ObjectKey(currentVersion))
                        .into(vb.ivImage)
                    vb.tvInfoTitle.text = bean.infoTitle
                    vb.tvInfoDesc.text = bean.infoDesc
                }
            }
            // Every binding, the empty one included, makes its whole row clickable, and a tap
            // reaches subOnClickAdapter.
            setViewClick(position, vb.root)
        }

        /**
         * Nothing happens unless the view's context is a BaseActivity. The outer runCatching
         * swallows failures while the dialog is built.
         */
        override fun subOnClickAdapter(v: View, position: Int) {
            runCatching {
                val context = v.context
                if (context is BaseActivity<*>) {
                    context.showAlertDialog {
                        message(message = "该操作需要跳转浏览器，是否跳转？")
                        // An empty lambda, so declining runs no action of its own.
                        negativeButton { }
                        positiveButton {
                            // The button runs after runCatching above has returned, so it catches
                            // its own failure.
                            runCatching {
                                v.context.startActivity(Intent().apply {
                                    action = Intent.ACTION_VIEW
                                    // getItem(position) is read when the button is pressed, not
                                    // when the row was tapped, so it uses the list as it stands at
                                    // that moment.
                                    data = Uri.parse(getItem(position).infoUrl)
                                })
                            }
                        }
                    }
                }
            }
        }
    }
}
