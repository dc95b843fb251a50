/*
 * Binds the welfare_item_sign layout: a FrameLayout root and an AsyncViewStub with the content ID.
 * bind requires that stub and throws with its resource name if it is absent. The inflate overloads
 * inflate the layout and hand the root to bind.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class WelfareItemSignBinding implements ViewBinding {

    /**
     * Found by the ID content, not by a name that matches this field.
     */
    @NonNull
    public final AsyncViewStub contentStub;

    @NonNull
    public final FrameLayout rootLayout;

    public WelfareItemSignBinding(@NonNull FrameLayout frameLayout, @NonNull AsyncViewStub asyncViewStub) {
        this.rootLayout = frameLayout;
        this.contentStub = asyncViewStub;
    }

    @NonNull
    public static WelfareItemSignBinding bind(@NonNull View view) {
        // Unlike the bindings with several views, there is no id variable; the single ID is used
        // both for the lookup and for the error message.
        AsyncViewStub asyncViewStub = (AsyncViewStub) ViewBindings.findChildViewById(view, R.id.content);
        if (asyncViewStub == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.content)));
        }
        return new WelfareItemSignBinding((FrameLayout) view, asyncViewStub);
    }

    @NonNull
    public static WelfareItemSignBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static WelfareItemSignBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated unattached so the FrameLayout root, not the parent, reaches bind.
        // A true attachToParent needs a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(R.layout.welfare_item_sign, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
