/*
 * Turns taps on a view group into screen-coordinate callbacks to a TouchPositionListener. onTouch
 * records where each gesture went down. For RecyclerView, ViewPager2 and NestedScrollView it also
 * decides a tap itself, firing when the pointer lifts without having moved more than touchSlop;
 * for other views, onClick triggers the dispatch. Both paths share downX, downY and dragging, so
 * the touch listener must see ACTION_DOWN before a dispatch uses them.
 */
package app.charge3;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;

public class ReadPayClickHandler implements View.OnTouchListener, View.OnClickListener {
    public static final String TAG = "ReadPayViewClickHandler";
    public final TouchPositionListener listener;
    public int[] screenLocation = new int[2];
    /**
     * One dp in pixels; movement beyond this on either axis ends tap candidacy.
     */
    public float touchSlop = AppUtils.dpToPxPlain(1);

    /**
     * Set true on every ACTION_DOWN and cleared on excess movement, cancel or lift; only a true
     * value at ACTION_UP produces a tap.
     */
    public boolean dragging = false;
    public float downX;
    public float downY;

    public ReadPayClickHandler(TouchPositionListener listener) {
        this.listener = listener;
    }

    public static void bindTouchAndClick(ViewGroup viewGroup, ReadPayClickHandler clickHandler) {
        if (viewGroup == null) return;
        viewGroup.setOnTouchListener(clickHandler);
        viewGroup.setOnClickListener(clickHandler);
    }

    public final void dispatchClickPosition(View v) {
        v.getLocationOnScreen(screenLocation);
        // Adds the view's screen position to the press offset, then truncates. A view at screen
        // (100, 300) pressed at (20.6, 40.2) yields (120, 340), and these screen values are what
        // onPositionTapped receives.
        float x = screenLocation[0] + downX;
        float y = screenLocation[1] + downY;
        TouchPositionListener listener = this.listener;
        if (listener != null) {
            int px = (int) x;
            int py = (int) y;
            listener.onPositionTapped(px, py);
        }
    }

    public final boolean isScrollable(View v) {
        return v instanceof RecyclerView || v instanceof ViewPager2 || v instanceof NestedScrollView;
    }

    /**
     * 可滚动容器不会回调 onClick，这里在按下后未移动超过阈值即抬起时视为点击。
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Recorded for every view, not only scrollable ones, so the onClick path also has the
        // press position.
        if (action == MotionEvent.ACTION_DOWN) {
            dragging = true;
            downX = event.getX();
            downY = event.getY();
        }

        if (isScrollable(v)) {
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                            dragging = false;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A cancel only resets the flag; only ACTION_UP dispatches.
                    if (dragging && action == MotionEvent.ACTION_UP) {
                        dispatchClickPosition(v);
                    }
                    dragging = false;
                    break;
            }
        }

        // Returning false leaves the event to the view's own handling, so scrolling and ordinary
        // clicks still work.
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dispatchClickPosition(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface TouchPositionListener {
        void onPositionTapped(int localX, int localY);
    }
}
