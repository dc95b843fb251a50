/*
 * Binds the meta_message_item layout, which has eight required children under a LinearLayout root.
 * They are an avatar of type UserHeadView, five TextViews (content, name, num, official_text,
 * time), an ImageView official and a LinearLayout more. inflate builds the view tree, and bind
 * finds each id. bind either returns the filled binding or throws, naming the first id that is
 * absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

public final class MetaMessageItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * avatar is looked up and cast to UserHeadView, so the layout must declare that class, or a
   * subclass of it, under this id.
   */
  @NonNull
  public final UserHeadView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout more;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView num;

  @NonNull
  public final ImageView official;

  @NonNull
  public final TextView officialText;

  @NonNull
  public final TextView time;

  /**
   * The constructor does no checks of its own, and only bind verifies that each child exists.
   * Callers using the constructor directly must pass non-null views themselves.
   */
  public MetaMessageItemBinding(@NonNull LinearLayout rootView, @NonNull UserHeadView avatar,
      @NonNull TextView content, @NonNull LinearLayout more, @NonNull TextView name,
      @NonNull TextView num, @NonNull ImageView official, @NonNull TextView officialText,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.more = more;
    this.name = name;
    this.num = num;
    this.official = official;
    this.officialText = officialText;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetaMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent lets the inflater build the root's layout parameters from the XML. Attaching is done
   * separately, so the returned binding always wraps this layout's root and never the parent.
   */
  @NonNull
  public static MetaMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meta_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetaMessageItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    // When several ids are missing, only the earliest one in this order is reported. A tree
    // missing num and time yields a message about num, and time shows up only on a later bind once
    // num is present.
    missingId: {
      id = R.id.avatar;
      UserHeadView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.more;
      LinearLayout more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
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

      id = R.id.official;
      ImageView official = ViewBindings.findChildViewById(rootView, id);
      if (official == null) {
        break missingId;
      }

      id = R.id.official_text;
      TextView officialText = ViewBindings.findChildViewById(rootView, id);
      if (officialText == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new MetaMessageItemBinding((LinearLayout) rootView, avatar, content, more, name, num,
          official, officialText, time);
    }
    // The name is resolved through the root view's own resources, which are those of the context
    // the tree was inflated with.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
