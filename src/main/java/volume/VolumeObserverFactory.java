/*
 * Builds VolumeObserver instances from the given parts. The returned observer does nothing until
 * register is called, and its onChange runs through the given handler.
 */
package volume;

import android.content.Context;
import android.os.Handler;

public class VolumeObserverFactory {
    public VolumeObserverFactory() {
    }

    public VolumeObserver createObserver(Handler handler,
                                         Context context,
                                         VolumeRatio ratioCalculator,
                                         VolumeListener listener) {
        return new VolumeObserver(handler, context, ratioCalculator, listener);
    }

    // Same as the no-argument constructor; the argument is unused.
    public VolumeObserverFactory(int i) {
    }
}
