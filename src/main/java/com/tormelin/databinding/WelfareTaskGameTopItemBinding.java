/*
 * Binds the welfare_task_game_top_item layout, a FrameLayout whose only required child is an
 * AsyncViewStub. Inflate inflates the layout and passes the root to bind, which looks up the stub
 * and throws if it is missing. The binding keeps the root and the stub in final fields.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class WelfareTaskGameTopItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AsyncViewStub stub;

  public WelfareTaskGameTopItemBinding(@NonNull FrameLayout rootLayout,
      @NonNull AsyncViewStub stub) {
    this.rootLayout = rootLayout;
    this.stub = stub;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WelfareTaskGameTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither given container layout parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareTaskGameTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welfare_task_game_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareTaskGameTopItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required child if it is missing.
    int id;
    // With a single lookup, id can only hold R.id.stub when the break is taken, so the exception
    // always names that id.
    missingId: {
      id = R.id.stub;
      AsyncViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated or supplied root is not a FrameLayout.
      return new WelfareTaskGameTopItemBinding((FrameLayout) rootView, stub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
