/*
 * Draws its own strikethrough line over the text of each StrikethroughSpan, on top of the normal
 * TextView rendering. onDraw measures the text before and inside each span with the view's text
 * paint. It finds the first layout line whose end reaches the span end and draws a horizontal line
 * at an offset derived from the layout height, the line count, lineSpacing and the line height. A
 * separate Paint gives the line its color and width, and setStriketLineColor and setStrokeWidth
 * keep that Paint in step with the fields.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class StriketTextView  extends TextView {
	
	public int lineColor = Color.GRAY;
	
	public int strokeWidth = 2;
	
	public Paint paint;
	
	public int lineSpacing;
	
	public StriketTextView(Context context) {
		super(context);
		initPaint();
	}
	public StriketTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	public StriketTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	/**
	 * Each constructor calls this once; it reads lineColor and strokeWidth, so their field
	 * initializers (gray, 2) are the starting style.
	 */
	public final void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(lineColor);
		paint.setStrokeWidth(strokeWidth);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The extra 3 pixels per line goes with the (j+1)*3 term in the vertical offset below.
		int lineHeight = getLineHeight() + 3;
		int top, left = 0;
		int height = 0, width = 0;
		
		Layout layout = super.getLayout();
		CharSequence text = this.getText();
		// Plain text carries no spans, so nothing beyond the default rendering is drawn.
		if(layout == null || TextUtils.isEmpty(text) || !(text instanceof Spanned)) {
			return ;
		}
		Spanned span = (Spanned)text;
		StrikethroughSpan[] spans = span.getSpans(0, span.length(), StrikethroughSpan.class);
		if(spans == null || spans.length <= 0) {
			return ;
		}
		height = layout.getHeight();
		for(int i = 0; i < spans.length; i++) {
			int spanstart = span.getSpanStart(spans[i]);
			int spanend = span.getSpanEnd(spans[i]);
			// left is the width of all text before the span measured as one unbroken line; for
			// wrapped text it is then reduced by the widths of the earlier lines.
			left = (int)Layout.getDesiredWidth(text.subSequence(0, spanstart), this.getPaint());
			width = (int)Layout.getDesiredWidth(text.subSequence(spanstart, spanend), this.getPaint());
			int lineCount = layout.getLineCount();
			int currentLineCharLength = 0;
			int preTextWidth = 0;
			for(int j = 0; j < lineCount; j++) {
				currentLineCharLength = layout.getLineEnd(j);
				// Lines ending before the span end are skipped, and their widths are summed so
				// left can be made relative to the line holding the span end.
				if(currentLineCharLength < spanend){
					preTextWidth += layout.getLineWidth(j);
					continue;
				}
				if(left >= preTextWidth) {
					left -= preTextWidth;
				}
				
				// Example: height 300, lineSpacing 0, 3 lines, getLineHeight 100 (so lineHeight
				// 103), j = 1: 300/3/2 = 50, plus 103, plus 6 gives 159.
				top =  (height - lineSpacing * lineCount) / lineCount / 2 + lineHeight * j + (j+1) * 3;
				
				top = top + this.getPaddingTop();
				left = left + this.getPaddingLeft();
				if(paint != null) {
					canvas.drawLine(left, top, left + width, top, paint);
				}
				// Only one line is drawn per span, even when the span wraps over several lines.
				break;
			}
		}
	}
	/**
	 * Keeps the pixel spacing so onDraw can take it off per line; the multiplier is fixed at 1.
	 */
	public void setLineSpacing(int ls) {
		super.setLineSpacing(ls, 1);
		lineSpacing = ls;
	}
	public void setStriketLineColor(int color) {
		lineColor = color;
		if(paint != null) {
			paint.setColor(color);
		}
	}
	public void setStrokeWidth(int width) {
		strokeWidth = width;
		if(paint != null) {
			paint.setStrokeWidth(width);
		}
	}
}
