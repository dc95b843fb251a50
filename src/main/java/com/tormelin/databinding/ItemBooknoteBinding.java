/*
 * Wraps the item_booknote layout, whose root is a LinearLayout holding text, image and a nested
 * LinearLayout named layoutCheck. inflate builds the tree and delegates to bind. bind resolves the
 * seven children in a fixed order and builds the holder only when every one is found. Otherwise it
 * throws with the name of the first missing id. The fields never change after construction, so a
 * holder stays tied to one inflated row.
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

public final class ItemBooknoteBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView check;

    @NonNull
    public final TextView content;

    @NonNull
    public final ImageView image;

    /**
     * A LinearLayout child of the root, distinct from rootLayout, found by R.id.layout_check.
     */
    @NonNull
    public final LinearLayout layoutCheck;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView percent;

    @NonNull
    public final TextView time;

    /**
     * Takes the views exactly as passed; the matching of each argument to its id happens only in
     * bind.
     */
    public ItemBooknoteBinding(
      @NonNull LinearLayout rootLayout,
      @NonNull TextView check,
      @NonNull TextView content,
      @NonNull ImageView image,
      @NonNull LinearLayout layoutCheck,
      @NonNull TextView name,
      @NonNull TextView percent,
      @NonNull TextView time) {
        this.rootLayout = rootLayout;
        this.check = check;
        this.content = content;
        this.image = image;
        this.layoutCheck = layoutCheck;
        this.name = name;
        this.percent = percent;
        this.time = time;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Same reference as getRoot, but typed as LinearLayout.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static ItemBooknoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBooknoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater, which always receives false. The root
        // is added afterwards instead, and this requires a non-null parent when attaching.
        View root = inflater.inflate(R.layout.item_booknote, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBooknoteBinding bind(@NonNull View rootView) {
        int id;
        // The id variable is updated before every lookup, so the break below carries the failing
        // id out of this block. If check is absent, no later lookup runs and the message names
        // check.
        missingId: {
            id = R.id.check;
            TextView check = ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.layout_check;
            LinearLayout layoutCheck = ViewBindings.findChildViewById(rootView, id);
            if (layoutCheck == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.percent;
            TextView percent = ViewBindings.findChildViewById(rootView, id);
            if (percent == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails on this cast with a ClassCastException
            // rather than the missing-view exception.
            return new ItemBooknoteBinding((LinearLayout) rootView, check, content, image,
              layoutCheck, name, percent, time);
        }
        // Converts the failed id to its resource name; the thrown type is NullPointerException
        // whichever child was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
