/*
 * Binds the layout_person_share_rank layout, a LinearLayout root with a rank text and a time text,
 * to final fields. inflate builds the tree from that layout and hands the root to bind. bind finds
 * both texts by id and returns them in a new binding, or throws naming the first id it could not
 * find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutPersonShareRankBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView msgReadRank;

  @NonNull
  public final TextView msgReadTime;

  public LayoutPersonShareRankBinding(@NonNull LinearLayout rootView,
      @NonNull TextView msgReadRank, @NonNull TextView msgReadTime) {
    this.rootView = rootView;
    this.msgReadRank = msgReadRank;
    this.msgReadTime = msgReadTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPersonShareRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonShareRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when asked, so attachToParent set to
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_person_share_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPersonShareRankBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.msg_read_rank;

      TextView msgReadRank = ViewBindings.findChildViewById(rootView, id);
      if (msgReadRank == null) {
        break missingId;
      }

      id = R.id.msg_read_time;

      TextView msgReadTime = ViewBindings.findChildViewById(rootView, id);
      if (msgReadTime == null) {
        break missingId;
      }

      // This line is reached only when both texts were found. The cast still fails with
      // ClassCastException if the root is not a LinearLayout.
      return new LayoutPersonShareRankBinding((LinearLayout) rootView, msgReadRank, msgReadTime);
    }
    // If msg_read_rank is missing, the method breaks at once and the message names msg_read_rank,
    // even if msg_read_time is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
