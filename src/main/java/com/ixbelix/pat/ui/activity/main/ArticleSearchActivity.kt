/*
 * Shows paged article search results in a list. RefreshHelper owns the refresh layout, list and
 * adapter, and calls search() whenever it needs a page. search() sends the search box text and the
 * helper's current page to the API. It hands the result to the helper's observer, which fills the
 * adapter.
 */
package com.ixbelix.pat.ui.activity.main

import androidx.recyclerview.widget.DividerItemDecoration
import com.ixbelix.pat.R
import com.ixbelix.pat.api.ArticleBean
import com.ixbelix.pat.api.getLoginApi
import com.ixbelix.pat.api.core.launchUI
import com.ixbelix.pat.api.core.toData
import com.ixbelix.pat.databinding.ActivityArticleSearchBinding
import com.ixbelix.pat.ui.adapter.ArticleAdapter
import com.ixbelix.pat.ui.base.BaseActivity
import com.ixbelix.pat.ui.ext.toColor
import com.ixbelix.pat.ui.helper.RefreshHelper
import com.yanzhenjie.sofia.Utils

class ArticleSearchActivity : BaseActivity<ActivityArticleSearchBinding>() {

    private lateinit var mArticleAdapter: ArticleAdapter
    private lateinit var mRefreshHelper: RefreshHelper<ArticleBean>

    override fun initView() {
        Utils.setStatusBarColor(this, toColor(R.color.main_color))
        mArticleAdapter = ArticleAdapter()
        vb.recyclerView.run {
            addItemDecoration(DividerItemDecoration(this@ArticleSearchActivity, DividerItemDecoration.VERTICAL))
        }
        // The trailing lambda is how the helper loads each page, and search reads
        // mRefreshHelper.page, so this field must be assigned before any load can start.
        mRefreshHelper = RefreshHelper<ArticleBean>(
            vb.refreshLayout,
            vb.recyclerView,
            mArticleAdapter
        ) { search() }
        mArticleAdapter.onRefresh = mRefreshHelper::onRefresh
        // This is called so the list content shows before any search has run.
        mRefreshHelper.mLoadService?.showSuccess()

        // The keyboard's search and clearing the box rerun the search from page 1.
        vb.svSearch.setSearchListener(mRefreshHelper::onRefresh)
        vb.svSearch.setClearListener(mRefreshHelper::onRefresh)
    }

    private fun search() {
        launchUI({
            // The query is read from the box on every call, so later pages use whatever text is in
            // the box at that moment.
            getLoginApi().search(vb.svSearch.getText(), mRefreshHelper.page).toData()
        }, mRefreshHelper.handApiObserver())
    }
}
