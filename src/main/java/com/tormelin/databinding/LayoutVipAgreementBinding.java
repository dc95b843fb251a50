/*
 * Holds typed references to the text views of the VIP agreement layout, whose root is a
 * LinearLayout. inflate builds R.layout.layout_vip_agreement and passes its root to bind, or bind
 * is called on an existing tree. bind checks five child ids in order and throws at the first one
 * missing. The root is also exposed under a second field, vipAgreementLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutVipAgreementBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView policy1;

  /**
   * Bound to the view with id R.id.policy1_, not R.id.policy1.
   */
  @NonNull
  public final TextView policy1Alt;

  @NonNull
  public final TextView policy2;

  @NonNull
  public final TextView policy3;

  @NonNull
  public final TextView serviceContentTv;

  /**
   * Not looked up by id; bind sets it to the root, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout vipAgreementLayout;

  public LayoutVipAgreementBinding(@NonNull LinearLayout rootView, @NonNull TextView policy1,
      @NonNull TextView policy1Alt, @NonNull TextView policy2, @NonNull TextView policy3,
      @NonNull TextView serviceContentTv, @NonNull LinearLayout vipAgreementLayout) {
    this.rootView = rootView;
    this.policy1 = policy1;
    this.policy1Alt = policy1Alt;
    this.policy2 = policy2;
    this.policy3 = policy3;
    this.serviceContentTv = serviceContentTv;
    this.vipAgreementLayout = vipAgreementLayout;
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
  public static LayoutVipAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout's root is returned. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.layout_vip_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipAgreementBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still set to the missing view. For example, if policy1
    // exists but policy1_ does not, the message names policy1_.
    missingId: {
      id = R.id.policy1;
      TextView policy1 = ViewBindings.findChildViewById(rootView, id);
      if (policy1 == null) {
        break missingId;
      }

      id = R.id.policy1_;
      TextView policy1Alt = ViewBindings.findChildViewById(rootView, id);
      if (policy1Alt == null) {
        break missingId;
      }

      id = R.id.policy2;
      TextView policy2 = ViewBindings.findChildViewById(rootView, id);
      if (policy2 == null) {
        break missingId;
      }

      id = R.id.policy3;
      TextView policy3 = ViewBindings.findChildViewById(rootView, id);
      if (policy3 == null) {
        break missingId;
      }

      id = R.id.service_content_tv;
      TextView serviceContentTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceContentTv == null) {
        break missingId;
      }

      // This cast comes after all five lookups, so a root of the wrong type is reported only when
      // every child is present, and then as a ClassCastException.
      LinearLayout vipAgreementLayout = (LinearLayout) rootView;

      return new LayoutVipAgreementBinding((LinearLayout) rootView, policy1, policy1Alt, policy2,
          policy3, serviceContentTv, vipAgreementLayout);
    }
    // getResourceName turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
