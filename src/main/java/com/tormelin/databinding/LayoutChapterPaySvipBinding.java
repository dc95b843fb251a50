/*
 * Wraps the inflated R.layout.layout_chapter_pay_svip tree and holds fourteen of its child views,
 * plus the root, in final public fields, so callers reach them without repeated lookups. Callers
 * get an instance from inflate, which builds the tree and hands its root to bind, or they call
 * bind directly on a root that was inflated elsewhere. bind resolves each child by id in a fixed
 * order and builds the object only when every child is found. Otherwise it throws, naming the
 * first id it could not find. Once built, none of the fields change.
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
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.RollingTextView;
import com.tormelin.widgets.SimpleTextView;
import com.tormelin.widgets.SpaceView;

public final class LayoutChapterPaySvipBinding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts the given view to ConstraintLayout, so the layout's
     * top element must be of that type.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RollingTextView action;

    @NonNull
    public final SpaceView bg;

    @NonNull
    public final ImageView hint;

    @NonNull
    public final ImageView iconSvip;

    @NonNull
    public final ImageView iconVip;

    @NonNull
    public final SpaceView mask;

    @NonNull
    public final TextView origin;

    @NonNull
    public final SpaceView stateDefault;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView suffix;

    @NonNull
    public final SimpleTextView title;

    @NonNull
    public final AsyncViewStub topGroup;

    @NonNull
    public final TextView vipDisTv;

    @NonNull
    public final AsyncViewStub vipTopView;

    /**
     * Stores the views as given, with no null or type checks. bind is the path that guarantees
     * each argument was actually found, so code calling this constructor directly must pass
     * non-null views taken from the same tree.
     */
    public LayoutChapterPaySvipBinding(@NonNull ConstraintLayout rootView, @NonNull RollingTextView action, @NonNull SpaceView bg, @NonNull ImageView hint, @NonNull ImageView iconSvip, @NonNull ImageView iconVip, @NonNull SpaceView mask, @NonNull TextView origin, @NonNull SpaceView stateDefault, @NonNull TextView subTitle, @NonNull TextView suffix, @NonNull SimpleTextView title, @NonNull AsyncViewStub topGroup, @NonNull TextView vipDisTv, @NonNull AsyncViewStub vipTopView) {
        this.rootView = rootView;
        this.action = action;
        this.bg = bg;
        this.hint = hint;
        this.iconSvip = iconSvip;
        this.iconVip = iconVip;
        this.mask = mask;
        this.origin = origin;
        this.stateDefault = stateDefault;
        this.subTitle = subTitle;
        this.suffix = suffix;
        this.title = title;
        this.topGroup = topGroup;
        this.vipDisTv = vipDisTv;
        this.vipTopView = vipTopView;
    }

    /**
     * Returns the same object as getRoot, but typed as ConstraintLayout, so callers can use
     * layout-specific methods without a cast.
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
     * Inflates with no parent, so the returned root is detached and the caller must add getRoot()
     * to a container itself.
     */
    @NonNull
    public static LayoutChapterPaySvipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChapterPaySvipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is given parent with attach set to false. It then returns the layout's own
        // root rather than parent, while parent still supplies the root's layout params. Attaching
        // is done by hand below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_chapter_pay_svip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so if a child is missing the root is already in
        // parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Each lookup goes through ViewBindings.findChildViewById. It searches below rootView and
     * returns null when no view carries the id.
     */
    @NonNull
    public static LayoutChapterPaySvipBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The order of lookups decides which id gets reported. If both action and bg were
            // absent, id still holds R.id.action when the break happens, so only action is named.
            id = R.id.action;
            RollingTextView action = ViewBindings.findChildViewById(rootView, id);
            if (action == null) {
                break missingId;
            }

            id = R.id.bg;
            SpaceView bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.hint;
            ImageView hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            id = R.id.icon_svip;
            ImageView iconSvip = ViewBindings.findChildViewById(rootView, id);
            if (iconSvip == null) {
                break missingId;
            }

            id = R.id.icon_vip;
            ImageView iconVip = ViewBindings.findChildViewById(rootView, id);
            if (iconVip == null) {
                break missingId;
            }

            id = R.id.mask;
            SpaceView mask = ViewBindings.findChildViewById(rootView, id);
            if (mask == null) {
                break missingId;
            }

            id = R.id.origin;
            TextView origin = ViewBindings.findChildViewById(rootView, id);
            if (origin == null) {
                break missingId;
            }

            id = R.id.state_default;
            SpaceView stateDefault = ViewBindings.findChildViewById(rootView, id);
            if (stateDefault == null) {
                break missingId;
            }

            id = R.id.sub_title;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.suffix;
            TextView suffix = ViewBindings.findChildViewById(rootView, id);
            if (suffix == null) {
                break missingId;
            }

            id = R.id.title;
            SimpleTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.top_group;
            AsyncViewStub topGroup = ViewBindings.findChildViewById(rootView, id);
            if (topGroup == null) {
                break missingId;
            }

            id = R.id.vip_dis_tv;
            TextView vipDisTv = ViewBindings.findChildViewById(rootView, id);
            if (vipDisTv == null) {
                break missingId;
            }

            id = R.id.vip_top_view;
            AsyncViewStub vipTopView = ViewBindings.findChildViewById(rootView, id);
            if (vipTopView == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned views. The cast throws
            // ClassCastException if rootView is not a ConstraintLayout, for example when bind is
            // called on the root of a different layout.
            return new LayoutChapterPaySvipBinding((ConstraintLayout) rootView, action, bg, hint,
                    iconSvip, iconVip, mask, origin, stateDefault, subTitle, suffix, title,
                    topGroup, vipDisTv, vipTopView);
        }
        // id holds the value from the last assignment before the break, which is the first lookup
        // that returned null. getResourceName turns it into a package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
