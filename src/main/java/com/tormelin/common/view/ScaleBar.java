/*
 * Draws a horizontal stepped selector: a track line, one node and text label per gear, and a thumb
 * resting on the selected gear with its bottom edge at baseY. onMeasure derives baseY and
 * gearSpacing, and every getGear* and draw method reads them. So gears must be set and all
 * drawables loaded before anything is drawn or hit-tested; setGears requests a new layout for
 * this. onTouchEvent turns a press on the thumb into a drag and a press on another node into a
 * pending tap, then updates currentIndex and previousIndex and calls the listener. Two Scrollers
 * animate the result: dragScroller moves the thumb through touchPoint until computeScroll sets
 * selectedIndex, and snapScroller moves the current label vertically.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import com.tormelin.ApplicationInit;
import com.tormelin.R;

import app.data.AppUtils;
import app.device.DeviceUtils2;

/**
 * 刻度条（类似音量条）
 *
 */
public class ScaleBar extends View {

    public final boolean snapEnabled = false;

    /**
     * 滑动动画的时长
     */
    public final int animationDuration = 500;
    /**
     * 默认字体大小
     */
    public final int defaultTextSize = 12;
    /**
     * 刻度条刻度集
     */
    public ScaleGear[] gears;
    /**
     * 刻度上下间距
     */
    public int topMargin = 0, bottomMargin = 0;
    /**
     * 刻度字体颜色
     */
    public ColorStateList textColors;
    /**
     * 选中刻度颜色
     */
    public int selectedColor;
    /**
     * 刻度字体大小
     */
    public float textSize;
    /**
     * 当前选中刻度索引
     */
    public int selectedIndex;
    /**
     * 刻度条总宽度
     */
    public int viewWidth;
    /**
     * 滑动球图片
     */
    public ScaleThumb thumb;
    /**
     * 刻度线
     */
    public ScaleTrack track;
    /**
     * 刻度文字画笔
     */
    public Paint paint;
    /**
     * 当前刻度、上一个刻度
     */
    public int currentIndex, previousIndex;
    /**
     * 矫正位置点
     */
    public Point touchPoint;
    /**
     * 刻度条当前动作
     */
    public int touchAction;
    /**
     * 基准高度（Y轴）
     */
    public int baseY;
    /**
     * 刻度条变化监听
     */
    public OnScaleGearChangeListener gearListener;
    /**
     * 滑动球宽度折半
     */
    public int halfThumbWidth;
    /**
     * 刻度间距
     */
    public int gearSpacing;
    /**
     * 边距
     */
    public int padding;
    /**
     * 最后按下时间
     */
    public long touchDownTime;
    /**
     * 刻度条按下但未发生滑动标识
     */
    public boolean isTapPending;
    /**
     * 刻度条滑动中标识
     */
    public boolean isDragging;
    /**
     * snapScroller drives only the vertical baseline of the current gear's label in drawGear.
     * computeScroll copies dragScroller's x into touchPoint, and drawThumb reads that while the
     * drag scroller runs.
     */
    public Scroller snapScroller;
    public Scroller dragScroller;

    public ScaleBar(Context context) {
        super(context);
        init(context);
    }

    public ScaleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScaleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A new press while the thumb is still settling returns false, which refuses the whole
        // gesture and leaves the animation running. Otherwise both animations are aborted so the
        // press starts from a resting state.
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            if (this.isDragScrolling()) {
                //如果还在滑动，那么就不消耗掉事件
                return false;
            }
            touchDownTime = currentTime;
            stopDragScroll();
            stopSnapScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 停止自动吸附球到刻度上的动画
     */
    public final void stopSnapScroll() {
        // computeScrollOffset advances the scroller to the current time before isFinished is
        // checked. Aborting also clears both touch flags and lets the parent intercept touches
        // again.
        if (this.snapScroller != null && snapScroller.computeScrollOffset()) {
            if (!snapScroller.isFinished()) {
                snapScroller.abortAnimation();
                isDragging = false;
                isTapPending = false;

                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
            }
        }
    }

