/*
 * Classifies one touch gesture at a time from shared static state. trackTouch must receive each
 * MotionEvent in order; it records the down point, the latest point and the largest x and y
 * offsets from the down point. The query methods read that state to decide whether the gesture is
 * a tap, a horizontal swipe or a swipe in a given direction. reset drops the gesture until the
 * next down event.
 */
package ui.input;

import android.view.MotionEvent;
import android.view.View;

public class GestureTracker {

    /**
     * These equal MotionEvent's ACTION_DOWN, ACTION_UP and ACTION_MOVE, which is why trackTouch
     * can switch on getAction directly.
     */
    public static final int STATE_DOWN = 0;
    public static final int STATE_UP = 1;
    public static final int STATE_MOVE = 2;



    public static final int BLOCK_INTERVAL = 3500 + 1;

    public static TouchPoint downPoint = new TouchPoint();
    public static TouchPoint currentPoint = new TouchPoint();

    public static float maxDx = 0f; // x方向的最大值
    public static float maxDy = 0f;

    public static final int MIN_ANGLE = 30;
    /**
     * 70 * tan(30°) is about 40.4, which truncates to 40 pixels of vertical drift allowed over a
     * horizontal run of at least 70.
     */
    public static final int ANGLE_THRESHOLD = (int) (70 * Math.tan(MIN_ANGLE * Math.PI / 180)); // angle to distance


    public static boolean isHorizontalSwipe() {

        return maxDx >= 70 && maxDy < ANGLE_THRESHOLD
                && currentPoint.distanceTo(downPoint) > 70;
    }

    public static float getRotationAngle() {
        if (!downPoint.isSameGesture(currentPoint)) {
            return -1f;
        }

        float dx = currentPoint.x - downPoint.x;
        float dy = currentPoint.y - downPoint.y;

        double tanV;
        // Less than half a pixel of dy counts as flat: 0 for rightward or no x movement, 180 for
        // leftward. When dx is 0 and dy is not, dy / dx is infinite and atan gives exactly ±90.
        if (Math.abs(dy) < 0.5) {
            tanV = dx >= 0f ? 0f : 180.0;
        } else {
            tanV = Math.atan(dy / dx) * 180 / Math.PI;
            if (dy >= 0 && dx < 0f) {
                tanV = 180 + tanV;
            } else if (dy < 0 && dx >= 0f) {
                tanV = 360 + tanV;
            } else if (dy < 0 && dx < 0f) {
                tanV = 180 + tanV; // tan > 0
            }
        }

        // Screen y grows downward, so subtracting from 360 makes upward motion 90. For example, dx
        // 0 and dy -10 gives atan -90, plus 360 is 270, and 360 - 270 = 90. Pure rightward motion
        // yields 360.
        tanV = 360 - tanV;

        if (tanV < 0 || tanV > 360) {
            throw new RuntimeException("invalid degree: " + tanV);
        }

        return (float) tanV;
    }

    public static int getRotationDirection() {
        return angleToDirection(getRotationAngle());
    }


    public static int angleToDirection(float v) {
        // Traced mapping: rightward (360) gives FOCUS_LEFT, leftward (180) gives FOCUS_RIGHT,
        // upward (90) gives FOCUS_UP and downward (270) gives FOCUS_DOWN. Each band's edges are
        // exclusive, so 60 matches nothing, and -1 falls through to -1.
        if (v >= 0f && (v < MIN_ANGLE || v > 360 - MIN_ANGLE)) {
            return View.FOCUS_LEFT;
        }

        if (v < 180 + MIN_ANGLE && v > 180 - MIN_ANGLE) {
            return View.FOCUS_RIGHT;
        }

        if (v < 90 + MIN_ANGLE && v > 90 - MIN_ANGLE) {
            return View.FOCUS_UP;
        }

        if (v < 270 + MIN_ANGLE && v > 270 - MIN_ANGLE) {
            return View.FOCUS_DOWN;
        }

        return -1;
    }

    public static boolean isTap() {
        // Counts only after the up event, and only if neither offset went past 20 pixels at any
        // point in the gesture.
        return currentPoint.action == STATE_UP && downPoint.isSameGesture(currentPoint) &&
                maxDx <= 20f && maxDy <= 20f;
    }

    public static boolean isRotationMatch(int flag) {
        return downPoint.isSameGesture(currentPoint) && !isTap() && flag == getRotationDirection();
    }

    public static void trackTouch(MotionEvent e) {
        currentPoint.update(e);
        switch (e.getAction()) {
            case STATE_DOWN: {
                downPoint.update(e);
                maxDx = 0f;
                maxDy = 0f;
                break;
            }

            case STATE_MOVE:
            case STATE_UP: {
                // Right after a down event both points carry DOWN, so only later events widen the
                // maxima. Events after reset are skipped as well.
                if (!downPoint.isSameGesture(currentPoint)) {
                    return;
                }

                maxDx = Math.max(maxDx, Math.abs(currentPoint.x - downPoint.x));
                maxDy = Math.max(maxDy, Math.abs(currentPoint.y - downPoint.y));

                break;
            }

        }

    }

    public static void reset() {
        downPoint.clear();
        maxDx = 0f;
        maxDy = 0f;
    }

    public static float getPointerDistance(MotionEvent ev) {
        // The event must hold at least two pointers. Returns the straight-line gap between the
        // first two.
        float x = ev.getX(0) - ev.getX(1);
        float y = ev.getY(0) - ev.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public static class TouchPoint {
        public int action;
        public float x;
        public float y;
        public long downTime;

        public float distanceTo(TouchPoint p) {
            if (p == this) return -1f;

            return (float) Math.sqrt((x - p.x) * (x - p.x) + (y - p.y) * (y - p.y)) ;
        }

        public boolean isSameGesture(TouchPoint p) {
            // Both points need the same non-zero down time and must not both be down events.
            return downTime != 0 && downTime == p.downTime && !(action == STATE_DOWN && p.action == STATE_DOWN);
        }

        public void clear() {
            downTime = 0;
        }


        public void update(MotionEvent e) {
            action = e.getAction();
            x = e.getX();
            y = e.getY();
            downTime = e.getDownTime();
        }
    }
}
