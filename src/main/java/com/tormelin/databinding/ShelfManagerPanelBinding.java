/*
 * Binds a small manager panel whose FrameLayout root holds three text views used as actions or
 * labels. inflate builds the layout and passes the root to bind, which finds each child by id in
 * turn. The first child not found ends the lookup with a NullPointerException naming that child;
 * otherwise the root and the three views are stored in final fields.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ShelfManagerPanelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView delBooks;

  @NonNull
  public final TextView movBookText;

  @NonNull
  public final TextView selTex;

  public ShelfManagerPanelBinding(@NonNull FrameLayout rootView, @NonNull TextView delBooks,
      @NonNull TextView movBookText, @NonNull TextView selTex) {
    this.rootView = rootView;
    this.delBooks = delBooks;
    this.movBookText = movBookText;
    this.selTex = selTex;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfManagerPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfManagerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating so that bind always gets the panel's own root; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.shelf_manager_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfManagerPanelBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break always leaves it pointing at the absent child,
    // for example R.id.sel_tex when only the first two are found.
    missingId: {
      id = R.id.del_books;
      TextView delBooks = ViewBindings.findChildViewById(rootView, R.id.del_books);
      if (delBooks == null) {
        break missingId;
      }

      id = R.id.mov_book_text;
      TextView movBookText = ViewBindings.findChildViewById(rootView, R.id.mov_book_text);
      if (movBookText == null) {
        break missingId;
      }

      id = R.id.sel_tex;
      TextView selTex = ViewBindings.findChildViewById(rootView, R.id.sel_tex);
      if (selTex == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout.
      return new ShelfManagerPanelBinding((FrameLayout) rootView, delBooks, movBookText, selTex);
    }
    // Only reached by a break out of the labeled block, so a successful bind never builds this
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
