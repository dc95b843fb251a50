/*
 * Binds the usergrade_smsdetail_item layout, whose root is a LinearLayout, to typed fields. These
 * are a send button, a time text, and panels, avatars and content views for a mine side and an
 * other side. inflate builds the tree and hands its root to bind, which resolves nine required
 * children by id, one after another. It either builds the binding with all of them or throws a
 * NullPointerException naming the first absent id, so the layout must contain every one of these
 * ids.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

public final class UsergradeSmsdetailItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final TextView invTimeText;

  @NonNull
  public final UserHeadView mineAvatar;

  @NonNull
  public final TextView mineContentText;

  @NonNull
  public final UserHeadView otherAvatar;

  @NonNull
  public final LinearLayout minePanel;

  @NonNull
  public final LinearLayout mineContentPanel;

  @NonNull
  public final LinearLayout otherPanel;

  /**
   * Typed as FrameLayout, unlike the LinearLayout mine-side content panel, so the view at
   * panel_other_content must be a FrameLayout.
   */
  @NonNull
  public final FrameLayout otherContentPanel;

  public UsergradeSmsdetailItemBinding(@NonNull LinearLayout rootLayout,
      @NonNull Button sendButton, @NonNull TextView invTimeText, @NonNull UserHeadView mineAvatar,
      @NonNull TextView mineContentText, @NonNull UserHeadView otherAvatar,
      @NonNull LinearLayout minePanel, @NonNull LinearLayout mineContentPanel,
      @NonNull LinearLayout otherPanel, @NonNull FrameLayout otherContentPanel) {
    this.rootLayout = rootLayout;
    this.sendButton = sendButton;
    this.invTimeText = invTimeText;
    this.mineAvatar = mineAvatar;
    this.mineContentText = mineContentText;
    this.otherAvatar = otherAvatar;
    this.minePanel = minePanel;
    this.mineContentPanel = mineContentPanel;
    this.otherPanel = otherPanel;
    this.otherContentPanel = otherContentPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UsergradeSmsdetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsergradeSmsdetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the item's own root for bind; the parent, if given,
    // still supplies layout params, and attaching happens only through the addView below.
    View root = inflater.inflate(R.layout.usergrade_smsdetail_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsergradeSmsdetailItemBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after any break it holds the id of the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.btn_send;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.inv_time;
      TextView invTimeText = ViewBindings.findChildViewById(rootView, id);
      if (invTimeText == null) {
        break missingId;
      }

      id = R.id.mine_avatar;
      // The found view is cast to UserHeadView on assignment; a view with this id but of another
      // class throws ClassCastException instead of the missing-id exception.
      UserHeadView mineAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mineAvatar == null) {
        break missingId;
      }

      id = R.id.mine_content;
      TextView mineContentText = ViewBindings.findChildViewById(rootView, id);
      if (mineContentText == null) {
        break missingId;
      }

      id = R.id.other_avatar;
      UserHeadView otherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (otherAvatar == null) {
        break missingId;
      }

      id = R.id.panel_mine;
      LinearLayout minePanel = ViewBindings.findChildViewById(rootView, id);
      if (minePanel == null) {
        break missingId;
      }

      id = R.id.panel_mine_content;
      LinearLayout mineContentPanel = ViewBindings.findChildViewById(rootView, id);
      if (mineContentPanel == null) {
        break missingId;
      }

      id = R.id.panel_other;
      LinearLayout otherPanel = ViewBindings.findChildViewById(rootView, id);
      if (otherPanel == null) {
        break missingId;
      }

      id = R.id.panel_other_content;
      FrameLayout otherContentPanel = ViewBindings.findChildViewById(rootView, id);
      if (otherContentPanel == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new UsergradeSmsdetailItemBinding((LinearLayout) rootView, sendButton, invTimeText,
          mineAvatar, mineContentText, otherAvatar, minePanel, mineContentPanel, otherPanel,
          otherContentPanel);
    }
    // Example: if mine_avatar is absent, bind stops there with id equal to R.id.mine_avatar, and
    // mine_content and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
