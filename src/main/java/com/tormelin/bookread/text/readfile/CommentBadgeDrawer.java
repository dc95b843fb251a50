/*
 * Draws a round badge with a paragraph's comment count just right of the paragraph's anchor point,
 * and opens that paragraph's comments when the badge is tapped. setPage and setPosition supply the
 * paragraph and anchor. draw then computes badgeRect and an enlarged touchRect, which hitTest
 * later checks touches against. Until the first successful draw, both rects are empty, so no touch
 * hits. The font-metrics buffer and drawable state arrays are static and shared by all instances.
 */
package com.tormelin.bookread.text.readfile;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.tormelin.bookread.text.BookActions;
import com.tormelin.common.PageTurnHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.ReadSettings;
import app.cyrovio.ScreenMargins;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;

public class CommentBadgeDrawer implements PageLayer, PointHitListener {
    /**
     * Both rects are computed in draw. touchRect is badgeRect grown by 20px on every side, so
     * small badges are easier to hit.
     */
    public Rect badgeRect, touchRect;
    public ReadParagraph page;
    /**
     * pressed follows whether the finger is still on the badge. downInside records whether the
     * gesture began on it.
     */
    public boolean pressed, downInside;
    public float posX, posY;
    public static int[] PRESSED_STATE_SET = new int[]{android.R.attr.state_pressed};
    public static int[] EMPTY_STATE_SET = new int[0];
    /**
     * Shared scratch buffer refilled by each getFontMetrics call, used to avoid allocating during
     * draw.
     */
    public static Paint.FontMetrics FONT_METRICS = new Paint.FontMetrics();

    public CommentBadgeDrawer() {
        badgeRect = new Rect();
        touchRect = new Rect();
        pressed = false;
        downInside = false;
    }

    /**
     * Copies the geometry and anchor but starts unpressed; downInside and the page are not copied.
     */
    public void copyFrom(CommentBadgeDrawer source) {
        badgeRect.set(source.badgeRect);
        touchRect.set(source.touchRect);
        pressed = false;
        posX = source.posX;
        posY = source.posY;
    }

    @Override
    public float computeScrollX(float x, float y, int state) {
        // Both scroll queries end in computeScrollY, which always returns 0, so the badge never
        // scrolls the page.
        return computeScrollY(x, y, state);
    }

    @Override
    public float computeScrollY(float x, float y, int state) {
        return 0;
    }

    @Override
    public float getTopOffset() {
        return 0;
    }

    @Override
    public void reset2() {

    }

    @Override
    public View getView() {
        return null;
    }

