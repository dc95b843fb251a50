package touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Follows the touch gestures a scrolling view receives and keeps the fling velocity of the last one.
 */
public class TouchHandler {

    private final int maxFlingVelocity;
    private VelocityTracker tracker;
    public float lastVelocityX;
    public float lastVelocityY;

    public TouchHandler(Context context) {
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    public void onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || tracker == null) {
            if (tracker != null) {
                tracker.recycle();
            }
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            tracker.computeCurrentVelocity(1000, maxFlingVelocity);
            lastVelocityX = tracker.getXVelocity();
            lastVelocityY = tracker.getYVelocity();
            tracker.recycle();
            tracker = null;
        }
    }

    public void handleTouch(View view, MotionEvent event) {
        onTouch(view, event);
    }
}
