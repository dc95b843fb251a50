/*
 * Binds the layout_book_detail_vip_view layout, whose ConstraintLayout root holds a highlight
 * view, a VIP icon image and three text views. The inflate overloads build the view tree and hand
 * its root to bind, which resolves every child by id and wraps them in an immutable holder. Any
 * child missing from the tree aborts binding with a NullPointerException naming that id.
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

public final class LayoutBookDetailVipViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View highLight;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView goVip;

  @NonNull
  public final TextView otherContent;

  public LayoutBookDetailVipViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View highLight, @NonNull ImageView vipIcon, @NonNull TextView content,
      @NonNull TextView goVip, @NonNull TextView otherContent) {
    this.rootView = rootView;
    this.highLight = highLight;
    this.vipIcon = vipIcon;
    this.content = content;
    this.goVip = goVip;
    this.otherContent = otherContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookDetailVipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailVipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens separately, so bind always gets
    // the layout's own root and not the container.
    View root = inflater.inflate(R.layout.layout_book_detail_vip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailVipViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stands in for a chain of early exits. The first null lookup jumps past the
    // constructor call, with id still set to the missing view's id, so only that one is reported.
    missingId: {
      id = R.id.high_light;
      View highLight = ViewBindings.findChildViewById(rootView, id);
      if (highLight == null) {
        break missingId;
      }

      id = R.id.iv_vip_icon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_go_vip;
      TextView goVip = ViewBindings.findChildViewById(rootView, id);
      if (goVip == null) {
        break missingId;
      }

      id = R.id.tv_other_content;
      TextView otherContent = ViewBindings.findChildViewById(rootView, id);
      if (otherContent == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout. Otherwise the cast throws ClassCastException
      // even though every child was found.
      return new LayoutBookDetailVipViewBinding((ConstraintLayout) rootView, highLight, vipIcon,
          content, goVip, otherContent);
    }
    // getResourceName turns the numeric id into a readable package:type/name string, so the error
    // shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
