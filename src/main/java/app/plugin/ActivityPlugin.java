/*
 * Contract that PluginLoader finds through ServiceLoader; it receives location requests and
 * activity create and destroy calls.
 */
package app.plugin;

import android.app.Activity;

import com.tormelin.MarkerInterface;

public interface ActivityPlugin extends MarkerInterface {
    void requestLocation(LocationListener listener);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);
}
