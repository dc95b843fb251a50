/*
 * Binds the item_reward_rank layout: a LinearLayout root with seven required descendants, among
 * them a UserHeadView. The inflate overloads route through bind. bind checks author, level, rank,
 * reward_num, userHead, userName and vip_v in that order and throws on the first absent one, so no
 * field of a binding it returns is null.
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

public final class ItemRewardRankBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView author;

  @NonNull
  public final ImageView level;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView rewardNum;

  /**
   * userHead is typed as UserHeadView, so the view with that id must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final UserHeadView userHead;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView vipV;

  public ItemRewardRankBinding(@NonNull LinearLayout rootView, @NonNull ImageView author,
      @NonNull ImageView level, @NonNull TextView rank, @NonNull TextView rewardNum,
      @NonNull UserHeadView userHead, @NonNull TextView userName, @NonNull ImageView vipV) {
    this.rootView = rootView;
    this.author = author;
    this.level = level;
    this.rank = rank;
    this.rewardNum = rewardNum;
    this.userHead = userHead;
    this.userName = userName;
    this.vipV = vipV;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so this form never touches a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_reward_rank, parent, false);
    if (attachToParent) {
      // Adding here rather than through inflate keeps the inflated root, not parent, as the view
      // handed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardRankBinding bind(@NonNull View rootView) {
    int id;
    // Ids such as userHead and userName are searched only under this rootView, so the same ids
    // elsewhere in the window do not interfere.
    missingId: {
      id = R.id.author;
      ImageView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.level;
      ImageView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.reward_num;
      TextView rewardNum = ViewBindings.findChildViewById(rootView, id);
      if (rewardNum == null) {
        break missingId;
      }

      id = R.id.userHead;
      UserHeadView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.vip_v;
      ImageView vipV = ViewBindings.findChildViewById(rootView, id);
      if (vipV == null) {
        break missingId;
      }

      return new ItemRewardRankBinding((LinearLayout) rootView, author, level, rank, rewardNum,
          userHead, userName, vipV);
    }
    // id still holds the last attempted lookup, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
