/*
 * Binds the LinearLayout root of layout_arrow_list_with_width and its four required children: two
 * arrow images, a FrameLayout and a MaxHeightRecyclerView. inflate builds the layout and passes
 * its root to bind. bind looks up arrow_down, arrow_top, bg_view and list in that order, and
 * creates the binding only when all four are found. Otherwise it names the first missing id in a
 * NullPointerException.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.MaxHeightRecyclerView;

public final class LayoutArrowListWithWidthBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView arrowDown;

    @NonNull
    public final ImageView arrowTop;

    @NonNull
    public final FrameLayout bgView;

    @NonNull
    public final MaxHeightRecyclerView list;

    public LayoutArrowListWithWidthBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView arrowDown, @NonNull ImageView arrowTop, @NonNull FrameLayout bgView,
            @NonNull MaxHeightRecyclerView list) {
        this.rootLayout = rootView;
        this.arrowDown = arrowDown;
        this.arrowTop = arrowTop;
        this.bgView = bgView;
        this.list = list;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutArrowListWithWidthBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a failed lookup can report its resource name.
        int id;
        // A null result from any lookup breaks here with id kept. For example, if arrow_down is
        // found but arrow_top is not, the message names arrow_top, and bg_view and list are never
        // looked up.
        missingId: {
            id = R.id.arrow_down;
            ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
            if (arrowDown == null) {
                break missingId;
            }

            id = R.id.arrow_top;
            ImageView arrowTop = ViewBindings.findChildViewById(rootView, id);
            if (arrowTop == null) {
                break missingId;
            }

            id = R.id.bg_view;
            FrameLayout bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.list;
            MaxHeightRecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // rootView is cast rather than searched. A root that is not a LinearLayout throws
            // ClassCastException after all four children were found.
            return new LayoutArrowListWithWidthBinding((LinearLayout) rootView, arrowDown, arrowTop,
                    bgView, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutArrowListWithWidthBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the result is a detached root with no container
        // layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutArrowListWithWidthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root, which bind needs. When
        // attachToParent is true, addView runs below and needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_arrow_list_with_width, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
