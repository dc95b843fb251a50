/*
 * Binds the hit-download dialog layout, a LinearLayout with two TextViews, into typed fields.
 * inflate builds the tree and calls bind. bind looks up both children by ID and throws, naming the
 * ID, if either is absent.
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

public final class DialogHitDownloadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Bound from R.id.chk_batch_payment and typed as TextView, so any view of that class or a
   * subclass under this ID satisfies the lookup.
   */
  @NonNull
  public final TextView chkBatchPayment;

  @NonNull
  public final TextView txtBatchDownload;

  public DialogHitDownloadBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView chkBatchPayment, @NonNull TextView txtBatchDownload) {
    this.rootLayout = rootLayout;
    this.chkBatchPayment = chkBatchPayment;
    this.txtBatchDownload = txtBatchDownload;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogHitDownloadBinding bind(@NonNull View rootView) {
    // Set before each of the two lookups, so a break leaves it naming the child that was not
    // found. If both are absent, only chk_batch_payment is reported, because lookup stops there.
    int id;
    missingId: {
      id = R.id.chk_batch_payment;
      TextView chkBatchPayment = ViewBindings.findChildViewById(rootView,
          R.id.chk_batch_payment);
      if (chkBatchPayment == null) {
        break missingId;
      }

      id = R.id.txt_batch_download;
      TextView txtBatchDownload = ViewBindings.findChildViewById(rootView,
          R.id.txt_batch_download);
      if (txtBatchDownload == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type throws a ClassCastException
      // after both lookups succeed.
      return new DialogHitDownloadBinding((LinearLayout) rootView, chkBatchPayment, txtBatchDownload);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogHitDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHitDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater, so the root joins the parent only through the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_hit_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
