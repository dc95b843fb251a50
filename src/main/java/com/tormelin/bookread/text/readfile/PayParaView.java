/*
 * Hosts four alternative pay panels in one FrameLayout, each built from a stub in onFinishInflate.
 * bindResponse reads uiType and pageStyle from the chapter's response and gives chapterInfo to at
 * most one panel, with null going to the others. The remaining methods pass attach, expose, theme,
 * hide and recycle calls to each panel that is not null. bindListener does no null checks, so it
 * needs the panels that inflation creates.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import analytics.Exposable;
import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.Response_20002_AmountNotEnough;

public class PayParaView extends FrameLayout implements Exposable {
    public PayInfoHolder styleDView;
    public AbstractPanel styleOneView;
    public PayStyleTwoView styleTwoView;
    public MibeZaPayPanel skipView;

    /**
     * Kept after being handed to every panel in bindListener.
     */
    public PayParagraphView payListener;

    public static class PayParaViewParams extends CoinsGiftPanel.CoinsGiftData {
        public int sortOrder = 0;
        public int position;
        public String text;
        public boolean visible;
        public ProtocolData.WholeBookBuy wholeBookBuy;
        public ProtocolData.SpeedDescriptionInfo speedDescriptionInfo;
        public ProtocolData.HalfScreenInfo halfScreenInfo;

        public PayParaViewParams() {
            // The CoinsGiftData part is built with 0.
            super(0);
        }
    }

    public PayParaView(@NonNull Context context) {
        super(context);
    }

    public PayParaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PayParaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PayParaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * True when any panel that is showing reports itself opaque. Panels that are hidden or null
     * add false, and the skip panel is not checked.
     */
    public boolean hasValidPay() {
        boolean hasValid = false;
        if (styleDView != null && styleDView.isShowing()) {
            hasValid = styleDView.isOpaque();
        }

        if (styleOneView != null && styleOneView.isShowing()) {
            hasValid |= styleOneView.isOpaque();
        }

        if (styleTwoView != null && styleTwoView.isShowing()) {
            hasValid |= styleTwoView.isOpaque();
        }

        return hasValid;
    }

    /**
     * No null checks, so this works only after onFinishInflate has created all four panels. The
     * skip panel takes the listener through setListener rather than setHost.
     */
    public void bindListener(PayParagraphView payListener) {
        this.payListener = payListener;

        styleDView.setHost(payListener);
        styleOneView.setHost(payListener);
        styleTwoView.setHost(payListener);
        skipView.setListener(payListener);
    }

    public void attachToGroup(ViewGroup parent) {
        if (styleDView != null) {
            styleDView.attachToGroup(parent);
        }

        if (styleOneView != null) {
            styleOneView.attachToGroup(parent);
        }

        if (styleTwoView != null) {
            styleTwoView.attachToGroup(parent);
        }

        if (skipView != null) {
            skipView.attachAdView(parent);
        }
    }

    public void bindResponse(BookChapterInfo chapterInfo) {
        Response_20002_AmountNotEnough notEnough = null;
        // uiType stays 1 when the response is neither known type, and then the style-two panel
        // gets the chapter.
        int uiType = 1;

        if (chapterInfo.response instanceof ProtocolData.Action_20018_Response) {
            ProtocolData.Action_20018_Response res = (ProtocolData.Action_20018_Response) chapterInfo.response;
            notEnough = res.forAmountNotEnough;
            uiType = res.uiType;
        } else if (chapterInfo.response instanceof ProtocolData.BuyResponse) {
            ProtocolData.BuyResponse res = (ProtocolData.BuyResponse) chapterInfo.response;
            notEnough = res.forAmountNotEnough;
            uiType = res.uiType;
        }

        // Stays 0 when there is no newShopScreen. With uiType 0 that routes the chapter to
        // styleOneView.
        int pageStyle = 0;

        if (notEnough != null && notEnough.newShopScreen != null) {
            pageStyle = notEnough.newShopScreen.pageStyle;
        }

        // The conditions do not overlap. uiType 0 with pageStyle 2 goes to D, 3 goes to skip, and
        // any other pageStyle goes to style one. uiType 1 goes to style two. Any other uiType
        // binds no panel.
        if (styleDView != null) {
            styleDView.bind((uiType == 0 && pageStyle == 2) ? chapterInfo : null);
        }

        if (styleOneView != null) {
            styleOneView.bind((uiType == 0 && pageStyle != 2 && pageStyle != 3) ? chapterInfo : null);
        }

        if (styleTwoView != null) {
            styleTwoView.bind(uiType == 1 ? chapterInfo : null);
        }

        if (skipView != null) {
            skipView.updateData((uiType == 0 && pageStyle == 3) ? chapterInfo : null);
        }
    }

    /**
     * The skip panel detaches its ad view; the others are stopped.
     */
    public void recycle() {
        if (styleDView != null) {
            styleDView.onStop();
        }
        if (skipView != null) {
            skipView.detachAdView();
        }
        if (styleOneView != null) {
            styleOneView.onStop();
        }
        if (styleTwoView != null) {
            styleTwoView.onStop();
        }
    }

    @Override
    public void expose() {
        if (styleDView != null) {
            styleDView.expose();
        }

        if (styleOneView != null) {
            styleOneView.expose();
        }

        if (styleTwoView != null) {
            styleTwoView.expose();
        }

        if (skipView != null) {
            skipView.expose();
        }
    }

    /** The reader's day or night mode changed: every pay panel takes the new theme. */
    public void refreshTheme() {
        if (styleDView != null) {
            styleDView.refreshTheme();
        }
        if (styleOneView != null) {
            styleOneView.refreshTheme();
        }
        if (styleTwoView != null) {
            styleTwoView.refreshTheme();
        }
        // The skip panel only gets refreshResumed, the same call hideViews makes.
        if (skipView != null) {
            skipView.refreshResumed();
        }
    }

    public void hideViews() {
        if (styleDView != null) {
            styleDView.hide();
        }

        if (styleOneView != null) {
            styleOneView.hide();
        }

        if (styleTwoView != null) {
            styleTwoView.hide();
        }

        // The skip panel is not hidden; it only gets refreshResumed.
        if (skipView != null) {
            skipView.refreshResumed();
        }
    }

    /**
     * 拦截返回键
     */
    public boolean isHandlingBack() {
        // Only the D panel can consume back; the result is whatever collapsePanel returns, and
        // without that panel it is false.
        if (styleDView != null) {
            return styleDView.collapsePanel();
        }

        return false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // styleOneView is a PayInfoHolder built with an extra 0 argument, while styleDView uses
        // the constructor without it. Each cast must match the stub type in the layout.
        styleOneView = new PayInfoHolder((ViewStub) findViewById(R.id.page_style_1), 0);
        styleTwoView = new PayStyleTwoView((ViewStub) findViewById(R.id.page_style_2));
        styleDView = new PayInfoHolder((ViewStub) findViewById(R.id.page_style_d));
        skipView = new MibeZaPayPanel((AsyncViewStub) findViewById(R.id.page_style_skip));
    }
}
