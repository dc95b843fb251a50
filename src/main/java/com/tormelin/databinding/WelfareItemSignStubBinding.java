/*
 * Binds the welfare_item_sign_stub layout, giving typed access to its root ConstraintLayout and
 * ten children, among them a nested ConstraintLayout, a Group and a RecyclerView. bind looks up
 * all ten by ID in a fixed order and builds the binding only if every one exists. The first
 * missing child ends the search, and its resource name goes into the exception. Both inflate
 * overloads inflate the layout unattached and finish in bind.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class WelfareItemSignStubBinding implements ViewBinding {

    @NonNull
    public final SpaceView bottomSpace;

    /**
     * A second ConstraintLayout besides rootLayout, found by the btn_group ID; getRoot returns
     * rootLayout, not this one.
     */
    @NonNull
    public final ConstraintLayout btnGroup;

    /**
     * Field names differ from their IDs here and below: btnHighLightImage comes from
     * btn_high_light, btnTipText from btn_tip_tv, expandImage from expand_img, signButton from
     * sign_btn, subTitleText from sub_title_tv and titleText from title_tv.
     */
    @NonNull
    public final ImageView btnHighLightImage;

    @NonNull
    public final TextView btnTipText;

    /**
     * A constraint layout Group, found by expand_group; changing its visibility applies to the
     * views it references.
     */
    @NonNull
    public final Group expandGroup;

    @NonNull
    public final ImageView expandImage;

    /**
     * The view passed to bind, which getRoot returns.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView signButton;

    @NonNull
    public final RecyclerView signList;

    @NonNull
    public final TextView subTitleText;

    @NonNull
    public final TextView titleText;

    /**
     * After the root, the arguments follow bind's lookup order. The four TextViews share a type,
     * as do the two ImageViews, so swapping any two of them compiles but binds the wrong view.
     */
    public WelfareItemSignStubBinding(@NonNull ConstraintLayout constraintLayout, @NonNull SpaceView spaceView, @NonNull ConstraintLayout btnGroupLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull Group group, @NonNull ImageView expandImageView, @NonNull TextView signButtonView, @NonNull RecyclerView recyclerView, @NonNull TextView subTitleTextView, @NonNull TextView titleTextView) {
        this.rootLayout = constraintLayout;
        this.bottomSpace = spaceView;
        this.btnGroup = btnGroupLayout;
        this.btnHighLightImage = imageView;
        this.btnTipText = textView;
        this.expandGroup = group;
        this.expandImage = expandImageView;
        this.signButton = signButtonView;
        this.signList = recyclerView;
        this.subTitleText = subTitleTextView;
        this.titleText = titleTextView;
    }

    @NonNull
    public static WelfareItemSignStubBinding bind(@NonNull View view) {
        // Each of the ten lookups stores its ID in id first. A null result drops out of the
        // nesting with id still naming that ID, so if the first seven are present and sign_list is
        // missing, the message names sign_list.
        int id = R.id.bottom_space;
        SpaceView spaceView = (SpaceView) ViewBindings.findChildViewById(view, id);
        if (spaceView != null) {
            id = R.id.btn_group;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (constraintLayout != null) {
                id = R.id.btn_high_light;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.btn_tip_tv;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.expand_group;
                        Group group = (Group) ViewBindings.findChildViewById(view, id);
                        if (group != null) {
                            id = R.id.expand_img;
                            ImageView expandImageView = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (expandImageView != null) {
                                id = R.id.sign_btn;
                                TextView signButtonView = (TextView) ViewBindings.findChildViewById(view, id);
                                if (signButtonView != null) {
                                    id = R.id.sign_list;
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                    if (recyclerView != null) {
                                        id = R.id.sub_title_tv;
                                        TextView subTitleTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (subTitleTextView != null) {
                                            id = R.id.title_tv;
                                            TextView titleTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (titleTextView != null) {
                                                // view itself must be a ConstraintLayout for this
                                                // cast to succeed.
                                                return new WelfareItemSignStubBinding((ConstraintLayout) view, spaceView, constraintLayout, imageView, textView, group, expandImageView, signButtonView, recyclerView, subTitleTextView, titleTextView);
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
        // Reached only after some lookup returned null; getResourceName turns the ID into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static WelfareItemSignStubBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static WelfareItemSignStubBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so that the call returns this layout's root; with true it would
        // return viewGroup. Attaching, if asked for, is done by addView, which needs viewGroup to
        // be non-null.
        View viewInflate = layoutInflater.inflate(R.layout.welfare_item_sign_stub, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
