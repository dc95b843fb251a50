/*
 * Wraps the views of the app_advert_dialog layout so callers reach the advert image and its close
 * icon through typed fields instead of repeated lookups. Callers either call inflate, which
 * inflates the layout and then calls bind on the new root, or pass an already inflated root
 * straight to bind. bind checks every required child and fails with the name of the first missing
 * ID.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class AppAdvertDialogBinding implements ViewBinding {
    /**
     * The same object is exposed by getRootLayout with its layout type and by getRoot as a plain
     * View for the ViewBinding contract.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView advertImage;

    @NonNull
    public final ImageView advertCloseImage;

    public AppAdvertDialogBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ImageView advertImage,
                                  @NonNull ImageView advertCloseImage) {
        this.rootView = rootView;
        this.advertImage = advertImage;
        this.advertCloseImage = advertCloseImage;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AppAdvertDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppAdvertDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // attachToRoot stays false and attaching is done in the branch below, so a null parent
        // with attachToParent true fails in addView with a NullPointerException.
        View root = inflater.inflate(R.layout.app_advert_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppAdvertDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves id on the view that
        // was not found. If advert is absent, advert_close is never looked up.
        missingId: {
            id = R.id.advert;
            ImageView advertImage = ViewBindings.findChildViewById(rootView, id);
            if (advertImage == null) {
                break missingId;
            }

            id = R.id.advert_close;
            ImageView advertCloseImage = ViewBindings.findChildViewById(rootView, id);
            if (advertCloseImage == null) {
                break missingId;
            }

            return new AppAdvertDialogBinding((ConstraintLayout) rootView, advertImage,
                    advertCloseImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
