/*
 * Shows a round avatar inside a decorative frame: the frame image fills the view and the avatar is
 * centred, scaled down by imageRate. The frame comes from a resource or from a URL whose rate
 * query parameter sets imageRate. Measuring, layout and each frame change recompute the avatar
 * bounds through computeImageBounds into the shared imageBounds array.
 */
package com.tormelin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

import app.data.AppUtils;
import app.device.ActivityRunner;
import app.text2.StringUtils;

public class UserHeadView extends ViewGroup {

	// 用户头像
	private RoundedImageView headImage;

	// 头像框
	private ImageView frameImage;

	/** 默认头像框资源 */
	private int frameResId;

	/** 头像框地址 */
	private String headFrameUrl;

	/**
	 * Frame-to-avatar size ratio used when no valid rate is given.
	 */
	private static final float DEFAULT_RATE = 1.2F;

	/** 头像相对头像框的比例 */
	private float imageRate = DEFAULT_RATE;

	/**
	 * Avatar bounds as left, top, right, bottom, filled by computeImageBounds.
	 */
	private int[] imageBounds = { 0, 0, 0, 0 };

	public UserHeadView(Context context) {
		this(context, null);
	}

	public UserHeadView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UserHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	@SuppressLint("NewApi")
	public UserHeadView(Context context, AttributeSet attrs, int defStyle,
			int disableResId) {
		super(context, attrs, defStyle, disableResId);
		initViews(context);
	}

	private void initViews(Context context) {
		frameResId = R.drawable.vip_open_bg;

		frameImage = new ImageView(context);
		headImage = new RoundedImageView(context);
		headImage.setOval(true);
		headImage.setScaleType(ImageView.ScaleType.FIT_XY);

		frameImage.setImageResource(frameResId);
		frameImage.setScaleType(ImageView.ScaleType.FIT_XY);

		// The avatar is added before the frame, so the frame is drawn over it.
		addView(headImage);
		addView(frameImage);

		// The layout editor shows a default avatar and the frame; at runtime both start empty or
		// hidden until set.
		if (isInEditMode()) {
			headImage.setImageResource(R.drawable.default_avatar);
			frameImage.setVisibility(View.VISIBLE);
		} else {
			headImage.setImageResource(0);
			frameImage.setVisibility(View.INVISIBLE);
		}
	}

	// 设置头像框
	public void setFrameResource(int frameResId) {
		this.frameResId = frameResId;
		this.frameImage.setImageResource(frameResId);
		frameImage.setVisibility(View.VISIBLE);
		// Bounds are recomputed only once the view has a size; before that the last computed
		// bounds are reused.
		if (getWidth() > 0 && getHeight() > 0) {
			computeImageBounds(imageBounds, getWidth(), getHeight());
		}
		headImage.layout(imageBounds[0], imageBounds[1], imageBounds[2],
				imageBounds[3]);
	}

	private void loadFrame(boolean refresh) {
		boolean isHeadFrameEmpty = StringUtils.isEmpty(headFrameUrl);
		// An empty URL hides the frame and leaves the avatar bounds unchanged.
		frameImage.setVisibility(!isHeadFrameEmpty ? View.VISIBLE : View.INVISIBLE);

		if (!isHeadFrameEmpty) {
			if(refresh) {
				frameImage.setImageResource(0);
			}

			Uri uri = Uri.parse(headFrameUrl);
			try {
				// A missing or non-numeric rate makes Float.valueOf throw, and the rate falls back
				// to 1.2. Example: rate 1.5 on a 150 px view gives a 100 px avatar.
				imageRate = Float.valueOf(uri.getQueryParameter("rate"));
			} catch (Throwable e) {
				imageRate = DEFAULT_RATE;
			}

			if (!StringUtils.isEmpty(headFrameUrl)) {
				IDrawablePullover pulloverFactory = DrawablePulloverFactory
						.createDrawablePullover();
				pulloverFactory.pullForImageView(headFrameUrl, frameImage);
			} else {
				frameImage.setImageResource(frameResId);
			}

			if (getWidth() > 0 && getHeight() > 0) {
				computeImageBounds(imageBounds, getWidth(), getHeight());
			}
			headImage.layout(imageBounds[0], imageBounds[1], imageBounds[2],
					imageBounds[3]);
		}
	}

