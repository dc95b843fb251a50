/*
 * Binds R.layout.exit_reading_layout_new, a FrameLayout with a cancel Button, a CardStackView, a
 * ViewStub and a bottom bar that gets its own nested binding. bind resolves the IDs in order. For
 * the bar, it hands the found view to ExitReadingLayoutNewBottomButtonsBarBinding.bind and stores
 * the resulting binding rather than the raw view. A missing ID at this level ends in a
 * NullPointerException naming it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.yuyakaido.android.cardstackview.CardStackView;

public final class ExitReadingLayoutNewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final CardStackView cardStackViewBooks;

  /**
   * Holds a nested binding, not a View, so the bar's child views are reached through that
   * binding's fields.
   */
  @NonNull
  public final ExitReadingLayoutNewBottomButtonsBarBinding bottomButtonsBar;

  /**
   * Holds the stub itself; a layout it inflates later replaces it in the tree and is not
   * referenced here.
   */
  @NonNull
  public final ViewStub layoutGuideLeftViewStub;

  public ExitReadingLayoutNewBinding(@NonNull FrameLayout rootView, @NonNull Button btnCancel,
      @NonNull CardStackView cardStackViewBooks,
      @NonNull ExitReadingLayoutNewBottomButtonsBarBinding bottomButtonsBar,
      @NonNull ViewStub layoutGuideLeftViewStub) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.cardStackViewBooks = cardStackViewBooks;
    this.bottomButtonsBar = bottomButtonsBar;
    this.layoutGuideLeftViewStub = layoutGuideLeftViewStub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ExitReadingLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitReadingLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exit_reading_layout_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitReadingLayoutNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.card_stack_view_books;
      CardStackView cardStackViewBooks = ViewBindings.findChildViewById(rootView, id);
      if (cardStackViewBooks == null) {
        break missingId;
      }

      id = R.id.exit_reading_layout_new_bottom_buttons_bar;
      // Found as a plain View, because only its presence is checked at this level; typed access
      // comes from the nested bind call below.
      View bottomButtonsBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsBar == null) {
        break missingId;
      }
      // Runs before the stub lookup, so anything thrown by the nested bind surfaces ahead of the
      // layout_guide_left_view_stub check. It does not go through this method's id variable or its
      // message.
      ExitReadingLayoutNewBottomButtonsBarBinding bindingBottomButtonsBar = ExitReadingLayoutNewBottomButtonsBarBinding.bind(bottomButtonsBar);

      id = R.id.layout_guide_left_view_stub;
      ViewStub layoutGuideLeftViewStub = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuideLeftViewStub == null) {
        break missingId;
      }

      // Reached only after every lookup and the nested bind succeed; the cast requires a
      // FrameLayout root.
      return new ExitReadingLayoutNewBinding((FrameLayout) rootView, btnCancel, cardStackViewBooks,
          bindingBottomButtonsBar, layoutGuideLeftViewStub);
    }
    // Names only IDs checked in this method, for example :id/btn_cancel when the cancel button is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
