/*
 * initData fetches the contact details through launchUI and shows the email, while ApiObserver
 * handles the loading dialog and errors.
 */
package com.ixbelix.pat.ui.activity.commom

import com.ixbelix.pat.api.core.launchUI
import com.ixbelix.pat.api.core.toData
import com.ixbelix.pat.api.loginApi
import com.ixbelix.pat.databinding.ActivityContactUsBinding
import com.ixbelix.pat.ui.api.ApiObserver
import com.ixbelix.pat.ui.base.BaseActivity

/**
 * 联系我们: shows the contact email the server names.
 */
class ContactUsActivity : BaseActivity<ActivityContactUsBinding>() {

    override fun initView() {
        vb.titleView.setTitle("联系我们")
    }

    override fun initData() {
        launchUI({
            loginApi.userContact().toData()
        }, ApiObserver(this) {
            // A null result leaves the email text empty.
            vb.tvEmail.text = it?.email
        })
    }
}
