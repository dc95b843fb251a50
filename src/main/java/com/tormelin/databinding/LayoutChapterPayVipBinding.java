/*
 * Binds the two required children of R.layout.layout_chapter_pay_vip, a text view and an image
 * view, to final fields behind a ConstraintLayout root. inflate builds the tree and passes its
 * root to bind. bind finds vip_text and then vip_tip by id and throws, naming the first one that
 * is absent, so a returned object always holds both views.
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

public final class LayoutChapterPayVipBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView vipText;

    @NonNull
    public final ImageView vipTip;

    public LayoutChapterPayVipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView vipText, @NonNull ImageView vipTip) {
        this.rootView = rootView;
        this.vipText = vipText;
        this.vipTip = vipTip;
    }

    /**
     * Returns rootView typed as ConstraintLayout, the same object getRoot exposes as a plain View.
     */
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
    public static LayoutChapterPayVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChapterPayVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false keeps the return value as the layout root while
        // still using parent for layout params. The explicit addView that follows needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_chapter_pay_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutChapterPayVipBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.vip_text;
            TextView vipText = ViewBindings.findChildViewById(rootView, id);
            if (vipText == null) {
                break missingId;
            }

            id = R.id.vip_tip;
            ImageView vipTip = ViewBindings.findChildViewById(rootView, id);
            if (vipTip == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a ConstraintLayout. Any other root
            // type fails here with ClassCastException, even after both lookups have succeeded.
            return new LayoutChapterPayVipBinding((ConstraintLayout) rootView, vipText, vipTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
