/*
 * Paints the shared reading background behind a paragraph item's content view, asking
 * TextDrawBackground to draw the section that matches where that view sits. With turn mode 1 the
 * section comes from the view's top and the page rect's left edge. Otherwise it comes from the
 * view's visible rectangle on screen, and nothing is drawn while the view is off screen.
 */
package com.tormelin.bookread.text.readfile;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.tormelin.bookread.text.TextDrawBackground;
import com.tormelin.common.PageTurnHelper;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.setting.ReadSettings;

/**
 * 背景绘制者
 */
public class PageOverlayDrawer {
    /**
     * Scratch rectangles reused by every drawPage call, so their contents are only valid during
     * the current draw.
     */
    public Rect globalRect = new Rect();
    public Rect localRect = new Rect();

    /**
     * 绘制背景
     */
    public void drawItem(Canvas canvas, ParagraphItemView paragraphItemView) {
        if (paragraphItemView == null)
            return;

        View view = paragraphItemView.getContentView();
        if (view == null)
            return;

        drawPage(canvas, view, paragraphItemView);
    }

    public void drawPage(Canvas canvas, View view, ReadParagraph page) {
        if (page == null)
            return;

        float translateY = page.getWidth();
        // The local rect starts as the whole view. The non-turn-mode-1 path then narrows it to the
        // visible part.
        localRect.set(0, 0, view.getWidth(), view.getHeight());
        // The save and restore pair keeps the vertical shift from leaking into later drawing on
        // this canvas.
        canvas.save();
        canvas.translate(0, (int) translateY);

        if (ReadSettings.getInstance().turnMode == 1) {
            globalRect.set(0, view.getTop()
                    , view.getWidth(), view.getTop() + view.getHeight());
            // Example: a view with top 200 and height 100, and page.getWidth() of 500, gives
            // (0,200,w,300). This is offset by the page rect's left and by 500−200 = 300, giving
            // top 500 and bottom 600.
            globalRect.offset(PageTurnHelper.getPageRect().left, (int) (page.getWidth() - globalRect.top));
            TextDrawBackground.getInstance().drawBackgroundSection(canvas, globalRect, localRect);
        } else {
            //1.获取当前View在屏幕中的位置信息
            boolean isVisible = view.getGlobalVisibleRect(globalRect);
            view.getLocalVisibleRect(localRect);
            if (isVisible) {

                // Outside full screen, the rect is moved up by the navigation bar padding. For
                // example, 48px padding turns a top of 300 into 252.
                int offsetY = ReadSettings.getInstance().fullScreen ? 0 : SmartBarUtils.getNavigationBarPaddingTop(view.getContext());
                globalRect.offset(0, -offsetY);       // 底部虚拟键有偏移
                TextDrawBackground.getInstance().drawBackgroundSection(canvas, globalRect, localRect);
            }
        }
        canvas.translate(0, -translateY);
        canvas.restore();
    }
}
