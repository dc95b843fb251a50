/*
 * Holds the header and status views of a search result group from search_data_layout_group: a head
 * view, the group title and count, and a status text. inflate creates the layout and passes the
 * root to bind. bind looks up the four required children by id and builds the holder, throwing
 * with the id's name if one is absent. The root LinearLayout is exposed both as rootView and as
 * container.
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

public final class SearchDataLayoutGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView groupCount;

  /**
   * This field is typed as plain View, so any view class under groupHead satisfies the lookup.
   */
  @NonNull
  public final View groupHead;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final TextView status;

  public SearchDataLayoutGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView groupCount, @NonNull View groupHead,
      @NonNull TextView groupTitle, @NonNull TextView status) {
    this.rootView = rootView;
    this.container = container;
    this.groupCount = groupCount;
    this.groupHead = groupHead;
    this.groupTitle = groupTitle;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchDataLayoutGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchDataLayoutGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the new root reaches bind. It is added to parent
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.search_data_layout_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchDataLayoutGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before the lookups, so a root that is not a LinearLayout throws
      // ClassCastException even when every child is present.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.group_count;
      TextView groupCount = ViewBindings.findChildViewById(rootView, id);
      if (groupCount == null) {
        break missingId;
      }

      id = R.id.groupHead;
      View groupHead = ViewBindings.findChildViewById(rootView, id);
      if (groupHead == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      return new SearchDataLayoutGroupBinding((LinearLayout) rootView, container, groupCount,
          groupHead, groupTitle, status);
    }
    // The message names the first missing id in the order group_count, groupHead, group_title,
    // status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
