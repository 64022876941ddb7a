/*
 * DRouter calls handle for every request. Each branch ends in exactly one onContinue or
 * onInterrupt call, made either at once or later from the login screen's result callback.
 */
package com.ixbelix.pat.router

import android.app.Activity
import android.content.Intent

import com.didi.drouter.api.DRouter
import com.didi.drouter.router.IRouterInterceptor
import com.didi.drouter.router.Request
import com.didi.drouter.router.RouterCallback
import com.ixbelix.pat.ui.cache.UserCache

/**
 * Global interceptor: while nobody is logged in, a path under /needLogin/ opens the login screen
 * first and goes on to its target after a successful login; otherwise the request is dropped.
 */
class LoginInterceptor : IRouterInterceptor {
    override fun handle(request: Request) {
        // A null path also counts as outside /needLogin/, so the request continues.
        if (UserCache.isLogin() || request.uri.path?.startsWith("/$NEED_LOGIN/") != true) {
            request.interceptor.onContinue()
            return
        }
        DRouter.build(ROUTER_LOGIN).start(request.context, object : RouterCallback.ActivityCallback() {
            override fun onActivityResult(resultCode: Int, data: Intent?) {
                // Both checks are needed: RESULT_OK alone does not let the request through unless
                // UserCache also reports a login.
                if (resultCode == Activity.RESULT_OK && UserCache.isLogin()) {
                    request.interceptor.onContinue()
                } else {
                    request.interceptor.onInterrupt()
                }
            }
        })
    }
}
