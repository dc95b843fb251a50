/*
 * Builds a horizontal tick scale with a draggable value thumb and reports the value it settles on.
 * Styled attributes are read first, then the start and end titles, one tick view per step and the
 * thumb label are created. The children are added and tied into a horizontal ConstraintLayout
 * chain. A ViewDragHelper lets only the thumb move sideways, updating its text from its position
 * while dragging. On release, moveToValue snaps the thumb onto the nearest tick and notifies the
 * ProgressListener. setValue uses the same path.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.customview.widget.ViewDragHelper;

import com.tormelin.ApplicationInit;
import com.tormelin.R;

import display.DisplayUtils;

import java.util.ArrayList;

/**
 * 阅读页-翻页速度控件
 * 功　　能：自定义阅读速度控件
 */
public class ReadVelocityControlView extends ConstraintLayout {

    /*-----Drawable start-----*/
    public View[] tickViews;
    public TextView startLabel;
    public TextView endLabel;
    public TextView valueLabel;
    /**
     * Created anew on each initViews call, and consulted by both touch overrides; while it is
     * null, touches fall back to the default handling.
     */
    public ViewDragHelper dragHelper;
    /**
     * Holds only the interior tick value labels, which are also stored as the tag of their tick
     * view; cleared at the start of each initViews run.
     */
    public ArrayList<TextView> tickLabels;
    /*-----Drawable end-----*/

    /*-----Value start-----*/
    public ProgressListener progressListener;
    public int startTitleSize;//起始刻度尺刻度尺标题字体大小
    public int endTitleSize;//结束刻度尺刻度尺标题字体大小
    public String startTitle;//起始刻度尺刻度尺标题
    public String startTitleTag;//起始刻度尺刻度尺标签
    public String endTitle;//结束刻度尺刻度尺标题
    public String endTitleTag;//结束刻度尺刻度尺标签
    public int startTitleColor;//起始标题文字色值
    public int endTitleColor;//结束标题文字色值
    public int endOffset;//结束标题偏移量
    public int startOffset;//起始标题偏移量
    public int tickWidth;//刻度尺刻度宽度
    public int tickColor;//刻度尺刻度色值
    public String tickTag;//刻度尺刻度标签
    public int tickHeight;//刻度尺刻度高度
    public int tickLabelSize;//刻度尺刻度值刻度字体大小
    public int tickLabelColor;//刻度尺刻度值刻度字体色值
    public String tickLabelTag;//刻度尺刻度值刻度标签
    public int step;//步长
    public int minValue;//最小数值
    public int maxValue;//最大数值
    public int tickInterval;//刻度值标签间隔的刻度数
    public String valueTag;//可拖动刻度值标签
    public int valueSize;//可拖动刻度值字体大小
    public int valueColor;//可拖动刻度值字体色值
    public int thumbBackgroundRes;//可拖动刻度值背景图片资源id
    /**
     * Width and height in pixels of the square thumb label, applied in applyConstraints.
     */
    public int thumbSize;
    public boolean valueBold = false;
    /*-----Value end-----*/

    public ReadVelocityControlView(@NonNull Context context) {
        this(context, null);
    }

