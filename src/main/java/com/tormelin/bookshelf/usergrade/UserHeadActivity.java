/*
 * Shows a user's avatar full screen in a ZoomImageView, loading it from a URL that start puts in
 * the intent. initView tries a large variant of the image first; if that load fails, it falls back
 * to the original URL with a default avatar resource. A missing or empty URL closes the screen at
 * once, and any touch that reaches the activity also closes it. onDestroy releases the image
 * loader and clears the field, and the failure callback checks that field before its fallback
 * load.
 */
package com.tormelin.bookshelf.usergrade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;

import app.data.AppUtils;

public class UserHeadActivity extends BaseActivity {
	public static final String KEY_HEAD_URL = "head_url";
	public ZoomImageView zoomImageView;

	public IDrawablePullover drawablePullover;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_head_layout);
		initView();
	}

	public static final void start(Activity activity, String imgUrl) {
		Intent intent = new Intent(activity, UserHeadActivity.class);
		intent.putExtra(KEY_HEAD_URL, imgUrl);
		activity.startActivity(intent);
	}

	private void initView() {
		final String headUrl = getIntent().getStringExtra(KEY_HEAD_URL);
		zoomImageView = (ZoomImageView) findViewById(R.id.zoom_image_view);

		drawablePullover = DrawablePulloverFactory.createDrawablePullover();
		if (!TextUtils.isEmpty(headUrl)) {
			// 优先加载大图
			String headBigUrl = headUrl.replace(".jpg", "_big.jpg");
			drawablePullover.loadImage(headBigUrl, new IDrawablePullover.onDrawablePullListener() {
				@Override
				public void onPulled(int pulledType, Bitmap bitmap, String imageUrl) {
					// A null bitmap leaves the view as it is.
					if (zoomImageView != null && bitmap != null) {
						zoomImageView.setImageBitmap(bitmap);
					}
				}

				@Override
				public void onFail(String imgUrlStr, int errorCode, String errorStr) {
					// The null check skips the fallback when onDestroy has already released the
					// loader. Otherwise the original URL is loaded, passing the default avatar
					// resource, two zeros and a 9dp value.
					if (drawablePullover != null) {
						drawablePullover.pullDrawable(UserHeadActivity.this, headUrl, R.drawable.default_big_avatar, 0, 0, AppUtils.dpToPxInt(9),
								new IDrawablePullover.OnPullDrawableAdapter() {
									@Override
									public void onPulled(int pulledType, Bitmap bitmap, String imageUrl) {
										if (zoomImageView != null) {
											zoomImageView.setImageBitmap(bitmap);
										}
									}
								});
					}
				}
			});
		} else {
			finish();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onDestroy() {
		// Releases the caches and resources before destroy, then nulls the field so a late onFail
		// skips its fallback load.
		if (drawablePullover != null) {
			drawablePullover.releaseHolderCache();
			drawablePullover.releaseResource();
			drawablePullover.destroy();
			drawablePullover = null;
		}

		super.onDestroy();

	}

	/**
	 * These static accessors return the fields directly, with no checks.
	 */
	public static ZoomImageView getZoomImageView(UserHeadActivity activity) {
		return activity.zoomImageView;
	}

	public static IDrawablePullover getDrawablePullover(UserHeadActivity activity) {
		return activity.drawablePullover;
	}
}
