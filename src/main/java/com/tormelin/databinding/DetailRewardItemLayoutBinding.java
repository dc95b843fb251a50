/*
 * Binds the detail_reward_item_layout layout, a RelativeLayout root with two text views. Bind
 * finds both by id and takes the root itself as rootContent. It then either returns a binding or
 * throws with the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class DetailRewardItemLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView idText;

  @NonNull
  public final TextView idTip;

  @NonNull
  public final RelativeLayout rootContent;

  /**
   * Bind passes the same object as rootView and rootContent.
   */
  public DetailRewardItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView idText,
      @NonNull TextView idTip, @NonNull RelativeLayout rootContent) {
    this.rootView = rootView;
    this.idText = idText;
    this.idTip = idTip;
    this.rootContent = rootContent;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailRewardItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailRewardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching happens below and only if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.detail_reward_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailRewardItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Id is updated before each search, so if id_text is missing the block exits before id_tip is
    // tried and id_text is named.
    missingId: {
      id = R.id.id_text;
      TextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.id_tip;
      TextView idTip = ViewBindings.findChildViewById(rootView, id);
      if (idTip == null) {
        break missingId;
      }

      // No search for the root: it is cast, so a root that is not a RelativeLayout throws
      // ClassCastException.
      RelativeLayout rootContent = (RelativeLayout) rootView;

      return new DetailRewardItemLayoutBinding((RelativeLayout) rootView, idText, idTip,
          rootContent);
    }
    // The missing id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
