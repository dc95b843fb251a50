/*
 * Draws a row of page dots in which the current page is stretched into a rounded bar, or, when
 * there are more pages than fit, an "index/count" label on a rounded background. onLayout records
 * the view size and recomputes maxCount from the dot radius and spacing. draw() compares count
 * with maxCount to choose between drawDots and drawCountLabel. onMeasure uses the same geometry to
 * size the view when the size is not exact. Only setIndex invalidates; values from setCount,
 * setColors and setIndicatorLocation show on the next redraw.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tormelin.R;
import app.data.AppUtils;
import app.device.DeviceUtils2;

public class PagerIndicator extends View {
	public static final int LOCATION_LEFT = 0;
	public static final int LOCATION_CENTER = 1;
	public static final int LOCATION_RIGHT = 2;
	public Paint paint;

	public int index; // 当前序号
	public int count = 4; // 页面数量
	public float circleRadius = 10; // 数字小圆点的半径
	public float spacing = 10;
	// 最大容纳数
	public int maxCount = 10;
	public RectF rectF = new RectF();
	public int viewWidth;
	public int viewHeight;
	public int selectedColor;
	public int unselectedColor;
	public int indicatorLocation;
	public int textColor;
	public int textBackgroundColor;
	public int textSizeSp = 26;

	public final float unselectedScale = 1F; // 未选中缩放指数
	public final float selectedScale = 3.5F; // 选中缩放指数
	public final float textScale = 1F; // 缩放指数

	public boolean newStyle = true;

	public PagerIndicator(Context context) {
		this(context, null);
	}

	public PagerIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		boolean newStyle = true;
		if (attrs != null) {
			// When attributes are given but carry no "new" flag, the old all-circle style is used;
			// with no attributes the bar style stays on.
			newStyle = attrs.getAttributeBooleanValue(null, "new", false);
		}
		this.newStyle = newStyle;
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.y1, defStyleAttr, 0);

			spacing = a.getDimension(3, 10);
			circleRadius = a.getDimension(2, 10);

			a.recycle();
		}

		selectedColor = getResources().getColor(R.color.hintSel);
		unselectedColor = getResources().getColor(R.color.hintUnSel);

		indicatorLocation = LOCATION_CENTER;

		// initPaint must run after the colors are loaded, because it copies them into the label
		// colors. It also resets count to 0 and replaces circleRadius and spacing with fixed 2dp
		// and 9dp values, overriding the attribute reads above.
		initPaint();
	}

	/**
	 * The free space is the inner width minus count-1 gaps minus count diameters, where the
	 * selected dot counts 3.5 wide. With width 200, no padding, count 4, radius 2 and spacing 9,
	 * that gives 200 - 27 - 6.5*4 = 147, so a centered row starts at 73.5. LOCATION_RIGHT keeps
	 * the whole offset, which puts the row flush against the right padding.
	 */
	public final void drawDots(Canvas canvas) {

		// 计算出最左侧的偏移量
		float leftOffset = viewWidth - getPaddingLeft() - getPaddingRight()
				- (this.count - 1) * this.spacing - (this.count
				+ this.selectedScale - this.unselectedScale)
				* (this.circleRadius * 2);
		switch (indicatorLocation) {
		case LOCATION_CENTER:
			leftOffset /= 2;
			break;

		case LOCATION_LEFT:
			leftOffset = 0;
			break;

		case LOCATION_RIGHT:
		default:

			break;
		}

		leftOffset += getPaddingLeft();
		float top = viewHeight / 2F;

		for (int page = 0; page < this.count; page++) {

			boolean selected = (page == this.index);
			float scale = selected ? this.selectedScale : this.unselectedScale;

			// leftOffset is the dot's left edge, so adding radius*scale gives its center x; for
			// the selected dot that is the center of its 7-radius-wide bar.
			float left = leftOffset + this.circleRadius * scale;
			paint.setColor(selected ? selectedColor : unselectedColor);

			if (!newStyle) {
				canvas.drawCircle(left, top, this.circleRadius, paint);
			} else {
				if (page != this.index) {
					canvas.drawCircle(left, top, this.circleRadius, paint);
				} else {
					// The bar is 7 radii wide and 2 high, matching the selectedScale width that
					// the offset math and the step below reserve for it.
					rectF.set(left - this.circleRadius * 3.5f, top
							- this.circleRadius / 1F, left + this.circleRadius
							* 3.5f, top + this.circleRadius / 1F);
					canvas.drawRoundRect(rectF, this.circleRadius * 1F,
							this.circleRadius * 1f, paint);
				}
			}
			// 计算下一个圆点的左侧坐标
			leftOffset += (selected ? this.selectedScale : this.unselectedScale)
					* this.circleRadius * 2 + spacing;
		}
	}

	/**
	 * Builds a 1-based label such as "3/12" at 14dp, padded 2dp on each side, and sits its
	 * background on the bottom edge of the view. The text baseline is 4dp above the bottom.
	 */
	public final void drawCountLabel(Canvas canvas) {
		String text = (int) (index + 1) + "/" + count;
		float textSize = DeviceUtils2.dipToPxWithContext(getContext(), 14f);
		paint.setTextSize(textSize);
		float textWidth = paint.measureText(text);
		float width = textWidth + DeviceUtils2.dipToPxWithContext(getContext(),
				2) * 2;
		float height = textSize
				+ DeviceUtils2.dipToPxWithContext(getContext(), 2) * 2;

		// Centering uses the drawn width for the box and the laid-out viewWidth for the text; the
		// two agree once onLayout has run.
		float left = (getWidth() / 2 - width / 2);
		float right = (getWidth() / 2 + width / 2);
		float textLeft = (viewWidth - textWidth) / 2;

		switch (indicatorLocation) {
		case LOCATION_LEFT:
			left = DeviceUtils2.dipToPxWithContext(getContext(), 2);
			right = width + 2 * DeviceUtils2.dipToPxWithContext(getContext(), 2);
			textLeft = 2 * DeviceUtils2.dipToPxWithContext(getContext(), 2);
			break;

		case LOCATION_RIGHT:
			left = getWidth() - width
					- 2 * DeviceUtils2.dipToPxWithContext(getContext(), 2);
			right = getWidth()
					- DeviceUtils2.dipToPxWithContext(getContext(), 2);
			textLeft = viewWidth - textWidth
					- 2 * DeviceUtils2.dipToPxWithContext(getContext(), 2);
			break;

		case LOCATION_CENTER:
		default:

			break;
		}

		RectF rect = new RectF(left, getHeight() - height, right, getHeight());
		float rx = DeviceUtils2.dipToPxWithContext(getContext(), 5);
		float ry = rx;
		paint.setColor(textBackgroundColor);
		canvas.drawRoundRect(rect, rx, ry, paint);
		paint.setColor(textColor);
		canvas.drawText(text, textLeft, getHeight()
				- DeviceUtils2.dipToPxWithContext(getContext(), 2) * 2, paint);
	}

	public int getMaxCount() {
		return maxCount;
	}

	public final void initPaint() {
		paint = new Paint();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setSubpixelText(true);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		this.index = 0;
		this.count = 0;
		this.circleRadius = AppUtils.dpToPxCtx(getContext(), 2);
		this.spacing = DeviceUtils2.dipToPxWithContext(getContext(), 9);

		textColor = unselectedColor;
		textBackgroundColor = selectedColor;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (count > 0) {
			// 如果剩余空间不够则用数字的方式显示
			if (this.count > this.maxCount) {
				drawCountLabel(canvas);
			} else {
				drawDots(canvas);
			}
		}
	}

	public void setColors(int selectedColor, int unselectedColor) {
		this.selectedColor = selectedColor;
		this.unselectedColor = unselectedColor;
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// maxCount is the number of dots that fit once the selected bar is placed: with inner
		// width 200, radius 2 and spacing 9, (200 - 14) / 13 = 14.3, so 14 + 1 = 15. It is only
		// recomputed on a size change, so a later radius or spacing change is not reflected until
		// then.
		if (changed) {
			viewWidth = right - left;
			viewHeight = bottom - top;

			// 最大容纳数也和this.circleRadius, spacing及宽高相关
			maxCount = (int) ((viewWidth - getPaddingLeft() - getPaddingRight() - selectedScale
					* this.circleRadius * 2) / (2 * this.circleRadius + spacing)) + 1;
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

		// When the dots fit, the height is one dot diameter plus vertical padding; both scale
		// factors are 1, so the max picks 2r. Otherwise the height fits the 14dp label plus its
		// 4dp padding.
		if (heightSpecMode != MeasureSpec.EXACTLY) {
			int hight = 0;
			if (count < maxCount) {
				int paddingBottom = getPaddingBottom();
				int paddingTop = getPaddingTop();
				float aveTopBottomPadding = paddingTop + paddingBottom;
				hight = (int) (Math.max((2 * circleRadius) * unselectedScale,
						2 * circleRadius / textScale) + aveTopBottomPadding);
			} else if (count < maxCount) {
				hight = 0;
			} else {
				float textSize = DeviceUtils2.dipToPxWithContext(getContext(), 14f);
				float textHight = DeviceUtils2.dipToPxWithContext(getContext(),
						2) * 2;
				hight = (int) (textSize + textHight);
			}

			heightSize = hight;
		}

		if (widthSpecMode != MeasureSpec.EXACTLY) {
			// Width is count-1 steps of diameter plus spacing, plus one selected bar and the
			// horizontal padding; resolveSize then clamps this to the parent's limit.
			widthSize = (int) ((2 * circleRadius + spacing) * (count - 1)
					+ selectedScale * circleRadius * 2
					+ getPaddingLeft() + getPaddingRight());
		}

		int width = resolveSize(widthSize, widthMeasureSpec);
		int height = resolveSize(heightSize, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	public void setIndex(int index) {
		this.index = index;
		invalidate();
	}

	public void setIndicatorLocation(int index) {
		indicatorLocation = index;
	}

	public void setColorFilter(ColorFilter cf) {
		if (paint != null)
			paint.setColorFilter(cf);
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}
}
