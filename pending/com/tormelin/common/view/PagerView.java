/*
 * Extends LazyViewPager to size its height to its tallest child when the height is not fixed, and
 * to report touches to an optional SingleTouchListener. The listener can claim a gesture in
 * onInterceptTouchEvent; onTouchEvent reports down, cancel and up, and treats an up within 15 px
 * of the down on both axes as a tap on the current page.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import changdu.android.support.v4.view.LazyViewPager;

public class PagerView extends LazyViewPager {
	SingleTouchListener singleTouchListener;

	PointF downPoint = new PointF();
	PointF currentPoint = new PointF();

	public PagerView(Context context) {
		super(context);
	}

	public PagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When shouldIntercept returns true, the pager takes the gesture from its children and its
		// own swipe handling is skipped.
		if (singleTouchListener != null && singleTouchListener.shouldIntercept(getCurrentItem(), ev)) {
			return true;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// When the height is not EXACTLY, every child is measured and the height is fixed to the
		// largest; children of 120 and 200 px give an exact 200.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			measureChildren(widthMeasureSpec, heightMeasureSpec);
			int maxHeight = 0;
			for (int i = 0; i < getChildCount(); i++) {
				final View child = getChildAt(i);
				int height = child.getMeasuredHeight();
				if (height > maxHeight) {
					maxHeight = height;
				}
			}
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,
					MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (singleTouchListener != null) {
			currentPoint.x = ev.getX();
			currentPoint.y = ev.getY();
			// downPoint is recorded only on the down event; currentPoint follows every event, so
			// at the up it holds the release point.
			if(ev.getAction() == MotionEvent.ACTION_DOWN){
				downPoint.x = ev.getX();
				downPoint.y = ev.getY();
				singleTouchListener.onTouchDown(ev);
			}
			
			if(ev.getAction() == MotionEvent.ACTION_CANCEL){
				singleTouchListener.onTouchCancel();
			}
			// onTouchUp fires before the tap check, so it runs for swipes too.
			if(ev.getAction() == MotionEvent.ACTION_UP){
				singleTouchListener.onTouchUp();
				// A down at (100,50) and an up at (110,58) count as a tap and consume the event;
				// an up at (120,50) is 20 px off and goes to the pager as a swipe.
				if((Math.abs(downPoint.x - currentPoint.x) < 15) && 
						(Math.abs(downPoint.y - currentPoint.y) < 15)){
					singleTouchListener.onSingleTouch(getCurrentItem(), ev);
					return true;
				}
			}
		}

		return super.onTouchEvent(ev);
	}

	public void setOnSingleTouchListener(SingleTouchListener singleTouchListener) {
		this.singleTouchListener = singleTouchListener;
	}

	public interface SingleTouchListener {
		void onSingleTouch(int page, MotionEvent ev);

		void onTouchCancel();

		void onTouchDown(MotionEvent ev);

		void onTouchUp();

		boolean shouldIntercept(int page, MotionEvent ev);
	}
}
