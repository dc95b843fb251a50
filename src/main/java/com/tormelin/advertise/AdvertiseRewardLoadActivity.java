package com.tormelin.advertise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * An empty, see-through activity that the reward ad warehouse starts when it must load while no
 * activity of the app is alive: ad SDKs load against an activity. It hands itself to the
 * warehouse and closes.
 */
public class AdvertiseRewardLoadActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AdvertiseRewardLoadActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RewardAdvertiseWareHouse.getInstance().setActivity(this);
        finish();
    }
}
