/*
 * Receives a parameter map along with the AdSdkType it came from, as passed to
 * AdSdk.requestRemoteConfig.
 */
package analytics;

import com.tormelin.advertise.AdSdkType;

import java.util.Map;

public interface ParamsCallback {
    void onParams(Map<String, Object> params, AdSdkType sdkType);
}
