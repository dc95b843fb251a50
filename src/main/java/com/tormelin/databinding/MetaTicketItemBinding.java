/*
 * Wraps the meta_ticket_item layout, rooted in a LinearLayout, in typed references to a rounded
 * image, an inner LinearLayout and four text views. inflateAttach builds the tree and passes the
 * root to bind. bind resolves all six IDs once and either returns a full binding or throws, naming
 * the first one missing. The root is exposed twice: as a LinearLayout through getRootLayout and as
 * a View through getRoot.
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
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class MetaTicketItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView author;

  /**
   * Bound from R.id.imgv rather than an ID named image.
   */
  @NonNull
  public final RoundedImageView image;

  /**
   * Typed as LinearLayout, so callers get the container found under ID more rather than a plain
   * View.
   */
  @NonNull
  public final LinearLayout more;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView record;

  @NonNull
  public final TextView time;

  public MetaTicketItemBinding(@NonNull LinearLayout root, @NonNull TextView author,
      @NonNull RoundedImageView image, @NonNull LinearLayout more, @NonNull TextView name,
      @NonNull TextView record, @NonNull TextView time) {
    this.root = root;
    this.author = author;
    this.image = image;
    this.more = more;
    this.name = name;
    this.record = record;
    this.time = time;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static MetaTicketItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static MetaTicketItemBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params from the root's XML attributes; false leaves attaching to
    // the addView below, which runs only when attachToParent is set.
    View root = inflater.inflate(R.layout.meta_ticket_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetaTicketItemBinding bind(@NonNull View rootView) {
    int id;
    // If author and name are both absent, the first break happens at author, so only author is
    // reported and the later lookups never run.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.imgv;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      id = R.id.record;
      TextView record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, for example when
      // bind is called on a view from another layout.
      return new MetaTicketItemBinding((LinearLayout) rootView, author, image, more, name, record,
          time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
