/*
 * Detects a quick rightward horizontal fling and reports it through handleTouchEvent. Each event
 * goes first to a GestureDetector, whose onFling may ask the SwipeListener and set
 * pageTurnPending. It then updates the arming state: a down event arms a swipe, and a leftward
 * move or a blocked gesture disarms it. handleTouchEvent returns true for the one event after
 * which the listener accepted a swipe.
 */
package app.util;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 处理触摸屏滑动手势
 */
public class SwipeGestureHandler implements GestureDetector.OnGestureListener {
	
	public interface SwipeListener {
		 
		/**
		 * 处理滑动动作  
		 * @return true:  侧滑有效,  false:  侧滑无效. 
		 */
	    boolean onSwipe();
	}


	/**
	 * Static, so blockGestures affects every handler; it stays set until the next up or cancel
	 * event.
	 */
	public static boolean gestureBlocked = false;

	public GestureDetector gestureDetector; 
	public float lastX; 
    public int swipeThreshold; 
    public SwipeListener listener;
    
    public boolean swipeArmed = false; 
    public boolean pageTurnPending = false; 

	public SwipeGestureHandler(Activity activity, SwipeListener listener) {
		gestureDetector = new GestureDetector(activity, this); 
        this.listener = listener;
        // A fifth of the display width: a 1080 px wide display gives 216 px.
        swipeThreshold = activity.getWindowManager().getDefaultDisplay().getWidth() / 5;
	}
	
	/*
	 * 阻止本次手势触发侧滑
	 */
	public static void blockGestures(){
		gestureBlocked = true;
	}
	
	public boolean handleTouchEvent(MotionEvent me) {
		// 交给手势识别器处理
        try {
        	// Runs before the switch, so a fling detected on the up event has set pageTurnPending
        	// before the result is checked below.
        	gestureDetector.onTouchEvent(me);
		} catch (Exception e) {
			e.printStackTrace();
		}
        switch (me.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			pageTurnPending = false;
			swipeArmed = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			gestureBlocked = false; 
			break;
		default:
			if (me.getX() < lastX || gestureBlocked) { 
				swipeArmed = false; 
			}
			break;
		}
        lastX = me.getX();  
 
        // 通知监听者 
        if (pageTurnPending) { 
            pageTurnPending = false; 
            return true; 
        } 
 
        return false; 
	}


	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}


	@Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 如果滑动阈值满足要求
        if (swipeArmed && e2.getX()-e1.getX()>swipeThreshold && Math.abs(velocityX)>150 && 
                Math.abs(e1.getY()-e2.getY()) < Math.abs(e1.getX()-e2.getX())*0.5) {
        	if(null!=listener){
        		pageTurnPending = listener.onSwipe();
        	}
            swipeArmed = false; 
        } else { 
        	swipeArmed = false;  
        }
        return false; 
    }


	@Override
	public void onLongPress(MotionEvent e) {
		
	}


	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}


	@Override
	public void onShowPress(MotionEvent e) {
	}


	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
