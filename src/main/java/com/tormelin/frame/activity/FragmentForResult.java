/*
 * Starts an activity for a result from a headless fragment attached to the caller's
 * FragmentActivity and forwards the result to a listener. launchForResult reuses or creates the
 * fragment under a fixed tag, stores the target, request code, listener and extras on it, then
 * adds it with an immediate commit; onCreate performs the launch and onActivityResult hands the
 * outcome back. The remaining overrides only report lifecycle events to the analytics tracker.
 */
package com.tormelin.frame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tormelin.ActivityUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FragmentForResult extends Fragment {

    public Class targetActivity = null;
    public int requestCode = 0;
    /**
     * Held only in memory, not in the arguments, so a fragment the system recreates has no
     * listener and its results are dropped.
     */
    public ActivityResultListener callback;

    public static <T extends Activity> void launchForResult(Context context, Class<T> targetActivity,
                                                            int requestCode,
                                                            Bundle bundle,
                                                            ActivityResultListener callback
    ) {
        Activity activity = ActivityUtils.getActivity(context);
        // A context that does not resolve to a FragmentActivity starts nothing and the callback is
        // never called.
        if ((activity instanceof FragmentActivity)) {
            FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            Fragment fragment = manager.findFragmentByTag(FragmentForResult.fragmentTag);
            // One fragment serves each activity; a new launch overwrites the target, code and
            // listener, so a result still pending from an earlier launch reaches the new listener.
            if (fragment == null) {
                fragment = new FragmentForResult();
            }
            // A fragment of another type under the same tag is left alone and no launch occurs.
            if (fragment instanceof FragmentForResult) {
                FragmentForResult preFragment = (FragmentForResult) fragment;
                preFragment.targetActivity = targetActivity;
                preFragment.callback = callback;
                preFragment.requestCode = requestCode;
                if (bundle == null) {
                    // An empty bundle ensures onCreate always has arguments to copy into the
                    // intent.
                    bundle = new Bundle();
                }
                preFragment.setArguments(bundle);
                FragmentTransaction transaction = manager.beginTransaction();
                // Adding a fragment that is already added throws, so an existing instance is
                // removed in the same transaction before being added back.
                if (preFragment.isAdded()) {
                    transaction.remove(preFragment);
                }
                transaction.add(preFragment, fragmentTag);
                // The transaction runs synchronously, so the fragment is attached before this
                // method returns, and committing after the activity's state is saved does not
                // throw.
                transaction.commitNowAllowingStateLoss();
            }
        }
    }

    /**
     * Single tag under which the fragment is both looked up and added, which lets launches reuse
     * one instance.
     */
    public static String fragmentTag = "fragment_Result";

    /**
     * Results for any request code are passed through unfiltered; with a null listener they are
     * dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch happens only when a target is set; a restore of this fragment by the
        // FragmentManager leaves targetActivity null and starts nothing.
        if (targetActivity == null) {
            return;
        }
        Intent intent = new Intent(getContext(), targetActivity);
        Bundle args = getArguments();
        // The arguments set in launchForResult become the started activity's extras.
        intent.putExtras(args);
        startActivityForResult(intent, requestCode);
    }

    /**
     * This override and the ones after it keep the base behavior and add one FragmentTrackHelper
     * call reporting the event.
     */
    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(FragmentForResult.this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(FragmentForResult.this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(FragmentForResult.this, isVisibleToUser);

    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(FragmentForResult.this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(FragmentForResult.this, view, savedInstanceState);
    }

    /**
     * Receives the raw result; requestCode lets one listener tell launches apart, and data may be
     * null.
     */
    public interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
