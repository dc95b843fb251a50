/*
 * Binds a FrameLayout-rooted layout that holds a CirclePageIndicator and an
 * AdapterHeightViewPager, and exposes them as final fields next to the root. bind looks up
 * indicator before viewpager and throws with the missing ID's resource name if either is absent.
 * The root is cast to FrameLayout, so getRoot and getRootLayout both return that frame.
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
import com.tormelin.widgets.AdapterHeightViewPager;
import com.tormelin.widgets.page.CirclePageIndicator;

public final class ItemFormStyle80Binding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final CirclePageIndicator indicator;

  @NonNull
  public final AdapterHeightViewPager viewpager;

  public ItemFormStyle80Binding(@NonNull FrameLayout root,
      @NonNull CirclePageIndicator indicator, @NonNull AdapterHeightViewPager viewpager) {
    this.root = root;
    this.indicator = indicator;
    this.viewpager = viewpager;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemFormStyle80Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicator;
      // If the indicator is missing, the viewpager is never searched, so the message only ever
      // names the first absent child.
      CirclePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.viewpager;
      AdapterHeightViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ItemFormStyle80Binding((FrameLayout) rootView, indicator, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemFormStyle80Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormStyle80Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the new root rather than the
    // parent. The root is then added to the parent by hand when requested.
    View root = inflater.inflate(R.layout.item_form_style_80, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
