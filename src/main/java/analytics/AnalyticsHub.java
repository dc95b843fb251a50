/*
 * Fans analytics and ad-SDK calls out to every AdSdk implementation that java.util.ServiceLoader
 * finds, through one MultiAnalyticsAdapter kept in a static field. getAdapter and getInstance
 * build it on first use from loadDelegates and return that same object afterwards, unless adapter
 * is reassigned. addDelegate and replaceDelegates edit its list in place. Each overridden call
 * walks the delegate list in order. loadAds, handleAppLink, onPause, onResume and the two request
 * calls swallow a delegate's Throwable so the rest still run, and onEvent also logs it and tells
 * errorListener; init, the logEvent overloads, onDestroy and onReceive let the first throw end the
 * loop and reach the caller.
 */
package analytics;

import com.tormelin.analytics.AnalyticsErrorListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.util.core.ErrorLogger;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.analytics.AnalyticsApiAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

public class AnalyticsHub {

    /**
     * Null until the first getAdapter call. Being public, it can also be set or cleared from
     * outside, and a null value makes the next getAdapter rebuild it from a fresh service lookup.
     */
    public static MultiAnalyticsAdapter adapter;

    /** Told when an analytics SDK throws while handling an event. */
    public static AnalyticsErrorListener errorListener;

