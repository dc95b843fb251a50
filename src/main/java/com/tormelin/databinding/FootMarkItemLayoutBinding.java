/*
 * Binds foot_mark_item_layout: a root ConstraintLayout holding five TextViews and a
 * RoundedImageView from the imported image library. The inflate overloads turn the layout into
 * views and call bind. bind requires all six children to exist and looks them up in declaration
 * order. It throws a NullPointerException naming the first child it cannot find, and otherwise
 * returns an immutable holder whose getRoot is the root passed in.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class FootMarkItemLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView bookName;

    @NonNull
    public final TextView capacity;

    /**
     * Looked up with the library's RoundedImageView type, so the view carrying the cover id must
     * be that class or a subclass.
     */
    @NonNull
    public final RoundedImageView cover;

    @NonNull
    public final TextView right;

    @NonNull
    public final TextView star;

    @NonNull
    public final TextView subTitle;

    public FootMarkItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bookName,
            @NonNull TextView capacity, @NonNull RoundedImageView cover, @NonNull TextView right,
            @NonNull TextView star, @NonNull TextView subTitle) {
        this.rootView = rootView;
        this.bookName = bookName;
        this.capacity = capacity;
        this.cover = cover;
        this.right = right;
        this.star = star;
        this.subTitle = subTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FootMarkItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so the returned root is detached and its layout parameters are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FootMarkItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent for layout parameters only; the conditional addView then
        // attaches the root, and that step throws if attachToParent is true while parent is null.
        View root = inflater.inflate(R.layout.foot_mark_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FootMarkItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks here with id still set to the child that failed; only a run in
        // which all six lookups succeed reaches the return.
        missingId: {
            id = R.id.book_name;
            TextView bookName = ViewBindings.findChildViewById(rootView, id);
            if (bookName == null) {
                break missingId;
            }

            id = R.id.capacity;
            TextView capacity = ViewBindings.findChildViewById(rootView, id);
            if (capacity == null) {
                break missingId;
            }

            id = R.id.cover;
            RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.right;
            TextView right = ViewBindings.findChildViewById(rootView, id);
            if (right == null) {
                break missingId;
            }

            id = R.id.star;
            TextView star = ViewBindings.findChildViewById(rootView, id);
            if (star == null) {
                break missingId;
            }

            id = R.id.sub_title;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout; otherwise this cast throws
            // ClassCastException after all the lookups have passed.
            return new FootMarkItemLayoutBinding((ConstraintLayout) rootView, bookName, capacity,
                    cover, right, star, subTitle);
        }
        // If book_name and capacity are found but cover is not, for example, id equals R.id.cover,
        // and the message carries that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
