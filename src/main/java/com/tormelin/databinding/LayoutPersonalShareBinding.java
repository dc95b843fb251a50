/*
 * Binds the layout_personal_share layout: a LinearLayout root holding a rounded head image, app
 * and recent-read texts, a user panel, a scroll view, two frames, and two included blocks that
 * each get their own binding. inflate builds the tree and calls bind. bind looks up each child by
 * id in field order and wraps recent_read and user_info_view with their bind methods as it reaches
 * them. It throws for the first missing id, and otherwise returns every view and nested binding as
 * a final field.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LayoutPersonalShareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundedImageView bgHead;

  @NonNull
  public final TextView fromApp;

  @NonNull
  public final RelativeLayout panelUser;

  /**
   * This field holds the nested binding built from the view under R.id.recent_read, not that view
   * itself.
   */
  @NonNull
  public final ItemFormTopGridImageBinding recentRead;

  @NonNull
  public final TextView recentReadTv;

  /**
   * This is not a child. bind sets it to the root view, so container and rootView are the same
   * object.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final FrameLayout shareContent;

  @NonNull
  public final FrameLayout sharePanel;

  @NonNull
  public final UserInfoViewBinding userInfoView;

  public LayoutPersonalShareBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView bgHead, @NonNull TextView fromApp,
      @NonNull RelativeLayout panelUser, @NonNull ItemFormTopGridImageBinding recentRead,
      @NonNull TextView recentReadTv, @NonNull LinearLayout container,
      @NonNull ScrollView scrollContent, @NonNull FrameLayout shareContent,
      @NonNull FrameLayout sharePanel, @NonNull UserInfoViewBinding userInfoView) {
    this.rootView = rootView;
    this.bgHead = bgHead;
    this.fromApp = fromApp;
    this.panelUser = panelUser;
    this.recentRead = recentRead;
    this.recentReadTv = recentReadTv;
    this.container = container;
    this.scrollContent = scrollContent;
    this.shareContent = shareContent;
    this.sharePanel = sharePanel;
    this.userInfoView = userInfoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPersonalShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonalShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back for bind. Attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_personal_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPersonalShareBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.bg_head;

      RoundedImageView bgHead = ViewBindings.findChildViewById(rootView, id);
      if (bgHead == null) {
        break missingId;
      }

      id = R.id.from_app;

      TextView fromApp = ViewBindings.findChildViewById(rootView, id);
      if (fromApp == null) {
        break missingId;
      }

      id = R.id.panel_user;

      RelativeLayout panelUser = ViewBindings.findChildViewById(rootView, id);
      if (panelUser == null) {
        break missingId;
      }

      id = R.id.recent_read;

      View recentRead = ViewBindings.findChildViewById(rootView, id);
      if (recentRead == null) {
        break missingId;
      }

      // This nested bind runs before recent_read_tv and the later ids are looked up. Any exception
      // it raises escapes here rather than through this method's missing-id message.
      ItemFormTopGridImageBinding binding_recentRead = ItemFormTopGridImageBinding.bind(recentRead);

      id = R.id.recent_read_tv;

      TextView recentReadTv = ViewBindings.findChildViewById(rootView, id);
      if (recentReadTv == null) {
        break missingId;
      }

      // The root is cast here without an id lookup. A root that is not a LinearLayout throws
      // ClassCastException at this point, before scrollContent is checked.
      LinearLayout container = (LinearLayout) rootView;

      // This id is camel-cased, unlike the others in this layout. The lookup still uses it exactly
      // as named.
      id = R.id.scrollContent;

      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.share_content;

      FrameLayout shareContent = ViewBindings.findChildViewById(rootView, id);
      if (shareContent == null) {
        break missingId;
      }

      id = R.id.share_panel;

      FrameLayout sharePanel = ViewBindings.findChildViewById(rootView, id);
      if (sharePanel == null) {
        break missingId;
      }

      id = R.id.user_info_view;

      View userInfoView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoView == null) {
        break missingId;
      }

      // user_info_view is bound with the same nested binding class as the header in
      // LayoutPersonHeadBinding, so that class must match both included layouts.
      UserInfoViewBinding binding_userInfoView = UserInfoViewBinding.bind(userInfoView);

      // The root is cast again here. It is the same object already stored as container.
      return new LayoutPersonalShareBinding((LinearLayout) rootView, bgHead, fromApp, panelUser,
          binding_recentRead, recentReadTv, container, scrollContent, shareContent, sharePanel,
          binding_userInfoView);
    }
    // For example, if bg_head and from_app are found but panel_user is not, id is R.id.panel_user
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
