/*
 * Inflates or wraps the layout_chapter_pay_batch_item_single view tree and holds its
 * ConstraintLayout root with five required children. It uses the same bg, chapters, coins and
 * corner IDs as LayoutChapterPayBatchItemBinding, but has a unit1 TextView in place of origin and
 * unit. Because lookups are scoped to the given root, the shared IDs resolve only within this
 * tree.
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

public final class LayoutChapterPayBatchItemSingleBinding implements ViewBinding {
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
  public final TextView unit1;

  public LayoutChapterPayBatchItemSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bg, @NonNull TextView chapters, @NonNull TextView coins,
      @NonNull TextView corner, @NonNull TextView unit1) {
    this.rootView = rootView;
    this.bg = bg;
    this.chapters = chapters;
    this.coins = coins;
    this.corner = corner;
    this.unit1 = unit1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayBatchItemSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment. The caller owns placing the returned root into a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayBatchItemSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. Attachment happens only through the explicit
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_chapter_pay_batch_item_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayBatchItemSingleBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single exit for every failed lookup. For example, if all
    // children exist except unit1, id is left at R.id.unit1 when the block is left, and that is
    // the name thrown.
    missingId: {
      id = R.id.bg;
      // bg is typed as a plain View, so any view carrying this ID passes, whatever its class.
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.chapters;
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

      id = R.id.unit1;
      TextView unit1 = ViewBindings.findChildViewById(rootView, id);
      if (unit1 == null) {
        break missingId;
      }

      // All five children have been verified non-null by this point. The only remaining failure is
      // ClassCastException if the root is not a ConstraintLayout.
      return new LayoutChapterPayBatchItemSingleBinding((ConstraintLayout) rootView, bg, chapters,
          coins, corner, unit1);
    }
    // getResourceName converts the ID left in id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
