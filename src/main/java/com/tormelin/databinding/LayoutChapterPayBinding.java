/*
 * Inflates or wraps the layout_chapter_pay view tree, whose root is a PayParaView holding four
 * stubs found by ID: three ViewStub fields and one AsyncViewStub. bind only looks the stubs up and
 * never inflates them. The binding also exposes the root a second time as paraView, so rootView
 * and paraView always refer to the same object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.PayParaView;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutChapterPayBinding implements ViewBinding {
  @NonNull
  public final PayParaView rootView;

  @NonNull
  public final ViewStub pageStyle1;

  @NonNull
  public final ViewStub pageStyle2;

  @NonNull
  public final ViewStub pageStyleD;

  @NonNull
  public final AsyncViewStub pageStyleSkip;

  @NonNull
  public final PayParaView paraView;

  public LayoutChapterPayBinding(@NonNull PayParaView rootView, @NonNull ViewStub pageStyle1,
      @NonNull ViewStub pageStyle2, @NonNull ViewStub pageStyleD,
      @NonNull AsyncViewStub pageStyleSkip, @NonNull PayParaView paraView) {
    this.rootView = rootView;
    this.pageStyle1 = pageStyle1;
    this.pageStyle2 = pageStyle2;
    this.pageStyleD = pageStyleD;
    this.pageStyleSkip = pageStyleSkip;
    this.paraView = paraView;
  }

  @Override
  @NonNull
  public PayParaView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and is left detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. The addView below does so only when attachToParent is
    // true, so that case requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_chapter_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayBinding bind(@NonNull View rootView) {
    int id;
    // The four stub IDs are checked in order, and the first one not found leaves its ID in id. For
    // example, a tree missing only page_style_d breaks out after the third lookup, and
    // page_style_skip is never searched.
    missingId: {
      id = R.id.page_style_1;
      ViewStub pageStyle1 = ViewBindings.findChildViewById(rootView, id);
      if (pageStyle1 == null) {
        break missingId;
      }

      id = R.id.page_style_2;
      ViewStub pageStyle2 = ViewBindings.findChildViewById(rootView, id);
      if (pageStyle2 == null) {
        break missingId;
      }

      id = R.id.page_style_d;
      ViewStub pageStyleD = ViewBindings.findChildViewById(rootView, id);
      if (pageStyleD == null) {
        break missingId;
      }

      id = R.id.page_style_skip;
      // The lookup result is assigned to AsyncViewStub. A view with this ID of another class
      // throws ClassCastException at this line.
      AsyncViewStub pageStyleSkip = ViewBindings.findChildViewById(rootView, id);
      if (pageStyleSkip == null) {
        break missingId;
      }

      // paraView is the root itself, not a child lookup, so it cannot be missing. A root that is
      // not a PayParaView throws ClassCastException here.
      PayParaView paraView = (PayParaView) rootView;

      return new LayoutChapterPayBinding((PayParaView) rootView, pageStyle1, pageStyle2, pageStyleD,
          pageStyleSkip, paraView);
    }
    // This line is reached only when one of the four stubs is absent. The thrown message carries
    // that stub's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
