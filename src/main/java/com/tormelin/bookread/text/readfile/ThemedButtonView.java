/*
 * Whole-book-buy view restyled for day and night reading. It uses a rounded diagonal gradient
 * background and, in night mode only, adds a night-mask foreground. The theme is applied right
 * after base setup in initView.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewStub;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.StyleApplier;
import com.tormelin.setting.ReadSettings;

import app.device.DeviceUtils2;
import app.data.AppUtils;
import app.recycle.DrawableUtils;
import app.util.ResourceExtractor;

public class ThemedButtonView extends WholeBookBuyView implements View.OnClickListener {

    public ThemedButtonView(ViewStub viewStub) {
        super(viewStub, 0);
    }

    @Override
    public void applyTheme() {
        if (rootView == null) {
            return;
        }
        Context context = rootView.getContext();

        // Day mode comes from ReadSettings, and the same flag drives StyleApplier, the choice of
        // gradient pair and the mask.
        boolean isDay = ReadSettings.getInstance().isDayMode();
        StyleApplier.applyNightStyle(rootView, isDay);
        rootView.setBackground(DrawableUtils.createGradientDrawableWithRadius(
                context, isDay ? new int[]{Color.parseColor("#fff0db"), Color.parseColor("#ffe9ce")} : new int[]{Color.parseColor("#a69c8e"), Color.parseColor("#a69786")},
                GradientDrawable.Orientation.TL_BR,
                0,
                0,
                AppUtils.dpToPxPlain(9)));

        // The mask uses the same 9dp corner radius as the background so the overlay matches its
        // rounded shape; in day mode the foreground is cleared.
        rootView.setForeground(isDay ? null : DrawableUtils.createDrawable(context, ResourceExtractor.getColor(R.color.color_night_mask),
                0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 9)));
    }

    @Override
    public void initView(View rootView) {
        // Base setup runs first so the root view is in place before the theme is applied.
        super.initView(rootView);
        updateTheme();
    }

    @Override
    public void expose() {
    }

    public ThemedButtonView(ViewStub viewStub, int i) {
        super(viewStub, 0);
    }
}
