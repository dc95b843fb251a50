/*
 * Binds the author header layout, exposing the rounded avatar image, a background view behind the
 * name, and three text views for a book header, the name and a tag. inflate builds the tree from
 * the layout resource and passes the root to bind. bind looks up the five children in a fixed
 * order and builds the binding only when all are present. Otherwise it throws an exception naming
 * the first ID it could not find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LayoutAuthorActHeadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final SpaceView bgNamePart;

  @NonNull
  public final TextView bookHeader;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tag;

  public LayoutAuthorActHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull SpaceView bgNamePart,
      @NonNull TextView bookHeader, @NonNull TextView name, @NonNull TextView tag) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bgNamePart = bgNamePart;
    this.bookHeader = bookHeader;
    this.name = name;
    this.tag = tag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAuthorActHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAuthorActHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachToParent true requires a non-null parent,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.layout_author_act_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAuthorActHeadBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any null lookup breaks out with id still set to that view's ID, and control
    // falls through to the exception below.
    missingId: {
      id = R.id.avatar;
      // The lookup searches the children of rootView, so the target is typed as RoundedImageView;
      // a view with this ID but a different class would fail with a ClassCastException rather than
      // a null.
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bg_name_part;
      SpaceView bgNamePart = ViewBindings.findChildViewById(rootView, id);
      if (bgNamePart == null) {
        break missingId;
      }

      id = R.id.book_header;
      TextView bookHeader = ViewBindings.findChildViewById(rootView, id);
      if (bookHeader == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast fails for any other root type.
      return new LayoutAuthorActHeadBinding((ConstraintLayout) rootView, avatar, bgNamePart,
          bookHeader, name, tag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric ID into its resource name, so the message shows a readable
    // ID instead of a number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
