/*
 * Binds the views of the layout_chapter_pay_coin_bundle_style_2_act layout to one object of final,
 * non-null fields, so callers can reach each child without looking it up themselves. There are two
 * ways in: inflate builds the view tree and passes its root to bind, or a caller runs bind
 * directly on a tree that was inflated elsewhere. bind looks up all eighteen child IDs in a fixed
 * order and builds the binding only when every one is found; otherwise it throws. Once built, the
 * object holds no other state, and every field points into the one view tree rooted at root.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.SimpleTextView;
import com.tormelin.widgets.SpaceView;

/**
 * @noinspection ALL
 */
public final class LayoutChapterPayEvdeLiaStyle2ActBinding implements ViewBinding {
  /**
   * Top of the view tree. bind casts the view it is given to ConstraintLayout, so the layout's
   * root element must be one.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView addFlag;

  @NonNull
  public final TextView addFlagFreeCard;

  @NonNull
  public final View bg;

  /**
   * A ConstraintLayout Group. Its visibility setting is applied to each view it references, so one
   * call shows or hides that whole set together.
   */
  @NonNull
  public final Group boundGroup;

  @NonNull
  public final ImageView boundIconImg;

  @NonNull
  public final SimpleTextView boundTv;

  @NonNull
  public final Group coinGroup;

  @NonNull
  public final ImageView coinIconImg;

  @NonNull
  public final SimpleTextView coinTv;

  @NonNull
  public final TextView currentPriceTv;

  @NonNull
  public final Group freeCardGroup;

  @NonNull
  public final ImageView freeCardImg;

  @NonNull
  public final SimpleTextView freeCardTv;

  @NonNull
  public final TextView originPriceTv;

  @NonNull
  public final SpaceView priceBgView;

  @NonNull
  public final Guideline startLine;

  @NonNull
  public final View strokeBg;

  /**
   * bind only requires that a view with this ID exists under the root and can be assigned to
   * AsyncViewStub.
   */
  @NonNull
  public final AsyncViewStub topGroup;

  /**
   * Stores each view as given, with no checks. bind is the path that proves every argument was
   * found under the same root before it calls here.
   */
  public LayoutChapterPayEvdeLiaStyle2ActBinding(@NonNull ConstraintLayout root,
      @NonNull TextView addFlag, @NonNull TextView addFlagFreeCard, @NonNull View bg,
      @NonNull Group boundGroup, @NonNull ImageView boundIconImg, @NonNull SimpleTextView boundTv,
      @NonNull Group coinGroup, @NonNull ImageView coinIconImg, @NonNull SimpleTextView coinTv,
      @NonNull TextView currentPriceTv, @NonNull Group freeCardGroup,
      @NonNull ImageView freeCardImg, @NonNull SimpleTextView freeCardTv,
      @NonNull TextView originPriceTv, @NonNull SpaceView priceBgView, @NonNull Guideline startLine,
      @NonNull View strokeBg, @NonNull AsyncViewStub topGroup) {
    this.root = root;
    this.addFlag = addFlag;
    this.addFlagFreeCard = addFlagFreeCard;
    this.bg = bg;
    this.boundGroup = boundGroup;
    this.boundIconImg = boundIconImg;
    this.boundTv = boundTv;
    this.coinGroup = coinGroup;
    this.coinIconImg = coinIconImg;
    this.coinTv = coinTv;
    this.currentPriceTv = currentPriceTv;
    this.freeCardGroup = freeCardGroup;
    this.freeCardImg = freeCardImg;
    this.freeCardTv = freeCardTv;
    this.originPriceTv = originPriceTv;
    this.priceBgView = priceBgView;
    this.startLine = startLine;
    this.strokeBg = strokeBg;
    this.topGroup = topGroup;
  }

