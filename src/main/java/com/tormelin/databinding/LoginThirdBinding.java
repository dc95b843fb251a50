/*
 * Binds the login_third layout, a LinearLayout root containing next and terms TextViews and a
 * platform FrameLayout. inflate builds the tree and hands it to bind, which looks up next,
 * platform and terms in that order. bind either returns the binding or throws naming the first
 * absent view.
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

public final class LoginThirdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView next;

  @NonNull
  public final FrameLayout platform;

  @NonNull
  public final TextView terms;

  public LoginThirdBinding(@NonNull LinearLayout rootView, @NonNull TextView next,
      @NonNull FrameLayout platform, @NonNull TextView terms) {
    this.rootView = rootView;
    this.next = next;
    this.platform = platform;
    this.terms = terms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginThirdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so bind gets the layout's own root. The root joins parent
    // below only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.login_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginThirdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.platform;
      // The generic lookup result is checked as FrameLayout on assignment, so a differently typed
      // view under this id throws ClassCastException.
      FrameLayout platform = ViewBindings.findChildViewById(rootView, id);
      if (platform == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      // All three children are non-null here, and the root must be a LinearLayout for the cast to
      // succeed.
      return new LoginThirdBinding((LinearLayout) rootView, next, platform, terms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
