/*
 * Holds typed references to the views of the read_wizard_menu_ud_layout layout, whose root is a
 * ConstraintLayout. inflate builds the layout and passes its root to bind, which looks up nine
 * child views by id in a fixed order and throws a NullPointerException naming the first one it
 * cannot find. A binding it returns therefore has every field non-null, and the root is reachable
 * as rootView, rootLayout and getRootLayout, all the same object.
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

public final class ReadWizardMenuUdLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Five of the looked-up views are SpaceView instances; each id must resolve to that class, or
     * the cast at the lookup fails with ClassCastException.
     */
    @NonNull
    public final SpaceView menuBg;

    @NonNull
    public final ImageView menuImg;

    @NonNull
    public final SpaceView menuLine;

    @NonNull
    public final TextView menuTv;

    @NonNull
    public final SpaceView nextBg;

    @NonNull
    public final TextView nextTv;

    @NonNull
    public final SpaceView preBg;

    @NonNull
    public final SpaceView preLine;

    @NonNull
    public final TextView preTv;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Stores the arguments unchecked; bind is the path that has verified each view exists.
     */
    public ReadWizardMenuUdLayoutBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull SpaceView menuBg,
            @NonNull ImageView menuImg,
            @NonNull SpaceView menuLine,
            @NonNull TextView menuTv,
            @NonNull SpaceView nextBg,
            @NonNull TextView nextTv,
            @NonNull SpaceView preBg,
            @NonNull SpaceView preLine,
            @NonNull TextView preTv,
            @NonNull ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.menuBg = menuBg;
        this.menuImg = menuImg;
        this.menuLine = menuLine;
        this.menuTv = menuTv;
        this.nextBg = nextBg;
        this.nextTv = nextTv;
        this.preBg = preBg;
        this.preLine = preLine;
        this.preTv = preTv;
        this.rootLayout = rootLayout;
    }

    /**
     * Same object as getRoot, typed as ConstraintLayout for callers that need its methods.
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

    /**
     * Each lookup sits inside the previous one's non-null check, so the constructor is reached
     * only when all nine views exist, and the first missing one ends the search. The root must be
     * a ConstraintLayout, since it is cast to one before construction.
     */
    @NonNull
    public static ReadWizardMenuUdLayoutBinding bind(@NonNull View rootView) {
        // Always holds the id of the latest lookup, so after a failure it names the view that was
        // missing.
        int id;
        {
            id = R.id.menu_bg;
            SpaceView menuBg = ViewBindings.findChildViewById(rootView, id);
            if (menuBg != null) {
                id = R.id.menu_img;
                ImageView menuImg = ViewBindings.findChildViewById(rootView, id);
                if (menuImg != null) {
                    id = R.id.menu_line;
                    SpaceView menuLine = ViewBindings.findChildViewById(rootView, id);
                    if (menuLine != null) {
                        id = R.id.menu_tv;
                        TextView menuTv = ViewBindings.findChildViewById(rootView, id);
                        if (menuTv != null) {
                            id = R.id.next_bg;
                            SpaceView nextBg = ViewBindings.findChildViewById(rootView, id);
                            if (nextBg != null) {
                                id = R.id.next_tv;
                                TextView nextTv = ViewBindings.findChildViewById(rootView, id);
                                if (nextTv != null) {
                                    id = R.id.pre_bg;
                                    SpaceView preBg = ViewBindings.findChildViewById(rootView, id);
                                    if (preBg != null) {
                                        id = R.id.pre_line;
                                        SpaceView preLine = ViewBindings.findChildViewById(rootView, id);
                                        if (preLine != null) {
                                            id = R.id.pre_tv;
                                            TextView preTv = ViewBindings.findChildViewById(rootView, id);
                                            if (preTv != null) {
                                                // the root view itself is also exposed as rootLayout
                                                ConstraintLayout rootLayout = (ConstraintLayout) rootView;

                                                // The root is passed twice, once as rootView and
                                                // once as rootLayout, both the same object.
                                                return new ReadWizardMenuUdLayoutBinding((ConstraintLayout) rootView, menuBg, menuImg,
                                                        menuLine, menuTv, nextBg, nextTv, preBg, preLine, preTv, rootLayout);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if pre_line is absent, the lookups up to pre_bg succeed, id is then set to
        // R.id.pre_line, its check fails and the message names pre_line; pre_tv is never looked
        // up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so nothing is attached and no container supplies layout parameters.
     */
    @NonNull
    public static ReadWizardMenuUdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachment off, so parent only supplies layout parameters, then adds the root
     * by hand when asked; attachToParent true with a null parent throws at addView.
     */
    @NonNull
    public static ReadWizardMenuUdLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.read_wizard_menu_ud_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
