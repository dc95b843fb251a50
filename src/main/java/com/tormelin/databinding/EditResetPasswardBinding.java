/*
 * Gives typed access to the views of the edit_reset_passward layout: three EditText fields, two
 * TextViews, an inner LinearLayout and a NavigationBar under a LinearLayout root. inflate builds
 * the tree and passes its root to bind. bind checks the seven children in turn and throws, naming
 * the first absent ID; otherwise it hands them to a constructor that only stores them. getRoot and
 * getRootLayout return the same root object.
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

public final class EditResetPasswardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView currentAccount;

    /**
     * firstPassward, secondPassward and oldPassward are separate EditText fields; this class only
     * exposes them and never reads or compares their contents.
     */
    @NonNull
    public final EditText firstPassward;

    @NonNull
    public final TextView forgetPs;

    /**
     * Found by R.id.ll_old_ps and held as a LinearLayout, so that ID must belong to a LinearLayout
     * in the layout, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout llOldPs;

    @NonNull
    public final NavigationBar navigationBar;

    @NonNull
    public final EditText oldPassward;

    @NonNull
    public final EditText secondPassward;

    /**
     * Stores the arguments as given; no null or type check happens here.
     */
    public EditResetPasswardBinding(@NonNull LinearLayout root, @NonNull TextView currentAccount,
            @NonNull EditText firstPassward, @NonNull TextView forgetPs,
            @NonNull LinearLayout llOldPs, @NonNull NavigationBar navigationBar,
            @NonNull EditText oldPassward, @NonNull EditText secondPassward) {
        this.root = root;
        this.currentAccount = currentAccount;
        this.firstPassward = firstPassward;
        this.forgetPs = forgetPs;
        this.llOldPs = llOldPs;
        this.navigationBar = navigationBar;
        this.oldPassward = oldPassward;
        this.secondPassward = secondPassward;
    }

    /**
     * Same object as getRoot, typed as LinearLayout.
     */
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
    public static EditResetPasswardBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no layout parameters from a container and is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditResetPasswardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is not allowed to attach, so it returns the inflated root; with
        // attachToParent true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.edit_reset_passward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditResetPasswardBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress so the failure message can name it after a break.
        int id;
        missingId: {
            id = R.id.current_account;
            TextView currentAccount = ViewBindings.findChildViewById(rootView, id);
            if (currentAccount == null) {
                break missingId;
            }

            id = R.id.first_passward;
            EditText firstPassward = ViewBindings.findChildViewById(rootView, id);
            if (firstPassward == null) {
                break missingId;
            }

            id = R.id.forget_ps;
            TextView forgetPs = ViewBindings.findChildViewById(rootView, id);
            if (forgetPs == null) {
                break missingId;
            }

            id = R.id.ll_old_ps;
            LinearLayout llOldPs = ViewBindings.findChildViewById(rootView, id);
            if (llOldPs == null) {
                break missingId;
            }

            // The phone and province bindings look up the same R.id.navigationBar; each search
            // covers only the views under its own root.
            id = R.id.navigationBar;
            NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.old_passward;
            EditText oldPassward = ViewBindings.findChildViewById(rootView, id);
            if (oldPassward == null) {
                break missingId;
            }

            id = R.id.second_passward;
            EditText secondPassward = ViewBindings.findChildViewById(rootView, id);
            if (secondPassward == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the cast of the root to LinearLayout
            // happens last.
            return new EditResetPasswardBinding((LinearLayout) rootView, currentAccount,
                    firstPassward, forgetPs, llOldPs, navigationBar, oldPassward, secondPassward);
        }
        // For example, if forget_ps is missing, the first two lookups succeeded, id holds
        // R.id.forget_ps, and that resource name is placed in the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
