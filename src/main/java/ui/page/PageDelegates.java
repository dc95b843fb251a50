/*
 * Factories that build a PageDelegate from its class by reflection, bind it to an Activity and
 * initialise it. The first factory also attaches the page's content view to a parent. Each returns
 * null when a precondition fails or a step throws, so callers must check the result.
 */
package ui.page;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import app.data.AppUtils;

public class PageDelegates {

    public static PageDelegate createPageWithView(Class<? extends PageDelegate> clazz
            , Activity activity, Bundle args, ViewGroup parent) {
        PageDelegate page = null;

        try {
            // A page is created only from the main thread, with a class, an activity and a parent.
            // Otherwise null is returned without logging.
            if (clazz != null
                    & AppUtils.isMainThread()
                    && activity != null && parent != null) {

                // newInstance needs an accessible no-argument constructor. Its failure lands in
                // the catch below.
                page = clazz.newInstance();

                if (page != null) {
                    page.activity = activity;
                    page.onInit(args);
                    // attachView runs after onInit, so a page must have its content view ready by
                    // then or nothing is added.
                    attachView(page, parent);
                }
            }
        } catch (Exception ex) {
            // Any exception, including one from onInit, is logged and the page is discarded.
            Log.e("PageDelegates", "createPageWithView failed", ex);
            page = null;
        }

        return page;
    }

    public static PageDelegate createPage(Class<? extends PageDelegate> clazz
            , Activity activity, Bundle args) {
        PageDelegate page = null;

        try {
            if (clazz != null
                    & AppUtils.isMainThread()
                    && activity != null) {
                page = clazz.newInstance();

                if (page != null) {
                    page.activity = activity;
                    page.onInit(args);
                }
            }
        } catch (Exception ex) {
            Log.e("PageDelegates", "createPage failed", ex);
            page = null;
        }

        return page;
    }

    public static void attachView(PageDelegate delegate, ViewGroup parent) {
        // A page without a content view is skipped. Otherwise it fills the parent with
        // MATCH_PARENT in both directions.
        if (delegate.getContentView() == null) return;

        if (parent != null) {
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            parent.addView(delegate.getContentView(), param);
        }
    }
}
