/*
 * Loads an advert through AdvertLoader.runAdvert, using the reference and flags of its owning
 * AdvertLoadTask, but only while ApplicationInit.pasteboardEnabled is set; any exception is logged
 * and reported rather than leaving run.
 */
package app.promo;

import com.tormelin.ApplicationInit;
import analytics.CrashReporter;
import app.util.core.ErrorLogger;

public class AdvertLoadRunnable implements Runnable {

    public final AdvertLoadTask owner;

    public AdvertLoadRunnable(AdvertLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (ApplicationInit.pasteboardEnabled) {
                AdvertLoadTask owner = AdvertLoadRunnable.this.owner;
                AdvertLoader.runAdvert(owner.reference, owner.forceLoad, owner.showError);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }
    }
}
