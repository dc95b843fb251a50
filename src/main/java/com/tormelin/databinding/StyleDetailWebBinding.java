/*
 * Binds the style_detail_web layout: a ConstraintLayout holding a Space, a book panel exposed
 * through a StyleDetailWebBookBinding, and three ViewStubs. bind checks gap, then panel_book,
 * which it wraps by calling StyleDetailWebBookBinding.bind on the found view. It then checks
 * panel_full_book, vip_panel and vip_panel_2, and throws a NullPointerException with the name of
 * the first id it cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class StyleDetailWebBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space gap;

  /**
   * Holds a nested binding rather than a view; the view found under panel_book is not stored as a
   * field of its own.
   */
  @NonNull
  public final StyleDetailWebBookBinding panelBook;

  /**
   * This field and the two vip panels stay ViewStubs; inflating a stub does not update them.
   */
  @NonNull
  public final ViewStub panelFullBook;

  @NonNull
  public final ViewStub vipPanel;

  @NonNull
  public final ViewStub vipPanel2;

  public StyleDetailWebBinding(@NonNull ConstraintLayout rootView, @NonNull Space gap,
      @NonNull StyleDetailWebBookBinding panelBook, @NonNull ViewStub panelFullBook,
      @NonNull ViewStub vipPanel, @NonNull ViewStub vipPanel2) {
    this.rootView = rootView;
    this.gap = gap;
    this.panelBook = panelBook;
    this.panelFullBook = panelFullBook;
    this.vipPanel = vipPanel;
    this.vipPanel2 = vipPanel2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleDetailWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleDetailWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.style_detail_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleDetailWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gap;
      Space gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      id = R.id.panel_book;
      // Looked up as a plain View because the typed access comes from the nested binding built
      // next.
      View panelBook = ViewBindings.findChildViewById(rootView, id);
      if (panelBook == null) {
        break missingId;
      }
      // The nested bind runs before panel_full_book and the vip stubs are checked, so anything it
      // throws leaves bind before those ids are looked at.
      StyleDetailWebBookBinding binding_panelBook = StyleDetailWebBookBinding.bind(panelBook);

      id = R.id.panel_full_book;
      ViewStub panelFullBook = ViewBindings.findChildViewById(rootView, id);
      if (panelFullBook == null) {
        break missingId;
      }

      id = R.id.vip_panel;
      ViewStub vipPanel = ViewBindings.findChildViewById(rootView, id);
      if (vipPanel == null) {
        break missingId;
      }

      id = R.id.vip_panel_2;
      ViewStub vipPanel2 = ViewBindings.findChildViewById(rootView, id);
      if (vipPanel2 == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout root; binding_panelBook is stored in the panelBook
      // field.
      return new StyleDetailWebBinding((ConstraintLayout) rootView, gap, binding_panelBook,
          panelFullBook, vipPanel, vipPanel2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
