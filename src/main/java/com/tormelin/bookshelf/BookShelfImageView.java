/*
 * Draws a rounded book cover and paints extra layers over it from the attached BookShelfItem.
 * onLayout caches the view size that the drawing helpers use, and onDraw stacks the layers in
 * order: the image, the title text, a download mask, a comment flag, a selection mark and an
 * optional overlay drawable on top. setCurrentBookShelfItem loads the cover through
 * BookShelfHelper and turns the title on when that load reports failure. The text and mask paints
 * are created on first use and then reused.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.db.entity.ItemFlag;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.text2.StringUtils;
import app.util.ResourceExtractor;
import app.util.core.TextFormatter;

/**
 * 书架封面圆角图片，支持绘制文字
 */
public class BookShelfImageView extends RoundedImageView {
    public BookShelfItem bookShelfItem; // 书籍信息
    public String text; // 显示方框内的文字
    public boolean textVisible = true; // 是否显示中间的文字
    public boolean selected = false; // 是否被选择

    public Rect maskRect;
    public Paint maskPaint;

    public int viewWidth;
    public int viewHeight;

    public Rect textRect = null;
    public Paint textPaint;

    public Drawable overlayDrawable;

    public BookShelfImageView(Context context) {
        this(context, null);
    }

    public BookShelfImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookShelfImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (isInEditMode()) {
            return;
        }

        // The foreground selector gives the pressed and selected look; like every custom drawing
        // step, it is skipped in the layout editor.
        setForeground(context.getResources().getDrawable(R.drawable.bookcover_selector, null));

        setCornerRadius(ResourceExtractor.getDimension2(R.dimen.book_cover_corner_large));
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (isInEditMode()) {
            return;
        }

