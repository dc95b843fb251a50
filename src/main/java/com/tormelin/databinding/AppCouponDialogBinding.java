package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class AppCouponDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final ListView couponList;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView detailText;

    public AppCouponDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeImage,
                                  @NonNull ListView couponList, @NonNull TextView titleText,
                                  @NonNull TextView detailText) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.couponList = couponList;
        this.titleText = titleText;
        this.detailText = detailText;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AppCouponDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppCouponDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so parent only supplies layout params and the
        // caller decides whether to attach. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.app_coupon_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppCouponDialogBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block sends every failed lookup to one error path, with id still holding the
        // ID of the view not found. The check order close, list, text1, text3 decides which ID is
        // reported when several are absent.
        missingId: {
            // The close icon is found under advert_close, the same ID the advert dialog binding
            // uses for its close icon.
            id = R.id.advert_close;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.coupon_lv;
            ListView couponList = ViewBindings.findChildViewById(rootView, id);
            if (couponList == null) {
                break missingId;
            }

            // titleText is bound to ID text1 and detailText to ID text3.
            id = R.id.text1;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.text3;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
            return new AppCouponDialogBinding((LinearLayout) rootView, closeImage, couponList,
                    titleText, detailText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
