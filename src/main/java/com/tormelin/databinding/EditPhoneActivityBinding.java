/*
 * Holds typed references to the views of the edit_phone_activity layout, so callers can reach each
 * child without looking it up themselves. Both inflate methods build the view tree from that
 * layout and pass its root to bind. bind looks up each required child by ID under that root and
 * throws at the first one that is absent. If all are found, it passes the root and the twenty
 * children to the constructor. The object then only stores those references and returns the
 * LinearLayout root from both getRoot and getRootLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

/**
 * inflate and bind return an instance only after finding every child view, but the public
 * constructor checks nothing and stores whatever it is given.
 */
public final class EditPhoneActivityBinding implements ViewBinding {
    /**
     * bind fills this by casting the view it was given, so the top element of the layout has to be
     * a LinearLayout.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView bindPhoneRewordImg;

    @NonNull
    public final ImageView editPhoneClear;

    @NonNull
    public final TextView editPhoneIsbd;

    @NonNull
    public final TextView editPhoneIsbdNum;

    @NonNull
    public final Button editPhoneLjbd;

    @NonNull
    public final Button editPhoneOk;

    @NonNull
    public final LinearLayout editPhoneTip;

    @NonNull
    public final ImageView editPhoneTipImg;

    @NonNull
    public final TextView editPhoneTipState;

    @NonNull
    public final TextView editPhoneTipText;

    @NonNull
    public final TextView editPhoneUnbind;

    @NonNull
    public final LinearLayout editPhoneView1;

    @NonNull
    public final LinearLayout editPhoneView2;

    @NonNull
    public final ImageView eidtPhoneImg;

    @NonNull
    public final EditText etPhoneMesNum;

    @NonNull
    public final EditText etPhoneNum;

    @NonNull
    public final TextView etPhoneSend;

    @NonNull
    public final NavigationBar navigationBar;

    @NonNull
    public final LinearLayout phoneContainer;

    @NonNull
    public final TextView showTip;

    /**
     * Each argument goes to the field of the same name; nothing is checked here, so a null passed
     * in directly would be stored despite the annotations.
     */
    public EditPhoneActivityBinding(@NonNull LinearLayout root, @NonNull ImageView bindPhoneRewordImg,
            @NonNull ImageView editPhoneClear, @NonNull TextView editPhoneIsbd,
            @NonNull TextView editPhoneIsbdNum, @NonNull Button editPhoneLjbd,
            @NonNull Button editPhoneOk, @NonNull LinearLayout editPhoneTip,
            @NonNull ImageView editPhoneTipImg, @NonNull TextView editPhoneTipState,
            @NonNull TextView editPhoneTipText, @NonNull TextView editPhoneUnbind,
            @NonNull LinearLayout editPhoneView1, @NonNull LinearLayout editPhoneView2,
            @NonNull ImageView eidtPhoneImg, @NonNull EditText etPhoneMesNum,
            @NonNull EditText etPhoneNum, @NonNull TextView etPhoneSend,
            @NonNull NavigationBar navigationBar, @NonNull LinearLayout phoneContainer,
            @NonNull TextView showTip) {
        this.root = root;
        this.bindPhoneRewordImg = bindPhoneRewordImg;
        this.editPhoneClear = editPhoneClear;
        this.editPhoneIsbd = editPhoneIsbd;
        this.editPhoneIsbdNum = editPhoneIsbdNum;
        this.editPhoneLjbd = editPhoneLjbd;
        this.editPhoneOk = editPhoneOk;
        this.editPhoneTip = editPhoneTip;
        this.editPhoneTipImg = editPhoneTipImg;
        this.editPhoneTipState = editPhoneTipState;
        this.editPhoneTipText = editPhoneTipText;
        this.editPhoneUnbind = editPhoneUnbind;
        this.editPhoneView1 = editPhoneView1;
        this.editPhoneView2 = editPhoneView2;
        this.eidtPhoneImg = eidtPhoneImg;
        this.etPhoneMesNum = etPhoneMesNum;
        this.etPhoneNum = etPhoneNum;
        this.etPhoneSend = etPhoneSend;
        this.navigationBar = navigationBar;
        this.phoneContainer = phoneContainer;
        this.showTip = showTip;
    }