        // A stateful overlay follows the view's drawable state, and the view is redrawn only when
        // that changes the overlay's look.
        if (overlayDrawable != null && overlayDrawable.isStateful()) {
            if (overlayDrawable.setState(getDrawableState())) {
                invalidate();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A failure in the base image drawing is swallowed so the layers above it are still
        // painted.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
        }

        if (isInEditMode()) {
            return;
        }

        // Title text is drawn for built-in covers even when textVisible is false.
        if ((bookShelfItem != null ? BookCoverCache.getInstance().isBuiltinCover(bookShelfItem) : false) || textVisible) {
            drawText(canvas, text);
        }

        if (bookShelfItem != null && !StringUtils.isEmpty(bookShelfItem.downloadId)) {
            int progress = bookShelfItem.downLoadProgress;
            // Progress -1 draws no mask; otherwise the shaded part shrinks as progress grows, so
            // at 40 the percent passed is 0.6.
            if (progress != -1 && progress <= 100) {
                drawDownloadMask(canvas, (100 - progress) * 0.01f);
            }
        }

        drawCommentFlag(canvas);

        if (selected) {
            drawSelectedCover(canvas);
        }

        if (overlayDrawable != null) {
            overlayDrawable.setBounds(0, 0, viewWidth, viewHeight);
            overlayDrawable.draw(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // Only a changed layout updates the cached size; until the first layout both values
            // stay 0 and the layers get zero extent.
            viewWidth = right - left;
            viewHeight = bottom - top;
        }
    }

    public final void drawCommentFlag(Canvas canvas) {
        if (bookShelfItem != null && bookShelfItem.flag == ItemFlag.COMMENT) {
            BitmapDrawable commentFlagDrawable = (BitmapDrawable) (ApplicationInit.appContext.getResources().getDrawable(R.drawable.book_comment_flg));
            // The comment flag sits at the top-left corner at its natural size.
            commentFlagDrawable.setBounds(0, 0, commentFlagDrawable.getIntrinsicWidth(), commentFlagDrawable.getIntrinsicHeight());
            commentFlagDrawable.draw(canvas);
        }
    }

    public final void drawNewFlag(Canvas canvas) {
        if (bookShelfItem != null && bookShelfItem.absolutePath != null && bookShelfItem.flag == ItemFlag.NEW) {
            BitmapDrawable newFlagDrawable = (BitmapDrawable) (ApplicationInit.appContext.getResources().getDrawable(R.drawable.book_new_flg));
            int newFlagBitmapWidth = newFlagDrawable.getIntrinsicWidth();
            int newFlagBitmapHeight = newFlagDrawable.getIntrinsicHeight();
            // Anchors the new flag to the bottom-right corner using the cached view size.
            newFlagDrawable.setBounds(this.viewWidth - newFlagBitmapWidth, this.viewHeight - newFlagBitmapHeight, this.viewWidth, this.viewHeight);
            newFlagDrawable.draw(canvas);
        }
    }

    /**
     * 设置书籍信息，封面加载失败时显示文字
     */
    public void setCurrentBookShelfItem(BookShelfItem bookShelfItem) {
        this.bookShelfItem = bookShelfItem;
        this.textVisible = false;
        // The traditional name is used when the is_stories_product flag is set, otherwise the
        // plain file name.
        this.text = ResourceExtractor.getBoolean2(R.bool.is_stories_product) ? bookShelfItem.fileName_traditional : bookShelfItem.fileName;
        // The title shows only if loadCover reports that the cover was not loaded.
        this.textVisible = !BookShelfHelper.loadCover(this, bookShelfItem);
    }

    @Deprecated
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void setSelected(boolean selected) {
        // Only stores the flag for onDraw; it neither calls the superclass nor requests a redraw.
        this.selected = selected;
    }

    /**
     * 设置中间文字是否显示
     *
     * @param textVisible
     */
    public void setTextShow(Boolean textVisible) {
        this.textVisible = textVisible;
    }

    /**
     * 绘制被选择时封面上的选中标识
     */
    public final void drawSelectedCover(Canvas canvas) {
        BitmapDrawable selectedDrawable = (BitmapDrawable) (ApplicationInit.appContext
                .getResources().getDrawable(
                        R.drawable.edit_book_cover_selected));

        int selectedBitmapWidth = selectedDrawable.getIntrinsicWidth();
        int selectedBitmapHeight = selectedDrawable.getIntrinsicHeight();

        // Centres the mark: in a 200x300 view a 40x40 icon gets bounds 80,130 to 120,170.
        int left = (this.viewWidth - selectedBitmapWidth) / 2;
        int top = (this.viewHeight - selectedBitmapHeight) / 2;

        int right = (this.viewWidth + selectedBitmapWidth) / 2;
        int bottom = (this.viewHeight + selectedBitmapHeight) / 2;

        selectedDrawable.setBounds(left, top, right, bottom);
        selectedDrawable.draw(canvas);
    }

    /**
     * 绘制下载时的半透明遮罩
     *
     * @param canvas
     * @param percent 0.00 - 1.00
     */
    public final void drawDownloadMask(Canvas canvas, float percent) {
        if (maskPaint == null) {
            maskPaint = new Paint();
            maskPaint.setColor(ApplicationInit.appContext.getResources().getColor(R.color.alpha_gray));
        }
        if (maskRect == null) {
            // The mask rectangle is sized once, from the view size at the first call.
            maskRect = new Rect(0, 0, viewWidth, viewHeight);
        }
        if (percent < 99.9999f) {
            // Moves the top edge down so the mask covers the lower part: percent 0.6 on a 300 px
            // view gives top 120, shading the bottom 180 px.
            maskRect.top = (int) ((1.0f - percent) * maskRect.bottom);
        }
        canvas.drawRect(maskRect, maskPaint);
    }

    public Drawable getDefaultCover(int position) {
        return getContext().getResources().getDrawable(R.drawable.shelf_default_cover);
    }

    public final Rect computeTextRect(int width, int height) {
        if (textRect == null) {
            textRect = new Rect(0, 0, 0, 0);
        }

        // The box is 70% of the width wide, centred with a 1 px nudge, and its bottom equals that
        // size; for 200x300 this gives left 31, right 171, top 78, bottom 140.
        int size = (int) (width * 0.7D);
        textRect.left = (width - size) / 2 + 1;
        textRect.right = (textRect.left + size);
        textRect.top = (int) (height * 0.26D);
        textRect.bottom = size;

        return textRect;
    }

    public String getText() {
        return text;
    }

    /**
     * 是否为文件夹
     *
     * @return true=文件夹
     */
    public boolean isDirectoryItem() {
        // Checks the disk through the item's path, so an item must be set first.
        return bookShelfItem.isDirectory();
    }

    /**
     * 绘制封面上的文字
     *
     * @param canvas
     */
    public final void drawText(Canvas canvas, String text) {
        // Nothing is drawn unless both the stored text and the passed text are non-empty.
        if (TextUtils.isEmpty(this.text) || TextUtils.isEmpty(text)) {
            return;
        }

        String[] exts = getResources().getStringArray(R.array.list_file);
        // Strips the extension only when the name ends with one of the list_file entries, so a dot
        // inside a title with an unlisted ending stays.
        if (text.lastIndexOf('.') != -1) {// 过滤后缀名
            for (String format : exts) {
                if (text.toLowerCase().endsWith(format)) {
                    text = text.substring(0, text.lastIndexOf('.'));
                    break;
                }
            }
        }

        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setColor(Color.BLACK);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(AppUtils.dpToPx((float) 12.0D));
        }

        Rect rect = computeTextRect(viewWidth, viewHeight);
        // Shifts the box 3 dp down at the top and extends it 6 dp at the bottom before the title
        // is laid out in it.
        rect.top = (rect.top + AppUtils.dpToPxInt((float) 3.0D));
        rect.bottom = (rect.bottom + DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, (float) 6.0D));
        BookCoverCache.getInstance().drawTitle(canvas, TextFormatter.translateIfNeeded(text), rect, textPaint);
    }

}