  /**
   * Returns the same object as getRoot, but typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  /**
   * The ViewBinding contract method. Code that knows only the interface uses it to get the view to
   * place in a parent or window.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates with a null parent, so the inflater has no parent to build layout params from. The
   * root's own layout attributes are dropped until the caller adds it to a container.
   */
  @NonNull
  public static LayoutChapterPayEvdeLiaStyle2ActBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayEvdeLiaStyle2ActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when attachToParent is true. The parent is still given so the
    // root gets matching layout params, and the root is added by hand below so that inflate
    // returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.layout_chapter_pay_coin_bundle_style_2_act, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws only after the root is already in the
    // parent.
    return bind(root);
  }

  /**
   * Takes any view, for example one inflated elsewhere, and checks it against the children this
   * layout is expected to have.
   */
  @NonNull
  public static LayoutChapterPayEvdeLiaStyle2ActBinding bind(@NonNull View rootView) {
    // Set to each ID before its lookup. When a lookup fails and control leaves the block, id still
    // names the view that was missing.
    int id;
    // Labeled block used as the single failure exit. Every null result breaks out to the throw
    // below, and success returns from inside, so the code after the block runs only when a view is
    // missing.
    missingId: {
      id = R.id.add_flag;
      // findChildViewById searches beneath rootView and returns null when no view matches. The
      // result is assigned to the declared type, so a view with this ID but an incompatible class
      // fails with ClassCastException instead of returning null.
      TextView addFlag = ViewBindings.findChildViewById(rootView, id);
      if (addFlag == null) {
        break missingId;
      }

      id = R.id.add_flag_free_card;
      TextView addFlagFreeCard = ViewBindings.findChildViewById(rootView, id);
      if (addFlagFreeCard == null) {
        break missingId;
      }

      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bound_group;
      Group boundGroup = ViewBindings.findChildViewById(rootView, id);
      if (boundGroup == null) {
        break missingId;
      }

      id = R.id.bound_icon_img;
      ImageView boundIconImg = ViewBindings.findChildViewById(rootView, id);
      if (boundIconImg == null) {
        break missingId;
      }

      id = R.id.bound_tv;
      SimpleTextView boundTv = ViewBindings.findChildViewById(rootView, id);
      if (boundTv == null) {
        break missingId;
      }

      id = R.id.coin_group;
      Group coinGroup = ViewBindings.findChildViewById(rootView, id);
      if (coinGroup == null) {
        break missingId;
      }

      id = R.id.coin_icon_img;
      ImageView coinIconImg = ViewBindings.findChildViewById(rootView, id);
      if (coinIconImg == null) {
        break missingId;
      }

      id = R.id.coin_tv;
      SimpleTextView coinTv = ViewBindings.findChildViewById(rootView, id);
      if (coinTv == null) {
        break missingId;
      }

      id = R.id.current_price_tv;
      TextView currentPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (currentPriceTv == null) {
        break missingId;
      }

      id = R.id.free_card_group;
      Group freeCardGroup = ViewBindings.findChildViewById(rootView, id);
      if (freeCardGroup == null) {
        break missingId;
      }

      id = R.id.free_card_img;
      ImageView freeCardImg = ViewBindings.findChildViewById(rootView, id);
      if (freeCardImg == null) {
        break missingId;
      }

      id = R.id.free_card_tv;
      SimpleTextView freeCardTv = ViewBindings.findChildViewById(rootView, id);
      if (freeCardTv == null) {
        break missingId;
      }

      id = R.id.origin_price_tv;
      TextView originPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (originPriceTv == null) {
        break missingId;
      }

      id = R.id.price_bg_view;
      SpaceView priceBgView = ViewBindings.findChildViewById(rootView, id);
      if (priceBgView == null) {
        break missingId;
      }

      id = R.id.start_line;
      Guideline startLine = ViewBindings.findChildViewById(rootView, id);
      if (startLine == null) {
        break missingId;
      }

      id = R.id.stroke_bg;
      View strokeBg = ViewBindings.findChildViewById(rootView, id);
      if (strokeBg == null) {
        break missingId;
      }

      id = R.id.top_group;
      AsyncViewStub topGroup = ViewBindings.findChildViewById(rootView, id);
      if (topGroup == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed. The cast needs rootView to be a
      // ConstraintLayout, and that is checked only here, after every child was found.
      return new LayoutChapterPayEvdeLiaStyle2ActBinding((ConstraintLayout) rootView, addFlag,
          addFlagFreeCard, bg, boundGroup, boundIconImg, boundTv, coinGroup, coinIconImg, coinTv,
          currentPriceTv, freeCardGroup, freeCardImg, freeCardTv, originPriceTv, priceBgView,
          startLine, strokeBg, topGroup);
    }
    // Reached only through a break. Lookups run in field order, so the first missing ID in that
    // order is reported; if both coin_tv and stroke_bg are absent, the message names coin_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned. Callers get an unchecked exception instead of an object
    // with null fields, which keeps the @NonNull promise on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
