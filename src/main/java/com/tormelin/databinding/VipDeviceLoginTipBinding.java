/*
 * Wraps the vip_device_login_tip layout, a LinearLayout root holding an ImageView and a TextView.
 * Both inflate overloads delegate to bind, which finds the two children by id in order and throws
 * a NullPointerException naming the first one that is missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class VipDeviceLoginTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView vipDeviceTipContent;

  /**
   * Stores the references without validation; bind checks them before calling this.
   */
  public VipDeviceLoginTipBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView close,
      @NonNull TextView vipDeviceTipContent) {
    this.rootLayout = rootLayout;
    this.close = close;
    this.vipDeviceTipContent = vipDeviceTipContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static VipDeviceLoginTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipDeviceLoginTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so layout params come from the parent without the root being added to it.
    // Attaching is a separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.vip_device_login_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipDeviceLoginTipBinding bind(@NonNull View rootView) {
    // If close is missing, the second lookup never runs and id stays R.id.close for the message.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.vip_device_tip_content;
      TextView vipDeviceTipContent = ViewBindings.findChildViewById(rootView, id);
      if (vipDeviceTipContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new VipDeviceLoginTipBinding((LinearLayout) rootView, close, vipDeviceTipContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
