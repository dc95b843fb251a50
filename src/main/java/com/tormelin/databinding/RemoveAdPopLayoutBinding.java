/*
 * Binds R.layout.remove_ad_pop_layout, a LinearLayout-rooted popup with a title, two options, a
 * close control and footer links. inflate inflates the layout and calls bind. bind looks up every
 * child by id and requires all of them except foot_link3, which may be absent and then leaves
 * footLink3 null. A missing required child raises a NullPointerException naming it.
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

public final class RemoveAdPopLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView footLink1;

  @NonNull
  public final TextView footLink2;

  /**
   * The only nullable field: bind stores whatever the foot_link3 lookup returns, so callers must
   * check it for null before use.
   */
  @Nullable
  public final TextView footLink3;

  @NonNull
  public final TextView option1;

  @NonNull
  public final TextView option2;

  @NonNull
  public final TextView title;

  public RemoveAdPopLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView closeButton,
      @NonNull TextView footLink1, @NonNull TextView footLink2, @Nullable TextView footLink3,
      @NonNull TextView option1, @NonNull TextView option2, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.footLink1 = footLink1;
    this.footLink2 = footLink2;
    this.footLink3 = footLink3;
    this.option1 = option1;
    this.option2 = option2;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoveAdPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the popup's root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoveAdPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the popup's own root; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.remove_ad_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoveAdPopLayoutBinding bind(@NonNull View rootView) {
    // Each required view that is missing breaks out with its id for the error below.
    int id;
    missingId: {
      // Checks run close, foot_link1, foot_link2, option_1, option_2, title, and the first null
      // among them is the one reported.
      id = R.id.close;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.foot_link1;
      TextView footLink1 = ViewBindings.findChildViewById(rootView, id);
      if (footLink1 == null) {
        break missingId;
      }

      id = R.id.foot_link2;
      TextView footLink2 = ViewBindings.findChildViewById(rootView, id);
      if (footLink2 == null) {
        break missingId;
      }

      // foot_link3 has no null check, so a layout without it still binds; the id is overwritten
      // with option_1 on the next step, so the error can name any required view but not this one.
      id = R.id.foot_link3;
      TextView footLink3 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.option_1;
      TextView option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option_2;
      TextView option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, and footLink3 is passed through even when it is
      // null.
      return new RemoveAdPopLayoutBinding((LinearLayout) rootView, closeButton, footLink1,
          footLink2, footLink3, option1, option2, title);
    }
    // Reached only by a break, with id holding the required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
