/*
 * Gives typed access to the views of the activity_read_error_report layout: a LinearLayout root
 * holding thirteen required children. These include eight TextViews bound as errorReportType1 to
 * errorReportType8, an EditText and a NavigationBar. inflate turns the resource into a tree, and
 * bind resolves the children by id in a fixed order, throwing on the first absent one. The
 * constructor then stores them in final fields. Renaming an id or changing a view's type in the
 * layout requires the matching change in bind.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class ActivityReadErrorReportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView chapterName;

  /**
   * Bound as an EditText. A view of another class under R.id.comment makes bind fail with a
   * ClassCastException instead of returning a binding.
   */
  @NonNull
  public final EditText comment;

  @NonNull
  public final TextView commit;

  /**
   * The eight type views are separate fields rather than an array, each looked up by its own id
   * from error_report_type_1 to error_report_type_8. Adding a ninth needs a new field, a
   * constructor parameter, an assignment and a lookup.
   */
  @NonNull
  public final TextView errorReportType1;

  @NonNull
  public final TextView errorReportType2;

  @NonNull
  public final TextView errorReportType3;

  @NonNull
  public final TextView errorReportType4;

  @NonNull
  public final TextView errorReportType5;

  @NonNull
  public final TextView errorReportType6;

  @NonNull
  public final TextView errorReportType7;

  @NonNull
  public final TextView errorReportType8;

  /**
   * Bound from R.id.topBar. The other bindings in this package use navigationBar for the same view
   * type.
   */
  @NonNull
  public final NavigationBar topBar;

  /**
   * Argument order must match the call in bind. Many neighbouring parameters share the TextView
   * type, so a swapped argument compiles and silently binds the wrong view to a field.
   */
  public ActivityReadErrorReportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookName, @NonNull TextView chapterName, @NonNull EditText comment,
      @NonNull TextView commit, @NonNull TextView errorReportType1,
      @NonNull TextView errorReportType2, @NonNull TextView errorReportType3,
      @NonNull TextView errorReportType4, @NonNull TextView errorReportType5,
      @NonNull TextView errorReportType6, @NonNull TextView errorReportType7,
      @NonNull TextView errorReportType8, @NonNull NavigationBar topBar) {
    this.rootView = rootView;
    this.bookName = bookName;
    this.chapterName = chapterName;
    this.comment = comment;
    this.commit = commit;
    this.errorReportType1 = errorReportType1;
    this.errorReportType2 = errorReportType2;
    this.errorReportType3 = errorReportType3;
    this.errorReportType4 = errorReportType4;
    this.errorReportType5 = errorReportType5;
    this.errorReportType6 = errorReportType6;
    this.errorReportType7 = errorReportType7;
    this.errorReportType8 = errorReportType8;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadErrorReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent. parent is passed to the inflater only for
   * layout params, and the attach happens through addView.
   */
  @NonNull
  public static ActivityReadErrorReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_read_error_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere from the same layout; both inflate methods also end here.
   * The method returns a complete binding or throws, never null.
   */
  @NonNull
  public static ActivityReadErrorReportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Suppose error_report_type_5 is absent. The first four fields and the first four type views
    // are found, id is left at R.id.error_report_type_5, and the message names it. topBar and the
    // views after type 5 are never looked up.
    missingId: {
      id = R.id.bookName;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.chapterName;
      TextView chapterName = ViewBindings.findChildViewById(rootView, id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.comment;
      EditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.error_report_type_1;
      TextView errorReportType1 = ViewBindings.findChildViewById(rootView, id);
      if (errorReportType1 == null) {
        break missingId;
      }

      id = R.id.error_report_type_2;
      TextView errorReportType2 = ViewBindings.findChildViewById(rootView, id);
      if (errorReportType2 == null) {
        break missingId;
      }

      id = R.id.error_report_type_3;
      TextView errorReportType3 = ViewBindings.findChildViewById(rootView, id);
      if (errorReportType3 == null) {
        break missingId;
      }

      id = R.id.error_report_type_4;
      TextView errorReportType4 = ViewBindings.findChildViewById(rootView, id);
      if (errorReportType4 == null) {
        break missingId;
      }

      id = R.id.error_report_type_5;
      TextView errorReportType5 = ViewBindings.findChildViewById(rootView, id);
      if (errorReportType5 == null) {
        break missingId;
      }

      id = R.id.error_report_type_6;
      TextView errorReportType6 = ViewBindings.findChildViewById(rootView, id);
      if (errorReportType6 == null) {
        break missingId;
      }

      id = R.id.error_report_type_7;
      TextView errorReportType7 = ViewBindings.findChildViewById(rootView, id);
      if (errorReportType7 == null) {
        break missingId;
      }

      id = R.id.error_report_type_8;
      TextView errorReportType8 = ViewBindings.findChildViewById(rootView, id);
      if (errorReportType8 == null) {
        break missingId;
      }

      id = R.id.topBar;
      NavigationBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast needs the root to be a
      // LinearLayout.
      return new ActivityReadErrorReportBinding((LinearLayout) rootView, bookName, chapterName,
          comment, commit, errorReportType1, errorReportType2, errorReportType3, errorReportType4,
          errorReportType5, errorReportType6, errorReportType7, errorReportType8, topBar);
    }
    // The name comes from the id still held in id, which is always the lookup that just failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
