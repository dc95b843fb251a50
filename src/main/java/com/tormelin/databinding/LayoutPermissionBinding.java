/*
 * Binds the views of the layout_permission layout to final fields: a LinearLayout root holding two
 * button texts plus the action, phone and SD hint and title texts. Both inflate overloads build
 * the tree from that layout and pass its root to bind. bind looks up each required child by id,
 * stops at the first one that is absent and throws, or otherwise returns a binding that holds all
 * seven children. Callers then reach the views through the fields or getRoot.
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

public final class LayoutPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView button1;

  @NonNull
  public final TextView button2;

  @NonNull
  public final TextView hintAction;

  @NonNull
  public final TextView hintPhone;

  @NonNull
  public final TextView hintSd;

  @NonNull
  public final TextView titlePhone;

  @NonNull
  public final TextView titleSd;

  /**
   * Stores the given views without checking them, so a binding made here directly has no guarantee
   * that they belong to one tree; bind is the path that checks each one exists.
   */
  public LayoutPermissionBinding(@NonNull LinearLayout rootView, @NonNull TextView button1,
      @NonNull TextView button2, @NonNull TextView hintAction, @NonNull TextView hintPhone,
      @NonNull TextView hintSd, @NonNull TextView titlePhone, @NonNull TextView titleSd) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.hintAction = hintAction;
    this.hintPhone = hintPhone;
    this.hintSd = hintSd;
    this.titlePhone = titlePhone;
    this.titleSd = titleSd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root. When attaching,
    // that root is then added by hand. A non-null parent still supplies layout params during
    // inflation, and attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPermissionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.button1;

      TextView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;

      TextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.hint_action;

      TextView hintAction = ViewBindings.findChildViewById(rootView, id);
      if (hintAction == null) {
        break missingId;
      }

      id = R.id.hint_phone;

      TextView hintPhone = ViewBindings.findChildViewById(rootView, id);
      if (hintPhone == null) {
        break missingId;
      }

      id = R.id.hint_sd;

      TextView hintSd = ViewBindings.findChildViewById(rootView, id);
      if (hintSd == null) {
        break missingId;
      }

      id = R.id.title_phone;

      TextView titlePhone = ViewBindings.findChildViewById(rootView, id);
      if (titlePhone == null) {
        break missingId;
      }

      id = R.id.title_sd;

      TextView titleSd = ViewBindings.findChildViewById(rootView, id);
      if (titleSd == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type fails with
      // ClassCastException rather than the missing-view message.
      return new LayoutPermissionBinding((LinearLayout) rootView, button1, button2, hintAction,
          hintPhone, hintSd, titlePhone, titleSd);
    }
    // This is reached only through a break. For example, if button1 is found but button2 is not,
    // id holds R.id.button2 and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
