/*
 * Holds the arguments for one advert load; running it hands an AdvertLoadRunnable wrapping this
 * task to the NetExecutors executor, so the load happens there rather than inside this run call.
 */
package app.promo;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

import com.tormelin.net.utils.NetExecutors;

public class AdvertLoadTask implements Runnable {

    public final WeakReference reference;

    public final boolean forceLoad;

    public final boolean showError;

    public AdvertLoadTask(WeakReference reference, boolean forceLoad, boolean showError) {
        this.reference = reference;
        this.forceLoad = forceLoad;
        this.showError = showError;
    }

    @Override
    public void run() {
        Executor executor = NetExecutors.getExecutor();
        Runnable command = new AdvertLoadRunnable(this);
        executor.execute(command);
    }
}
