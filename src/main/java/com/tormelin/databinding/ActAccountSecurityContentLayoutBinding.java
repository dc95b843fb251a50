/*
 * Holds typed references to the views of the account security content layout, whose root is a
 * LinearLayout. inflate builds R.layout.act_account_security_content_layout and hands its root to
 * bind. bind finds eight required children by ID, then casts the root, and throws a
 * NullPointerException naming the first ID it cannot find.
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

public final class ActAccountSecurityContentLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout deleteAccountParentGroup;

  @NonNull
  public final ImageView deleteAccountRightArrow;

  @NonNull
  public final TextView deleteAccountTitle;

  @NonNull
  public final LinearLayout mainLl;

  @NonNull
  public final ConstraintLayout myDeviceParentGroup;

  @NonNull
  public final ImageView myDeviceRightArrow;

  @NonNull
  public final TextView myDeviceTitle;

  @NonNull
  public final NavigationBar navigationBar;

  /**
   * Filled from the root view itself in bind, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Assigns the views as given with no checks; bind has already confirmed each lookup returned
   * non-null.
   */
  public ActAccountSecurityContentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout deleteAccountParentGroup,
      @NonNull ImageView deleteAccountRightArrow, @NonNull TextView deleteAccountTitle,
      @NonNull LinearLayout mainLl, @NonNull ConstraintLayout myDeviceParentGroup,
      @NonNull ImageView myDeviceRightArrow, @NonNull TextView myDeviceTitle,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.deleteAccountParentGroup = deleteAccountParentGroup;
    this.deleteAccountRightArrow = deleteAccountRightArrow;
    this.deleteAccountTitle = deleteAccountTitle;
    this.mainLl = mainLl;
    this.myDeviceParentGroup = myDeviceParentGroup;
    this.myDeviceRightArrow = myDeviceRightArrow;
    this.myDeviceTitle = myDeviceTitle;
    this.navigationBar = navigationBar;
    this.rootLayout = rootLayout;
  }

  /**
   * Returns the same object as getRoot, typed as LinearLayout.
   */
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
  public static ActAccountSecurityContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAccountSecurityContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; when attachToParent is true the explicit addView below
    // attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.act_account_security_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAccountSecurityContentLayoutBinding bind(@NonNull View rootView) {
    // Tracks the ID being searched so the throw below can name the one not found, e.g.
    // R.id.main_ll if the three delete_account views are found but main_ll is not.
    int id;
    missingId: {
      id = R.id.delete_account_parent_group;
      ConstraintLayout deleteAccountParentGroup = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountParentGroup == null) {
        break missingId;
      }

      id = R.id.delete_account_right_arrow;
      ImageView deleteAccountRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountRightArrow == null) {
        break missingId;
      }

      id = R.id.delete_account_title;
      TextView deleteAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountTitle == null) {
        break missingId;
      }

      id = R.id.main_ll;
      LinearLayout mainLl = ViewBindings.findChildViewById(rootView, id);
      if (mainLl == null) {
        break missingId;
      }

      id = R.id.my_device_parent_group;
      ConstraintLayout myDeviceParentGroup = ViewBindings.findChildViewById(rootView, id);
      if (myDeviceParentGroup == null) {
        break missingId;
      }

      id = R.id.my_device_right_arrow;
      ImageView myDeviceRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (myDeviceRightArrow == null) {
        break missingId;
      }

      id = R.id.my_device_title;
      TextView myDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (myDeviceTitle == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // The root cast comes after all lookups here, so a view not found is reported first, and a
      // root that is not a LinearLayout fails with ClassCastException only once all eight children
      // were found.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new ActAccountSecurityContentLayoutBinding((LinearLayout) rootView,
          deleteAccountParentGroup, deleteAccountRightArrow, deleteAccountTitle, mainLl,
          myDeviceParentGroup, myDeviceRightArrow, myDeviceTitle, navigationBar, rootLayout);
    }
    // Reached only by a break; resolves the numeric ID to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
