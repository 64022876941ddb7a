/*
 * Shows a paged list of articles for one category, near the device's last known location.
 * RefreshHelper drives paging and pull-to-refresh and calls nearby for each load. nearby then
 * hands the result back through the helper's observer.
 */
package com.ixbelix.pat.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import com.ixbelix.pat.api.ArticleBean
import com.ixbelix.pat.api.getLoginApi
import com.ixbelix.pat.api.core.launchUI
import com.ixbelix.pat.api.core.toData
import com.ixbelix.pat.databinding.FragmentHomeArticleBinding
import com.ixbelix.pat.ui.adapter.ArticleAdapter
import com.ixbelix.pat.ui.base.BaseFragment
import com.ixbelix.pat.ui.helper.InjectBundle
import com.ixbelix.pat.ui.helper.LocationHelper
import com.ixbelix.pat.ui.helper.RefreshHelper

class HomeArticleFragment : BaseFragment<FragmentHomeArticleBinding>() {

    private val categoryId: Int by InjectBundle()

    private lateinit var mArticleAdapter: ArticleAdapter

    private lateinit var mRefreshHelper: RefreshHelper<ArticleBean>

    /**
     * Order matters here. mRefreshHelper must be assigned before the adapter's onRefresh hook or
     * the first load runs, because nearby reads mRefreshHelper.page, and reading a lateinit
     * property before assignment throws.
     */
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        mArticleAdapter = ArticleAdapter()

        vb.recyclerView.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )

        mRefreshHelper =
            RefreshHelper(vb.refreshLayout, vb.recyclerView, mArticleAdapter) { nearby() }
        mArticleAdapter.onRefresh = { mRefreshHelper.onRefresh() }

        mRefreshHelper.onRefresh()
    }

    fun nearby() {
        launchUI({
            // Latitude and longitude are sent as null while no location has been loaded yet.
            getLoginApi().nearby( categoryId,
                LocationHelper.aMapLocation?.latitude,
                LocationHelper.aMapLocation?.longitude,
                mRefreshHelper.page
            ).toData()
        }, mRefreshHelper.handApiObserver())
    }
}
