/*
 * Popup window that shows a given bitmap with a close button. It reports false from
 * canAutoDismiss, 0 as its animation style and 204 as its alpha. The constructor puts the bitmap
 * into the holder's ImageView. On dismissal, onDismiss detaches the bitmap from that view and
 * hands it to BitmapUtil.recycleBitmap, so the bitmap passed in is released together with the
 * window.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.BitmapUtil;
import com.tormelin.frame.window.BasePopupWindow;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SvipGroupHolder extends BasePopupWindow<SvipGroupHolder.GuideViewHolder> implements View.OnClickListener {

    public static class GuideViewHolder implements BasePopupWindow.ViewHolder{
        public ImageView imageView;

        public View closeButton;

        @Override
        public void bind(View contentView) {
            imageView = contentView.findViewById(R.id.img);
            closeButton = contentView.findViewById(R.id.btn_close);

            // The close button gets a drawable from DrawableUtils.createDrawable, with transparent
            // and white colors and sizes of 1 dp and 17.5 dp.
            GradientDrawable drawable = DrawableUtils.createDrawable(contentView.getContext(),
                    Color.TRANSPARENT, Color.WHITE, AppUtils.dpToPxPlain(1), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext,17.5f));
            ViewCompat.setBackground(closeButton, drawable);
        }
    }

    public SvipGroupHolder(Context context, Bitmap bitmap) {
        super(context, null);

        GuideViewHolder holder = getViewHolder();
        holder.closeButton.setOnClickListener(this);
        holder.imageView.setImageBitmap(bitmap);
    }

    @Override
    public View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.shelf_ad_guide_layout, null);
    }

    @Override
    public GuideViewHolder createViewHolder() {
        return new GuideViewHolder();
    }

    @Override
    public boolean canAutoDismiss() {
        return false;
    }

    @Override
    public int getAnimationStyle() {
        return 0;
    }

    @Override
    public int getAlpha() {
        // 255 scaled by 0.8 and truncated to int gives 204.
        return (int)(255f * 0.8f);
    }

    public void recycleBitmap() {
        GuideViewHolder holder = getViewHolder();
        if (null == holder) {
            return;
        }
        ImageView imageView = holder.imageView;
        // Only a BitmapDrawable exposes a bitmap to release. The image is cleared before recycling
        // so that the view no longer references the bitmap being released.
        if (null != imageView && imageView.getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
            imageView.setImageBitmap(null);
            BitmapUtil.recycleBitmap(bitmap);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismisses only when AppUtils.checkDeviceFlag returns true for the view's hash code and
        // 1000; the click is tracked either way.
        if (AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDismiss() {
        // The base dismissal runs first, and then the bitmap is released.
        super.onDismiss();
        recycleBitmap();
    }
}
