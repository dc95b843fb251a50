/*
 * Binds the item_fans_list layout to typed fields. inflate builds the view tree, may attach it to
 * a parent, and passes the root to bind. bind looks up seven child views by id and wraps them with
 * the root in one holder whose fields are final. bind can also be used on a tree built elsewhere,
 * but only if its root is a LinearLayout and every required id is found; otherwise it throws
 * before any holder exists.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

public final class ItemFansListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final UserHeadView header;

  @NonNull
  public final TextView jifen;

  @NonNull
  public final ImageView level;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView num;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final View viewLine;

  public ItemFansListBinding(@NonNull LinearLayout rootView, @NonNull UserHeadView header,
      @NonNull TextView jifen, @NonNull ImageView level, @NonNull TextView name,
      @NonNull TextView num, @NonNull RelativeLayout rlInfo, @NonNull View viewLine) {
    this.rootView = rootView;
    this.header = header;
    this.jifen = jifen;
    this.level = level;
    this.name = name;
    this.num = num;
    this.rlInfo = rlInfo;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ItemFansListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFansListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, while a non-null parent still
    // supplies layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.item_fans_list, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFansListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in field order, so if header and name are both absent the exception names
    // header.
    missingId: {
      id = R.id.header;
      UserHeadView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.jifen;
      TextView jifen = ViewBindings.findChildViewById(rootView, id);
      if (jifen == null) {
        break missingId;
      }

      id = R.id.level;
      ImageView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.rl_info;
      RelativeLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemFansListBinding((LinearLayout) rootView, header, jifen, level, name, num,
          rlInfo, viewLine);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
