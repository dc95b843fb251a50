/*
 * Vertical, centred column holding one 50 dp square avatar image, with the default avatar as
 * background under a selector drawable. The size of the avater_bg drawable less 1 dp in each
 * dimension is stored at construction. setAvatarSelector replaces the foreground image and
 * setAvatarDrawable the background picture.
 */
package com.tormelin.zone.style.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.ScreenSize;

import app.device.DeviceUtils2;

import app.data.AppUtils;

public class StyleAvatarView2 extends LinearLayout {
    public ImageView avatarImage;

    /**
     * Side length in dp of the avatar image, converted to pixels for both width and height in
     * initAvatarImage.
     */
    public final int avatarSize = 50;

    public ScreenSize avatarBackground;

    public StyleAvatarView2(Context context) {
        this(context, null);
    }

    public StyleAvatarView2(Context context, AttributeSet attrs) {
        super(context, attrs);

        super.setOrientation(LinearLayout.VERTICAL);
        super.setGravity(Gravity.CENTER);

        initBackgroundSize();
        initAvatarImage();
    }

    public final void initBackgroundSize() {
        avatarBackground = BitmapUtil.getDrawableSize(R.drawable.avater_bg);
        avatarBackground.height -= AppUtils.dpToPxInt(1);
        avatarBackground.width -= DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1);
    }

    @SuppressWarnings("deprecation")
    public final void initAvatarImage() {
        avatarImage = new ImageView(getContext());
        avatarImage.setBackgroundResource(R.drawable.default_avatar);
        avatarImage.setScaleType(ImageView.ScaleType.FIT_XY);
        avatarImage.setImageResource(R.drawable.btn_avatar_selector);

        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = AppUtils.dpToPxInt(avatarSize);
        layoutParams.width = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, avatarSize);
        layoutParams.gravity = Gravity.CENTER;
        addView(avatarImage, layoutParams);
    }

    public ImageView getAvatarImageView() {
        return avatarImage;
    }

    public void setAvatarSelector(Drawable drawable) {
        avatarImage.setImageDrawable(drawable);
    }

    public void setAvatarDrawable(Drawable drawable) {
        // Replaces the default avatar behind the selector; the foreground drawable is untouched.
        avatarImage.setBackgroundDrawable(drawable);
    }
}
