/*
 * Treats a move as horizontal when the sideways travel exceeds touchSlop and also exceeds twice
 * the vertical travel. Once a gesture qualifies, it keeps the parent from intercepting. Before
 * that, it lets the parent intercept again.
 */
package app.recycle;

import android.view.View;
import android.view.ViewParent;

public class HorizontalInterceptTouchListener extends AbstractTouchInterceptor<View> {
    public boolean isHorizontalLocked;

    public HorizontalInterceptTouchListener() {
        this(3,false);
    }

    public HorizontalInterceptTouchListener(int slopMultiplier) {
        this(slopMultiplier,false);
    }

    public HorizontalInterceptTouchListener(int slopMultiplier,boolean isHorizontalLocked) {
        super(slopMultiplier);
        this.isHorizontalLocked = isHorizontalLocked;
    }

    @Override
    public boolean shouldIntercept(View v,float downX ,float downY,float x, float y, ViewParent parent) {
        float absDy = Math.abs(y - downY);
        float absDx = x - downX;

        // Example with touchSlop 8: dx 30 and dy 10 gives 30 > 8 and 30 > 20, so the gesture is
        // claimed. dx 30 and dy 20 fails, because 30 is not greater than 40.
        if (Math.abs(absDx) > touchSlop && Math.abs(absDx) > Math.abs(absDy) * 2) {
            parent.requestDisallowInterceptTouchEvent(true);
            return true;
        }
        // After a false result, the base class keeps calling this on later moves, so a gesture
        // that turns horizontal can still be claimed.
        parent.requestDisallowInterceptTouchEvent(false);
        return false;
    }
}
