/*
 * Binds the exchange_dialog_layout, whose root is a RelativeLayout. The layout holds two groups of
 * views: reallyView with its own header image and title, and virtualView. Beside them sit text
 * fields for name, phone, address, description and need. inflate builds the tree and calls bind,
 * which requires all eleven children and throws at the first missing ID; otherwise the constructor
 * stores them all. This class does not decide which group is shown or fill in any text.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class ExchangeDialogLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView addName;

    @NonNull
    public final TextView addPhone;

    @NonNull
    public final TextView address;

    @NonNull
    public final TextView desc;

    /**
     * headerImg and reallyHeaderImg come from the roundimageview library; a plain ImageView under
     * either ID would make the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final RoundedImageView headerImg;

    @NonNull
    public final TextView need;

    @NonNull
    public final RoundedImageView reallyHeaderImg;

    @NonNull
    public final TextView reallyTitle;

    /**
     * reallyView and virtualView are separate LinearLayout containers; both must exist for bind to
     * succeed, whichever one the caller later uses.
     */
    @NonNull
    public final LinearLayout reallyView;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout virtualView;

    /**
     * Stores the given references only; nothing here checks that they are non-null or come from
     * one layout.
     */
    public ExchangeDialogLayoutBinding(@NonNull RelativeLayout root, @NonNull TextView addName,
            @NonNull TextView addPhone, @NonNull TextView address, @NonNull TextView desc,
            @NonNull RoundedImageView headerImg, @NonNull TextView need,
            @NonNull RoundedImageView reallyHeaderImg, @NonNull TextView reallyTitle,
            @NonNull LinearLayout reallyView, @NonNull TextView title,
            @NonNull LinearLayout virtualView) {
        this.root = root;
        this.addName = addName;
        this.addPhone = addPhone;
        this.address = address;
        this.desc = desc;
        this.headerImg = headerImg;
        this.need = need;
        this.reallyHeaderImg = reallyHeaderImg;
        this.reallyTitle = reallyTitle;
        this.reallyView = reallyView;
        this.title = title;
        this.virtualView = virtualView;
    }

    /**
     * Same object as getRoot, typed as RelativeLayout so no cast is needed.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ExchangeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflated root is returned unattached and without container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExchangeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the layout root rather than the parent;
        // attaching is done below, and it needs a non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.exchange_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExchangeDialogLayoutBinding bind(@NonNull View rootView) {
        // Keeps the ID of the current lookup so it is still available after the block is left
        // early.
        int id;
        // The eleven lookups run in a fixed order and stop at the first null, so only one missing
        // view is reported even if several are absent.
        missingId: {
            id = R.id.add_name;
            TextView addName = ViewBindings.findChildViewById(rootView, id);
            if (addName == null) {
                break missingId;
            }

            id = R.id.add_phone;
            TextView addPhone = ViewBindings.findChildViewById(rootView, id);
            if (addPhone == null) {
                break missingId;
            }

            id = R.id.address;
            TextView address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            // desc, need and title are plain TextViews found the same way; this class reads and
            // writes none of their text.
            id = R.id.desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.header_img;
            RoundedImageView headerImg = ViewBindings.findChildViewById(rootView, id);
            if (headerImg == null) {
                break missingId;
            }

            id = R.id.need;
            TextView need = ViewBindings.findChildViewById(rootView, id);
            if (need == null) {
                break missingId;
            }

            id = R.id.really_header_img;
            RoundedImageView reallyHeaderImg = ViewBindings.findChildViewById(rootView, id);
            if (reallyHeaderImg == null) {
                break missingId;
            }

            id = R.id.really_title;
            TextView reallyTitle = ViewBindings.findChildViewById(rootView, id);
            if (reallyTitle == null) {
                break missingId;
            }

            id = R.id.really_view;
            LinearLayout reallyView = ViewBindings.findChildViewById(rootView, id);
            if (reallyView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.virtual_view;
            LinearLayout virtualView = ViewBindings.findChildViewById(rootView, id);
            if (virtualView == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeed; the root is cast to RelativeLayout
            // here, so a different root type throws ClassCastException.
            return new ExchangeDialogLayoutBinding((RelativeLayout) rootView, addName, addPhone,
                    address, desc, headerImg, need, reallyHeaderImg, reallyTitle, reallyView, title,
                    virtualView);
        }
        // For example, if title is missing, the first nine lookups succeeded, id holds R.id.title,
        // and its resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
