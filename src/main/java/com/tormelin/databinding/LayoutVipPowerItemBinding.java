/*
 * Binds the vip power item layout: a ConstraintLayout root holding a ConnerMarkView, an ImageView,
 * a content LinearLayout and a content text. bind looks up the four ids in a fixed order inside a
 * labeled block. The first one missing is reported by resource name in a NullPointerException, and
 * the binding is built only when all are present. The inflate overloads inflate the item layout
 * and end in bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.bookstore.ConnerMarkView;

public final class LayoutVipPowerItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The field is named cornerMarkView, but its type is ConnerMarkView, as imported.
     */
    @NonNull
    public final ConnerMarkView cornerMarkView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final TextView tvContent;

    public LayoutVipPowerItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConnerMarkView cornerMarkView, @NonNull ImageView ivIcon, @NonNull LinearLayout layoutContent, @NonNull TextView tvContent) {
        this.rootLayout = rootLayout;
        this.cornerMarkView = cornerMarkView;
        this.ivIcon = ivIcon;
        this.layoutContent = layoutContent;
        this.tvContent = tvContent;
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
    public static LayoutVipPowerItemBinding bind(@NonNull View rootView) {
        // Declared before the block so the error path can read the id that failed.
        int id;
        missingId: {
            // corner_mark_view is checked first, so when several views are missing it is the one
            // reported.
            id = R.id.corner_mark_view;
            ConnerMarkView cornerMarkView = ViewBindings.findChildViewById(rootView, id);
            if (cornerMarkView == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.layout_content;
            // tv_content is looked up separately from layout_content, under rootView, whether or
            // not it sits inside that LinearLayout.
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout; another root type throws ClassCastException.
            return new LayoutVipPowerItemBinding((ConstraintLayout) rootView, cornerMarkView, ivIcon,
                    layoutContent, tvContent);
        }
        // For example, if only iv_icon is absent, id is R.id.iv_icon here and its resource name
        // ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutVipPowerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVipPowerItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params; attaching is manual and needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_vip_power_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
