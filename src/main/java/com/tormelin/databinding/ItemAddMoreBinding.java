/*
 * Binds one item_add_more row: a gift image, added-number, time and user-name texts, and a
 * UserHeadView from this app, all under a LinearLayout root. inflate builds the row and passes its
 * root to bind. bind resolves the five children in a fixed order and throws on the first one
 * absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

public final class ItemAddMoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final TextView addNumText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final UserHeadView userHeadView;

  public ItemAddMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView giftImage,
      @NonNull TextView addNumText, @NonNull TextView timeText, @NonNull TextView userNameText,
      @NonNull UserHeadView userHeadView) {
    this.rootView = rootView;
    this.giftImage = giftImage;
    this.addNumText = addNumText;
    this.timeText = timeText;
    this.userNameText = userNameText;
    this.userHeadView = userHeadView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the row's LinearLayout root, which bind casts. Any
    // parent given only supplies layout params.
    View root = inflater.inflate(R.layout.item_add_more, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: iv_giftImg first,
      // user_head last.
      id = R.id.iv_giftImg;
      ImageView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.tv_add_num;
      TextView addNumText = ViewBindings.findChildViewById(rootView, id);
      if (addNumText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.user_head;
      // The found view is assigned to UserHeadView, so a view of another class under user_head
      // throws ClassCastException.
      UserHeadView userHeadView = ViewBindings.findChildViewById(rootView, id);
      if (userHeadView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemAddMoreBinding((LinearLayout) rootView, giftImage, addNumText, timeText,
          userNameText, userHeadView);
    }
    // If every view up to tv_userName resolves but user_head does not, id is user_head and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
