/*
 * Lists articles fetched through the login API's myArticle call; RefreshHelper drives loading and
 * paging and feeds results into the adapter.
 */
package com.ixbelix.pat.ui.activity.main

import androidx.recyclerview.widget.DividerItemDecoration
import com.ixbelix.pat.api.ArticleBean
import com.ixbelix.pat.api.getLoginApi
import com.ixbelix.pat.api.core.launchUI
import com.ixbelix.pat.api.core.toData
import com.ixbelix.pat.databinding.ActivityMyPublishBinding
import com.ixbelix.pat.ui.adapter.ArticleAdapter
import com.ixbelix.pat.ui.base.BaseActivity
import com.ixbelix.pat.ui.helper.RefreshHelper

/**
 * @desc 我的发布页
 */
class MyPublishActivity : BaseActivity<ActivityMyPublishBinding>() {
    private lateinit var mArticleAdapter: ArticleAdapter
    private lateinit var mRefreshHelper: RefreshHelper<ArticleBean>

    override fun initView() {
        mArticleAdapter = ArticleAdapter(true)
        vb.recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // The helper calls myArticle whenever it needs data, and myArticle reads
        // mRefreshHelper.page, so this assignment must come before any load.
        mRefreshHelper = RefreshHelper(
            vb.refreshLayout,
            vb.recyclerView,
            mArticleAdapter,
            refreshFun = ::myArticle
        )
        // Refresh requests from the adapter go through the helper.
        mArticleAdapter.onRefresh = mRefreshHelper::onRefresh
        // Runs the first load only after the helper and adapter are both wired.
        mRefreshHelper.onRefresh()
    }

    fun myArticle() {
        launchUI({
            // The helper supplies the page to fetch and receives the result through its observer.
            getLoginApi().myArticle(mRefreshHelper.page).toData()
        }, mRefreshHelper.handApiObserver())
    }
}