	// 设置头像和头像框相对的比例
	public void setImageRate(float rate) {
		this.imageRate = rate;
	}

	public float getImageRate() {
		return imageRate;
	}

	/** 计算 headImage 在给定宽高下的居中边界 (除以 imageRate) */
	private void computeImageBounds(int[] out, int width, int height) {
		// Integer division centres the avatar. Example: width 120 and rate 1.2 give imgW 100 and
		// left (120-100)/2 = 10, so the avatar spans 10 to 110.
		int imgW = (int) (width / imageRate);
		int imgH = (int) (height / imageRate);
		int imgLeft = (width - imgW) / 2;
		int imgTop = (height - imgH) / 2;

		out[0] = imgLeft;
		out[1] = imgTop;
		out[2] = imgLeft + imgW;
		out[3] = imgTop + imgH;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// The frame fills the whole view while the avatar takes the centred bounds.
		int frameWidth = right - left;
		int frameHeight = bottom - top;
		computeImageBounds(imageBounds, frameWidth, frameHeight);
		headImage.layout(imageBounds[0], imageBounds[1], imageBounds[2],
				imageBounds[3]);

		frameImage.layout(0, 0, frameWidth, frameHeight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// Without an exact size, each side falls back to the intrinsic size of the frameResId
		// drawable, not of a frame loaded from a URL.
		if (widthMode != MeasureSpec.EXACTLY)
			widthSize = getResources().getDrawable(frameResId)
					.getIntrinsicWidth();
		if (heightMode != MeasureSpec.EXACTLY)
			heightSize = getResources().getDrawable(frameResId)
					.getIntrinsicHeight();

		computeImageBounds(imageBounds, widthSize, heightSize);

		setMeasuredDimension(widthSize, heightSize);
	}

	public void setBorderColor(int borderColor) {
		headImage.setBorderColor(ColorStateList.valueOf(borderColor));
	}

	public void setBorderWidth(int borderWidth) {
		headImage.setBorderWidth(borderWidth);
	}

	@Deprecated
	public void setVip(boolean isVip, String vipFrameUrl) {
		setHeadFrameUrl(vipFrameUrl);
	}

	public void setHeadFrameUrl(String headFrameUrl) {
		// refresh is true on the first call or when the URL differs ignoring case; a true refresh
		// clears the old frame image before loading.
		final boolean refresh = null == this.headFrameUrl
				|| !this.headFrameUrl.equalsIgnoreCase(headFrameUrl);
		this.headFrameUrl = headFrameUrl;
		if (isAttachedToWindow()) {
			// When attached, checkScreenFlag decides whether to load now or defer through
			// runWhenAttached; a detached view loads at once.
			if (AppUtils.checkScreenFlag()) {
				loadFrame(refresh);
			} else {
				ActivityRunner.runWhenAttached(this, new Runnable() {
					@Override
					public void run() {
						loadFrame(refresh);
					}
				});
			}
		} else {
			loadFrame(refresh);
		}
	}

	public void setHeadResource(int resId) {
		headImage.setImageResource(resId);
	}

	public void setHeadUrl(String url) {
		IDrawablePullover factory = DrawablePulloverFactory
				.createDrawablePullover();
		// The default avatar is the placeholder while the URL loads.
		factory.pullForImageView(url, R.drawable.default_avatar, headImage);
	}

	public void setHeadUrl(@DrawableRes int placeHolderResId, String url) {
		IDrawablePullover factory = DrawablePulloverFactory
				.createDrawablePullover();
		factory.pullForImageView(url, placeHolderResId, headImage);
	}

	public void setImageBitmap(Bitmap bitmap) {
		headImage.setImageBitmap(bitmap);
	}

	public void setHeaderForeGround(Drawable foreground) {
		if (headImage != null) {
			headImage.setForeground(foreground);
		}
	}
}
