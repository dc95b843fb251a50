/*
 * Lets the user long-press a grid cell and drag a semi-transparent floating copy of it to another
 * cell, reporting each move to an OnItemChangeListener. dispatchTouchEvent sees every gesture
 * first. On down it records the pressed position, snapshots the cell into a bitmap and schedules
 * longPressRunnable; moving off the cell or lifting cancels that runnable. Once the runnable sets
 * isDragging, onTouchEvent consumes moves: it repositions the copy added through WindowManager,
 * passes the hidden gap to whichever cell is under the finger, and reschedules autoScrollRunnable.
 * Lifting removes the copy and shows the cell again; nothing here reorders adapter data.
 */
package com.tormelin.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import java.lang.reflect.Field;

import com.tormelin.ActivityUtils;

@SuppressLint("NewApi")
public class DragGridView extends GridView {
	
	/**
	 * Delay in ms between touching a cell and the drag starting; changed by setDragResponseMS.
	 */
	private long dragResponseMs = 300;
	private boolean isDragging = false;
	private int dragPosition;
	private View dragItemView = null;
	private ImageView dragImageView;
	
	/**
	 * Pixels scrolled per auto-scroll pass; a pass repeats every 25 ms while the finger stays near
	 * an edge.
	 */
	private static final int SCROLL_STEP = 30;
    /**
     * Reset on each down and set once a move is reported; if it is still false on release, the
     * listener gets the same position twice.
     */
    private boolean hasChanged = false;
	private boolean canDrag = true;
	
	private int downX;
	private int downY;
	
	private int moveX;
	private int moveY;
	
	/**
	 * A finger y above upperScrollBound or below lowerScrollBound triggers auto-scroll; on down
	 * these are set to a quarter and three quarters of the view height, e.g. 200 and 600 for an
	 * 800 px tall grid.
	 */
	private int upperScrollBound;
	private int lowerScrollBound;
	
	/**
	 * Raw screen position minus view-local position at the down event; adding it turns grid
	 * coordinates into screen coordinates for the floating copy.
	 */
	private int rawOffsetX;
	private int rawOffsetY;
	
	/**
	 * Where inside the pressed cell the finger landed, so that same point of the copy stays under
	 * the finger.
	 */
	private int touchOffsetInItemX;
	private int touchOffsetInItemY;
	private int statusBarHeight;
	private Context context;
	private WindowManager.LayoutParams dragLayoutParams;
	private WindowManager windowManager;
	private Bitmap dragBitmap;
	private Vibrator vibrator;
	
	private Handler handler = new Handler();
	private OnItemChangeListener onItemChangeListener;

	private Runnable longPressRunnable = new Runnable() {
		@Override
		public void run() {
		    // position 2 cannot be dragged
		    if(dragPosition == 2){
		    	return;
		    }
		    if(!canDrag){
		    	return;
		    }
			// Setting isDragging is what makes onTouchEvent start consuming moves.
			isDragging = true;
			vibrator.vibrate(50);
			if(dragItemView != null){
				// The cell is hidden so only the floating copy is seen; it is shown again in
				// resetDragItem, or when another cell takes over the gap.
				dragItemView.setVisibility(View.INVISIBLE);
			}
			showDragImage(dragBitmap, downX, downY);
		}
	};
	
