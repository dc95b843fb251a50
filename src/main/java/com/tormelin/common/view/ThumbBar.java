/*
 * A SeekBar that accepts a drag only when the touch starts on the thumb. When attached it reads
 * the thumb's bounds from AbsSeekBar's thumb drawable by reflection and half the width of
 * R.drawable.thumb. ACTION_DOWN decides touchOnThumb, which then applies to every later event of
 * that gesture; touches off the thumb are consumed without reaching the base class.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.tormelin.R;
import com.tormelin.common.BitmapUtil;

import animation.FadeAnimator;

import java.lang.reflect.Field;

/**
 * 强制设置SeekBar滑块的点击区域。滑块两端留有一定余量是可点击的，不可点击区域点击无反应。
 * 
 */
public class ThumbBar extends AppCompatSeekBar {

	public Rect thumbBounds;

	public boolean touchOnThumb;

	public int thumbHalfWidth;

	public ThumbBar(Context context) {
		super(context);
	}

	public ThumbBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThumbBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public final void updateThumbBounds() {
		if (isInEditMode()) {
			return;
		}
		// Half the thumb image width, used as a dead band at each end of the bar.
		thumbHalfWidth = BitmapUtil.getDrawableSize(R.drawable.thumb).width >> 1;
		try {
			// 通过反射读取 AbsSeekBar 的滑块 Drawable
			Field field = AbsSeekBar.class.getDeclaredField("mThumb");
			field.setAccessible(true);
			Object obj = field.get(this);
			if (obj != null && obj instanceof Drawable) {
				Drawable drawable = (Drawable) obj;
				// Keeps the Rect returned by getBounds; bounds stay null if reflection fails, and
				// every touch is then consumed.
				thumbBounds = drawable.getBounds();
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		updateThumbBounds();
	}

	@Override
	public synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode())
			return;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		action = action & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN && null != thumbBounds) {
			Rect bounds = new Rect(thumbBounds);
			// Thumb bounds are relative to the track, so they are shifted by left padding minus
			// thumb offset into view coordinates.
			int dx = getPaddingLeft() - getThumbOffset();
			bounds.left += dx;
			bounds.right += dx;
			touchOnThumb = bounds.contains((int) event.getX(),
					(int) event.getY());
		}

		if (touchOnThumb) {
			int x = (int) event.getX();
			int width = getWidth();
			// Example: thumbHalfWidth 20, width 300: x below 20 or above 280 is ignored unless the
			// bar is already pressed.
			if (x < thumbHalfWidth || x > width - thumbHalfWidth) {  
				if (!isPressed())
					return true;
			} else {
				if (action == MotionEvent.ACTION_DOWN) {
					setPressed(true);
					FadeAnimator.onPressedChanged(this);
				}
				else if (action == MotionEvent.ACTION_UP
						|| action == MotionEvent.ACTION_CANCEL) {
					if (isPressed()) {
						setPressed(false);
						FadeAnimator.onPressedChanged(this);
					}
				} else if (action == MotionEvent.ACTION_MOVE) {
					if (!isPressed()) {
						setPressed(true);
						FadeAnimator.onPressedChanged(this);
					}
				}
			}
		}
		// Off-thumb gestures return true, consuming them so the bar neither jumps nor passes them
		// on.
		boolean result = !touchOnThumb || super.onTouchEvent(event);
		return result;
	}
}
