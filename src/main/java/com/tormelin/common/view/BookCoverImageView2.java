/*
 * Draws a book cover that is either a loaded image or, for built-in local covers, a bundled
 * background with the book's name written over it in up to two lines, with a state-aware selector
 * overlay on top. Cover data lives in the inherited bookShelfItem. The constructor fills it from
 * XML attributes, and the setters update it and then request a redraw. Every bound used in onDraw
 * comes from the size that onLayout records. Image sources go through loadImage, which each URL
 * setter triggers.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.tormelin.R;
import com.tormelin.bookshelf.BookCoverCache;
import com.tormelin.bookshelf.BookShelfImageView;
import com.tormelin.bookshelf.BookShelfItem;

import app.data.AppUtils;
import app.text2.StringUtils;

/**
 * 支持显示文字
 */
public class BookCoverImageView2 extends BookShelfImageView {

    public final static int COVER_TYPE_LOCAL = 2;            // 应用内置图库中的封面
    public final static int COVER_INDEX_COUNT = 6;         // 内置封面种类数
    /**
     * Set in onLayout from the laid-out bounds; both stay 0 until the first layout that reports a
     * change.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Drawn last in onDraw across the whole view, ignoring padding. Its state follows the view
     * through drawableStateChanged, and verifyDrawable accepts it so that its own invalidations
     * are honoured.
     */
    public Drawable selectorMask;

    /**
     * The three cover sources read by loadImage, in the order imageUrl, customCover, then
     * bookCover.
     */
    public String bookCover;
    public String imageUrl;
    public String customCover;

    /**
     * Created once by initPaint and reused on every draw, like textBounds, whose edges onDraw
     * recomputes each time.
     */
    public Paint textPaint;
    public Rect textBounds;

    /**
     * 为 false 时 getEffectivePadding* 系列方法返回 0
     */
    public boolean paddingEnabled = true;

