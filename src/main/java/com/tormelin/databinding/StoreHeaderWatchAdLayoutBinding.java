/*
 * Binds the store_header_watch_ad_layout views, whose root must be a ConstraintLayout, to three
 * required children. The inflate overloads create the layout detached and hand it to bind, adding
 * it to parent only when attachToParent is true. bind checks the children in the order
 * watch_ad_ask, watch_ad_sub_title, watch_ad_title. It either returns a binding holding them or
 * throws a NullPointerException naming the first absent ID.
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

public final class StoreHeaderWatchAdLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView watchAdAsk;

  @NonNull
  public final TextView watchAdSubTitle;

  @NonNull
  public final TextView watchAdTitle;

  public StoreHeaderWatchAdLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView watchAdAsk, @NonNull TextView watchAdSubTitle,
      @NonNull TextView watchAdTitle) {
    this.rootView = rootView;
    this.watchAdAsk = watchAdAsk;
    this.watchAdSubTitle = watchAdSubTitle;
    this.watchAdTitle = watchAdTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreHeaderWatchAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the header root stays detached and carries no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreHeaderWatchAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout parameters; false keeps attaching
    // under the explicit control below.
    View root = inflater.inflate(R.layout.store_header_watch_ad_layout, parent, false);
    // With attachToParent true and a null parent, addView would throw NullPointerException, so
    // callers asking to attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreHeaderWatchAdLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched; a break exits with it still set, and the code after
    // the block reports that ID.
    missingId: {
      id = R.id.watch_ad_ask;
      ImageView watchAdAsk = ViewBindings.findChildViewById(rootView, id);
      if (watchAdAsk == null) {
        break missingId;
      }

      id = R.id.watch_ad_sub_title;
      TextView watchAdSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (watchAdSubTitle == null) {
        break missingId;
      }

      id = R.id.watch_ad_title;
      TextView watchAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (watchAdTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; bind called on another kind of view throws
      // ClassCastException here.
      return new StoreHeaderWatchAdLayoutBinding((ConstraintLayout) rootView, watchAdAsk,
          watchAdSubTitle, watchAdTitle);
    }
    // getResourceName gives the full resource name, so the message shows a readable name rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
