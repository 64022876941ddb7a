/*
 * initView registers the start button for clicks, and onClick returns RESULT_OK to the caller and
 * closes the guide.
 */
package com.ixbelix.pat.ui.activity.commom

import android.view.View

import com.ixbelix.pat.databinding.ActivityGuideBinding
import com.ixbelix.pat.ui.base.BaseActivity

/**
 * First-run guide; "立即体验" answers RESULT_OK, which lets the splash go on.
 */
class GuideActivity : BaseActivity<ActivityGuideBinding>() {

    override fun initView() {
        bindViewClick(vb.buttonStart)
    }

    override fun onClick(v: View?) {
        if (v == vb.buttonStart) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
