/*
 * Holds typed references to the children of the style_top_txt layout. The rootContainer field is
 * the root view itself, not a separate child. Both inflate overloads build the tree and call bind.
 * bind fetches each child by id and throws on the first one missing, so a created binding has
 * every field non-null. The root must be a LinearLayout, because bind casts it partway through.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.style.view.IconView;

public final class StyleTopTxtBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IconView iconLeft;

  @NonNull
  public final IconView iconRight;

  /**
   * Not looked up by id: bind sets it to the root itself, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final LinearLayout panelTxtRight;

  @NonNull
  public final TextView sort;

  @NonNull
  public final TextView styLabelLeft;

  @NonNull
  public final IconView styLabelRight;

  public StyleTopTxtBinding(@NonNull LinearLayout rootView, @NonNull IconView iconLeft,
      @NonNull IconView iconRight, @NonNull LinearLayout rootContainer,
      @NonNull LinearLayout panelTxtRight, @NonNull TextView sort,
      @NonNull TextView styLabelLeft, @NonNull IconView styLabelRight) {
    this.rootView = rootView;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.rootContainer = rootContainer;
    this.panelTxtRight = panelTxtRight;
    this.sort = sort;
    this.styLabelLeft = styLabelLeft;
    this.styLabelRight = styLabelRight;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleTopTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleTopTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the new root, while parent still
    // supplies its layout params; attachment is done below.
    View root = inflater.inflate(R.layout.style_top_txt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleTopTxtBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Breaking here keeps id at the lookup that failed; only a run through all six lookups reaches
    // the return.
    missingId: {
      id = R.id.icon_left;
      IconView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.icon_right;
      IconView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      // The cast sits after only two lookups, so a non-LinearLayout root throws ClassCastException
      // before panel_txt_right and the later views are checked. id still holds R.id.icon_right,
      // but no break follows, so that value is never reported.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.panel_txt_right;
      // The result is cast to LinearLayout on assignment, so another view class under this id
      // fails here with ClassCastException.
      LinearLayout panelTxtRight = ViewBindings.findChildViewById(rootView, id);
      if (panelTxtRight == null) {
        break missingId;
      }

      id = R.id.sort;
      TextView sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.sty_label_left;
      TextView styLabelLeft = ViewBindings.findChildViewById(rootView, id);
      if (styLabelLeft == null) {
        break missingId;
      }

      id = R.id.sty_label_right;
      IconView styLabelRight = ViewBindings.findChildViewById(rootView, id);
      if (styLabelRight == null) {
        break missingId;
      }

      // rootContainer is passed twice, once for rootView and once for the rootContainer field.
      return new StyleTopTxtBinding(rootContainer, iconLeft, iconRight, rootContainer,
          panelTxtRight, sort, styLabelLeft, styLabelRight);
    }
    // For example, if only sort is missing, the message ends in id/sort.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
