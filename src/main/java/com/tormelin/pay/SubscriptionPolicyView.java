/*
 * Fills a subscription notice block: a service description with links, plus three policy links
 * (terms of service, privacy, and a refund or subscription agreement). It can also append a
 * manage-subscription link to the description once. showSubscriptionServices decides visibility
 * and sets all the text. showManageLink reuses that text, filling it first if it is empty, then
 * appends its own linked text with span offsets shifted to sit after it. startPayAction sends
 * element tracking events for the manage entry, with exposure true when the link is built and
 * false when it is clicked.
 */
package com.tormelin.pay;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import analytics.EventTracker;
import analytics.TrackingConstants;

import app.text2.StringUtils;
import com.tormelin.ActivityUtils;
import app.util.ActionDispatcher;
import app.util.ResourceExtractor;

import html.HtmlUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.UrlConfig;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.personal.SimpleUrlSpan;
import com.tormelin.zone.style.StyleHelper;

import payment.PayChannelManager;

public class SubscriptionPolicyView {
    public View rootView;

    public TextView servicePolicyTv;
    public TextView privacyTv;
    public TextView refundTv;
    public final TextView serviceContentTv;

    /**
     * Looks up the four text views once; rootView is kept for visibility changes and for the
     * context used by tracking.
     */
    public SubscriptionPolicyView(View rootView) {
        servicePolicyTv = rootView.findViewById(R.id.policy1);
        privacyTv = rootView.findViewById(R.id.policy2);
        refundTv = rootView.findViewById(R.id.policy3);
        serviceContentTv = rootView.findViewById(R.id.service_content_tv);
        this.rootView = rootView;
    }

