/*
 * Shows a watch-ads entry in its disabled state: isAvailable accepts only non-null models that are
 * not watchable and whose showType is not 2. bindViews creates the view binding; bind sets the
 * message text from the model's first title line and applies the theme. applyTheme styles the
 * background and icon for day or night mode and for a browse task, then resizes the icon.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.StyleApplier;
import com.tormelin.databinding.LayoutChapterPayWatchAdsUnEnableBinding;
import com.tormelin.netprotocol.data.AdmobAdDto20018;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;

public class ImageAdHolder extends AbsWatchAdsView{
    public LayoutChapterPayWatchAdsUnEnableBinding binding;
    public Context context;

    public int imageWidth = 0;
    public int imageHeight = 0;


    public ImageAdHolder(ViewStub viewStub,AbsWatchAdsView.WatchAdsListener listener) {
        super(viewStub,listener);
        this.context = viewStub.getContext();
    }


    private int getIconResource(){
        boolean isDay = isDayMode();
        // Browse tasks use their own disabled play icon; all other cases use the watch-ad icon,
        // each in a day and a night version.
        if (isBrowseTask2()) {
            return isDay ? R.drawable.icon_browse_page_play_un_enable_day : R.drawable.icon_browse_page_play_un_enable_night;
        }
        return isDay ? R.drawable.icon_watch_ad_play_un_enable_day : R.drawable.icon_watch_ad_play_un_enable_night;
    }

    private void updateImageSize(){
        // The default icon is 15dp wide by 11dp high; a browse task uses a 15dp square.
        int width = AppUtils.dpToPxPlain(15);
        int height = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 11);
        if(isBrowseTask2()){
            width = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 15);
            height = width;
        }
        // The last applied size is cached, so layout params change only when the size actually
        // changes, for example when the task type changes between themes.
        if (width == imageWidth && height == imageHeight)
            return;
        imageWidth = width;
        imageHeight = height;
        if (binding != null) {
            ViewGroup.LayoutParams layoutParams = binding.icon.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
        }
    }

    @Override
    public void applyTheme() {
        if (binding != null) {
            float roundRadius = AppUtils.dpToPxPlain(25);
            boolean isDay = isDayMode();
            StyleApplier.applyNightStyle(binding.rootView, isDay);
            // Background is white at 30% alpha by day and 10% by night, with a 1dp border in a
            // light or dark gray.
            int bgColor = ColorUtils.withAlpha(Color.WHITE, isDay ? 0.3f : 0.1f);
            int borderColor = Color.parseColor(isDay ? "#e5e5e5" : "#313131");
            GradientDrawable roundRectDrawable = DrawableUtils.createCornerRadiiDrawable(context, bgColor, borderColor,DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1),
                    new float[]{roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius});
            binding.bgView.setBackground(roundRectDrawable);
            binding.icon.setImageResource(getIconResource());
            updateImageSize();
        }
    }

    @Override
    public void bind(View view, AdmobAdDto20018 model) {
        // Without a binding or a model nothing is set, and the theme is not applied either.
        if (binding != null && model != null) {
            binding.message.setText(model.titleFirstLine);
            applyTheme();
        }
    }

    @Override
    public boolean isAvailable(AdmobAdDto20018 model) {
        return model != null &&!model.watchable && model.showType !=2 ;
    }

    @Override
    public void bindViews(View view) {
        binding = LayoutChapterPayWatchAdsUnEnableBinding.bind(view);
    }
}
