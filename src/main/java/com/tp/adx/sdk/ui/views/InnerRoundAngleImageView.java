/*
 * An ImageView that draws with rounded corners. It renders itself to an offscreen bitmap and
 * clears the area outside a rounded rectangle before copying the result to the screen canvas. The
 * corner radii start at 15 and are scaled by screen density once, at construction.
 */
package com.tp.adx.sdk.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class InnerRoundAngleImageView extends ImageView{
    public int cornerRadiusX = 15;
    public int cornerRadiusY = 15;

    public InnerRoundAngleImageView(Context context) {
        super(context);
        init(context);
    }

    public InnerRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InnerRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Converts the radii from dp to pixels, so 15 at density 2.0 becomes 30; fields set afterwards
     * are taken as pixels, and another call to init would scale them again.
     */
    public final void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        cornerRadiusX = (int) (cornerRadiusX * density);
        cornerRadiusY = (int) (cornerRadiusY * density);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Renders into an offscreen ARGB bitmap on every draw, so the corners can be cleared to
        // transparency. A zero width or height draws directly, as no bitmap can be created.
        if (this.getWidth() <= 0 || this.getHeight() <= 0) {
            super.draw(canvas);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        if (bitmap.isRecycled()) {
            bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
            c = new Canvas(bitmap);
        }

        super.draw(c);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, this.getWidth(), this.getHeight()),
                cornerRadiusX, cornerRadiusY, Path.Direction.CW);
        // Inverse winding fills everything outside the rounded rectangle, so the CLEAR mode erases
        // only the four corners to transparent pixels.
        path.setFillType(Path.FillType.INVERSE_WINDING);
        c.drawPath(path, paint);

        Paint paintCirTwo = new Paint();
        paintCirTwo.setXfermode(null);
        canvas.drawBitmap(bitmap, 0, 0, paintCirTwo);

        // The bitmap is freed after each frame because a new one is created on every draw.
        bitmap.recycle();
    }
}
