/*
 * Binds a LinearLayout-rooted layout made of five plain View children, divider_0 to divider_4, and
 * six ViewStub children, item_0 to item_5. bind resolves all eleven in a fixed order, dividers
 * first. It stops at the first child it cannot find and reports that child's resource name in a
 * NullPointerException. The stubs are kept as ViewStub references, and bind does not inflate them.
 * inflate and bind are the two entry points, and inflate always ends in bind.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ItemFormStyle7HomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final View divider0;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  /**
   * Once a caller inflates this stub, the stub removes itself from the hierarchy. From then on
   * this field points at a detached view, while the inflated layout takes the stub's place.
   */
  @NonNull
  public final ViewStub item0;

  @NonNull
  public final ViewStub item1;

  @NonNull
  public final ViewStub item2;

  @NonNull
  public final ViewStub item3;

  @NonNull
  public final ViewStub item4;

  @NonNull
  public final ViewStub item5;

  public ItemFormStyle7HomeBinding(@NonNull LinearLayout root, @NonNull View divider0,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull View divider4, @NonNull ViewStub item0, @NonNull ViewStub item1,
      @NonNull ViewStub item2, @NonNull ViewStub item3, @NonNull ViewStub item4,
      @NonNull ViewStub item5) {
    this.root = root;
    this.divider0 = divider0;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemFormStyle7HomeBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id before the null test, so after a break id names the failed child.
    // For example, if all dividers are present and item_2 is absent, item_0 and item_1 succeed, id
    // is R.id.item_2, and item_3 to item_5 are never searched.
    int id;
    missingId: {
      id = R.id.divider_0;
      View divider0 = ViewBindings.findChildViewById(rootView, id);
      if (divider0 == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider_3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider_4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.item_0;
      ViewStub item0 = ViewBindings.findChildViewById(rootView, id);
      if (item0 == null) {
        break missingId;
      }

      id = R.id.item_1;
      ViewStub item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item_2;
      ViewStub item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item_3;
      ViewStub item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item_4;
      ViewStub item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.item_5;
      ViewStub item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }

      // The twelve arguments must stay in the constructor's declaration order. All dividers share
      // one type and all items share another, so reordering them would still compile but would
      // silently swap views.
      return new ItemFormStyle7HomeBinding((LinearLayout) rootView, divider0, divider1, divider2,
          divider3, divider4, item0, item1, item2, item3, item4, item5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemFormStyle7HomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormStyle7HomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params. With attachToParent false it may be null, and in
    // that case the root's XML layout attributes are not turned into params.
    View root = inflater.inflate(R.layout.item_form_style7_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
