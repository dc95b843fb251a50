/*
 * Holds typed references to the views of the item_form_top_grid_image_sub_xmly layout: a
 * RelativeLayout root with a StyleBookCoverView, a TextView and an IconView. Each inflate overload
 * inflates the tree and hands it to bind. bind resolves the children in the order bookCover,
 * book_name, message and throws on the first one absent. An instance that bind returns therefore
 * has every field set. ItemFormTopGridImageXmlyBinding uses bind on each of its three included
 * cells.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.style.view.IconView;
import com.tormelin.zone.style.view.StyleBookCoverView;

public final class ItemFormTopGridImageSubXmlyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final StyleBookCoverView bookCover;

  @NonNull
  public final TextView bookName;

  /**
   * Found under R.id.message, so the field name and the resource ID differ; code that changes the
   * layout ID must keep this lookup in step.
   */
  @NonNull
  public final IconView messageIcon;

  public ItemFormTopGridImageSubXmlyBinding(@NonNull RelativeLayout rootView,
      @NonNull StyleBookCoverView bookCover, @NonNull TextView bookName,
      @NonNull IconView messageIcon) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookName = bookName;
    this.messageIcon = messageIcon;
  }

  /**
   * Returns the same object as getRoot, typed as RelativeLayout.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormTopGridImageSubXmlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout root, not the parent, and
   * then adds it by hand when asked. A true attachToParent with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static ItemFormTopGridImageSubXmlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_form_top_grid_image_sub_xmly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormTopGridImageSubXmlyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bookCover;
      StyleBookCoverView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.message;
      IconView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. This matters for a parent binding that
      // passes an included view here, since that view must also be a RelativeLayout.
      return new ItemFormTopGridImageSubXmlyBinding((RelativeLayout) rootView, bookCover, bookName,
          messageIcon);
    }
    // id names the failed lookup. For example, with bookCover and book_name present but message
    // absent, id is R.id.message, so the error names message rather than messageIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
