/*
 * Sets contentView's top margin so that the area below it matches the shelf background drawable
 * scaled to this view's width, leaving the rest of the height above it. contentView must be
 * assigned and must hold FrameLayout params before a size change arrives.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tormelin.R;

/**
 * 书架的根视图容器
 */
public class BookShelfRootLayout extends FrameLayout {

	public View contentView;
	
	public BookShelfRootLayout(Context context) {
		this(context, null);
	}

	public BookShelfRootLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BookShelfRootLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (contentView == null || w <= 0 || h <= 0) {
			return;
		}
		Drawable wallpaperDrawable = getResources().getDrawable(R.drawable.book_shelf_bg_drawable);
		if (wallpaperDrawable != null) {
			// Keeps the drawable's aspect ratio: a 360x600 drawable at width 720 is 1200 tall, so
			// in a view 1400 high the top margin is 200.
			int bgHeightOnCurrentWidth = wallpaperDrawable.getIntrinsicHeight() * w / wallpaperDrawable.getIntrinsicWidth();
			int topBarHeight = h - bgHeightOnCurrentWidth;
			LayoutParams params = (LayoutParams) contentView.getLayoutParams();

			params.topMargin = topBarHeight;
			params.height = LayoutParams.MATCH_PARENT;
			params.width = LayoutParams.MATCH_PARENT;

			contentView.setLayoutParams(params);
		}
	}
	
}
