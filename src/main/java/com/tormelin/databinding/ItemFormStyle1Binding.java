/*
 * Binds the item_form_style_1 layout, a FrameLayout root with a mask view and an
 * AutoScrollViewPager, to final fields. inflate builds and optionally attaches the tree, and bind
 * resolves both children by id, throwing if either is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.AutoScrollViewPager;

public final class ItemFormStyle1Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View mask;

  @NonNull
  public final AutoScrollViewPager viewPager;

  public ItemFormStyle1Binding(@NonNull FrameLayout rootView, @NonNull View mask,
      @NonNull AutoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.mask = mask;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ItemFormStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent may shape layout params, but attaching waits for the explicit check below.
    View root = inflater.inflate(R.layout.item_form_style_1, parent, false);
    if (attachToParent) {
      // A null parent here would fail, so attachToParent true needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormStyle1Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // mask is checked before viewPager, so if both are missing the message names mask.
    missingId: {
      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.viewPager;
      AutoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Built only when both children exist and the root casts to FrameLayout.
      return new ItemFormStyle1Binding((FrameLayout) rootView, mask, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
