/*
 * Entry screen that checks a few conditions and then forwards to MainActivity. initData first
 * drops a duplicate launcher instance. It then either shows the privacy dialog, whose buttons come
 * back through onClick, or calls initSdk directly. initSdk initialises App and shows the guide
 * once, and goMain then starts MainActivity, finishes and fades. Two SPUtils flags make the dialog
 * and the guide stop appearing once they have been accepted or completed.
 */
package com.ixbelix.pat.ui.activity.commom

import android.content.Intent
import android.view.View
import com.ixbelix.pat.App
import com.ixbelix.pat.databinding.ActivitySplashBinding
import com.ixbelix.pat.router.ROUTER_GUIDE
import com.ixbelix.pat.router.startRouterResult
import com.ixbelix.pat.ui.activity.main.MainActivity
import com.ixbelix.pat.ui.base.BaseActivity
import com.ixbelix.pat.ui.dialog.SecretDialog
import com.ixbelix.pat.ui.utils.SPUtils
import me.jessyan.autosize.internal.CancelAdapt

class SplashActivity : BaseActivity<ActivitySplashBinding>(), CancelAdapt {

    override fun initData() {
        // 如果Activity不是根 Activity，并且是从启动器重新打开的，则finish当前Activity
        if (!isTaskRoot) {
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == intent.action) {
                finish()
                return
            }
        }

        // 检查是否允许隐私政策
        if (!SPUtils.getBoolean("sp_key_secret", false)) {
            SecretDialog(this).apply {
                // The dialog's button clicks are forwarded to this activity's onClick.
                mOnClickListener = this@SplashActivity::onClick
            }.show()
        } else {
            initSdk()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Cancelling stores no consent, so the dialog appears again on the next launch.
            com.ixbelix.pat.ui.R.id.btn_cancel ->
                finish()
           com.ixbelix.pat.R.id.btn_confirm -> {
               // Consent is saved before initSdk so that later launches skip the dialog.
               SPUtils.put("sp_key_secret", true)
               initSdk()
           }
        }
    }

    private fun initSdk() {
        App.init()

        if (!SPUtils.getBoolean("sp_key_guide", false)) {
            // The guide flag is written only inside the result callback, so the guide shows again
            // on any launch where that callback has not run.
            startRouterResult(ROUTER_GUIDE) { _, _ ->
                SPUtils.put("sp_key_guide", true)
                initAd()
            }
        } else {
            initAd()
        }

    }

    private fun initAd() {
        goMain()
    }

    private fun doHandle() {
        goMain()
    }

    private fun goMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onDestroy() {
        // Views in the splash container and the window background are released before the activity
        // is torn down.
        vb.splashContainer.removeAllViews()
        window.setBackgroundDrawable(null)
        super.onDestroy()
    }
}

private const val AD_TIME_OUT = 3000
