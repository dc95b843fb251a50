/*
 * Holds the views of the item_chapter_reward_present_type layout: a present image, name, price,
 * remaining-count and discount texts, and a discount container. inflate builds the tree and passes
 * it to bind. bind resolves each child by id and throws, naming the first one that is absent.
 * presentRoot is not looked up; bind uses the root view for it. As a result, rootLayout and
 * presentRoot always refer to the same RelativeLayout when the holder comes from bind.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ItemChapterRewardPresentTypeBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView presentDiscount;

    @NonNull
    public final ImageView presentImg;

    @NonNull
    public final TextView presentLeft;

    @NonNull
    public final TextView presentPrice;

    /**
     * Same object as rootLayout when created by bind, since it is taken from the root rather than
     * found by id.
     */
    @NonNull
    public final RelativeLayout presentRoot;

    /**
     * A RelativeLayout child of the root, found by R.id.rt_discount, separate from the root
     * layout.
     */
    @NonNull
    public final RelativeLayout rtDiscount;

    @NonNull
    public final TextView tvPresentName;

    /**
     * Stores what it is given; the link between presentRoot and rootLayout holds only when the
     * holder comes from bind.
     */
    public ItemChapterRewardPresentTypeBinding(
      @NonNull RelativeLayout rootLayout,
      @NonNull TextView presentDiscount,
      @NonNull ImageView presentImg,
      @NonNull TextView presentLeft,
      @NonNull TextView presentPrice,
      @NonNull RelativeLayout presentRoot,
      @NonNull RelativeLayout rtDiscount,
      @NonNull TextView tvPresentName) {
        this.rootLayout = rootLayout;
        this.presentDiscount = presentDiscount;
        this.presentImg = presentImg;
        this.presentLeft = presentLeft;
        this.presentPrice = presentPrice;
        this.presentRoot = presentRoot;
        this.rtDiscount = rtDiscount;
        this.tvPresentName = tvPresentName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static ItemChapterRewardPresentTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChapterRewardPresentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, and then attaches by hand if attachToParent is true. That
        // path requires a non-null parent.
        View root = inflater.inflate(R.layout.item_chapter_reward_present_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChapterRewardPresentTypeBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the failed child. If both
        // present_price and tv_present_name are absent, present_price is reported because it is
        // checked first.
        missingId: {
            id = R.id.present_discount;
            TextView presentDiscount = ViewBindings.findChildViewById(rootView, id);
            if (presentDiscount == null) {
                break missingId;
            }

            id = R.id.present_img;
            ImageView presentImg = ViewBindings.findChildViewById(rootView, id);
            if (presentImg == null) {
                break missingId;
            }

            id = R.id.present_left;
            TextView presentLeft = ViewBindings.findChildViewById(rootView, id);
            if (presentLeft == null) {
                break missingId;
            }

            id = R.id.present_price;
            TextView presentPrice = ViewBindings.findChildViewById(rootView, id);
            if (presentPrice == null) {
                break missingId;
            }

            // Assigned from the root without changing id. If the root is not a RelativeLayout,
            // this throws ClassCastException before rt_discount is checked. A later failed lookup
            // still reports its own id.
            RelativeLayout presentRoot = (RelativeLayout) rootView;

            id = R.id.rt_discount;
            RelativeLayout rtDiscount = ViewBindings.findChildViewById(rootView, id);
            if (rtDiscount == null) {
                break missingId;
            }

            id = R.id.tv_present_name;
            TextView tvPresentName = ViewBindings.findChildViewById(rootView, id);
            if (tvPresentName == null) {
                break missingId;
            }

            return new ItemChapterRewardPresentTypeBinding((RelativeLayout) rootView, presentDiscount,
              presentImg, presentLeft, presentPrice, presentRoot, rtDiscount, tvPresentName);
        }
        // Reached only through a break; the id is turned into a resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
