/*
 * Shows one CardInfo recharge card in a view that is inflated lazily. setupView binds the layout
 * and applies colors, background and margins for the current style. bindData fills in amounts,
 * toggles the gift and free-card groups, and sizes icons and text by how many of those groups
 * show. onVisible and the background click both pass this holder to clickHandler.
 */
package com.tormelin.recharge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.tormelin.ActivityUtils;
import com.tormelin.R;
import com.tormelin.databinding.LayoutPayCardNew2Binding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.zone.adapter.creator.ItemBinder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.evdelia.BundleViewHelper;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import tracking.ClickTrackUtils;
import app.util.ExpiringCache;
import app.util.NumberFormatUtils;
import app.util.ResourceExtractor;

/**
 * 推荐卡holder
 */
public class RechargePayCardHolder extends AsyncViewStubHolder<CardInfo> implements View.OnClickListener {

    /**
     * 正常样式
     */
    public static final int STYLE_NORMAL = 0;
    /**
     * 小尺寸样式
     */
    public static final int STYLE_SMALL = 1;

    /**
     * Read in setupView for background and margins and in bindData for the 90% scaling, so set it
     * before the view is set up.
     */
    public int style = STYLE_NORMAL;

    /**
     * Stays null until setupView runs, and bindData and onVisible return early while it is null.
     */
    public LayoutPayCardNew2Binding binding;
    /**
     * Built in setupView as 12dp by 10dp and passed to bindGiftText for the subtitle.
     */
    public Rect shadowRect;

    public RechargePayCardHolder(AsyncViewStub asyncViewStub) {
        super(asyncViewStub);
        enableKeepAlive();
    }

    public RechargePayCardHolder() {
        this(null);
    }

    @Override
    public void bindData(View view, CardInfo cardInfo)
    {
        if (binding == null) {
            return;
        }

        LayoutPayCardNew2Binding self = binding;

        if (cardInfo == null) {
            return;
        }

        // 副标题
        BundleViewHelper.bindGiftText(cardInfo, self.subTitle, shadowRect);

        self.txtOnceMoney.setText(NumberFormatUtils.valueOrNumber(cardInfo.atOnceGetMoney, cardInfo.atOnceGetMoneyStr));

        // The gift group shows when either the numeric count is positive or the text form is
        // non-empty.
        boolean hasGiftBook = cardInfo.atOnceGetGift > 0 || !StringUtils.isEmpty(cardInfo.atOnceGetGiftStr);

        binding.groupOnceGift.setVisibility(hasGiftBook ? View.VISIBLE : View.GONE);

        binding.groupOnceGift.setVisibility(hasGiftBook ? View.VISIBLE : View.GONE);

        // Hidden first, so rebinding a card without a gift does not leave a tip icon from an
        // earlier card.
        binding.iconGiftTip.setVisibility(View.GONE);
        if (hasGiftBook) {
            binding.txtOnceGift.setText(NumberFormatUtils.valueOrNumber(cardInfo.atOnceGetGift, cardInfo.atOnceGetGiftStr));
            binding.iconGiftTip.setVisibility(cardInfo.tipNewStyle ? View.VISIBLE : View.GONE);
        }

        // Visibility depends on the text field, but the number shown is the sum of the monthly and
        // immediate free cards. For example, 3 and 2 show "5".
        boolean noFreeCard = StringUtils.isEmpty(cardInfo.totalFreeCardStr);
        binding.groupFreeCard.setVisibility(noFreeCard ? View.GONE : View.VISIBLE);

        if (!noFreeCard) {
            binding.txtFreeCard.setText(String.valueOf(cardInfo.finalMonthGetFreeCard + cardInfo.atOnceGetFreeCard));
        }

        binding.firstCharge.setVisibility(View.GONE);

        // Both extra groups showing means giftNum 2, with 15dp icons and 19sp text. Otherwise it
        // uses 23dp and 27sp.
        int giftNum = hasGiftBook && !noFreeCard ? 2 : 1;
        int icon = giftNum == 2 ? 15 : 23;
        float text = giftNum == 2 ? 19 : 27;
        icon = DeviceUtils2.dipToPx(icon);
        text = DeviceUtils2.spToPx(getContext3(), text);

        if (style == STYLE_SMALL) {
            // Integer math truncates, so for example a 46px icon becomes 414 / 10 = 41px.
            icon = icon * 9/ 10;
            text = text * 9 / 10;
        }

        {
            ViewGroup.LayoutParams layoutParams = binding.iconOnceGift.getLayoutParams();
            layoutParams.width = icon;
            layoutParams.height = icon;
            layoutParams = binding.iconOnceMoney.getLayoutParams();
            layoutParams.width = icon;
            layoutParams.height = icon;
            layoutParams = binding.iconFreeCard.getLayoutParams();
            layoutParams.width = icon;
            layoutParams.height = icon;

            binding.txtFreeCard.setTextSize(text);
            binding.txtOnceGift.setTextSize(text);
            binding.txtOnceMoney.setTextSize(text);
        }

        ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
        // The root height is fixed at 100dp no matter the style or content.
        layoutParams.height = DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 100);

