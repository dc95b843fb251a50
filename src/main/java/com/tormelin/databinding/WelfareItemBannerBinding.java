/*
 * Binds the welfare_item_banner layout, exposing its root ConstraintLayout, the ViewPager2 found
 * under banner_list and the RecyclerView found under indicator. Inflation always goes through
 * bind. bind requires both children and throws, naming the first ID it cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;

public final class WelfareItemBannerBinding implements ViewBinding {

    /**
     * The field name differs from its layout ID, banner_list.
     */
    @NonNull
    public final ViewPager2 bannerPager;

    @NonNull
    public final RecyclerView indicatorView;

    @NonNull
    public final ConstraintLayout rootLayout;

    public WelfareItemBannerBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ViewPager2 viewPager2, @NonNull RecyclerView recyclerView) {
        this.rootLayout = constraintLayout;
        this.bannerPager = viewPager2;
        this.indicatorView = recyclerView;
    }

    @NonNull
    public static WelfareItemBannerBinding bind(@NonNull View view) {
        // The pager is looked up before the indicator, so when both are missing the message names
        // banner_list; id always holds the last ID tried.
        int id = R.id.banner_list;
        ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, id);
        if (viewPager2 != null) {
            id = R.id.indicator;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                return new WelfareItemBannerBinding((ConstraintLayout) view, viewPager2, recyclerView);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static WelfareItemBannerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root's layout attributes have no parent to build LayoutParams
        // against, and the view is left unattached.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static WelfareItemBannerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies LayoutParams here; addView below attaches the root when asked,
        // so viewGroup must then be non-null.
        View viewInflate = layoutInflater.inflate(R.layout.welfare_item_banner, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
