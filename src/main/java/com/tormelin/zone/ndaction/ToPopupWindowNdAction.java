/*
 * Handles the "popupwindow" web action by decoding the img and href request parameters, loading
 * the image file, and showing it in a SimpleAdvertDialog that links to href. The load callback and
 * the background decode hold the activity only through weak references, and each step stops if the
 * activity is gone or destroyed. The bitmap is decoded on the NetExecutors executor and the dialog
 * is shown through ActivityRunner.runWhenReady. A decoded bitmap that will not be shown is
 * recycled.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.promo.SimpleAdvertDialog;
import app.text2.StringUtils;

import com.tormelin.common.BitmapUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.net.utils.NetExecutors;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

public class ToPopupWindowNdAction extends NdAction2 {
    public static final int REQUEST_CODE3 = 221;

    /**
     * Always returns 0, whether or not a popup appears, because the image is loaded and shown
     * later and asynchronously.
     */
    @Override
    public int handleWebAction(WebView webview, ActionRequest actionRequest, NdActionHandler handler){
        String img = null;
        String href = null;

        // A missing parameter (NullPointerException) or a malformed escape
        // (IllegalArgumentException) is only printed, and the value stays null.
        try {
            img = URLDecoder.decode(actionRequest.getParam("img"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException | NullPointerException e) {
            e.printStackTrace();
        }

        try {
            href = URLDecoder.decode(actionRequest.getParam("href"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException | NullPointerException e) {
            e.printStackTrace();
        }

        // Without an image nothing happens, while a null href is still passed on as the link.
        if (!StringUtils.isEmpty(img)) {
            Activity activity = getActivity();
            // Only a weak reference is captured, so a pending load does not keep the activity
            // alive.
            WeakReference<Activity> activityRef = new WeakReference<>(activity);
            final String link = href;
            DrawablePulloverFactory.createDrawablePullover().loadFile(img, new IDrawablePullover.OnFileLoadListener() {
                @Override
                public void onSuccess(String url, File file) {
                    Activity activity = activityRef.get();
                    if (activity == null) {
                        return;
                    }

                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }

                    showPopup(activity, link, file);
                }

                // A failed load is ignored and no popup is shown.
                @Override
                public void onFail(String url) {
                }
            });
        }

        return 0;
    }

    public static void showPopup(Activity activity, String link, File file) {
        loadAndShowPopup(activity, link, file);
    }

    public static void loadAndShowPopup(Activity activity, String link, File file) {
        // A null file shows nothing.
        if (file == null) {
            return;
        }

        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        final Runnable verifyRunnable = new Runnable() {
            @Override
            public void run() {
                // Decoding runs on the executor thread, not the caller's thread.
                final Bitmap bitmap = BitmapUtil.decodeFile(file.getAbsolutePath());
                Activity activity = activityRef.get();
                // The bitmap is recycled because no activity is left to show it.
                if (activity == null || bitmap == null) {
                    BitmapUtil.recycleBitmap(bitmap);
                    return;
                }
                ActivityRunner.runWhenReady(activity, new Runnable() {
                    @Override
                    public void run() {
                        // 再次判断当前页面
                        Activity activity = activityRef.get();
                        // The activity may have been destroyed while waiting to become ready, so
                        // the bitmap is recycled instead of shown.
                        if (activity == null || DeviceUtils2.isActivityDestroyed(activity)) {
                            BitmapUtil.recycleBitmap(bitmap);
                            return;
                        }

                        SimpleAdvertDialog advertDialog = new SimpleAdvertDialog(activity, link, bitmap);
                        advertDialog.show();
                    }
                });

            }
        };

        NetExecutors.getExecutor().execute(verifyRunnable);
    }

    /**
     * The name this handler answers to is "popupwindow".
     */
    @Override
    public String getActionName() {
        return "popupwindow";
    }
}
