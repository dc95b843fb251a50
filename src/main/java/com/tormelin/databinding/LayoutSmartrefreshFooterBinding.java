/*
 * Wraps a layout whose root is itself a ClassicsFooter from the SmartRefresh library, so there are
 * no child views to look up. inflate builds the tree and bind only checks for null and casts.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;

public final class LayoutSmartrefreshFooterBinding implements ViewBinding {
  @NonNull
  public final ClassicsFooter rootView;

  public LayoutSmartrefreshFooterBinding(@NonNull ClassicsFooter rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Same object as getRoot, typed as ClassicsFooter so footer methods need no cast.
   */
  @NonNull
  public ClassicsFooter getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutSmartrefreshFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmartrefreshFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_smartrefresh_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSmartrefreshFooterBinding bind(@NonNull View rootView) {
    // With no children to find, this check and the cast below are the only failure paths; the
    // message is the parameter name, not a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the root is not a ClassicsFooter this cast throws ClassCastException.
    return new LayoutSmartrefreshFooterBinding((ClassicsFooter) rootView);
  }
}
