/*
 * Binds the mulity_info_item layout, a RelativeLayout root holding a LinearLayout bg and three
 * TextViews. inflate creates the tree, and bind resolves the four children by ID in order and
 * builds the binding; a missing child stops the lookup with an exception that names its resource.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class MulityInfoItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bg;

  /**
   * Looked up through R.id.id_text, and tip through R.id.id_tip, so these fields do not share
   * their names with the layout IDs.
   */
  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView msg;

  public MulityInfoItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bg,
      @NonNull TextView text, @NonNull TextView tip, @NonNull TextView msg) {
    this.rootView = rootView;
    this.bg = bg;
    this.text = text;
    this.tip = tip;
    this.msg = msg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static MulityInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MulityInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent reaches addView on null and throws; inflate(inflater)
    // avoids this by always passing false.
    View root = inflater.inflate(R.layout.mulity_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MulityInfoItemBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.bg;
      LinearLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.id_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.id_tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      // Reached only once bg, id_text, id_tip and msg were all found; the root must be a
      // RelativeLayout for the cast to succeed.
      return new MulityInfoItemBinding((RelativeLayout) rootView, bg, text, tip, msg);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
