/*
 * Builds Google Mobile Ads AdRequest objects from an AdRequestSettings instance. Both build
 * methods start from createBuilder, so every request carries the settings' request agent and
 * AdMobAdapter extras bundle.
 */
package ads;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import id.AdRequestSettings;

public class AdRequestFactory {
    public AdRequestSettings adSettings;

    public AdRequestFactory(AdRequestSettings adSettings) {
        this.adSettings = adSettings;
    }

    public AdRequest buildRequest() {
        return createBuilder().build();
    }

    /**
     * adString must not be null because isEmpty is called on it; an empty string gives the same
     * request as buildRequest.
     */
    public AdRequest buildRequestWithAdString(String adString) {
        if (adString.isEmpty()) {
            return buildRequest();
        } else {
            return createBuilder().setAdString(adString).build();
        }
    }

    public AdRequest.Builder createBuilder() {
        return new AdRequest.Builder()
                .setRequestAgent(adSettings.getRequestAgent())
                .addNetworkExtrasBundle(AdMobAdapter.class, adSettings.getNetworkExtras());
    }

}
