/*
 * A base ad whose show does nothing and whose isRewardAd is false. Both constructors pass 0 to
 * AdvertiseBase, so the int argument is ignored.
 */
package com.tormelin.advertise;

import android.app.Activity;
import android.os.Bundle;

public class AbstractAdvertise extends AdvertiseBase {
    public AbstractAdvertise() {
        super(0);
    }

    public void show(Activity activity, Bundle data, RewardVediolAdvertiseListener listener){

    }

    public boolean isRewardAd() {
        return false;
    }

    public AbstractAdvertise(int i) {
        super(0);
    }
}
