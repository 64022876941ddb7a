/*
 * Settings screen that shows and clears the image cache, stores a push preference, opens the
 * agreement screen, and signs out or deletes the account. initView routes the clickable rows to
 * onClick and restores the checkbox from SPUtils, while initData fills in the cache size. onClick
 * branches on which view was tapped and puts each destructive action behind a confirmation dialog.
 * Sign-out and account deletion both end the same way: they clear UserCache, broadcast
 * "ACTION_USER_LOGIN" and finish the screen.
 */
package com.ixbelix.pat.ui.activity.commom

import android.content.Intent
import android.view.View
import com.ixbelix.pat.api.core.launchUI
import com.ixbelix.pat.api.core.toData
import com.ixbelix.pat.api.getLoginApi
import com.ixbelix.pat.ui.api.ApiObserver
import com.ixbelix.pat.databinding.ActivitySettingBinding
import com.ixbelix.pat.ui.activity.main.AgreementActivity
import com.ixbelix.pat.ui.base.BaseActivity
import com.ixbelix.pat.ui.dialog.showAlertDialog
import com.ixbelix.pat.ui.ext.toastMessageLong
import com.ixbelix.pat.ui.cache.UserCache
import com.ixbelix.pat.ui.helper.localSendBroadcast
import com.ixbelix.pat.ui.utils.SPUtils
import com.ixbelix.pat.utils.GlideCatchUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingActivity : BaseActivity<ActivitySettingBinding>() {

    override fun initView() {
        bindViewClick(vb.rlClearCache, vb.buttonLogout, vb.tvUserCancel, vb.llLxdy)

        // With no saved value the box starts checked.
        vb.cbPush.isChecked = SPUtils.getBoolean("cb_push", true)
        vb.cbPush.setOnClickListener {
            // A checkbox has already toggled by the time its click listener runs, so the saved
            // value is the new state.
            SPUtils.put("cb_push", vb.cbPush.isChecked)
        }
    }

    override fun initData() {
        launchUI {
            // The directory size is read on the IO dispatcher so that walking the disk does not
            // stall the calling thread.
            vb.tvClearCache.text = withContext(Dispatchers.IO) {
                GlideCatchUtil.getCacheSize()
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == vb.rlClearCache) {
            showAlertDialog {
                message("确定清除缓存吗？")
                negativeButton { }
                positiveButton {
                    GlideCatchUtil.cleanCatchDisk()
                    // The label is set to zero directly rather than measuring the cache again
                    // after cleaning.
                    vb.tvClearCache.text = "0KB"
                    toastMessageLong("清除成功")
                }
            }
        } else if (v == vb.llLxdy) {
            startActivity(Intent(this, AgreementActivity::class.java))
        } else if (v == vb.buttonLogout) {
            showAlertDialog {
                message("确定退出登录吗？")
                negativeButton {}
                positiveButton {
                    UserCache.logout()
                    localSendBroadcast("ACTION_USER_LOGIN")
                    finish()
                }
            }
        } else if (v == vb.tvUserCancel){
            showAlertDialog {
                title("确定注销用户？")
                message("注销后所有数据会永久删除，包括您发布的“随手拍”数据")
                negativeButton {}
                positiveButton {
                    // The local sign-out, broadcast and finish are handed to ApiObserver as its
                    // callback, so they depend on ApiObserver invoking it and do not run when the
                    // dialog closes.
                    this@SettingActivity.launchUI({
                        getLoginApi().userCancel().toData()
                    }, ApiObserver(this@SettingActivity) {
                        UserCache.logout()
                        localSendBroadcast("ACTION_USER_LOGIN")
                        finish()
                    })
                }
            }
        }
    }
}
