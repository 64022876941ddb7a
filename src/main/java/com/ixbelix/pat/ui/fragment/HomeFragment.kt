/*
 * Hosts the home screen: a search bar plus one tab and ViewPager2 page per article category. On
 * start it either loads the categories or, when the "key_dwbsq" flag is set, shows an error page
 * with the location-permission message. Retrying from that page calls category, which clears the
 * flag and loads. A load first refreshes the cached user info and the location, then builds the
 * tabs and pages from the returned list.
 */
package com.ixbelix.pat.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.kingja.loadsir.core.LoadService
import com.ixbelix.pat.R
import com.ixbelix.pat.api.getLoginApi
import com.ixbelix.pat.api.core.launchUI
import com.ixbelix.pat.api.core.toData
import com.ixbelix.pat.databinding.FragmentHomeBinding
import com.ixbelix.pat.router.ROUTER_ARTICLE_SEARCH
import com.ixbelix.pat.router.startRouter
import com.ixbelix.pat.ui.api.ApiObserver
import com.ixbelix.pat.ui.base.BaseActivity
import com.ixbelix.pat.ui.base.BaseFragment
import com.ixbelix.pat.ui.cache.UserCache
import com.ixbelix.pat.ui.ext.showLoadingCallback
import com.ixbelix.pat.ui.ext.tabData
import com.ixbelix.pat.ui.helper.LocationHelper
import com.ixbelix.pat.ui.helper.loadsir.ErrorCallback
import com.ixbelix.pat.ui.helper.loadsir.LoadSirHelper
import com.ixbelix.pat.ui.utils.SPUtils

class HomeFragment : BaseFragment<FragmentHomeBinding>() {

    private lateinit var rootLoadService: LoadService<*>

    override fun initView(
        rootView: View,
        savedInstanceState: Bundle?
    ) {
        bindViewClick(
            vb.tvSearchBar,
        )

        // The retry callback passes false, so a retried load calls LocationHelper.loadMapLocation
        // with init false instead of the default true.
        rootLoadService = LoadSirHelper.register(vb.rootView) { category(false) }
        // mView now refers to the LoadSir wrapper around vb.rootView rather than to the bare view.
        mView = rootLoadService.loadLayout
        showLoadingCallback(rootLoadService)

        if (!SPUtils.getBoolean("key_dwbsq", false)) {
            category()
        } else {
            rootLoadService.setCallBack(ErrorCallback::class.java) { _, view ->
                val tvText: TextView = view.findViewById(R.id.tv_text)
                tvText.text = LocationHelper.PERMISSION_DENIED_MESSAGE
            }
            rootLoadService.showCallback(ErrorCallback::class.java)
        }
    }

    override fun onClick(v: View) {
        when (v) {
            vb.tvSearchBar -> v.context?.startRouter(ROUTER_ARTICLE_SEARCH)
        }
    }

    /**
     * 首页-专栏
     */
    private fun category(init: Boolean = true) {
        // Clearing the flag first means a later start of this screen loads the categories instead
        // of showing the error page, unless the flag is set again.
        SPUtils.remove("key_dwbsq")
        val activity = context as? BaseActivity<*>
        // Nothing loads when the context is not a BaseActivity, so the loading callback stays on
        // screen.
        if (activity != null) {
            activity.launchUI(
                {
                    if (UserCache.isLogin()) {
                        val bean = getLoginApi().userInfo().toData()
                        if (bean != null) {
                            // The newly fetched bean replaces the cached one, so the cached
                            // trackId is copied onto it first to keep that value.
                            bean.trackId = UserCache.userInfoBean.trackId
                            UserCache.saveUserInfoBean(bean)
                        }
                    }

                    if (LocationHelper.aMapLocation == null) {
                        LocationHelper.loadMapLocation(activity, init)
                    }

                    getLoginApi().category().toData()
                },
                ApiObserver(loadService = rootLoadService) {
                    if (it != null) {
                        vb.tabLayout.tabMode =
                            if (it.size <= 5) TabLayout.MODE_FIXED else TabLayout.MODE_SCROLLABLE
                        it.forEach { data ->
                            vb.tabLayout.tabData { tabs.add(data.categoryName) }
                        }

                        vb.viewPager.offscreenPageLimit = 1
                        vb.viewPager.adapter = HomeArticleAdapter(this@HomeFragment, it)

                        // 关联TabLayout和ViewPager2
                        TabLayoutMediator(
                            vb.tabLayout,
                            vb.viewPager
                        ) { tab, position -> tab.text = it[position].categoryName }.attach()
                    }
                }
            )
        }
    }
}
