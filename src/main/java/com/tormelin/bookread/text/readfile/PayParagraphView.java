/*
 * Page element that hosts a PayParaView taken from a per-context object pool. Each bind records
 * the chapter index in preferences and hands the chapter info to the view. The element is laid out
 * bottom-up, with extra space added around shorter content. On release the view is recycled and
 * returned to the pool.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.common.data.ContextObjectPoolCenter;
import com.tormelin.common.data.ObjectPool;

import app.data.AppUtils;
import app.cyrovio.TextLayoutBase;
import prefs.PreferenceHelper;

public class PayParagraphView extends ParagraphItemView<PayParaView> {

    public static final int INVALID_POSITION = -2000;

    public PayParagraphView(Context context, StringBuffer buffer, TextLayoutBase layout) {
        // The width comes from the text layout, and the view is always created through createView.
        super(context, buffer, layout.getWidth(), null);
    }

    public int payOffset = 0; // 支付框沉的高度

    // 内容比可用空间矮时，上下居中
    @Override
    public float getOffsetSpace(float contentHeight, float totalHeight) {
        // Example: totalHeight 600 and contentHeight 400 give 100. applyOffset with bottom 1000
        // then sets top to 500 and height to 500.
        return totalHeight > contentHeight ? (totalHeight - contentHeight) / 2.0F : 0.0F;
    }

    @Override
    public int getMinDelta() {
        // Raises the relayout threshold from the base 5dp to 20dp.
        return AppUtils.dpToPxPlain(20.0F);
    }

    @Override
    public boolean isTopDown() {
        return false;
    }

    @Override
    public boolean needsOpenViewer(int currentHeight) {
        // Opens the viewer when the content grew, or when it shrank by more than 120dp. Assuming
        // 120dp is 240px: height 800 and content 700 give false, so applyOffset runs.
        if ((getHeight() < currentHeight)) {
            return true;
        } else if (getHeight() > currentHeight + AppUtils.dpToPxPlain(120)) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    @Deprecated
    public boolean hitTest(final float paraX, final float paraY, final int action) {
        if (contentView == null) {
            return false;
        }

        // getWidth returns top, so y becomes relative to the view's upper edge. Points at or above
        // that edge, or at x of 0 or less, are rejected.
        float y = paraY - getWidth();
        float x = paraX;
        if (y <= 0) {
            return false;
        }

        if (x <= 0) {
            return false;
        }


        // 新建事件
        long time = System.currentTimeMillis();
        // The synthesized event is recycled once it has been dispatched.
        MotionEvent me = MotionEvent.obtain(time, time, action, x, y, 0);
        // 分发事件
        boolean result = contentView.dispatchTouchEvent(me);
        // 回收事件
        me.recycle();
        return result;

    }

    @Override
    public void bindView(PayParaView contentView) {
        //保存当前弹窗关联的章节
        PreferenceHelper.getInstance().putInt(PayInfoView.PAY_CHAPTER_INDEX_KEY, this.chapterInfo.chapterIndex);
        // The chapter index is stored before binding, on every bind.
        contentView.bindResponse(chapterInfo);
    }

    @Override
    public void expose() {
        super.expose();
    }

    @Override
    public void execute2() {
        PayParaView contentView = getContentView();
        if (contentView != null)
            contentView.refreshTheme();
    }

    @Override
    public void hideViews() {
        // 显示内容前，这里先重置下内容
        PayParaView contentView = getContentView();
        if (contentView != null)
            contentView.hideViews();
    }

    @Override
    public PayParaView createView(Context context) {
        // The view is bound to this element so that its callbacks reach the page element.
        PayParaView contentView = ContextObjectPoolCenter.getInstance(context, PayParaView.class).create();
        contentView.bindListener(this);
        return contentView;
    }

    public int getPayOffset() {
        return payOffset;
    }

    public void setPayOffset(int payOffset) {
        this.payOffset = payOffset;
    }

    @Override
    public void attachToView(ViewGroup parent) {
        super.attachToView(parent);
        // The view also gets attachToGroup with the same parent after the base attach.
        if (contentView != null)
            contentView.attachToGroup(parent);
    }

    public void remeasure() {
        if (contentView != null && contentView.isHandlingBack()) {
            // Measures again only while the view reports isHandlingBack, at the exact current
            // width and height.
            contentView.measure(View.MeasureSpec.makeMeasureSpec((int) getWidth2(), View.MeasureSpec.EXACTLY),

                    View.MeasureSpec.makeMeasureSpec((int) getHeight(), View.MeasureSpec.EXACTLY)
            );
        }
    }

    @Override
    public boolean isPageBreakable() {
        return false;
    }


    @Override
    public void releaseView() {
        // The reference is kept before super.releaseView sets the field to null, so the view can
        // still be recycled and returned to the pool of its own context.
        PayParaView contentView = this.contentView;
        super.releaseView();
        if (contentView != null) {
            contentView.recycle();
            ObjectPool<PayParaView> pool = ContextObjectPoolCenter.getInstance(contentView.getContext(), PayParaView.class);
            if (pool != null) {
                pool.release(contentView);
            }
        }
    }

    public PayParagraphView(PayParagraphView clone) {
        super(clone);
    }


}