    /**
     * A press that slides off the badge is cancelled for good. For example, DOWN inside sets
     * pressed, MOVE outside clears it, and a later UP back inside does not open comments because
     * pressed is already false.
     */
    @Override
    public boolean hitTest(float hitX, float hitY, int touchAction) {
        boolean hitInside = touchRect.contains((int)hitX, (int)hitY);
        switch(touchAction) {
            case MotionEvent.ACTION_DOWN: {
                pressed = hitInside;
                downInside = hitInside;
                if (hitInside) {
                    clearSelection();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (pressed && !hitInside) {
                    pressed = false;
                    clearSelection();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            // CANCEL is handled like UP, so a cancel that lands inside while still pressed also
            // opens the comments.
            case MotionEvent.ACTION_CANCEL: {
                boolean shouldTrigger = pressed && hitInside;
                if (shouldTrigger) {
                    openComments();
                }
                pressed = false;
                if (shouldTrigger) {
                    clearSelection();
                }
                break;
            }
        }
        // Claims the touch only while the gesture both started and currently is on the badge.
        return downInside && hitInside;
    }

    /**
     * Only asks the page to redraw, so the badge picks up its new pressed or released state.
     */
    public final void clearSelection() {
        page.notifyUpdate();
    }

    /**
     * Draws nothing when the paragraph has no line index, the anchor is not positive, the chapter
     * has no bookId, or the paragraph has no comments.
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {
        ReadParagraph page = (this.page);
        if (page.lineIndex < 0) {
            return;
        }
        
        if (posX <= 0 || posY <= 0) {
            return;
        }

        BookChapterInfo chapterInfo = page.chapterInfo;

        if (chapterInfo == null || StringUtils.isEmpty(chapterInfo.bookId)) {
            return;
        }

        ProtocolData.Response_31002_Item commentItem = chapterInfo.getCommentItem(this.page.lineIndex);
        if (commentItem == null || commentItem.commentCount <= 0) {
            return;
        }

        Drawable badgeDrawable = DrawableUtils.createOvalDrawableWithStroke(
                ColorUtils.withAlpha(ReadSettings.getInstance().isDayMode() ? Color.BLACK : Color.WHITE, 0.15f), 0, 0);


        // Counts above 99 are capped at "99+", so the label is at most three characters.
        String displayText = (commentItem.commentCount > 99) ? "99+" : String.valueOf(commentItem.commentCount);
        // The caller's paint settings are saved here and all restored at the end, so the paragraph
        // text drawn afterwards is unaffected.
        float originalTextSize = paint.getTextSize();
        boolean originalUnderline = paint.isUnderlineText();
        boolean originalFakeBold = paint.isFakeBoldText();
        float originalSkewX = paint.getTextSkewX();
        int originalColor = paint.getColor();

        paint.setTextSkewX(0);
        paint.setUnderlineText(false);
        paint.setFakeBoldText(false);

        paint.getFontMetrics(FONT_METRICS);
        float textHeight = FONT_METRICS.descent - FONT_METRICS.ascent;
        // The cast truncates textHeight before the integer math. For example, 47.3 becomes 47, and
        // 47 * 4 / 5 gives 37.
        int badgeSize = (int) textHeight * 4 / 5;
        
        // startY is the badge's bottom edge, placed so the badge sits vertically centred within
        // the text line's height.
        int startY = (int) (posY + FONT_METRICS.descent - (textHeight - badgeSize) / 2);
        int startX = (int) (paint.getTextSize() + posX);
        // in horizontal page-turn mode the page insets also limit the badge
        boolean horizontalTurn = ReadSettings.getInstance().pageTurnMode == 1;
        float borderX = canvas.getWidth() - ScreenMargins.getRightMargin() - (horizontalTurn ? PageTurnHelper.getSafeInsets().left : 0);
        float endX = startX + badgeSize;
        // If the badge would pass the right border, it is pulled back inside. If it overflowed by
        // more than half its size, it also drops one text line. For example, with border 1000,
        // startX 990 and badge 37: endX is 1027 and the overflow of 27 exceeds 18, so startX
        // becomes 963 and startY grows by the text size.
        if (endX > borderX) {
            startX = (int) (borderX - badgeSize);
            if ((int)(endX - borderX) > badgeSize / 2) {
                startY = (int) (startY + originalTextSize);
            }
        }

        // The rect is built with its bottom at 0 and then offset, which makes startY the bottom
        // edge and startX the left edge.
        badgeRect.set(0, -badgeSize, badgeSize,  0);
        badgeRect.offset(startX, startY);
        touchRect.set(badgeRect.left - 20, badgeRect.top - 20, badgeRect.right + 20, badgeRect.bottom + 20);
        
        int markTextColor = ReadSettings.getInstance().getMarkTextColor();
        canvas.save();
        badgeDrawable.setState(pressed ? PRESSED_STATE_SET : EMPTY_STATE_SET);
        badgeDrawable.setBounds(badgeRect);
        badgeDrawable.draw(canvas);
        if (markTextColor != 0) {
            paint.setColor(markTextColor);
        }
        // The count is drawn at half the paragraph's text size.
        paint.setTextSize(originalTextSize / 2);
        int charCount = displayText.length();
        float[] charWidths = new float[charCount];
        paint.getTextWidths(displayText, charWidths);
        float totalTextWidth = 0;
        
        for (int i = 0; i < charCount; ++i) {
            totalTextWidth += charWidths[i];
        }

        paint.getFontMetrics(FONT_METRICS);
        float textContentHeight = FONT_METRICS.descent - FONT_METRICS.ascent;
        
        // Both text coordinates are relative to the badge's bottom-left corner, matching the
        // canvas translate below. The x centres the label, and the baseline is capped at 0 so the
        // text never drops below the badge bottom.
        int textStartX = (int) ((badgeRect.width() - totalTextWidth) / 2);
        int textStartY = (int)Math.min(0, -((badgeRect.height() - textContentHeight) / 2 + FONT_METRICS.descent));
        canvas.translate(startX, startY);
        canvas.drawText(displayText, textStartX, textStartY, paint);
        paint.setTextSize(originalTextSize);
        paint.setColor(originalColor);
        paint.setTextSkewX(originalSkewX);
        paint.setUnderlineText(originalUnderline);
        paint.setFakeBoldText(originalFakeBold);
        canvas.restore();
    }

    public final void openComments() {
        BookChapterInfo chapterInfo = page.chapterInfo;
        if (chapterInfo == null || StringUtils.isEmpty(chapterInfo.bookId)) {
            return;
        }

        // Up to the first 60 characters of the paragraph text are passed as the excerpt, along
        // with the badge rect and line index.
        String content = page.getBuffer().toString();
        if (content.length() > 60) {
            content = content.substring(0, 60);
        }

        BookActions.openParagraphComments(badgeRect,
                chapterInfo.getChapterId(),
                content, chapterInfo.bookId,
                page.lineIndex);
    }

    public void setPosition(float x, float y) {
        posX = x;
        posY = y;
    }

    public void setPage(ReadParagraph page) {
        this.page = page;
    }
}
