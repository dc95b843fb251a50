/*
 * Shows a sign-in platform picker as an activity and relays the outcome to a callback supplied by
 * the caller. startWithConfig parses a config string, stores the listener in a static field and
 * starts this activity for result. initContent then asks ShareManager for a handler that fills the
 * content view with platform choices, and picking one calls getPlatformInfo with authCallback.
 * authCallback forwards cancel, error and completion to the static listener, and activity results
 * are handed to the handler so the platform code can finish its flow. The static listener is
 * shared by every instance and is cleared in onDestroy.
 */
package com.tormelin.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.R;
import com.tormelin.common.ActivityStackHelper;
import com.tormelin.frame.activity.BaseDownUpActivity;
import com.tormelin.share.AuthCallback;
import com.tormelin.share.AuthConfigParser;
import com.tormelin.share.AuthHandler;
import com.tormelin.share.AuthViewCallback;
import com.tormelin.share.ShareManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;

import java.util.Map;

public class AuthActivity extends BaseDownUpActivity implements View.OnClickListener {
    /**
     * Request code for starting this activity for result; it is a mutable static, not a constant.
     */
    public static int REQUEST_CODE = 2223;
    public static final String PLATFORM_CONFIG_KEY = "KEY_PLATFORM_CONFIG";

    /**
     * Held statically because a callback object cannot travel in an Intent; a second launch
     * replaces the first caller's listener.
     */
    public static AuthCallback sAuthListener;

    public static AuthCallback getStaticListener() {
        return sAuthListener;
    }

    public AuthHandler authHandler;
    /**
     * Reads the static listener at call time, so an outcome that arrives after onDestroy has
     * cleared it is dropped.
     */
    public AuthCallback authCallback = new AuthCallback() {
        @Override
        public void onCancel(int platform, int type) {
            AuthCallback listener = getStaticListener();
            if (listener != null) {
                listener.onCancel(platform, type);
            }
        }

        @Override
        public void onError(int platform, int type, Throwable error) {
            AuthCallback listener = getStaticListener();
            if (listener != null) {
                listener.onError(platform, type, error);
            }
        }

        @Override
        public void onComplete(int platform, int type, Map<String, String> userInfo) {
            AuthCallback listener = getStaticListener();
            if (listener != null) {
                listener.onComplete(platform, type, userInfo);
                // Only completion closes the picker, and only when a listener received it; cancel
                // and error leave it open for another choice.
                finish();
            }
        }
    };

    public static AuthCallback getAuthCallback(AuthActivity activity) {
        return activity.authCallback;
    }

    public static void start(Activity context, AuthCallback listener) {
        startWithConfig(context, null, listener);
    }

    public static void startWithConfig(Activity context, String loginPlatformConfig, AuthCallback listener) {
        // The extra is added only when the parser returns an array.
        int[] config = AuthConfigParser.parse(loginPlatformConfig);
        // Set before the activity starts, so the listener is in place before any outcome can be
        // reported.
        sAuthListener = listener;

        Intent intent = new Intent(context, AuthActivity.class);

        if (config != null) {
            intent.putExtra(PLATFORM_CONFIG_KEY, config);
        }

        // startActivityForResult is an Activity method, which is why an Activity is required; the
        // result returns to the caller with REQUEST_CODE.
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    public View contentView;

    public View createAuthView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With a null parent, layout params on the root of auth_dialog_layout are not taken from a
        // container.
        return layoutInflater.inflate(R.layout.auth_dialog_layout, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on initContent having already set authHandler.
        authHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (!AppUtils.checkDeviceFlag(v.hashCode(), 3000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        // Drops the caller's listener when this screen ends, so the static field does not keep it
        // alive.
        sAuthListener = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When this is the only activity left in the stack, it closes itself.
        if (ActivityStackHelper.getInstance().getActivityCount() == 1) {
            this.finish();
        }

    }

    @Override
    public View createContentView() {
        View view = createAuthView(this);

        // Kept so initContent can give this container to the handler; createContentView has to run
        // first.
        contentView = view.findViewById(R.id.content);
        return view;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        authHandler = ShareManager.create(this);

        getIntent().getIntArrayExtra(PLATFORM_CONFIG_KEY);

        authHandler.configAuthView((ViewGroup) contentView, new AuthViewCallback() {
            @Override
            public void onPlatformSelected(int type) {
                // The activity is passed so the platform API can launch its own screens from it,
                // with results coming back through onActivityResult.
                authHandler.getPlatformInfo(AuthActivity.this, type, authCallback);
            }
        });
    }
}
