/*
 * Wraps the book detail bottom menu: inflate loads the layout and passes its root to bind, which
 * finds the read button, the text tab container and four tab views, wrapping each tab view in a
 * LayoutBookDetailOperTabBinding. Callers then reach the views through final fields instead of
 * repeated lookups. A required view that is absent stops binding with a NullPointerException
 * naming its ID.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/** View binding class for layout_book_detail_bottom_menu.xml. */
public final class LayoutBookDetailBottomMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView readButton;

  @NonNull
  public final RelativeLayout text1Tab;

  /**
   * The four tab fields are nested bindings, not plain views; each gives access to one tab's icon,
   * name and tip through its own fields.
   */
  @NonNull
  public final LayoutBookDetailOperTabBinding tab1;

  @NonNull
  public final LayoutBookDetailOperTabBinding tab2;

  @NonNull
  public final LayoutBookDetailOperTabBinding tab3;

  @NonNull
  public final LayoutBookDetailOperTabBinding tab4;

  public LayoutBookDetailBottomMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView readButton, @NonNull RelativeLayout text1Tab,
      @NonNull LayoutBookDetailOperTabBinding tab1, @NonNull LayoutBookDetailOperTabBinding tab2,
      @NonNull LayoutBookDetailOperTabBinding tab3, @NonNull LayoutBookDetailOperTabBinding tab4) {
    this.rootView = rootView;
    this.readButton = readButton;
    this.text1Tab = text1Tab;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.tab4 = tab4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutBookDetailBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still applies the parent's layout params but returns the
    // layout's own root, which bind needs; attaching is then done by hand, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_book_detail_bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailBottomMenuBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the ID that was not found and the
    // message below names it; checks run in order, so only the first absent view is reported.
    missingId: {
      id = R.id.btn_read;
      TextView readButton = ViewBindings.findChildViewById(rootView, id);
      if (readButton == null) {
        break missingId;
      }

      id = R.id.rl_tab_text1;
      RelativeLayout text1Tab = ViewBindings.findChildViewById(rootView, id);
      if (text1Tab == null) {
        break missingId;
      }

      View tab1;
      id = R.id.tab_text1;
      tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }
      // Each tab view is bound at once, so a child missing inside tab1 throws from the nested bind
      // before tab2 to tab4 are even looked up.
      LayoutBookDetailOperTabBinding binding_tab1 = LayoutBookDetailOperTabBinding.bind(tab1);

      View tab2;
      id = R.id.tab_text2;
      tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }
      LayoutBookDetailOperTabBinding binding_tab2 = LayoutBookDetailOperTabBinding.bind(tab2);

      View tab3;
      id = R.id.tab_text3;
      tab3 = ViewBindings.findChildViewById(rootView, id);
      if (tab3 == null) {
        break missingId;
      }
      LayoutBookDetailOperTabBinding binding_tab3 = LayoutBookDetailOperTabBinding.bind(tab3);

      View tab4;
      id = R.id.tab_text4;
      tab4 = ViewBindings.findChildViewById(rootView, id);
      if (tab4 == null) {
        break missingId;
      }
      LayoutBookDetailOperTabBinding binding_tab4 = LayoutBookDetailOperTabBinding.bind(tab4);

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LayoutBookDetailBottomMenuBinding((LinearLayout) rootView, readButton, text1Tab,
          binding_tab1, binding_tab2, binding_tab3, binding_tab4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
