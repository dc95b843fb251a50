/*
 * Gives callers typed, final references to the views of the popup_advertise_cold_down layout, so
 * they do not have to look each one up again. Either inflate overload builds the view tree and
 * passes its root to bind. bind can also be called directly on a tree inflated elsewhere. bind
 * finds the seven required children, casts the root to FrameLayout and calls the constructor, so
 * every field points into the one tree it was built from.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class PopupAdvertiseColdDownBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView m1Text;

  @NonNull
  public final TextView m2Text;

  @NonNull
  public final TextView msg;

  @NonNull
  public final LinearLayout panelRoot;

  @NonNull
  public final TextView s1;

  @NonNull
  public final TextView s2;

  public PopupAdvertiseColdDownBinding(@NonNull FrameLayout rootView, @NonNull TextView hint,
      @NonNull TextView m1Text, @NonNull TextView m2Text, @NonNull TextView msg,
      @NonNull LinearLayout panelRoot, @NonNull TextView s1, @NonNull TextView s2) {
    this.rootView = rootView;
    this.hint = hint;
    this.m1Text = m1Text;
    this.m2Text = m2Text;
    this.msg = msg;
    this.panelRoot = panelRoot;
    this.s1 = s1;
    this.s2 = s2;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    // Returns the same object as getRoot, typed as FrameLayout so callers can use layout methods
    // without casting.
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAdvertiseColdDownBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the root's layout_ attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAdvertiseColdDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets a non-null parent supply the root's layout
    // parameters, and the attach step is done just below. Passing attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.popup_advertise_cold_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAdvertiseColdDownBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.hint;
      // The generic lookup takes its type from the variable, so a view of another class under this
      // id throws ClassCastException here instead of returning null.
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.m1;
      TextView m1Text = ViewBindings.findChildViewById(rootView, id);
      if (m1Text == null) {
        break missingId;
      }

      id = R.id.m2;
      TextView m2Text = ViewBindings.findChildViewById(rootView, id);
      if (m2Text == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      // panelRoot comes from the child id R.id.root, so it is a view under rootView and not
      // rootView itself.
      id = R.id.root;
      LinearLayout panelRoot = ViewBindings.findChildViewById(rootView, id);
      if (panelRoot == null) {
        break missingId;
      }

      id = R.id.s1;
      TextView s1 = ViewBindings.findChildViewById(rootView, id);
      if (s1 == null) {
        break missingId;
      }

      id = R.id.s2;
      TextView s2 = ViewBindings.findChildViewById(rootView, id);
      if (s2 == null) {
        break missingId;
      }

      // The layout's top element must be a FrameLayout; any other root class fails this cast
      // before the object is built.
      return new PopupAdvertiseColdDownBinding((FrameLayout) rootView, hint, m1Text, m2Text, msg,
          panelRoot, s1, s2);
    }
    // id still holds the last id tried, so only the first absent view in lookup order is reported.
    // For example, if hint and msg are both missing, the message names hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
