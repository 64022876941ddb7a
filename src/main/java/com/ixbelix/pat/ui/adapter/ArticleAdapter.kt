/*
 * Renders article list items, and for the list's owner also shows each item's review status and a
 * delete button. On each bind, the content text is first measured at full length, then clamped to
 * six lines if longer, with a toggle to expand it again. The toggle's state lives in a view tag,
 * so it is reset on every bind of a recycled row. The more and delete icons are registered with
 * the row position, and their clicks are dispatched in subOnClickAdapter. Each finished server
 * action calls onRefresh so the owner can reload the list.
 */
package com.ixbelix.pat.ui.adapter

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.ixbelix.pat.App
import com.ixbelix.pat.R
import com.ixbelix.pat.api.ArticleBean
import com.ixbelix.pat.api.getLoginApi
import com.ixbelix.pat.api.core.launchUI
import com.ixbelix.pat.api.core.toData
import com.ixbelix.pat.databinding.ItemArticleBinding
import com.ixbelix.pat.router.ROUTER_LOGIN
import com.ixbelix.pat.router.ROUTER_REPORT
import com.ixbelix.pat.router.startRouter
import com.ixbelix.pat.router.startRouterResult
import com.ixbelix.pat.ui.api.ApiObserver
import com.ixbelix.pat.ui.base.BaseActivity
import com.ixbelix.pat.ui.base.BaseRecyclerAdapter
import com.ixbelix.pat.ui.cache.UserCache
import com.ixbelix.pat.ui.dialog.BlackReportDialog
import com.ixbelix.pat.ui.dialog.LittleBlackHouseDialog
import com.ixbelix.pat.ui.dialog.showAlertDialog
import com.ixbelix.pat.ui.ext.format
import com.ixbelix.pat.ui.ext.toColor
import com.ixbelix.pat.ui.ext.toastMessageLong
import com.ixbelix.pat.ui.helper.AppConfigHelper
import com.ixbelix.pat.ui.helper.handleUrl
import com.ixbelix.pat.ui.utils.FullyGridLayoutManager
import com.ixbelix.pat.ui.utils.GlideUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import java.util.Date

/**
 * Content taller than this many lines starts collapsed and shows the expand toggle; at exactly
 * this many or fewer, the toggle stays hidden.
 */
private const val MAX_LINE_COUNT = 6
private const val ALL_TEXT = "全文"
private const val AWAY_TEXT = "收起"

/**
 * When isMy is true, rows show review status and delete instead of the more menu, which hides
 * share, report and restrict actions.
 */
