/*
 * Inflates the subclass's view binding by reflection, sets it as content, then calls initView and
 * initData in that order, so subclasses override those hooks instead of onCreate. The activity is
 * also the click listener for views passed to bindViewClick, which routes them to onClick. All
 * launches for a result share one launcher. Each launch stores its callback and result filter in
 * two fields, and the launcher's result lambda reads them when a result arrives.
 */
package com.ixbelix.pat.ui.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

open class BaseActivity<VB : ViewBinding> : AppCompatActivity(), View.OnClickListener {

    /** Inflated from the subclass's binding type argument; setContentView(vb.root) runs in onCreate. */
    val vb: VB by lazy { inflateBinding<VB>(this, layoutInflater, null) }

    val mThis: BaseActivity<VB> get() = this

    private var mActivityForResult: ((ActivityResult) -> Unit)? = null
    private var mIsNeedResultOk = true

    // Registered at construction, before the activity is STARTED, as the registry requires.
    private val mStartActivityForResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // With isNeedResultOk true, a cancelled or other non-OK result is dropped and the
            // callback never runs; with false, every result reaches it.
            if (!mIsNeedResultOk || it.resultCode == Activity.RESULT_OK) mActivityForResult?.invoke(it)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // vb is first read here, which runs its lazy inflation, so the initView and initData
        // overrides can use its views.
        setContentView(vb.root)
        initView()
        initData()
    }

    open fun initView() {}

    open fun initData() {}

    override fun onClick(v: View?) {}

    fun bindViewClick(vararg views: View) {
        views.forEach { it.setOnClickListener(this) }
    }

    fun launchStartActivityForResult(
        clazz: Class<*>,
        options: ((Bundle) -> Unit)? = null,
        isNeedResultOk: Boolean = true,
        callBack: ((ActivityResult) -> Unit)? = null
    ) {
        val intent = Intent(this, clazz)
        options?.let { intent.putExtras(Bundle().apply(it)) }
        launchStartActivityForResult(intent, isNeedResultOk, callBack)
    }

    /** One pending callback: a second launch before the first result replaces it. */
    fun launchStartActivityForResult(
        intent: Intent,
        isNeedResultOk: Boolean = true,
        callBack: ((ActivityResult) -> Unit)? = null
    ) {
        mActivityForResult = callBack
        mIsNeedResultOk = isNeedResultOk
        mStartActivityForResultLauncher.launch(intent)
    }
}
