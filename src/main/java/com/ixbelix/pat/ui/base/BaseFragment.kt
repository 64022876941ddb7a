/*
 * Base fragment that inflates its ViewBinding by reflection from the subclass's type argument,
 * uses that binding's root as the fragment's view, then calls init, initView and initData in that
 * order. It also wraps the Activity Result API: a launcher registered at construction starts
 * activities and hands results to the last callback given, optionally only on RESULT_OK. Login
 * broadcasts are routed to loginChange.
 */
package com.ixbelix.pat.ui.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.ixbelix.pat.ui.ext.bindViewClick
import com.ixbelix.pat.ui.helper.localRegisterReceiver
import com.ixbelix.pat.ui.listener.OnStartActivityListener
import com.ixbelix.pat.ui.utils.Logger
import java.lang.reflect.ParameterizedType

open class BaseFragment<VB : ViewBinding> : Fragment(), OnStartActivityListener, View.OnClickListener {
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    protected lateinit var mThis: BaseFragment<VB>
    open fun init(rootView: View, savedInstanceState: Bundle?)
    {

    }
    /**
     * Lazy because requireActivity throws until the fragment is attached.
     */
    private val dispatcher by lazy { requireActivity().onBackPressedDispatcher }// 获取OnBackPressedDispatcher
    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }

    /**
     * Disabling the callback first makes the dispatcher pass over it, so the press goes to the
     * next enabled callback or the activity's default handling instead of back here; it stays
     * disabled afterwards.
     */
    fun onBackPressed() {
        callback.isEnabled = false
        dispatcher.onBackPressed()
    }

    /**
     * True whenever an arguments bundle was set, even an empty one.
     */
    fun hasExtras(): Boolean {
        return arguments != null
    }

    // The binding of the view this fragment put on screen, kept until that view is destroyed.
    private var binding: VB? = null
    /**
     * Inflates on first read and caches the result; once onDestroyView clears it, the next read
     * inflates a fresh binding.
     */
    protected val vb: VB get() = binding ?: loadViewBinding(this).also { binding = it }
    override fun onDestroyView() { super.onDestroyView(); binding = null }

    //通过泛型获得binding
    @Suppress("UNCHECKED_CAST")
    protected fun loadViewBinding(fragment: Fragment): VB {
        // Only the direct superclass is inspected, e.g. HomeFragment :
        // BaseFragment<FragmentHomeBinding>() yields FragmentHomeBinding and its static
        // inflate(LayoutInflater); a non-generic subclass of HomeFragment has a plain Class
        // superclass and this cast throws.
        val type = javaClass.genericSuperclass as ParameterizedType
        val clazz = type.actualTypeArguments[0] as Class<VB>
        val method = clazz.getDeclaredMethod("inflate", LayoutInflater::class.java)
        // Null receiver because inflate is static.
        return method.invoke(null, layoutInflater) as VB
    }
    /**
     * Reading vb here may inflate the binding before load sees it.
     */
    open fun loadView(load:(VB) -> Unit):VB {
        load(vb)
        return vb
    }

    protected var mView: View? = null
    /**
     * Returns the root saved by onCreateView instead of the framework's own view reference.
     */
    override fun getView(): View? {
        return mView
    }

    protected var mSavedInstanceState: Bundle? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mThis = this
        // Broadcasts with this action go to loginChange, which does nothing unless a subclass
        // overrides it.
        localRegisterReceiver(this, "ACTION_USER_LOGIN",::loginChange)
    }
    open fun loginChange(intent:Intent){}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reading vb here inflates the binding.
        mView = vb.root
        // An exception from any hook is logged and the later hooks are skipped, but the root view
        // is still returned.
        try {
            mSavedInstanceState = savedInstanceState
            init(vb.root, savedInstanceState)
            initView(vb.root, savedInstanceState)
            initData(vb.root, savedInstanceState)
        } catch (e: Exception) {
            Logger.e(e)
        }
        return mView
    }

    /**
     * @description 初始化跳转返回
     **/
    private val mStartActivityForResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Only one pending callback is kept: launching again before a result arrives replaces it and
     * its RESULT_OK filter.
     */
    private var mActivityForResult: ((ActivityResult) -> Unit)? = null
    private var mIsNeedResultOk: Boolean?=null
    fun bindViewClick(vararg views:View)
    {
        bindViewClick(this, *views)

    }
    open fun launchStartActivityForResult(
        clazz: Class<*>,
        options: ((Bundle) -> Unit)? = null,
        isNeedResultOk: Boolean = true,
        activityForResult: ((ActivityResult) -> Unit)? = null
    ) {
        val intent = Intent(getContext(), clazz)
        if (options != null) {
            val bundle = Bundle()
            options.invoke(bundle)
            intent.putExtras(bundle)
        }
        launchStartActivityForResult(intent, isNeedResultOk, activityForResult)
    }
    open fun launchStartActivityForResult(intent: Intent, isNeedResultOk: Boolean = true, activityForResult: ((ActivityResult) -> Unit)? = null) {
        mActivityForResult = activityForResult
        mIsNeedResultOk = isNeedResultOk
        mStartActivityForResultLauncher.launch(intent)
    }

    override fun onClick(v: View) {


    }

    override fun goActicity(clazz: Class<*>, bundle: Bundle?, requestCode: Int?) {
        val intent = Intent(context, clazz)
        bundle?.let { intent.putExtras(it) }
        // With a request code the older API is used, so the result reaches onActivityResult, not
        // the launcher below.
        if (requestCode != null) startActivityForResult(
            intent,
            requestCode
        ) else startActivity(intent)
    }

    override fun goActicityFinish(clazz: Class<*>, bundle: Bundle?, requestCode: Int?) {
        goActicity(clazz, bundle, requestCode)
        activity?.finish()
    }

    open fun initView(rootView: View, savedInstanceState: Bundle?)
    {

    }
    open fun initData(rootView: View, savedInstanceState: Bundle?)
    {

    }
    /**
     * Registered in the constructor because the Activity Result API requires launchers to be
     * registered before the fragment is created.
     */
    init {
        mStartActivityForResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // True passes only RESULT_OK results; false, or null before any launch, passes every
            // result. E.g. a cancelled child launched with the default true never reaches the
            // callback.
            if (mIsNeedResultOk == true) {
                if (it.resultCode == Activity.RESULT_OK) {
                    mActivityForResult?.invoke(it)
                }
            } else {
                mActivityForResult?.invoke(it)
            }
        }
    }

    private val mRequestMultiplePermissionsLauncher: ActivityResultLauncher<Array<String>>
    private var mRequestMultiplePermissions: ((Map<String, Boolean>) -> Unit)? = null

    init {
        // Same constructor-time registration; the permission-to-granted map goes to the stored
        // callback, if any.
        mRequestMultiplePermissionsLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            mRequestMultiplePermissions?.invoke(it)
            lifecycleScope
        }
    }


}