    public final void stopDragScroll() {
        if (this.isDragScrolling()) {
            dragScroller.abortAnimation();
            isDragging = false;
            isTapPending = false;

            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    public final void drawPlaceholder(Canvas canvas) {
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Copying the scroller position into touchPoint is what moves the thumb, because drawThumb
        // centres it on touchPoint.x while this scroller runs. Once the final point is reached,
        // selectedIndex is recomputed from x, so the resting thumb and the selected gear agree.
        if (dragScroller != null && dragScroller.computeScrollOffset()) {
            this.setTouchPoint(dragScroller.getCurrX(), dragScroller.getCurrY());
            if (touchPoint.x == dragScroller.getFinalX() && touchPoint.y == dragScroller.getFinalY()) {
                selectedIndex = this.getGearIndex(touchPoint.x);
                dragScroller.abortAnimation();
            } else if (dragScroller.isFinished()) {
                selectedIndex = this.getGearIndex(touchPoint.x);
            }
            invalidate();
        }
        // This only keeps frames coming; drawGear reads the current snap position itself.
        if (snapScroller != null && snapScroller.computeScrollOffset()) {
            if (snapScroller.getCurrY() == snapScroller.getFinalY() && snapScroller.getCurrX() == snapScroller.getFinalX()) {
                snapScroller.abortAnimation();
            }
            invalidate();
        }
    }

    public final void drawOverlay(Canvas canvas, int top, int bottom) {

    }

    public final void drawTrack(Canvas canvas) {
        if (canvas == null || !this.isLayoutReady()) return;
        canvas.save();

        // Horizontally the line runs from the first gear centre (padding + halfThumbWidth) to
        // viewWidth - padding - halfThumbWidth, which is the last gear centre when the usable
        // width divides evenly by the spacing.
        int left = padding;
        int right = viewWidth - padding - halfThumbWidth;
        // The line is centred vertically on the thumb: baseY 60, thumb height 40 and line height 4
        // give top 60 - 22 = 38, so the line spans 38 to 42 around the thumb centre at 40.
        int top = baseY - ((thumb.height + track.line.height) >> 1);
        // drawable 的区域，是相对父view
        Rect rect = new Rect(left + halfThumbWidth, top, right, top + track.line.height);
        Drawable drawable = track.line.drawable;
        drawable.setBounds(rect);
        drawable.draw(canvas);

        canvas.restore();
    }

    public final void drawGear(Canvas canvas, int index) {
        // An out-of-range index is ignored; isLayoutReady is checked by drawGears, not here.
        if (canvas == null || index < 0 || index >= gears.length) return;

        canvas.save();
        // The node image is centred on the gear's x and, through getGearY, vertically on the
        // thumb; its bounds use the drawable's intrinsic size.
        int kind = getGearKind(index);
        int top = getGearY(kind);
        int centre = getGearX(index);
        ScaleThumb node = track.nodes[kind];
        Rect rect = new Rect(0, 0, node.drawable.getIntrinsicWidth(), node.drawable.getIntrinsicHeight());
        rect.offset(centre - (node.width >> 1), top);

        Drawable drawable = node.drawable;
        drawable.setBounds(rect);
        drawable.draw(canvas);

        // By default a label's baseline sits topMargin above its node. While snapping, the current
        // gear's label follows the snap scroller's y. The previous gear's label sits at the
        // selected resting height, shifted by how far the animation is from this node's default
        // baseline. When idle, only the current gear's label is raised to baseY - thumb.width -
        // topMargin and drawn bold.
        top -= topMargin;
        int color = this.textColors.getDefaultColor();
        boolean hasNode = false;
        if (this.isSnapping()) {
            int ydiffer = top - snapScroller.getCurrY();
            if (index == currentIndex) {
                top = snapScroller.getCurrY();
                hasNode = true;
                // getColorForState falls back to selectedColor when textColors has no entry
                // matching SELECTED_STATE_SET.
                color = this.textColors.getColorForState(SELECTED_STATE_SET, selectedColor);
            } else if (index == previousIndex) {
                // 文字要向下移动
                top = baseY - thumb.width - topMargin + ydiffer;
                color = this.textColors.getColorForState(SELECTED_STATE_SET, selectedColor);
            }
        } else if (index == currentIndex) {
            top = baseY - thumb.width - topMargin;
            hasNode = true;
            color = this.textColors.getColorForState(SELECTED_STATE_SET, selectedColor);
        }
        paint.setColor(color);
        paint.setFakeBoldText(hasNode);
        // strWidth is half the measured label width. The first label is pushed right so it never
        // starts before x 0, and the last is pulled left so it ends at viewWidth. For example, a
        // 60 px last label centred at 290 in a 300 px view would end at 320, so it starts at 240
        // instead.
        int strWidth = (int) paint.measureText(gears[index].label) >> 1;
        int left = centre - strWidth;
        if (index == 0) {
            left = left >= 0 ? left : 0;
        } else if (index == gears.length - 1) {
            if ((centre + strWidth) > viewWidth) {
                left = viewWidth - (strWidth << 1);
            }
        }
        canvas.drawText(gears[index].label, left, top, paint);

        canvas.restore();

    }

    public final void drawGears(Canvas canvas) {
        if (canvas == null || !this.isLayoutReady()) return;
        for (int i = 0; i < gears.length; i++) {
            drawGear(canvas, i);
        }
    }

    public final void drawThumb(Canvas canvas) {
        if (canvas == null || !this.isLayoutReady()) return;
        canvas.save();
        // y puts the thumb's bottom edge on baseY.
        int x = 0, y = baseY - thumb.height;
        Drawable drawable = thumb.drawable;
        // The state set changes only for a StateListDrawable while a drag or its settling
        // animation is in progress: a press shows focused+selected, a move shows pressed+selected,
        // and anything else shows the empty state.
        if (!isDragging && !isDragScrolling() || !(drawable instanceof StateListDrawable)) {
            drawable.setState(EMPTY_STATE_SET);
        } else if (this.touchAction == MotionEvent.ACTION_DOWN) {
            int[] statset = new int[]{android.R.attr.state_focused, android.R.attr.state_selected};
            ((StateListDrawable) drawable).setState(statset);
        } else if (this.touchAction == MotionEvent.ACTION_MOVE) {
            int[] statset = new int[]{android.R.attr.state_pressed, android.R.attr.state_selected};
            ((StateListDrawable) drawable).setState(statset);
        } else {
            drawable.setState(EMPTY_STATE_SET);
        }
        // At rest the thumb's left edge is padding + gearSpacing * selectedIndex, which centres it
        // on getGearX(selectedIndex). While moving or settling it is centred on touchPoint.x. For
        // example, padding 12, spacing 59 and index 2 give x 130, a centre of 150 with a 40 px
        // thumb.
        if ((!isDragging || this.touchAction != MotionEvent.ACTION_MOVE) && !isDragScrolling()) {
            x = padding + (gearSpacing * selectedIndex);
        } else {
            x = touchPoint.x - halfThumbWidth;
        }
        // Clamping keeps the thumb inside the padded width even when the finger goes past either
        // end.
        int maxx = viewWidth - padding - thumb.width;
        if (x < padding) {
            x = padding;
        } else if (x > maxx) {
            x = maxx;
        }

        Rect rect = new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        rect.offset(x, y);
        drawable.setBounds(rect);
        drawable.draw(canvas);

        canvas.restore();
    }

    public final ColorStateList loadTextColors(int resId) {
        Resources resources = this.getResources();
        // A resId of 0 falls back to the default text colour list.
        if (resId == 0) {
            resId = R.color.setting_typeset_color;
        }
        return resources.getColorStateList(resId);
    }

    public final void init(Context context) {
        // In layout previews nothing is loaded, so every field stays null and onDraw returns
        // early.
        if (isInEditMode())
            return;

        this.topMargin = AppUtils.dpToPxInt(4f);
        this.bottomMargin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5.0F);
        thumb = new ScaleThumb(R.drawable.scale_thumb_selector);
        track = new ScaleTrack(R.drawable.scale_line, R.drawable.scale_node_left, R.drawable.scale_node_left, R.drawable.scale_node_left);
        textSize = DeviceUtils2.spToPx(ApplicationInit.appContext, defaultTextSize);
        // padding is half the text size in pixels, so 24 px text gives padding 12; it also offsets
        // the first gear centre from the left edge.
        padding = (int) textSize >> 1;
        textColors = loadTextColors(0);
        selectedColor = this.getResources().getColor(R.color.common_black);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        dragScroller = new Scroller(context);
        snapScroller = new Scroller(context);
        touchPoint = new Point();
    }

    public final boolean isSnapping() {
        // computeScrollOffset moves the scroller to the current time as a side effect, so this
        // query, like isDragScrolling, also advances the animation.
        return snapScroller != null && snapScroller.computeScrollOffset() && !snapScroller.isFinished();
    }

    public final boolean isDragScrolling() {
        return dragScroller != null && dragScroller.computeScrollOffset() && !dragScroller.isFinished();
    }

    /**
     * 给定刻度数组
     *
     * @param scales 刻度数组
     */
    public void setGears(ScaleGear... scales) {
        // A null or empty array is ignored and the previous gears are kept. A new set changes both
        // the width and the spacing, hence the relayout.
        if (scales != null && scales.length > 0) {
            gears = scales;
            this.requestLayout();
        }
    }

    /**
     * 设置刻度变化监听
     *
     * @param listener 监听
     */
    public void setOnScaleGearChangeListener(OnScaleGearChangeListener listener) {
        this.gearListener = listener;
    }

    /**
     * 设置选中刻度
     *
     * @param index 刻度索引
     */
    public void setSelected(int index) {
        // Only the indices change here: no redraw, animation or listener call is made.
        previousIndex = currentIndex;
        selectedIndex = index;
        currentIndex = index;
    }

    /**
     * 启动当前刻度文字的吸附动画
     */
    public final void scrollSnapToCurrent() {
        if (snapScroller != null) {
            // The label starts at its default baseline, topMargin above the node. It moves by
            // (node height - thumb.width) >> 1, because the shift binds looser than the
            // subtraction. For example, a 20 px node and a 40 px thumb give -10, so the label
            // rises 10 px; x is not animated.
            int starty = getGearY(getGearKind(currentIndex)) - topMargin;
            int dy = (track.nodes[getGearKind(currentIndex)]).height - thumb.width >> 1;
            snapScroller.startScroll(touchPoint.x, starty, 0, dy, animationDuration);
        }
    }

    /**
     * 滑块从上一个刻度滑动到当前刻度
     */
    public final void scrollDragToGear() {
        if (dragScroller != null) {
            // The animation starts at the previous gear's centre and moves by the gear difference
            // times gearSpacing, landing on the current gear's centre. With previous 1, current 3
            // and spacing 59, x moves from 91 to 209. computeScroll then sets selectedIndex from
            // that end point.
            int startx = getGearX(previousIndex);
            int starty = getGearY(getGearKind(previousIndex));

            dragScroller.startScroll(startx, starty, (currentIndex - previousIndex) * gearSpacing, 0, animationDuration);
        }
    }

    public final void startDragScroll(int actualX, int touchY) {
        // A fresh scroller replaces the old one. The distance runs from the release x to the
        // centre of the nearest gear: a release at 140 near gear 2, centred at 150, gives 10. The
        // animation itself starts from touchPoint, the last position recorded by a press or move.
        this.dragScroller = new Scroller(getContext());
        int startx = this.getGearX(this.getGearIndex(actualX)) - actualX;
        dragScroller.startScroll(touchPoint.x, touchPoint.y, startx, 0, animationDuration);
    }

    /**
     * Height minus bottomMargin becomes baseY, the bottom edge of the thumb; spacing divides the
     * usable width by gears.length - 1, or by 1 with a single gear.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = measureWidth(widthMeasureSpec);
        baseY = measureHeight(heightMeasureSpec);
        setMeasuredDimension(viewWidth, baseY);

        baseY -= bottomMargin;
        if (this.isLayoutReady()) {
            // For example, width 300, thumb 40, padding 12 and five gears give (300 - 40 - 24) / 4
            // = 59; integer division drops any remainder.
            gearSpacing = (viewWidth - thumb.width - (padding << 1)) / Math.max(gears.length - 1, 1);
            halfThumbWidth = thumb.width >> 1;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.isInEditMode()) return;
        // This order lets nodes and labels cover the track and the thumb cover its node.
        drawTrack(canvas);
        drawGears(canvas);
        drawThumb(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action, actualX, actualY;
        boolean handled = false;
        action = event.getAction() & MotionEvent.ACTION_MASK;
        // drawThumb reads the masked action to pick the thumb's state.
        touchAction = action;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                actualX = (int) event.getX();
                actualY = (int) event.getY();
                setTouchPoint(actualX, actualY);
                int gearIndex = getGearIndex(touchPoint.x);
                // Over the selected gear the hit target is the thumb; elsewhere it is the gear's
                // node. Either rectangle is grown by bottomMargin on every side.
                Rect rect = (gearIndex == selectedIndex) ? getThumbRect(bottomMargin) : getGearRect(gearIndex, bottomMargin);
                boolean contains = rect.contains(touchPoint.x, touchPoint.y);
                if (contains) {
                    // Pressing the thumb starts a drag and stops the parent from intercepting the
                    // moves. Pressing another node only marks a pending tap, resolved on release.
                    // Either way the listener gets the selected gear, not the pressed one.
                    if (gearIndex == selectedIndex) {
                        isDragging = true;
                        ViewParent parent = this.getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    } else {
                        isTapPending = true;
                    }
                    if (gearListener != null) {
                        gearListener.onGearPressed(ScaleBar.this, selectedIndex, getGear(selectedIndex));
                    }
                    invalidate();
                    handled = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                actualX = (int) event.getX();
                setTouchPoint(actualX, (int) event.getY());
                if (isDragging) {
                    final int illet = this.getGearIndex(touchPoint.x);
                    // Only fires when the gear under the finger differs from currentIndex; the
                    // current gear then moves to previousIndex and a new snap animation starts.
                    if (currentIndex != illet) { // 点击在上一个刻度中心才有效
                        previousIndex = currentIndex;
                        currentIndex = illet;
                        scrollSnapToCurrent();
                        if (gearListener != null) {
                            gearListener.onGearChanging(ScaleBar.this, illet, getGear(illet));
                        }
                    }
                    invalidate();
                    handled = true;
                } else if (isTapPending) {
                    int min = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (Math.abs(touchPoint.x - actualX) > min) {
                        isTapPending = false;
                    }
                    handled = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                actualX = (int) event.getX();
                actualY = (int) event.getY();
                final int laidx = this.getGearIndex(actualX);
                // After a drag, the thumb settles on the gear nearest the release x. onGearChanged
                // fires now, but selectedIndex changes only when computeScroll finishes the
                // animation.
                if (isDragging) {
                    isDragging = false;
                    handled = true;
                    startDragScroll(actualX, actualY);
                    if (selectedIndex != laidx && gearListener != null) {
                        gearListener.onGearChanged(ScaleBar.this, laidx, getGear(laidx));
                    }
                    invalidate();
                } else if (isTapPending) {
                    // A tap counts only if the latest touch point lies inside the grown node
                    // rectangle of the gear under the release x. The bar then animates both the
                    // label and the thumb to that gear and fires onGearChanging and onGearChanged
                    // back to back.
                    Rect reect = this.getGearRect(laidx, bottomMargin);
                    contains = reect.contains(touchPoint.x, touchPoint.y);
                    if (contains) {
                        if (laidx != selectedIndex) {
                            isTapPending = true;
                            previousIndex = currentIndex;
                            currentIndex = laidx;
                            this.scrollSnapToCurrent();
                            this.scrollDragToGear();

                            if (this.selectedIndex != laidx && gearListener != null) {
                                gearListener.onGearChanging(ScaleBar.this, laidx, getGear(laidx));
                                gearListener.onGearChanged(ScaleBar.this, laidx, getGear(laidx));
                            }
                        }
                        handled = true;
                        invalidate();
                    }
                }
                // Every release lets the parent intercept touches again, whether or not the
                // gesture was handled.
                ViewParent parent = this.getParent();
                if (parent != null)
                    parent.requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                actualX = (int) event.getX();
                actualY = (int) event.getY();
                final int idx = this.getGearIndex(actualX);
                // A cancelled drag still settles on the nearest gear and reports it, as a release
                // does.
                if (isDragging) {
                    isDragging = false;
                    startDragScroll(actualX, actualY);
                    if (selectedIndex != idx && gearListener != null) {
                        gearListener.onGearChanged(ScaleBar.this, idx, getGear(idx));
                    }
                } else if (isTapPending) {
                    isTapPending = false;
                    invalidate();
                    handled = true;
                }
                ViewParent parent1 = this.getParent();
                if (parent1 != null)
                    parent1.requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // Unhandled events go to View's default handling; if that also declines a press, no
        // further events of that gesture arrive here.
        if (!handled && !super.onTouchEvent(event))
            return false;
        return true;
    }

    public final Rect getThumbRect(int offset) {
        // These are the thumb's bounds at its resting position, grown by offset on each side, so
        // an offset of 5 turns a 40x40 thumb into a 50x50 target.
        int left = padding + (gearSpacing * selectedIndex);
        int right = left + thumb.width;
        int top = baseY - thumb.height;
        int bottom = baseY;
        return new Rect(left - offset, top - offset, right + offset, bottom + offset);
    }

    /**
     * Minimum width is twice the thumb width per gear (at least two gears) minus one thumb; an
     * exact spec gives its size, otherwise the result never exceeds the spec size.
     */
    public final int measureWidth(int widthMeasureSpec) {
        int result = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int padding = this.getPaddingLeft() + this.getPaddingRight();
        int min = padding;
        if (gears != null && thumb != null && thumb.isLoaded()) {
            min = (Math.max(gears.length, 2) * (thumb.width << 1)) - thumb.width;
        }
        if (widthMode == MeasureSpec.EXACTLY) {
            result = widthSize;
        } else {
            result = Math.min(min, widthSize);
        }
        return result;
    }

    public final int measureHeight(int heightMeasureSpec) {
        // Height ignores the spec. It is the vertical padding plus, once gears and thumb are
        // loaded, thumb height, topMargin, textSize and bottomMargin: for example 0 + 40 + 8 + 24
        // + 10 = 82.
        int expect = this.getPaddingTop() + this.getPaddingBottom();
        if (gears != null && thumb != null && thumb.isLoaded()) {
            expect += thumb.height;
            expect = (int) (topMargin + textSize + bottomMargin + expect);
        }
        return expect;
    }

    /**
     * 获取指定索引的刻度
     *
     * @return 指定索引的刻度，越界时为 null
     */
    public ScaleGear getGear(int index) {
        if (gears != null && index >= 0 && index < gears.length) {
            return gears[index];
        }
        return null;
    }

    public final boolean isLayoutReady() {
        // This guards every draw method and the spacing calculation. It stays false until gears
        // are non-empty and the thumb, the line and all three node drawables have positive sizes.
        return gears != null && gears.length > 0 && thumb != null && thumb.isLoaded() && track != null && track.isReady();
    }

    public final int getGearKind(int index) {
        // With a single gear, index 0 is checked first, so it is KIND_START, never KIND_END.
        return index == 0 ? ScaleTrack.KIND_START
                : (index == gears.length - 1 ? ScaleTrack.KIND_END
                : ScaleTrack.KIND_MIDDLE);
    }

    public final int getGearX(int index) {
        return padding + halfThumbWidth + (gearSpacing * index);
    }

    public final int getGearY(int kind) {
        int gearY = 0;
        if (this.isLayoutReady()) {
            // The node is centred vertically on the thumb: baseY 60, node 20 and thumb 40 give 60
            // - 30 = 30, so the node spans 30 to 50 around the thumb centre at 40. The method
            // returns 0 before layout is ready.
            gearY = (track.nodes[kind].height + thumb.height) >> 1;
            gearY = baseY - gearY;
        }
        return gearY;
    }

    public final Rect getGearRect(int index, int offset) {
        int kind = getGearKind(index);
        // 当前刻度的中心点
        int centre = getGearX(index);
        // The node's bounds are centred on the gear's x and grown by offset on all sides for
        // touch.
        int left = centre - (track.nodes[kind].width >> 1);
        int top = getGearY(kind);
        int right = left + track.nodes[kind].width;
        int bottom = top + track.nodes[kind].height;
        return new Rect(left - offset, top - offset, right + offset, bottom + offset);
    }

    public final int getGearIndex(int actualX) {
        if (!this.isLayoutReady()) return 0;
        int index = 0;
        // 以下为滑块中心点离开最大最小边界的安全距离
        int threshold = (gearSpacing >> 1) + padding + halfThumbWidth;
        if (actualX < 0)
            actualX = 0;
        else if (actualX > viewWidth)
            actualX = viewWidth;
        if (actualX > (viewWidth - threshold)) {
            index = gears.length - 1;
        } else if (actualX > threshold) {// 中心点
            // 越过第一个刻度的半间距后，按刻度间距递增
            index = (actualX - threshold) / gearSpacing + 1;
        }
        return index;
    }

    public final void setTouchPoint(int x, int y) {
        touchPoint.x = x;
        touchPoint.y = y;
    }

    /**
     * Within a gesture, onGearPressed fires on a press that hits the thumb or a node.
     * onGearChanging fires each time a drag crosses into another gear. onGearChanged fires when a
     * drag ends on a gear other than the selected one, and a tap on another node fires changing
     * and changed together.
     */
    public interface OnScaleGearChangeListener {
        // 刻度条按下时触发，此时还没有发生滑动
        void onGearPressed(ScaleBar owner, int index, ScaleGear gear);

        // 触发于刻度条滑动过程
        void onGearChanging(ScaleBar owner, int index, ScaleGear gear);

        // 触发于滑动结束
        void onGearChanged(ScaleBar owner, int index, ScaleGear gear);
    }

    public static class ScaleTrack {
        public static final int KIND_START = 0;
        public static final int KIND_MIDDLE = 1;
        public static final int KIND_END = 2;
        public ScaleThumb line;
        /**
         * Node images are indexed by the KIND_* constants that getGearKind returns.
         */
        public ScaleThumb[] nodes = new ScaleThumb[3];

        public ScaleTrack(int lineRes, int startRes, int midRes, int endRes) {
            this.line = new ScaleThumb(lineRes);
            this.nodes[KIND_START] = new ScaleThumb(startRes);
            this.nodes[KIND_MIDDLE] = new ScaleThumb(midRes);
            this.nodes[KIND_END] = new ScaleThumb(endRes);
        }

        public boolean isReady() {
            // The track is ready only when the line and all three node images are loaded.
            return line != null && line.isLoaded()
                    && nodes[KIND_START] != null && nodes[KIND_START].isLoaded()
                    && nodes[KIND_MIDDLE] != null && nodes[KIND_MIDDLE].isLoaded()
                    && nodes[KIND_END] != null && nodes[KIND_END].isLoaded();
        }
    }

    public static class ScaleThumb {
        public int resId;
        public Drawable drawable;
        public int width;
        public int height;

        public ScaleThumb(int resId) {
            this.resId = resId;
            // With resId 0 nothing is loaded and the sizes stay 0, so isLoaded is false; otherwise
            // the size is the drawable's intrinsic size.
            if (resId != 0) {
                drawable = ApplicationInit.appContext.getResources().getDrawable(resId);
                width = drawable.getIntrinsicWidth();
                height = drawable.getIntrinsicHeight();
            }
        }

        public boolean isLoaded() {
            return this.resId != 0
                    && this.drawable != null
                    && this.width > 0 && this.height > 0;
        }
    }

    public static class ScaleGear<V> {
        public String label;
        public V value;

        public ScaleGear(String label, V value) {
            this.label = label;
            this.value = value;
        }
        /**
         * This overload treats label as a string resource and resolves it immediately through the
         * application context.
         */
        public ScaleGear(int label, V value) {
            this.label = ApplicationInit.appContext.getString(label);
            this.value = value;
        }

        public boolean isValid() {
            // A gear is valid only with a non-empty label and a non-null value.
            return !TextUtils.isEmpty(label) && value != null;
        }
    }
}
