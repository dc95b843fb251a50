/*
 * Draws a stroked outline, a rounded box with a small downward point at the bottom centre and a
 * short stroke down from the top centre, plus an inner horizontal bar and a gradient arc around
 * it, each revealed in proportion to a progress value. The constructor sets up a stroke paint, and
 * initPaths builds the complete paths once and measures their lengths. setProgress copies leading
 * pieces of them into outerPath, innerPath and tipPath and sets the arc's sweep, and onDraw draws
 * those pieces centred in the view. The arc's start angle comes from rotation, which setRotate
 * changes from the animator's updates.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.tormelin.ApplicationInit;

import animation.FadeAnimator;
import app.data.AppUtils;
import app.device.DeviceUtils2;

/**
 * 贝塞尔曲线刷新
 */
public class BezierView extends View {

    public RectF arcBounds;
    public Path outerPathBuilder;
    public Path innerPathBuilder;

    public Path outerPath;
    public Path tipPath;
    public Path innerPath;

    public float sweepAngle = 0.0F;

    public PathMeasure outerMeasure;
    public PathMeasure innerMeasure;
    public Paint paint;
    public Paint arcPaint;
    /**
     * Size of the shape box in pixels, converted from dp; onMeasure falls back to it when a
     * dimension is not EXACTLY.
     */
    public float baseWidth = AppUtils.dpToPxPlain(20.0F);
    public float baseHeight = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 18.0F);

    public int notchSize = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 13.0F);
    public int gapSize = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 15.0F);

    public int cornerRadius = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 2.0F);
    public int arrowSize = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3.0F);
    public int strokeWidth = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1.0F);

    /**
     * Degrees by which the arc's start is turned about its centre; -90 puts the start at the top.
     */
    public float rotation = -90;
    public float progress = 0.0F;
    public FadeAnimator rotateAnimator;
    public int strokeColor = 0;

    public boolean drawBackground = false;

    public int width, height;
    public int radius;

    public float outerLength;
    public float innerLength;

    public BezierView(Context context) {
        this(context, null);
    }

    public BezierView(Context context, AttributeSet attrs) {
        super(context, attrs);

        outerPathBuilder = new Path();
        innerPathBuilder = new Path();

        paint = new Paint();

        strokeColor = Color.parseColor("#ff6eaefe");

        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        // Copy of the stroke paint's colour, width, style and anti-aliasing; initPaths adds the
        // gradient shader.
        arcPaint = new Paint(paint);

        initPaths();

        startRotateAnimator();
    }

    /**
     * The outline starts just right of the top centre and runs clockwise round cubic corners of
     * size cornerRadius, through the point at the bottom centre and back to the top centre, ending
     * in the stroke down to notchSize.
     */
    public final void initPaths() {
        // outer border
        outerPathBuilder.moveTo(baseWidth / 2 + cornerRadius, 0);
        outerPathBuilder.lineTo(baseWidth - cornerRadius, 0);
        outerPathBuilder
                .cubicTo(baseWidth - cornerRadius, 0, baseWidth, 0, baseWidth,
                        cornerRadius);
        outerPathBuilder.lineTo(baseWidth, baseHeight - cornerRadius);

        outerPathBuilder.cubicTo(baseWidth, baseHeight - cornerRadius,
                baseWidth, baseHeight, baseWidth - cornerRadius, baseHeight);

        outerPathBuilder.lineTo(baseWidth / 2 + arrowSize, baseHeight);
        outerPathBuilder.lineTo(baseWidth / 2, baseHeight + arrowSize);
        outerPathBuilder.lineTo(baseWidth / 2 - arrowSize, baseHeight);
        outerPathBuilder.lineTo(cornerRadius, baseHeight);

        outerPathBuilder.cubicTo(cornerRadius, baseHeight, 0, baseHeight, 0,
                baseHeight - cornerRadius);
        outerPathBuilder.lineTo(0, cornerRadius);
        outerPathBuilder.cubicTo(0, cornerRadius, 0, 0, cornerRadius, 0);
        outerPathBuilder.lineTo(baseWidth / 2 - cornerRadius, 0);
        outerPathBuilder.cubicTo(baseWidth / 2 - cornerRadius, 0, baseWidth / 2, 0,
                baseWidth / 2, cornerRadius);

        outerPathBuilder.lineTo(baseWidth / 2, notchSize);

        // inner border
        innerPathBuilder.moveTo((baseWidth - gapSize) / 2 + gapSize, notchSize);
        // The bar runs right to left at height notchSize, gapSize wide and centred: with baseWidth
        // 60 and gapSize 45 it goes from x 52.5 to 7.5.
        innerPathBuilder.lineTo((baseWidth - gapSize) / 2, notchSize);

        int[] arcColors = new int[] { Color.parseColor("#f4f7f9"), Color.parseColor("#a9cfff"), strokeColor };

        // The three colours are spread evenly round a full turn about the box centre.
        SweepGradient mGradient = new SweepGradient(baseWidth / 2, baseHeight / 2, arcColors, null);
        arcPaint.setShader(mGradient);

        // Square from -0.4 to 1.4 times baseWidth, so the arc is 1.8 times baseWidth across and
        // centred on (baseWidth/2, baseWidth/2), the pivot onDraw rotates about.
        arcBounds = new RectF();
        arcBounds.left = -baseWidth * 0.4f;
        arcBounds.top = -baseWidth * 0.4f;
        arcBounds.right = baseWidth * 1.4f;
        arcBounds.bottom = baseWidth * 1.4f;

        outerMeasure = new PathMeasure(outerPathBuilder, false);
        innerMeasure = new PathMeasure(innerPathBuilder, false);

        // Full lengths let setProgress turn a 0 to 1 fraction into a distance along each path.
        innerLength = innerMeasure.getLength();
        outerLength = outerMeasure.getLength();

        outerPath = new Path();
        tipPath = new Path();
        innerPath = new Path();
    }

    public final void startRotateAnimator() {
        // Values from -90 to 270 degrees turn the arc through a full circle starting from the top.
        rotateAnimator = FadeAnimator.ofFloat(-90.0F, 270.0F);
        rotateAnimator.addUpdateListener(new FadeAnimator.AnimatorUpdateCallback() {

            @Override
            public void onAnimationUpdate(FadeAnimator animation) {
                Object object = animation.getAnimatedValue();
                float val = (float) object;
                setRotate(val);
            }
        });

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint switches to a white fill for the disc only, and its colour, style, dither and
        // anti-aliasing are restored so the strokes below draw as configured.
        if (drawBackground) {
            int originalColor = paint.getColor();
            Paint.Style originalStyle = paint.getStyle();
            boolean isDither = paint.isDither();
            boolean antiAlias = paint.isAntiAlias();

            paint.setDither(true);
            paint.setAntiAlias(true);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);

            canvas.drawCircle(width / 2, height / 2, radius - 1, paint);

            paint.setStyle(originalStyle);
            paint.setColor(originalColor);
            paint.setDither(isDither);
            paint.setAntiAlias(antiAlias);

        }

        canvas.save();

        // Centres the shape box: a 100 px wide view and a 60 px baseWidth give a 20 px horizontal
        // offset.
        canvas.translate((width - baseWidth) / 2, (height - baseHeight) / 2);

        canvas.drawPath(outerPath, paint);
        canvas.drawPath(tipPath, paint);
        canvas.drawPath(innerPath, paint);

        // Rotation is applied after the outline is drawn, so only the arc turns; restore undoes
        // both the translate and the rotate.
        canvas.rotate(rotation, baseWidth / 2, baseWidth / 2);

        canvas.drawArc(arcBounds, 0, sweepAngle, false, arcPaint);

        canvas.restore();

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Any mode other than EXACTLY, AT_MOST included, takes the shape's own size cast to int.
        width = (widthModel == MeasureSpec.EXACTLY) ? widthSize : (int) baseWidth;
        height = heightModel == MeasureSpec.EXACTLY ? heightSize : (int) baseHeight;
        // Half the larger side: a 40 by 30 view gets radius 20 and a background disc of radius 19.
        radius = Math.max(width, height) / 2;
        setMeasuredDimension(width, height);
    }

    public void setDrawBackground(boolean enabled) {
        this.drawBackground = enabled;
    }

    public void setProgress(float progress) {
        // Changes under 0.02 are dropped: from 0, a call with 0.01 does nothing, and a move from
        // 0.99 to 1.0 is skipped too.
        if (Math.abs(progress - this.progress)<0.02F) {
            return;
        }
        this.progress = progress;

        outerPath.reset();
        innerPath.reset();
        tipPath.reset();

        // The outline grows from its start along its length; progress 0.25 shows the first
        // quarter.
        outerMeasure.getSegment(0, this.outerLength * progress, outerPath, true);
        // The bar grows from both ends toward the middle: innerPath takes [0, p·L/2] from the
        // right end and tipPath takes [L·(1 − p/2), L] at the left end, so at p = 0.5 they cover
        // the first and last quarters and they meet at p = 1.
        innerMeasure.getSegment(0, this.innerLength * progress * 0.5f, innerPath, true);
        innerMeasure.getSegment(this.innerLength * (0.5f + (1 - progress) / 2),
                this.innerLength, tipPath, true);

        // 0.25 gives a 90 degree arc and 1 a full circle.
        sweepAngle = progress * 360;

        invalidate();
    }

    public void setRotate(float val) {
        rotation = val;
        // postInvalidate lets the animator's callback request a redraw from any thread.
        postInvalidate();
    }
}