    public ReadVelocityControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReadVelocityControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tickLabels = new ArrayList<>();
        // initViews needs tickLabels to exist already, because it clears the list before
        // rebuilding it.
        initViews(attrs);
    }

    /**
     * 依次添加刻度及标签到父容器
     */
    public final void rebuildChildren() {
        // Add order sets drawing order: titles first, then ticks and their labels, and the thumb
        // last so it draws above the scale.
        removeAllViews();
        addView(startLabel);
        addView(endLabel);
        for (View it : tickViews) {
            if (it != null) {
                addView(it);
            }
        }
        for (TextView it : tickLabels) {
            addView(it);
        }
        addView(valueLabel);
    }

    /**
     * 设置组件约束条件，默认根据刻度步长依次排列
     */
    public final void applyConstraints() {
        // Cloning copies the constraints of the children currently attached, so rebuildChildren
        // must have run; ids missing from the layout would not be positioned.
        ConstraintSet set = new ConstraintSet();
        set.clone(this);
        // Only vertical placement and size are set for the thumb here; its horizontal anchors come
        // from moveToValue, which pins it to one tick.
        set.connect(valueLabel.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.connect(valueLabel.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        set.constrainHeight(valueLabel.getId(), thumbSize);  // 设置滑块高度
        set.constrainWidth(valueLabel.getId(), thumbSize);  // 设置滑块宽度
        set.connect(startLabel.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.connect(startLabel.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        set.connect(startLabel.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        set.connect(endLabel.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.connect(endLabel.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        set.connect(endLabel.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        // Each tick links its left to the previous tick's right (or the start title) and its right
        // to the next tick's left (or the end title), forming one horizontal chain from start
        // title to end title.
        for (int i = 0; i < tickViews.length; i++) {
            final View currentView = tickViews[i];
            View previous = i > 0 ? tickViews[i - 1] : startLabel;
            View next = i != tickViews.length - 1 ? tickViews[i + 1] : endLabel;
            set.constrainHeight(currentView.getId(), tickHeight); // 设置刻度高度
            set.constrainWidth(currentView.getId(), tickWidth); // 设置刻度宽度

            // Only ticks that got a value label in initViews carry a TextView tag; that label is
            // centred over its tick and vertically in the parent.
            if (currentView.getTag() instanceof TextView) {
                // 处理刻度值
                final TextView it = (TextView) currentView.getTag();
                set.connect(it.getId(), ConstraintSet.LEFT, currentView.getId(), ConstraintSet.LEFT);
                set.connect(it.getId(), ConstraintSet.RIGHT, currentView.getId(), ConstraintSet.RIGHT);
                set.connect(it.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                set.connect(it.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            }

            set.connect(currentView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(currentView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            // The start and end offsets are applied only as margins between the titles and the
            // outer ticks, not between ticks.
            set.connect(currentView.getId(), ConstraintSet.LEFT, previous.getId(), ConstraintSet.RIGHT, previous == startLabel ? startOffset : 0);
            set.connect(currentView.getId(), ConstraintSet.RIGHT, next.getId(), ConstraintSet.LEFT, next == endLabel ? endOffset : 0);
        }
        // 刻度链两端贴齐，中间均分
        set.setHorizontalChainStyle(tickViews[0].getId(), ConstraintSet.CHAIN_SPREAD_INSIDE);
        set.applyTo(this);
    }

    /**
     * 根据刻度的位置取对应的数值
     */
    public final int computeValue(View currentView) {
        // The span runs from the first tick's left edge to the last tick's right edge, so layout
        // must have happened for the result to mean anything.
        float start = tickViews[0].getLeft();
        float end = tickViews[tickViews.length - 1].getRight();
        // Position is measured from the view's horizontal centre. For example, with a range of 0
        // to 100 and step 5, a centre at 52% of the span gives 52 / 5 = 10.4, which rounds to 10
        // and yields 50.
        float percent = (0.5F * (currentView.getLeft() + currentView.getRight()) - start) / (end - start);

        int value = minValue + Math.round((percent * (maxValue - minValue)) / step) * step;
        // The thumb text shows the snapped value while dragging, before the thumb is moved.
        valueLabel.setText(String.valueOf(value));

        return value;
    }

    /**
     * 读取自定义属性值
     */
    public final void readAttributes(AttributeSet attrs) {
        // Values are read by position in the generated styleable array. Size defaults are
        // converted from sp or dp to pixels so every stored dimension is in px.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ReadVelocityControlView);
        startTitle = array.getString(22);
        startTitleColor = array.getColor(23, Color.parseColor("#999999"));
        startTitleSize = (int) array.getDimension(25, DisplayUtils.spToPx(ApplicationInit.appContext, 12.0F));
        startTitleTag = array.getString(26);
        startOffset = (int) array.getDimension(24, 0.0F);
        endTitle = array.getString(17);
        endTitleColor = array.getColor(18, Color.parseColor("#999999"));
        endTitleSize = (int) array.getDimension(20, DisplayUtils.spToPx(ApplicationInit.appContext, 12.0F));
        endTitleTag = array.getString(21);
        endOffset = (int) array.getDimension(19, 0.0F);
        tickHeight = (int) array.getDimension(10, DisplayUtils.dipToPxWithContext(ApplicationInit.appContext, 5.0F));
        tickWidth = (int) array.getDimension(15, DisplayUtils.dipToPxWithContext(ApplicationInit.appContext, 1.0F));
        tickColor = array.getColor(9, Color.parseColor("#d8d8d8"));
        tickTag = array.getString(11);
        tickLabelTag = array.getString(14);
        tickLabelColor = array.getColor(12, Color.parseColor("#b0b0b0"));
        tickLabelSize = (int) array.getDimension(13, DisplayUtils.spToPx(ApplicationInit.appContext, 10.0F));
        minValue = array.getInt(16, 0);
        maxValue = array.getInt(0, 100);
        step = array.getInt(8, 5);
        tickInterval = array.getInt(1, 5);
        valueColor = array.getColor(2, Color.parseColor("#333333"));
        valueSize = (int) array.getDimension(6, DisplayUtils.spToPx(ApplicationInit.appContext, 14.0F));
        valueTag = array.getString(4);
        // Zero means no thumb background is set in initViews.
        thumbBackgroundRes = array.getResourceId(3, 0);
        thumbSize = (int) array.getDimension(7, DisplayUtils.dipToPxWithContext(ApplicationInit.appContext, 35.0F));
        valueBold = array.getBoolean(5, false);
        array.recycle();
    }

    /**
     * Existing title and thumb views are reused with their ids if present. Tick views, tick labels
     * and the drag helper are always recreated, and layout is redone at the end.
     */
    public final void initViews(AttributeSet attrs) {
        readAttributes(attrs);

        tickLabels.clear();

        // 构造数值标签
        if (valueLabel == null) {
            valueLabel = new TextView(getContext());
            valueLabel.setId(View.generateViewId());
        }
        valueLabel.setGravity(Gravity.CENTER);
        valueLabel.setTextColor(valueColor);
        valueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize);
        if (valueBold) {
            valueLabel.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            valueLabel.getPaint().setTypeface(Typeface.DEFAULT);
        }
        valueLabel.setTag(valueTag);
        if (thumbBackgroundRes != 0) {
            valueLabel.setBackgroundResource(thumbBackgroundRes);
        }
        // 构造起始标签
        if (startLabel == null) {
            startLabel = new TextView(getContext());
            startLabel.setId(View.generateViewId());
        }
        startLabel.setTag(startTitleTag);
        startLabel.setText(startTitle);
        startLabel.setTextColor(startTitleColor);
        startLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, startTitleSize);
        // 构造结束标签
        if (endLabel == null) {
            endLabel = new TextView(getContext());
            endLabel.setId(View.generateViewId());
        }
        endLabel.setTag(endTitleTag);
        endLabel.setText(endTitle);
        endLabel.setTextColor(endTitleColor);
        endLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, endTitleSize);
        // 构造刻度
        tickViews = new View[(maxValue - minValue) / step + 1];
        for (int i = 0; i < tickViews.length; i++) {
            View it = new View(getContext());
            it.setId(View.generateViewId());
            it.setBackgroundColor(tickColor);
            it.setTag(tickTag);
            tickViews[i] = it;
            // 处理数值
            if (i % tickInterval == 0 && i > 0 && i < tickViews.length - 1) {
                TextView label = new TextView(getContext());
                label.setId(View.generateViewId());
                label.setText(String.valueOf(minValue + step * i));
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, tickLabelSize);
                label.setTextColor(tickLabelColor);
                label.setTag(tickLabelTag);
                it.setTag(label);
                tickLabels.add(label);
                // A labelled tick is hidden so its number takes the mark's place, but it keeps its
                // slot in the chain.
                it.setVisibility(View.INVISIBLE);
            }
        }
        // 刷新组件
        rebuildChildren();
        // 调整约束
        applyConstraints();
        // 初始化Helper
        dragHelper = ViewDragHelper.create(this, 1.5f, new ViewDragHelper.Callback() {
            // Only the thumb can be dragged; touches on titles and ticks start no drag.
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return child == valueLabel;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Bounds let the thumb's centre reach from just after the start title plus offset
                // to just before the end title minus offset, with padding included.
                int min = startLabel.getWidth() + startOffset - valueLabel.getWidth() / 2 + getPaddingLeft();
                int max = getWidth() - child.getWidth() - endLabel.getWidth() - endOffset + valueLabel.getWidth() / 2 - getPaddingRight();
                int targetX = Math.max(left, min);
                targetX = Math.min(targetX, max);
                // The value is taken from the thumb's current position, before the clamped move is
                // applied.
                computeValue(child);
                return targetX;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Returning the current top locks the thumb vertically.
                return child.getTop();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A nonzero range lets the helper treat horizontal moves as a drag.
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // 拖动释放之后吸附到最近的刻度
                int value = computeValue(releasedChild);
                // Releasing snaps the thumb to a tick and reports the change with scrolling set to
                // true.
                if (value != -1) {
                    moveToValue(value, true);
                }
            }
        });
    }

    /**
     * 设置指定数值上面
     */
    public final void moveToValue(int value, boolean scrolling) {
        // Out-of-range values are dropped silently, with no listener call.
        if (value < minValue || value > maxValue) {
            return;
        }

        // Integer division picks the tick at or below the value. For example, 52 with min 0 and
        // step 5 gives index 10, while the label and listener still receive 52.
        int index = (value - minValue) / step;
        if (index <= tickViews.length) {
            int i = index;
            if (index == tickViews.length) {
                i -= 1;
            }
            View target = tickViews[i];
            ConstraintSet set = new ConstraintSet();
            set.clone(this);
            set.connect(valueLabel.getId(), ConstraintSet.LEFT, target.getId(), ConstraintSet.LEFT);
            set.connect(valueLabel.getId(), ConstraintSet.RIGHT, target.getId(), ConstraintSet.RIGHT);
            set.applyTo(this);
            // 更新当前值
            valueLabel.setText(String.valueOf(value));
        }

        // The listener is notified even when the thumb was not repositioned.
        if (progressListener != null) {
            progressListener.onProgressChanged(value, scrolling);
        }
    }

    public void setValue(int value) {
        // Programmatic changes report scrolling as false, so listeners can tell them apart from
        // drag releases.
        moveToValue(value, false);
    }

    /**
     * 设置起始刻度标题
     */
    public void setStartTitle(String title) {
        startTitle = title;
        if (startLabel != null) {
            startLabel.setText(title);
        }
    }

    /**
     * 设置结束刻度标题
     */
    public void setEndTitle(String title) {
        endTitle = title;
        if (endLabel != null) {
            endLabel.setText(title);
        }
    }

    /**
     * 设置刻度值改变监听器
     */
    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper decides whether to steal the gesture from children, which lets a drag on the
        // thumb begin.
        if (dragHelper != null) {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragHelper != null) {
            dragHelper.processTouchEvent(event);
        }
        // Consuming every event keeps the move and up events coming to the drag helper.
        return true;
    }

    /*
     * 刻度值改变监听器
     * */
    public interface ProgressListener {
        void onProgressChanged(int progress, boolean scrolling);
    }
}
