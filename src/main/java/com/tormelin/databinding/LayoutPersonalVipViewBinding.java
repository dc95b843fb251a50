/*
 * Binds the layout_personal_vip_view layout to final fields. It has a ConstraintLayout root
 * holding a VIP icon, a renew icon and text, content texts, a go button row with a custom italic
 * text, a content row, and a background view. inflate builds the tree and passes the root to bind.
 * bind looks up nine children by id in field order and throws for the first missing. Otherwise it
 * returns a binding that holds all of them.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.TextViewAdapterItalic;

public final class LayoutPersonalVipViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final LinearLayout layoutButtonGo;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final ImageView renewIcon;

  @NonNull
  public final TextView renewText;

  @NonNull
  public final TextView tvContent;

  /**
   * The lookup result is cast to TextViewAdapterItalic, so the view under tv_go must be that class
   * or a subclass.
   */
  @NonNull
  public final TextViewAdapterItalic tvGo;

  @NonNull
  public final TextView tvOtherContent;

  /**
   * This field is typed as plain View, so any view type under view_bg_light_me is accepted.
   */
  @NonNull
  public final View viewBgLightMe;

  public LayoutPersonalVipViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivVipIcon, @NonNull LinearLayout layoutButtonGo,
      @NonNull LinearLayout layoutContent, @NonNull ImageView renewIcon,
      @NonNull TextView renewText, @NonNull TextView tvContent, @NonNull TextViewAdapterItalic tvGo,
      @NonNull TextView tvOtherContent, @NonNull View viewBgLightMe) {
    this.rootView = rootView;
    this.ivVipIcon = ivVipIcon;
    this.layoutButtonGo = layoutButtonGo;
    this.layoutContent = layoutContent;
    this.renewIcon = renewIcon;
    this.renewText = renewText;
    this.tvContent = tvContent;
    this.tvGo = tvGo;
    this.tvOtherContent = tvOtherContent;
    this.viewBgLightMe = viewBgLightMe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPersonalVipViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonalVipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, which keeps the returned view as the layout
    // root. The optional addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_personal_vip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPersonalVipViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.iv_vip_icon;

      ImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R.id.layout_button_go;

      LinearLayout layoutButtonGo = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonGo == null) {
        break missingId;
      }

      id = R.id.layout_content;

      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.renew_icon;

      ImageView renewIcon = ViewBindings.findChildViewById(rootView, id);
      if (renewIcon == null) {
        break missingId;
      }

      id = R.id.renew_text;

      TextView renewText = ViewBindings.findChildViewById(rootView, id);
      if (renewText == null) {
        break missingId;
      }

      id = R.id.tv_content;

      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_go;

      // If the view under tv_go is a plain TextView and not the custom class, the implicit cast
      // throws ClassCastException. The missing-id path does not handle that case.
      TextViewAdapterItalic tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.tv_other_content;

      TextView tvOtherContent = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherContent == null) {
        break missingId;
      }

      id = R.id.view_bg_light_me;

      View viewBgLightMe = ViewBindings.findChildViewById(rootView, id);
      if (viewBgLightMe == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type throws ClassCastException even
      // after all nine children are found.
      return new LayoutPersonalVipViewBinding((ConstraintLayout) rootView, ivVipIcon,
          layoutButtonGo, layoutContent, renewIcon, renewText, tvContent, tvGo, tvOtherContent,
          viewBgLightMe);
    }
    // id names the first child not found; for example, if only renew_text is missing, the message
    // carries R.id.renew_text's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
