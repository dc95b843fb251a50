/*
 * A whole-book purchase card driven by the charge item of a RechargeMixingAreaVo. setupView binds
 * the layout, sets the night mask, makes the tips area open an explanation popup, and applies the
 * theme. bindData writes the description, a localized price and the border. applyTheme, also run
 * by execute2, switches between light and night looks using isResumed as the light-mode flag. The
 * explanation popup is recorded in popupWindow when shown and is dismissed by a delayed
 * dismissTask or by the next tips tap.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.tormelin.ActivityUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.databinding.LayoutChapterPayWholeBookBuyBinding;
import com.tormelin.frame.window.ArrowMessagePopupWindow;
import com.tormelin.frame.window.PopupPositioner;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.setting.ReadSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

import analytics.Exposable;
import active.ActiveDataBinder;
import app.billing.ItemIdResolver;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.util.ResourceExtractor;

public class WholeBookBuyHolder extends PayEvdeLiaAdapter.BundleHolder implements Exposable {
    /**
     * Set only from the popup's onShown callback or setPopupWindow, and cleared by dismissPopup.
     */
    public ArrowMessagePopupWindow popupWindow = null;
    public LayoutChapterPayWholeBookBuyBinding binding;
    /**
     * A single Runnable instance, so removeCallbacks can cancel a pending dismissal before a new
     * one is posted.
     */
    public Runnable dismissTask = this::dismissPopup;

    public WholeBookBuyHolder() {
        super(null);
    }

    public final void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
        // Cleared even when the window was not showing, so a stale reference is dropped.
        popupWindow = null;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void bindData(View view, RechargeMixingAreaVo vo) {
        // Calls made before setupView has created the binding are ignored.
        if (binding == null)
            return;

        ChargeItem_3707 item = vo.chargeItem;
        binding.wholeBuyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        binding.wholeBuyText.setText(item.detail);

        // The price text is resolved from the title, the charge item id matched against the item's
        // id list, and the item code.
        String price = LocalPriceHelper.INSTANCE.getPriceText(item.title
                , ItemIdResolver.INSTANCE.findChargeItemId(item.itemId
                        , item.allItemIdList), item.code);
        binding.priceText.setText(price);
        applyBorder(binding, isResumed(), item.isDefault);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        RechargeMixingAreaVo vo = getVo();
        if (vo == null)
            return;
        ChargeItem_3707 item = vo.chargeItem;
        if (item == null)
            return;
        // The countdown is bound with no target view.
        ActiveDataBinder.bindCountdown(item, null);
    }

    @Override
    public void setupView(@NonNull View view) {
        view.setOnClickListener(this);
        binding = LayoutChapterPayWholeBookBuyBinding.bind(view);


        int maskRadius = AppUtils.dpToPxPlain(5);
        binding.nightMask.setBackground(DrawableUtils.createDrawable(view.getContext(), ResourceExtractor.getColor(R.color.color_night_mask), 0, 0, maskRadius));

        binding.tipsLayout.setOnClickListener(this::showExplainPopup);

        applyTheme();
    }

    private void applyTheme() {
        if (binding == null)
            return;
        // isResumed serves as the light-mode flag here and in bindData.
        final boolean isLightMode = isResumed();
        if (getVo().chargeItem != null) {
            applyBorder(binding, isLightMode, getVo().chargeItem.isDefault);
        }

        Context parent = binding.rootView.getContext();
        binding.nightMask.setVisibility(isLightMode ? View.GONE : View.VISIBLE);
        ViewCompat.setBackground(binding.bg, DrawableUtils.createDrawable(parent, isLightMode ? Color.parseColor("#ccffffff") : Color.parseColor("#1affffff"), 0, 0, AppUtils.dpToPxDeprecated(8)));
        binding.wholeBuyText.setTextColor(Color.parseColor(isLightMode ? "#333333" : "#ddffffff"));

        int cornerBg = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8f);
        GradientDrawable drawable = DrawableUtils.createDrawable(parent, Color.parseColor("#ffe1a8"), 0, 0, 0);
        // only the bottom corners are rounded
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, cornerBg, cornerBg, cornerBg, cornerBg});
        binding.priceBgView.setBackground(drawable);
    }


    @Override
    public void execute2() {
        applyTheme();
    }


    @SensorsDataInstrumented
    public final void showExplainPopup(View anchor) {

        // Without an activity the popup is skipped, but the click is still tracked, as on every
        // exit path below.
        if (ActivityUtils.findActivity(anchor) == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(anchor);
            return;
        }

        int id = anchor.getId();
        // Unless DeviceUtils2.isSameDimension accepts the anchor id with 800, no popup is shown.
        if (!DeviceUtils2.isSameDimension(id, 8_00)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(anchor);
            return;
        }

        // Any earlier popup is closed first, so at most one is tracked in popupWindow.
        dismissPopup();
        // The creator holds the holder only weakly, so the show callback cannot keep it alive;
        // onShown skips recording if it has been collected.
        WeakReference holderRef = new WeakReference(this);
        PopupPositioner.PopupCreator<ArrowMessagePopupWindow> p = new PopupPositioner.PopupCreator<ArrowMessagePopupWindow>() {
            @Override
            public ArrowMessagePopupWindow create(@NonNull Context context) {
                String message = ResourceExtractor.getString(R.string.whole_buy_book_explain);
                ArrowMessagePopupWindow tips = new ArrowMessagePopupWindow(context, message, ReadSettings.getInstance().getTheme());
                tips.setWidth(AppUtils.dpToPxDeprecated(201));
                tips.setAlpha(0);
                return tips;
            }

            @Override
            public void onShown(ArrowMessagePopupWindow window) {
                WholeBookBuyHolder holder = (WholeBookBuyHolder) holderRef.get();
                if (holder == null)
                    return;
                holder.popupWindow = window;
            }
        };

        PopupPositioner.showPopupAt(anchor, AppUtils.dpToPxPlain(30), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3), false, p);
        // Removing before posting restarts the 3000 ms timer on each tap instead of stacking
        // dismissals.
        anchor.removeCallbacks(dismissTask);
        anchor.postDelayed(dismissTask, 3000);

        SensorsDataAutoTrackHelper.trackViewOnClick(anchor);
    }

    /**
     * Static helpers that delegate to the instance methods or set the popup field directly.
     */
    public static void dismissWindow(WholeBookBuyHolder vh) {
        vh.dismissPopup();
    }

    public static void onBuyClick(WholeBookBuyHolder vh, View anchor) {
        vh.showExplainPopup(anchor);
    }

    public static void setPopupWindow(WholeBookBuyHolder vh, ArrowMessagePopupWindow popupWindow) {
        vh.popupWindow = popupWindow;
    }

    public void applyBorder(LayoutChapterPayWholeBookBuyBinding container, boolean isLightMode, boolean isDefault) {
        if (container == null) return;

        // Default items get a 1dp colored stroke. Other items get a faint 1dp stroke in light mode
        // and a zero-width stroke in night mode. Both use 6dp corners and keep the stroke view
        // visible.
        if (isDefault) {
            int strokeColor = Color.parseColor("#f2b751");
            int strokeWidth = AppUtils.dpToPxDeprecated(1);

            int corners = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 6f);
            GradientDrawable borderDrawable = DrawableUtils.createDrawable(
                    container.rootView.getContext(), 0, 0, 0, corners);
            borderDrawable.setStroke(strokeWidth, strokeColor);
            container.strokeBg.setBackground(borderDrawable);
            container.strokeBg.setVisibility(View.VISIBLE);
        } else {
            int strokeColor = Color.parseColor("#12000000");
            int strokeWidth = AppUtils.dpToPxDeprecated(isLightMode ? 1 : 0);

            int corners = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 6f);
            GradientDrawable borderDrawable = DrawableUtils.createDrawable(
                    container.rootView.getContext(), 0, 0, 0, corners);
            borderDrawable.setStroke(strokeWidth, strokeColor);
            container.strokeBg.setBackground(borderDrawable);
            container.strokeBg.setVisibility(View.VISIBLE);
        }
    }


}
