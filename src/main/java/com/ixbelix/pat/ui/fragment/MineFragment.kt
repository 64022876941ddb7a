/*
 * Shows the signed-in user's profile on a tab page and routes taps on its rows to other screens.
 * initView registers the clickable views with bindViewClick, and onClick maps each one to a router
 * target or a web page. changeUserInfo refreshes the profile on the first data load, on an
 * ACTION_USER_LOGIN local broadcast, and whenever the fragment is shown again. When logged in, it
 * fetches the profile, fills the avatar, name and membership expiry, and writes the result back to
 * UserCache.
 */
package com.ixbelix.pat.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ixbelix.pat.api.core.launchUI
import com.ixbelix.pat.api.core.toData
import com.ixbelix.pat.api.getLoginApi
import com.ixbelix.pat.databinding.FragmentMineBinding
import com.ixbelix.pat.router.ROUTER_CONTACT_US
import com.ixbelix.pat.router.ROUTER_LOGIN
import com.ixbelix.pat.router.ROUTER_MY_PUBLISH
import com.ixbelix.pat.router.ROUTER_SETTING
import com.ixbelix.pat.router.ROUTER_VIP_OPEN
import com.ixbelix.pat.router.startRouter
import com.ixbelix.pat.ui.activity.commom.openUrl
import com.ixbelix.pat.ui.base.BaseFragment
import com.ixbelix.pat.ui.cache.UserCache
import com.ixbelix.pat.ui.helper.localRegisterReceiver
import com.ixbelix.pat.ui.utils.GlideUtils

class MineFragment : BaseFragment<FragmentMineBinding>() {

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        bindViewClick(
            vb.rlMyPublish,
            vb.llHead,
            vb.rlVipOpen,
            vb.rlPrivacyPolicy,
            vb.rlAgreement,
            vb.rlAbout,
            vb.rlSetting,
            vb.tvXy1,
            vb.tvXy2
        )
    }

    override fun initData(rootView: View, savedInstanceState: Bundle?) {
        changeUserInfo()
        // Refreshes the header when a login broadcast arrives, so the page updates without being
        // recreated.
        localRegisterReceiver("ACTION_USER_LOGIN") {
            changeUserInfo(it)
        }
    }

    /**
     * Hidden fragments get no resume callback when switched back, so the profile is reloaded here
     * when the fragment becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) changeUserInfo()
    }

    fun changeUserInfo(intent: Intent? = null) {
        if (UserCache.isLogin()) {
            launchUI {
                // The no-login label is hidden before the request, so a null result leaves the
                // previous avatar and name in place.
                vb.tvNoLogin.visibility = View.GONE
                val userInfo =
                    getLoginApi().userInfo().toData()
                userInfo?.let {
                    GlideUtils.intoCircle(vb.ivHead.context, it.headUrl, vb.ivHead)
                    vb.tvPhoneNum.text = it.nickName
                    // An identity above zero counts as a member and shows the expiry line; zero or
                    // below hides it.
                    vb.tvVipTimeout.visibility = if (it.identity > 0) View.VISIBLE else View.GONE
                    vb.tvVipTimeout.text = "到期日期：${it.expireTime}"
                    // Copies trackId from the cached bean before saving, so the fetched profile
                    // keeps the cached trackId.
                    it.trackId = UserCache.userInfoBean.trackId
                    UserCache.saveUserInfoBean(it)
                }
            }
        } else {
            vb.tvNoLogin.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View) {
        when (v) {
            // Tapping the header opens login only when logged out; when logged in it does nothing.
            vb.llHead -> if (UserCache.isLogin())Unit else context?.startRouter(
                ROUTER_LOGIN
            )

            vb.tvXy1 -> context?.startRouter("https://learn.example/catepillar/collect-info.html")
            vb.tvXy2 -> context?.startRouter("https://learn.example/catepillar/thirdparty-sdk.html")

            vb.rlVipOpen -> context?.startRouter(ROUTER_VIP_OPEN)
            vb.rlMyPublish -> context?.startRouter(ROUTER_MY_PUBLISH)
            vb.rlPrivacyPolicy -> context?.openUrl("http://protocol.example/protocol/photos/privacy_zh.html")
            vb.rlAgreement -> context?.openUrl("http://protocol.example/protocol/photos/agreement.html")
            vb.rlAbout -> context?.startRouter(ROUTER_CONTACT_US)
            vb.rlSetting -> context?.startRouter(ROUTER_SETTING)
        }
    }

    // Masks the middle four digits of an 11-digit phone number
    private fun handleLoginName(loginName: String): String {
        return if (loginName.length != 11) loginName else loginName.mapIndexed { index, c ->
            if (index in 3 until 7) "*" else c
        }.joinToString("")
    }

}
