/*
 * Holds the application reference and does one-time global setup: default header and footer
 * factories for SmartRefreshLayout, activity lifecycle tracking through ActivityManger, and a
 * process lifecycle observer.
 */
package com.ixbelix.pat.ui

import android.app.Application

import androidx.lifecycle.ProcessLifecycleOwner

import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixbelix.pat.ui.helper.ProcessLifecycleObserver
import com.ixbelix.pat.ui.utils.ActivityManger

object AppCore {
    /**
     * Runs once, when AppCore is first accessed, so calling init also registers the refresh
     * creators before app is set.
     */
    init {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            //全局设置主题颜色
            layout.setPrimaryColorsId(R.color.white, R.color.text_color)
            ClassicsHeader(context)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            //设置全局的Footer构建器
            layout.setPrimaryColorsId(R.color.white, R.color.text_color)
            ClassicsFooter(context).setDrawableSize(20f)
        }
    }

    /**
     * Reading app before init has been called throws UninitializedPropertyAccessException.
     */
    lateinit var app: Application

    @JvmStatic
    fun init(application: Application) {
        app = application
        ActivityManger.registerActivityLifecycleCallbacks(app)
        ProcessLifecycleOwner.get().lifecycle.addObserver(ProcessLifecycleObserver)
    }
}
