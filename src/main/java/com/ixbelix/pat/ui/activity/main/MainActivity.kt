/*
 * Hosts the app's four main tabs and swaps their fragments through FragmentChangeManager by tab
 * index. onTabSelect handles every selection, both taps and changeTab calls. Tab 2 needs a
 * logged-in user; otherwise it opens login and reselects the tab once login returns. Each allowed
 * selection sets the status bar font and the tab bar colors. Back goes to the home screen instead
 * of closing the activity.
 */
package com.ixbelix.pat.ui.activity.main

import android.content.Intent
import androidx.fragment.app.Fragment
import com.flyco.tablayout.listener.OnTabSelectListener
import com.ixbelix.pat.R
import com.ixbelix.pat.databinding.ActivityMainBinding
import com.ixbelix.pat.router.ROUTER_LOGIN
import com.ixbelix.pat.router.startRouterResult
import com.ixbelix.pat.ui.base.BaseActivity
import com.ixbelix.pat.ui.cache.UserCache
import com.ixbelix.pat.ui.ext.tabData
import com.ixbelix.pat.ui.ext.toColor
import com.ixbelix.pat.ui.ext.toastMessageLong
import com.ixbelix.pat.ui.fragment.HomeFragment
import com.ixbelix.pat.ui.fragment.MineFragment
import com.ixbelix.pat.ui.fragment.PublishAddFragment
import com.ixbelix.pat.ui.fragment.WelfareFragment
import com.ixbelix.pat.ui.helper.AppUpdateHelper
import com.ixbelix.pat.ui.helper.LocationHelper
import com.ixbelix.pat.ui.utils.FragmentChangeManager
import com.ixbelix.pat.ui.utils.Utils

class MainActivity : BaseActivity<ActivityMainBinding>(), OnTabSelectListener {

    override fun initData() {

    }

    private var mFragmentChangeManager: FragmentChangeManager? = null   //Fragment切换管理类
    /**
     * This is restored to the tab bar when a tab 2 selection is refused, so the highlighted tab
     * matches the page actually shown.
     */
    private var lastPosition = 0    //记录上个点击的位置

    override fun initView() {
        Utils.invasionStatusBar(this)
        Utils.setDefaultStatusBarFont(this, false)
        LocationHelper.initLocation(this)
        AppUpdateHelper.initUpdate(this)

        vb.tabLayout.tabData {
            tab("首页", R.mipmap.home_sel, R.mipmap.home_nor)
            tab("福利", R.mipmap.welfare_sel, R.mipmap.welfare_nor)
            tab("随手拍", R.mipmap.public_sel, R.mipmap.public_nor)
            tab("我的", R.mipmap.me_sel, R.mipmap.me_nor)
        }

        vb.tabLayout.setOnTabSelectListener(this)
        // The list index is the position passed to setFragments, so this order must match the tabs
        // declared above.
        val mFragments = ArrayList<Fragment>().apply {
            add(HomeFragment())
            add(WelfareFragment())
            add(PublishAddFragment())
            add(MineFragment())
        }
        //初始化Fragment切换管理类
        mFragmentChangeManager = FragmentChangeManager(supportFragmentManager, com.ixbelix.pat.ui.R.id.frameLayout, mFragments)

        lastPosition = vb.tabLayout.currentTab
    }

    //禁止返回
    override fun onBackPressed() {
        // Launching the home screen puts the app in the background rather than finishing it, so
        // back never closes this activity.
        val intent = Intent()
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_HOME)
        startActivity(intent)
    }

    fun changeTab(position: Int){
        // onTabSelect is called directly after setting currentTab so that the login check,
        // fragment and colors follow the new position.
        vb.tabLayout.currentTab = position
        onTabSelect(position)
    }

    override fun onTabSelect(position: Int) {

        //校验登录
        if (position == 2 && !UserCache.isLogin()) {
            // After the login the tab is selected again, now past this check.
            startRouterResult(ROUTER_LOGIN) { _, _ -> changeTab(position) }
            toastMessageLong("请先登录...")
            vb.tabLayout.currentTab = lastPosition
            return
        }

        lastPosition = position
        //福利页修改StatusBar文字颜色
        Utils.setDefaultStatusBarFont(this, position > 1)

        mFragmentChangeManager?.setFragments(position)


        // Only tab 1 gets the dark bar, and every other tab restores the light colors, so leaving
        // tab 1 undoes its styling.
        if (position == 1) {
            vb.tabLayout.setUnderlineColor(toColor(R.color.welfare_black))
            vb.tabLayout.setBackgroundColor(toColor(com.ixbelix.pat.ui.R.color.black))
        } else {
            vb.tabLayout.setUnderlineColor(toColor(R.color.line))
            vb.tabLayout.setBackgroundColor(toColor(R.color.white))
        }
    }

    override fun onTabReselect(position: Int) {

    }


}
