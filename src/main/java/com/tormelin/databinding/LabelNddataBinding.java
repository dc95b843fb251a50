/*
 * Gives typed access to the seven views of the label_nddata layout under a FrameLayout root: the
 * LinearLayout groups layout_has and layout_none, a ListView, a SmartRefreshLayout, and detail,
 * image and text. Both inflate overloads create the layout and call bind, which resolves each ID
 * in field order and either builds the holder or throws, naming the first ID not found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LabelNddataBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView detail;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout layoutHas;

  @NonNull
  public final LinearLayout layoutNone;

  @NonNull
  public final ListView listView;

  /**
   * SmartRefreshLayout comes from the com.scwang.smart refresh library; it is bound by ID like the
   * platform views.
   */
  @NonNull
  public final SmartRefreshLayout refreshGroup;

  @NonNull
  public final TextView text;

  public LabelNddataBinding(@NonNull FrameLayout rootView, @NonNull TextView detail,
      @NonNull ImageView image, @NonNull LinearLayout layoutHas, @NonNull LinearLayout layoutNone,
      @NonNull ListView listView, @NonNull SmartRefreshLayout refreshGroup,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.detail = detail;
    this.image = image;
    this.layoutHas = layoutHas;
    this.layoutNone = layoutNone;
    this.listView = listView;
    this.refreshGroup = refreshGroup;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelNddataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelNddataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the FrameLayout root that bind casts; attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.label_nddata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelNddataBinding bind(@NonNull View rootView) {
    // id is overwritten before each of the seven lookups and not after, so at the break it
    // identifies the failed one; for example, with detail, image and layout_has found but
    // layout_none missing, the message names R.id.layout_none, and listView, refresh_group and
    // text are skipped.
    int id;
    missingId: {
      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_has;
      LinearLayout layoutHas = ViewBindings.findChildViewById(rootView, id);
      if (layoutHas == null) {
        break missingId;
      }

      id = R.id.layout_none;
      LinearLayout layoutNone = ViewBindings.findChildViewById(rootView, id);
      if (layoutNone == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views, which matches the @NonNull
      // fields; the cast to FrameLayout fails for any other root type.
      return new LabelNddataBinding((FrameLayout) rootView, detail, image, layoutHas, layoutNone,
          listView, refreshGroup, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
