/*
 * Holds typed references to the views of the layout_account_input_login layout, so callers reach
 * each view through a final field instead of repeated lookups. Both inflate overloads inflate that
 * layout and hand its root to bind. bind finds each required child by id, stops at the first one
 * that is absent, and otherwise passes every view to the constructor. All fields are final and set
 * once in the constructor, so a binding's references never change after it is built.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * getRoot meets the ViewBinding contract by returning rootLayout, which is the same view that was
 * given to bind.
 */
public final class LayoutAccountInputLoginBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView avalidatePhoneLogin;

    @NonNull
    public final ImageView closeHistoryImg;

    @NonNull
    public final TextView history1;

    @NonNull
    public final TextView history2;

    @NonNull
    public final TextView history3;

    @NonNull
    public final EditText inputPwd;

    @NonNull
    public final AutoCompleteTextView inputUser;

    @NonNull
    public final ImageView ivAccount;

    @NonNull
    public final ImageView ivAccountClear;

    @NonNull
    public final ImageView ivPassword;

    @NonNull
    public final ImageView ivPasswordClear;

    @NonNull
    public final TextView login;

    /**
     * bind fills this from the same rootView it passes as rootLayout, so root and rootLayout hold
     * one view object rather than a separate child.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView resetPassward;

    @NonNull
    public final RelativeLayout userHistory;

    /**
     * The constructor checks nothing itself; bind is the path that ensures every argument was
     * found before it is called.
     */
    public LayoutAccountInputLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView avalidatePhoneLogin,
            @NonNull ImageView closeHistoryImg, @NonNull TextView history1, @NonNull TextView history2,
            @NonNull TextView history3, @NonNull EditText inputPwd, @NonNull AutoCompleteTextView inputUser,
            @NonNull ImageView ivAccount, @NonNull ImageView ivAccountClear, @NonNull ImageView ivPassword,
            @NonNull ImageView ivPasswordClear, @NonNull TextView login, @NonNull LinearLayout root,
            @NonNull TextView resetPassward, @NonNull RelativeLayout userHistory) {
        this.rootLayout = rootView;
        this.avalidatePhoneLogin = avalidatePhoneLogin;
        this.closeHistoryImg = closeHistoryImg;
        this.history1 = history1;
        this.history2 = history2;
        this.history3 = history3;
        this.inputPwd = inputPwd;
        this.inputUser = inputUser;
        this.ivAccount = ivAccount;
        this.ivAccountClear = ivAccountClear;
        this.ivPassword = ivPassword;
        this.ivPasswordClear = ivPasswordClear;
        this.login = login;
        this.root = root;
        this.resetPassward = resetPassward;
        this.userHistory = userHistory;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Lookups run in a fixed order, and the first null result leaves the block with id still set
     * to that view. For example, if history_1 is found and history_2 is absent, id equals
     * R.id.history_2 when the block is left, and later views such as input_pwd are never searched.
     */
    @NonNull
    public static LayoutAccountInputLoginBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a failed lookup can report its resource name.
        int id;
        // The return at the end of this labelled block and a break out of it are the only exits,
        // so the exception below runs only after a failed lookup.
        missingId: {
            id = R.id.avalidate_phone_login;
            TextView avalidatePhoneLogin = ViewBindings.findChildViewById(rootView, id);
            if (avalidatePhoneLogin == null) {
                break missingId;
            }

            id = R.id.close_history_img;
            ImageView closeHistoryImg = ViewBindings.findChildViewById(rootView, id);
            if (closeHistoryImg == null) {
                break missingId;
            }

            id = R.id.history_1;
            TextView history1 = ViewBindings.findChildViewById(rootView, id);
            if (history1 == null) {
                break missingId;
            }

            id = R.id.history_2;
            TextView history2 = ViewBindings.findChildViewById(rootView, id);
            if (history2 == null) {
                break missingId;
            }

            id = R.id.history_3;
            TextView history3 = ViewBindings.findChildViewById(rootView, id);
            if (history3 == null) {
                break missingId;
            }

            id = R.id.input_pwd;
            EditText inputPwd = ViewBindings.findChildViewById(rootView, id);
            if (inputPwd == null) {
                break missingId;
            }

            id = R.id.input_user;
            AutoCompleteTextView inputUser = ViewBindings.findChildViewById(rootView, id);
            if (inputUser == null) {
                break missingId;
            }

            id = R.id.iv_account;
            ImageView ivAccount = ViewBindings.findChildViewById(rootView, id);
            if (ivAccount == null) {
                break missingId;
            }

            id = R.id.iv_account_clear;
            ImageView ivAccountClear = ViewBindings.findChildViewById(rootView, id);
            if (ivAccountClear == null) {
                break missingId;
            }

            id = R.id.iv_password;
            ImageView ivPassword = ViewBindings.findChildViewById(rootView, id);
            if (ivPassword == null) {
                break missingId;
            }

            id = R.id.iv_password_clear;
            ImageView ivPasswordClear = ViewBindings.findChildViewById(rootView, id);
            if (ivPasswordClear == null) {
                break missingId;
            }

            id = R.id.login;
            TextView login = ViewBindings.findChildViewById(rootView, id);
            if (login == null) {
                break missingId;
            }

            // This is a cast of the root, not a lookup, so a rootView that is not a LinearLayout
            // throws ClassCastException instead of the missing-view error.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.reset_passward;
            TextView resetPassward = ViewBindings.findChildViewById(rootView, id);
            if (resetPassward == null) {
                break missingId;
            }

            id = R.id.user_history;
            RelativeLayout userHistory = ViewBindings.findChildViewById(rootView, id);
            if (userHistory == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded. rootView is cast again for the
            // rootLayout slot, so rootLayout and root receive the same object.
            return new LayoutAccountInputLoginBinding((LinearLayout) rootView, avalidatePhoneLogin,
                    closeHistoryImg, history1, history2, history3, inputPwd, inputUser, ivAccount,
                    ivAccountClear, ivPassword, ivPasswordClear, login, root, resetPassward,
                    userHistory);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // Every path to this line has assigned id before breaking.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes a null parent, so the inflated root gets no layout parameters from a container and is
     * not attached anywhere.
     */
    @NonNull
    public static LayoutAccountInputLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAccountInputLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. A given parent only supplies layout parameters, and
        // attaching is done separately below. This way the inflater returns the layout's own root,
        // which bind needs, rather than the parent.
        View root = inflater.inflate(R.layout.layout_account_input_login, parent, false);
        // An attachToParent of true with a null parent fails at addView, so callers must pass a
        // parent whenever they ask to attach.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
