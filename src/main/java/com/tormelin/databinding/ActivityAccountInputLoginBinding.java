/*
 * Binds the account input login screen, whose LinearLayout root holds a navigation bar, a privacy
 * policy text and an included sub-layout with its own binding. inflate builds the tree and passes
 * the root to bind. bind first finds the included view and binds it through
 * LayoutAccountInputLoginBinding.bind, then looks up the other two views. It throws a
 * NullPointerException naming the first id it cannot find.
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
import com.tormelin.common.view.NavigationBar;

public final class ActivityAccountInputLoginBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * A nested binding, not a view. It is built from the view found under id content.
     */
    @NonNull
    public final LayoutAccountInputLoginBinding content;

    @NonNull
    public final NavigationBar navigationBar;

    @NonNull
    public final TextView tvPrivacyPolicy;

    public ActivityAccountInputLoginBinding(@NonNull LinearLayout rootView,
            @NonNull LayoutAccountInputLoginBinding content,
            @NonNull NavigationBar navigationBar, @NonNull TextView tvPrivacyPolicy) {
        this.rootView = rootView;
        this.content = content;
        this.navigationBar = navigationBar;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountInputLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountInputLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching, so the inflater only takes layout params from parent
        // and returns the layout's own root for bind. Passing attachToParent as true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_account_input_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountInputLoginBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.content;
            View content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            // The included view is bound at once, so any failure inside that call surfaces before
            // navigationBar or tv_privacy_policy are checked.
            LayoutAccountInputLoginBinding binding_content = LayoutAccountInputLoginBinding.bind(content);
            id = R.id.navigationBar;
            NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }
            id = R.id.tv_privacy_policy;
            TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyPolicy == null) {
                break missingId;
            }
            // The cast assumes the layout root is a LinearLayout; any other root type throws a
            // ClassCastException here.
            return new ActivityAccountInputLoginBinding((LinearLayout) rootView, binding_content,
                    navigationBar, tvPrivacyPolicy);
        }
        // Reached only after a break. id still holds the lookup that failed, and its resource name
        // goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }
}
