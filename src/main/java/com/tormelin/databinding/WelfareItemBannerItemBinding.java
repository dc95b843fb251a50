/*
 * Binds the welfare_item_banner_item layout: a root ConstraintLayout holding a single
 * RoundedImageView under the banner ID. bind checks for that one child and throws with its
 * resource name if it is absent, so no partial binding is ever created. The inflate overloads
 * inflate the layout and hand its root to bind.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class WelfareItemBannerItemBinding implements ViewBinding {

    @NonNull
    public final RoundedImageView bannerImage;

    @NonNull
    public final ConstraintLayout rootLayout;

    public WelfareItemBannerItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull RoundedImageView roundedImageView) {
        this.rootLayout = constraintLayout;
        this.bannerImage = roundedImageView;
    }

    @NonNull
    public static WelfareItemBannerItemBinding bind(@NonNull View view) {
        // With only one required child there is no nesting. A null lookup throws at once, and the
        // root cast after it requires a ConstraintLayout root.
        int id = R.id.banner;
        RoundedImageView roundedImageView = (RoundedImageView) ViewBindings.findChildViewById(view, id);
        if (roundedImageView == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new WelfareItemBannerItemBinding((ConstraintLayout) view, roundedImageView);
    }

    @NonNull
    public static WelfareItemBannerItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static WelfareItemBannerItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so bind receives the inflated ConstraintLayout; passing true
        // would hand bind the parent instead. Adding to viewGroup needs it to be non-null.
        View viewInflate = layoutInflater.inflate(R.layout.welfare_item_banner_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
