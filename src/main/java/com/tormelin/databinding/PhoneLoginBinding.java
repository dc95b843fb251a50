/*
 * Holds typed references to the views of the phone_login layout, so callers can reach them without
 * doing their own id lookups. Callers get an instance from one of the inflate methods, which
 * inflate the layout and pass its root to bind, or they call bind directly on a view tree that
 * already holds that layout. bind finds each of twelve required views by id below the root and
 * builds the binding only when all of them are present; otherwise it throws, naming the first id
 * it could not find. Every field is final and set once by the constructor, so a binding never
 * changes which views it refers to.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class PhoneLoginBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the given root view to LinearLayout and stores it
   * here, so this is the same object that getRoot and getRootLayout return.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText avalidateCode;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView editPhoneClear;

  @NonNull
  public final LinearLayout editPhoneTip;

  @NonNull
  public final ImageView editPhoneTipImg;

  @NonNull
  public final TextView editPhoneTipState;

  @NonNull
  public final TextView editPhoneTipText;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout phoneContainer;

  @NonNull
  public final EditText phoneNo;

  @NonNull
  public final TextView requestCode;

  @NonNull
  public final Button submit;

  /**
   * Stores the views exactly as given and does no checks of its own; bind calls it only after
   * every lookup has returned non-null.
   */
  public PhoneLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText avalidateCode,
      @NonNull LinearLayout container, @NonNull ImageView editPhoneClear,
      @NonNull LinearLayout editPhoneTip, @NonNull ImageView editPhoneTipImg,
      @NonNull TextView editPhoneTipState, @NonNull TextView editPhoneTipText,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout phoneContainer,
      @NonNull EditText phoneNo, @NonNull TextView requestCode, @NonNull Button submit) {
    this.rootView = rootView;
    this.avalidateCode = avalidateCode;
    this.container = container;
    this.editPhoneClear = editPhoneClear;
    this.editPhoneTip = editPhoneTip;
    this.editPhoneTipImg = editPhoneTipImg;
    this.editPhoneTipState = editPhoneTipState;
    this.editPhoneTipText = editPhoneTipText;
    this.navigationBar = navigationBar;
    this.phoneContainer = phoneContainer;
    this.phoneNo = phoneNo;
    this.requestCode = requestCode;
    this.submit = submit;
  }

  /**
   * Returns the same object as getRoot, but typed as LinearLayout so callers can use
   * layout-specific methods without a cast.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build LayoutParams for the root, so the root
   * comes back detached and without them.
   */
  @NonNull
  public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching keeps the returned view the inflated root rather than the
    // parent, and bind needs that root; the parent still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.phone_login, parent, false);
    // Attaching is done here by hand instead. When attachToParent is true the parent must be
    // non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneLoginBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below and skips the lookups
    // after it; the return inside is reached only when all twelve views were found.
    missingId: {
      id = R.id.avalidate_code;
      // The generic lookup result is cast to the declared type on assignment. A view with this id
      // of the wrong class therefore fails with ClassCastException instead of counting as missing.
      EditText avalidateCode = ViewBindings.findChildViewById(rootView, id);
      if (avalidateCode == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.edit_phone_clear;
      ImageView editPhoneClear = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneClear == null) {
        break missingId;
      }

      id = R.id.edit_phone_tip;
      LinearLayout editPhoneTip = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneTip == null) {
        break missingId;
      }

      id = R.id.edit_phone_tip_img;
      ImageView editPhoneTipImg = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneTipImg == null) {
        break missingId;
      }

      id = R.id.edit_phone_tip_state;
      TextView editPhoneTipState = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneTipState == null) {
        break missingId;
      }

      id = R.id.edit_phone_tip_text;
      TextView editPhoneTipText = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneTipText == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.phone_container;
      LinearLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.phone_no;
      EditText phoneNo = ViewBindings.findChildViewById(rootView, id);
      if (phoneNo == null) {
        break missingId;
      }

      id = R.id.request_code;
      TextView requestCode = ViewBindings.findChildViewById(rootView, id);
      if (requestCode == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; a tree with a different root
      // type fails here with ClassCastException.
      return new PhoneLoginBinding((LinearLayout) rootView, avalidateCode, container,
          editPhoneClear, editPhoneTip, editPhoneTipImg, editPhoneTipState, editPhoneTipText,
          navigationBar, phoneContainer, phoneNo, requestCode, submit);
    }
    // Reached only through a break, so id holds the first missing id in lookup order. For example,
    // if both phone_no and submit are absent, phone_no is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
