/*
 * Binds the welfare_gift_rule_dialog layout: the root ConstraintLayout plus a bottom spacer, a
 * close image, content text and title text. The inflate overloads inflate the layout and pass it
 * to bind. bind finds the four children by ID in order and throws, naming the first one that is
 * missing.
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
import com.tormelin.widgets.SpaceView;

public final class WelfareGiftRuleDialogBinding implements ViewBinding {

    @NonNull
    public final SpaceView bottomSpace;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    /**
     * After the root, the parameters follow bind's lookup order. The two TextViews share a type,
     * so swapping content and title would still compile.
     */
    public WelfareGiftRuleDialogBinding(@NonNull ConstraintLayout constraintLayout, @NonNull SpaceView spaceView, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView titleTextView) {
        this.rootLayout = constraintLayout;
        this.bottomSpace = spaceView;
        this.closeButton = imageView;
        this.contentText = textView;
        this.titleText = titleTextView;
    }

    @NonNull
    public static WelfareGiftRuleDialogBinding bind(@NonNull View view) {
        // Each lookup first stores its ID in id, so a null result leaves the failing ID for the
        // message. If content is missing, the exception names content rather than close.
        int id = R.id.bottom_space;
        SpaceView spaceView = (SpaceView) ViewBindings.findChildViewById(view, id);
        if (spaceView != null) {
            id = R.id.close;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.content;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = R.id.title_tv;
                    TextView titleTextView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (titleTextView != null) {
                        // view itself must be a ConstraintLayout for this cast to succeed.
                        return new WelfareGiftRuleDialogBinding((ConstraintLayout) view, spaceView, imageView, textView, titleTextView);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static WelfareGiftRuleDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static WelfareGiftRuleDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated without attaching, so the returned view is the layout root and
        // not the parent. When attaching is asked for, it is done by hand with addView, which
        // needs a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(R.layout.welfare_gift_rule_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
