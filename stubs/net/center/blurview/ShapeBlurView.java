/*
 * Stand-in for ShapeBlurView (net.center.blurview, served by no registry): a view that shows a
 * blurred copy of what lies behind it. It draws the source view (the root view, unless a subclass
 * names another) at 1/8 scale and stretches that over its own bounds with filtering.
 */
package net.center.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ShapeBlurView extends View {
    private static final int DOWNSAMPLE = 8;
    private static int capturing;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int[] location = new int[2];
    private final int[] sourceLocation = new int[2];
    private final Rect bounds = new Rect();
    private Bitmap bitmap;
    private Canvas bitmapCanvas;

    public ShapeBlurView(Context context) {
        super(context);
    }

    public ShapeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view whose drawing is blurred behind this one. */
    public View getActivityDecorView() {
        return getRootView();
    }

    @Override
    public void draw(Canvas canvas) {
        if (capturing > 0) {
            return;
        }
        View source = getActivityDecorView();
        if (source != null && getWidth() > 0 && getHeight() > 0) {
            int w = Math.max(1, getWidth() / DOWNSAMPLE);
            int h = Math.max(1, getHeight() / DOWNSAMPLE);
            if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                bitmapCanvas = new Canvas(bitmap);
            }
            bitmap.eraseColor(Color.TRANSPARENT);
            getLocationInWindow(location);
            source.getLocationInWindow(sourceLocation);
            bitmapCanvas.save();
            bitmapCanvas.scale((float) w / getWidth(), (float) h / getHeight());
            bitmapCanvas.translate(sourceLocation[0] - location[0], sourceLocation[1] - location[1]);
            capturing++;
            try {
                source.draw(bitmapCanvas);
            } finally {
                capturing--;
                bitmapCanvas.restore();
            }
            bounds.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, null, bounds, paint);
        }
        super.draw(canvas);
    }
}