        // Dividers are narrower and smaller with two groups, 13dp and 12sp, than with one, 21dp
        // and 18sp, and the same 9/10 scaling applies to the small style.
        int dividerWidth = giftNum == 2 ? 13 : 21;
        int dividerWidthPx = DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, dividerWidth);
        float dividerTextSize = giftNum == 2 ? 12 : 18;
        dividerTextSize = DeviceUtils2.spToPx(getContext3(), dividerTextSize);

        if (style == STYLE_SMALL) {
            dividerWidthPx = dividerWidthPx * 9 / 10;
            dividerTextSize = dividerTextSize * 9 / 10;
        }

        // The size is already in pixels, so the unit is given as COMPLEX_UNIT_PX.
        binding.dividerGift.setTextSize(TypedValue.COMPLEX_UNIT_PX, dividerTextSize);
        binding.dividerGift.getLayoutParams().width = dividerWidthPx;
        binding.dividerFree.setTextSize(TypedValue.COMPLEX_UNIT_PX, dividerTextSize);
        binding.dividerFree.getLayoutParams().width = dividerWidthPx;
    }

    /**
     * 设置控件样式
     * @param style
     */
    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public void onVisible() {
        CardInfo cardInfo = getData();
        if (cardInfo == null) {
            return;
        }
        if (binding == null) {
            return;
        }
        // Returns early when isViewVisible, called with true and 60, reports the view as not
        // visible, so nothing is forwarded.
        if (!ClickTrackUtils.isViewVisible(getHostView(), true, 60)) {
            return;
        }

        ItemBinder<CardInfo, AsyncViewStubHolder<CardInfo>> clickHandler2 = clickHandler;
        if (clickHandler2 != null) {
            clickHandler2.recycleHolder(this);
        }
    }

    @Override
    public void setupView(@NonNull View view) {
        this.binding = LayoutPayCardNew2Binding.bind(view);

        Context context = getContext3();

        // Created here, once the binding exists, because bindData passes it on.
        shadowRect = new Rect(0, 0, DeviceUtils2.dipToPx(12), DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 10));

        int[] color = new int[]{Color.parseColor("#7d3c01"), Color.parseColor("#401100")};
        // All three value texts get the same two colors.
        binding.txtOnceMoney.setTextColors(color);
        binding.txtOnceGift.setTextColors(color);
        binding.txtFreeCard.setTextColors(color);

        binding.bgView.setOnClickListener(this);
        // The normal style uses a drawable resource. The small style builds one from a translucent
        // white color, with 10dp passed as its last argument.
        binding.bgView.setBackground(style == STYLE_NORMAL ? ResourceExtractor.getDrawable(R.drawable.bg_dialog_recharge_pop_content) : DrawableUtils.createDrawable(context, Color.parseColor("#ccffffff"), 0, 0, DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 10)));

        boolean isSmall = style == STYLE_SMALL;
        ViewGroup.LayoutParams layoutParams = binding.panelValues.getLayoutParams();
        // The small style drops the right-to-parent constraint and adds a 13dp left margin. The
        // normal style pins to the parent's right with no margin.
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams)layoutParams).rightToRight = isSmall ? ConstraintSet.UNSET : ConstraintSet.PARENT_ID;
            ((ConstraintLayout.LayoutParams)layoutParams).leftMargin = isSmall ? DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 13) : 0;
        }

        layoutParams = binding.subTitle.getLayoutParams();
        // The subtitle's left margin follows the same split, 13dp for small and 25dp for normal.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams)layoutParams).leftMargin = isSmall ? DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 13) : DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 25);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every exit from this method still calls trackViewOnClick, including this early one for a
        // destroyed activity.
        if (DeviceUtils2.isActivityDestroyed(ActivityUtils.getActivity(v))) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        int viewId = v.getId();
        // Passes the view id and 800 to ExpiringCache.tryPut. When it returns false, the click is
        // only tracked and ignored.
        if (!ExpiringCache.tryPut(viewId, 800)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Only the background view forwards the click, and only when a clickHandler is set.
        if (viewId == R.id.bg_view) {
            if (clickHandler != null) {
                clickHandler.bindHolder(this);
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