    /**
     * Rejects null, and rejects a BitmapDrawable whose bitmap is missing or recycled; any other
     * drawable type is accepted without further checks.
     */
    public final boolean isDrawableValid(Drawable drawable) {
        if (drawable == null)
            return false;
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap == null || bitmap.isRecycled())
                return false;
        }
        return true;
    }

    /**
     * Fits text into at most two lines of rect. Each pass shrinks the prefix one character at a
     * time until its measured width is below rect.width(), centres it, and draws it at rect.top
     * plus the line index times (text size + 1dp). Only rect's left, top and width are read, and
     * the y value is the text baseline. Example: width 100 and 12px characters fit 8 characters,
     * so a 10-character name draws 8 centred with a 2px margin, then 2 on the second line.
     */
    public void drawTwoLineText(Canvas canvas, String text, Rect rect, Paint paint) {
        String remainingStr;
        for (int i = 0; i < 2; i++) {

            // 计算出一行能显示几个字符
            int defaultCount = text.length();
            int width = 0;
            // When not even one character fits, the loop ends at 0 and the else branch below stops
            // drawing.
            while (defaultCount > 0) {
                width = (int) paint.measureText(text, 0, defaultCount);
                if (width < rect.width())
                    break;
                defaultCount--;
            }

            int leftMargin = (rect.width() - width) / 2;
            int drawStartY = (int) (rect.top + i * (paint.getTextSize() + AppUtils.dpToPxInt(1f)));
            // 纠正第二行文本超出时末尾显示...效果
            if (i == 1 && defaultCount < text.length() && defaultCount > 1) {
                // Reached only on the second line when the rest is still too long and more than
                // one character fits. One more character is dropped to make room for the ellipsis,
                // and the line is left-aligned: if 8 characters fit, 7 are drawn followed by
                // "...".
                String restStr = text.substring(0, defaultCount - 1) + "...";
                leftMargin = 0;
                canvas.drawText(restStr, rect.left + leftMargin, drawStartY, paint);
                return;
            } else if (defaultCount > 0) {
                String subStr = text.substring(0, defaultCount);
                canvas.drawText(subStr, rect.left + leftMargin, drawStartY, paint);
                // The unconsumed tail becomes the text for the second pass; an empty tail makes
                // that pass hit the break.
                remainingStr = text.substring(defaultCount);
            } else {
                break;
            }

            text = remainingStr;
        }
    }

    public int getEffectivePaddingBottom() {
        if (!paddingEnabled) {
            return 0;
        }
        return super.getPaddingBottom();
    }

    public int getEffectivePaddingLeft() {
        if (!paddingEnabled) {
            return 0;
        }
        return super.getPaddingLeft();
    }

    public int getEffectivePaddingRight() {
        if (!paddingEnabled) {
            return 0;
        }
        return super.getPaddingRight();
    }

    public int getEffectivePaddingTop() {
        if (!paddingEnabled) {
            return 0;
        }
        return super.getPaddingTop();
    }

    public BookCoverImageView2(Context context) {
        this(context, null);
    }

    public BookCoverImageView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads styleable entries by position: 0 is the book name, 1 the cover index, 2 the cover type
     * (both -1 when absent), and 3 an optional selector drawable. The selector gets this view as
     * its callback, so its state changes can invalidate the view.
     */
    public BookCoverImageView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.BookCoverImageView2, defStyle, 0);
        String bookName = array.getString(0);
        int index = array.getInt(1, -1);
        int type = array.getInt(2, -1);
        Drawable select = null;
        if (array.hasValue(3))
            select = array.getDrawable(3);
        if (null != select)
            select.setCallback(this);

        // bookShelfItem must exist before the setters below, because they all write into it.
        bookShelfItem = new BookShelfItem("");
        // Recycled before the setters run, because every value they need has already been copied
        // into locals.
        array.recycle();

        setBookName(bookName);
        setCoverType(type);
        setCoverIndex(index);
        if (null != select)
            setSelectorMask(select);
    }

    /**
     * Lazy and idempotent: the paint is built on the first text draw with black, anti-aliased
     * 10.5dp text and is never rebuilt.
     */
    public final void initPaint() {
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setColor(Color.BLACK);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(AppUtils.dpToPx(10.5f));
        }
    }

    /**
     * True only for local covers whose index is 0 through 5 or exactly 101.
     */
    public final boolean isResCover() {
        if (bookShelfItem.coverType != COVER_TYPE_LOCAL) {
            return false;
        }

        int coverIndex = bookShelfItem.coverIndex;
        return (coverIndex >= 0 && coverIndex <= 5) || (coverIndex == 101);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (selectorMask == null)
            return;
        // Pushes the view's current drawable state into a stateful selector, so the overlay
        // matches pressed feedback.
        if (selectorMask != null && selectorMask.isStateful())
            selectorMask.setState(getDrawableState());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A bundled background is fetched only when the cache reports a built-in cover and the
        // type is local. Otherwise, or if that drawable is null or recycled, the superclass draws
        // the normal image instead.
        boolean isDefaultCover = BookCoverCache.getInstance().isBuiltinCover(bookShelfItem);
        Drawable defaultCover = null;
        if (isDefaultCover && bookShelfItem.coverType == COVER_TYPE_LOCAL) {
            defaultCover = BookCoverCache.getInstance().loadDefaultCover(bookShelfItem.coverIndex);
        }

        if (!isDrawableValid(defaultCover))
            super.onDraw(canvas);

        //先画自带背景
        if (isDefaultCover && isDrawableValid(defaultCover)) {
            defaultCover.setBounds(getPaddingLeft(), getPaddingTop(), viewWidth - getPaddingRight(), viewHeight - getPaddingBottom());
            defaultCover.draw(canvas);

            if (!StringUtils.isEmpty(bookShelfItem.fileName)) {
                //drawText
                initPaint();

                if (textBounds == null) {
                    textBounds = new Rect();
                }
                // The text area is inset by 10% of the width on each side and starts 26% down.
                // With a 200x300 view and no padding, it spans x 21 to 180, and the first baseline
                // is at y 78.
                textBounds.left = (int) (getPaddingLeft() + viewWidth * 0.1f) + 1;
                textBounds.right = (int) (viewWidth - viewWidth * 0.1f - getPaddingRight());
                textBounds.top = (int) (getPaddingTop() + viewHeight * 0.26f);
                textBounds.bottom = viewHeight - getPaddingBottom();

                drawTwoLineText(canvas, bookShelfItem.fileName, textBounds, textPaint);
            }
        }

        //再画选择
        if (isDrawableValid(selectorMask)) {
            // Covers the full view rather than the padded area, and is painted after the cover and
            // text so it overlays both.
            selectorMask.setBounds(0, 0, viewWidth, viewHeight);
            selectorMask.draw(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Size is refreshed only when the bounds changed; a relayout at the same size keeps the
        // stored values.
        if (changed) {
            viewWidth = right - left;
            viewHeight = bottom - top;
        }
    }

    /**
     * The first non-empty source wins, so a later setBookCover call still reloads imageUrl if that
     * is set. When all three sources are empty, nothing is loaded and the current drawable stays.
     */
    public final void loadImage() {
        String url = null;
        if(!StringUtils.isEmpty(imageUrl)){
            url = imageUrl;
        }else if(!StringUtils.isEmpty(customCover)){
            url = customCover;
        }else {
            url = bookCover;
        }

        if (!StringUtils.isEmpty(url)) {
            ImageLoader2.load(this, url);
        }
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
        loadImage();
    }

    public void setCustomCover(String customCover) {
        this.customCover = customCover;
        loadImage();
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        loadImage();
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Must include selectorMask; otherwise invalidations that the selector requests through
        // its callback would be ignored.
        return selectorMask == who
                || super.verifyDrawable(who);
    }

    /**
     * @param newfileName the name to set as the Book Name for this view
     */
    public void setBookName(String newfileName) {
        // Setters write straight into bookShelfItem and call postInvalidate, which may be called
        // from any thread; onDraw reads the new values on the next frame.
        bookShelfItem.fileName = newfileName;
        postInvalidate();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Forces a redraw so the selector overlay reflects the new pressed state.
        invalidate();
    }

    /**
     * Set the selector for this view.
     *
     * @param selector the selector as a drawable
     */
    public void setSelectorMask(Drawable selector) {
        selectorMask = selector;
        // Refreshing the drawable state makes the new selector pick up the current state at once,
        // rather than on the next state change.
        refreshDrawableState();
        invalidate();
    }

    /**
     * @param newCoverType the type to set the cover as for this view
     */
    public void setCoverType(int newCoverType) {
        bookShelfItem.coverType = newCoverType;
        postInvalidate();
    }

    /**
     * @param newResType the res type to set for this view
     */
    public void setResType(int newResType) {
        bookShelfItem.resType = newResType;
        postInvalidate();
    }

    /**
     * @param newCoverIndex the index to set the cover as for this view
     */
    public void setCoverIndex(int newCoverIndex) {
        bookShelfItem.coverIndex = newCoverIndex;
        postInvalidate();
    }
}