    /**
     * onEvent reads the listener once per failure, so replacing it affects only later failures;
     * with null, nothing is notified but the error is still logged.
     */
    public static void setErrorListener(AnalyticsErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Returns the hub through its AdSdk interface, which compiles only because
     * MultiAnalyticsAdapter is itself an AdSdk.
     */
    public static AdSdk getAdapter() {
        if (adapter == null) {
            adapter = new MultiAnalyticsAdapter(loadDelegates());
        }
        return adapter;
    }

    /** The same adapter, under the name the screens call it by. */
    public static AdSdk getInstance() {
        return getAdapter();
    }

    /**
     * Providers are instantiated lazily as the iterator advances. If one provider fails, the catch
     * ends the loop but keeps every delegate added before it, so the list can be partial. The list
     * is empty when nothing is registered or the first provider fails.
     */
    public static List<AdSdk> loadDelegates() {
        List<AdSdk> result = new ArrayList<>();
        try {
            ServiceLoader<AdSdk> delegateServiceLoader = ServiceLoader.load(AdSdk.class);
            for (AdSdk item : delegateServiceLoader) {
                result.add(item);
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
            TrackHub.reportError(e);
        }
        return result;
    }

    /**
     * Composite AdSdk that owns its own ArrayList of delegates and forwards each call to them in
     * list order; every forwarding method skips null entries.
     */
    public static class MultiAnalyticsAdapter extends AnalyticsApiAdapter {

        public List<AdSdk> delegates = new ArrayList<>();

        /**
         * Copies the entries, so later changes to the caller's list do not reach the adapter; a
         * null list leaves it with no delegates.
         */
        public MultiAnalyticsAdapter(List<AdSdk> delegates) {
            if (null != delegates) {
                this.delegates.addAll(delegates);
            }
        }

        /**
         * Duplicates are judged by equals through indexOf, so adding the same SDK again is
         * ignored. Appending while a forwarding loop is iterating delegates would make that loop
         * throw ConcurrentModificationException.
         */
        public void addDelegate(AdSdk factory) {
            int index = delegates.indexOf(factory);
            if (index == -1) {
                delegates.add(factory);
            }
        }

        // AppsFlyer 不上报 AdImpression 事件
        public final boolean shouldSkip(AdSdk delegate, String event) {
            // Also true for a null delegate, so the logEvent and onEvent loops need no separate
            // null check; the name match is exact and case-sensitive.
            return null == delegate ||
                    (AdSdkType.APPSFLYER == delegate.getSdkType()
                            && "AdImpression".equals(event));
        }

        /**
         * Expects a non-null list: unlike the constructor there is no null check, and the old
         * delegates are already cleared when addAll runs.
         */
        public void replaceDelegates(List<AdSdk> delegates) {
            this.delegates.clear();
            this.delegates.addAll(delegates);
        }

        @Override
        public void loadAds(Context context) {
            // Each delegate is guarded separately, so one SDK throwing does not keep the remaining
            // ones from loading; the failure is only printed.
            for (AdSdk delegate : delegates) {
                try {
                    if (delegate != null) {
                        delegate.loadAds(context);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void handleAppLink(Context context, ResultCallback callback) {
            // The same callback object is handed to every delegate in turn.
            for (AdSdk delegate : delegates) {
                try {
                    if (delegate != null) {
                        delegate.handleAppLink(context, callback);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void init(Context context) {
            // No try/catch here: a delegate that throws stops initialisation of the ones after it,
            // and the exception reaches the caller.
            for (AdSdk delegate : delegates) {
                if (delegate != null) {
                    delegate.init(context);
                }
            }
        }

        @Override
        public void logEvent(String event) {
            // Unguarded like init: an exception from one delegate ends the loop for this event,
            // and the delegates after it never see it.
            for (AdSdk delegate : delegates) {
                if (shouldSkip(delegate, event)) {
                    continue;
                }
                delegate.logEvent(event);
            }
        }

        @Override
        public void logEvent(String event, Map<String, String> params) {
            for (AdSdk delegate : delegates) {
                if (shouldSkip(delegate, event)) {
                    continue;
                }
                delegate.logEvent(event, params);
            }
        }

        @Override
        public void logEvent(String event, String eventValue) {
            for (AdSdk delegate : delegates) {
                if (shouldSkip(delegate, event)) {
                    continue;
                }
                delegate.logEvent(event, eventValue);
            }
        }

        @Override
        public void logEvent(Context context, String event, Map<String, String> params) {
            for (AdSdk delegate : delegates) {
                if (shouldSkip(delegate, event)) {
                    continue;
                }
                delegate.logEvent(context, event, params);
            }
        }

        @Override
        public void onDestroy(Activity activity) {
            // Unguarded: a throwing delegate ends the loop, as in onReceive.
            for (AdSdk delegate : delegates) {
                if (delegate != null) {
                    delegate.onDestroy(activity);
                }
            }
        }

        @Override
        public void onEvent(Context context, String event, Bundle params) {
            // Unlike the logEvent overloads, failures here are caught per delegate, logged and
            // passed to errorListener with code 0, so every remaining delegate still gets the
            // event.
            for (AdSdk delegate : delegates) {
                if (shouldSkip(delegate, event)) {
                    continue;
                }

                try {
                    delegate.onEvent(context, event, params);
                } catch (Throwable throwable) {
                    ErrorLogger.log(throwable);
                    // Copied to a local so that the null check and the call see the same listener
                    // even if setErrorListener runs in between.
                    AnalyticsErrorListener listener = errorListener;
                    if (listener != null) {
                        listener.onError(throwable, 0);
                    }
                }
            }
        }

        @Override
        public void onPause(Activity activity) {
            for (AdSdk delegate : delegates) {
                try {
                    if (delegate != null) {
                        delegate.onPause(activity);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            for (AdSdk delegate : delegates) {
                if (delegate != null) {
                    delegate.onReceive(context, intent);
                }
            }
        }

        @Override
        public void onResume(Activity activity) {
            for (AdSdk delegate : delegates) {
                try {
                    if (delegate != null) {
                        delegate.onResume(activity);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void requestInstallRefer(ResultCallback callback) {
            for (AdSdk delegate : delegates) {
                try {
                    if (delegate != null) {
                        delegate.requestInstallRefer(callback);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void requestRemoteConfig(ParamsCallback callback) {
            for (AdSdk delegate : delegates) {
                try {
                    if (delegate != null) {
                        delegate.requestRemoteConfig(callback);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
