/*
 * Draws a page indicator whose page count and current page come from an
 * AdvertiseBase.ViewFlowListener and from onSwitched. When there are up to MAX_DOTS pages, onDraw
 * draws one small bitmap per page and marks the current one with a selected bitmap and its 1-based
 * number. With more pages it draws centred "current/total" text over a background bitmap picked by
 * getIndicatorBitmap from the text length. With no listener attached, drawing and measuring both
 * assume 3 pages. The measured width covers at most MAX_DOTS dot slots, and the height defaults to
 * 30dp.
 */
package com.tormelin.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.BitmapUtil;

import app.device.DeviceUtils2;

import app.data.AppUtils;

/**
 * 
 * 实现混合样式,小圆点与数字指示的切换 点数在小于等于6的时候显示小圆点指示,大于6的时候显示数字的指示,数字指示的样式为:1/20
 * 
 */
public class CircleFlowIndicator extends View implements AdvertiseBase {

	/**
	 * Pages at or below this count get dots, above it they get text. It also caps the dot slots in
	 * measureWidth and is the text-length cut-off in getIndicatorBitmap.
	 */
	public static final int MAX_DOTS = 6;// 点数

	public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 描边画笔
	public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 填充画笔

	public int spacing = AppUtils.dpToPxInt(3);

	public AdvertiseBase.ViewFlowListener flowListener;

	public int currentPage; // 当前页
	public int scrollOffset = 0;
	public int cellWidth = 0;
	/**
	 * Extra pixels added after each dot bitmap's width to get the dot pitch; it starts at 0.
	 */
	public int gap = 0;
	
	/**
	 * Background for indicator text shorter than MAX_DOTS characters, loaded on the first request
	 * and reused after that.
	 */
	public Bitmap cachedBitmap = null;


