/*
 * Contract for an ad or attribution SDK adapter. It names its AdSdkType, is initialised with a
 * Context, follows Activity lifecycle callbacks, returns app-link, install-referrer and
 * remote-config results through callbacks, and forwards events via logEvent overloads and onEvent.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tormelin.MarkerInterface;
import com.tormelin.advertise.AdSdkType;

import java.util.Map;

public interface AdSdk extends MarkerInterface {
    /**
     * Like any interface field it is implicitly static and final; callers read it as
     * AdSdk.IDENTITY_LINK.
     */
    public final static String IDENTITY_LINK = "IdentityLink";

    AdSdkType getSdkType();

    void init(Context context);

    void handleAppLink(Context context, ResultCallback callback);

    void requestRemoteConfig(ParamsCallback callback);

    void onResume(Activity activity);

    void onCreate(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    void requestInstallRefer(ResultCallback callback);

    void onReceive(Context context, Intent intent);

    void logEvent(Context context, String eventName, Map<String, String> params);

    void logEvent(String eventName);

    void loadAds(Context context);

    void onEvent(Context context, String name, Bundle params);

    void logEvent(String eventName, Map<String, String> params);

    void logEvent(String eventName, String value);
}
