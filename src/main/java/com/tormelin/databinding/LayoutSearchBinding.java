/*
 * Binds the layout_search layout to typed fields, with one child, hotPanel, exposed as its own
 * LayoutSearchHotBinding instead of a view. The inflate overloads create a FrameLayout root and
 * pass it to bind. bind looks up each required child by id in order, binds the hotPanel subtree
 * through LayoutSearchHotBinding.bind, and throws a NullPointerException naming the first missing
 * id. rootView and rootLayoutDup refer to the same root.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.style.view.StyleLayout;

public final class LayoutSearchBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView clear;

  /**
   * A binding over the hotPanel view, so callers reach that view's children through its fields
   * rather than looking them up again.
   */
  @NonNull
  public final LayoutSearchHotBinding hotPanel;

  @NonNull
  public final EditText input;

  @NonNull
  public final LinearLayout nestBar;

  @NonNull
  public final TextView right;

  @NonNull
  public final FrameLayout rootLayoutDup;

  @NonNull
  public final ListView searchHistory;

  @NonNull
  public final StyleLayout styleContent;

  @NonNull
  public final LinearLayout topBar;

  public LayoutSearchBinding(@NonNull FrameLayout rootView, @NonNull TextView clear,
      @NonNull LayoutSearchHotBinding hotPanel, @NonNull EditText input,
      @NonNull LinearLayout nestBar, @NonNull TextView right, @NonNull FrameLayout rootLayoutDup,
      @NonNull ListView searchHistory, @NonNull StyleLayout styleContent,
      @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.clear = clear;
    this.hotPanel = hotPanel;
    this.input = input;
    this.nestBar = nestBar;
    this.right = right;
    this.rootLayoutDup = rootLayoutDup;
    this.searchHistory = searchHistory;
    this.styleContent = styleContent;
    this.topBar = topBar;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root rather than parent. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so a break leaves it on the missing view. For example, if input
    // is absent, clear and hotPanel were found and the message names input.
    int id;
    missingId: {
      id = R.id.clear;
      TextView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.hotPanel;
      View hotPanel = ViewBindings.findChildViewById(rootView, id);
      if (hotPanel == null) {
        break missingId;
      }
      // The nested bind runs as soon as hotPanel is found, before input and the later ids are
      // checked. Any exception it raises propagates from here, ahead of any missing-id error this
      // method would report.
      LayoutSearchHotBinding binding_hotPanel = LayoutSearchHotBinding.bind(hotPanel);

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.nestBar;
      LinearLayout nestBar = ViewBindings.findChildViewById(rootView, id);
      if (nestBar == null) {
        break missingId;
      }

      id = R.id.right;
      TextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // Cast, not looked up. A root that is not a FrameLayout fails here with ClassCastException
      // before searchHistory is checked.
      FrameLayout rootLayoutDup = (FrameLayout) rootView;

      id = R.id.searchHistory;
      ListView searchHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchHistory == null) {
        break missingId;
      }

      id = R.id.style_content;
      StyleLayout styleContent = ViewBindings.findChildViewById(rootView, id);
      if (styleContent == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The nested binding, not the raw hotPanel view, is passed to the constructor.
      return new LayoutSearchBinding((FrameLayout) rootView, clear, binding_hotPanel, input,
          nestBar, right, rootLayoutDup, searchHistory, styleContent, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
