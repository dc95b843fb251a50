/*
 * Maps the layout_chapter_pay_2 layout, whose root must be a NewPayInfoView, onto six typed
 * children, among them a RecyclerView and two ViewStubs. The inflate overloads inflate the layout
 * without letting LayoutInflater attach it, and then pass its root to bind. bind looks up the
 * children by ID in a fixed order and throws a NullPointerException naming the first one not
 * found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.NewPayInfoView;

public final class LayoutChapterPay2Binding implements ViewBinding {
  @NonNull
  public final NewPayInfoView rootView;

  @NonNull
  public final View gapB;

  /**
   * Filled from R.id.model. Nothing in this class sets the RecyclerView's adapter, so whatever it
   * shows is supplied elsewhere.
   */
  @NonNull
  public final RecyclerView modelRecyclerView;

  /**
   * This stub and the next one come from R.id.panel_balance and R.id.panel_multi_auto. Each can be
   * inflated once, after which the field still points at the stub, which is now out of the
   * hierarchy.
   */
  @NonNull
  public final ViewStub panelBalanceStub;

  @NonNull
  public final ViewStub panelMultiAutoStub;

  @NonNull
  public final TextView thank;

  @NonNull
  public final TextView unlockHint;

  public LayoutChapterPay2Binding(@NonNull NewPayInfoView rootView, @NonNull View gapB,
      @NonNull RecyclerView modelRecyclerView, @NonNull ViewStub panelBalanceStub,
      @NonNull ViewStub panelMultiAutoStub, @NonNull TextView thank,
      @NonNull TextView unlockHint) {
    this.rootView = rootView;
    this.gapB = gapB;
    this.modelRecyclerView = modelRecyclerView;
    this.panelBalanceStub = panelBalanceStub;
    this.panelMultiAutoStub = panelMultiAutoStub;
    this.thank = thank;
    this.unlockHint = unlockHint;
  }

  @Override
  @NonNull
  public NewPayInfoView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPay2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPay2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the NewPayInfoView root and not the parent.
    // Attaching happens only through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_chapter_pay_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPay2Binding bind(@NonNull View rootView) {
    // Look up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.gap_b;
      View gapB = ViewBindings.findChildViewById(rootView, id);
      if (gapB == null) {
        break missingId;
      }

      id = R.id.model;
      RecyclerView modelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (modelRecyclerView == null) {
        break missingId;
      }

      id = R.id.panel_balance;
      ViewStub panelBalanceStub = ViewBindings.findChildViewById(rootView, id);
      if (panelBalanceStub == null) {
        break missingId;
      }

      id = R.id.panel_multi_auto;
      ViewStub panelMultiAutoStub = ViewBindings.findChildViewById(rootView, id);
      if (panelMultiAutoStub == null) {
        break missingId;
      }

      id = R.id.thank;
      TextView thank = ViewBindings.findChildViewById(rootView, id);
      if (thank == null) {
        break missingId;
      }

      // unlock_hint is the same ID that LayoutChapterPay1Binding binds. Each lookup searches only
      // under its own root, so the two bindings never pick up each other's view.
      id = R.id.unlock_hint;
      TextView unlockHint = ViewBindings.findChildViewById(rootView, id);
      if (unlockHint == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a NewPayInfoView, but only
      // after all six lookups succeed.
      return new LayoutChapterPay2Binding((NewPayInfoView) rootView, gapB, modelRecyclerView,
          panelBalanceStub, panelMultiAutoStub, thank, unlockHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
