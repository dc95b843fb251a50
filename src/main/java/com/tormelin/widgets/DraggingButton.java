/*
 * Button that follows the finger. On each move it shifts its bounds by the change in raw screen
 * coordinates, clamped to the display size, by calling layout directly. A release within 10 pixels
 * of the press point on both axes is handled as a normal press and click. A longer drag clears the
 * pressed state and consumes the release, so no click fires.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

/**
 * 可以拖拽移动的自定义按钮控件
 */
public class DraggingButton extends AppCompatButton {

    public int lastRawX = 0;
    public int lastRawY = 0;
    public int downRawX = 0;
    public int downRawY = 0;

    /**
     * Starting values only. The constructor replaces them with the default display's size in
     * pixels.
     */
    public int screenWidth = 720;
    public int screenHeight = 1280;

    public DraggingButton(Context context) {
        this(context, null);
    }

    public DraggingButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggingButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenSize(context);
    }

    private void initScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // 按下事件，保存初始位置信息
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                downRawX = lastRawX;
                downRawY = lastRawY;
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Compares the last move position with the down position, not the up event's own
                // coordinates. A press at (100, 100) with a last move at (105, 103) counts as a
                // tap.
                if (Math.abs(lastRawX - downRawX) < 10 && Math.abs(lastRawY - downRawY) < 10) {
                    return super.onTouchEvent(event);
                }

                setPressed(false);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // 移动事件，更新按钮位置
                int dx = (int) event.getRawX() - lastRawX; // 计算与上次位置的差值
                int dy = (int) event.getRawY() - lastRawY;

                int left = getLeft() + dx; // 计算新的左侧位置
                int top = getTop() + dy; // 计算新的顶部位置
                int right = getRight() + dx; // 计算新的右侧位置
                int bottom = getBottom() + dy; // 计算新的底部位置

                // 以下代码用于控制按钮的移动范围
                if (left < 0) {
                    left = 0;
                    right = left + getWidth();
                }

                // Each clamp moves both edges together, so the width and height stay the same.
                // With screenWidth 1080 and a width of 200, a left of 950 gives a right of 1150.
                // That right is clamped to 1080, with left at 880.
                if (right > screenWidth) {
                    right = screenWidth;
                    left = right - getWidth();
                }

                if (top < 0) {
                    top = 0;
                    bottom = top + getHeight();
                }

                if (bottom > screenHeight) {
                    bottom = screenHeight;
                    top = bottom - getHeight();
                }

                layout(left, top, right, bottom); // 更新按钮的位置布局

                // 更新上次触摸的位置信息
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;
            }
        }
        // Down and move events also reach the button's own handling, so the pressed state and
        // click tracking continue.
        return super.onTouchEvent(event);
    }
}
