/*
 * Opens the Facebook page for the books account, choosing a link form by whether the Facebook app
 * is installed and which version it is. The launch goes through the application context instead of
 * an activity, so it needs neither a webview nor a current screen.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;

import com.tormelin.ApplicationInit;

public class ToFaceBookNdAction extends ActionHandler {

    public ToFaceBookNdAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webview, ActionRequest actionRequest, NdActionHandler handler){
        if (actionRequest == null) {
            return -1;
        }
        PackageManager pkgManager = ApplicationInit.appContext.getPackageManager();
        // This plain https page is the fallback, kept when the Facebook app package is not found.
        String url = "https://www.facebook.com/examplebooks/";
        try {
            PackageInfo info = pkgManager.getPackageInfo("com.facebook.katana", 0);
            // 按 Facebook 客户端版本选择打开方式
            if (info.versionCode >= 3002850) {
                url = "fb://facewebmodal/f?href=https://www.facebook.com/examplebooks/";
            } else {
                url = "fb://page/examplebooks";
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);//打开主页
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setData(Uri.parse(url));
        ApplicationInit.appContext.startActivity(intent);
        return 0;
    }

    @Override
    public int handleAction(ActionRequest actionRequest, NdActionHandler handler){
        // Delegates with no webview, which the web path never reads.
        return handleWebAction(null, actionRequest, handler);
    }

    @Override
    public String getActionName() {
        return "facebook";
    }

}
