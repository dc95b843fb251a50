/*
 * Draws a horizontal divider into an off-screen bitmap sized to the view and copies it to the
 * screen in onDraw. onLayout recreates the bitmap whenever the bounds change and paints it through
 * drawDivider, which fills it with fillColor, cuts half-circle notches at both ends and draws a
 * dashed line between them in lineColor. setColor repaints the same bitmap and schedules a redraw,
 * so a color change only shows once a bitmap exists.
 */
package com.tormelin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义分割视图
 */
public class PersonalDividerView extends View {

	/**
	 * Cached rendering; null until the first layout with a non-zero size, and set back to null by
	 * a layout with zero width or height.
	 */
	Bitmap dividerBitmap;
	
	int fillColor = 0xffffffff;
	int lineColor = 0xff000000;

	private void applyAttributes(AttributeSet attrs, int defStyle) {

	}

	public PersonalDividerView(Context context) {
		super(context);
	}

	public PersonalDividerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PersonalDividerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	private void drawDivider(Bitmap bitmap) {
		if(bitmap == null || bitmap.isRecycled()) {
			return;
		}
		
		int bmpWidth = bitmap.getWidth();
		int bmpHeight = bitmap.getHeight();
		// The notch radius is half the height: for a 40px-tall view both circles have radius 20
		// and are centered on the left and right edges at y=20.
		int haWdith = bmpHeight /2;

		Canvas c = new Canvas(dividerBitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(fillColor);
		
		// 矩形
		c.drawRect(0, 0, bmpWidth, bmpHeight, paint);
		
		// 透明裁切半圆
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
		// Under XOR, wherever the opaque circle covers the opaque fill, both alphas are 1 and the
		// result is fully transparent, so the yellow never shows; it only has to be opaque.
		paint.setColor(Color.YELLOW);
		c.drawCircle(0, haWdith, haWdith, paint);
		c.drawCircle(bmpWidth, haWdith, haWdith, paint);
		
		// 虚线
		paint.setXfermode(null);
		paint.setColor(lineColor);
		paint.setPathEffect(new DashPathEffect(new float[] { 12, 4 }, 0));
		// Dashes of 12px on and 4px off run at mid-height and stop 4px short of each notch, e.g.
		// from x=24 to width-24 when the height is 40.
		c.drawLine(haWdith + 4, haWdith, bmpWidth - haWdith - 4, haWdith, paint);
		
	}

	/*
	 * 画组合图
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (dividerBitmap != null && !dividerBitmap.isRecycled()) {
			canvas.drawBitmap(dividerBitmap, 0, 0, null);
		}
	}

	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		if (changed) {

			// Frees the old pixels before replacing them, because a new bitmap is allocated on
			// every size change.
			if (dividerBitmap != null && !dividerBitmap.isRecycled()) {
				dividerBitmap.recycle();
			}

			if (right - left <= 0 || bottom - top <= 0) {
				dividerBitmap = null;
				return;
			}

			dividerBitmap = Bitmap.createBitmap(right - left, bottom - top,
					Bitmap.Config.ARGB_8888);
			drawDivider(dividerBitmap);
		}
	}

	public void setColor(int fillColor, int lineColor) {
		this.fillColor = fillColor;
		this.lineColor = lineColor;
		drawDivider(dividerBitmap);
		postInvalidate();
	}

}
