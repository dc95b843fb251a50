/*
 * Holds typed references to the views of the gift_send_success_layout screen, so callers reach
 * them without repeated lookups. inflate builds the view tree from that layout, optionally adds it
 * to a parent, and hands the root to bind. bind finds each required child by ID and fails fast
 * with a NullPointerException naming the first absent view; only when all are found does it call
 * the constructor. The constructor stores each view in a final field, so a binding always refers
 * to one fixed tree, and getRoot and getRootLayout both return the same root ConstraintLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.TextViewAdapterItalic;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;

public final class GiftSendSuccessLayoutBinding implements ViewBinding {
  /**
   * Top view of the inflated tree; bind supplies it by casting the view it was given, and both
   * getters return this field.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View authorBg;

  @NonNull
  public final Space authorEndLine;

  @NonNull
  public final RoundedImageView authorHeader;

  @NonNull
  public final TextViewAdapterItalic authorName;

  @NonNull
  public final Space authorStartLine;

  @NonNull
  public final TextView authorWord;

  @NonNull
  public final TextView gainPointNum;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final TextViewAdapterItalic giftNum;

  @NonNull
  public final TextView pointGainText;

  @NonNull
  public final ImageView successAnim;

  @NonNull
  public final ImageView successClose;

  @NonNull
  public final ConstraintLayout successMainGroup;

  @NonNull
  public final SVGAImageView svgaAnimImg;

  @NonNull
  public final View topSpace;

  public GiftSendSuccessLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View authorBg,
      @NonNull Space authorEndLine, @NonNull RoundedImageView authorHeader,
      @NonNull TextViewAdapterItalic authorName, @NonNull Space authorStartLine,
      @NonNull TextView authorWord, @NonNull TextView gainPointNum, @NonNull ImageView giftIcon,
      @NonNull TextViewAdapterItalic giftNum, @NonNull TextView pointGainText,
      @NonNull ImageView successAnim, @NonNull ImageView successClose,
      @NonNull ConstraintLayout successMainGroup, @NonNull SVGAImageView svgaAnimImg,
      @NonNull View topSpace) {
    this.rootLayout = rootView;
    this.authorBg = authorBg;
    this.authorEndLine = authorEndLine;
    this.authorHeader = authorHeader;
    this.authorName = authorName;
    this.authorStartLine = authorStartLine;
    this.authorWord = authorWord;
    this.gainPointNum = gainPointNum;
    this.giftIcon = giftIcon;
    this.giftNum = giftNum;
    this.pointGainText = pointGainText;
    this.successAnim = successAnim;
    this.successClose = successClose;
    this.successMainGroup = successMainGroup;
    this.svgaAnimImg = svgaAnimImg;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static GiftSendSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftSendSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout params come from it;
    // attachment is refused here and done by the explicit addView below, so the returned view is
    // the layout's own ConstraintLayout rather than the parent, which bind and its cast rely on.
    View root = inflater.inflate(R.layout.gift_send_success_layout, parent, false);
    // addView runs before bind, so if a child is missing the exception is thrown after the root
    // has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftSendSuccessLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.author_bg;
      View authorBg = ViewBindings.findChildViewById(rootView, id);
      if (authorBg == null) {
        break missingId;
      }

      id = R.id.author_end_line;
      Space authorEndLine = ViewBindings.findChildViewById(rootView, id);
      if (authorEndLine == null) {
        break missingId;
      }

      id = R.id.author_header;
      RoundedImageView authorHeader = ViewBindings.findChildViewById(rootView, id);
      if (authorHeader == null) {
        break missingId;
      }

      id = R.id.author_name;
      TextViewAdapterItalic authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.author_start_line;
      Space authorStartLine = ViewBindings.findChildViewById(rootView, id);
      if (authorStartLine == null) {
        break missingId;
      }

      id = R.id.author_word;
      TextView authorWord = ViewBindings.findChildViewById(rootView, id);
      if (authorWord == null) {
        break missingId;
      }

      id = R.id.gain_point_num;
      TextView gainPointNum = ViewBindings.findChildViewById(rootView, id);
      if (gainPointNum == null) {
        break missingId;
      }

      id = R.id.gift_icon;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.gift_num;
      TextViewAdapterItalic giftNum = ViewBindings.findChildViewById(rootView, id);
      if (giftNum == null) {
        break missingId;
      }

      // The ID piont_gain_text is spelled differently from the field pointGainText, so renaming
      // either side must keep this line in step with the layout's ID.
      id = R.id.piont_gain_text;
      TextView pointGainText = ViewBindings.findChildViewById(rootView, id);
      if (pointGainText == null) {
        break missingId;
      }

      id = R.id.success_anim;
      ImageView successAnim = ViewBindings.findChildViewById(rootView, id);
      if (successAnim == null) {
        break missingId;
      }

      id = R.id.success_close;
      ImageView successClose = ViewBindings.findChildViewById(rootView, id);
      if (successClose == null) {
        break missingId;
      }

      id = R.id.success_main_group;
      ConstraintLayout successMainGroup = ViewBindings.findChildViewById(rootView, id);
      if (successMainGroup == null) {
        break missingId;
      }

      id = R.id.svga_anim_img;
      SVGAImageView svgaAnimImg = ViewBindings.findChildViewById(rootView, id);
      if (svgaAnimImg == null) {
        break missingId;
      }

      id = R.id.top_space;
      View topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // Reached only when all fifteen children were found; the cast requires the root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new GiftSendSuccessLayoutBinding((ConstraintLayout) rootView, authorBg, authorEndLine,
          authorHeader, authorName, authorStartLine, authorWord, gainPointNum, giftIcon, giftNum,
          pointGainText, successAnim, successClose, successMainGroup, svgaAnimImg, topSpace);
    }
    // Turns the failing numeric ID into its resource name so the message names the exact view, for
    // example com.tormelin:id/top_space.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException even though its cause is a layout that lacks
    // a view, so code catching it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
