/*
 * Setup creates the view binding and a ChapterPayEvdeLiaHolder controller. bindData2 hands the
 * bundle to the controller, execute2 re-applies colours and then resets the controller, and
 * onVisible forwards to the controller's handleClick. Theme work needs both a binding and bound
 * data with a charge item; without them it returns quietly. Colours depend on the reader's
 * day/night setting, the highlight flag and whether the bundle is the default one.
 */
package app.charge3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.setting.ReadSettings;
import com.tormelin.ApplicationInit;
import com.tormelin.bookread.text.readfile.ChapterPayEvdeLiaHolder;
import com.tormelin.bookread.text.readfile.PayEvdeLiaAdapter;
import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.LayoutChapterPayEvdeLiaStyle2Binding;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.widgets.CustomCountDowView;

import analytics.Exposable;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;

/**
 * Style 2 of a pay-coin bundle cell; the bundle layout and countdown are handed to
 * ChapterPayEvdeLiaHolder, while this class applies day/night colours and the border.
 */
public class PayEvdeLiaStyle2ViewHolder extends PayEvdeLiaAdapter.BundleHolder implements Exposable {
    /**
     * Fixed at construction. It selects the controller's big layout and the stronger price
     * colours.
     */
    public boolean highlightStyle;

    public PayEvdeLiaStyle2ViewHolder(CountdownView.CountdownListener<CustomCountDowView> countdownListener) {
        // Defaults to the plain, non-highlighted style.
        this(countdownListener, false);
    }

    public PayEvdeLiaStyle2ViewHolder(CountdownView.CountdownListener<CustomCountDowView> countdownListener,
                                         boolean highlightStyle) {
        super(countdownListener);
        this.highlightStyle = highlightStyle;
    }

    public int cornerRadius;

    public ChapterPayEvdeLiaHolder payCoinController;
    public LayoutChapterPayEvdeLiaStyle2Binding binding;

    @Override
    public void setupView(@NonNull View view) {
        // The whole cell is clickable, with this holder as its click listener.
        view.setOnClickListener(this);
        cornerRadius = AppUtils.dpToPxPlain(8F);

        binding = LayoutChapterPayEvdeLiaStyle2Binding.bind(view);

        // The controller shares this cell's root view, the 8dp radius and the countdown listener
        // passed to the constructor.
        payCoinController = new ChapterPayEvdeLiaHolder(view, cornerRadius, countdownListener);
        payCoinController.setBigLayout(highlightStyle);

        // Returns early while no data is bound. The theme is applied again by execute2, and by
        // bindData2 for skin type 0.
        applyTheme();
    }

    @Override
    public void bindData2(View view, RechargeMixingAreaVo item) {
        ChargeItem_3707 bundle = item.chargeItem;
        // A row without a charge item leaves the cell unchanged.
        if (bundle == null) {
            return;
        }

        payCoinController.setData(bundle);
        // Only skin type 0 is recoloured here; other skin types skip this theme pass.
        if (bundle.skinType == 0) {
            applyTheme();
        }
    }

    private void applyTheme() {
        if (binding == null) {
            return;
        }

        Context context = binding.root.getContext();
        RechargeMixingAreaVo item = getData();

        if (item == null || item.chargeItem == null) {
            return;
        }

        boolean configDayMode = ReadSettings.getInstance().isDayMode();
        int titleColor = Color.parseColor(configDayMode ? "#333333" : "#ddffffff");
        int subTitle1Color = Color.parseColor(configDayMode ? "#666666" : "#60ffffff");
        int subTitle2Color = Color.parseColor(configDayMode ? "#666666" : "#4dffffff");
        binding.coinTv.setTextColor(titleColor);
        binding.boundTv.setTextColor(subTitle1Color);
        binding.freeCardTv.setTextColor(subTitle2Color);

        // The highlight style uses its own price colours in both modes.
        if (highlightStyle) {
            binding.currentPriceTv.setTextColor(Color.parseColor(configDayMode ? "#795b66" : "#dd377b"));
            binding.originPriceTv.setTextColor(Color.parseColor(configDayMode ? "#c4a6b1" : "#7d5664"));
        } else {
            binding.currentPriceTv.setTextColor(Color.parseColor(configDayMode ? "#666666" : "#80ffffff"));
            binding.originPriceTv.setTextColor(Color.parseColor(configDayMode ? "#80666666" : "#60ffffff"));
        }

        // Card background with cornerRadius; the fourth argument is 1dp in day mode and 0 at
        // night.
        GradientDrawable bgDrawable = DrawableUtils.createDrawable(
                context,
                Color.parseColor(configDayMode ? "#ccffffff" : "#1affffff"),
                0,
                configDayMode ? DeviceUtils2.dipToPx(1F) : 0,
                cornerRadius
        );
        binding.bg.setBackground(bgDrawable);
        applyBundleStyle(binding, configDayMode, item.chargeItem.isDefault);
        payCoinController.setDayMode(configDayMode);
    }

    public void applyBundleStyle(LayoutChapterPayEvdeLiaStyle2Binding binding,
                                 boolean dayMode,
                                 boolean isDefault) {
        if (binding == null) {
            return;
        }

        Context context = binding.root.getContext();
        GradientDrawable bgDrawable = DrawableUtils.createDrawable(
                context,
                Color.parseColor(dayMode ? "#1acaa1b1" : "#1aff6fa6"),
                0,
                0,
                0
        );
        // Radii pairs are top-left, top-right, bottom-right, bottom-left, so only the two bottom
        // corners of the price area are rounded.
        bgDrawable.setCornerRadii(new float[]{0F, 0F, 0F, 0F,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        binding.priceBgView.setBackground(bgDrawable);

        // The default bundle gets a 2dp border in a highlight colour. Other bundles get a faint
        // 1dp border by day and a zero-width stroke at night. The stroke view stays visible in
        // both cases.
        if (isDefault) {
            int borderColor = Color.parseColor(dayMode ? "#ff6fa6" : "#dd377b");
            int borderWidth = AppUtils.dpToPxDeprecated(2F);
            GradientDrawable drawable = DrawableUtils.createDrawable(
                    context,
                    Color.TRANSPARENT,
                    0,
                    0,
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 6F) // 圆角
            );
            drawable.setStroke(borderWidth, borderColor);
            binding.strokeBg.setBackground(drawable);
            binding.strokeBg.setVisibility(View.VISIBLE);
        } else {
            int borderColor = Color.parseColor("#14000000");
            int borderWidth = AppUtils.dpToPxDeprecated(dayMode ? 1F : 0F);
            GradientDrawable drawable = DrawableUtils.createDrawable(
                    context,
                    Color.TRANSPARENT,
                    0,
                    0,
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 6F) // 圆角
            );
            drawable.setStroke(borderWidth, borderColor);
            binding.strokeBg.setBackground(drawable);
            binding.strokeBg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void execute2() {
        /**
         * 统一日夜间模式处理逻辑
         */
        applyTheme();

        if (payCoinController != null) {
            payCoinController.dispatchReset();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        RechargeMixingAreaVo item = getData();
        if (item == null || item.chargeItem == null) {
            return;
        }

        if (binding == null) {
            return;
        }

        // After the base class handles visibility, it is passed on to the controller through
        // handleClick, but only once data and view are ready.
        if (payCoinController != null) {
            payCoinController.handleClick();
        }
    }

    @Override
    public int getViewType() {
        if (binding == null) {
            return 0;
        }

        // Delegates to the controller's bundle helper; returns 0 before the view is bound.
        return payCoinController.getBundleHelper().getViewType();
    }
}
