/*
 * Gives typed access to the address form in act_exchange_address_layout: three EditText inputs and
 * a TextView used as the save control, all under a LinearLayout root. The inflate overloads
 * inflate the layout and call bind. bind fetches each view by id and throws a NullPointerException
 * naming the first id it cannot find, so a binding returned by bind has all four views.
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

public final class ActExchangeAddressLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText addrName;

  @NonNull
  public final EditText addrPhone;

  /**
   * Field names differ from the ids here: addressInput is bound to R.id.address and saveButton to
   * R.id.save, so search the layout for those ids, not for the field names.
   */
  @NonNull
  public final EditText addressInput;

  @NonNull
  public final TextView saveButton;

  public ActExchangeAddressLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText addrName, @NonNull EditText addrPhone, @NonNull EditText addressInput,
      @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.addrName = addrName;
    this.addrPhone = addrPhone;
    this.addressInput = addressInput;
    this.saveButton = saveButton;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActExchangeAddressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActExchangeAddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens in the explicit addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.act_exchange_address_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActExchangeAddressLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addr_name;
      EditText addrName = ViewBindings.findChildViewById(rootView, id);
      if (addrName == null) {
        break missingId;
      }

      id = R.id.addr_phone;
      EditText addrPhone = ViewBindings.findChildViewById(rootView, id);
      if (addrPhone == null) {
        break missingId;
      }

      // If address and save are both absent, only address is reported, because the lookups stop at
      // the first break.
      id = R.id.address;
      EditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.save;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if bind receives a root of another
      // type.
      return new ActExchangeAddressLayoutBinding((LinearLayout) rootView, addrName, addrPhone,
          addressInput, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
