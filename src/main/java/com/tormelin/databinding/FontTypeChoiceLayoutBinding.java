/*
 * Binds font_type_choice_layout: a root ConstraintLayout with an ImageView, a RecyclerView, a
 * TextView and a Space. inflate creates the tree and passes its root to bind. bind looks up the
 * four children in order and builds the binding only when all of them exist. Otherwise it throws
 * with the name of the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class FontTypeChoiceLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backImg;

    @NonNull
    public final RecyclerView fontList;

    @NonNull
    public final TextView title;

    @NonNull
    public final Space topSpace;

    public FontTypeChoiceLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backImg, @NonNull RecyclerView fontList, @NonNull TextView title,
            @NonNull Space topSpace) {
        this.rootView = rootView;
        this.backImg = backImg;
        this.fontList = fontList;
        this.title = title;
        this.topSpace = topSpace;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FontTypeChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the caller must add getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FontTypeChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the parent shape the root's layout
        // parameters; addView below does the attaching, and it requires a non-null parent.
        View root = inflater.inflate(R.layout.font_type_choice_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FontTypeChoiceLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id always names the lookup currently running, so when the block is left by a break, the
        // throw below reports the right view.
        missingId: {
            id = R.id.back_img;
            ImageView backImg = ViewBindings.findChildViewById(rootView, id);
            if (backImg == null) {
                break missingId;
            }

            id = R.id.font_list;
            RecyclerView fontList = ViewBindings.findChildViewById(rootView, id);
            if (fontList == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.top_space;
            Space topSpace = ViewBindings.findChildViewById(rootView, id);
            if (topSpace == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root type throws
            // ClassCastException at this point.
            return new FontTypeChoiceLayoutBinding((ConstraintLayout) rootView, backImg, fontList,
                    title, topSpace);
        }
        // For example, if back_img, font_list and title are all found but top_space is not, id is
        // R.id.top_space when this line runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
