/*
 * Draws pieces of a reading page's detail band onto a caller's Canvas with a caller's Paint. Each
 * piece is placed from a band height and the top and bottom padding of a DrawStyle. The "Top"
 * variants take the band height from the read_ui_real_read_detail_height dimension or from
 * getDetailHeight, then delegate to the general methods. drawBorderedDetail reserves lineOffset,
 * the label width and 2.8dp from the right edge, which is the sum measureRightLabel returns for a
 * 17dp offset, so drawRightAlignedText can set its text just left of that group. Every draw method
 * returns at once on a null canvas or paint.
 */
package app.cyrovio;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.textpanel.TextPanelInfoPainter;
import com.tormelin.common.view.DrawStyle;
import com.tormelin.setting.ReadSettings;

/**
 * Draws the "detail" pieces of a read page: progress text,
 * battery frame glyph, and label text. These are the non-paragraph elements
 * positioned via the DrawStyle padding.
 */
public class DetailTextDrawer {

    /**
     * Draws the read-detail progress frame using the standard detail height.
     *
     * @param progressFraction 0 - 1 progress value used to scale the fill.
     */
    public static void drawReadDetailTop(Canvas canvas, Paint paint,
                                         float progressFraction,
                                         String text,
                                         DrawStyle style,
                                         int width,
                                         int topOffset) {
        if (canvas == null || paint == null)
            return;

        Resources resources = ApplicationInit.appContext.getResources();
        // Adding 0.5 before the int cast rounds the positive pixel height to the nearest pixel, so
        // 23.6px becomes 24.
        final float detailHeight = (resources.getDimension(R.dimen.read_ui_real_read_detail_height) + 0.5f);

        // 17dp becomes the frame width (lineOffset) and 9dp its height; measureRightLabel uses the
        // same 17dp, so its widths match what this draws.
        drawBorderedDetail(
                canvas,
                paint,
                width,
                (int) detailHeight,
                style,
                AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17.0f),
                AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9.0f),
                progressFraction,
                text,
                topOffset
        );
    }


    public static void drawBorderedDetail(Canvas canvas,
                                          Paint paint,
                                          int width,
                                          int height,
                                          DrawStyle style,
                                          float lineOffset,
                                          float outerHeight,
                                          float progressRatio,
                                          String detailText,
                                          int drawY) {

        if (canvas == null || paint == null)
            return;

        paint.setTextAlign(Paint.Align.LEFT);

        // Only the style's right value is read as the horizontal inset, and it is subtracted from
        // the width; a null style gives zero insets.
        int leftPadding = style != null ? style.right : 0;
        int topPadding = style != null ? style.top : 0;
        int bottomPadding = style != null ? style.bottom : 0;

        float textWidth = paint.measureText(detailText);
        // The frame's left x is the width less lineOffset, less 2.8dp only when the label has
        // width, less the inset; e.g. width 1080, lineOffset 51, inset 48 and no text give 981.
        float availableWidth = (float) width
                - lineOffset
                - (textWidth > 0f ? AppUtils.dpToPx(2.8f) : 0f)
                - (float) leftPadding;

        // Centres a frame of outerHeight inside the band left after padding, then moves it down by
        // the top padding and drawY; e.g. height 60, paddings 10 and 10, outerHeight 27 give
        // (40-27)/2+10 = 16.5 plus drawY.
        float outerTop = ((float) (height - topPadding - bottomPadding) - outerHeight) / 2f
                + topPadding
                + (float) drawY;

        float gap = AppUtils.dpToPx(2f);

        float strokeWidth = AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f);

        float progressBarHeight = AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f);

        float outerRight = availableWidth + lineOffset;

        float frameRight = outerRight - strokeWidth;

        float outerTopWithGap = gap + outerTop;

        float capTop = (outerHeight - progressBarHeight) / 2f + outerTopWithGap;

        // Every x below subtracts textWidth, which moves the whole frame left by the label's
        // width; outerLeft is the right end of the cap, where the label begins.
        float outerLeft = frameRight + strokeWidth - textWidth;

        // Small cap rect, vertically centered on the frame
        canvas.drawRect(
                frameRight - textWidth,
                capTop,
                outerLeft,
                capTop + progressBarHeight,
                paint
        );

        // Outer border left/top/right/bottom.
        float borderBottom = outerTopWithGap + outerHeight;

        // The four edges are each one stroke thick and span availableWidth to frameRight, shifted
        // left by the label width; the right edge ends at frameRight, so the cap fills the stroke
        // column just beyond it.
        float availableRight = availableWidth - textWidth;

        canvas.drawRect(
                availableRight,
                outerTopWithGap,
                availableWidth + strokeWidth - textWidth,
                borderBottom,
                paint
        );

        canvas.drawRect(
                availableRight,
                outerTopWithGap,
                frameRight - textWidth,
                outerTopWithGap + strokeWidth,
                paint
        );

        canvas.drawRect(
                (outerRight - (strokeWidth * 2f)) - textWidth,
                outerTopWithGap,
                (outerRight - (strokeWidth * 2f)) + strokeWidth - textWidth,
                borderBottom,
                paint
        );

        float bottomEdgeTop = borderBottom - strokeWidth;

        canvas.drawRect(
                availableRight,
                bottomEdgeTop,
                frameRight - textWidth,
                bottomEdgeTop + strokeWidth,
                paint
        );

        // The fill is inset 1.5dp from the frame's left, top and bottom.
        float progressLeft = availableWidth + AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f);
        float progressTop = outerTopWithGap
                + AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f);

        float progressBottom = progressTop + (outerHeight
                - AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f)
                - AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f));

        // The label starts 2dp right of the cap, and its baseline sits 1dp below the fill's bottom
        // instead of being derived from font metrics.
        float textStartX = outerLeft
                + DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 2.0f);

        float textY = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1.0f) + progressBottom;

        // The fill width is lineOffset less 4dp of insets, scaled by progressRatio; lineOffset
        // 17dp and a ratio of 0.5 give (17-1.5-2.5)*0.5 = 6.5dp. The ratio is not clamped, so
        // values outside 0 to 1 move the fill's end outside the frame.
        float progressEndX = (lineOffset
                - AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f)
                - AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f)) * progressRatio
                + progressLeft
                - textWidth;

        canvas.drawText(detailText, textStartX, textY, paint);

        // Progress fill.
        canvas.drawRect(
                progressLeft - textWidth,
                progressTop,
                progressEndX,
                progressBottom,
                paint
        );
    }

    public static void drawDetailText(Canvas canvas,
                                      Paint paint,
                                      int width,
                                      int height,
                                      DrawStyle style,
                                      String text,
                                      int drawY) {
        if (canvas == null || paint == null)
            return;

        paint.setTextAlign(Paint.Align.LEFT);

        int left = style != null ? style.left : 0;
        int top = style != null ? style.top : 0;
        int bottom = style != null ? style.bottom : 0;

        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the ascent box in the padded band; e.g. height 60, paddings 10 and 10, ascent
        // -20 and leading 0 give 20 + (40-20)/2 = 30, so the text is drawn at 40 + drawY.
        float baseline = -fm.ascent + ((height - top - bottom) - (-fm.ascent)) / 2.0f - fm.leading;

        canvas.drawText(text, left, baseline + top + drawY, paint);
    }

    /**
     * Always uses the rounded detail-band dimension as the height, whatever ReadSettings says,
     * unlike the methods that call getDetailHeight.
     */
    public static void drawDetailTextTop(Canvas canvas, Paint paint, String text, DrawStyle style, int width, int y) {
        if (canvas == null || paint == null)
            return;

        int height = (int) (ApplicationInit.appContext.getResources().getDimension(R.dimen.read_ui_real_read_detail_height) + 0.5f);

        drawDetailText(canvas, paint, width, height, style, text, y);
    }

    /**
     * Draws bitmap and text centered together, followed by an optional decoration bitmap.
     */
    public static void drawBitmapWithText(Canvas canvas, Paint paint, String text, Bitmap bitmap, DrawStyle style, int width, int y) {
        if (canvas == null || paint == null ||
                TextUtils.isEmpty(text)) {
            return;
        }

        int padding_top = 0, padding_btm = 0;
        if (style != null) {
            padding_top = style.top;
            padding_btm = style.bottom;
        }

        int height = getDetailHeight();
        // The title is cut to a 202dp width before it is measured, so the centring below uses the
        // shortened text.
        String title = TextMeasureUtil.ellipsize(paint, (int) AppUtils.dpToPx(202.0f), null, text);
        float titleWidth = paint.measureText(title);

        Bitmap decorationBitmap = TextPanelInfoPainter.getInstance().getArrowBitmap();

        float bitmapWidth = bitmap == null ? 0 : bitmap.getWidth();
        float paddingWidth = bitmap == null ? 0 : AppUtils.dpToPx(3);
        float decorationWidth = decorationBitmap == null ? 0 : decorationBitmap.getWidth();
        float decorationPaddingWidth = decorationBitmap == null ? 0 : AppUtils.dpToPx(3);

        // Starts the icon, title and decoration group half its total width left of the centre;
        // e.g. width 1080, icon 30, title 200, decoration 20 and two 9px gaps give 540 - 134 =
        // 406.
        float x = width / 2f - (bitmapWidth + paddingWidth + titleWidth + decorationPaddingWidth + decorationWidth) / 2f;

        if (bitmap != null) {
            // The icon is drawn at alpha 230 in night mode and 115 otherwise, centred in the
            // padded band and 1dp lower.
            paint.setAlpha(ReadSettings.getInstance().isNightMode() ? 230 : 115);
            canvas.drawBitmap(bitmap, x, (height - padding_top - padding_btm - bitmap.getHeight()) / 2f + padding_top + y + AppUtils.dpToPx(1f), paint);
        }

        // Alpha is set to 230 for the title and decoration, and the caller's paint keeps that
        // value after return.
        paint.setAlpha(230);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = -fm.ascent + ((height - padding_top - padding_btm) - (-fm.ascent)) / 2.0f - fm.leading;
        canvas.drawText(title, x + bitmapWidth + paddingWidth, baseline + padding_top + y, paint);

        if (decorationBitmap != null) {
            float decY = (height - padding_top - padding_btm - decorationBitmap.getHeight()) / 2f + padding_top + y + AppUtils.dpToPx(2);
            canvas.drawBitmap(decorationBitmap, x + bitmapWidth + paddingWidth + titleWidth + decorationPaddingWidth, decY, paint);
        }
    }

    public static void drawRightAlignedText(Canvas canvas, Paint paint, int height, int width, DrawStyle style, String text, String rightText, int drawY) {
        if (canvas == null || paint == null)
            return;

        paint.setTextAlign(Paint.Align.LEFT);

        int padding_top = 0, padding_btm = 0;
        if (style != null) {
            padding_top = style.top;
            padding_btm = style.bottom;
        }

        float textWidth = paint.measureText(text);

        // e.g. width 1080, right inset 48, text 100, right label 120 and 3dp as 9px give
        // 1080-48-100-120-9 = 803, which puts the text's end 3dp left of the frame group.
        float x = width - (style != null ? style.right : 0) - textWidth - measureRightLabel(paint, rightText) - AppUtils.dpToPx(3);

        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = -fm.ascent + ((height - padding_top - padding_btm) - (-fm.ascent)) / 2.0f - fm.leading;

        canvas.drawText(text, x, baseline + padding_top + drawY, paint);
    }

    public static void drawRightAlignedTextTop(Canvas canvas, Paint paint, DrawStyle style, String text, String rightText, int width, int y) {
        if (canvas == null || paint == null)
            return;

        int height = getDetailHeight();

        drawRightAlignedText(canvas, paint, height, width, style, text, rightText, y);
    }

    /**
     * Adds a fixed 17dp frame width, the label width, and 2.8dp only when the label has width,
     * which matches what drawReadDetailTop reserves.
     */
    public static float measureRightLabel(Paint paint, String text) {
        float left = AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
        float width = paint.measureText(text);
        float extra = width > 0f ? AppUtils.dpToPx(2.8f) : 0f;

        return left + width + extra;
    }

    /**
     * Returns the full rounded dimension only when the top detail is shown; otherwise it returns
     * 2dp when detailMode is 1 and 0 for any other mode.
     */
    public static final int getDetailHeight() {
        int height = 0;

        try {
            if (ReadSettings.getInstance().isTopDetailShown()) {
                return (int) (ApplicationInit.appContext.getResources().getDimension(R.dimen.read_ui_real_read_detail_height) + 0.5f);
            } else {
                if (ReadSettings.getInstance().detailMode == 1) {
                    height = AppUtils.dpToPxInt(2);
                }
            }
        } catch (Exception e) {
            // A failure while reading settings is printed, and the method returns 0.
            e.printStackTrace();
        }
        return height;
    }

    public static int measureDetailHeight(int heightSpec, Paint textPaint, DrawStyle padding, float lineHeight) {
        int height = 0;
        if (textPaint != null) {
            int heightMode = View.MeasureSpec.getMode(heightSpec);
            int viewHeight = View.MeasureSpec.getSize(heightSpec);

            if (heightMode == View.MeasureSpec.EXACTLY) {
                height = viewHeight;
            } else {
                int top = padding != null ? padding.top : 0;
                int bottom = padding != null ? padding.bottom : 0;

                Paint.FontMetrics fm = textPaint.getFontMetrics();
                float fontHeight = fm.bottom - fm.top;
                // e.g. a font box of 24.3px and a lineHeight of 20 keep 24.3, which the +0.5 cast
                // rounds to 24 before the padding is added.
                lineHeight = lineHeight > fontHeight ? lineHeight : fontHeight;
                height = top + bottom + (int) (lineHeight + 0.5f);

                if (heightMode == View.MeasureSpec.AT_MOST) {
                    height = Math.min(height, viewHeight);
                }
            }
        }

        return height;
    }
}
