/*
 * Runs long-press drag reordering over a RecyclerView of shelf items. startDrag draws the pressed
 * view into a bitmap on a network executor and hands it back, through the main-thread dropHandler,
 * to beginDrag. beginDrag shows the bitmap in an overlay image and hides the source. While
 * dragging is set, onTouchEvent moves the overlay, and handleDragMove either marks a nearby item
 * as target or shifts items toward the finger. Any other action calls scheduleDrop, which asks the
 * callback off the main thread and delivers finishDrag back on it. dragPosition, targetPosition,
 * animating and targetLocation are shared across these steps and the animation listeners.
 */
package com.tormelin.bookshelf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bookshelf.BookShelfPresenter;
import app.db.support.BackgroundExecutor;
import app.text2.StringUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.StatusBarUtils;
import com.tormelin.net.utils.NetExecutors;

import java.lang.ref.WeakReference;

public class ShelfDragController {

    /**
     * Host hooks for dragging; isDragEnabled is read by canDrag and by finishDrag when choosing
     * how the overlay returns.
     */
    public interface DragHost {
        View getDragView();

        boolean isDragEnabled();

        void onDragCancel();
    }

    /**
     * Targets are searched only LONG_PRESS_MS after the last press or target release. Swaps and
     * return slides take MOVE_DURATION_MS, and scale steps use the 1.1 and 0.9 factors.
     */
    public static final int LONG_PRESS_MS = 500;
    public static final int MOVE_DURATION_MS = 200;
    public static final int SCALE_DURATION_MS = 100;
    public static final float SCALE_UP_FACTOR = 1.1f;
    public static final float SCALE_DOWN_FACTOR = 0.9f;
    public static final int DRAG_START_DURATION_MS = 500;

