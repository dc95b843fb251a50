/*
 * Binds the author screen layout: a back image, a bar view, a title text and an embedded item
 * block whose own views are bound through LayoutBookStoreItem1Binding. inflate creates the view
 * tree and hands its root to bind. bind finds each child, wraps the embedded block in its nested
 * binding, and only then builds the object. A failed lookup anywhere, including inside the nested
 * bind, ends in an exception instead of a partly filled binding.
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
import com.tormelin.widgets.SpaceView;

public final class LayoutAuthorActBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final SpaceView bar;

  /**
   * Nested binding for the included item block; its children are reached through this object, not
   * as direct fields here.
   */
  @NonNull
  public final LayoutBookStoreItem1Binding dtoFrame;

  @NonNull
  public final TextView title;

  public LayoutAuthorActBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull SpaceView bar, @NonNull LayoutBookStoreItem1Binding dtoFrame,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.bar = bar;
    this.dtoFrame = dtoFrame;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAuthorActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAuthorActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the separate addView below controls attachment; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_author_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAuthorActBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched, so a break leaves it pointing at the view that was
    // missing.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bar;
      SpaceView bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.dto_frame;
      View dtoFrame = ViewBindings.findChildViewById(rootView, id);
      if (dtoFrame == null) {
        break missingId;
      }
      // Binds the included block right after it is found; that bind throws on its own missing
      // children before title is looked up, so such an error is reported ahead of any missing
      // title.
      LayoutBookStoreItem1Binding binding_dtoFrame = LayoutBookStoreItem1Binding.bind(dtoFrame);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutAuthorActBinding((ConstraintLayout) rootView, back, bar, binding_dtoFrame,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