class ArticleAdapter(private val isMy: Boolean = false) :
    BaseRecyclerAdapter<ItemArticleBinding, ArticleBean>() {

    override fun onBindViewHolder(vb: ItemArticleBinding, articleBean: ArticleBean, position: Int) {
        if (isMy) {
            vb.tvStatus.visibility = View.VISIBLE
            vb.ivDelete.visibility = View.VISIBLE
            vb.ivMore.visibility = View.GONE
            state(vb.tvStatus, articleBean.state)
        } else {
            vb.tvStatus.visibility = View.GONE
            vb.ivDelete.visibility = View.GONE
            vb.ivMore.visibility = View.VISIBLE
        }

        GlideUtils.intoCircle(vb.ivHead.context, articleBean.headUrl, vb.ivHead)
        vb.tvPhoneNum.text = articleBean.phoneNum
        vb.tvTitle.text = articleBean.title
        // Unlimited maxLines must be restored before measuring, because a recycled row may still
        // carry the six-line limit from a previous item, which would cap lineCount.
        vb.tvContent.maxLines = Int.MAX_VALUE
        vb.tvContent.typeface = App.iconFontTypeface
        vb.tvContent.movementMethod = LinkMovementMethod.getInstance()
        vb.tvContent.text = handleUrl(articleBean.content)
        vb.tvExpand.visibility = View.GONE
        // The tag keyed by R.id.tv_expand holds false while collapsed and true while expanded; the
        // click handler below reads it.
        vb.tvExpand.setTag(R.id.tv_expand, false)
        // lineCount is only valid after layout, so the check is posted; for example, 9 lines shows
        // the toggle and clamps to 6, while 6 lines leaves it hidden at full height.
        vb.tvContent.post {
            val lineCount = vb.tvContent.lineCount
            vb.tvExpand.visibility = if (lineCount <= MAX_LINE_COUNT) View.GONE else View.VISIBLE
            if (vb.tvExpand.visibility != View.GONE) {
                vb.tvExpand.text = ALL_TEXT
                vb.tvContent.maxLines = MAX_LINE_COUNT
            }
        }

        vb.tvAddress.text = articleBean.publishAddress
        vb.tvCreateTime.text =
            "${Date(articleBean.createTime).format("yyyy-MM-dd HH:mm:ss")} ${articleBean.readNum} 阅读"
        // The nested image adapter and its three-column layout manager are created once per row
        // view and reused on later binds, so only the data changes.
        var adapter = vb.rvImage.adapter as? ImagePreviewAdapter
        if (adapter == null) {
            adapter = ImagePreviewAdapter(vb.rvImage)
            adapter.rvImage.layoutManager = FullyGridLayoutManager(vb.rvImage.context, 3)
            adapter.rvImage.adapter = adapter
        }
        // The whole image list is replaced, so a full data-set change notification is used rather
        // than item ranges.
        adapter.datas = articleBean.images
        adapter.notifyDataSetChanged()
        vb.tvExpand.setOnClickListener {
            // A stored false means the text is currently collapsed, so this click expands it and
            // flips the tag to true; any other value collapses it.
            val isExpand = vb.tvExpand.getTag(R.id.tv_expand) == false
            if (isExpand) {
                vb.tvContent.maxLines = Int.MAX_VALUE
                vb.tvExpand.text = AWAY_TEXT
                vb.tvExpand.setTag(R.id.tv_expand, true)
            } else {
                vb.tvContent.maxLines = MAX_LINE_COUNT
                vb.tvExpand.text = ALL_TEXT
                vb.tvExpand.setTag(R.id.tv_expand, false)
            }
        }
        // Both icons are registered with this row's position, and their view ids are the ones
        // subOnClickAdapter dispatches on.
        setViewClick(position, vb.ivMore,vb.ivDelete)
    }

    /**
     * Maps 0, 1 and 2 to pending, approved and rejected styles; any other value leaves the text
     * and colors unchanged.
     */
    private fun state(tvStatus: TextView, state: Int) {
        when (state) {
            0 -> {
                tvStatus.setTextColor(toColor(R.color.text_color))
                tvStatus.setBackgroundResource(R.drawable.bg_stroke_black)
                tvStatus.text = "待审核"
            }
            1 -> {
                tvStatus.setTextColor(toColor(R.color.phone_num))
                tvStatus.setBackgroundResource(R.drawable.bg_stroke_phone_num)
                tvStatus.text = "审核通过"
            }
            2 -> {
                tvStatus.setTextColor(toColor(R.color.main_color))
                tvStatus.setBackgroundResource(R.drawable.bg_stroke_error)
                tvStatus.text = "审核失败"
            }
        }
    }

    override fun subOnClickAdapter(v: View, position: Int) {
        when (v.id) {
            R.id.iv_more -> {
                val actions = mutableListOf("分享", "举报与拉黑")
                // The third menu entry is added only for a logged-in user whose isAdmin equals 1,
                // so index 2 can only be chosen by such users.
                if (UserCache.isLogin() && UserCache.userInfoBean.isAdmin == 1) {
                    actions.add("小黑屋")
                }
                // The index passed to the callback is the entry's place in actions, which is why
                // the branches below follow the list order.
                XPopup.Builder(v.context)
                    .atView(v)
                    .asAttachList(actions.toTypedArray(), null) { index, _ ->
                        when (index) {
                            0 -> {
                                share(v)
                            }
                            1 -> {
                                blackReport(v, position)
                            }
                            2 -> {
                                littleBlackHouse(v, position)
                            }

                        }
                    }
                    .show()
            }
            R.id.iv_delete->{
                // Deletion needs a BaseActivity context for the dialog and coroutine; with any
                // other context the tap does nothing.
                val activity = v.context as? BaseActivity<*>
                if (activity != null) {
                    activity.showAlertDialog{
                        message(message = "确定删除帖子吗?删除之后无法恢复")
                        negativeButton{}
                        positiveButton{
                            // The item id is read when the user confirms, using the position
                            // captured at click time. The toast falls back to a fixed text when
                            // the response has no errorMsg.
                            activity.launchUI({ getLoginApi().myArticleDel(getItem(position).id) },
                                ApiObserver(activity, onSuccess = { bean ->
                                    toastMessageLong(bean?.errorMsg ?: "删除成功")
                                    onRefresh?.invoke()
                                }))
                        }
                    }
                }
            }
        }
    }

    /**
     * Set by the list's owner to reload data; while null, successful actions leave the list as it
     * is.
     */
    var onRefresh: (() -> Unit)? = null
    private fun littleBlackHouse(view: View, position: Int) {
        // The dialog passes back the chosen type, which is sent with the article id. The dialog
        // closes only after the request succeeds.
        LittleBlackHouseDialog(view.context) { dialog, type ->
            val activity = view.context as? BaseActivity<*>
            if (activity != null) {
                activity.launchUI({
                    getLoginApi().forbidden(
                        getItem(position).id,
                        type
                    ).toData()
                }, ApiObserver(view.context, onSuccess = {
                    onRefresh?.invoke()
                    dialog.dismiss()
                }))
            }
        }.show()
    }

    private fun share(v: View) {
        val activity =
            v.context as? BaseActivity<*> ?: return
        // The share config is loaded asynchronously. If it comes back null, no share panel opens
        // and the user gets no feedback.
        AppConfigHelper.loadAppConfig(activity) {
            if (it != null) {
                val web = UMWeb(it.shareInfo.url)
                web.title = it.shareInfo.title//标题
                web.setThumb(UMImage(v.context, R.mipmap.logo)) //缩略图
                web.description = it.shareInfo.content//描述
                ShareAction(activity)
                    .withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .open()
            }
        }
    }

    private fun blackReport(view: View, position: Int) {
        view.context?.also {
            // A user who is not logged in gets a toast and is routed to login instead of seeing
            // the dialog.
            if (UserCache.isLogin()) {
                // The first callback blacklists the article's author by uid. The second opens the
                // report screen for this article.
                BlackReportDialog(view.context, { dialog ->
                    val activity = view.context as? BaseActivity<*>
                    if (activity != null) {
                        activity.launchUI({
                            getLoginApi().blacklistAdd(
                                getItem(position).uid
                            ).toData()
                        }, ApiObserver(view.context, onSuccess = {
                            onRefresh?.invoke()
                            dialog.dismiss()
                        }))
                    }
                }) { dialog ->
                    view.context?.startRouterResult(
                        ROUTER_REPORT,
                        {
                            // The report screen receives the article id, not the author uid used
                            // by the blacklist call.
                            it.putExtra("infoId", getItem(position).id)
                        }
                    ) { _, _ ->
                        onRefresh?.invoke()
                        // The dialog closes only when the report screen returns a result, after
                        // the refresh has been requested.
                        dialog.dismiss()
                    }
                }.show()
            } else {
                toastMessageLong("请先登录")
                it.startRouter(ROUTER_LOGIN)
            }
        }
    }
}