    /**
     * Shows the block only when the subscribe resource flag is on and pay code 12 has a channel;
     * otherwise the whole root is GONE and no text is set.
     */
    public void showSubscriptionServices(final Context context) {
        boolean support = ResourceExtractor.getBoolean(R.bool.support_subscribe);
        boolean show = support && PayChannelManager.getChannel(12, true) != null;
        // GONE rather than INVISIBLE, so a hidden block takes no layout space.
        rootView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            String content = context.getString(R.string.subscription_services_content);
            // Order matters: the URL replacement runs on the raw resource string before HTML
            // formatting, then bold tags are recolored, then runs of line breaks are collapsed.
            content = UrlConfig.replaceSubscriptionManageUrl(content);
            content = HtmlUtils.formatHtml(content);
            // Bold tags become #333333 font tags, and two or more br tags in a row, with optional
            // whitespace between them, collapse to one; for example "a<br> <BR>b" becomes
            // "a<br>b".
            content = content.replace("<b>", "<font color='#333333'>").replace("</b>", "</font>")
                    .replaceAll("(<[b|B][r|R]>\\s*){2,}", "<br>");

            // Links in the description go through NdActionHelper, but only when the passed context
            // resolves to an Activity; otherwise a click does nothing.
            TextViewHelper.setLinkTextWithColor(context, serviceContentTv, StyleHelper.formatHtmlBreaks(content),
                    new SimpleUrlSpan.OnUrlClickListener() {
                        @Override
                        public void onClick(String url, View view) {
                            Activity activity = ActivityUtils.getActivity(context);
                            if (activity != null)
                                NdActionHelper.of(activity).execute(url);
                        }
                    }, context.getResources().getColor(R.color.uniform_text_new));

            // Each policy line is its label text wrapped as a link to its URL and shown in the
            // same color, with no click listener passed.
            String servicePolicy = HtmlUtils.wrapInTag(ResourceExtractor.getString(R.string.common_service_policy), UrlConfig.getTermsOfServiceUrl());
            TextViewHelper.setLinkTextStyled(context, servicePolicyTv, servicePolicy, null, context.getResources().getColor(R.color.uniform_text_2), true);

            String privacy = HtmlUtils.wrapInTag(ResourceExtractor.getString(R.string.user_privacy), UrlConfig.getPrivacyPolicyUrl());
            TextViewHelper.setLinkTextStyled(context, privacyTv, privacy, null, context.getResources().getColor(R.color.uniform_text_2), true);

            // The refund line uses the refund-policy label when is_stories_product is set and the
            // subscription-agreement label otherwise; both link to the agreement URL.
            int refundString = ResourceExtractor.getBoolean(R.bool.is_stories_product) ? R.string.common_refund_policy : R.string.tip_agreement_subscription;
            String refund = HtmlUtils.wrapInTag(ResourceExtractor.getString(refundString), UrlConfig.getAgreementUrl());
            TextViewHelper.setLinkTextStyled(context, refundTv, refund, null, context.getResources().getColor(R.color.uniform_text_2), true);
        }
    }

    /**
     * Set on the first showManageLink call before any check, so even a call that returns early on
     * an empty url or text makes every later call return at once.
     */
    public boolean loaded = false;

    /**
     * Static shortcut that forwards to startPayAction on the given view.
     */
    public static void updateState(SubscriptionPolicyView view, boolean exposure, TrackingConstants.PositionItem positionItem) {
        view.startPayAction(exposure, positionItem);
    }

    /**
     * Sends one element event for the position's id with the exposure flag; with a null rootView
     * there is no context, so nothing is sent.
     */
    public final void startPayAction(boolean exposure, TrackingConstants.PositionItem positionItem) {
        if (null == rootView) {
            return;
        }
        Context context = rootView.getContext();
        EventTracker.trackElementEvent(context, positionItem.positionId, null, null, null, exposure);
    }

    public void showManageLink(final String url) {
        if (loaded) {
            return;
        }
        loaded = true;
        String text = ResourceExtractor.getString(R.string.shop_subscriptions_manage);
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(text)) {
            return;
        }
        // If the description has not been filled yet, it is filled now with the application
        // context; when the flags hide the block the text stays empty and the next check returns.
        if (StringUtils.isEmpty(serviceContentTv.getText())) {
            showSubscriptionServices(ApplicationInit.appContext);
        }
        CharSequence subscriptionText = serviceContentTv.getText();
        if (StringUtils.isEmpty(subscriptionText)) {
            return;
        }
        // Copy of the current description, keeping its spans, to which the manage link is
        // appended.
        SpannableStringBuilder temp = new SpannableStringBuilder(subscriptionText);
        // Square brackets in the resource text mark the link, so "Manage [here]" becomes Manage <a
        // href="URL">here</a> with the given url.
        text = text.replace("[", "<a href=\"" + url + "\">")
                .replace("]", "</a>");
        // Exposure is logged once, when the link is built.
        startPayAction(true, TrackingConstants.subscribeManageEntry);
        SpannableStringBuilder manage = TextViewHelper.createLinkTextWithListener(ApplicationInit.appContext, text, new SimpleUrlSpan.OnUrlClickListener() {
            @Override
            public void onClick(String url, View view) {
                // Here the activity comes from the clicked view rather than a stored context; the
                // click is dispatched and the non-exposure event logged only if an activity is
                // found.
                Activity activity = ActivityUtils.getActivityFromView(view);
                if (null != activity) {
                    ActionDispatcher.executeForViewWithCallback(view, url, null);
                    startPayAction(false, TrackingConstants.subscribeManageEntry);
                }
            }
        });
        int start = 0;
        int end = manage.length();
        SimpleUrlSpan[] links = manage.getSpans(start, end, SimpleUrlSpan.class);
        // shift the link spans past the existing text they are appended to
        for (SimpleUrlSpan span : links) {
            if (null != span) {
                // Each offset equals the length of the text before it; for example, 120 characters
                // of description give every span an offset of 120.
                span.setOffset(subscriptionText.length());
            }
        }
        // Appending keeps the description's own spans and the manage link spans together in one
        // text.
        temp.append(manage);
        serviceContentTv.setText(temp);
    }
}
