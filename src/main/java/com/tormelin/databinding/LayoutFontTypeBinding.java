/*
 * Binds R.layout.layout_font_type, exposing its root LinearLayout together with a nested
 * LinearLayout, a NavigationBar and a RecyclerView as final fields. Inflation through either
 * inflate overload always ends in bind, which resolves the three children in a fixed order and
 * builds the binding only when all of them are present. Callers normally inflate once and keep the
 * returned instance for as long as its view tree lives, because bind repeats every lookup each
 * time it is called.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class LayoutFontTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutMiddleFont;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final RecyclerView schemeFont;

  public LayoutFontTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutMiddleFont, @NonNull NavigationBar navigationBar,
      @NonNull RecyclerView schemeFont) {
    this.rootView = rootView;
    this.layoutMiddleFont = layoutMiddleFont;
    this.navigationBar = navigationBar;
    this.schemeFont = schemeFont;
  }

  @NonNull
  public LinearLayout getTypedRoot() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFontTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-generated layout params and is not attached, so the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFontTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_font_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFontTypeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order layout_middle_font, navigationBar, scheme_font; the first one
    // missing is reported and the later ones are not checked at all.
    missingId: {
      id = R.id.layout_middle_font;
      LinearLayout layoutMiddleFont = ViewBindings.findChildViewById(rootView, id);
      if (layoutMiddleFont == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.scheme_font;
      RecyclerView schemeFont = ViewBindings.findChildViewById(rootView, id);
      if (schemeFont == null) {
        break missingId;
      }

      // Reaching this line means all three lookups returned non-null views, which keeps the
      // @NonNull promise on every field.
      return new LayoutFontTypeBinding((LinearLayout) rootView, layoutMiddleFont, navigationBar,
          schemeFont);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
