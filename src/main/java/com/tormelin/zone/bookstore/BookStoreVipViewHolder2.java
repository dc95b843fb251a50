/*
 * Renders a bookstore VIP card (avatar, status badge, price button, description or renewal tip,
 * benefits list) and keeps its layout heights in step with which of those parts are shown.
 * setupView must run first: it binds the views, computes the height limits from the navigation bar
 * padding and attaches click listeners. bindData2 then fills the views from the item's vipInfo and
 * ends by calling updateLayoutHeights. Tapping buy registers a pay listener that posts refreshTask
 * at 2, 5 and 10 seconds. Each run of checkAndRefresh asks the callback to refresh the list once
 * the session reports VIP, and cancels any runs still pending.
 */
package com.tormelin.zone.bookstore;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.databinding.StoreVipContentInfoStubBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.netprotocol.data.BookStoreVipItemVo;
import com.tormelin.netprotocol.data.UserBookStoreVipVo;
import com.tormelin.vip.view.VipPowerViewHolder;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.RequestPayNdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.reader.widget.BookStoreVipItem;
import app.recycle.DrawableUtils;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.text2.StringUtils;
import app.util.ActionDispatcher;
import app.util.ResourceExtractor;
import app.util.SpanUtils;
import analytics.EventTracker;
import analytics.TrackingConstants;
import com.tormelin.netprotocol.data.ExposureHelper;
import span.DrawableSpan;

import java.lang.ref.WeakReference;

/**
 * The card is bound lazily through an async view stub, so binding stays null until setupView runs;
 * every entry point checks it before touching views.
 */
