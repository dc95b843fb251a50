/*
 * Binds the root and the ten child views of act_person_new_layout_vip_new to final fields,
 * including the CustomCountDowView and TextViewAdapterItalic widgets. Inflation goes through
 * LayoutInflater, with the parent used only for layout params. bind then resolves each child by id
 * under the root in a fixed order and passes them all to the constructor. The first id that
 * resolves to null stops the lookups and becomes a NullPointerException that names that resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.TextViewAdapterItalic;

public final class ActPersonNewLayoutVipNewBinding implements ViewBinding {
  /**
   * This is held as a ConstraintLayout. bind casts the given root to that class, so a root element
   * of another class throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is held as a plain View, so callers get only the View methods through this field.
   */
  @NonNull
  public final View bgTxtGo;

  @NonNull
  public final CustomCountDowView countDown;

  @NonNull
  public final ImageView iconArrow;

  @NonNull
  public final ImageView iconCoins;

  @NonNull
  public final TextView txtCoins;

  @NonNull
  public final TextView txtCoinsOrigin;

  @NonNull
  public final TextViewAdapterItalic txtGo;

  @NonNull
  public final TextView txtMsg;

  @NonNull
  public final TextView txtPercent;

  @NonNull
  public final TextView txtTotal;

  public ActPersonNewLayoutVipNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgTxtGo, @NonNull CustomCountDowView countDown, @NonNull ImageView iconArrow,
      @NonNull ImageView iconCoins, @NonNull TextView txtCoins, @NonNull TextView txtCoinsOrigin,
      @NonNull TextViewAdapterItalic txtGo, @NonNull TextView txtMsg, @NonNull TextView txtPercent,
      @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.bgTxtGo = bgTxtGo;
    this.countDown = countDown;
    this.iconArrow = iconArrow;
    this.iconCoins = iconCoins;
    this.txtCoins = txtCoins;
    this.txtCoinsOrigin = txtCoinsOrigin;
    this.txtGo = txtGo;
    this.txtMsg = txtMsg;
    this.txtPercent = txtPercent;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPersonNewLayoutVipNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPersonNewLayoutVipNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The result is the layout's own root rather than the parent, because attachToParent is passed
    // as false. The parent still provides layout params.
    View root = inflater.inflate(R.layout.act_person_new_layout_vip_new, parent, false);
    // With attachToParent true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPersonNewLayoutVipNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any null check lands at the throw with id naming the failed view. Reaching the
    // return skips the throw.
    missingId: {
      id = R.id.bg_txt_go;
      View bgTxtGo = ViewBindings.findChildViewById(rootView, id);
      if (bgTxtGo == null) {
        break missingId;
      }

      id = R.id.count_down;
      // The generic lookup is cast to the declared type on assignment. A view with this id but of
      // another class throws ClassCastException here instead of the missing-view error.
      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.icon_arrow;
      ImageView iconArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconArrow == null) {
        break missingId;
      }

      id = R.id.icon_coins;
      ImageView iconCoins = ViewBindings.findChildViewById(rootView, id);
      if (iconCoins == null) {
        break missingId;
      }

      id = R.id.txt_coins;
      TextView txtCoins = ViewBindings.findChildViewById(rootView, id);
      if (txtCoins == null) {
        break missingId;
      }

      id = R.id.txt_coins_origin;
      TextView txtCoinsOrigin = ViewBindings.findChildViewById(rootView, id);
      if (txtCoinsOrigin == null) {
        break missingId;
      }

      id = R.id.txt_go;
      TextViewAdapterItalic txtGo = ViewBindings.findChildViewById(rootView, id);
      if (txtGo == null) {
        break missingId;
      }

      id = R.id.txt_msg;
      TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      id = R.id.txt_percent;
      TextView txtPercent = ViewBindings.findChildViewById(rootView, id);
      if (txtPercent == null) {
        break missingId;
      }

      id = R.id.txt_total;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      return new ActPersonNewLayoutVipNewBinding((ConstraintLayout) rootView, bgTxtGo, countDown,
          iconArrow, iconCoins, txtCoins, txtCoinsOrigin, txtGo, txtMsg, txtPercent, txtTotal);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a failed
    // txt_percent lookup gives a message ending in ":id/txt_percent".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
