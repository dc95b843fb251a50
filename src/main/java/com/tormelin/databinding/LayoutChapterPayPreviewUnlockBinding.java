/*
 * Binds the views of layout_chapter_pay_preview_unlock, whose root is a ConstraintLayout, to typed
 * fields, including a plain View background and a ViewStub. inflate delegates to bind. bind
 * resolves six children by id in order and throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutChapterPayPreviewUnlockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View background;

  @NonNull
  public final TextView coin;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView origin;

  @NonNull
  public final TextView title;

  /**
   * Holds the stub object itself, not what it inflates. Once inflated, an Android ViewStub removes
   * itself from its parent, so bind must run while the stub is still a descendant of the root.
   */
  @NonNull
  public final ViewStub vipStub;

  public LayoutChapterPayPreviewUnlockBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull View background, @NonNull TextView coin, @NonNull ImageView icon,
      @NonNull TextView origin, @NonNull TextView title, @NonNull ViewStub vipStub) {
    this.rootLayout = rootLayout;
    this.background = background;
    this.coin = coin;
    this.icon = icon;
    this.origin = origin;
    this.title = title;
    this.vipStub = vipStub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LayoutChapterPayPreviewUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayPreviewUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching; when attachToParent is true it is added afterwards,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_chapter_pay_preview_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayPreviewUnlockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing one can be reported.
    int id;
    // A failed lookup breaks out of the block with id still set to that lookup, and the code after
    // the block turns it into the error. Success returns from inside the block.
    missingId: {
      id = R.id.bg;
      // Declared as a plain View, so the bg element can be of any view type without failing the
      // assignment.
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vip;
      ViewStub vipStub = ViewBindings.findChildViewById(rootView, id);
      if (vipStub == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new LayoutChapterPayPreviewUnlockBinding((ConstraintLayout) rootView, background,
          coin, icon, origin, title, vipStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
