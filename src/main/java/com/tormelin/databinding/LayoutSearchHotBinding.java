/*
 * Binds the hot search layout, a ScrollView root whose descendants include a book list
 * AsyncViewStub, history and hot TagFlowLayouts, a history group, delete and refresh icons, a
 * delete confirmation text and a loading ProgressBar. inflate loads the layout and passes the root
 * to bind. bind looks up the eight children in a fixed order and stores them in final fields, or
 * throws naming the first ID it cannot find. Callers get either a holder with all eight references
 * set or an exception, never a partly filled one.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.zone.adapter.creator.widget.TagFlowLayout;

public final class LayoutSearchHotBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final AsyncViewStub bookList;

  @NonNull
  public final TextView deleteConfirm;

  @NonNull
  public final TagFlowLayout history;

  @NonNull
  public final LinearLayout historyGroup;

  @NonNull
  public final TagFlowLayout hot;

  @NonNull
  public final ImageView iconDelete;

  @NonNull
  public final ImageView iconRefresh;

  @NonNull
  public final ProgressBar loading;

  public LayoutSearchHotBinding(@NonNull ScrollView rootView, @NonNull AsyncViewStub bookList,
      @NonNull TextView deleteConfirm, @NonNull TagFlowLayout history,
      @NonNull LinearLayout historyGroup, @NonNull TagFlowLayout hot, @NonNull ImageView iconDelete,
      @NonNull ImageView iconRefresh, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.deleteConfirm = deleteConfirm;
    this.history = history;
    this.historyGroup = historyGroup;
    this.hot = hot;
    this.iconDelete = iconDelete;
    this.iconRefresh = iconRefresh;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params, while attaching is done only by the addView
    // below. That addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_search_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchHotBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so whichever step breaks out leaves id naming its own
    // missing view.
    missingId: {
      // bookList is the AsyncViewStub found at bind time. The field is final, so it keeps
      // referring to that same object.
      id = R.id.book_list;
      AsyncViewStub bookList = ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
        break missingId;
      }

      // This ID is written in camel case while most others here use underscores, so the spelling
      // must match the layout exactly.
      id = R.id.deleteConfirm;
      TextView deleteConfirm = ViewBindings.findChildViewById(rootView, id);
      if (deleteConfirm == null) {
        break missingId;
      }

      id = R.id.history;
      TagFlowLayout history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.history_group;
      LinearLayout historyGroup = ViewBindings.findChildViewById(rootView, id);
      if (historyGroup == null) {
        break missingId;
      }

      id = R.id.hot;
      TagFlowLayout hot = ViewBindings.findChildViewById(rootView, id);
      if (hot == null) {
        break missingId;
      }

      // iconDelete and iconRefresh are read from the iv_delete and iv_refresh IDs. Field names and
      // IDs differ, so a search for one spelling will not find the other.
      id = R.id.iv_delete;
      ImageView iconDelete = ViewBindings.findChildViewById(rootView, id);
      if (iconDelete == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView iconRefresh = ViewBindings.findChildViewById(rootView, id);
      if (iconRefresh == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // This line is reached only after all eight lookups succeed. The root must be a ScrollView
      // for the cast to pass.
      return new LayoutSearchHotBinding((ScrollView) rootView, bookList, deleteConfirm, history,
          historyGroup, hot, iconDelete, iconRefresh, loading);
    }
    // For example, if history is present but history_group is not, the checks stop at that step
    // and the message names R.id.history_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
