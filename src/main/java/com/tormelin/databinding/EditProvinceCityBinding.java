/*
 * Binds the edit_province_city layout. inflate builds it and passes the root to bind, which finds
 * three EditText fields and a NavigationBar by ID. bind throws at the first view that is absent;
 * otherwise it returns an object holding the LinearLayout root and those four views, and both
 * getRoot and getRootLayout return that root.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class EditProvinceCityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * The field names drop the et_ prefix of their IDs: city is found by R.id.et_city, country by
     * R.id.et_country and province by R.id.et_province.
     */
    @NonNull
    public final EditText city;

    @NonNull
    public final EditText country;

    @NonNull
    public final EditText province;

    @NonNull
    public final NavigationBar navigationBar;

    public EditProvinceCityBinding(@NonNull LinearLayout root, @NonNull EditText city,
            @NonNull EditText country, @NonNull EditText province,
            @NonNull NavigationBar navigationBar) {
        this.root = root;
        this.city = city;
        this.country = country;
        this.province = province;
        this.navigationBar = navigationBar;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static EditProvinceCityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditProvinceCityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout parameters fit it; attaching happens below so the
        // returned view is this layout's root, and a true flag with a null parent throws there.
        View root = inflater.inflate(R.layout.edit_province_city, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditProvinceCityBinding bind(@NonNull View rootView) {
        int id;
        // Each ID is stored in id before its lookup, so when a lookup returns null and the block
        // is left, id names that view; the order is city, country, province, then the navigation
        // bar.
        missingId: {
            id = R.id.et_city;
            EditText city = ViewBindings.findChildViewById(rootView, id);
            if (city == null) {
                break missingId;
            }

            id = R.id.et_country;
            EditText country = ViewBindings.findChildViewById(rootView, id);
            if (country == null) {
                break missingId;
            }

            id = R.id.et_province;
            EditText province = ViewBindings.findChildViewById(rootView, id);
            if (province == null) {
                break missingId;
            }

            id = R.id.navigationBar;
            NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all four views are found, so a wrong
            // root type shows up as ClassCastException rather than a missing-view error.
            return new EditProvinceCityBinding((LinearLayout) rootView, city, country, province,
                    navigationBar);
        }
        // For example, if et_province is missing, city and country were already found, id holds
        // R.id.et_province, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
