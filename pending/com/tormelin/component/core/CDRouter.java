/*
 * Wraps ARouter so callers can build routes, navigate and look up services without handling
 * exceptions. The build methods return a PostcardWrapper that carries the default transition, a
 * forced 0,0 transition or none set, depending on which one is called. Navigation and service
 * lookups catch any Throwable, print its stack trace and return null, so callers must null-check.
 * The two analytics getters resolve their service by class through getService and can also be
 * null.
 */
package com.tormelin.component.core;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tormelin.component.core.service.AnalyticsAfService;
import com.tormelin.component.core.service.AnalyticsSaService;

public class CDRouter {
    /**
     * analytics service router
     */
    public static final String SERVICE_ANALYTICS_SA = "/cdc_analytics_sa/service";
    public static final String SERVICE_ANALYTICS_AF = "/cdc_analytics_af/service";

    /**
     * 构造PostcardWrapper，默认打开的路由会使用默认的转场动画
     *
     * @param path
     * @return PostcardWrapper
     */
    public static PostcardWrapper build(String path) {
        return build(path, true);
    }

    /**
     * 构造PostcardWrapper
     *
     * @param path
     * @param useDefaultAnim true：使用 CDC 内定义的默认转场动画 false：不使用 CDC 内定义的默认转场动画；
     *                       如需添加转场动画可以在构造 PostcardWrapper 后使用 withTransition 方法添加转场动画，或者参考 buildWithoutAnim 方法；
     * @return PostcardWrapper
     */
    public static PostcardWrapper build(String path, boolean useDefaultAnim) {
        PostcardWrapper postcardWrapper = new PostcardWrapper(path);
        if (useDefaultAnim) {
            // Only the true branch adds the default transition; with false the wrapper is returned
            // exactly as constructed.
            postcardWrapper.withDefaultTrans();
        }
        return postcardWrapper;
    }

    public static PostcardWrapper buildWithoutAnim(String path) {
        //没有转场动画的传0, 0
        return new PostcardWrapper(path).withTransition(0, 0);
    }

    public static PostcardWrapper buildWithThemeAnim(String path) {
        // Sets no transition at all, unlike buildWithoutAnim, which forces 0,0, and build(path),
        // which adds the default transition.
        return new PostcardWrapper(path);
    }

    /**
     * 构造PostcardWrapper
     *
     * @param uri 统一资源标示符
     * @return PostcardWrapper
     */
    public static PostcardWrapper build(Uri uri) {
        return new PostcardWrapper(uri);
    }

    @Nullable
    public static Object navigation(String path) {
        try {
            // Builds straight from ARouter rather than through PostcardWrapper, so no default
            // transition is applied here.
            return ARouter.getInstance().build(path).navigation();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static Object navigation(Context context, PostcardWrapper postcard, int requestCode, NavigationCallback callback) {
        try {
            // A null postcard makes getPostcard() throw inside the try, so it is caught and null
            // is returned.
            return ARouter.getInstance().navigation(context, postcard.getPostcard(), requestCode, callback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static <T> T getService(Class<? extends T> service) {
        try {
            // Any failure during lookup is caught here, so a null result cannot tell a missing
            // service apart from a thrown error.
            return ARouter.getInstance().navigation(service);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static AnalyticsAfService getAnalyticsAfService() {
        return getService(AnalyticsAfService.class);
    }

    @Nullable
    public static AnalyticsSaService getAnalyticsSaService() {
        return getService(AnalyticsSaService.class);
    }

    public static void inject(Object o) {
        // Unlike the other methods, this call is not wrapped in try, so anything it throws reaches
        // the caller.
        ARouter.getInstance().inject(o);
    }
}
