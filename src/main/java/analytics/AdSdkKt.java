/*
 * Static companions to AdSdk methods, each taking the AdSdk first. getDefaultSdkType always
 * returns AdSdkType.NONE whatever instance is passed, and every other function has an empty body
 * that ignores its arguments.
 */
package analytics;

import android.app.Activity;
import android.content.Context;

import com.tormelin.advertise.AdSdkType;

public final class AdSdkKt {
    public static AdSdkType getDefaultSdkType(AdSdk $this$defaultSdkType) {
        return AdSdkType.NONE;
    }

    public static void init(AdSdk $this$init, Context context) {
    }

    public static void requestRemoteConfig(AdSdk $this$requestRemoteConfig, ParamsCallback callback) {
    }

    public static void onResume(AdSdk $this$onResume, Activity activity) {
    }

    public static void onPause(AdSdk $this$onPause, Activity activity) {
    }

    public static void onDestroy(AdSdk $this$onDestroy, Activity activity) {
    }

    public static void requestInstallRefer(AdSdk $this$requestInstallRefer, ResultCallback callback) {
    }

    public static void onCreate(AdSdk $this$onCreate, Activity activity) {
    }
}
