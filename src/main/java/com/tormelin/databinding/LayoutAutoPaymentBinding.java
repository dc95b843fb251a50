/*
 * Binds the auto-payment row layout, whose root is a RelativeLayout holding a book image, a nested
 * info RelativeLayout, several text views and a bottom divider image. inflate creates the tree
 * from the layout resource and calls bind on its root. bind resolves the eight children in a fixed
 * order, stopping at the first one that is missing. Only when all are found does it pass them,
 * with the cast root, to the constructor. The fields are final, so each binding keeps the views
 * found at bind time.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LayoutAutoPaymentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView bookAutoClose;

  @NonNull
  public final RoundedImageView bookImg;

  /**
   * Child container inside the root, distinct from rootView even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout bookInfo;

  @NonNull
  public final TextView bookIntro;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView bookRight;

  @NonNull
  public final TextView bookStat;

  @NonNull
  public final ImageView bottomLine;

  public LayoutAutoPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bookAutoClose, @NonNull RoundedImageView bookImg,
      @NonNull RelativeLayout bookInfo, @NonNull TextView bookIntro, @NonNull TextView bookName,
      @NonNull TextView bookRight, @NonNull TextView bookStat, @NonNull ImageView bottomLine) {
    this.rootView = rootView;
    this.bookAutoClose = bookAutoClose;
    this.bookImg = bookImg;
    this.bookInfo = bookInfo;
    this.bookIntro = bookIntro;
    this.bookName = bookName;
    this.bookRight = bookRight;
    this.bookStat = bookStat;
    this.bottomLine = bottomLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAutoPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAutoPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; the attach step below runs only for attachToParent true and then
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_auto_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only once the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutAutoPaymentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in constructor-argument order; id is updated before each one so a break leaves
    // the missing view's ID behind.
    missingId: {
      id = R.id.book_auto_close;
      TextView bookAutoClose = ViewBindings.findChildViewById(rootView, id);
      if (bookAutoClose == null) {
        break missingId;
      }

      id = R.id.book_img;
      RoundedImageView bookImg = ViewBindings.findChildViewById(rootView, id);
      if (bookImg == null) {
        break missingId;
      }

      id = R.id.book_info;
      // bookInfo is looked up among the descendants of rootView, so the nested container must
      // exist inside the root rather than be the root itself.
      RelativeLayout bookInfo = ViewBindings.findChildViewById(rootView, id);
      if (bookInfo == null) {
        break missingId;
      }

      id = R.id.book_intro;
      TextView bookIntro = ViewBindings.findChildViewById(rootView, id);
      if (bookIntro == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.book_right;
      TextView bookRight = ViewBindings.findChildViewById(rootView, id);
      if (bookRight == null) {
        break missingId;
      }

      id = R.id.book_stat;
      TextView bookStat = ViewBindings.findChildViewById(rootView, id);
      if (bookStat == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      ImageView bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view; the cast requires the root to be a
      // RelativeLayout.
      return new LayoutAutoPaymentBinding((RelativeLayout) rootView, bookAutoClose, bookImg,
          bookInfo, bookIntro, bookName, bookRight, bookStat, bottomLine);
    }
    // Uses the id left by the break, for example the book_stat ID if bookStat was the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
