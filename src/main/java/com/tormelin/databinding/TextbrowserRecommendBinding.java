/*
 * Binds textbrowser_recommend, a ConstraintLayout root whose children include image, text and
 * plain views, a ViewStub and three included layouts. The included layouts are exposed through
 * their own binding classes rather than as raw views. inflate builds the tree and delegates to
 * bind. bind resolves each id in field order, wraps the included roots with
 * LayoutBookStoreItem1Binding, TextbrowserRecommendRigthTopMenuBinding and ShareTipBinding, and
 * throws a NullPointerException naming the first absent id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * A viewbinding for textbrowser_recommend.
 */
public final class TextbrowserRecommendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View bgTop;

  @NonNull
  public final View bgTopPadding;

  @NonNull
  public final TextView change;

  /**
   * Holds the binding made from the view with id dto_frame, not that view itself.
   */
  @NonNull
  public final LayoutBookStoreItem1Binding dtoFrame;

  @NonNull
  public final TextView h7Title;

  /**
   * Not found by id: bind casts the root into this field, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextbrowserRecommendRigthTopMenuBinding panelRightTopMenu;

  @NonNull
  public final ShareTipBinding shareTip;

  @NonNull
  public final ImageView topShadow;

  /**
   * Once this stub is inflated it leaves the tree, so bind must run before that, or this lookup
   * returns null.
   */
  @NonNull
  public final ViewStub viewH7Attach;

  /**
   * Receives nested bindings already built by bind, and nothing here checks for null.
   */
  public TextbrowserRecommendBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull View bgTop, @NonNull View bgTopPadding, @NonNull TextView change,
      @NonNull LayoutBookStoreItem1Binding dtoFrame, @NonNull TextView h7Title,
      @NonNull ConstraintLayout root,
      @NonNull TextbrowserRecommendRigthTopMenuBinding panelRightTopMenu,
      @NonNull ShareTipBinding shareTip, @NonNull ImageView topShadow,
      @NonNull ViewStub viewH7Attach) {
    this.rootView = rootView;
    this.back = back;
    this.bgTop = bgTop;
    this.bgTopPadding = bgTopPadding;
    this.change = change;
    this.dtoFrame = dtoFrame;
    this.h7Title = h7Title;
    this.root = root;
    this.panelRightTopMenu = panelRightTopMenu;
    this.shareTip = shareTip;
    this.topShadow = topShadow;
    this.viewH7Attach = viewH7Attach;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextbrowserRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextbrowserRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the inflater itself never attaches.
    View root = inflater.inflate(R.layout.textbrowser_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextbrowserRecommendBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id on the failed lookup, which the message after the block reports.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bg_top;
      View bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.bg_top_padding;
      View bgTopPadding = ViewBindings.findChildViewById(rootView, id);
      if (bgTopPadding == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.dto_frame;
      // Included layouts are looked up as plain Views and passed to their own bind. That call runs
      // before the next outer lookup, so any exception it raises comes before h7_title is tried.
      View dtoFrame = ViewBindings.findChildViewById(rootView, id);
      if (dtoFrame == null) {
        break missingId;
      }
      LayoutBookStoreItem1Binding binding_dtoFrame = LayoutBookStoreItem1Binding.bind(dtoFrame);

      id = R.id.h7_title;
      TextView h7Title = ViewBindings.findChildViewById(rootView, id);
      if (h7Title == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, before
      // panel_right_top_menu is looked up.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.panel_right_top_menu;
      View panelRightTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (panelRightTopMenu == null) {
        break missingId;
      }
      // Same pattern as dto_frame: the field keeps the nested binding, not the raw view.
      TextbrowserRecommendRigthTopMenuBinding binding_panelRightTopMenu = TextbrowserRecommendRigthTopMenuBinding.bind(panelRightTopMenu);

      id = R.id.share_tip;
      View shareTip = ViewBindings.findChildViewById(rootView, id);
      if (shareTip == null) {
        break missingId;
      }
      ShareTipBinding binding_shareTip = ShareTipBinding.bind(shareTip);

      id = R.id.top_shadow;
      ImageView topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.view_h7_attach;
      ViewStub viewH7Attach = ViewBindings.findChildViewById(rootView, id);
      if (viewH7Attach == null) {
        break missingId;
      }

      // The ConstraintLayout cast repeats the one made for root, so it cannot fail at this point.
      return new TextbrowserRecommendBinding((ConstraintLayout) rootView, back, bgTop, bgTopPadding,
          change, binding_dtoFrame, h7Title, root, binding_panelRightTopMenu, binding_shareTip,
          topShadow, viewH7Attach);
    }
    // For example, if share_tip is the first absent id, the message ends with its
    // package:type/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
