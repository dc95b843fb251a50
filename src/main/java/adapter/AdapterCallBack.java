package adapter;

import android.content.Context;

/**
 * A mediation adapter that the AdMob provider finds through ServiceLoader and initialises before
 * the Mobile Ads SDK starts.
 */
public interface AdapterCallBack {

    void init(Context context);
}
