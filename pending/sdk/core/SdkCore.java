/*
 * Starts a fixed sequence of singleton and static subsystems once per instance, guarded by a
 * boolean flag, and later shuts down only the work scheduler. startSdk checks the context, tests
 * the flag and sets it before any init call, so repeat calls return at once.
 */
package sdk.core;

import android.content.Context;

import managers.Initializer;
import managers.JobManager;
import managers.Reporter;
import managers.SettingsManager;
import managers.WorkScheduler;
import utils.DeviceHelper;
import utils.NetworkHelper;
import utils.Preconditions;
import utils.StorageHelper;

/**
 * Orchestrates initialization of all subsystems.
 */
public class SdkCore {
    public boolean initialized;

    public SdkCore() {
    }

    public String getVersion() {
        return "1.5.3-Vungle";
    }

    public void startSdk(Context applicationContext) {
        checkContext(applicationContext);
        // A second call, even with a different context, returns here without touching any
        // subsystem.
        if (isInitialized()) {
            return;
        }
        setInitialized(true);
        Initializer.getInstance().init(applicationContext);
        Reporter.getInstance().init(applicationContext);
        NetworkHelper.init(applicationContext);
        StorageHelper.init(applicationContext);
        DeviceHelper.init(applicationContext);
        SettingsManager.getInstance().init(applicationContext);
        WorkScheduler workManager = WorkScheduler.getInstance();
        workManager.init(applicationContext);
        JobManager.getInstance().init(applicationContext);
    }

    public void setInitialized(boolean isInitialized) {
        this.initialized = isInitialized;
    }

    public final void checkContext(Context application) {
        Preconditions.checkNotNull(application, "Application Context cannot be null");
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    /**
     * Leaves the flag set, so a later startSdk on this instance returns early.
     */
    public void shutdown() {
        Preconditions.checkState();
        WorkScheduler workManager = WorkScheduler.getInstance();
        workManager.shutdown();
    }

    /**
     * Used by SdkFacade for its shared instance; it does the same as the no-argument constructor.
     */
    public SdkCore(int ignored) {
    }
}