	/**
	 * 文字画笔
	 */
	public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 创建Paint对象,并使用传入的属性
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.L);
		// Attribute index 0 gives the fill colour, index 2 the stroke colour and index 1 the
		// spacing; a missing attribute keeps white or the 3dp default.
		final int defaultColor = a.getColor(0, Color.WHITE);
		int strokeColor = a.getColor(2, Color.WHITE);
		spacing = a.getInt(1, spacing);

		initPaints(defaultColor, strokeColor);

		// The TypedArray must be recycled once all values are read, and not used afterwards.
		a.recycle();
	}
	
	public CircleFlowIndicator(Context context) {
		super(context);
		initPaints(Color.WHITE, Color.WHITE); // 指定画笔颜色
	}
	
	/**设置查看监听器*/
	@Override
	public void setGetViewFlowListener(AdvertiseBase.ViewFlowListener l){
		this.flowListener = l;
	}
	
	/**设置当前位置*/
	public void setPosition(int position){
		this.currentPage = position;
	}

	@Override
	public void onSwitched(View view, int position) {
		// Invalidating makes the dot or number for the new page draw on the next frame.
		this.currentPage = position;
		cellWidth = flowListener != null ? flowListener.getWidth() : 0;
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		// Only records the offset and width; unlike onSwitched it does not request a redraw.
		scrollOffset = h;
		cellWidth = flowListener != null ? flowListener.getWidth() : 0;
	}

	/**获取页数,没有监听器时为0*/
	public int getPageCount() {
		return flowListener != null ? flowListener.getCount() : 0;
	}
	
	@Override
	public void setVisibility(int v) {
		super.setVisibility(v);
		// Marks the view for a new measure pass on the next layout.
		forceLayout();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int pageCount;
		// The number branch sets textPaint to null at its end, so a new paint is made here before
		// any drawing.
		if (textPaint == null) {
			textPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 字体
		}
		if(flowListener != null){
			pageCount = flowListener.getCount();
		}else{
			// With no listener the indicator shows 3 pages, the same count that measureWidth
			// assumes.
			pageCount = 3;
		}

		if(pageCount <= MAX_DOTS){ // 小圆点指示
			// The dot bitmap is loaded again on every draw; if it can't be obtained, nothing is
			// drawn at all.
			Bitmap bget= BitmapUtil.getBitmapFromDrawable(getContext().getResources().getDrawable(R.drawable.shelf_circle));
			if(bget==null||bget.isRecycled()){
				return;
			}
			// Dot pitch: with a 20px bitmap, gap 0 and 10px left padding, page 2 starts at 20*2+10
			// = 50px.
			final int xpage = bget.getWidth() + gap;
			
			for (int i = 0;i<pageCount&&i<MAX_DOTS;i++){
				if(i == currentPage){
					// Only the current page uses the selected bitmap, drawn with fillPaint, and
					// its number is drawn on top.
					Bitmap bget2a=BitmapUtil.getBitmapFromDrawable(ApplicationInit.appContext.getResources().getDrawable(R.drawable.shelf_circle_selected));
					int current = xpage * i+ getPaddingLeft();
					if(bget2a!=null&&!bget2a.isRecycled())
					{
					canvas.drawBitmap(bget2a,current,
						(getHeight() - bget2a.getHeight()) / 2,
						fillPaint);
					}
					textPaint
							.setTextSize(AppUtils.dpToPx(12));
					textPaint.setColor(ApplicationInit.appContext.getResources()
							.getColor(R.color.circle_indicator_text_color));

					float textLenth = textPaint.measureText((currentPage + 1) + "");
					String sIndex = (currentPage + 1) + "";
					// The number is centred on the unselected bitmap's width, starting from the
					// slot's left edge.
					float textLeft = (bget.getWidth() - textLenth) / 2.0F + current;// 居中
					float textTop = (getHeight() - textPaint.getTextSize())/ 2;
					// Baseline = the top of a text box centred vertically, plus the text size,
					// minus 2dp.
					float textTop2 = textTop + textPaint.getTextSize() - DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 2);
					
					canvas.drawText(sIndex, textLeft, textTop2, textPaint);
					
				}else{
					int current = xpage * i
							+ getPaddingLeft();
					// Pages that aren't current use the plain dot bitmap, drawn with strokePaint.
					canvas.drawBitmap(bget,current,
							(getHeight() - bget.getHeight()) / 2,
							strokePaint);
					
				}
			}
		}else{ // 数字指示
			textPaint
				.setTextSize(AppUtils.dpToPx(12));
			textPaint.setColor(ApplicationInit.appContext.getResources()
					.getColor(R.color.indicator_color));
			// For page index 2 of 20 this builds "3/20", which has 4 characters.
			String sIndex = (currentPage + 1) +"";
			sIndex+="/"+pageCount;
			int charCount = sIndex.length();
			float textLenth = textPaint.measureText(sIndex);
			// The text is centred on the full view width, then shifted right by the left padding.
			float textLeft = (getWidth() - textLenth) / 2.0F + getPaddingLeft();
			float textTop = (getHeight() - textPaint.getTextSize()) / 2;
			float textTop2 = textTop + textPaint.getTextSize() - DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 6) -1;
			
			// The background depends on the text length: "3/20" uses the cached short background,
			// "100/120" (7 characters) uses the wide one.
			if(!BitmapUtil.isInvalid(getIndicatorBitmap(charCount))){
				Bitmap numBitmap = getIndicatorBitmap(charCount);
				float bgLeft = (getWidth() - getIndicatorBitmap(charCount).getWidth()) / 2;
				int bgTop = getPaddingTop();
				// The background is centred horizontally and placed 1dp below the top padding.
				canvas.drawBitmap(numBitmap, bgLeft, bgTop + DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1), textPaint);
				textPaint.setColorFilter(null);
			}
			/**绘制数字*/
			canvas.drawText(sIndex, textLeft, textTop2, textPaint);
			
			// Cleared after drawing; the check at the start of onDraw makes a new paint next time.
			textPaint = null;
		}
	}

	/**
	 * strokePaint (STROKE style) draws the unselected dots and fillPaint (FILL style) draws the
	 * selected one.
	 */
	public final void initPaints(int defaultColor, int strokeColor) {
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(strokeColor);

		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(defaultColor);
	}

	@Override
	public void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	/**
	 * 获得指定的背景图片
	 * @param charCount
	 */
	public final Bitmap getIndicatorBitmap(int charCount) {
		// Under 6 characters returns the cached bookshelf_pageinfo_bg1. Exactly 6 loads bg1 again
		// without caching it. Longer text gets bookshelf_pageinfo_bg2.
		if(charCount < MAX_DOTS){
			if (cachedBitmap == null) {
				cachedBitmap = ((BitmapDrawable)ApplicationInit.appContext.getResources().getDrawable(R.drawable.bookshelf_pageinfo_bg1)).getBitmap();
			}
			return cachedBitmap;
		}else if(charCount == MAX_DOTS){
			return ((BitmapDrawable)ApplicationInit.appContext.getResources().getDrawable(R.drawable.bookshelf_pageinfo_bg1)).getBitmap();
		}else{
			return ((BitmapDrawable)ApplicationInit.appContext.getResources().getDrawable(R.drawable.bookshelf_pageinfo_bg2)).getBitmap();
		}
	}
	
	public final int measureWidth(int measureSpec) {
		int result;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		final int count;
		//先取圆点小球的大小，和viewflow的单元数 决定宽度
		if(flowListener != null){
			// Width never covers more than MAX_DOTS slots, even when the text mode is used for
			// larger counts.
			count = Math.min(flowListener.getCount() , MAX_DOTS); // 最大为6个点的宽度
		}else{
			count = 3;
		}
		
		// Each slot is 19dp, plus 3dp and the padding. At density 2 with no padding, 4 pages give
		// 4*38+6 = 158px.
		result =getPaddingLeft()+ getPaddingRight()+count*AppUtils.dpToPxInt(19)+DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3);

		// Respect AT_MOST value if that was what is called for by
		// measureSpec
		if (specMode == MeasureSpec.AT_MOST) {
			// Only AT_MOST caps the result. Every other mode returns the computed width as it is.
			result = Math.min(result, specSize);
		}
		return result;
	}

	/**
	 * Determines the height of this view
	 * 
	 * @param measureSpec
	 *            A measureSpec packed into an int
	 * @return The height of the view, honoring constraints from measureSpec
	 */
	public final int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		// Only EXACTLY uses the parent's size; AT_MOST and UNSPECIFIED both get 30dp.
		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			result =AppUtils.dpToPxInt(30);
		}
		return result;
	}

	/**
	 * 设置填充颜色
	 * 
	 * @see 0XffFF0000 0XaaFF0000 这样的ARGB
	 * @param color
	 */
	public void setFillColor(int color) {
		// Colour of fillPaint, the paint used when drawing the selected dot's bitmap.
		fillPaint.setColor(color);
		invalidate();
	}

	/**
	 * 设置描边颜色
	 * 
	 * @see 0XffFF0000 0XaaFF0000 这样的ARGB
	 * @param color
	 */
	public void setStrokeColor(int color) {
		// Colour of strokePaint, the paint used when drawing the unselected dots' bitmaps.
		strokePaint.setColor(color);
		invalidate();
	}

}
