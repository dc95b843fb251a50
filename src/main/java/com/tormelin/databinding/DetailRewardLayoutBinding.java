/*
 * Binds the detail_reward_layout layout: a RelativeLayout root with charge and balance texts, a
 * reward input and label, a user head view, two row layouts, a main layout and a progress bar.
 * Inflate builds the tree and hands it to bind, which finds nine children by id in a fixed order.
 * Bind reuses the root as rootContent and constructs the binding only when all nine are found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

public final class DetailRewardLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView chargeText;

  @NonNull
  public final EditText idEtReward;

  @NonNull
  public final UserHeadView idHead;

  @NonNull
  public final TextView idReward;

  @NonNull
  public final LinearLayout idRow1;

  @NonNull
  public final LinearLayout idRow2;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView readRewardBalance;

  @NonNull
  public final RelativeLayout rootContent;

  /**
   * Stores references without checks; the non-null values come from bind, where rootView and
   * rootContent are the same object.
   */
  public DetailRewardLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView chargeText,
      @NonNull EditText idEtReward, @NonNull UserHeadView idHead, @NonNull TextView idReward,
      @NonNull LinearLayout idRow1, @NonNull LinearLayout idRow2, @NonNull LinearLayout llMain,
      @NonNull ProgressBar loading, @NonNull TextView readRewardBalance,
      @NonNull RelativeLayout rootContent) {
    this.rootView = rootView;
    this.chargeText = chargeText;
    this.idEtReward = idEtReward;
    this.idHead = idHead;
    this.idReward = idReward;
    this.idRow1 = idRow1;
    this.idRow2 = idRow2;
    this.llMain = llMain;
    this.loading = loading;
    this.readRewardBalance = readRewardBalance;
    this.rootContent = rootContent;
  }

  /**
   * Same object as getRoot, typed as RelativeLayout so callers avoid a cast.
   */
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
  public static DetailRewardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailRewardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the inflater can make layout params for the root, and false leaves
    // attaching to the addView below.
    View root = inflater.inflate(R.layout.detail_reward_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailRewardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Id is set before each lookup, so a break leaves it on the first absent view; with id_row1
    // and loading both missing, id_row1 is reported because it is searched first.
    missingId: {
      id = R.id.charge_text;
      TextView chargeText = ViewBindings.findChildViewById(rootView, id);
      if (chargeText == null) {
        break missingId;
      }

      id = R.id.id_et_reward;
      EditText idEtReward = ViewBindings.findChildViewById(rootView, id);
      if (idEtReward == null) {
        break missingId;
      }

      id = R.id.id_head;
      // A view with this id that is not a UserHeadView throws ClassCastException on assignment
      // instead of being treated as missing.
      UserHeadView idHead = ViewBindings.findChildViewById(rootView, id);
      if (idHead == null) {
        break missingId;
      }

      id = R.id.id_reward;
      TextView idReward = ViewBindings.findChildViewById(rootView, id);
      if (idReward == null) {
        break missingId;
      }

      id = R.id.id_row1;
      LinearLayout idRow1 = ViewBindings.findChildViewById(rootView, id);
      if (idRow1 == null) {
        break missingId;
      }

      id = R.id.id_row2;
      LinearLayout idRow2 = ViewBindings.findChildViewById(rootView, id);
      if (idRow2 == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.read_reward_balance;
      TextView readRewardBalance = ViewBindings.findChildViewById(rootView, id);
      if (readRewardBalance == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root of another type throws
      // ClassCastException, and rootContent can never be the missing id.
      RelativeLayout rootContent = (RelativeLayout) rootView;

      return new DetailRewardLayoutBinding((RelativeLayout) rootView, chargeText, idEtReward,
          idHead, idReward, idRow1, idRow2, llMain, loading, readRewardBalance, rootContent);
    }
    // GetResourceName turns the numeric id into its resource name so the message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
