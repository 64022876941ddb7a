/*
 * Fills DRouter's route table. add maps every app path under ROUTER_SCHEME and ROUTER_HOST to its
 * activity, building the lookup key and the activity meta from the same scheme, host and path
 * values so the two cannot drift apart. One regex entry also sends any http or https address to
 * WebActivity.
 */
package com.didi.drouter.loader.host;

import com.didi.drouter.store.MetaLoader;
import com.didi.drouter.store.RouterMeta;
import com.ixbelix.pat.ui.activity.account.ForgetPasswordActivity;
import com.ixbelix.pat.ui.activity.account.LoginActivity;
import com.ixbelix.pat.ui.activity.commom.ContactUsActivity;
import com.ixbelix.pat.ui.activity.commom.GuideActivity;
import com.ixbelix.pat.ui.activity.commom.ServiceConfigActivity;
import com.ixbelix.pat.ui.activity.commom.SettingActivity;
import com.ixbelix.pat.ui.activity.commom.WebActivity;
import com.ixbelix.pat.ui.activity.main.ArticleSearchActivity;
import com.ixbelix.pat.ui.activity.main.MyPublishActivity;
import com.ixbelix.pat.ui.activity.main.PublishAddActivity;
import com.ixbelix.pat.ui.activity.main.ReportActivity;
import com.ixbelix.pat.ui.activity.main.VipOpenActivity;

import java.util.Map;

import static com.ixbelix.pat.router.RouterConstantKt.*;

/**
 * The route table DRouter's Gradle plugin would generate: each ROUTER_PATH_* of RouterConstant.kt
 * on its screen, plus every http(s) URL on the web screen (a regex entry).
 */
public class RouterLoader extends MetaLoader {
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load(Map data) {
        // Each call goes through Map.put, so a path listed twice keeps the screen from the later
        // call.
        add(data, ROUTER_PATH_LOGIN, LoginActivity.class);
        add(data, ROUTER_PATH_PUBLISH_ADD, PublishAddActivity.class);
        add(data, ROUTER_PATH_MY_PUBLISH, MyPublishActivity.class);
        add(data, ROUTER_PATH_VIP_OPEN, VipOpenActivity.class);
        add(data, ROUTER_PATH_WEB, WebActivity.class);
        add(data, ROUTER_PATH_ARTICLE_SEARCH, ArticleSearchActivity.class);
        add(data, ROUTER_PATH_SETTING, SettingActivity.class);
        add(data, ROUTER_PATH_GUIDE, GuideActivity.class);
        add(data, ROUTER_PATH_CONTACT_US, ContactUsActivity.class);
        add(data, ROUTER_PATH_REPORT, ReportActivity.class);
        add(data, ROUTER_PATH_FORGET_PASSWORD, ForgetPasswordActivity.class);
        add(data, ROUTER_PATH_SERVICE_CONFIG, ServiceConfigActivity.class);
        // The key has the same scheme@@host$$path shape that add builds, here with pattern parts,
        // so any http or https address reaches WebActivity. It is stored through the inherited put
        // rather than data.put.
        put("http|https@@.*$$.*", RouterMeta.build(RouterMeta.ACTIVITY).assembleRouter("http|https", ".*", ".*", WebActivity.class, null, null, null, 0, 0, false), data);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void add(Map data, String path, Class<?> screen) {
        data.put(ROUTER_SCHEME + "@@" + ROUTER_HOST + "$$" + path, RouterMeta.build(RouterMeta.ACTIVITY).assembleRouter(ROUTER_SCHEME, ROUTER_HOST, path, screen, null, null, null, 0, 0, false));
    }
}
