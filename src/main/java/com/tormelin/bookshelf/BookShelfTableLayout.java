/*
 * Tracks drag-and-drop reordering over a grid whose children are rows and whose rows' children are
 * cells, numbered row * colCount + column. A drag shows a floating ImageView at the start point
 * with showDragView, moves it on each touch with moveDragView, and hides it with hideDragView.
 * During the drag, updateTargetIndex maps the touch point to a cell and, when that cell differs
 * from lastIndex, reports the pair to the folder or switch listener. The caller sets colCount,
 * rowCount and itemCount and keeps lastIndex, which this class never writes.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.tormelin.R;
import com.tormelin.common.StatusBarUtils;

import app.data.AppUtils;

/**
 * 书架区域视图，style本质是一个TableLayout
 *
 */

public class BookShelfTableLayout extends TableLayout {

    /**
     * Returned by hit tests when a touch falls outside the cell columns.
     */
    public static final int NO_POSITION = -1;
    /** 拖拽的View */
    public ImageView dragView;
    /** 记录起始位置 */
    public int dragStartX, dragStartY;

    /** 记录跟过过程中鼠标按在Draw View上的偏移位置 */
    public Point touchOffset;

    /**
     * rowCount clamps row hits and colCount turns a row and column into an index; both must be set
     * before hit testing, and colCount must be non-zero.
     */
    public int rowCount;
    public int colCount;
    /** 最后一次落下的位置 */
    public int targetIndex, lastIndex;
    /**
     * These defaults hold only until getColumnIndex and getRowIndex overwrite them with the
     * measured size of the first cell and the first row, which also replaces any values given to
     * the setters.
     */
    public int itemWidth = 160, itemHeight = 145;
    /**
     * The number of filled cells, used by hasItemAt and updateTargetIndex as the index bound.
     */
    public int itemCount = 0;
    /** 拖拽动画中 */
    public boolean dragging = false;
    public Rect rect = new Rect();
    public Paint paint;

    public CreateFolderListener folderListener;
    public SwitchDataListener switchListener;

    public BookShelfTableLayout(Context context) {
        super(context);
        this.initPaint();
    }

