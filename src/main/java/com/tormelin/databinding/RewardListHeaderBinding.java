/*
 * Holds typed references to the views of the reward_list_header layout: the book image, the book
 * info block, the book name, and the three reward and rank texts. Either inflate overload builds
 * the layout and passes its root to bind. bind finds each required child under that root by id and
 * builds the holder. bind can also wrap a root that was inflated elsewhere. Every field is final
 * and set once in the constructor, so a built holder never has a null view.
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

public final class RewardListHeaderBinding implements ViewBinding {
  /**
   * This is the same LinearLayout object that getRoot returns; bind supplies it by casting the
   * view it was given.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView bookImg;

  @NonNull
  public final LinearLayout bookInfo;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView nextReward;

  @NonNull
  public final TextView weekRank;

  @NonNull
  public final TextView weekReward;

  public RewardListHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView bookImg,
      @NonNull LinearLayout bookInfo, @NonNull TextView bookName, @NonNull TextView nextReward,
      @NonNull TextView weekRank, @NonNull TextView weekReward) {
    this.rootView = rootView;
    this.bookImg = bookImg;
    this.bookInfo = bookInfo;
    this.bookName = bookName;
    this.nextReward = nextReward;
    this.weekRank = weekRank;
    this.weekReward = weekReward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to resolve against, and
    // the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false even when attaching, because LayoutInflater
    // would then return parent instead of the new root, and bind needs the root. The parent still
    // supplies layout params. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.reward_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first absent
    // view in the order below. The cast to LinearLayout runs only after all six children are
    // found.
    missingId: {
      id = R.id.book_img;
      ImageView bookImg = ViewBindings.findChildViewById(rootView, id);
      if (bookImg == null) {
        break missingId;
      }

      id = R.id.book_info;
      LinearLayout bookInfo = ViewBindings.findChildViewById(rootView, id);
      if (bookInfo == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.next_reward;
      TextView nextReward = ViewBindings.findChildViewById(rootView, id);
      if (nextReward == null) {
        break missingId;
      }

      id = R.id.week_rank;
      TextView weekRank = ViewBindings.findChildViewById(rootView, id);
      if (weekRank == null) {
        break missingId;
      }

      id = R.id.week_reward;
      TextView weekReward = ViewBindings.findChildViewById(rootView, id);
      if (weekReward == null) {
        break missingId;
      }

      return new RewardListHeaderBinding((LinearLayout) rootView, bookImg, bookInfo, bookName,
          nextReward, weekRank, weekReward);
    }
    // For example, a missing book_name yields a message ending in id/book_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
