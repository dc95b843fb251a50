/*
 * Binds voice_reward_rank_layout, holding its root RelativeLayout, a RoundImageView found under
 * img_head and a plain View found under rank. bind looks the two children up in a fixed order and
 * stops at the first one missing, so the error names img_head even when both are absent. inflate
 * only produces the view tree and hands it to bind.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.newview.RoundImageView;

public final class VoiceRewardRankLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundImageView imgHead;

  @NonNull
  public final View rank;

  public VoiceRewardRankLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView imgHead, @NonNull View rank) {
    this.rootView = rootView;
    this.imgHead = imgHead;
    this.rank = rank;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static VoiceRewardRankLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceRewardRankLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params only; addView does the attaching, so
    // attachToParent true with a null parent fails with NullPointerException.
    View root = inflater.inflate(R.layout.voice_reward_rank_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceRewardRankLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_head;
      RoundImageView imgHead = (RoundImageView) ViewBindings.findChildViewById(rootView, R.id.img_head);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.rank;
      // rank is kept as a plain View with no cast, so any view type carrying this id is accepted.
      View rank = ViewBindings.findChildViewById(rootView, R.id.rank);
      if (rank == null) {
        break missingId;
      }

      return new VoiceRewardRankLayoutBinding((RelativeLayout) rootView, imgHead, rank);
    }
    // getResourceName turns the numeric id into its resource name for a readable message; an id
    // unknown to these resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