	private Runnable autoScrollRunnable = new Runnable() {
		@Override
		public void run() {
			int scrollStep = 0;
			// y grows downward, so a finger in the bottom quarter uses a negative step: a dragged
			// cell whose top is 400 is asked to sit at 370, which brings later rows into view.
			// Each scrolling branch posts itself again 25 ms later.
			if (moveY > lowerScrollBound) {
				scrollStep = SCROLL_STEP * -1;
				handler.postDelayed(autoScrollRunnable, 25);
			} else if (moveY < upperScrollBound) {
				scrollStep = SCROLL_STEP;
				handler.postDelayed(autoScrollRunnable, 25);
			} else {
				scrollStep = 0;
				handler.removeCallbacks(autoScrollRunnable);
			}
			// The drop target is rechecked on every pass, because scrolling moves different cells
			// under a finger that has not moved.
			updateDragPosition(moveX, moveY);
			// getChildAt takes an index among the visible children, hence the subtraction; null
			// means the dragged cell has scrolled out of view, and no scroll is requested on this
			// pass.
			View v = getChildAt(dragPosition - getFirstVisiblePosition());
			if (v != null) {
				try {
					smoothScrollToPositionFromTop(dragPosition, v.getTop() + scrollStep);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Error e) {
					e.printStackTrace();
				}
			}
		}
	};

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The status bar height is computed once, from the constructor's context, and reused for
		// every drag.
		statusBarHeight = getStatusBarHeight(context);
		this.context = context;
	}

    public void setCanDrag(boolean canDrag){
        this.canDrag = canDrag;
    }

	public void setDragResponseMS(long dragResponseMs) {
		this.dragResponseMs = dragResponseMs;
	}

	public void setOnChangeListener(OnItemChangeListener onItemChangeListener) {
		this.onItemChangeListener = onItemChangeListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
            hasChanged = false;
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			dragPosition = pointToPosition(downX, downY);
			// INVALID_POSITION means the touch began outside any cell; the gesture then goes to
			// GridView untouched.
			if (dragPosition == AdapterView.INVALID_POSITION) {
				return super.dispatchTouchEvent(ev);
			}
			// Posted after the position check, so a long press only fires when it starts on an
			// item.
			handler.postDelayed(longPressRunnable, dragResponseMs);
			// pointToPosition reports a position only for a child under the point, so this lookup
			// finds that visible child.
			dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
			touchOffsetInItemY = downY - dragItemView.getTop();
			touchOffsetInItemX = downX - dragItemView.getLeft();
			// Example: down at (150, 300) in a cell whose left and top are (100, 260), with raw
			// (170, 500). The touch offsets are 50 and 40 and the raw offsets 20 and 200, so the
			// copy's x is 150 - 50 + 20 = 120, the cell's left on screen.
			rawOffsetY = (int) (ev.getRawY() - downY);
			rawOffsetX = (int) (ev.getRawX() - downX);
			upperScrollBound = getHeight() / 4;
			lowerScrollBound = getHeight() * 3 / 4;
			// The snapshot is taken now, before the long press fires, so the copy shows the cell
			// as it looked before it was hidden.
			dragItemView.setDrawingCacheEnabled(true);
			try {
				dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
				dragItemView.destroyDrawingCache();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case MotionEvent.ACTION_MOVE:
			int moveX = (int) ev.getX();
			int moveY = (int) ev.getY();
			// Here moveX and moveY are locals used only to cancel a pending long press once the
			// finger leaves the pressed cell; the fields that auto-scroll reads are set in
			// onTouchEvent.
			if (!isPointInView(dragItemView, moveX, moveY)) {
				handler.removeCallbacks(longPressRunnable);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Lifting cancels both runnables whether or not a drag started, and this runs before
			// onTouchEvent handles the drop.
			handler.removeCallbacks(longPressRunnable);
			handler.removeCallbacks(autoScrollRunnable);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While dragging, every event returns true without reaching GridView's own handling, so
		// the grid does not scroll from the finger's motion.
		if (isDragging && dragImageView != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				moveX = (int) ev.getX();
				moveY = (int) ev.getY();
				// 拖动item
				updateDragImage(moveX, moveY);
				break;
			case MotionEvent.ACTION_UP:
				// 放手时
				resetDragItem();
				isDragging = false;
                // A drop with no move still produces one callback with equal positions, so a drag
                // always yields at least one call when a listener is set.
                if(!hasChanged && onItemChangeListener != null){
                    onItemChangeListener.onPositionChanged(dragPosition, dragPosition);
                }
				break;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
	
	private void showDragImage(Bitmap bitmap, int x, int y) {
		// A new window is added for each drag; removeDragImage takes it away again.
		dragLayoutParams = new WindowManager.LayoutParams();
		dragLayoutParams.format = PixelFormat.TRANSLUCENT;
		dragLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		dragLayoutParams.x = x - touchOffsetInItemX + rawOffsetX;
		dragLayoutParams.y = y - touchOffsetInItemY + rawOffsetY - statusBarHeight;
		dragLayoutParams.alpha = 0.55f;
		dragLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		dragLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// The copy can be neither focused nor touched, so touch events keep reaching the grid
		// beneath it.
		dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

		dragImageView = new ImageView(getContext());
		dragImageView.setImageBitmap(bitmap);

		windowManager.addView(dragImageView, dragLayoutParams);
	}

    private static Class<?> statusBarResClass;

    private static Field statusBarHeightField;

    private static int getStatusBarHeight(Context context) {
        // For one manufacturer string the height is taken as 0.
        if (Build.MANUFACTURER.contains("Meizu")) {
            return 0;
        }

        Rect rect = new Rect();
        Activity activity = ActivityUtils.getActivity(context);
        if (activity != null) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        }
        // The top of the visible frame gives the status bar height. A result of 0 means no
        // activity was found or the frame starts at the screen top, and then the platform's
        // internal dimen is read by reflection.
        int result = rect.top;

        if (result == 0) {
            int resourceId;
            Class<?> c = statusBarResClass;
            try {
                // The class and the field are cached in static fields, so the reflective lookups
                // happen only on the first fallback.
                if (c == null) {
                    c = Class.forName("com.android.internal.R$dimen");
                    statusBarResClass = c;
                }

                Object obj = c.newInstance();
                Field field = statusBarHeightField;
                if (field == null) {
                    field = c.getField("status_bar_height");
                    statusBarHeightField = field;
                }
                // The static field holds a resource id; any reflection failure is printed and
                // leaves result at 0.
                resourceId = Integer.parseInt(field.get(obj).toString());
                result = context.getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    private boolean isPointInView(View v, int moveX, int moveY) {
		if (v == null) {
			return false;
		}
		int left = v.getLeft();
		int top = v.getTop();
		int right = left + v.getWidth();
		int bottom =  top + v.getHeight();
		// Edges are inclusive and use the cell's left and top in grid coordinates, the same space
		// as getX and getY.
		return (moveX >= left && moveX <= right && moveY >= top&& moveY <= bottom);
	}

	private void updateDragImage(int x, int y) {
		dragLayoutParams.x = x - touchOffsetInItemX + rawOffsetX;
		dragLayoutParams.y = y - touchOffsetInItemY + rawOffsetY - statusBarHeight;
		windowManager.updateViewLayout(dragImageView, dragLayoutParams);
		updateDragPosition(x, y);
		// Each move replaces any pending scroll pass with a new one; a pass that finds the finger
		// between the bounds removes pending passes.
		handler.removeCallbacks(autoScrollRunnable);
		handler.post(autoScrollRunnable);
	}

	private void resetDragItem() {
		try {
			removeDragImage();
			// The cell may have scrolled off screen, making getChildAt return null; the exception
			// is caught after the floating copy has already been removed.
			getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void updateDragPosition(int moveX, int moveY) {
		// Target position 2, the dragged cell itself, or a point between cells all leave
		// everything unchanged.
		int tempPosition = pointToPosition(moveX, moveY);
        if(tempPosition == 2){
            return;
        }
        if(tempPosition == dragPosition || tempPosition == AdapterView.INVALID_POSITION){
            return;
        }
		// The cell under the finger is hidden and the old one is shown, so the empty gap follows
		// the finger.
		getChildAt(tempPosition - getFirstVisiblePosition()).setVisibility(View.INVISIBLE);
		try{
	        getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
        }catch (Exception e){
		    e.printStackTrace();
        }
        if(onItemChangeListener != null){
            hasChanged = true;
            // dragPosition then follows the finger, so each report starts where the last one
            // ended: passing from 0 over 1 to 3 reports (0, 1) and then (1, 3).
            onItemChangeListener.onPositionChanged(dragPosition, tempPosition);
		}
        dragPosition = tempPosition;
	}

	private void removeDragImage() {
		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
			// Nulling the field makes the dragging check in onTouchEvent fail until a new copy is
			// shown.
			dragImageView = null;
		}
	}
	
	public interface OnItemChangeListener {
		/**
		 * dragPosition is the old position and toPosition the new one; they are equal for a drop
		 * without any move.
		 */
		public void onPositionChanged(int dragPosition, int toPosition);
	}
}
