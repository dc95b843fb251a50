/*
 * Binds a layout holding an image, a label and a count text inside a ConstraintLayout. inflate
 * uses the R.layout.item_coin_bundle_590_once_free_card resource and passes the root to bind. bind
 * resolves the three children by id in field order. It returns the holder only when all three are
 * found, and otherwise throws, naming the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ItemEvdeLia590OnceFreeCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView freeCardImg;

    @NonNull
    public final TextView freeCardLabel;

    @NonNull
    public final TextView freeCardNumTv;

    /**
     * Assigns the views as given, without checking that they share a tree.
     */
    public ItemEvdeLia590OnceFreeCardBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull ImageView freeCardImg, @NonNull TextView freeCardLabel,
        @NonNull TextView freeCardNumTv) {
        this.rootLayout = rootLayout;
        this.freeCardImg = freeCardImg;
        this.freeCardLabel = freeCardLabel;
        this.freeCardNumTv = freeCardNumTv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static ItemEvdeLia590OnceFreeCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEvdeLia590OnceFreeCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout resource is named separately from this class, so renaming either does not
        // rename the other. The root is inflated unattached and added by hand only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_coin_bundle_590_once_free_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEvdeLia590OnceFreeCardBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its id before running, so on a break id names the child not found.
        // For example, with free_card_label missing, the image is found and the error names
        // free_card_label.
        missingId: {
            id = R.id.free_card_img;
            ImageView freeCardImg = ViewBindings.findChildViewById(rootView, id);
            if (freeCardImg == null) {
                break missingId;
            }

            id = R.id.free_card_label;
            TextView freeCardLabel = ViewBindings.findChildViewById(rootView, id);
            if (freeCardLabel == null) {
                break missingId;
            }

            id = R.id.free_card_num_tv;
            TextView freeCardNumTv = ViewBindings.findChildViewById(rootView, id);
            if (freeCardNumTv == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ItemEvdeLia590OnceFreeCardBinding((ConstraintLayout) rootView, freeCardImg,
              freeCardLabel, freeCardNumTv);
        }
        // Converts the failed id to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
