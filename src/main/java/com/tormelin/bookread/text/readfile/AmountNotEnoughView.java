/*
 * Shows the "amount not enough" payment panel: a horizontal list of pay tabs, a charge button, two
 * tip lines, a vertical list of footer links and a "more options" link. bind first fills the
 * payment parts from the top-level response fields, then, when tabs exist, refills them from the
 * selected tab's own payment info. The selected tab is the one whose type matches the type saved
 * in the "pay_preference" store, otherwise the first tab. Choosing a tab saves its type there, so
 * the choice carries over to later panels. Clicks on links and the charge button are sent as URLs
 * through PayActionListener.executeNdAction.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.PageTurnHelper;
import com.tormelin.netprotocol.data.Response_20002_AmountNotEnough;
import com.tormelin.netprotocol.data.Response_20002_FootLink;
import com.tormelin.netprotocol.data.Response_20002_Tab;
import com.tormelin.netprotocol.data.Response_20002_ThirdPayment;
import com.tormelin.setting.ReadSettings;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import prefs.PreferenceHelper;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;

import java.util.ArrayList;

/**
 * 金额不足提示类
 */
public class AmountNotEnoughView extends AbstractPanel<Response_20002_AmountNotEnough> {

    /**
     * Context of the stub, used to build the gradient and tip backgrounds.
     */
    public Context context;

    /**
     * Receives the URLs of the panel's links and onPayStart calls after a tab change, a scroll or
     * a gap refit.
     */
    public PayActionListener actionListener;

    public RecyclerView footLinksList;

    public FootLinkAdapter footLinkAdapter;

    public RecyclerView payChannelsList;

    public PayTabAdapter payTabAdapter;

    /**
     * The spacing decoration on the pay tab list, which updateLayout refits to the width it has.
     */
    public HGapItemDecorator gapDecorator;

    public TextView optionsView;

    public TextView chargeTipView;

    public TextView chargeTipView2;

    /**
     * Charge button; its tag holds the charge URL that a click passes on.
     */
    public TextView goToGpView;

    public AmountNotEnoughView(ViewStub viewStub, PayActionListener actionListener) {
        super(viewStub, 0);
        // Loads the store that getSavedTabType and saveTabTypeValue read and write.
        PreferenceHelper.preload("pay_preference");
        this.context = viewStub.getContext();
        this.actionListener = actionListener;
    }

    /**
     * Safe to call before inflation because of the rootView check, but once inflated it expects
     * initView to have found every view it uses. The two lists are handed to RecyclerViewHelper
     * after the other views are themed.
     */
    public void applyTheme() {
        View view = rootView;
        if (null == view) return;

        boolean isDayMode = ReadSettings.getInstance().isDayMode();

        int textColor = isDayMode ? Color.parseColor("#999999") : Color.parseColor("#5C5C5C");

        GradientDrawable gradientDrawable =
                DrawableUtils.createGradientDrawableWithRadius(context,
                        new int[]{
                                Color.parseColor(isDayMode ? "#7584e9" : "#384070"),
                                Color.parseColor(isDayMode ? "#72a4f5" : "#3b507d")
                        },
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        0,
                        0,
                        AppUtils.dpToPxPlain(20.0F));
        ViewCompat.setBackground(goToGpView, gradientDrawable);
        goToGpView.setTextColor(isDayMode ? Color.WHITE : Color.parseColor("#8f9094"));

        chargeTipView.setTextColor(isDayMode ? Color.WHITE : Color.parseColor("#8f9094"));

        // Both tips get separate drawables of the same 7dp radius, so the two views never share
        // one background object.
        int bgRadius = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 7.0F);
        Drawable chargeBg1 = BackgroundUtils.createBackground(context, bgRadius);
        ViewCompat.setBackground(chargeTipView, chargeBg1);

        Drawable chargeBg2 = BackgroundUtils.createBackground(context, bgRadius);
        chargeTipView2.setTextColor(isDayMode ? Color.WHITE : Color.parseColor("#8f9094"));
        ViewCompat.setBackground(chargeTipView2, chargeBg2);

        RecyclerViewHelper.rebindAll(footLinksList);
        RecyclerViewHelper.rebindChildren(payChannelsList, true);

