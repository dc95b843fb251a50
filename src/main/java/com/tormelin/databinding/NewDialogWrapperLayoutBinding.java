/*
 * Gives typed access to the new_dialog_wrapper_layout layout, whose only required child is the
 * wrapper_main frame. The inflate methods inflate the layout and hand it to bind, which finds that
 * frame by ID or throws naming it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class NewDialogWrapperLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found by ID beneath the root, so it is always a descendant of rootView and never the root
   * itself.
   */
  @NonNull
  public final FrameLayout wrapperMain;

  public NewDialogWrapperLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout wrapperMain) {
    this.rootView = rootView;
    this.wrapperMain = wrapperMain;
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
  public static NewDialogWrapperLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewDialogWrapperLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached solely by the addView call when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.new_dialog_wrapper_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDialogWrapperLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.wrapper_main;
      FrameLayout wrapperMain = ViewBindings.findChildViewById(rootView, id);
      if (wrapperMain == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only once wrapper_main has been found, so a root of another
      // type fails here rather than at the lookup.
      return new NewDialogWrapperLayoutBinding((LinearLayout) rootView, wrapperMain);
    }
    // The only way here is the break above, so the message always names wrapper_main.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