public class BookStoreVipViewHolder2 extends AsyncViewStubHolder<BookStoreVipItem> implements View.OnClickListener {
    /**
     * Top margin of vipContentBg: 100dp plus the navigation bar padding; it is set in setupView.
     */
    public int topOffset = 0;
    /**
     * Height limit used when the benefits list is shown, or when neither description nor tip is
     * shown; it stays 0 until setupView computes 312dp plus the navigation bar padding.
     */
    public int expandedHeight = 0;
    /**
     * Smaller height limit (255dp plus the navigation bar padding) used when the description shows
     * without a list; the renewal tip case adds 35dp to it.
     */
    public int collapsedHeight = 0;
    public int minPadding = AppUtils.dpToPxPlain(19);
    public int defaultHeight = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 134);

    /**
     * Created in setupView; bindData2 feeds it the benefits list, so it must not run before
     * setupView.
     */
    public VipPowerViewHolder.ListAdapter powerAdapter;

    public StoreVipContentInfoStubBinding binding;
    /**
     * The last rendered vipInfo object; bindData2 compares by reference, so passing the same
     * instance again skips the rebind.
     */
    public UserBookStoreVipVo vipInfo;
    public DtoFrameView.ViewHolderCallback listener;

    public BookStoreVipViewHolder2(AsyncViewStub stub) {
        super(stub);
        enableKeepAlive();
        // weak reference so the delayed refresh task does not keep the holder alive
        WeakReference<BookStoreVipViewHolder2> weakHolder = new WeakReference<>(this);
        // refreshTask is final and built once here, so the same Runnable instance that onClick
        // posts can later be removed by checkAndRefresh.
        refreshTask = new Runnable() {
            @Override
            public void run() {
                BookStoreVipViewHolder2 holder = weakHolder.get();
                if (holder == null) {
                    return;
                }
                holder.checkAndRefresh();
            }
        };
    }

    @NonNull
    public static SpannableStringBuilder buildIconText(String text, int imageId) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (TextUtils.isEmpty(text)) return builder;
        builder.append(text);
        SpannableString spannable = new SpannableString("<right_img>");
        Drawable drawable = ResourceExtractor.getDrawable(imageId);
        // Bounds must be set before the span can draw; the icon keeps its intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        DrawableSpan imageSpan = new DrawableSpan(drawable);
        // 11 is the full length of the placeholder, so the drawable replaces every placeholder
        // character and none of the placeholder text is displayed.
        spannable.setSpan(imageSpan, 0, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(" ");
        builder.append(spannable);
        return builder;
    }


    /**
     * Picks the background height, the content height limit and the buy button margin from which
     * sections are visible. bindData2 never sets both hasDesc and hasTip, so the tip case only
     * occurs when hasDesc is false.
     */
    public final void updateLayoutHeights(boolean hasDesc, boolean hasList, boolean hasTip) {
        if (binding == null) return;

        int bottomMargin = AppUtils.dpToPxPlain(14);
        int textHeight = 0;
        // Background height: 118dp with a description, 153dp with a tip and no description, 134dp
        // with neither.
        if (!hasDesc) {
            if (!hasTip) {
                textHeight = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 134);
            }
            else {
                textHeight = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 153);
            }
        } else {
            textHeight = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 118);
        }
        ViewGroup.LayoutParams params = binding.vipContentBg.getLayoutParams();
        params.height = textHeight;

        int realHeight;
        // Without a description, hasList does not affect the result. Example: a tip with no
        // description gives collapsedHeight + 35dp and a 26dp button margin. A description without
        // benefits gives collapsedHeight and the default 14dp margin.
        if (!hasDesc) {
            if (!hasTip) {
                realHeight = expandedHeight;
            }
            else {
                realHeight = collapsedHeight + DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 35);
                bottomMargin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 26);
            }
        }
        else {
            if (hasList) {
                realHeight = expandedHeight;
            }
            else {
                realHeight = collapsedHeight;
            }
        }

        ViewGroup.LayoutParams btnParams = binding.buyButton.getLayoutParams();
        // The margin is only applied when the parent uses margin params; otherwise the button
        // keeps its layout value.
        if (btnParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) btnParams).bottomMargin = bottomMargin;
        }

        binding.contentLayout.setMinimumHeight(realHeight); // 最小高度包裹底部按钮
        binding.maxHeightLayout.setMaxHeight(realHeight); // 最大高度不能超过指定值
    }

    @Override
    public void bindData2(View view, BookStoreVipItem item) {
        UserBookStoreVipVo data = item.vipInfo;

        if (data == null) {
            return;
        }

        if (vipInfo == data) {
            return;
        }

        if (binding == null) {
            return;
        }
        vipInfo = data;

        binding.userHeader.setHeadUrl(data.userHeadImg);
        binding.userHeader.setHeadFrameUrl(data.avatarFrame);
        // A plain white 2dp border is drawn only when there is no avatar frame; with a frame the
        // border is removed so the two do not overlap.
        if (TextUtils.isEmpty(data.avatarFrame)) {
            binding.userHeader.setBorderWidth(AppUtils.dpToPxPlain(2));
            binding.userHeader.setBorderColor(Color.WHITE);
        } else {
            binding.userHeader.setBorderWidth(0);
            binding.userHeader.setBorderColor(0);
        }
        binding.userName.setText(data.nickName);
        // When the subtitle has an action, an icon is appended to mark it as tappable; onClick
        // uses the same textNdaction.
        if (StringUtils.isEmpty(data.textNdaction)) {
            binding.subTitle.setText(data.text);
        } else {
            SpannableStringBuilder str = buildIconText(data.text, R.drawable.store_vip_more_no_open);
            binding.subTitle.setText(str);
        }

        // Status 0 hides the badge, 1 shows the valid icon, and any other value shows the invalid
        // icon.
        if(data.status == 0) {
            binding.vipIcon.setVisibility(View.GONE);
        } else {
            binding.vipIcon.setVisibility(View.VISIBLE);
            int imageRes = R.drawable.store_vip_invalid_icon;
            if (data.status == 1) {
                imageRes = R.drawable.store_vip_valid_icon;
            }

            binding.vipIcon.setImageResource(imageRes);
        }

        boolean canBuy = false;
        BookStoreVipItemVo vipItem = data.vipItem;
        if (vipItem != null) {
            // The corner tag depends only on cornerMark, while the buy button shows whenever
            // vipItem exists.
            canBuy = !TextUtils.isEmpty(vipItem.cornerMark);
            if (canBuy) {
                binding.specialCorner.setText(vipItem.cornerMark);
            }
            String _vipText = LocalPriceHelper.INSTANCE.getPriceText(vipItem.text, vipItem.textItemId, 0, vipItem.textFloat, vipItem.originalTitleFloat, true);
            SpannableStringBuilder builder = new SpannableStringBuilder();

            // If the local price lookup changed the text, the numbers found by the regex are
            // styled. Otherwise the unchanged text goes through the bracket styling helper.
            if (!_vipText.equals(vipItem.text)) {
                SpanUtils.SpanStyle style = new SpanUtils.SpanStyle(0);
                style.flags = (int) AppUtils.pxToDp(15);
                style.style = Typeface.BOLD;
                builder.append(SpanUtils.createMatchSpans(_vipText,"[-+]?[0-9]*\\.?[0-9]+", style, Color.WHITE));
            } else {
                SpanUtils.SpanStyle style = new SpanUtils.SpanStyle(0);
                style.flags = AppUtils.dpToPxPlain(15);
                style.style = Typeface.BOLD;
                builder.append(TextViewHelper.styleBracketTextWithConfig(_vipText, style));
            }

            // The original price is appended after two spaces, struck through, so it reads as the
            // old price beside the current one.
            if (!TextUtils.isEmpty(vipItem.originalTitle)) {

                String _vipOriginText = LocalPriceHelper.INSTANCE.getPriceText(vipItem.originalTitle, vipItem.textItemId, 0, vipItem.originalTitleFloat, vipItem.getActualPriceYuan());

                SpanUtils.SpanStyle oldStyle = new SpanUtils.SpanStyle(0);
                oldStyle.flags = (int) AppUtils.pxToDp(10);
                oldStyle.foregroundColor = Color.parseColor("#99110900");
                oldStyle.strikethrough = true;

                SpannableString styleText = SpanUtils.createMatchSpans(_vipOriginText, null, oldStyle, Color.WHITE);
                builder.append("  ").append(styleText);
            }
            binding.buyButton.setText(builder);
            binding.buyButton.setVisibility(View.VISIBLE);
        } else {
            binding.buyButton.setVisibility(View.GONE);
        }

        binding.specialCorner.setVisibility(canBuy ? View.VISIBLE : View.GONE);

        // A tip needs renewal text and status 1. A description is hidden whenever a tip shows, so
        // the two never appear together.
        boolean hasTip = !StringUtils.isEmpty(data.renewalText) && data.status == 1;
        boolean hasDesc = !StringUtils.isEmpty(data.desc) && !hasTip;
        boolean hasList = data.benefits != null && !data.benefits.isEmpty();

        if (hasDesc) {
            Drawable drawable = ResourceExtractor.getDrawable(R.drawable.book_store_vip_right_point);
            drawable.setBounds(0, 0, AppUtils.dpToPxPlain(3), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3));
            // The placeholder is exactly 10 characters, so the span covering 0 to 10 replaces it
            // with a 3dp dot, followed by a space and the description.
            SpannableString spannable = new SpannableString("<left_img> " + data.desc);
            DrawableSpan imageSpan = new DrawableSpan(drawable);
            imageSpan.offset = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 0.5f);
            spannable.setSpan(imageSpan, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            binding.vipGainTitle.setText(spannable);

            SpannableStringBuilder str = buildIconText(ResourceExtractor.getString(R.string.common_label_moreSelect), R.drawable.store_vip_more_opened);
            binding.vipGainMore.setText(str);

            binding.vipGainGroup.setVisibility(View.VISIBLE);
        } else {
            binding.vipGainGroup.setVisibility(View.GONE);
        }


        if (!hasTip) {
            binding.vipRenewalTip.setVisibility(View.GONE);
        } else {
            binding.vipRenewalTip.setText(data.renewalText);
            binding.vipRenewalTip.setVisibility(View.VISIBLE);
        }

        if (!hasList) {
            binding.vipRightListParent.setVisibility(View.GONE);
        } else {
            // powerAdapter is only non-null after setupView; that is safe here because the binding
            // check above returns early until then.
            powerAdapter.setDataArray(data.benefits);
            binding.vipRightListParent.setVisibility(View.VISIBLE);
        }

        // Must come last, after the visibility of description, tip and list has been decided from
        // the same flags.
        updateLayoutHeights(hasDesc, hasList, hasTip);
    }

    public DtoFrameView.ViewHolderCallback getListener() {
        return listener;
    }

    public final Runnable refreshTask;
    /**
     * Runs on the main handler after a purchase. It stops without action if the card has no item
     * data, no vipInfo, or already has status 1. Once the session says VIP, it refreshes the list
     * and removes the remaining posts. Example: if VIP shows at the 2s run, the 5s and 10s runs
     * are cancelled.
     */
    public final void checkAndRefresh() {
        if (data == null) {
            return;
        }

        if (data.vipInfo == null || data.vipInfo.status == 1) {
            return;
        }

        UserSessionInfo sessionInfo = SessionManager.current;
        if (sessionInfo != null && sessionInfo.isVip) {
            if (listener != null) {
                listener.refreshList();
            }
            ApplicationInit.mainHandler.removeCallbacks(refreshTask);
        }
    }

    public void setCallback(DtoFrameView.ViewHolderCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onVisible() {
        if (binding == null) {
            return;
        }

        BookStoreVipItem data = getData();

        if (data == null) {
            return;
        }

        UserBookStoreVipVo vipInfo = data.vipInfo;
        if (vipInfo == null) {
            return;
        }

        BookStoreVipItemVo vipItem = vipInfo.vipItem;
        if (vipItem != null && !TextUtils.isEmpty(vipItem.ndaction)) {
            ActionHandler.trackRecharge(vipInfo.vipItem.ndaction, binding.buyButton, TrackingConstants.vipSubscription.positionId);
        }

        ExposureHelper.reportExposure(vipInfo);

        // The guide entry counts as shown for non-valid members, or when renewal text is present.
        // This path passes true, while the subtitle click passes false.
        if (vipInfo.status != 1 || !StringUtils.isEmpty(vipInfo.renewalText)) {
            EventTracker.trackElementWithSuffix(binding.subTitle, TrackingConstants.vipGuideEntry.positionId, null, true, null);
        }
    }

    @Override
    public void setupView(@NonNull View view) {
        // The navigation bar padding is added to every height below, so the card grows with the
        // system bar area.
        int safeAreaHeight = SmartBarUtils.getNavigationBarPaddingTop(getContext3());

        topOffset = AppUtils.dpToPxPlain(100) + safeAreaHeight;
        expandedHeight = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 312) + safeAreaHeight;
        collapsedHeight = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 255) + safeAreaHeight;

        binding = StoreVipContentInfoStubBinding.bind(view);

        int[] btnColors = {Color.parseColor("#fefefe"), Color.parseColor("#edbd99")};

        GradientDrawable btnBg = DrawableUtils.createGradientDrawableWithRadius(
                getContext3(),
                btnColors,
                GradientDrawable.Orientation.LEFT_RIGHT,
                0,
                0,
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 20)
        );
        // 20dp corner radius with a left-to-right two-colour gradient.
        binding.buyButton.setBackground(btnBg);


        ViewGroup.LayoutParams bgParams = binding.vipContentBg.getLayoutParams();
        if (bgParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) bgParams).topMargin = topOffset;
        }


        int[] bottomColors = {Color.TRANSPARENT, Color.parseColor("#99FFFFFF"), Color.WHITE, Color.WHITE, Color.WHITE};

        GradientDrawable bottomBg = DrawableUtils.createGradientDrawableWithRadius(
                getContext3(),
                bottomColors,
                GradientDrawable.Orientation.TOP_BOTTOM,
                0,
                0,
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 20)
        );

        int[] topColors = {Color.parseColor("#ffe1d6"), Color.parseColor("#ffedd6")};
        GradientDrawable topBg = DrawableUtils.createGradientDrawableWithRadius(
                getContext3(),
                topColors,
                GradientDrawable.Orientation.LEFT_RIGHT,
                0,
                0,
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 20)
        );
        // LayerDrawable draws in array order, so the bottom gradient, which fades from transparent
        // to white, paints over the top gradient.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{
                topBg,
                bottomBg
        });

        binding.bottomView.setBackground(layerDrawable);


        float spacing = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 7);
        // Radii come in x/y pairs with 7dp on three corners; the last pair is 0, leaving one
        // corner square.
        GradientDrawable tagBg = DrawableUtils.createCornerRadiiDrawable(getContext3(),
                Color.parseColor("#fc4435"),
                0, 0,
                new float[]{
                        spacing,spacing,
                        spacing,spacing,
                        spacing,spacing,
                        0,0
                }
                );

        binding.specialCorner.setBackground(tagBg);

        binding.userHeader.setBorderColor(Color.WHITE);
        binding.userHeader.setBorderWidth(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1));

        // The subtitle text shrinks between 9sp and 12sp in 1px steps so long text fits on the
        // card.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.subTitle, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                binding.subTitle,
                (int) DeviceUtils2.spToPx(ApplicationInit.appContext, 9),
                (int) DeviceUtils2.spToPx(ApplicationInit.appContext, 12),
                1,
                TypedValue.COMPLEX_UNIT_PX
        );

        powerAdapter = new VipPowerViewHolder.ListAdapter(getContext3());
        binding.vipRightList.setAdapter(powerAdapter);
        // The list gets its edge and item spacing from dimension resources, one read unscaled and
        // two scaled.
        binding.vipRightList.addItemDecoration(new SimpleHGapItemDecorator(
                (int) ResourceExtractor.getDimension2(R.dimen.vip_page_content_padding),
                (int) ResourceExtractor.getScaledDimension(R.dimen.vip_page_header_power_item_margin),
                (int) ResourceExtractor.getScaledDimension(R.dimen.vip_page_content_padding)
        ));
        // All four views share this holder as listener; onClick tells them apart by view id.
        binding.subTitle.setOnClickListener(this);
        binding.vipGainTitle.setOnClickListener(this);
        binding.vipGainMore.setOnClickListener(this);
        binding.buyButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_btn:

                // Buy only acts when the bound item carries a non-empty pay action.
                if (data != null && data.vipInfo != null && data.vipInfo.vipItem != null && !TextUtils.isEmpty(data.vipInfo.vipItem.ndaction)) {
                    PayManager.setListener(new PayManager.PayListener() {
                        @Override
                        public void onLaunch() {

                        }

                        @Override
                        public void onPayResult2(PayManager.PayResult payResult) {
                            onSuccess();
                        }

                        @Override
                        public void onSuccess() {
                            if (ApplicationInit.mainHandler != null) {
                                // Three staggered checks allow for the VIP state arriving late.
                                // Each check cancels the others once VIP is seen, and the weak
                                // reference in refreshTask lets them fail quietly if the holder is
                                // gone.
                                ApplicationInit.mainHandler.postDelayed(refreshTask, 2000);
                                ApplicationInit.mainHandler.postDelayed(refreshTask, 5000);
                                ApplicationInit.mainHandler.postDelayed(refreshTask, 10000);
                            }
                        }
                    });
                    // Set before dispatching the action so the pay request can be tied to this
                    // card's tracking position.
                    RequestPayNdAction.pendingOrderId = TrackingConstants.vipSubscription.positionId;
                    ActionDispatcher.executeForViewWithCallback(v, data.vipInfo.vipItem.ndaction, null);
                }
                break;
            case R.id.sub_title_tv:
                if (data != null && data.vipInfo != null && !TextUtils.isEmpty(data.vipInfo.textNdaction)) {
                    ActionDispatcher.executeForViewWithCallback(v, data.vipInfo.textNdaction, null);
                    EventTracker.trackElementWithSuffix(binding.subTitle, TrackingConstants.vipGuideEntry.positionId, null, false, null);
                }
                break;
            case R.id.vip_gain_title:
            // The description title and its "more" label share one action.
            case R.id.vip_gain_more:
                if (data != null && data.vipInfo != null && !TextUtils.isEmpty(data.vipInfo.descNdaction)) {
                    ActionDispatcher.executeForViewWithCallback(v, data.vipInfo.descNdaction, null);
                }
                break;
            default:
                break;
        }
        // Runs for every clicked view, including ids that matched no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
