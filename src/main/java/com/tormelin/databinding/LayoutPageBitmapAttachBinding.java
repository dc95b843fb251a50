/*
 * Wraps the view tree of layout_page_bitmap_attach, whose root is itself a PagebitmapAttachView.
 * The holder's only child field is an AsyncViewStub found under charge_buy_now_float_stub. The
 * inflate overloads create the tree and pass the root to bind, which does the single lookup and
 * builds the holder or throws naming the missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.text.textpanel.PagebitmapAttachView;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutPageBitmapAttachBinding implements ViewBinding {
    @NonNull
    public final PagebitmapAttachView rootView;

    @NonNull
    public final AsyncViewStub chargeBuyNowFloatStub;

    public LayoutPageBitmapAttachBinding(@NonNull PagebitmapAttachView rootView,
            @NonNull AsyncViewStub chargeBuyNowFloatStub) {
        this.rootView = rootView;
        this.chargeBuyNowFloatStub = chargeBuyNowFloatStub;
    }

    /**
     * Same object as getRoot, returned as PagebitmapAttachView so callers can use that class's own
     * methods without casting.
     */
    @NonNull
    public PagebitmapAttachView getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPageBitmapAttachBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout params during inflation. Attachment is a separate addView step so
     * that bind receives the new root. A true attachToParent with a null parent cannot reach bind.
     */
    @NonNull
    public static LayoutPageBitmapAttachBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_page_bitmap_attach, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static LayoutPageBitmapAttachBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // With a single required child, the labelled block holds only one check, and a break
            // here always reports charge_buy_now_float_stub.
            id = R.id.charge_buy_now_float_stub;
            AsyncViewStub chargeBuyNowFloatStub = ViewBindings.findChildViewById(rootView, id);
            if (chargeBuyNowFloatStub == null) {
                break missingId;
            }

            // Throws ClassCastException if the view handed to bind is not a PagebitmapAttachView.
            return new LayoutPageBitmapAttachBinding((PagebitmapAttachView) rootView,
                    chargeBuyNowFloatStub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
