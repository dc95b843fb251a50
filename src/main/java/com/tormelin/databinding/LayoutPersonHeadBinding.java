/*
 * Binds the layout_person_head layout: a LinearLayout root with VIP title, subtitle and time
 * texts, a rank panel and rank text, a share text and divider, a grid view, a frame, and a header
 * block wrapped in its own UserInfoViewBinding. inflate builds the tree and calls bind. bind looks
 * up eleven children by id in field order and throws for the first one missing. For top_header it
 * passes the found view to UserInfoViewBinding.bind before it goes on. The result exposes the
 * views, and the nested binding, as final fields.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.style.view.ExpandableHeightGridView;

public final class LayoutPersonHeadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout goToVip;

  @NonNull
  public final LinearLayout panelRank;

  /**
   * The lookup's result is cast on assignment, so the view under person_op_list must be an
   * ExpandableHeightGridView or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ExpandableHeightGridView personOpList;

  @NonNull
  public final TextView personRank;

  /**
   * This field is typed as plain View, so any view type under share_line is accepted.
   */
  @NonNull
  public final View shareLine;

  @NonNull
  public final TextView shareTv;

  /**
   * This field holds a nested binding rather than a view. The binding is built from the view found
   * under R.id.top_header.
   */
  @NonNull
  public final UserInfoViewBinding topHeader;

  @NonNull
  public final FrameLayout topMainRl;

  @NonNull
  public final TextView vipSubTitle;

  @NonNull
  public final TextView vipTime;

  @NonNull
  public final TextView vipTitle;

  public LayoutPersonHeadBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout goToVip,
      @NonNull LinearLayout panelRank, @NonNull ExpandableHeightGridView personOpList,
      @NonNull TextView personRank, @NonNull View shareLine, @NonNull TextView shareTv,
      @NonNull UserInfoViewBinding topHeader, @NonNull FrameLayout topMainRl,
      @NonNull TextView vipSubTitle, @NonNull TextView vipTime, @NonNull TextView vipTitle) {
    this.rootView = rootView;
    this.goToVip = goToVip;
    this.panelRank = panelRank;
    this.personOpList = personOpList;
    this.personRank = personRank;
    this.shareLine = shareLine;
    this.shareTv = shareTv;
    this.topHeader = topHeader;
    this.topMainRl = topMainRl;
    this.vipSubTitle = vipSubTitle;
    this.vipTime = vipTime;
    this.vipTitle = vipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPersonHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects.
    // Attaching is done afterwards by addView, which needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_person_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPersonHeadBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.go_to_vip;

      LinearLayout goToVip = ViewBindings.findChildViewById(rootView, id);
      if (goToVip == null) {
        break missingId;
      }

      id = R.id.panel_rank;

      LinearLayout panelRank = ViewBindings.findChildViewById(rootView, id);
      if (panelRank == null) {
        break missingId;
      }

      id = R.id.person_op_list;

      ExpandableHeightGridView personOpList = ViewBindings.findChildViewById(rootView, id);
      if (personOpList == null) {
        break missingId;
      }

      id = R.id.person_rank;

      TextView personRank = ViewBindings.findChildViewById(rootView, id);
      if (personRank == null) {
        break missingId;
      }

      id = R.id.share_line;

      View shareLine = ViewBindings.findChildViewById(rootView, id);
      if (shareLine == null) {
        break missingId;
      }

      id = R.id.share_tv;

      TextView shareTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.top_header;

      View topHeader = ViewBindings.findChildViewById(rootView, id);
      if (topHeader == null) {
        break missingId;
      }

      // The nested bind runs in the middle of the lookups. Any exception from it escapes before
      // top_main_rl and the later ids are checked, and it does not go through this method's
      // missing-id message.
      UserInfoViewBinding binding_topHeader = UserInfoViewBinding.bind(topHeader);

      id = R.id.top_main_rl;

      FrameLayout topMainRl = ViewBindings.findChildViewById(rootView, id);
      if (topMainRl == null) {
        break missingId;
      }

      id = R.id.vip_sub_title;

      TextView vipSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipSubTitle == null) {
        break missingId;
      }

      id = R.id.vip_time;

      TextView vipTime = ViewBindings.findChildViewById(rootView, id);
      if (vipTime == null) {
        break missingId;
      }

      id = R.id.vip_title;

      TextView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. A different root type throws ClassCastException
      // even though every child was found.
      return new LayoutPersonHeadBinding((LinearLayout) rootView, goToVip, panelRank,
          personOpList, personRank, shareLine, shareTv, binding_topHeader, topMainRl, vipSubTitle,
          vipTime, vipTitle);
    }
    // id still names the first absent child; for example, if only vip_time is missing, the message
    // carries R.id.vip_time's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
