/*
 * Holds typed references to the root ConstraintLayout and nine child views of the
 * welfare_gift_money_auto_exchange_dialog layout. Both inflate overloads end in bind, and bind can
 * also take a root that is already inflated. bind looks up each child by ID in a fixed order and
 * builds the binding only if all of them are found; otherwise it throws, naming the first missing
 * ID. The fields are final and set once, so a binding stays tied to a single view tree.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;

public final class WelfareGiftMoneyAutoExchangeDialogBinding implements ViewBinding {

    /**
     * Several field names differ from their layout IDs: countDownView comes from cdv_view,
     * closeButton from close, giftBackgroundView from gift_bg_view, okButton from ok_btn, tipText
     * from tip_tv and titleText from title_tv.
     */
    @NonNull
    public final SpaceView bottomSpace;

    @NonNull
    public final CustomCountDowView countDownView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final SpaceView giftBackgroundView;

    @NonNull
    public final TextView giftLabel;

    @NonNull
    public final TextView okButton;

    @NonNull
    public final TextView timeLabel;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView titleText;

    /**
     * The root comes first, then the children in bind's lookup order. The two SpaceViews share a
     * type, as do the five TextViews, so swapping two of them still compiles but binds the wrong
     * view.
     */
    public WelfareGiftMoneyAutoExchangeDialogBinding(@NonNull ConstraintLayout constraintLayout, @NonNull SpaceView spaceView, @NonNull CustomCountDowView customCountDowView, @NonNull ImageView imageView, @NonNull SpaceView giftBgSpaceView, @NonNull TextView textView, @NonNull TextView okButtonView, @NonNull TextView timeLabelView, @NonNull TextView tipTextView, @NonNull TextView titleTextView) {
        this.rootLayout = constraintLayout;
        this.bottomSpace = spaceView;
        this.countDownView = customCountDowView;
        this.closeButton = imageView;
        this.giftBackgroundView = giftBgSpaceView;
        this.giftLabel = textView;
        this.okButton = okButtonView;
        this.timeLabel = timeLabelView;
        this.tipText = tipTextView;
        this.titleText = titleTextView;
    }

    @NonNull
    public static WelfareGiftMoneyAutoExchangeDialogBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so when a lookup returns null and control falls out
        // of the nesting, id still holds the ID that failed. For example, if bottom_space is
        // present but cdv_view is absent, the message names cdv_view.
        int id = R.id.bottom_space;
        // findChildViewById searches under view, so the root must be a ViewGroup. A view found
        // under this ID but of another type fails the cast.
        SpaceView spaceView = (SpaceView) ViewBindings.findChildViewById(view, id);
        if (spaceView != null) {
            id = R.id.cdv_view;
            CustomCountDowView customCountDowView = (CustomCountDowView) ViewBindings.findChildViewById(view, id);
            if (customCountDowView != null) {
                id = R.id.close;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.gift_bg_view;
                    SpaceView giftBgSpaceView = (SpaceView) ViewBindings.findChildViewById(view, id);
                    if (giftBgSpaceView != null) {
                        id = R.id.gift_label;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            id = R.id.ok_btn;
                            TextView okButtonView = (TextView) ViewBindings.findChildViewById(view, id);
                            if (okButtonView != null) {
                                id = R.id.time_label;
                                TextView timeLabelView = (TextView) ViewBindings.findChildViewById(view, id);
                                if (timeLabelView != null) {
                                    id = R.id.tip_tv;
                                    TextView tipTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tipTextView != null) {
                                        id = R.id.title_tv;
                                        TextView titleTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (titleTextView != null) {
                                            // The root cast requires view itself to be a
                                            // ConstraintLayout.
                                            return new WelfareGiftMoneyAutoExchangeDialogBinding((ConstraintLayout) view, spaceView, customCountDowView, imageView, giftBgSpaceView, textView, okButtonView, timeLabelView, tipTextView, titleTextView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null; getResourceName turns the numeric ID into
        // its readable package:type/name form for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static WelfareGiftMoneyAutoExchangeDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static WelfareGiftMoneyAutoExchangeDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here, because with true LayoutInflater returns the parent
        // rather than the inflated root, and bind could not use the parent. The parent is still
        // passed so the root gets LayoutParams for it.
        View viewInflate = layoutInflater.inflate(R.layout.welfare_gift_money_auto_exchange_dialog, viewGroup, false);
        // viewGroup must be non-null whenever attachToParent is true, because addView is called on
        // it.
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
