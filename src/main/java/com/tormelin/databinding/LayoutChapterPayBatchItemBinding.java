/*
 * Inflates or wraps the layout_chapter_pay_batch_item view tree and holds its ConstraintLayout
 * root with six required children: a plain View for bg and five TextViews. Callers inflate through
 * either overload or call bind on an existing tree. Both paths resolve every child before
 * constructing the binding, so every public field of a constructed instance is non-null and fixed
 * for its lifetime.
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

public final class LayoutChapterPayBatchItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final TextView chapters;

  @NonNull
  public final TextView coins;

  @NonNull
  public final TextView corner;

  @NonNull
  public final TextView origin;

  @NonNull
  public final TextView unit;

  public LayoutChapterPayBatchItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull TextView chapters, @NonNull TextView coins, @NonNull TextView corner,
      @NonNull TextView origin, @NonNull TextView unit) {
    this.rootView = rootView;
    this.bg = bg;
    this.chapters = chapters;
    this.coins = coins;
    this.corner = corner;
    this.origin = origin;
    this.unit = unit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayBatchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is created without a parent, so no layout parameters are taken from a container,
    // and the caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayBatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the final addView attaches the root, and only when attachToParent is true. A null
    // parent in that case fails at the addView call.
    View root = inflater.inflate(R.layout.layout_chapter_pay_batch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayBatchItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so the value left on a break is always the
    // failing ID. For example, a tree holding only bg and chapters fails at the third step, and
    // coins is reported without the corner, origin or unit lookups being tried.
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.chapters;
      // findChildViewById returns a View subtype inferred from the assignment. A view with this ID
      // that is not a TextView throws ClassCastException rather than the missing-ID exception.
      TextView chapters = ViewBindings.findChildViewById(rootView, id);
      if (chapters == null) {
        break missingId;
      }

      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.corner;
      TextView corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // The root cast happens only after all six children are found. A root of the wrong type
      // therefore surfaces here, not as a missing view.
      return new LayoutChapterPayBatchItemBinding((ConstraintLayout) rootView, bg, chapters, coins,
          corner, origin, unit);
    }
    // This code is reached only by a break, and never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