    public BookShelfTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaint();
    }

    /**
     * 移动动画
     */
    public Animation createMoveAnimation(int from, int to) {
        // Translates a cell by whole cells: with 4 columns, moving from 1 to 6 is one column right
        // and one row down, giving (itemWidth, itemHeight). Fill-after keeps the cell at its end
        // point after the 200ms animation.
        int offsetCol = to % colCount - from % colCount;
        int offsetRow = to / colCount - from / colCount;

        TranslateAnimation animation = new TranslateAnimation(0, offsetCol * itemWidth, 0, offsetRow * itemHeight);
        animation.setDuration(200);
        animation.setFillAfter(true);
        return animation;
    }

    public int getColCount() {
        return this.colCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public final int getBaseOffset() {
        return 0;
    }

    public int getRowCount() {
        return this.rowCount;
    }

    /**
     * 初始化绘制面板
     */
    public final void initPaint() {
        // 启用自身绘制
        super.setWillNotDraw(false);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(this.getResources().getColor(R.color.common_gray));
        paint.setTextSize(AppUtils.applyDimension(this.getContext(), TypedValue.COMPLEX_UNIT_SP, 18.0F));
    }

    /**
     * 判断目标位置是否可以创建文件夹，当前始终返回false。
     *
     * @param index 元素的位置索引，索引从0开始单调自增。
     */
    public boolean hasItemAt(int index, int x, int y) {
        boolean bl = false;

        if (getItemCount() > index) {
            Rect targetRect = new Rect();
            int inx = index / this.colCount;
            int iny = index % this.colCount;
            ViewGroup tableRow = (LinearLayout) this.getChildAt(inx);
            if (tableRow != null) {
                tableRow.getChildAt(iny);
            }
        }
        return bl;
    }

    public void moveDragView(MotionEvent ev) {
        if (this.dragView != null) {
            // Moves the drag view by the change since the previous event, then stores this point
            // as the new reference: with a left of 100, a previous x of 50 and a current x of 70,
            // the new left is 120. touchOffset must be set before the first move.
            int dragX = this.dragView.getLeft() + (int) ev.getX() - this.touchOffset.x;
            int dragY = this.dragView.getTop() + (int) ev.getY() - this.touchOffset.y;
            touchOffset.set((int) ev.getX(), (int) ev.getY());
            this.dragView.layout(dragX, dragY, dragX + dragView.getWidth(), dragY + dragView.getHeight());
        }
    }

    public void updateTargetIndex(int x, int y) {
        // getCellIndex returns NO_POSITION when the touch is over the horizontal padding, so the
        // previous target is kept in that case.
        int targeIndex = getCellIndex(x, y);
        if (targeIndex != NO_POSITION) {
            targetIndex = targeIndex;
        }

        // Needs at least one row child. A touch above the first row snaps to index 0, and one
        // below the last row, or to the right of it within its height, snaps to the last item.
        if (y < getChildAt(0).getTop()) {
            // 如果元素被拖拽到开始位置之上
            targetIndex = 0;
        } else if (y > getChildAt(getChildCount() - 1).getBottom()
                || (y > getChildAt(getChildCount() - 1).getTop() && x > getChildAt(getChildCount() - 1).getRight())) {
            // 如果元素被拖拽到最后一个元素以下
            targetIndex = getItemCount() - 1;
        }

        // The listeners fire only when the target has moved off lastIndex and lies between 0 and
        // itemCount - 1.
        if (targetIndex != lastIndex && targetIndex > -1 && targetIndex < getItemCount()) {
            //判断是否有文件悬浮上去
            boolean move = hasItemAt(targetIndex, x, y);
            if (move) {
                if (folderListener != null) {
                    folderListener.onCreateFolder(lastIndex, targetIndex);
                }
            } else {
                if (switchListener != null) {
                    switchListener.onSwitch(lastIndex, targetIndex);
                }
            }
        }
    }

    /**
     * 转换成列号
     */
    public final int getColumnIndex(int x, int y) {
        // The width is re-read from the first cell of the first row on every call; if no cell is
        // laid out yet, the column is 0.
        itemWidth = 0;
        if (this.getChildAt(0) != null && ((ViewGroup) this.getChildAt(0)).getChildAt(0) != null) {
            itemWidth = ((ViewGroup) this.getChildAt(0)).getChildAt(0).getWidth();
        }
        if (itemWidth == 0) {
            return 0;
        }

        if (x > this.getPaddingLeft() && x < getWidth() - this.getPaddingRight()) {
            // Example: with left padding 20 and a cell width of 160, x 350 gives column 2.
            int colIndex = (x - this.getPaddingLeft()) / this.itemWidth;
            return colIndex;
        }
        return NO_POSITION;
    }

    /**
     * 根据坐标计算 Cell位置
     */
    public final int getCellIndex(int x, int y) {
        // 1.判断在哪一行
        int rowIndex = getRowIndex(x, y);
        // 2.判断在哪一列
        int colIndex = getColumnIndex(x, y);
        if (colIndex == NO_POSITION) {
            return NO_POSITION;
        }
        // Example: row 2 and column 1 with 4 columns give index 9.
        return rowIndex * this.colCount + colIndex;
    }

    public final int getRowIndex(int x, int y) {
        // The height comes from the first row; without a laid-out row, the row index is 0.
        itemHeight = 0;
        if (this.getChildAt(0) != null) {
            itemHeight = this.getChildAt(0).getHeight();
        }
        if (itemHeight == 0) {
            return 0;
        }

        int rowIndex = y / this.itemHeight;
        // Rows past the last are clamped: with a height of 145, y 500 gives row 3, which becomes 2
        // when rowCount is 3.
        return rowIndex >= this.rowCount ? this.rowCount - 1 : rowIndex;
    }

    /**
     * 在拖拽起始位置显示拖拽的View
     */
    public void showDragView(Bitmap bitmap, int x, int y) {
        if (this.dragView != null) {
            ((View) dragView.getParent()).setVisibility(View.VISIBLE);
            // Placed at dragStartX and at dragStartY less the status bar height; the drag view's
            // params must be AbsoluteLayout.LayoutParams, and its parent, made visible above, must
            // be a View.
            int offsetX = this.dragStartX;
            int offsetY = this.dragStartY - StatusBarUtils.getStatusBarHeight();
            this.dragView.setImageBitmap(bitmap);
            AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) this.dragView.getLayoutParams();
            params.x = offsetX;
            params.y = offsetY;
            this.dragView.setLayoutParams(params);
            this.dragView.setVisibility(View.VISIBLE);
            this.dragView.invalidate();

            int[] virtualPoint = new int[2];
            // 获取虚拟浮动层相对于屏幕边界的距离
            dragView.getLocationOnScreen(virtualPoint);

            // Grows the floating copy to 120% over 50ms and keeps that size.
            Animation currentSizeAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f);
            currentSizeAnimation.setDuration(50);
            dragView.setAnimation(currentSizeAnimation);
            currentSizeAnimation.setFillAfter(true);
            dragView.startAnimation(currentSizeAnimation);
        }
    }

    /**
     * 隐藏拖拽View
     */
    public void hideDragView() {
        if (this.dragView != null) {
            this.dragView.setVisibility(View.INVISIBLE);
            this.dragView.invalidate();
            ((View) this.dragView.getParent()).setVisibility(View.GONE);
        }
        // Clearing touchOffset means the next drag must set it again before moveDragView runs;
        // targetIndex goes back to NO_POSITION.
        this.touchOffset = null;
        targetIndex = NO_POSITION;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * 设置引用
     */
    public void setSwitchDataListener(SwitchDataListener switchListener) {
        this.switchListener = switchListener;
    }

    public void setCreateFolderListener(CreateFolderListener l) {
        this.folderListener = l;
    }

    public void setColCount(int colCount) {
        this.colCount = colCount;
    }

    /**
     * 设置绘制view
     */
    public void setDrawView(ImageView view) {
        this.dragView = view;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public interface RefreshCallback {
        void refresh();
    }

    /**
     * Receives the previous index and the new target from updateTargetIndex.
     */
    public interface SwitchDataListener {
        void onSwitch(int lastMapPosition, int currentMapPosition);
    }

    public interface CreateFolderListener {
        void onCreateFolder(int lastMapPosition, int currentMapPosition);
    }

    /**
     * BookShelfScrollView calls isAtTop on release, and calls onPullBack before returning to its
     * default offset.
     */
    public interface TopScrollListener {
        boolean onPullBack();

        boolean onItemDragStart(int position);

        boolean onItemDragEnd(int position);

        boolean isAtTop();
    }

    public interface ActionListener {
        void onAction();
    }

    public interface DragCallback {
        boolean isDragEnabled();

        void onDragMove(int position);
    }

    public interface IndexProvider {
        Integer[] getIndexes();
    }

    public interface DragFilter {
        boolean canDrag(int position);
    }

    public interface PageChangeListener {
        void onPageChanged(int current);
    }
}
