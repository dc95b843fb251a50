/*
 * Binds the usergrade_type_1 layout, whose root is a FrameLayout, to typed fields. These are a
 * bottom button, account, point and reward-coin panels, a RefreshGroup, a ScrollView, two titles
 * and two text views. inflate creates the tree from the layout and hands its root to bind, which
 * resolves ten required children by id one by one. It returns a binding when all are found, and
 * otherwise throws a NullPointerException whose message names the first absent id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.RefreshGroup;

public final class UsergradeType1Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final Button bottomButton;

  @NonNull
  public final LinearLayout accountPanel;

  @NonNull
  public final LinearLayout pointPanel;

  @NonNull
  public final LinearLayout rewardCoinPanel;

  @NonNull
  public final RefreshGroup refreshGroup;

  @NonNull
  public final ScrollView moreScroll;

  @NonNull
  public final TextView pointTitle;

  /**
   * Typed as LinearLayout, so the view found at title_reward_coin must be a LinearLayout, while
   * pointTitle is a TextView.
   */
  @NonNull
  public final LinearLayout rewardCoinTitle;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final TextView totalText;

  public UsergradeType1Binding(@NonNull FrameLayout rootLayout, @NonNull Button bottomButton,
      @NonNull LinearLayout accountPanel, @NonNull LinearLayout pointPanel,
      @NonNull LinearLayout rewardCoinPanel, @NonNull RefreshGroup refreshGroup,
      @NonNull ScrollView moreScroll, @NonNull TextView pointTitle,
      @NonNull LinearLayout rewardCoinTitle, @NonNull TextView accountText,
      @NonNull TextView totalText) {
    this.rootLayout = rootLayout;
    this.bottomButton = bottomButton;
    this.accountPanel = accountPanel;
    this.pointPanel = pointPanel;
    this.rewardCoinPanel = rewardCoinPanel;
    this.refreshGroup = refreshGroup;
    this.moreScroll = moreScroll;
    this.pointTitle = pointTitle;
    this.rewardCoinTitle = rewardCoinTitle;
    this.accountText = accountText;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UsergradeType1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsergradeType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's FrameLayout root rather than the
    // parent, which bind relies on for its cast; the parent, when non-null, still supplies layout
    // params.
    View root = inflater.inflate(R.layout.usergrade_type_1, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; a null one makes this throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsergradeType1Binding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a break leaves the block it holds the id that failed.
    int id;
    missingId: {
      id = R.id.btn_bottom;
      Button bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.panel_account;
      LinearLayout accountPanel = ViewBindings.findChildViewById(rootView, id);
      if (accountPanel == null) {
        break missingId;
      }

      id = R.id.panel_point;
      LinearLayout pointPanel = ViewBindings.findChildViewById(rootView, id);
      if (pointPanel == null) {
        break missingId;
      }

      id = R.id.panel_reward_coin;
      LinearLayout rewardCoinPanel = ViewBindings.findChildViewById(rootView, id);
      if (rewardCoinPanel == null) {
        break missingId;
      }

      id = R.id.refreshGroup;
      RefreshGroup refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.sv_more;
      ScrollView moreScroll = ViewBindings.findChildViewById(rootView, id);
      if (moreScroll == null) {
        break missingId;
      }

      id = R.id.title_point;
      TextView pointTitle = ViewBindings.findChildViewById(rootView, id);
      if (pointTitle == null) {
        break missingId;
      }

      id = R.id.title_reward_coin;
      // The found view is cast to LinearLayout on assignment; a TextView under this id would throw
      // ClassCastException instead of the missing-id exception.
      LinearLayout rewardCoinTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardCoinTitle == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView accountText = ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed; the cast throws ClassCastException unless the
      // root is a FrameLayout.
      return new UsergradeType1Binding((FrameLayout) rootView, bottomButton, accountPanel,
          pointPanel, rewardCoinPanel, refreshGroup, moreScroll, pointTitle, rewardCoinTitle,
          accountText, totalText);
    }
    // Example: with btn_bottom present and panel_account absent, the second break fires, id equals
    // R.id.panel_account, and the eight later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
