/*
 * Gives typed access to the seven child views of one gift_sended_item_layout row: a background
 * view, gift icon, gift name and number text, a Space, and a rounded user image with user name
 * text. inflate creates the row from that layout and passes its root to bind. bind looks up the
 * children in a fixed order and builds the binding only when every one exists; otherwise it throws
 * a NullPointerException naming the first absent ID. Every field is final and set once, and both
 * root getters return the same ConstraintLayout.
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

public final class GiftSendedItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View bg;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextViewAdapterItalic giftNum;

  @NonNull
  public final Space rightSpace;

  @NonNull
  public final RoundedImageView userHeader;

  @NonNull
  public final TextView userName;

  public GiftSendedItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull ImageView giftIcon, @NonNull TextView giftName,
      @NonNull TextViewAdapterItalic giftNum, @NonNull Space rightSpace,
      @NonNull RoundedImageView userHeader, @NonNull TextView userName) {
    this.rootLayout = rootView;
    this.bg = bg;
    this.giftIcon = giftIcon;
    this.giftName = giftName;
    this.giftNum = giftNum;
    this.rightSpace = rightSpace;
    this.userHeader = userHeader;
    this.userName = userName;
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
  public static GiftSendedItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftSendedItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the row's own ConstraintLayout
    // even when a parent is given, which the cast in bind relies on; attaching is left to the
    // addView below.
    View root = inflater.inflate(R.layout.gift_sended_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftSendedItemLayoutBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the message after a break names exactly the one that
    // failed; with bg missing, nothing after it is searched.
    int id;
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.gift_icon;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.gift_name;
      TextView giftName = ViewBindings.findChildViewById(rootView, id);
      if (giftName == null) {
        break missingId;
      }

      id = R.id.gift_num;
      TextViewAdapterItalic giftNum = ViewBindings.findChildViewById(rootView, id);
      if (giftNum == null) {
        break missingId;
      }

      id = R.id.right_space;
      Space rightSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.user_header;
      RoundedImageView userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout's root is another
      // type, even when all children were found.
      return new GiftSendedItemLayoutBinding((ConstraintLayout) rootView, bg, giftIcon, giftName,
          giftNum, rightSpace, userHeader, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the full resource name from getResourceName, such as
    // com.tormelin:id/user_name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
