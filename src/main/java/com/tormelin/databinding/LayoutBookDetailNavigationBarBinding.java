/*
 * Wraps the book detail navigation bar: inflate loads the layout and bind finds the back, send
 * gift, share and listen icons and the title text. All five lookups must succeed; the first ID not
 * found is named in a NullPointerException and no binding is returned.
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

/** View binding class for layout_book_detail_navigation_bar.xml. */
public final class LayoutBookDetailNavigationBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView sendGift;

  /**
   * Bound from book_detail_share, an ID the right-up panel layout uses too; each lookup searches
   * only under its own root, so the two do not collide.
   */
  @NonNull
  public final ImageView share;

  @NonNull
  public final ImageView listen;

  @NonNull
  public final TextView title;

  public LayoutBookDetailNavigationBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back, @NonNull ImageView sendGift, @NonNull ImageView share,
      @NonNull ImageView listen, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.sendGift = sendGift;
    this.share = share;
    this.listen = listen;
    this.title = title;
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
  public static LayoutBookDetailNavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout's own root for bind; addView below attaches it when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_book_detail_navigation_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailNavigationBarBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the exception after the block can report the missing view's
    // resource name.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.book_detail_send_gift;
      ImageView sendGift = ViewBindings.findChildViewById(rootView, id);
      if (sendGift == null) {
        break missingId;
      }

      id = R.id.book_detail_share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.listen_btn;
      ImageView listen = ViewBindings.findChildViewById(rootView, id);
      if (listen == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new LayoutBookDetailNavigationBarBinding((LinearLayout) rootView, back, sendGift,
          share, listen, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
