/*
 * FrameLayout that sits over a text page and draws that page's paragraph overlays. It also
 * controls a buy-now float created from an async view stub. setPageBitmap stores the current
 * TextPage and shows the float with the chapter's extra response only when the page's last
 * paragraph is a PayParagraphView; otherwise it clears the float. onDraw passes the page's
 * renderer overlays that are ParagraphItemView instances to a PageOverlayDrawer. buyNowFloat is
 * created in onFinishInflate, so setPageBitmap, clearChildViews, exposeFloat and dismissFloat
 * throw if they are called before inflation finishes.
 */
package com.tormelin.bookread.text.textpanel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.R;
import com.tormelin.bookread.text.ChapterPayListener;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.PayParagraphView;
import com.tormelin.bookread.text.readfile.ParagraphItemView;
import com.tormelin.bookread.text.readfile.PageLayer;
import com.tormelin.bookread.text.readfile.PageOverlayDrawer;
import com.tormelin.bookread.text.readfile.ReadParagraph;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;

import java.util.AbstractCollection;
import java.util.LinkedList;
import java.util.List;

import analytics.CrashReporter;
import app.util.core.ErrorLogger;

public class PagebitmapAttachView extends FrameLayout {

    public PageOverlayDrawer bitmapDrawer = new PageOverlayDrawer();

    public TextPage pageBitmap;

    public ChargeBuyNowFloatHolder buyNowFloat;

    public PagebitmapAttachView(@NonNull Context context) {
        this(context, null);
    }

    public PagebitmapAttachView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagebitmapAttachView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PagebitmapAttachView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // A FrameLayout skips onDraw by default, and the overlays are drawn there.
        setWillNotDraw(false);
    }

    public void clearChildViews() {
        // Clearing the page first also resets the float's page and data to null.
        setPageBitmap(null);

        // Walks backward so that removing a child does not shift the indices still to be visited.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View childView = getChildAt(i);
            // The float stub is kept because buyNowFloat was built from it.
            if (childView.getId() != R.id.charge_buy_now_float_stub) {
                try {
                    removeView(childView);
                } catch (Throwable th) {
                    ErrorLogger.log(th);

                    try {
                        AbstractCollection<ReadParagraph> paragraphs = null == pageBitmap ? null : pageBitmap.getParagraphs();

                        StringBuilder sb = new StringBuilder();
                        if (null != paragraphs) {
                            for (ReadParagraph para : paragraphs) {
                                sb.append(para.getClass().getName());
                            }
                        }
                        CrashReporter.report(new Exception("hear  should not has childView :" + childView.getClass() + ",paras:" + sb.toString() + ",pageBitmap:" + (null == pageBitmap ? "" : pageBitmap.toJsonObject()), th));
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    public void drawFloatView(Canvas canvas) {
        // The view returned by getView2 is drawn straight onto the given canvas at its own
        // position; save and restore keep the translation from leaking into later drawing.
        if (null != buyNowFloat && buyNowFloat.handlesBackPress()) {
            View restorationButton = buyNowFloat.getView2();
            if (restorationButton != null) {
                canvas.save();
                canvas.translate(restorationButton.getX(), restorationButton.getY());
                restorationButton.draw(canvas);
                canvas.restore();
            }
        }
    }

    public final void drawPageBitmap(Canvas canvas, TextPage pageBitmap) {
        if (null == pageBitmap) {
            return;
        }

        TextPanelRenderer loader = pageBitmap.getHelper();
        if (loader == null) {
            return;
        }
        List<PageLayer> readerOverlays = loader.readerOverlays;
        // 绘制页面上的段落浮层
        if (readerOverlays != null && !readerOverlays.isEmpty()) {
            // Only ParagraphItemView overlays are drawn; other PageLayer types are skipped.
            for (PageLayer po : readerOverlays) {
                if (po instanceof ParagraphItemView) {
                    ParagraphItemView overlayWrapper = (ParagraphItemView) po;
                    bitmapDrawer.drawItem(canvas, overlayWrapper);
                }
            }
        }
    }

    /**
     * 曝光浮层
     */
    public void exposeFloat() {
        // No null check: this throws if it is called before onFinishInflate has created the
        // holder.
        buyNowFloat.expose();
    }

    /**
     * 消失浮层
     */
    public void dismissFloat() {
        buyNowFloat.refreshResumed();
    }

    public void bindResponse(ProtocolData.Response_200186 response, ChapterPayListener chapterPayListener) {
        // Unlike setPageBitmap, this is a no-op before inflation.
        if (buyNowFloat != null) {
            buyNowFloat.setReadCallback(chapterPayListener);
            buyNowFloat.updateData(response);
        }
    }

    public void setPageBitmap(TextPage pageBitmap) {
        this.pageBitmap = pageBitmap;

        ReadParagraph lastParagraph = null;
        if (null != pageBitmap) {
            LinkedList<ReadParagraph> paragraphs = pageBitmap.getParagraphs();
            if (null != paragraphs && !paragraphs.isEmpty()) {
                // getLast throws on an empty list, so both null and empty lists are skipped.
                ReadParagraph paragraph = paragraphs.getLast();
                if (paragraph instanceof PayParagraphView) {
                    lastParagraph = paragraph;
                }
            }
        }

        // True only when the page exists, has paragraphs, and its last one is a PayParagraphView.
        boolean canBuyPanel = lastParagraph instanceof PayParagraphView;

        ProtocolData.Response_200186 response_200186 = null;

        if (canBuyPanel) {
            BookChapterInfo chapterInfo = pageBitmap.chapterInfo;
            // A missing chapterInfo leaves the response null, but the page is still passed to the
            // float.
            response_200186 = null == chapterInfo ? null : chapterInfo.extraResponse;
        }

        if (canBuyPanel) {
            buyNowFloat.setPage(pageBitmap);

            buyNowFloat.updateData(response_200186);
        } else {
            buyNowFloat.setPage(null);

            buyNowFloat.updateData(null);
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        try {
            // Overlay drawing errors are reported rather than thrown, so one bad overlay does not
            // break the frame.
            drawPageBitmap(canvas, pageBitmap);
        } catch (Throwable e) {
            CrashReporter.report(e);
        }

        super.onDraw(canvas);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Together with findFocus returning null, this keeps focus away from the page overlay and
        // its children.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // 购买浮层
        buyNowFloat = new ChargeBuyNowFloatHolder((AsyncViewStub) findViewById(R.id.charge_buy_now_float_stub), 0);
    }

    @Override
    public View findFocus() {
        // 不获取焦点
        return null;
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
    }
}
