/*
 * Base page element that puts an Android view inside a text page. The view comes from the
 * constructor or from createView, and bindView fills it. layoutContent measures it at the fixed
 * width and places it top-down or bottom-up. That sets top, bottom and height, which draw,
 * attachToView, onLongPress and applyOffset all read. checkAndRelayout measures the view again on
 * the main thread and then either asks TextViewerActivity to rebuild or resizes through
 * applyOffset. releaseView detaches the view and sets contentView to null, after which most
 * methods return early.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import com.tormelin.ActivityUtils;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.ViewMeasureUtils;

import analytics.CrashReporter;
import analytics.Exposable;
import app.charge3.ReadPayClickHandler;
import app.device.DeviceUtils2;
import app.util.core.ErrorLogger;
import app.cyrovio.ReaderLayer;
import ui.inflate.ViewUtil;
import com.tormelin.setting.ReadSettings;

public abstract class ParagraphItemView<T extends View> extends BaseTextElement implements PageLayer, PointHitListener, IDrawablePullover.onDrawablePullListener, ReaderLayer, ReadPayClickHandler.TouchPositionListener {

    /**
     * Null after releaseView, or when no view was passed and createView returned null.
     */
    public T contentView;

    /**
     * Kept equal to bottom minus top after layoutContent and applyOffset.
     */
    public float height = 0;

    /**
     * Used as the EXACTLY width spec when measuring and as the layout-param width in attachToView.
     */
    public float width = 0;

    /**
     * Page y of the view's upper edge. draw translates by it, and attachToView uses it as
     * topMargin.
     */
    public float top = 0;

    public float bottom = 0;

    public ParagraphItemView(Context context, StringBuffer text, int width) {
        this(context, text, width, null);
    }

    public ParagraphItemView(Context context, StringBuffer text, int width, T contentView) {
        super(text);
        this.width = width;
        if (contentView != null) {
            this.contentView = contentView;
        } else {
            // The base createView returns null, so a subclass that passes no view must override
            // createView.
            this.contentView = createView(context);
        }

        // The view takes the day or night look; an error is only logged, so construction still completes.
        try {
            ViewUtil.applyDayMode(this.contentView, ReadSettings.getInstance().isDayMode());
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * 拷贝构造方法
     *
     * @param clone
     */
    public ParagraphItemView(ParagraphItemView<T> clone) {
        // The copy shares the same contentView instance, so releasing either copy removes the
        // shared view from its parent.
        super(clone);
        this.width = 0;
        this.top = clone.top;
        this.bottom = clone.bottom;
        this.height = clone.height;
        this.width = clone.width;
        this.contentView = clone.contentView;
    }

    /**
     * Because this returns false, the second measure pass in layoutContent is skipped unless a
     * subclass overrides it.
     */
    public boolean canShrink() {
        return false;
    }

    public T createView(Context context) {
        return null;
    }

    /**
     * layoutContent passes the page height here; with the default 0, the Math.max bound has no
     * effect.
     */
    public int getMinTop(float deltaY) {
        return 0;
    }

    public int getMaxBottom(float deltaY) {
        return 0;
    }

    @Override
    public float getWidth() {
        // Returns top, not width; PayParagraphView.hitTest subtracts this value from the touch y.
        // getWidth2 returns the width.
        return top;
    }

    public float getWidth2() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    public abstract void bindView(T contentView);

    public T getContentView() {
        return contentView;
    }

    /**
     * Extra space that applyOffset adds to the measured height; 0 by default.
     */
    public float getOffsetSpace(float contentHeight, float totalHeight) {
        return 0;
    }

    // 内容的高度与外面可安排的实际空间的最小差值
    public int getMinDelta() {
        // A measured height change of 5dp or less is ignored by checkAndRelayout.
        return DeviceUtils2.dipToPx(5);
    }

    /**
     * 判断隐藏没
     *
     * @return
     */
    public boolean isContentHidden() {
        // draw skips a view that is missing, not VISIBLE, or not attached to a window.
        if (contentView == null || contentView.getVisibility() != View.VISIBLE) {
            return true;
        } else if (!contentView.isAttachedToWindow()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * true anchors top and moves bottom; false anchors bottom and moves top, in both layoutContent
     * and applyOffset.
     */
    public boolean isTopDown() {
        return true;
    }

    public void openTextViewer() {
        // Does nothing unless the view's activity is a TextViewerActivity.
        Activity activity = ActivityUtils.getActivity(contentView);
        if (activity instanceof TextViewerActivity) {
            ((TextViewerActivity) activity).notifyReadBlock(this);
        }
    }

    @Override
    @CallSuper
    public void releaseView() {
        if( contentView == null) return;
        callback3 = null;
        if(contentView == null){
            return;
        }

        try {
            // 清除父层依赖
            ViewParent parent = contentView.getParent();
            if(parent instanceof ViewGroup){
                ((ViewGroup)parent).removeView(contentView);
            }
        } catch(Exception e){
            ErrorLogger.log(e);
        } finally {
            // Set in finally so the reference is dropped even when removal from the parent throws.
            contentView = null;
        }
    }

    @Override
    @MainThread
    public void draw(Canvas canvas, Paint paint) {
        // Draws only while isUnselected returns true.
        if(!isUnselected()){
            return;
        }

        if (isContentHidden()) {
            return;
        }
        try {
            // save and restore keep the translation from leaking into later drawing; the view
            // paints in its own coordinates, shifted down by top.
            canvas.save();
            canvas.translate(0, (int) top);
            contentView.draw(canvas);
            canvas.restore();
        } catch (Throwable ex) {
            ErrorLogger.log(ex);
        }
    }

    @CallSuper
    @Override
    public void hideViews() {
    }

    @Override
    public void reset2() {
        try {
            if (contentView != null)
                contentView.destroyDrawingCache();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }


    @Override
    public void onFail(String uri, int state, String msg) {
        // A failed image load and a finished one both redraw the page.
        notifyUpdate();
    }

    @Override
    public void onPulled(int state, Bitmap bmp, String msg) {
        notifyUpdate();
    }

    @MainThread
    public boolean checkAndRelayout() {
        // 1.记录下当前的内容高度，
        if (!DeviceUtils2.isMainThread()) {
            return false;
        }

        // 当前控件已经销毁
        if (contentView == null) {
            return false;
        }

        // Worked numbers, assuming 5dp is 10px: a height of 300 re-measured as 306 differs by 6,
        // so only notifyUpdate runs. At 330 it differs by 30 and the layout is redone.
        float originHeight = contentView.getHeight();
        // 2.测量一次内容的高度
        int currentHeight = ViewMeasureUtils.measureHeightForWidth(contentView, contentView.getWidth());
        // 3.如果当前的高度跟内容的高度高度不同, 则进行重新排版
        if (Math.abs(currentHeight - originHeight) > getMinDelta()) {
            if (needsOpenViewer(currentHeight)) {
                openTextViewer();
                // true is returned only when the viewer was asked to rebuild; every other path
                // returns false.
                return true;
            } else {
                applyOffset(currentHeight);
            }
        }
        notifyUpdate();
        return false;
    }

    public boolean needsOpenViewer(int currentHeight) {
        // With this default, any change above the threshold opens the viewer, so applyOffset is
        // reached only through overrides.
        return true;
    }

    /**
     * 附加额外的间隔
     *
     * @return
     */
    @Override
    public float getExtraSpacing() {
        if (contentView == null) {
            return 0;
        }
        // 对args进行一次layout
        try {
            // Binds, then measures at the exact width with unbounded height. Any exception is
            // logged and reported, and the method returns 0.
            bindView(contentView);
            contentView.measure(View.MeasureSpec.makeMeasureSpec((int) width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );
            return contentView.getMeasuredHeight();
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
            return 0;
        }
    }

    public void applyOffset(int height) {
        // Top-down example: top 100, height 300, offset 0 gives bottom 400. Bottom-up example:
        // bottom 1000, height 300, offset 20 gives top 680 and a height of 320.
        float currentOffset = getOffsetSpace(height, getHeight());
        if (isTopDown()) {
            bottom = top + height + currentOffset;
        } else {
            top = bottom - height - currentOffset;
        }
        this.height = bottom - top;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = (int) this.height;
            // 避免影响后续的布局
            layoutParams.topMargin = (int) top;
        }
        contentView.requestLayout();
        notifyListener(true);
    }

    /**
     * 设置监听器
     *
     * @param callback3
     */
    public void setCallback(ReadPayClickHandler.TouchPositionListener callback3) {
        // Receives taps from onPositionTapped; releaseView clears it.
        this.callback3 = callback3;
    }

    @Override
    public float getTopOffset() {
        return top;
    }

    public final float layoutContent(float deltaY, float offsetY, int height, boolean withArgs) {
        // deltaY is not used. The returned bottom becomes the offsetY for the next element.
        float y = offsetY;

        if (contentView == null) {
            // After release, y is returned unchanged, so the next element starts at the same
            // place.
            return y;
        }

        // computeScrollY passes true and binds again; computeScrollX reuses the view's current
        // content.
        if (withArgs) {
            bindView(contentView);
        }

        // 对args进行一次layout
        contentView.measure(
                View.MeasureSpec.makeMeasureSpec((int) width, View.MeasureSpec.EXACTLY),
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        this.height = contentView.getMeasuredHeight();

        if (y + this.height > height && canShrink()) {
            contentView.measure(
                    View.MeasureSpec.makeMeasureSpec((int) width, View.MeasureSpec.EXACTLY),
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            this.height = contentView.getMeasuredHeight();
        }
        // 从上到下依次排版, 翻页时分属前后页的排版逻辑，
        if (isTopDown()) {
            // 上一页的预留情况
            top = Math.max(y, getMaxBottom(height));
            bottom = Math.max(top + this.height, getMinTop(height));
        } else {
            // 下一页的预留情况
            top = Math.max(y - 1, height - this.height);
            bottom = Math.min(top + this.height, height);
        }

        // May be smaller than the measured height when the bottom was capped at the page height.
        this.height = bottom - top;

        return bottom;
    }

    @Override
    public float computeScrollY(float deltaY, float offsetY, int height) {
        return layoutContent(deltaY, offsetY, height, true);
    }

    @Override
    public float computeScrollX(float deltaY, float offsetY, int height) {
        return layoutContent(deltaY, offsetY, height, false);
    }

    @Override
    public void expose() {
        // Exposure is forwarded only when the view implements Exposable.
        if (contentView instanceof Exposable) {
            ((Exposable) contentView).expose();
        }
    }

    @Override
    public void onPressStart() {
        notifyUpdate();
    }

    @Override
    public void onPressCancel() {
        notifyUpdate();
    }

    @Override
    public View getView() {
        return contentView;
    }

    @Override
    public void attachToView(ViewGroup parent) {
        if (contentView == null) {
            return;
        }

        // Errors while detaching from the old parent are ignored so the view can still be added.
        try {
            // 清除父层依赖
            ViewParent oldParent = contentView.getParent();
            if(oldParent instanceof ViewGroup){
                ((ViewGroup)oldParent).removeView(contentView);
            }
        } catch (Throwable e1) {
        }

        // 添加到parent中
        parent.addView(contentView);

        // 初始化下布局的layoutParams
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        // The size and topMargin match what layoutContent computed, so the attached view sits
        // where draw paints it.
        lp.width = (int) width;
        lp.height = (int) height;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).leftMargin = 0;
            ((ViewGroup.MarginLayoutParams) lp).topMargin = (int) this.top;
        }
    }

    public ReadPayClickHandler.TouchPositionListener callback3;

    @Override
    public boolean onLongPress(int x, float y) {
        // Accepted when y is between top and bottom inclusive; x is ignored.
        return y >= top && y <= bottom;
    }

    @Override
    public void onPositionTapped(int x, int y) {
        // 暂未分发事件到view
        if (callback3 != null) {
            // Taps go only to callback3, not to the view.
            callback3.onPositionTapped(x, y);
        }
    }

    /**
     * CardFreeParagraphView calls onPayStart after it renders.
     */
    public interface PayCallback {
        void onPayStart();

        void onPayResult(boolean success);
    }
}
