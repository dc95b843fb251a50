/*
 * Shows a reminder card for a chapter's subscribe module, built on an asynchronously inflated view
 * stub. setupView creates the binding, wires clicks and paints the gradient backgrounds, and
 * bindData2 then fills the card from the module's cardFree data. bindData2 uses binding without
 * checking it, so it relies on setupView having run first. execute2 toggles the mask overlay from
 * the reading settings, and onAfterRender notifies the pay callback. A click on the action button
 * is passed on to actionListener.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.databinding.LayoutChapterSubModuleCardFreeBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.netprotocol.data.SubscribeModule;
import com.tormelin.setting.ReadSettings;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.RequestPayNdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.text2.StringUtils;
import app.recycle.DrawableUtils;
import com.tormelin.common.ViewStyleUtils;

/**
 * 无广卡提醒视图
 */
public class CardFreeParagraphView extends AsyncViewStubHolder<SubscribeModule> implements View.OnClickListener {

    /**
     * Assigned in setupView and null before that; execute2 and onClick check it before use.
     */
    public LayoutChapterSubModuleCardFreeBinding binding;
    public final ParagraphItemView.PayCallback callback;
    /**
     * Receives binding.rootView, not the clicked button, when the action button is clicked; if it
     * is null, a click is only tracked.
     */
    public View.OnClickListener actionListener;

    public CardFreeParagraphView(AsyncViewStub data, ParagraphItemView.PayCallback callback) {
        super(data);
        this.callback = callback;
        enableKeepAlive();
    }

    /**
     * A module without cardFree is invalid, because every field the card shows comes from
     * cardFree.
     */
    @Override
    public boolean isDataValid(SubscribeModule data) {
        return data != null && data.cardFree != null;
    }

    public void setActionListener(View.OnClickListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void bindData2(View root, SubscribeModule data) {
        if (data == null) {
            return;
        }
        // INVISIBLE is chosen only when cardFree is null, and the method then returns, so the root
        // keeps its space but shows nothing.
        root.setVisibility( data.cardFree != null ? View.VISIBLE : View.INVISIBLE );

        CardFreeBearLimit cardFree = data.cardFree;
        if( cardFree == null){
            return ;
        }

        // An empty tip removes the tip label from the layout (GONE), and it also sets the subtitle
        // line limit and the title padding further down.
        boolean tipEmpty = StringUtils.isEmpty(cardFree.tip);
        binding.tip.setVisibility( tipEmpty ? View.GONE : View.VISIBLE );
        if (!tipEmpty) {
            binding.tip.setText(cardFree.tip);
        }

        Context context = getContext3();

        binding.title.setText(TextViewHelper.styleBracketText(context,
                cardFree.timesTitle,
                Color.parseColor("#de0019"), false, false, AppUtils.dpToPxPlain(14)));

        binding.subTitle.setText(cardFree.subTitle);
        // The item id is read from cardFree.href. The button shows a local price text only when
        // btnTitleIsPrice is set and an id was found; otherwise it shows btnTitle unchanged.
        String itemId = RequestPayNdAction.getItemId(ActionHandler.ActionRequest.of(cardFree.href, null));
        String text = cardFree.btnTitle;
        if (cardFree.btnTitleIsPrice && !StringUtils.isEmpty(itemId)) {
            text = LocalPriceHelper.INSTANCE.getPriceText(cardFree.btnTitle, itemId, 0);
        }
        binding.action.setText(TextViewHelper.styleBracketTextWithOptions(context, text, 0, false, false, (int) DeviceUtils2.spToPx(ApplicationInit.appContext, 12), false));

        // With no tip, the subtitle limit is 0 and the title's top padding is 0; with a tip, they
        // are -1 and 17dp.
        ViewStyleUtils.setLineLimit(binding.subTitle,  tipEmpty ?  0:  -1);
        ViewStyleUtils.setPaddingTop(binding.title, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, tipEmpty ? 0 : 17));
        // The same module is stored under style_click_wrap_data on both the button and the root,
        // so a handler gets it from either view.
        binding.action.setTag(R.id.style_click_wrap_data, data);
        root.setTag(R.id.style_click_wrap_data, data);
    }


    @Override
    public void setupView(@NonNull View viewStubView) {
        binding = LayoutChapterSubModuleCardFreeBinding.bind(viewStubView);
        // Clicks on the button and on the card background both reach onClick, but only the
        // button's id reaches actionListener.
        binding.action.setOnClickListener(this);
        binding.bg.setOnClickListener(this);

        Context context = getContext3();
        Context cardContext = binding.bg.getContext();
        GradientDrawable dv = DrawableUtils.createGradientDrawable(cardContext, new int[]{Color.parseColor("#ffdf9b"), Color.parseColor("#f2c364")}, GradientDrawable.Orientation.TL_BR);
        dv.setCornerRadius(AppUtils.dpToPxPlain(10));
        binding.bg.setBackground(dv);

        float dp6 = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 6f);
        // GradientDrawable reads the radii as x/y pairs for the top-left, top-right, bottom-right
        // and bottom-left corners. Here only the top-right and bottom-left corners are rounded by
        // 6dp.
        float[] radius = new float[]{0, 0, dp6, dp6, 0, 0, dp6, dp6};

        dv = DrawableUtils.createGradientDrawable(context, new int[]{Color.parseColor("#fc4435"), Color.parseColor("#fe684a")}, GradientDrawable.Orientation.TL_BR);
        dv.setCornerRadii(radius);
        binding.tip.setBackground(dv);

        binding.action.setBackground(DrawableUtils.createDrawable(context, Color.parseColor("#44413b"), 0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 15)));
    }

    @Override
    public void execute2() {
        if (binding == null) {
            return;
        }
        // The mask is shown unless the settings report it hidden. Before setupView this does
        // nothing.
        binding.mask.setVisibility( ReadSettings.getInstance().isMaskHidden() ? View.GONE : View.VISIBLE );
    }

    @Override
    public void onAfterRender() {
        if (callback != null) {
            callback.onPayStart();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Clicks for which isSameDimension returns false for the view id and 1000 are only
        // tracked, not handled.
        if (!DeviceUtils2.isSameDimension(v.getId(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (binding == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        int id = v.getId();
        // A click on the background passes this check and is only tracked.
        if (id == R.id.action) {
            if (actionListener != null) {
                actionListener.onClick(binding.rootView);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