    public final RecyclerView recyclerView;
    public final BookShelfRecyclerViewAdapter adapter;
    public final DragHost dataSource;
    public final int touchSlop;
    /**
     * Runs on the main looper: a message's arg1 is 1 when the callback accepted the drop, and it
     * ends in finishDrag. SnapshotPostRunnable is also posted here so that beginDrag runs on the
     * UI thread.
     */
    public final Handler dropHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            boolean success = msg.arg1 == 1;
            ShelfDragController.this.finishDrag(success);
        }
    };
    // 拖拽过程中，拖拽视图下不需要长按再出发移动位置的时间，当发生了拖拽动作后超过此时间再重触发移动位置的效果，为了避免频繁找位
    public long lastLongPressTime;
    // 记录上次发生拖拽动作的时间，当放下去时查判断是否放下去的距离有影响
    public long lastMoveTime;
    // 用来判断是否发生了拖拽动作，短时间的长按不认为是拖拽的动作
    public float[] downPoint;
    public float[] lastPoint;
    // 被拖拽的View
    public View dragContainer;
    public ImageView dragImage;
    public View sourceView;
    public Bitmap snapshot;
    /**
     * Receives canDrag, onRangeMoved and onRangeRemoved, so it must be set through setCallback
     * before a drag is released or items shift.
     */
    public BookShelfPresenter.ItemMoveListener callback;
    // 被拖动的位置，初始为-1
    public int dragPosition = -1;
    // 用来标记当前是哪个 position 需要移动。
    public int targetPosition = -1;
    /**
     * True from beginDrag until finishDrag or reset; onTouchEvent consumes events only while it is
     * set.
     */
    public boolean dragging = false;
    // 记录是否在交换位置时正在进行动画
    public Boolean animating = false;
    // 记录鼠标按下时刻对应的元素坐标
    public int[] targetLocation;
    public int[] tmpLocation = new int[2];
    // 记录鼠标按下时相对元素按下位置在X、Y的偏移量
    public int offsetX = 0, offsetY = 0;
    // 记录此次拖拽动作发生的状态
    public int dragState;
    /**
     * When true, finishDrag restores the source at once instead of sliding the overlay back.
     */
    public Boolean skipAnimation = false;

    /**
     * The RecyclerView must already hold a BookShelfRecyclerViewAdapter, because it is cast here.
     * The container must hold the snap ImageView, whose layout params are later cast to
     * AbsoluteLayout params.
     */
    public ShelfDragController(View container, RecyclerView recyclerView, DragHost dataSource) {
        this.recyclerView = recyclerView;
        this.adapter = (BookShelfRecyclerViewAdapter) recyclerView.getAdapter();
        this.dataSource = dataSource;
        ViewConfiguration viewConfiguration = ViewConfiguration
                .get(ApplicationInit.appContext);
        lastPoint = new float[2];
        downPoint = new float[2];
        touchSlop = viewConfiguration.getScaledTouchSlop();
        this.dragContainer = container;
        dragImage = container.findViewById(R.id.snap);
    }

    public final int[] getTargetLocation() {
        return targetLocation;
    }

    /**
     * Finds a visible, non-download item whose top-left corner lies within 40% of the overlay
     * width of the overlay's top-left; for a 200 px overlay the limit is 80 px. Children are
     * scanned in layout order and the first match wins. Returns -1 when nothing is close or the
     * dragged item itself is downloading.
     */
    public final int findNearbyItem() {
        // 如果正在下载，则不查找目标位置
        if (isDownloading(dragImage)) {
            return -1;
        }
        int[] dragLoc = getScreenLocation(dragImage);

        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            // 左上角
            tmpLocation = getScreenLocation(child);
            BookShelfItem bookShelfItem = (BookShelfItem) child.getTag(R.id.style_click_wrap_data);
            // 拖拽图与子项左上角的距离
            if (distance(tmpLocation[0], tmpLocation[1], dragLoc[0], dragLoc[1]) < dragImage.getWidth() * 4.0F / 10.0F && !bookShelfItem.isDownLoadItem()) {
                return recyclerView.getChildAdapterPosition(child);
            }
        }
        // 没有碰触区域，返回-1
        return -1;
    }

    /**
     * Builds the slide that carries the view at fromPosition onto the screen spot of toPosition.
     * If locating either view throws, a zero-distance animation is returned so callers still have
     * something to attach listeners to.
     */
    public final Animation createSwapAnimation(int fromPosition, int toPosition) {
        Animation translate;
        try {
            translate = createTranslateAnimation(getScreenLocation(findViewByPosition(fromPosition)), getScreenLocation(findViewByPosition(toPosition)));
        } catch (Exception e) {
            e.printStackTrace();
            translate = createTranslateAnimation(new int[]{0, 0}, new int[]{0, 0});
        }
        return translate;
    }

    /**
     * Offsets are relative to the view's own place: from (100, 300) to (250, 300) gives a 150 px
     * move right over 200 ms. Without fill-after the view drops back at the end, so the data
     * change has to relayout it.
     */
    public final Animation createTranslateAnimation(int[] fromLocation, int[] toLocation) {
        Animation translate = new TranslateAnimation(
                0, toLocation[0] - fromLocation[0],
                0, toLocation[1] - fromLocation[1]);
        translate.setDuration(MOVE_DURATION_MS);
        translate.setFillAfter(false);
        return translate;
    }

    /**
     * Looser than findNearbyItem, with half the overlay width as the limit (100 px for 200 px) and
     * no download checks; the result is the slot to shift into.
     */
    public final int findOverlapItem() {
        int[] dragLoc = getScreenLocation(dragImage);

        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            tmpLocation = getScreenLocation(child);
            if (distance(tmpLocation[0], tmpLocation[1], dragLoc[0], dragLoc[1]) <
                    dragImage.getWidth() / 2F) {
                return recyclerView.getChildAdapterPosition(child);
            }
        }
        return -1;
    }

    /**
     * Maps an adapter position to a child index by offsetting from the first visible child: first
     * visible 12 and position 15 give child index 3. Positions outside the visible run yield null,
     * and children are assumed to be in adapter order without gaps.
     */
    public final View findViewByPosition(int position) {
        View first = recyclerView.getChildAt(0);
        int firstPosition = recyclerView.getChildAdapterPosition(first);
        return recyclerView.getChildAt(position - firstPosition);
    }

    /**
     * Screen coordinates, lowered by the cached status bar height unless translucency is applied,
     * so they match the overlay's frame. A null view or a failing lookup leaves (0, 0).
     */
    public final int[] getScreenLocation(View view) {
        int[] location = new int[2];
        if (view != null) {
            try {
                view.getLocationOnScreen(location);
                if(!SmartBarUtils.isTranslucentApply()){
                    location[1] -= StatusBarUtils.getCachedHeight();
                }
            } catch (Throwable throwable) {
                throwable.getMessage();
            }
        }
        return location;
    }

    /**
     * True when the view carries a tagged item whose downloadId is not empty.
     */
    public final boolean isDownloading(View v) {
        BookShelfItem bookShelfItem = (BookShelfItem) v.getTag(R.id.style_click_wrap_data);
        return bookShelfItem != null && !StringUtils.isEmpty(bookShelfItem.downloadId);
    }

    public boolean isDragging() {
        return dragging;
    }

    public final boolean canDrag() {
        return dataSource.isDragEnabled();
    }

    public final float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(
                Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    }

    /**
     * Speed in px/s from the last recorded point: 4 px over 100 ms gives 40, which is slow for 80
     * but not for 25. With no elapsed time the float division gives infinity or NaN, and both
     * compare as not slow.
     */
    public final boolean isMovingSlowly(MotionEvent ev, int speed) {
        float distance = distance(lastPoint[0], lastPoint[1], ev.getX(), ev.getY());
        //滑动速度 = distance *1000/(当前时间-上次滑动时间)
        float slideSpeed = distance * 1000 / (System.currentTimeMillis() - lastMoveTime);
        return slideSpeed < speed;
    }

    /**
     * True only with a target set and the overlay more than 30% of its width from the target's
     * top-left, which is 60 px for a 200 px overlay.
     */
    public final boolean isFarFromSlot() {
        if (targetPosition == -1) {
            return false;
        }
        int[] dragLoc = getScreenLocation(dragImage);
        View targetItem = findViewByPosition(targetPosition);
        int[] targetLoc = getScreenLocation(targetItem);
        return distance(targetLoc[0], targetLoc[1], dragLoc[0], dragLoc[1]) >
                dragImage.getWidth() * 3.0F / 10.0F;
    }

    /**
     * The overlay always follows the finger, but slots are chosen only LONG_PRESS_MS after the
     * last press or release. A slow move under 80 px/s with no target picks a nearby other item
     * and holds it. Failing that, a move under 25 px/s over an item triggers a shift. Otherwise,
     * drifting away from the held target releases it and restarts the 500 ms wait.
     */
    public final void handleDragMove(MotionEvent ev) {
        if (animating) {
            return;
        }
        moveDragImage(ev);
        long now = System.currentTimeMillis();
        if (now - lastLongPressTime > LONG_PRESS_MS) {
            // 当前处于非拖动过程中（上一个动作结束的时间大于500ms
            if (isMovingSlowly(ev, 80) && targetPosition == -1) {
                // 移动速度较慢，查找附近可交换的位置
                int targetItem = findNearbyItem();
                if (targetItem != -1 && targetItem != dragPosition) {
                    // 带来交换位置的过程，需要记录 targetPosition 方便后续交换
                    // targetPosition是交换的目标位置
                    // dragPosition是拖拽元素当前位置
                    targetPosition = targetItem;
                    animateHold();
                    return;
                } else if (isMovingSlowly(ev, 25)) {
                    // 当鼠标处于缓慢运动状态时，查询其位置下是否有元素，如果有，则发生交换
                    targetItem = findOverlapItem();
                    if (targetItem != -1) {
                        shiftItems(dragPosition, targetItem);
                        return;
                    }
                }
            } else if (isFarFromSlot()) {
                // 如果拖拽的View离目标位置超过宽度的3/10
                // 触发一次动画将 targetPosition 还原
                lastLongPressTime = System.currentTimeMillis();
                animateSelect();
                targetPosition = -1;
            }
        }
    }

    /**
     * Returns to idle without animation. It hides the overlay and recycles the snapshot, so the
     * next startDrag allocates a fresh bitmap, then clears positions and flags.
     */
    public void reset() {
        if(dragContainer!=null){
            dragContainer.setVisibility(View.GONE);
        }
        if (dragImage != null){
            dragImage.setImageBitmap(null);
        }
        BitmapUtil.recycleBitmap(snapshot);
        snapshot = null;
        dragPosition = -1;
        targetPosition = -1;
        dragging = false;
        animating = false;
        dragState = 0;
    }

    /**
     * Down is recorded even while idle, because beginDrag later derives the finger offset from
     * downPoint. Returns false when not dragging so the event goes elsewhere. While dragging,
     * every event is consumed, and any action other than move ends the drag.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint[0] = ev.getX();
            downPoint[1] = ev.getY();
            lastLongPressTime = System.currentTimeMillis();
            lastMoveTime = System.currentTimeMillis();
            lastPoint[0] = ev.getX();
            lastPoint[1] = ev.getY();
        }
        if (!dragging) {
            return false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            handleDragMove(ev);
            // lastPoint is updated only after handleDragMove, so its speed check measures from the
            // previous event.
            lastPoint[0] = ev.getX();
            lastPoint[1] = ev.getY();
            if (distance(downPoint[0], downPoint[1], lastPoint[0], lastPoint[1]) > touchSlop) {
                // 2 marks a real drag once the finger leaves the touch slop around the down point;
                // finishDrag then slides the overlay back instead of removing it at once.
                dragState = 2;
            }
            lastMoveTime = System.currentTimeMillis();
        } else {
            scheduleDrop(animating);
        }
        return true;
    }

    /**
     * A cached snapshot is reused only if it exists and the new source has the same size as the
     * last one. Otherwise it is recycled and null is passed, so SnapshotTask allocates a new
     * bitmap. The overlay's bitmap is cleared first, because a reused bitmap is erased and redrawn
     * off the main thread.
     */
    public void startDrag(View sourceView, final BookShelfItem item) {
        dragImage.setImageBitmap(null);
        if (this.sourceView == null || this.sourceView.getWidth() != sourceView.getWidth()
                || this.sourceView.getHeight() != sourceView.getHeight() || snapshot == null) {
            BitmapUtil.recycleBitmap(snapshot);
            snapshot = null;
        }

        Bitmap bitmap = snapshot;

        NetExecutors.getExecutor().execute(new SnapshotTask(this, new WeakReference<>(sourceView), bitmap,new WeakReference<>(this), sourceView, item));
    }

    /**
     * Called on the main thread with the drawn snapshot. It places the overlay exactly over the
     * source and stores the finger's offset within it: down at (130, 420) over a source at (100,
     * 380) gives (30, 40), which moveDragImage subtracts. dragPosition is -1 if the source is no
     * longer a child. It then hides the source and grows the overlay to 1.1.
     */
    public void beginDrag(final View sourceView, final BookShelfItem item, final Bitmap bitmap) {
        dragging = true;
        targetPosition = -1;
        snapshot = bitmap;
        this.sourceView = sourceView;
        dragImage.setImageBitmap(bitmap);
        // 将占位图的大小、位置与被拖动View调整到一致
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) dragImage.getLayoutParams();
        layoutParams.width = bitmap.getWidth();
        layoutParams.height = bitmap.getHeight();
        targetLocation = getScreenLocation(sourceView);
        layoutParams.x = targetLocation[0];
        layoutParams.y = targetLocation[1];
        dragImage.setLayoutParams(layoutParams);
        //将当前被拖拽的item放到占位的身上
        dragImage.setTag(R.id.style_click_wrap_data, item);
        //得到即将被拖拽的位置
        if (recyclerView.indexOfChild(sourceView) > -1) {
            dragPosition = recyclerView.getChildAdapterPosition(sourceView);
        } else {
            dragPosition = -1;
        }
        // 记录点击的位置与按钮左上角的偏移量
        offsetX = (int) (downPoint[0] - targetLocation[0]);
        offsetY = (int) (downPoint[1] - targetLocation[1]);

        adapter.setHighlightPosition(dragPosition);
        // 隐藏真实拖动的View，显示占位图
        sourceView.setVisibility(View.INVISIBLE);
        dragContainer.setVisibility(View.VISIBLE);
        dragContainer.bringToFront();
        scaleView(dragImage,DRAG_START_DURATION_MS);
    }


    /**
     * Hides the overlay, stops its scaling, clears the highlight and rebinds all items; callers
     * restore the source view and flags themselves.
     */
    public final void resetDragView(final View dragImage) {
        dragContainer.setVisibility(View.GONE);
        dragImage.clearAnimation();
        adapter.setHighlightPosition(-1);
        adapter.notifyDataSetChanged();
    }

    public void setCallback(BookShelfPresenter.ItemMoveListener callback) {
        this.callback = callback;
    }

    /**
     * canDrag is asked on a background thread, and the answer travels back as arg1 to finishDrag
     * on the main looper. While a swap animation runs, delivery waits MOVE_DURATION_MS + 1 = 201
     * ms so that the swap's end listener updates dragPosition first.
     */
    public void scheduleDrop(final Boolean annimating) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int success = 0;
                //如果当前的拖拽位置不是-1//如果当前的dragPosition不是-1//且当前是可以交换位置的
                if (targetPosition != -1 && dragPosition != -1
                        && callback.canDrag(dragPosition, targetPosition)) {
                    success = 1;
                }
                Message msg = dropHandler.obtainMessage(0);
                msg.arg1 = success;
                //如果当前有动画中，拖拽延时到动画结束后生效//如果当前没有动画中，拖拽立刻生效
                dropHandler.sendMessageDelayed(msg, annimating ? (MOVE_DURATION_MS + 1) : 0);
            }
        });
    }

    /**
     * Draws the view into the passed bitmap, erased to transparent first, or into a new ARGB_8888
     * bitmap of the view's size, then posts the result to the main looper. It stops early if the
     * weakly held view or controller is gone; the strong view field is the one beginDrag receives.
     */
    private static class SnapshotTask implements Runnable {
        private final ShelfDragController owner;
        private final WeakReference<View> viewRef;
        private final Bitmap bitmap;
        private final WeakReference<ShelfDragController> ownerRef;
        private final View view;
        private final BookShelfItem item;

        SnapshotTask(ShelfDragController owner, WeakReference<View> viewRef, Bitmap bitmap, WeakReference<ShelfDragController> weakController, View view, BookShelfItem item) {
            this.owner = owner;
            this.viewRef = viewRef;
            this.bitmap = bitmap;
            this.ownerRef = weakController;
            this.view = view;
            this.item = item;
        }

        @Override
        public void run() {
            View v = viewRef.get();
            if (v == null) {
                return;
            }

            Bitmap finalBitmap;
            if (bitmap == null) {
                finalBitmap = Bitmap.createBitmap(v.getWidth(),
                        v.getHeight(), Bitmap.Config.ARGB_8888);
            } else {
                finalBitmap = bitmap;
                finalBitmap.eraseColor(Color.TRANSPARENT);
            }

            v.draw(new Canvas(finalBitmap));

            ShelfDragController controller = ownerRef.get();
            if (controller == null) {
                return;
            }

            // Always dispatch UI work to the main thread
            controller.dropHandler.post(new SnapshotPostRunnable(this, finalBitmap));
        }
    }

    /**
     * Runs on the main thread: it recycles the bitmap if the controller is gone, otherwise it
     * starts the drag with it.
     */
    private static class SnapshotPostRunnable implements Runnable {
        private final SnapshotTask task;
        private final Bitmap bitmap;

        SnapshotPostRunnable(SnapshotTask task, Bitmap bitmap) {
            this.task = task;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            ShelfDragController controller = task.ownerRef.get();
            if (controller == null) {
                BitmapUtil.recycleBitmap(bitmap);
                return;
            }
            controller.beginDrag(task.view, task.item, bitmap);
        }
    }

    /**
     * Puts the overlay's top-left at the touch point minus the stored offset: touch (300, 500)
     * with offset (30, 40) gives (270, 460).
     */
    public final void moveDragImage(MotionEvent ev) {
        int curX = (int) ev.getX() - offsetX;
        int curY = (int) ev.getY() - offsetY;
        AbsoluteLayout.LayoutParams p = (AbsoluteLayout.LayoutParams) dragImage
                .getLayoutParams();
        p.x = curX;
        p.y = curY;
        dragImage.setLayoutParams(p);
    }

    /**
     * An accepted drop onto a target clears the target's hold scale, reports onRangeRemoved and
     * resets. Otherwise the target is dropped. The overlay then slides back to targetLocation, or
     * is removed at once when skipAnimation is set. The slide happens after a real drag, after 150
     * ms without movement, while drag is enabled or for a downloading item. In other cases the
     * overlay is removed at once.
     */
    public final void finishDrag(boolean dropSuccess) {
        // 是否生效一次拖拽请求
        if (targetPosition != -1) {
            // 生效的一次拖拽，需要调用外层代码来完成回调
            if (dropSuccess) {
                //结束拖拽，动画清除，并且通过回调拖拽到最终效果
                View targetView = findViewByPosition(targetPosition);
                View view = targetView.findViewById(R.id.book_cover_bg);
                view.clearAnimation();
                callback.onRangeRemoved(dragPosition, targetPosition);
                dragPosition = -1;
                targetPosition = -1;
                resetDragView(dragImage);
                //释放一些状态
                targetPosition = -1;
                dragging = false;
                return;
            }
            // 未生效的拖拽，需要恢复 targetPosition
            targetPosition = -1;
        }

        if (dragState >= 2 || (System.currentTimeMillis() - lastMoveTime) >= 150 || dataSource.isDragEnabled() || isDownloading(dragImage)) {
            // 无效拖拽，直接播放原位置回弹动画
            if (skipAnimation) {
                resetDragView(dragImage);
                if (sourceView != null) {
                    sourceView.setVisibility(View.VISIBLE);
                }
                dragPosition = -1;
                targetPosition = -1;
                dragging = false;
            } else {
                Animation animation = createTranslateAnimation(getScreenLocation(dragImage), getTargetLocation());
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        resetDragView(dragImage);
                        if (sourceView != null) {
                            sourceView.setVisibility(View.VISIBLE);
                        }
                        dragPosition = -1;
                        dragging = false;
                    }
                });
                dragImage.startAnimation(animation);
                // dragging is cleared right away, so new touches are not consumed while the slide
                // still plays; the end listener then restores the source view.
                targetPosition = -1;
                dragging = false;
            }
        } else {
            resetDragView(dragImage);
            if (sourceView != null) {
                sourceView.setVisibility(View.VISIBLE);
            }
            dragPosition = -1;
            targetPosition = -1;
            dragging = false;
        }

    }


    /**
     * Releases the held target: its cover shrinks from 1.1 back to normal, and the overlay scales
     * from 0.9 to 1.1 and stays. A failure, such as the target no longer being visible, is
     * swallowed, and handleDragMove clears targetPosition afterwards as well.
     */
    public final void animateSelect() {

        try {
            View targetView = findViewByPosition(targetPosition);
            final View view = targetView.findViewById(R.id.book_cover_bg);
            targetPosition = -1;
            Animation myAnimation = new ScaleAnimation(SCALE_UP_FACTOR, 1, SCALE_UP_FACTOR, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            myAnimation.setDuration(SCALE_DURATION_MS);
            myAnimation.setFillAfter(false);
            myAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.clearAnimation();
                }
            });
            Animation selectAnimation = new ScaleAnimation(SCALE_DOWN_FACTOR, SCALE_UP_FACTOR, SCALE_DOWN_FACTOR, SCALE_UP_FACTOR, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            selectAnimation.setDuration(SCALE_DURATION_MS);
            selectAnimation.setFillAfter(true);
            dragImage.startAnimation(selectAnimation);
            view.startAnimation(myAnimation);
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Marks the target: its cover grows to 1.1 and keeps that size until cleared. The overlay's
     * own scale-up is removed, so it shows at normal size.
     */
    public final void animateHold() {
        try {
            View targetView = findViewByPosition(targetPosition);
            final View view = targetView.findViewById(R.id.book_cover_bg);
            Animation myAnimation = new ScaleAnimation(1, SCALE_UP_FACTOR, 1, SCALE_UP_FACTOR, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            myAnimation.setDuration(SCALE_DURATION_MS);
            myAnimation.setFillAfter(true);
            view.startAnimation(myAnimation);
            dragImage.clearAnimation();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Grows the view to 1.1 about its centre over the given duration and keeps that size.
     */
    public final void scaleView(View view, int duration) {
        Animation selectAnimation = new ScaleAnimation(1, SCALE_UP_FACTOR, 1, SCALE_UP_FACTOR, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        selectAnimation.setDuration(duration);
        selectAnimation.setFillAfter(true);
        view.startAnimation(selectAnimation);
    }

    /**
     * 拖动的时候 开始交换图片
     */
    public final void shiftItems(final int from, final int to) {
        // Out-of-range or equal positions do nothing. Moving forward, each view from from+1 to to
        // slides one slot back; moving backward, each view from to up to from-1 slides one slot
        // on. For example, from 2 to 5 animates the views at 3, 4 and 5 into slots 2, 3 and 4.
        if (from < 0 || from >= getItemCount() || to < 0 || to >= getItemCount() || from == to) {
            return;
        }

        AnimationSet animationSet = new AnimationSet(true);
        Animation.AnimationListener animationListener = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Only the first slide carries this listener, and the guard keeps a repeated end
                // from moving twice. Otherwise the callback and adapter apply the move and
                // dragPosition follows the dragged item. targetLocation becomes the new slot, so a
                // rejected drop slides back there.
                if (dragPosition == to) {
                    return;
                }
                callback.onRangeMoved(dragPosition, to);
                adapter.moveItem(from, to);

                dragPosition = to;

                View targetView = findViewByPosition(dragPosition);
                targetLocation = getScreenLocation(targetView);
                adapter.setHighlightPosition(dragPosition);
                // animating is cleared only after the posted rebind, so handleDragMove waits until
                // the grid shows the new order.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                        animating = false;
                    }
                });
            }
        };

        Animation animation;
        View targetView;
        int i;
        if (from < to) {
            for (i = from; i < to; i++) {
                targetView = findViewByPosition(i + 1);
                if (targetView == null) {
                    continue;
                }
                animation = createSwapAnimation(i + 1, i);
                targetView.setAnimation(animation);
                animationSet.addAnimation(animation);
                if (i == from) {
                    animating = true;
                    animation.setAnimationListener(animationListener);
                }
            }
        } else {
            for (i = to; i < from; i++) {
                targetView = findViewByPosition(i);
                if (targetView == null) {
                    continue;
                }
                animation = createSwapAnimation(i, i + 1);
                targetView.setAnimation(animation);
                animationSet.addAnimation(animation);
                if (i == to) {
                    animating = true;
                    animation.setAnimationListener(animationListener);
                }
            }
        }

        recyclerView.invalidate();
        animationSet.start();
    }

    public final int getItemCount() {
        return adapter.getItemCount();
    }

    /**
     * Returns the adapter position of the first visible child whose screen rectangle strictly
     * contains the event's x and y, or -1.
     */
    public final int findItemAt(MotionEvent ev) {
        int childCount = recyclerView.getChildCount();
        View child;
        int nChildLoc[] = null;
        for (int i = 0; i < childCount; i++) {
            child = recyclerView.getChildAt(i);
            nChildLoc = getScreenLocation(child);

            if (ev.getX() > nChildLoc[0]
                    && ev.getX() < nChildLoc[0] + child.getWidth()
                    && ev.getY() > nChildLoc[1]
                    && ev.getY() < nChildLoc[1] + child.getHeight()) {
                return recyclerView.getChildAdapterPosition(child);
            }
        }
        return -1;
    }

    public final View getItemView(int pos) {
        return findViewByPosition(pos);
    }

    public int getChildCount() {
        return recyclerView.getChildCount();
    }
}
