/*
 * Draws a color picker. A square panel, 0.8 times the view width, sits in the middle of the view:
 * hue runs left to right through the rainbow, and the panel lightens toward the top and darkens
 * toward the bottom. Up to two marker points sit on it, above a bar that fades from the selected
 * point's color to white, with an optional title above. onMeasure sizes the view and calls
 * updateLayout, which sets the center, radius, default points and bar rectangle. A touch-down
 * chooses the active point and whether the gesture moves the panel point or the bar thumb; later
 * move and up events store the new position, recompute the color and notify the listener.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.tormelin.mainutil.tutil.CommonUtil;

/**
 * 颜色选择器
 */
public class ColorPickerView extends View {
	private static final String TAG = "ColorPickerView";

	/**
	 * Called from updateSelection on every move and up event. While the bar is dragged, color is
	 * the bar gradient at position; while the panel is touched, color is the panel color and
	 * position is 0. colorPoint is the view's own PointF, which is changed in place by later
	 * touches.
	 */
	public interface OnColorChangedListener {

		/**
		 * 颜色改变监听
		 * 
		 * @param index
		 *            标识是第一个颜色还是第二个颜色改变
		 * @param color
		 *            当前选择的颜色
		 * @param position
		 *            色条当前的位置
		 * @param colorPoint
		 *            当前选色点中圆盘中的位置
		 */
		void onColorChanged(int index, int color, float position,
				PointF colorPoint);
	}

	// 默认值
	public static final float UNSET_VALUE = -99999.0f;
	public static final String UNSET_VALUE_STRING = Float.toString(UNSET_VALUE);

	// 显示模式
	public static final int MODE_NONE = 4; // 一个都不显示
	public static final int MODE_BOTH = 5; // 两个都显示
	/**
	 * MODE_FIRST and MODE_SECOND equal the point indices 0 and 1, so setMode and onTouchEvent can
	 * copy the mode straight into currentIndex.
	 */
	public static final int MODE_FIRST = 0; // 显示第一个
	public static final int MODE_SECOND = 1; // 显示第二个

	// 当前选中哪个色点
	private static final int SELECT_NONE = 0;
	private static final int SELECT_FIRST = 1;
	private static final int SELECT_SECOND = 2;
	// 默认当前选中第一个
	private static final int SELECT_DEFAULT = 0;

	// 色盘占控件宽度的比例
	private static final float PICKER_RATIO = 0.8f;

	/**
	 * Same grey with alpha going from opaque to transparent; used both by the panel shader and by
	 * colorAt for the lightening band above the middle.
	 */
	private static final int[] grayGradientColors = { 0xfff0f0f0, 0x00f0f0f0 };

	/**
	 * Light-to-dark grey that is multiplied over the lower half of the panel, and whose channels
	 * darkenChannel subtracts in colorAt.
	 */
	private static final int[] shadeColors = { 0xfff0f0f0, 0xff101010 };

	// 彩色色条
	private static final int[] rainbowColors = { 0xffff0000, 0xffffff00,
			0xff00ff00, 0xff00ffff, 0xff0000ff, 0xffff00ff, 0xffff0000 };

	// 小色点、大色点的半径
	private float smallRadius;
	/**
	 * Fallback size for bitmap slot 2 (the bar thumb) and the half-size of the thumb square drawn
	 * when no bitmap is set.
	 */
	private float largeRadius;

	private String title;

	/**
	 * topMargin, topPadding and bottomPadding only feed measureHeight; drawing positions come from
	 * radius, barGap and titleTextSize alone.
	 */
	private float topMargin;
	private float titleTextSize;
	private float topPadding;
	private float bottomPadding;

	// 当前选中圆点的位置在色条上的位置
	private float[] positions = { 0f, 0f };
	// 当前选中的圆点在圆形盘中的位置坐标
	private PointF[] points = { new PointF(UNSET_VALUE, UNSET_VALUE),
			new PointF(UNSET_VALUE, UNSET_VALUE) };

	/**
	 * Indexed like points and positions by the point index; updateLayout replaces these defaults
	 * with colorAt results once the radius is known.
	 */
	private int[] colors = { 0xFF000000, 0xFFFFFFFF };
	// 是否设定好锁定点，如果点已经被锁定，那么即使设定了颜色，也不会重绘色点
	private boolean pointsLocked = false;
	// 小色点的背景
	private Bitmap[] pickerBitmaps;
	/**
	 * Both bitmap arrays use slot 0 for an unselected point, slot 1 for the selected point and
	 * slot 2 for the bar thumb; a null or recycled slot is drawn as a white square outline
	 * instead.
	 */
	private Bitmap[] secondPickerBitmaps;
	/**
	 * Kept parallel to the bitmap slots and used only for hit testing, so every bitmap assignment
	 * is followed by a createSize call for the same slot.
	 */
	private PickerBitmapSize[] pickerSizes;
	private PickerBitmapSize[] secondPickerSizes;

