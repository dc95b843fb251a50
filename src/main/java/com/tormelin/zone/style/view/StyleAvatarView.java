/*
 * Shows an avatar as a 49 dp square image centred over a framed avatar background, with pictures
 * loaded by URL through an IDrawablePullover. The constructor sets and measures the frame
 * drawable, then adds the image. That measured frame size, less 1 dp in each dimension, is the
 * target size passed with every URL load. A pullover must be set through setDrawablePullover
 * before either URL setter is called, since both use it directly.
 */
package com.tormelin.zone.style.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.ScreenSize;

import app.device.DeviceUtils2;

import app.data.AppUtils;

public class StyleAvatarView extends FrameLayout {
    public ImageView avatarImage;

    public IDrawablePullover drawablePullover;

    /**
     * Pixel size of the frame drawable, reduced in initBackgroundSize and passed as the target
     * size for loaded pictures.
     */
    public ScreenSize avatarBackground;

    public StyleAvatarView(Context context) {
        this(context, null);
    }

    @SuppressWarnings("deprecation")
    public StyleAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        super.setBackgroundResource(R.drawable.avater_bg);

        // The frame size is measured before the image is added, and the URL setters depend on it.
        initBackgroundSize();
        initAvatarImage();
    }

    public final void initBackgroundSize() {
        avatarBackground = BitmapUtil.getDrawableSize(R.drawable.avater_bg);
        // One dp is taken off each dimension of the measured frame, so pictures are requested
        // slightly smaller than it.
        avatarBackground.height -= AppUtils.dpToPxInt(1);
        avatarBackground.width -= DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1);
    }

    @SuppressWarnings("deprecation")
    public final void initAvatarImage() {
        avatarImage = new ImageView(getContext());
        avatarImage.setBackgroundResource(R.drawable.default_avatar);
        avatarImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The default avatar is the background and the selector drawable sits as the foreground
        // image over it.
        avatarImage.setImageResource(R.drawable.btn_avatar_selector);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = AppUtils.dpToPxInt(49);
        layoutParams.width = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 49);
        layoutParams.gravity = Gravity.CENTER;
        addView(avatarImage, layoutParams);
    }

    public ImageView getAvatarImageView() {
        return avatarImage;
    }

    public void setOnAvatarClickListener(View.OnClickListener onClickListener) {
        avatarImage.setOnClickListener(onClickListener);
    }

    public void setAvatarSelected(boolean selected) {
        // false sets image resource 0, which clears the selector overlay and leaves only the
        // background avatar showing.
        avatarImage.setImageResource(selected ? R.drawable.btn_avatar_selector
                : 0);
    }

    public void setAvatarSelector(Drawable drawable) {
        avatarImage.setImageDrawable(drawable);
    }

    public void setAvatarUrl(String avatarUrl) {
        drawablePullover.pullForViewBg(avatarUrl, R.drawable.default_avatar,
                avatarBackground.width, avatarBackground.height,
                AppUtils.dpToPxInt(9), avatarImage);
    }

    public void setAvatarUrl2(String avatarUrl2) {
        drawablePullover.pullForViewBg(avatarUrl2, R.drawable.default_avatar,
                avatarBackground.width, avatarBackground.height,
                AppUtils.dpToPxInt(9), avatarImage);
    }

    public void setDrawablePullover(IDrawablePullover drawablePullover) {
        this.drawablePullover = drawablePullover;
    }
}
