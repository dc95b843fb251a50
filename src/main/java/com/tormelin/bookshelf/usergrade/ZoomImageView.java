/*
 * Draws one bitmap that first fits centered in the view, then pans with one finger and zooms with
 * a two-finger pinch. onTouchEvent updates shared state (mode, scale, transX/transY, the pinch
 * midpoint) and invalidates. onDraw then rebuilds the matrix from that state according to mode.
 * drawFit sets minScale, and pinching keeps scale between minScale and four times minScale.
 * viewWidth and viewHeight are set in onLayout, so layout must run before drawing.
 */
package com.tormelin.bookshelf.usergrade;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ZoomImageView extends View {

    public static final int MODE_FIT = 1;
    public static final int MODE_ZOOM_IN = 2;
    public static final int MODE_ZOOM_OUT = 3;
    public static final int MODE_DRAG = 4;

    public Bitmap bitmap;
    /**
     * 2个手指放着的中间点，并且根据两指中间的距离缩放
     */
    public float midX, midY;
    /**
     * The displayed, already-scaled image size. drawFit and drawZoomed set it, and dragging uses
     * it for edge clamping while zooming uses it for the step factor.
     */
    public float imageWidth, imageHeight;
    public Matrix matrix = new Matrix();
    /**
     * 拖动，坐标
     */
    public float deltaX, deltaY;
    /**
     * 用户最后手指的坐标
     */
    public float lastX = -1, lastY = -1;
    public int mode = MODE_FIT;

    /**
     * 不能超过视图规定的大小
     */
    public int viewWidth, viewHeight;
    /**
     * 记录最小缩放的比例
     * 我们图片一开始出现在放置中间
     */
    public float minScale;
    /**
     * 图片的缩放比例
     */
    public float scale;
    /**
     * 上一次按下的距离
     * 双手指模式，按下的时候记录
     */
    public double lastDistance;
    /**
     * The image's top-left corner in view coordinates. It is zero or negative on an axis where the
     * image is larger than the view.
     */
    public float transX, transY;
    /**
     * The ratio of the current finger distance to the previous one.
     */
    public float scaleFactor;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The sizes are refreshed only when the bounds actually change.
        if (changed) {
            // canvas 有大小
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    /**
     * 计算中点
     */
    public final void computeMidpoint(MotionEvent event) {
        // Reads pointer indexes 0 and 1; within this class it is called only while exactly two
        // pointers are down.
        float x1 = event.getX(0);
        float y1 = event.getY(0);

        float x2 = event.getX(1);
        float y2 = event.getY(1);

        midX = (x1 + x2) / 2;
        midY = (y1 + y2) / 2;

    }

    /**
     * 算出两个手指的间隔
     */
    public final double spacing(MotionEvent event) {
        // This is the Euclidean distance between the two pointers; fingers at (0,0) and (30,40)
        // give 50.
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));

        //a2 + b2 = c2
        return Math.sqrt(x * x + y * y);
    }

    /**
     * 设置当前要显示的图片
     */
    public void setImageBitmap(Bitmap bitmap) {
        // The mode is left unchanged, so a new bitmap is refitted only while the view is still in
        // MODE_FIT.
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Sets the baseline distance when the second finger lands; later moves compare
                // against it.
                if (event.getPointerCount() == 2) {
                    //双指放下
                    lastDistance = spacing(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    float x = event.getX();
                    float y = event.getY();
                    //判断lastX有没有被赋值？ 怎么知道是用户第一次点击屏幕呢
                    if (lastX == -1 && lastY == -1) {
                        lastX = x;
                        lastY = y;
                    }
                    // Any one-finger move switches to drag mode. The first move after a reset sets
                    // lastX/lastY to the touch point, so its delta is 0.
                    mode = MODE_DRAG;
                    deltaX = x - lastX;
                    deltaY = y - lastY;

                    //2. 最后一张图片向左到右滑动到头了，坐标不能继续增加了
                    if (transX + deltaX > 0) deltaX = 0;
                    //1. 第一张图片向右滑动到头了，坐标不能继续减少了
                    else if (viewWidth - (transX + deltaX) > imageWidth) {
                        deltaX = 0;
                    }

                    // A move that would expose an edge is dropped entirely rather than clipped.
                    // For example, with transY -100, viewHeight 800 and imageHeight 900, dragging
                    // up 20 gives 800 + 120 = 920 > 900, so deltaY becomes 0. An axis where the
                    // image is centered and smaller than the view has transY > 0, so small moves
                    // on it are blocked.
                    if (transY + deltaY > 0) {
                        deltaY = 0;
                    } else if (viewHeight - (transY + deltaY) > imageHeight) {
                        deltaY = 0;
                    }

                    //滑动的时候，都不会超过范围
                    //根据移动后的坐标添加图片的位置
                    transX += deltaX;
                    transY += deltaY;
                    invalidate();
                    // The last position is updated even when the move was blocked.
                    lastX = x;
                    lastY = y;
                } else if (event.getPointerCount() == 2) {
                    //双手指的情况
                    computeMidpoint(event);

                    //设置缩放状态
                    double currentDistance = spacing(event);
                    //放大
                    if (currentDistance > lastDistance) {
                        // Equal distances count as zooming out.
                        mode = MODE_ZOOM_IN;
                    }
                    //缩小
                    else {
                        mode = MODE_ZOOM_OUT;
                    }

                    //缩放的倍数
                    boolean canZoom = (mode == MODE_ZOOM_IN && scale < minScale * 4)
                            || (mode == MODE_ZOOM_OUT && scale > minScale);
                    // Zooming in is allowed only below four times minScale, and zooming out only
                    // above minScale.
                    if (canZoom) {
                        // With lastDistance 100 and current distance 120, the factor is 1.2, so a
                        // scale of 0.5 becomes 0.6 before clamping. The baseline advances only
                        // when a zoom is applied.
                        scaleFactor = (float) (currentDistance / lastDistance);
                        scale *= scaleFactor;

                        if (scale > minScale * 4) {
                            scale = minScale * 4;
                        } else if (scale < minScale) {
                            scale = minScale;
                        }

                        invalidate();
                        lastDistance = currentDistance;
                    }
                }

                break;
            case MotionEvent.ACTION_POINTER_UP:
                // During ACTION_POINTER_UP the count still includes the lifting finger, so 2 means
                // one finger remains. Clearing lastX keeps the next drag from jumping to that
                // finger.
                if (event.getPointerCount() == 2) {
                    lastX = -1;
                    lastY = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
                lastX = -1;
                lastY = -1;
                break;
        }

        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (mode) {
            case MODE_FIT:
                drawFit(canvas);
                if (bitmap != null && matrix != null) {
                    canvas.drawBitmap(bitmap, matrix, null);
                }
                break;
            case MODE_ZOOM_IN:
            case MODE_ZOOM_OUT:
                drawZoomed(canvas);
                break;
            case MODE_DRAG:
                drawDrag(canvas);
                break;
            default:
                if (bitmap != null && matrix != null) {
                    canvas.drawBitmap(bitmap, matrix, null);
                }
                break;
        }

    }

    /**
     * 根据拖动产生的新位置画图片
     */
    public final void drawDrag(Canvas canvas) {
        if (bitmap == null || matrix == null) {
            return;
        }
        matrix.reset();
        //移动后的位置
        float tx = transX;
        float ty = transY;

        //缩放后，进行平移
        matrix.postScale(scale, scale);
        matrix.postTranslate(tx, ty);
        //更新下次使用
        transX = tx;
        transY = ty;

        //5、根据移动后的坐标添加图片的位置
        canvas.drawBitmap(bitmap, matrix, null);
    }

    public final void drawZoomed(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        //0、重置matrix
        matrix.reset();
        //1、缩放
        matrix.postScale(scale, scale);

        //缩放后
        float scalteWidth = bitmap.getWidth() * scale;
        float scalteHeight = bitmap.getHeight() * scale;
        //2、平移
        //按照多什么大小，处理图
        float tx, ty;
        // The step factor compares this size with imageWidth from the previous frame, before it is
        // updated to scalteWidth below.
        float stepFactor = scalteWidth / imageWidth;
        // An axis narrower than the view is centered. On a wider axis, the point under the pinch
        // midpoint stays in place: tx = mid + (transX - mid) * stepFactor. For example, midX 200,
        // transX -100 and stepFactor 1.2 give -160. The result is then clamped to the range from
        // viewWidth - scaledWidth to 0.
        if (scalteWidth < viewWidth) {
            //设置平移x的位置
            tx = (viewWidth - scalteWidth) / 2;
        } else {
            // 以两指中点为中心缩放后的左边坐标
            tx = (1.0F - stepFactor) * midX + transX * stepFactor;
            //修正坐标
            if (tx > 0) {
                tx = 0;
            } else if (viewWidth - tx > scalteWidth) {
                tx = viewWidth - scalteWidth;
            }
        }

        // The vertical axis follows the same rule as the horizontal one, using midY and transY.
        if (scalteHeight < viewHeight) {
            ty = (viewHeight - scalteHeight) / 2;
        } else {
            ty = (1.0F - stepFactor) * midY + transY * stepFactor;

            //修正坐标
            if (ty > 0) {
                ty = 0;
            } else if (viewHeight - ty > scalteHeight) {
                ty = viewHeight - scalteHeight;
            }
        }

        //执行平移
        matrix.postTranslate(tx, ty);

        //备份本次的缩放\平移的状态   按下拖动时要用
        transX = tx;
        transY = ty;
        // The stored size feeds drag clamping and the next zoom's step factor.
        imageWidth = scalteWidth;
        imageHeight = scalteHeight;

        //3、要根据缩放结果画图
        canvas.drawBitmap(bitmap, matrix, null);


    }

    public final void drawFit(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        matrix.reset();
        //0、把图片的中心移到屏幕的中心
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        //1、判断要处理的图片是不是要大于view
        if (bw > viewWidth || bh > viewHeight) {
            //按照多什么大小，处理图
            if (bw * 1f / viewWidth > bh * 1f / viewHeight) {
                //处理宽度图占满
                float scaleWidth = viewWidth / (bw * 1f);
                //设置缩放比例
                matrix.postScale(scaleWidth, scaleWidth);
                //现在要处理的事情，平移

                float tx = 0;
                // An oversized bitmap is scaled along the axis that overflows more. For example, a
                // 2000×1000 bitmap in a 1000×1600 view compares 2.0 with 0.625, so it scales to
                // 0.5 and ty = (1600 - 500) / 2 = 550.
                float ty = (viewHeight - scaleWidth * bh) / 2;
                matrix.postTranslate(tx, ty);
                //更新坐标的方法
                transY = ty;
                // The fit scale becomes the zoom floor, so pinching ranges from the fitted size up
                // to four times that size.
                minScale = scale = scaleWidth;

            } else {
                //处理高度宽占满
                float scaleHeight = viewHeight / (bh * 1f);
                //设置缩放比例
                matrix.postScale(scaleHeight, scaleHeight);
                //现在要处理的事情，平移
                float tx = (viewWidth - scaleHeight * bw) / 2;
                float ty = 0;
                matrix.postTranslate(tx, ty);
                transX = tx;
                minScale = scale = scaleHeight;
            }
            imageWidth = bw * minScale;
            imageHeight = bh * minScale;
        } else {
            // A bitmap that fits the view is drawn at its natural size and centered, with scale 1.
            // Zooming then ranges from 1 to 4.
            float tx = (viewWidth - bw) / 2f;
            float ty = (viewHeight - bh) / 2f;
            matrix.postTranslate(tx, ty);
            transX = tx;
            transY = ty;

            minScale = scale = 1;
            imageWidth = bw;
            imageHeight = bh;
        }

        //要画图片
        canvas.drawBitmap(bitmap, matrix, null);

    }
}
