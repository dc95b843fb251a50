/*
 * Binds the terms content layout: a LinearLayout root with mainLl, a NavigationBar, and three sets
 * of a ConstraintLayout, a title TextView and an arrow ImageView. Both inflate overloads end in
 * bind, which runs eleven id lookups in field order. bind builds the binding only if every lookup
 * finds its view, and otherwise reports the first missing id by resource name in a
 * NullPointerException. The root is stored twice, as rootLayout and as rootLayout_, and both
 * fields hold the same view.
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
import com.tormelin.common.view.NavigationBar;

public final class ActTermsContentLayoutBinding implements ViewBinding {
  /**
   * Set by bind from rootView cast to LinearLayout. getRoot and getRootLayout both return it.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout mainLl;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ConstraintLayout privacyPolicyParentGroup;

  @NonNull
  public final ImageView privacyPolicyRightArrow;

  @NonNull
  public final TextView privacyPolicyTitle;

  /**
   * This field is not looked up by id. bind fills it with rootView cast to LinearLayout, which is
   * the same object as rootLayout, so either field reaches the root.
   */
  @NonNull
  public final LinearLayout rootLayout_;

  @NonNull
  public final ConstraintLayout subscriptionParentGroup;

  @NonNull
  public final ImageView subscriptionRightArrow;

  @NonNull
  public final TextView subscriptionTitle;

  @NonNull
  public final ConstraintLayout termsParentGroup;

  @NonNull
  public final ImageView termstRightArrow;

  @NonNull
  public final TextView termstTitle;

  /**
   * Stores references only. rootLayout and rootLayout_ are separate parameters, but bind passes
   * the same view for both.
   */
  public ActTermsContentLayoutBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout mainLl,
      @NonNull NavigationBar navigationBar,
      @NonNull ConstraintLayout privacyPolicyParentGroup,
      @NonNull ImageView privacyPolicyRightArrow, @NonNull TextView privacyPolicyTitle,
      @NonNull LinearLayout rootLayout_, @NonNull ConstraintLayout subscriptionParentGroup,
      @NonNull ImageView subscriptionRightArrow, @NonNull TextView subscriptionTitle,
      @NonNull ConstraintLayout termsParentGroup, @NonNull ImageView termstRightArrow,
      @NonNull TextView termstTitle) {
    this.rootLayout = rootLayout;
    this.mainLl = mainLl;
    this.navigationBar = navigationBar;
    this.privacyPolicyParentGroup = privacyPolicyParentGroup;
    this.privacyPolicyRightArrow = privacyPolicyRightArrow;
    this.privacyPolicyTitle = privacyPolicyTitle;
    this.rootLayout_ = rootLayout_;
    this.subscriptionParentGroup = subscriptionParentGroup;
    this.subscriptionRightArrow = subscriptionRightArrow;
    this.subscriptionTitle = subscriptionTitle;
    this.termsParentGroup = termsParentGroup;
    this.termstRightArrow = termstRightArrow;
    this.termstTitle = termstTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static ActTermsContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActTermsContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout root, not the parent, is the view handed to bind.
    // addView attaches it only when asked.
    View root = inflater.inflate(R.layout.act_terms_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in declared field order. For example, with main_ll present and
   * navigation_bar absent, the break leaves id at navigation_bar's id, so that name is reported
   * and the lookups for the three sets never run.
   */
  @NonNull
  public static ActTermsContentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.main_ll;
      // findChildViewById searches below rootView, which is why the root itself is taken by a cast
      // further down instead of by an id lookup.
      LinearLayout mainLl = ViewBindings.findChildViewById(rootView, id);
      if (mainLl == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.privacy_policy_parent_group;
      ConstraintLayout privacyPolicyParentGroup = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyParentGroup == null) {
        break missingId;
      }

      id = R.id.privacy_policy_right_arrow;
      ImageView privacyPolicyRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyRightArrow == null) {
        break missingId;
      }

      id = R.id.privacy_policy_title;
      TextView privacyPolicyTitle = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTitle == null) {
        break missingId;
      }

      // This cast runs partway through the lookups. A root that is not a LinearLayout therefore
      // throws ClassCastException here, even when later ids would also be missing.
      LinearLayout rootLayout_ = (LinearLayout) rootView;

      id = R.id.subscription_parent_group;
      ConstraintLayout subscriptionParentGroup = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionParentGroup == null) {
        break missingId;
      }

      id = R.id.subscription_right_arrow;
      ImageView subscriptionRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionRightArrow == null) {
        break missingId;
      }

      id = R.id.subscription_title;
      TextView subscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitle == null) {
        break missingId;
      }

      id = R.id.terms_parent_group;
      ConstraintLayout termsParentGroup = ViewBindings.findChildViewById(rootView, id);
      if (termsParentGroup == null) {
        break missingId;
      }

      id = R.id.termst_right_arrow;
      ImageView termstRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (termstRightArrow == null) {
        break missingId;
      }

      id = R.id.termst_title;
      TextView termstTitle = ViewBindings.findChildViewById(rootView, id);
      if (termstTitle == null) {
        break missingId;
      }

      // rootView is cast again for rootLayout, giving the same object that rootLayout_ already
      // holds.
      return new ActTermsContentLayoutBinding((LinearLayout) rootView, mainLl, navigationBar,
          privacyPolicyParentGroup, privacyPolicyRightArrow, privacyPolicyTitle, rootLayout_,
          subscriptionParentGroup, subscriptionRightArrow, subscriptionTitle, termsParentGroup,
          termstRightArrow, termstTitle);
    }
    // Only a break reaches this line, so id names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
