/*
 * Wraps the inflated layout_vip_protocol view tree so callers reach its FrameLayout root and the
 * nested agreement layout through typed fields instead of repeated lookups. Both inflate overloads
 * create the tree and pass it to bind. bind finds the agreement child, binds it with
 * LayoutVipAgreementBinding.bind and builds the holder, or throws if that child is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutVipProtocolBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootFL;

    @NonNull
    public final LayoutVipAgreementBinding agreement;

    public LayoutVipProtocolBinding(@NonNull FrameLayout rootFL,
            @NonNull LayoutVipAgreementBinding agreement) {
        this.rootFL = rootFL;
        this.agreement = agreement;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootFL;
    }

    @NonNull
    public FrameLayout getRootLayout() {
        return rootFL;
    }

    @NonNull
    public static LayoutVipProtocolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVipProtocolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so a parent only lends layout params.
        // Attaching happens below, and attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.layout_vip_protocol, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVipProtocolBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            View agreement = ViewBindings.findChildViewById(rootView, R.id.layout_vip_agreement);
            if (agreement != null) {
                LayoutVipAgreementBinding binding_agreement = LayoutVipAgreementBinding.bind(agreement);

                return new LayoutVipProtocolBinding((FrameLayout) rootView, binding_agreement);
            }
            // id is set only on the failure path, so the thrown message always names
            // layout_vip_agreement, the single required child.
            id = R.id.layout_vip_agreement;
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
