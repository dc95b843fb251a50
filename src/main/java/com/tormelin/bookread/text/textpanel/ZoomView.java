/*
 * Draws a magnifier: a content bitmap clipped to a rounded rectangle, with a frame drawable
 * painted over it at partial opacity. setZoomBitmapDrawable must run before setMagnifierDown,
 * since both build the clip path from the frame's intrinsic size. The content comes from
 * setContentBitmap.
 */
package com.tormelin.bookread.text.textpanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.tormelin.ApplicationInit;

import app.device.DeviceUtils2;

import app.data.AppUtils;

public class ZoomView extends View {
    public BitmapDrawable zoomDrawable;
    public Paint paint;
    public Bitmap contentBitmap;
    public Path clipPath;
    /**
     * Chooses the content's vertical offset: 5 dp when true, 16 dp when false.
     */
    public boolean magnifierDown = true;

    public ZoomView(Context context) {
        super(context);
        // Draws the content bitmap; its alpha is forced to full on each draw.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xff008000);
        paint.setStyle(Paint.Style.STROKE);
        clipPath = new Path();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            canvas.save();
            // The clip keeps the bitmap inside the path; restore lifts it before the frame is
            // drawn, so the frame is not cut.
            canvas.clipPath(clipPath);
            paint.setAlpha(0xff);
            // Recycled or missing content is skipped, leaving only the frame.
            if (contentBitmap != null && !contentBitmap.isRecycled()) {
                if (magnifierDown) {
                    canvas.drawBitmap(contentBitmap, AppUtils.dpToPxInt(5), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5), paint);
                } else {
                    canvas.drawBitmap(contentBitmap, AppUtils.dpToPxInt(5), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 16), paint);
                }
            }
            canvas.restore();

            if (zoomDrawable != null) {
                // The frame is drawn at alpha 220 of 255, at its intrinsic size from the view's
                // origin.
                zoomDrawable.setAlpha(220);
                zoomDrawable.setBounds(0, 0, zoomDrawable.getIntrinsicWidth(), zoomDrawable.getIntrinsicHeight());
                zoomDrawable.draw(canvas);
            }
        } catch (Exception t) {
            // Any exception ends this draw silently.
            t.getMessage();
        }
    }

    public void setBitmapDrawable(Bitmap drawable) {

    }

    public void setContentBitmap(Bitmap contentBitmap) {
        this.contentBitmap = contentBitmap;
    }

    public void setMagnifierDown(boolean magnifierDown) {
        this.magnifierDown = magnifierDown;
        RectF rect = new RectF();
        // Each call appends another rounded rectangle to the same path, so the clip is the union
        // of every rectangle added. This one is inset 3 dp on three sides and 9 dp at the bottom,
        // with 5 px corner radii.
        rect.set(AppUtils.dpToPxInt(3), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3), zoomDrawable.getIntrinsicWidth() - DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3), zoomDrawable.getIntrinsicHeight() - DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 9));
        clipPath.addRoundRect(rect, 5, 5, Path.Direction.CW);
    }

    public void setZoomBitmapDrawable(BitmapDrawable drawable) {
        this.zoomDrawable = drawable;
        RectF rect = new RectF();
        // Inset 3 dp left and top, 5 dp right and 13 dp at the bottom of the frame's intrinsic
        // size.
        rect.set(AppUtils.dpToPxInt(3), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3), zoomDrawable.getIntrinsicWidth() - DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5), zoomDrawable.getIntrinsicHeight() - DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 13));
        clipPath.addRoundRect(rect, 5, 5, Path.Direction.CW);
    }

}