    /**
     * Returns the same object as getRoot, but typed as LinearLayout so callers can use layout
     * methods without a cast.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return root;
    }

    /**
     * Implements the ViewBinding contract, returning the root typed only as View.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * With no parent, the inflater creates no layout parameters for the root and the root stays
     * detached, so the caller has to place it in a hierarchy.
     */
    @NonNull
    public static EditPhoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, because attaching would make it return the
        // parent instead of the inflated root; passing the parent still lets it build layout
        // parameters that suit that parent.
        View root = inflater.inflate(R.layout.edit_phone_activity, parent, false);
        // Attaching happens here by hand; attachToParent true with a null parent throws a
        // NullPointerException at this point, before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // The children are checked in bind, so a layout missing any expected ID fails during
        // inflate as well.
        return bind(root);
    }

    /**
     * Expects rootView to be the root of an already inflated edit_phone_activity layout.
     */
    @NonNull
    public static EditPhoneActivityBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID of the
        // lookup that failed.
        int id;
        // Each step writes its ID to id and breaks out of this block if the view is null, so the
        // code after the block runs only when a view is missing; the lookups run in a fixed order
        // and only the first missing view is reported.
        missingId: {
            id = R.id.bind_phone_reword_img;
            // findChildViewById searches the views beneath rootView and returns null when nothing
            // carries the ID; the result is assigned to the declared type, so a view of another
            // class under that ID throws ClassCastException.
            ImageView bindPhoneRewordImg = ViewBindings.findChildViewById(rootView, id);
            if (bindPhoneRewordImg == null) {
                break missingId;
            }

            id = R.id.edit_phone_clear;
            ImageView editPhoneClear = ViewBindings.findChildViewById(rootView, id);
            if (editPhoneClear == null) {
                break missingId;
            }

            id = R.id.edit_phone_isbd;
            TextView editPhoneIsbd = ViewBindings.findChildViewById(rootView, id);
            if (editPhoneIsbd == null) {
                break missingId;
            }

            id = R.id.edit_phone_isbd_num;
            TextView editPhoneIsbdNum = ViewBindings.findChildViewById(rootView, id);
            if (editPhoneIsbdNum == null) {
                break missingId;
            }

            id = R.id.edit_phone_ljbd;
            Button editPhoneLjbd = ViewBindings.findChildViewById(rootView, id);
            if (editPhoneLjbd == null) {
                break missingId;
            }

            id = R.id.edit_phone_ok;
            Button editPhoneOk = ViewBindings.findChildViewById(rootView, id);
            if (editPhoneOk == null) {
                break missingId;
            }

            id = R.id.edit_phone_tip;
            LinearLayout editPhoneTip = ViewBindings.findChildViewById(rootView, id);
            if (editPhoneTip == null) {
                break missingId;
            }

            id = R.id.edit_phone_tip_img;
            ImageView editPhoneTipImg = ViewBindings.findChildViewById(rootView, id);
            if (editPhoneTipImg == null) {
                break missingId;
            }

            id = R.id.edit_phone_tip_state;
            TextView editPhoneTipState = ViewBindings.findChildViewById(rootView, id);
            if (editPhoneTipState == null) {
                break missingId;
            }

            id = R.id.edit_phone_tip_text;
            TextView editPhoneTipText = ViewBindings.findChildViewById(rootView, id);
            if (editPhoneTipText == null) {
                break missingId;
            }

            id = R.id.edit_phone_unbind;
            TextView editPhoneUnbind = ViewBindings.findChildViewById(rootView, id);
            if (editPhoneUnbind == null) {
                break missingId;
            }

            id = R.id.edit_phone_view1;
            LinearLayout editPhoneView1 = ViewBindings.findChildViewById(rootView, id);
            if (editPhoneView1 == null) {
                break missingId;
            }

            id = R.id.edit_phone_view2;
            LinearLayout editPhoneView2 = ViewBindings.findChildViewById(rootView, id);
            if (editPhoneView2 == null) {
                break missingId;
            }

            id = R.id.eidt_phone_img;
            ImageView eidtPhoneImg = ViewBindings.findChildViewById(rootView, id);
            if (eidtPhoneImg == null) {
                break missingId;
            }

            id = R.id.et_phone_mes_num;
            EditText etPhoneMesNum = ViewBindings.findChildViewById(rootView, id);
            if (etPhoneMesNum == null) {
                break missingId;
            }

            id = R.id.et_phone_num;
            EditText etPhoneNum = ViewBindings.findChildViewById(rootView, id);
            if (etPhoneNum == null) {
                break missingId;
            }

            id = R.id.et_phone_send;
            TextView etPhoneSend = ViewBindings.findChildViewById(rootView, id);
            if (etPhoneSend == null) {
                break missingId;
            }

            id = R.id.navigationBar;
            NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.phone_container;
            LinearLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
            if (phoneContainer == null) {
                break missingId;
            }

            id = R.id.show_tip;
            TextView showTip = ViewBindings.findChildViewById(rootView, id);
            if (showTip == null) {
                break missingId;
            }

            // Reached only when all twenty lookups succeeded; the cast still throws
            // ClassCastException if rootView is not a LinearLayout.
            return new EditPhoneActivityBinding((LinearLayout) rootView, bindPhoneRewordImg,
                    editPhoneClear, editPhoneIsbd, editPhoneIsbdNum, editPhoneLjbd, editPhoneOk,
                    editPhoneTip, editPhoneTipImg, editPhoneTipState, editPhoneTipText,
                    editPhoneUnbind, editPhoneView1, editPhoneView2, eidtPhoneImg, etPhoneMesNum,
                    etPhoneNum, etPhoneSend, navigationBar, phoneContainer, showTip);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        // For example, if edit_phone_isbd is the first lookup to return null, id still holds
        // R.id.edit_phone_isbd, so the message names that entry and not any later one.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException signals a layout that lacks a required view; nothing catches it
        // here, so it reaches whoever called bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
