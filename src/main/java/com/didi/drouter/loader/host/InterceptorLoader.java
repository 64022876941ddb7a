/*
 * Fills DRouter's interceptor table with a single entry: LoginInterceptor, keyed by its own class
 * and built by assembleInterceptor from the argument values shown.
 */
package com.didi.drouter.loader.host;

import com.didi.drouter.store.MetaLoader;
import com.didi.drouter.store.RouterMeta;
import com.ixbelix.pat.router.LoginInterceptor;

import java.util.Map;

/** Registers the global /needLogin/ interceptor (key = interceptor class, as the plugin does). */
public class InterceptorLoader extends MetaLoader {
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load(Map data) {
        data.put(LoginInterceptor.class, RouterMeta.build(RouterMeta.INTERCEPTOR).assembleInterceptor(LoginInterceptor.class, null, 0, true, 0));
    }
}
