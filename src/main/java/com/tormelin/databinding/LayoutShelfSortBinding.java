/*
 * Binds the shelf sort layout: a LinearLayout root whose eight named children, four LinearLayout
 * panels and four TextViews, are exposed as final fields. Instances come from bind, either
 * directly or through the inflate overloads. bind returns only once all eight children have been
 * found; otherwise it throws a NullPointerException naming the first missing ID.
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

public final class LayoutShelfSortBinding implements ViewBinding {
  /**
   * The same object as the view given to bind. bind casts it to LinearLayout only after every
   * child is found.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView chkFolderSite;

  @NonNull
  public final LinearLayout panelFolderSite;

  @NonNull
  public final LinearLayout panelSortFname;

  @NonNull
  public final LinearLayout panelSortLibTime;

  @NonNull
  public final LinearLayout panelSortReadTime;

  @NonNull
  public final TextView rdoFname;

  @NonNull
  public final TextView rdoLibTime;

  @NonNull
  public final TextView rdoReadTime;

  public LayoutShelfSortBinding(@NonNull LinearLayout rootView, @NonNull TextView chkFolderSite,
      @NonNull LinearLayout panelFolderSite, @NonNull LinearLayout panelSortFname,
      @NonNull LinearLayout panelSortLibTime, @NonNull LinearLayout panelSortReadTime,
      @NonNull TextView rdoFname, @NonNull TextView rdoLibTime, @NonNull TextView rdoReadTime) {
    this.rootView = rootView;
    this.chkFolderSite = chkFolderSite;
    this.panelFolderSite = panelFolderSite;
    this.panelSortFname = panelSortFname;
    this.panelSortLibTime = panelSortLibTime;
    this.panelSortReadTime = panelSortReadTime;
    this.rdoFname = rdoFname;
    this.rdoLibTime = rdoLibTime;
    this.rdoReadTime = rdoReadTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks children in declaration order and updates id before each lookup, so the failure path
   * can name the ID that was not found.
   */
  @NonNull
  public static LayoutShelfSortBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return and lands on the exception. The block can never
    // fall through, because it ends in a return.
    missingId: {
      id = R.id.chk_folder_site;
      TextView chkFolderSite = ViewBindings.findChildViewById(rootView, id);
      if (chkFolderSite == null) {
        break missingId;
      }

      id = R.id.panel_folder_site;
      LinearLayout panelFolderSite = ViewBindings.findChildViewById(rootView, id);
      if (panelFolderSite == null) {
        break missingId;
      }

      id = R.id.panel_sort_fname;
      LinearLayout panelSortFname = ViewBindings.findChildViewById(rootView, id);
      if (panelSortFname == null) {
        break missingId;
      }

      id = R.id.panel_sort_lib_time;
      LinearLayout panelSortLibTime = ViewBindings.findChildViewById(rootView, id);
      if (panelSortLibTime == null) {
        break missingId;
      }

      id = R.id.panel_sort_read_time;
      LinearLayout panelSortReadTime = ViewBindings.findChildViewById(rootView, id);
      if (panelSortReadTime == null) {
        break missingId;
      }

      id = R.id.rdo_fname;
      TextView rdoFname = ViewBindings.findChildViewById(rootView, id);
      if (rdoFname == null) {
        break missingId;
      }

      id = R.id.rdo_lib_time;
      TextView rdoLibTime = ViewBindings.findChildViewById(rootView, id);
      if (rdoLibTime == null) {
        break missingId;
      }

      id = R.id.rdo_read_time;
      TextView rdoReadTime = ViewBindings.findChildViewById(rootView, id);
      if (rdoReadTime == null) {
        break missingId;
      }

      return new LayoutShelfSortBinding((LinearLayout) rootView, chkFolderSite, panelFolderSite,
          panelSortFname, panelSortLibTime, panelSortReadTime, rdoFname, rdoLibTime, rdoReadTime);
    }
    // Gives the readable resource name for the message. For example, when the first five lookups
    // succeed but rdo_fname fails, the name ends in id/rdo_fname.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams derived from a parent.
   */
  @NonNull
  public static LayoutShelfSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShelfSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root, which bind expects, rather
    // than parent.
    View root = inflater.inflate(R.layout.layout_shelf_sort, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout with a missing child is still added to parent before
    // the exception is thrown.
    return bind(root);
  }
}
