/*
 * Binds the item_form_search_vip_stub layout to typed fields: a FrameLayout root holding a
 * ConstraintLayout with a RecyclerView, title and more texts, several images, a SpaceView and a
 * ConstraintLayout Group. inflate creates the tree and optionally attaches it, then bind fetches
 * the nine required children by id in a fixed order. The holder is built only when every lookup
 * succeeds and the root is a FrameLayout; otherwise bind throws, naming the first id it could not
 * find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class ItemFormSearchVipStubBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView bookList;

  @NonNull
  public final SpaceView highLight;

  @NonNull
  public final ConstraintLayout mainRoot;

  @NonNull
  public final Group moreGroup;

  @NonNull
  public final ImageView moreIm;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView vipFlag;

  @NonNull
  public final ImageView vipIcon;

  public ItemFormSearchVipStubBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView bookList, @NonNull SpaceView highLight,
      @NonNull ConstraintLayout mainRoot, @NonNull Group moreGroup, @NonNull ImageView moreIm,
      @NonNull TextView moreTv, @NonNull TextView titleTv, @NonNull ImageView vipFlag,
      @NonNull ImageView vipIcon) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.highLight = highLight;
    this.mainRoot = mainRoot;
    this.moreGroup = moreGroup;
    this.moreIm = moreIm;
    this.moreTv = moreTv;
    this.titleTv = titleTv;
    this.vipFlag = vipFlag;
    this.vipIcon = vipIcon;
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
  public static ItemFormSearchVipStubBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormSearchVipStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here stops the inflater from attaching; the parent, if given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.item_form_search_vip_stub, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, because attachToParent true leads straight to this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormSearchVipStubBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Checks run from book_list through vip_icon; with both main_root and vip_flag missing, only
    // main_root is reported, since the block exits at the first failure.
    missingId: {
      id = R.id.book_list;
      RecyclerView bookList = ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
        break missingId;
      }

      id = R.id.high_light;
      SpaceView highLight = ViewBindings.findChildViewById(rootView, id);
      if (highLight == null) {
        break missingId;
      }

      id = R.id.main_root;
      ConstraintLayout mainRoot = ViewBindings.findChildViewById(rootView, id);
      if (mainRoot == null) {
        break missingId;
      }

      id = R.id.more_group;
      Group moreGroup = ViewBindings.findChildViewById(rootView, id);
      if (moreGroup == null) {
        break missingId;
      }

      id = R.id.more_im;
      ImageView moreIm = ViewBindings.findChildViewById(rootView, id);
      if (moreIm == null) {
        break missingId;
      }

      id = R.id.more_tv;
      TextView moreTv = ViewBindings.findChildViewById(rootView, id);
      if (moreTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.vip_flag;
      ImageView vipFlag = ViewBindings.findChildViewById(rootView, id);
      if (vipFlag == null) {
        break missingId;
      }

      id = R.id.vip_icon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      // Every one of the nine lookups has succeeded here; the FrameLayout cast is the last check
      // before the holder is built.
      return new ItemFormSearchVipStubBinding((FrameLayout) rootView, bookList, highLight, mainRoot,
          moreGroup, moreIm, moreTv, titleTv, vipFlag, vipIcon);
    }
    // id still holds the value assigned just before the failed lookup, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
