/*
 * Combines a zoom view, the current page controller and an optional page turner into one drawing
 * and touch pipeline. draw applies the zoom transform, then lets an enabled page turner draw the
 * pages or else draws the left page at the origin. Touch events go to the left page first, then to
 * the zoom gesture detector, then to the page turner, and stop at the first one that consumes the
 * event. A confirmed single tap in the middle third of the view fires the tap listener.
 */
package app.canvas.touch;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.contract.PageController;
import app.reader.pageturn.PageTurner;
import app.reader.pageturn.VerticalPageTurner;
import zoom.view.ZoomControl;
import zoom.view.ZoomView;

/**
 * 页面移动、手势事件统一处理
 *
 */
public class TouchController {
	public PageController layer;

	public ZoomControl gestureDetector;

	public ViewCallback callback;

	public ViewSize viewSize;

	public PageTurner drawer;
	// 翻页处理回调
	public OnAreaTapListener listener;
	
    public TouchController(Context context, PageController layer, ViewCallback callback,OnAreaTapListener listener,OnTapListener tapListener) {
        this.layer = layer;
        this.gestureDetector = new ZoomView(context, callback);
        this.gestureDetector.addGestureListener(new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// isInsideCenter reads viewSize, which is set only by setSize.
				int rawX = (int) e.getX();
				int rawY = (int) e.getY();
				
				if (isInsideCenter(rawX, rawY)) {
					tapListener.onTap();
				}
				return super.onSingleTapConfirmed(e);
			}
		});

        this.callback = callback;
        this.listener=listener;
    }
	
	/**
	 * 判断是否点击正中间
	 * @param rawX
	 * @param rawY
	 * @return
	 */
	public final boolean isInsideCenter(int rawX,int rawY) {
		// The bounds are strict and use integer division: with a width of 900, a tap counts only
		// for 300 < x < 600, and the height is checked the same way.
		if(rawX<viewSize.width*2/3&&rawX>viewSize.width/3){
            if (rawY<viewSize.height*2/3&&rawY>viewSize.height/3){
                return true;
            }
        }
		return false;
	}
	
	public int getDrawerType() {
		if (drawer != null) {
			if (drawer instanceof VerticalPageTurner)
				return 11;
			else
				return 1;
		} else
			return 0;
	}

	public void draw(Canvas canvas) {
		canvas.save();

		gestureDetector.applyTransform(canvas);

		// 翻页时
		if (drawer != null && drawer.isEnabled()) {
			drawer.draw(canvas, layer);
		} else {
			PageCanvas left = layer.getLeftPage();
			left.draw(canvas, 0, 0, callback);
		}

		// restore undoes the zoom transform, so later drawing on this canvas is unaffected.
		canvas.restore();
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (layer.getLeftPage().onTouchEvent(event))
			return true;

		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}

		if (drawer != null)
			return drawer.onTouchEvent(event);

		return false;
	}

	public void setDrawer(PageTurner drawer) {
		this.drawer = drawer;
		drawer.setPageListener(listener);
		if (viewSize != null)
			drawer.setPageInfo(viewSize);
	}

	public void setSize(ViewSize size) {
		this.viewSize = size;
		// drawer is used without a null check, so setDrawer must be called before setSize.
		this.drawer.setPageInfo(size);
		this.gestureDetector.setViewSize(size.width, size.height);
	}

	public interface OnTapListener {
		public void onTap();
	}

	public interface OnAreaTapListener {
		public void onAreaTap();
	}
}