	// 色条高度、颜色选择器色条与圆形颜色盘之间的距离
	private float barHeight;
	private float barGap;

	// 默认显示第一个圆点
	private int mode;
	// 当前选中哪个色点，0为第一个色点，1为第二个色点
	private int currentIndex;

	private boolean draggingBar;
	/**
	 * Starts true so the first drawBar copies the selected point's color into barColors.
	 */
	private boolean touchingPicker = true;

	private Paint circlePaint; // 中心点绘制画笔
	private Paint strokePaint; // 线绘制画笔
	private Paint barPaint; // 渐变色条画笔

	private Shader barShader; // 渐变色带渐变
	/**
	 * Slot 0 follows the selected point's color and slot 1 stays white; updateSelection blends
	 * these to report the bar color.
	 */
	private int[] barColors; // 渐变色带颜色集合

	private RectF barRect;

	private int width;
	private int height;
	private int offsetX;
	private int offsetY;
	/**
	 * Half the panel side in pixels; 0 until the first measure, which colorAt and
	 * setColor(int[],...) both depend on.
	 */
	private float radius;

	private OnColorChangedListener colorChangedListener;

	public ColorPickerView(Context context) {
		this(context, null);
	}

	public ColorPickerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ColorPickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Sizes and paints are created here so they exist before the first measure and layout
		// pass.
		init();
	}

	/**
	 * Becomes true once a caller gives that point real coordinates, after which updateLayout keeps
	 * the point instead of moving it to its default spot.
	 */
	private boolean[] colorSet = new boolean[] { false, false };

	/**
	 * 设置第一个点的位置
	 * 
	 * @param c
	 *            颜色
	 * @param p
	 *            所在的位置
	 * @param pd
	 *            色板位置
	 */
	public void setColor(int c, float p, PointF pd) {
		// A point counts as set when either coordinate differs from UNSET_VALUE.
		if (pd.x != UNSET_VALUE || pd.y != UNSET_VALUE) {
			colorSet[0] = true;
		}
		positions[0] = p;
		// The caller's PointF is stored, not copied, so later touches and updateLayout change that
		// same object.
		points[0] = pd;
		// The stored color is derived from pd with the current radius; updateLayout derives it
		// again after measuring unless the points are locked.
		colors[0] = colorAt(rainbowColors, pd);
	}

	/**
	 * 设置第二个点的位置
	 * 
	 * @param c
	 *            颜色
	 * @param p
	 *            所在的位置
	 * @param pd
	 *            色板位置
	 */
	public void setSecendColor(int c, float p, PointF pd) {
		if (pd.x != UNSET_VALUE || pd.y != UNSET_VALUE) {
			colorSet[1] = true;
		}
		positions[1] = p;
		points[1] = pd;
		colors[1] = colorAt(rainbowColors, pd);
	}

	/**
	 * 设置两个点的位置
	 * 
	 * @param colorsList
	 *            两个颜色
	 * @param postionList
	 *            两个位置
	 * @param pointsList
	 *            两个所在的色板位置
	 */
	public void setColor(int[] colorsList, float[] postionList,
			PointF[] pointsList) {

		// Both points are applied only when all three arrays are non-null and hold exactly two
		// entries; otherwise nothing is stored.
		if (colorsList != null && colorsList.length == 2
				&& postionList != null && postionList.length == 2
				&& pointsList != null && pointsList.length == 2) {
			setColor(colorsList[0], postionList[0], pointsList[0]);
			setSecendColor(colorsList[1], postionList[1], pointsList[1]);
		}

		// radius is positive only after updateLayout has run. Locking then stops later layouts
		// from recomputing the colors of points that were set.
		if (radius > 0) {
			pointsLocked = true;
		}
	}

	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// Panel height plus the bar, gaps, indicator room, title and padding. For example, with
		// width 500 and one pixel per dp and sp: 400 + 5 + 10 + 10 + 20 + 8 + 8 + 20 + 16 + 10 =
		// 507, plus 0.5 and truncated, gives 507.
		int desired = (int) (PICKER_RATIO * width + (barHeight / 2
				+ (topPadding + this.topMargin) + barGap + smallRadius)
				+ smallRadius + barGap + titleTextSize + bottomPadding + 0.5f);
		// In both bounded modes the result is capped at the spec size; a smaller desired height is
		// returned unchanged, even under EXACTLY.
		if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
			return desired > specSize ? specSize : desired;
		}
		// 自适应模式下的高度
		return desired;
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.AT_MOST) {
			result = specSize;
		} else if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// With an unspecified spec the width falls back to a fixed 500 pixels.
			result = 500;
		}
		return result;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width must be measured first because measureHeight reads the width field.
		width = measureWidth(widthMeasureSpec);
		height = measureHeight(heightMeasureSpec);
		setMeasuredDimension(width, height);
		// Layout is recomputed on every measure, so radius, default points and the bar follow any
		// size change.
		updateLayout();
	}

	private void updateLayout() {
		offsetX = width / 2;
		offsetY = height / 2;
		// For example, width 500 gives radius 200, so the panel spans -200 to 200 on both axes
		// around the view center.
		radius = PICKER_RATIO * width / 2f;
		if (colorSet[0] == false) {
			// Unset points default to the middle of the lower-right quarter (first) and of the
			// upper-left quarter (second), mutating the existing PointF objects.
			points[0].x = radius / 2;
			points[0].y = radius / 2;
			colors[0] = colorAt(rainbowColors, points[0]);
		} else {
			if (pointsLocked == false) {
				colors[0] = colorAt(rainbowColors, points[0]);
			}
		}
		if (colorSet[1] == false) {
			points[1].x = -1 * radius / 2;
			points[1].y = -1 * radius / 2;
			colors[1] = colorAt(rainbowColors, points[1]);
		} else {
			if (pointsLocked == false) {
				colors[1] = colorAt(rainbowColors, points[1]);
			}
		}
		if (circlePaint != null) {
			// The panel gradients are built in radius units, so the shader is rebuilt with each
			// new radius.
			circlePaint.setShader(createPickerShader());
		}
		// 色条绘制起始位置的处理
		barRect = new RectF();
		barRect.left = -radius;
		// The bar starts barGap below the panel edge, plus half of strokePaint's miter limit,
		// which nothing here changes.
		barRect.top = radius + strokePaint.getStrokeMiter() * 0.5f + barGap;
		barRect.right = radius;
		barRect.bottom = barRect.top + barHeight;

		invalidate();
	}

	@Override
	protected void onAttachedToWindow() {
		CommonUtil.prepareView(this, 1);
		super.onAttachedToWindow();
	}

	private void init() {
		// 圆点大小的设定
		smallRadius = dpToPx(8);
		largeRadius = dpToPx(10);
		topMargin = dpToPx(10);
		barHeight = dpToPx(10);
		// 色带与上面宫格的距离
		barGap = dpToPx(20);

		bottomPadding = dpToPx(10);
		topPadding = dpToPx(10);

		titleTextSize = spToPx(16);

		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setStyle(Style.FILL);
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		barColors = new int[] { colors[currentIndex], Color.WHITE };
		barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		pickerBitmaps = new Bitmap[3];
		secondPickerBitmaps = new Bitmap[3];
		pickerSizes = new PickerBitmapSize[3];
		secondPickerSizes = new PickerBitmapSize[3];
		// Until the bitmap setters run, each slot holds the size createSize gives a missing bitmap.
		for (int i = 0; i < 3; i++) {
			pickerSizes[i] = createSize(null, i);
			secondPickerSizes[i] = createSize(null, i);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Everything below is drawn with the view center as origin, matching the coordinates
		// stored in points and barRect.
		canvas.translate(offsetX, offsetY);

		drawTitle(canvas);

		drawCenterMarker(canvas);

		// 当前选中的索引与第一个索引
		if (mode == MODE_BOTH) {
			// The selected point draws from slot 1 and the other point from slot 0; hitTestIndex
			// uses the same slot choice for its size boxes.
			drawIndicator(canvas, pickerBitmaps[currentIndex == 0 ? 1 : 0],
					smallRadius, points[0]);
			drawIndicator(canvas, secondPickerBitmaps[currentIndex == 1 ? 1 : 0],
					smallRadius, points[1]);

		} else if (mode == MODE_FIRST) {
			drawIndicator(canvas,
					pickerBitmaps[currentIndex == 0 ? 1 : 0], smallRadius,
					points[0]);
		} else if (mode == MODE_SECOND) {
			drawIndicator(canvas, secondPickerBitmaps[currentIndex == 1 ? 1 : 0],
					smallRadius, points[1]);
		}

		// The bar is drawn last so its thumb indicator sits on top of the border lines.
		drawBar(canvas);

		super.onDraw(canvas);
	}

	public void setColorPickerBitmap(Bitmap normal, Bitmap large, Bitmap point) {
		pickerBitmaps[0] = normal;
		pickerSizes[0] = createSize(pickerBitmaps[0], 0);

		pickerBitmaps[1] = large;
		pickerSizes[1] = createSize(pickerBitmaps[1], 1);

		pickerBitmaps[2] = point;
		pickerSizes[2] = createSize(pickerBitmaps[2], 2);

	}

	public void setColorPickerBitmapResource(int normalResId, int largeResId,
			int pointResId) {
		// If a decode throws, the remaining slots are left as they were, while slots already
		// decoded keep their new bitmaps and sizes.
		try {
			pickerBitmaps[0] = BitmapFactory.decodeResource(getResources(),
					normalResId);
			pickerSizes[0] = createSize(pickerBitmaps[0], 0);

			pickerBitmaps[1] = BitmapFactory.decodeResource(getResources(),
					largeResId);
			pickerSizes[1] = createSize(pickerBitmaps[1], 1);

			pickerBitmaps[2] = BitmapFactory.decodeResource(getResources(),
					pointResId);
			pickerSizes[2] = createSize(pickerBitmaps[2], 2);
		} catch (Exception e) {
			e.getMessage();
		}

	}

	public void setSecendColorPickerBitmap(Bitmap normal, Bitmap large,
			Bitmap point) {

		secondPickerBitmaps[0] = normal;
		secondPickerSizes[0] = createSize(secondPickerBitmaps[0], 0);

		secondPickerBitmaps[1] = large;
		secondPickerSizes[1] = createSize(secondPickerBitmaps[1], 1);

		secondPickerBitmaps[2] = point;
		secondPickerSizes[2] = createSize(secondPickerBitmaps[2], 2);

	}

	public void setSecendColorPickerBitmapResource(int normalResId,
			int largeResId, int pointResId) {
		try {
			secondPickerBitmaps[0] = BitmapFactory.decodeResource(
					getResources(), normalResId);
			secondPickerSizes[0] = createSize(secondPickerBitmaps[0], 0);

			secondPickerBitmaps[1] = BitmapFactory.decodeResource(
					getResources(), largeResId);
			secondPickerSizes[1] = createSize(secondPickerBitmaps[1], 1);

			secondPickerBitmaps[2] = BitmapFactory.decodeResource(
					getResources(), pointResId);
			secondPickerSizes[2] = createSize(secondPickerBitmaps[2], 2);
		} catch (Exception e) {
			e.getMessage();
		}

	}

	/**
	 * 设置显示的mode
	 * 
	 * @param m
	 */
	public void setMode(int m) {
		mode = m;
		// MODE_BOTH starts on the first point until a touch selects one; other modes give their
		// value, so MODE_NONE leaves it at 4.
		currentIndex = m == MODE_BOTH ? SELECT_DEFAULT : m;
	}

	/**
	 * Width and height of a slot's bitmap in pixels, or the fallback square size when the slot has
	 * no usable bitmap.
	 */
	private class PickerBitmapSize {
		private float width; // 宽度
		private float height; // 高度

	}

	private PickerBitmapSize createSize(Bitmap bitmap, int pickerSizeIndex) {
		PickerBitmapSize pickerBitmapSize = new PickerBitmapSize();
		if (bitmap != null && bitmap.isRecycled() == false) {
			pickerBitmapSize.height = bitmap.getHeight();
			pickerBitmapSize.width = bitmap.getWidth();
		} else {
			// Without a bitmap, slot 2 (bar thumb) gets largeRadius and slots 0 and 1 get
			// smallRadius, as a full width and height.
			pickerBitmapSize.height = (pickerSizeIndex == 2) ? largeRadius
					: smallRadius;
			pickerBitmapSize.width = pickerBitmapSize.height;
		}
		return pickerBitmapSize;
	}

	/**
	 * strokePaint is shared by every drawing step, so each step calls this first; otherwise the
	 * previous step's shader, width and style would carry over.
	 */
	private void setStrokePaint(int color, float width, Shader shader, Style style) {
		strokePaint.setColor(color);
		strokePaint.setShader(shader);
		strokePaint.setStrokeWidth(width);
		strokePaint.setStyle(style);
	}

	// 绘制标题
	private void drawTitle(Canvas canvas) {
		if (TextUtils.isEmpty(title))
			return;

		float left = -width / 2f;
		// The title band sits barGap above the panel's top edge, one text size tall.
		float titleTop = -radius - barGap - titleTextSize;

		// 绘制标题没有描边
		Shader titleshader = new LinearGradient(left, titleTop, 0, titleTop,
				new int[] { 0x38424c, 0xff38424c }, null, Shader.TileMode.MIRROR);
		// The mirrored gradient goes from transparent at the left edge to opaque at the center, so
		// the dark band fades out toward both sides.
		setStrokePaint(0xff38424c, titleTextSize, titleshader, Style.FILL);
		canvas.drawRect(left, titleTop - dpToPx(3), -left, titleTop
				+ titleTextSize + dpToPx(8), strokePaint);

		setStrokePaint(0xffacacac, dpToPx(0), null, Style.FILL);
		strokePaint.setTextSize(titleTextSize);

		// The text is centered horizontally; its baseline is the bottom of the title area.
		float textWidth = strokePaint.measureText(title);
		canvas.drawText(title, -textWidth / 2f, titleTop + titleTextSize,
				strokePaint);

	}

	private void drawCenterMarker(Canvas canvas) {
		// Fills the square panel with the composed hue and shade shader from createPickerShader.
		RectF rect = new RectF(-radius, -radius, radius, radius);
		canvas.drawRect(rect, circlePaint);

		setStrokePaint(0xff8b8f92, dpToPx(1), null, Style.STROKE);
		// The rectangle is grown by half the stroke width so the 1 dp outline lies just outside
		// the filled panel.
		rect = new RectF(-(radius + (strokePaint.getStrokeWidth()) / 2),
				-(radius + (strokePaint.getStrokeWidth()) / 2), radius
						+ (strokePaint.getStrokeWidth()) / 2, radius
						+ (strokePaint.getStrokeWidth()) / 2);
		canvas.drawRect(rect, strokePaint);

		float shadorR = 5;
		int endColor = 0xffccd0d3;

		// 绘制阴影
		setStrokePaint(endColor, dpToPx(shadorR), null, Style.STROKE);
		// The 5 dp shadow is grown by half of its width plus a pixel, so it is drawn around the
		// outline rather than over the panel.
		rect = new RectF(
				-(radius + (strokePaint.getStrokeWidth() + 1) / 2),
				-(radius + (strokePaint.getStrokeWidth() + 1) / 2),
				radius + (strokePaint.getStrokeWidth() + 1) / 2,
				radius + (strokePaint.getStrokeWidth() + 1) / 2);
		canvas.drawRect(rect, strokePaint);

	}

	private void drawIndicator(Canvas canvas, Bitmap bitmap, float radius, PointF p) {
		// A missing point is drawn at the view center.
		if (p == null) {
			p = new PointF(0, 0);
		}
		// A bitmap is centered on the point; without one, a white 3 dp square outline with the
		// given half-size is drawn.
		if (bitmap != null && bitmap.isRecycled() == false) {
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			canvas.drawBitmap(bitmap, p.x - bitmapWidth / 2f,
					p.y - bitmapHeight / 2f, null);
		} else {
			float width = dpToPx(3);
			int color = Color.WHITE;
			setStrokePaint(color, width, null, Style.STROKE);
			RectF rect = new RectF(p.x - radius, p.y - radius, p.x + radius,
					p.y + radius);
			canvas.drawRect(rect, strokePaint);
		}
	}

	private void drawBar(Canvas canvas) {
		// 每次绘制色条的时候需要把第一个颜色更新成当前选中色点的颜色
		if (touchingPicker || colorChanged) {
			// When currentIndex is a mode value such as 4, the first point's color is used.
			if (currentIndex < colors.length) {
				barColors[0] = colors[currentIndex];
			} else {
				barColors[0] = colors[0];
			}
		}
		// The shader is rebuilt on every draw because barColors may have changed since the last
		// frame.
		barShader = new LinearGradient(barRect.left, 0, barRect.right, 0,
				barColors, null, Shader.TileMode.MIRROR);
		barPaint.setShader(barShader);

		canvas.drawRect(barRect.left, barRect.top, barRect.right, barRect.bottom,
				barPaint);

		// barBoarder
		float width = dpToPx(6);
		setStrokePaint(0x0, width, null, Style.FILL);

		// The border uses half the 6 dp stroke, so each line sits 3 dp outside its bar edge and
		// runs 6 dp past the corners.
		width = (strokePaint.getStrokeWidth()) / 2;
		// 封边线的颜色和位移
		float shadorR = width;

		// startColor has zero alpha and endColor is opaque, so the mirrored border gradient
		// repeats transparent-to-opaque every 2 dp horizontally.
		float startColor = 0x276282;
		float endColor = 0xff276282;

		strokePaint.setShader(new LinearGradient(barRect.left - shadorR * 2,
				barRect.top - shadorR * 2, barRect.left - 4 * width, barRect.top
						- shadorR * 2, (int) startColor, (int) endColor,
				Shader.TileMode.MIRROR));
		canvas.drawLine(barRect.left - width, barRect.top - shadorR * 2,
				barRect.left - width, barRect.bottom + shadorR * 2, strokePaint);

		canvas.drawLine(barRect.left - shadorR * 2, barRect.top - width,
				barRect.right + shadorR * 2, barRect.top - width, strokePaint);

		canvas.drawLine(barRect.right + width, barRect.top - shadorR * 2,
				barRect.right + width, barRect.bottom + shadorR * 2, strokePaint);

		canvas.drawLine(barRect.left - shadorR * 2, barRect.bottom + width,
				barRect.right + shadorR * 2, barRect.bottom + width, strokePaint);

		// The thumb uses slot 2 of the active point's bitmap set, or a largeRadius square when
		// that slot is empty.
		PointF thumbPoint = getBarThumbPoint();
		// 绘制色条上的滑块
		if (currentIndex == 1) {
			drawIndicator(canvas, secondPickerBitmaps[2], largeRadius,
					thumbPoint);
		} else {
			drawIndicator(canvas, pickerBitmaps[2], largeRadius, thumbPoint);
		}

	}

	private float normalizeX(float x) {
		float barWidth = barRect.right - barRect.left;
		// Maps bar x from -barWidth/2..barWidth/2 to 0..1. With radius 200, x = 0 gives (0 + 200)
		// / 400 = 0.5. This relies on barRect being centered on the origin.
		return (x + barWidth / 2) / barWidth;
	}

	private Shader createPickerShader() {
		// hue
		Shader s1 = new LinearGradient(-radius, 0, radius, 0, rainbowColors,
				null, Shader.TileMode.MIRROR);
		// light(v)
		Shader s2 = new LinearGradient(0, -radius, 0, 0, grayGradientColors,
				null, Shader.TileMode.CLAMP);
		Shader s = new ComposeShader(s1, s2, PorterDuff.Mode.SCREEN);
		// static
		Shader s3 = new LinearGradient(0, 0, 0, radius, shadeColors, null,
				Shader.TileMode.CLAMP);

		return new ComposeShader(s, s3, PorterDuff.Mode.MULTIPLY);
	}

	/**
	 * Always returns true so the view receives the move and up events of every gesture it starts.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Only down events are shifted here; move and up pass raw view coordinates, which
			// computePoint shifts itself.
			x = x - offsetX;
			y = y - offsetY;
			if (mode == MODE_BOTH) {
				// currentIndex has to be decided before the two hit tests below, since they pick
				// their size slots from it.
				currentIndex = hitTestIndex(x, y);
			}else {
				currentIndex = mode;
			}
			// Both flags are decided on ACTION_DOWN only; MOVE and UP reuse them, so a drag never
			// switches target mid-gesture. MODE_NONE shows no point, so its index (4) picks nothing.
			touchingPicker = mode != MODE_NONE && isInCenterPicker(x, y);
			draggingBar = mode != MODE_NONE && isInBarThumb(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			updateSelection(x, y);
			break;
		case MotionEvent.ACTION_UP:
			updateSelection(x, y);
			break;

		default:
			break;
		}
		return true;
	}

	/**
	 * 判断触摸屏幕点索引
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @return 索引
	 */
	private int hitTestIndex(float x, float y) {
		// The size slots mirror onDraw: the selected point is tested with its large slot 1 and the
		// other with slot 0, so the touch box matches the drawn bitmap.
		int firstIndex;
		int secondIndex;
		if (currentIndex == 1) {
			firstIndex = 0;
		} else {
			firstIndex = 1;
		}

		if (currentIndex == 1) {
			secondIndex = 1;
		} else {
			secondIndex = 0;
		}
		PickerBitmapSize firstPickerSize = pickerSizes[firstIndex];
		PickerBitmapSize secondPickerSize = secondPickerSizes[secondIndex];
		// The second point is tested first, so a touch where both boxes overlap selects the second
		// point; a miss keeps the current selection.
		if (isInPickerArea(points[1], x, y, secondPickerSize, secondIndex)) {
			return 1;
		}
		if (isInPickerArea(points[0], x, y, firstPickerSize, firstIndex)) {
			return 0;
		}
		return currentIndex;
	}

	/**
	 * 判断触摸屏幕的区域
	 * 
	 * @param center
	 *            点的中心位置
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @param firstPickerBitmapsSize
	 *            图片大小
	 * @param index
	 *            图片的索引
	 * @return 是否在区域内
	 */
	private boolean isInPickerArea(PointF center, float x, float y,
			PickerBitmapSize firstPickerBitmapsSize, int index) {
		float pointRadiusX;
		float pointRadiusY;
		if (firstPickerBitmapsSize == null) {
			pointRadiusX = (index == 2) ? largeRadius : smallRadius;
			pointRadiusY = pointRadiusX;
		} else {
			// The box reaches 0.67 of the bitmap size on each side of the center, so a 30 px wide
			// bitmap accepts touches within about 20 px horizontally.
			pointRadiusX = firstPickerBitmapsSize.width * 0.67f;
			pointRadiusY = firstPickerBitmapsSize.height * 0.67f;
		}

		if (x > center.x - pointRadiusX && x < center.x + pointRadiusX
				&& y > center.y - pointRadiusY && y < center.y + pointRadiusY) {
			return true;
		}
		return false;
	}

	/**
	 * 判断点击的位置是否在色条区域内
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @return 值
	 */
	private boolean isInBarThumb(float x, float y) {
		PickerBitmapSize firstPickerBitmapsSize;

		if (currentIndex == 1) {
			firstPickerBitmapsSize = secondPickerSizes[0];
		} else {
			firstPickerBitmapsSize = pickerSizes[0];
		}
		// Despite the thumb wording, the box covers the whole bar length, widened by half the slot
		// 0 width and as tall as that slot around the bar's middle line.
		float pickerWidth = firstPickerBitmapsSize.width / 2;
		float pickerHeight = firstPickerBitmapsSize.height / 2;

		float barThumbMidY = barRect.bottom - (barRect.bottom - barRect.top)
				/ 2;
		if (x > barRect.left - pickerWidth && x < barRect.right + pickerWidth
				&& y > barThumbMidY - pickerHeight
				&& y < barThumbMidY + pickerHeight) {
			return true;
		}
		return false;
	}

	/**
	 * 判断点击的位置是否在颜色盘区域内
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @return 值
	 */
	private boolean isInCenterPicker(float x, float y) {
		PickerBitmapSize firstPickerBitmapsSize;

		if (currentIndex == 1) {
			firstPickerBitmapsSize = secondPickerSizes[1];
		} else {
			firstPickerBitmapsSize = pickerSizes[1];
		}
		// The panel is widened on each side by half the selected point's slot 1 bitmap, so touches
		// just outside the edge still count.
		float pickerWidth = firstPickerBitmapsSize.width / 2;
		float pickerHeight = firstPickerBitmapsSize.height / 2;
		if (x > -radius - pickerWidth && x < radius + pickerWidth
				&& y > -radius - pickerHeight && y < radius + pickerHeight) {
			return true;
		}
		return false;
	}

	/**
	 * 获取色条的滑块坐标
	 * 
	 * @return 滑块坐标
	 */
	private PointF getBarThumbPoint() {
		// Position 0..1 maps to x from -barWidth/2 to barWidth/2; with radius 200, position 0.25
		// gives 0.25 × 400 − 200 = −100, on the bar's middle line.
		float barWidth = barRect.right - barRect.left;
		float barThumbMidY = barRect.bottom - (barRect.bottom - barRect.top)
				/ 2;
		// currentIndex can be a mode value such as MODE_NONE (4); the array access then throws and
		// the first position is used instead.
		try {
			return new PointF(positions[currentIndex]
					* barWidth - barWidth / 2, barThumbMidY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new PointF(positions[0] * barWidth - barWidth / 2,
				barThumbMidY);

	}

	/**
	 * 根据色盘上的位置获取颜色
	 * 
	 * @param colors
	 *            多个颜色
	 * @param p
	 *            位置
	 * @return 颜色
	 */
	private int colorAt(int[] colors, PointF p) {
		int destColor = 0;
		// Shifts x so that 0 is the panel's left edge and 2 × radius its right edge, as used for
		// stepping through the rainbow stops.
		float barThumbX = p.x + radius;
		float barThumbY = p.y;
		// Within 5 px of the top edge the color is pure white, and within 5 px of the bottom edge
		// pure black.
		if (barThumbY < -(radius - 5)) {
			destColor = Color.WHITE;
		} else if (barThumbY > (radius - 5)) {
			destColor = Color.BLACK;
		} else {
			// Seven stops give six equal segments. With radius 200 and x = 100, shifted x is 300
			// and each segment is about 66.7 wide, so i = 4 and fraction = 0.5. That blends blue
			// and magenta into (128, 0, 255).
			float colorWidth = 2 * radius / (colors.length - 1);
			int i = (int) (barThumbX / colorWidth);
			float fraction = (barThumbX % colorWidth) / colorWidth;
			int rainbowColor = 0;
			// Touch input is clamped inside the panel, keeping i within 0..5. For other points a
			// thrown exception leaves rainbowColor at 0.
			try {
				rainbowColor = blendColors(
						new int[] { colors[i], colors[i + 1] }, fraction);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (barThumbY < 0) {
				// light goes from 0 at the top edge to 1 at the middle, so grey alpha falls from
				// opaque to clear and the result moves from grey to the pure hue.
				float light = (radius + barThumbY) / radius;
				int greyColor = blendColors(grayGradientColors, light);
				float alpha = Color.alpha(greyColor) / 255f;
				destColor = Color.argb(
						0xff,
						mixChannel(Color.red(greyColor), Color.red(rainbowColor), alpha),
						mixChannel(Color.green(greyColor), Color.green(rainbowColor), alpha),
						mixChannel(Color.blue(greyColor), Color.blue(rainbowColor), alpha));

			} else {
				// Below the middle, fade 0.5 gives shade 128 per channel, and darkenChannel
				// subtracts 127. The blend (128, 0, 255) at y = 100 with radius 200 becomes (1, 0,
				// 128).
				float fade = barThumbY / radius;
				int colorModify = blendColors(shadeColors, fade);
				destColor = Color.argb(
						0xff,
						darkenChannel(Color.red(colorModify),
								Color.red(rainbowColor)),
						darkenChannel(Color.green(colorModify),
								Color.green(rainbowColor)),
						darkenChannel(Color.blue(colorModify),
								Color.blue(rainbowColor)));
			}
		}

		return destColor;
	}

	/**
	 * 将多个颜色混合获取到该点颜色
	 * 
	 * @param colors
	 *            颜色集
	 * @param f
	 *            浮点数
	 * @return 颜色
	 */
	private int blendColors(int[] colors, float f) {
		// Each channel, alpha included, is interpolated separately between colors[0] (f = 0) and
		// colors[1] (f = 1).
		int a = lerpInt(Color.alpha(colors[0]), Color.alpha(colors[1]), f);
		int r = lerpInt(Color.red(colors[0]), Color.red(colors[1]), f);
		int g = lerpInt(Color.green(colors[0]), Color.green(colors[1]), f);
		int b = lerpInt(Color.blue(colors[0]), Color.blue(colors[1]), f);
		return Color.argb(a, r, g, b);
	}

	private int darkenChannel(int channel1, int channel2) {
		// Subtracts the darkness of channel1 from channel2 and stops at zero: channel1 128 and
		// channel2 255 give 255 − 127 = 128.
		int res = channel2 - (0xff - channel1);
		res = res < 0 ? 0 : res;
		return res;
	}

	private int mixChannel(int channel1, int channel2, float fraction) {
		// Weights channel1 by fraction and channel2 by the rest; fraction 1 returns channel1.
		return (int) (fraction * channel1 + (1f - fraction) * channel2);
	}

	private int lerpInt(int a, int b, float percent) {
		// Rounds half up, so lerpInt(240, 16, 0.5) = round(−112) + 240 = 128.
		return Math.round(percent * (b - a)) + a;
	}

	private float dpToPx(float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	private float spToPx(float sp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				getResources().getDisplayMetrics());
	}

	/**
	 * 更新选色区域
	 * 
	 * @param x
	 * @param y
	 */
	private void updateSelection(float x, float y) {
		PointF p = new PointF();
		// Nothing is stored unless the down event landed on the panel or the bar; with MODE_NONE
		// both flags are false, so only a redraw happens.
		if (touchingPicker || draggingBar) {
			computePoint(points, p, x, y);
		}

		// The bar takes precedence when one down event set both flags.
		if (draggingBar) {
			positions[currentIndex] = normalizeX(p.x);
			if (colorChangedListener != null) {
				// The reported color is the bar gradient at the new position, running from the
				// point's color at 0 to white at 1.
				int c = blendColors(barColors, positions[currentIndex]);
				colorChangedListener.onColorChanged(currentIndex, c,
						positions[currentIndex], points[currentIndex]);
			}
		} else if (touchingPicker) {
			colors[currentIndex] = colorAt(rainbowColors, points[currentIndex]);
			// Choosing a new panel color moves the thumb back to the bar's left end, where the bar
			// shows that color unchanged.
			positions[currentIndex] = 0;
			if (colorChangedListener != null) {
				colorChangedListener.onColorChanged(currentIndex,
						colors[currentIndex], 0, points[currentIndex]);
			}
		}

		invalidate();
	}

	/**
	 * 将坐标转换为某一点的坐标
	 * 
	 * @param mPointF
	 *            所有点
	 * @param p
	 *            转换后点
	 * @param x
	 *            要计算点的x坐标
	 * @param y
	 *            要计算点的y坐标
	 */
	private void computePoint(PointF[] mPointF, PointF p, float x, float y) {

		// Converts raw view coordinates to center-origin coordinates, matching what onTouchEvent
		// does for down events.
		x -= offsetX;
		y -= offsetY;

		// p is always placed on the bar's middle line; only p.x depends on the mode.
		p.y = barRect.top + (barRect.bottom - barRect.top) / 2;
		if (draggingBar) {
			// The bar x is clamped to its ends, so normalizeX always returns 0..1.
			if (x <= barRect.left)
				x = barRect.left;
			else if (x >= barRect.right)
				x = barRect.right;
			p.x = x;
		} else {
			// 在0-1中的百分比
			float barWidth = barRect.right - barRect.left;
			// In panel mode p.x only mirrors the stored thumb position; updateSelection reads p.x
			// only when the bar is dragged.
			p.x = positions[currentIndex] * barWidth - barWidth / 2;

			// The point stays strictly inside the panel: with radius 200, x is clamped to
			// −199..199, which also keeps colorAt's rainbow index in range.
			if (x <= -radius) {
				x = -radius + 1;
			} else if (x >= radius) {
				x = radius - 1;
			}
			// The existing PointF is changed in place, so any caller or listener holding it sees
			// the new coordinates.
			mPointF[currentIndex].x = x;

			if (y <= -radius) {
				y = -radius + 1;
			} else if (y >= radius) {
				y = radius - 1;
			}
			mPointF[currentIndex].y = y;
		}
	}

	private boolean colorChanged;

	/**
	 * Only one listener is kept; a later call replaces it, and null turns notifications off.
	 */
	public void setOnColorChangedListener(OnColorChangedListener l) {
		this.colorChangedListener = l;
	}

	/**
	 * A null or empty title skips drawTitle entirely, but measureHeight still reserves room for
	 * it.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitle(int titleId) {
		setTitle(getResources().getString(titleId));
	}

}