        optionsView.setTextColor(textColor);
    }

    @Override
    public void onThemeChanged() {
        applyTheme();
    }

    @Override
    public void updateLayout(ViewGroup viewGroup) {
        // updateLayout runs only once inflated, because it uses the adapters and rootView.
        if (!isInflated()) return;

        // 设置数据
        payTabAdapter.setDataArray(data.chargeTabInfo);

        Response_20002_Tab tab = getSelectedTab();
        if (null != tab) payTabAdapter.setSelectedType(tab.type);

        // Before the first layout pass the width is 0, so the page width is used instead; for
        // example a 1080px page with 24px padding on each side leaves 1032px for the tab gaps.
        int totalWidth = rootView.getWidth();
        if (totalWidth == 0) {
            totalWidth = PageTurnHelper.getPageWidth();
        }
        totalWidth -= rootView.getPaddingLeft() + rootView.getPaddingRight();

        // When refitGaps reports true the listener's onPayStart is called, the same callback used
        // after a scroll or a tab click.
        boolean refitGaps = HGapItemDecorator.refitGaps(payChannelsList, gapDecorator, totalWidth);
        if (refitGaps) {
            actionListener.onPayStart();
        }
    }

    @Override
    public void bind(View view, Response_20002_AmountNotEnough response) {
        // The top-level charge fields are copied into a ThirdPayment so one method,
        // bindThirdPayment, fills the views in both the tab case and the no-tab case.
        Response_20002_ThirdPayment _3rd = null;

        if (null != response) {
            _3rd = new Response_20002_ThirdPayment();
            _3rd.charageMoneyTip = response.charageMoneyTip;
            _3rd.chargeUrl = response.chargeUrl;
            _3rd.chargeDesc = response.chargeDesc;
            _3rd.chargeTip = response.chargeTip;
            _3rd.chargeTip2 = response.chargeTip2;
            _3rd.footLinks = response.footLinks;
        }

        bindThirdPayment(_3rd);

        // When tabs exist, the selected tab's payment info is bound second and replaces the
        // top-level values; without a selected tab the top-level values stay.
        boolean tabVisible = null != response.chargeTabInfo && response.chargeTabInfo.size() > 0;
        payChannelsList.setVisibility(tabVisible ? View.VISIBLE : View.GONE);
        if (tabVisible) {
            Response_20002_Tab tab = getSelectedTab();
            if (null != tab) {
                bindThirdPayment(tab.thirdPaymentInfo);
            }
        }
    }

    public void refresh() {
        updateLayout(null);
    }

    /**
     * Hides each part whose data is missing: a null payment hides the links and both tips. The
     * charge button text is replaced only when chargeDesc is non-empty, with charageMoneyTip
     * appended when present, so "Pay" and "$1" give "Pay$1". With a null payment the button keeps
     * its old text and URL tag.
     */
    public final void bindThirdPayment(Response_20002_ThirdPayment thirdPayment) {
        ArrayList<Response_20002_FootLink> link = null == thirdPayment ? null : thirdPayment.footLinks;

        boolean linkVisible = null != link && link.size() > 0;
        footLinksList.setVisibility(linkVisible ? View.VISIBLE : View.GONE);
        if (linkVisible) {
            footLinkAdapter.setDataArray(link);
        }

        String chargeTip1 = null == thirdPayment ? "" : thirdPayment.chargeTip;
        String chargeTip2 = null == thirdPayment ? "" : thirdPayment.chargeTip2;

        boolean tip1Visible = !StringUtils.isEmpty(chargeTip1);
        chargeTipView.setVisibility(tip1Visible ? View.VISIBLE : View.GONE);
        if (tip1Visible) {
            chargeTipView.setText(chargeTip1);
        }

        boolean tip2Visible = !StringUtils.isEmpty(chargeTip2);
        chargeTipView2.setVisibility(tip2Visible ? View.VISIBLE : View.GONE);
        if (tip2Visible) {
            chargeTipView2.setText(chargeTip2);
        }

        if (null != thirdPayment) {
            if (!StringUtils.isEmpty(thirdPayment.chargeDesc)) {
                goToGpView.setText(thirdPayment.chargeDesc + (StringUtils.isEmpty(thirdPayment.charageMoneyTip) ? "" : thirdPayment.charageMoneyTip));
            }

            goToGpView.setTag(thirdPayment.chargeUrl);
        }
    }

    /**
     * Returns null when there is no data or no tab; otherwise it returns the first tab whose type
     * equals the saved type, falling back to the first tab. With saved type 2 and tabs of types 1
     * and 2, the second tab is returned; with saved type 0 and no tab of type 0, the first.
     */
    public final Response_20002_Tab getSelectedTab() {
        if (null == data || null == data.chargeTabInfo || data.chargeTabInfo.size() == 0) return null;

        int savedTabType = getSavedTabType();

        Response_20002_Tab tab = data.chargeTabInfo.get(0);
        for (Response_20002_Tab _t : data.chargeTabInfo) {
            if (_t.type == savedTabType) {
                tab = _t;
                break;
            }
        }
        return tab;
    }

    public final int getSavedTabType() {
        // The default of 0 applies when no tab has ever been chosen.
        return PreferenceHelper.get("pay_preference").getInt("pay_tab_type", 0);
    }

    public final void saveTabTypeValue(int type) {
        PreferenceHelper.get("pay_preference").putInt("pay_tab_type", type);
    }

    @Override
    public boolean isAvailable(Response_20002_AmountNotEnough response) {
        // Accepts a response only when newShopScreen is absent.
        return null != response && null == response.newShopScreen;
    }

    @Override
    public void initView(View contentView) {
        Context context = contentView.getContext();

        goToGpView = contentView.findViewById(R.id.goToGp);
        goToGpView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // When this check returns false for the view's hash code and 1000, the click is
                // only tracked and no action runs.
                if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The tag is the chargeUrl set by bindThirdPayment; before any bind it is null and
                // nothing is executed.
                Object tag = v.getTag();
                if (null != tag) {
                    String url = tag.toString();
                    actionListener.executeNdAction(url);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        chargeTipView = contentView.findViewById(R.id.charge_tip);
        chargeTipView2 = contentView.findViewById(R.id.charge_tip_2);

        footLinksList = contentView.findViewById(R.id.foot_links);

        footLinkAdapter = new FootLinkAdapter(context);
        footLinkAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The adapter supplies the clicked link under this tag id, and its linkUrl is
                // executed.
                Object object = v.getTag(R.id.style_click_wrap_data);
                if (null != object) {
                    Response_20002_FootLink link = (Response_20002_FootLink) object;
                    actionListener.executeNdAction(link.linkUrl);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        footLinksList.setAdapter(footLinkAdapter);
        footLinksList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                // Each footer link row is forced to the full width of the list instead of the
                // default layout width.
                final RecyclerView.LayoutParams defaultLayoutParams = super.generateDefaultLayoutParams();
                defaultLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                return defaultLayoutParams;
            }
        });
        footLinksList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every link, the first included, gets 16dp of space above it.
                outRect.top = AppUtils.dpToPxPlain(16.0F);
            }
        });

        payChannelsList = contentView.findViewById(R.id.pay_channels);

        payTabAdapter = new PayTabAdapter(context);
        payTabAdapter.setTabSelectListener(actionListener);
        payChannelsList.setAdapter(payTabAdapter);
        payChannelsList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Any scroll state change of the tab list also triggers onPayStart.
        payChannelsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                actionListener.onPayStart();
            }
        });

        gapDecorator = new HGapItemDecorator();
        payChannelsList.addItemDecoration(gapDecorator);

        payTabAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Object object = v.getTag(R.id.style_click_wrap_data);
                if (null != object) {
                    Response_20002_Tab tab = (Response_20002_Tab) object;

                    // The type is saved first so a later getSelectedTab returns this tab.
                    // notifyDataSetChanged then redraws every tab's selected state, and the tab's
                    // own payment info replaces the shown tips, links and charge button.
                    saveTabTypeValue(tab.type);
                    payTabAdapter.setSelectedType(tab.type);
                    payTabAdapter.notifyDataSetChanged();
                    bindThirdPayment(tab.thirdPaymentInfo);

                    ParagraphItemView.PayCallback callback = actionListener;
                    if (null != callback) callback.onPayStart();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        optionsView = contentView.findViewById(R.id.options);
        // The HTML string resource is parsed through TextUtils.setTextAsync instead of on this
        // call.
        TextUtils.instance.setTextAsync(optionsView, () -> Html.fromHtml(context.getString(R.string.more_recharge_options)));
        optionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (!AppUtils.checkDeviceFlag(view.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // The URL for more recharge options comes from the listener itself, not from the
                // response.
                PayActionListener listener = actionListener;

                if (null != listener) {
                    String url = listener.getActionUrl();
                    listener.executeNdAction(url);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Runs last because applyTheme writes into the views found above.
        applyTheme();
    }

    /**
     * Callback the host supplies: on top of onPayStart from PayCallback, it gives the URL for more
     * recharge options and runs any link URL the panel hands it.
     */
    public interface PayActionListener extends ParagraphItemView.PayCallback {

        /**
         * 获取更多充值方式的URL
         */
        public String getActionUrl();

        /**
         * 执行指定链接
         */
        public void executeNdAction(String url);
    }
}
