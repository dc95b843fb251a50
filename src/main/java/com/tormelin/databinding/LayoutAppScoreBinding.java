/*
 * Maps the views of layout_app_score onto typed fields: text views, an edit field, a Group, an
 * icon, two RecyclerViews and two ConstraintLayouts. inflate builds the layout and hands its root
 * to bind. bind casts the root into root, looks up the twelve required children in a fixed order,
 * and builds the binding only if each one is present. The first missing id is reported in a
 * NullPointerException. Two fields hold layout views with different roles: root is the top view
 * itself, and root2 is the child whose id is root.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class LayoutAppScoreBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView bonus;

    /**
     * The same object as rootLayout, because bind casts rootView into it instead of searching for
     * a child.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final EditText edit;

    @NonNull
    public final Group groupEditHint;

    @NonNull
    public final ImageView iconHint;

    /**
     * Found by the id root, so this is a view inside the layout. It is not the top-level view that
     * the root field holds.
     */
    @NonNull
    public final ConstraintLayout root2;

    @NonNull
    public final TextView send;

    @NonNull
    public final TextView skip;

    @NonNull
    public final RecyclerView stars;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final RecyclerView tags;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView txtHint;

    public LayoutAppScoreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bonus,
            @NonNull ConstraintLayout root, @NonNull EditText edit, @NonNull Group groupEditHint,
            @NonNull ImageView iconHint, @NonNull ConstraintLayout root2, @NonNull TextView send,
            @NonNull TextView skip, @NonNull RecyclerView stars, @NonNull TextView subTitle,
            @NonNull RecyclerView tags, @NonNull TextView title, @NonNull TextView txtHint) {
        this.rootLayout = rootView;
        this.bonus = bonus;
        this.root = root;
        this.edit = edit;
        this.groupEditHint = groupEditHint;
        this.iconHint = iconHint;
        this.root2 = root2;
        this.send = send;
        this.skip = skip;
        this.stars = stars;
        this.subTitle = subTitle;
        this.tags = tags;
        this.title = title;
        this.txtHint = txtHint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutAppScoreBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a failed lookup can report its resource name.
        int id;
        // Each failed lookup breaks out with id still naming the view that was not found. For
        // example, if edit and group_edit_hint are found but icon_hint is not, the message names
        // icon_hint, and root, send and the later ids are never searched.
        missingId: {
            id = R.id.bonus;
            TextView bonus = ViewBindings.findChildViewById(rootView, id);
            if (bonus == null) {
                break missingId;
            }

            // This cast happens before any lookup that could fail after it. A root that is not a
            // ConstraintLayout therefore throws ClassCastException even if later children are
            // missing.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.edit;
            EditText edit = ViewBindings.findChildViewById(rootView, id);
            if (edit == null) {
                break missingId;
            }

            id = R.id.group_edit_hint;
            Group groupEditHint = ViewBindings.findChildViewById(rootView, id);
            if (groupEditHint == null) {
                break missingId;
            }

            id = R.id.icon_hint;
            ImageView iconHint = ViewBindings.findChildViewById(rootView, id);
            if (iconHint == null) {
                break missingId;
            }

            // The id root is searched among rootView's children, and the result is kept apart from
            // the cast root above.
            id = R.id.root;
            ConstraintLayout root2 = ViewBindings.findChildViewById(rootView, id);
            if (root2 == null) {
                break missingId;
            }

            id = R.id.send;
            TextView send = ViewBindings.findChildViewById(rootView, id);
            if (send == null) {
                break missingId;
            }

            id = R.id.skip;
            TextView skip = ViewBindings.findChildViewById(rootView, id);
            if (skip == null) {
                break missingId;
            }

            id = R.id.stars;
            RecyclerView stars = ViewBindings.findChildViewById(rootView, id);
            if (stars == null) {
                break missingId;
            }

            id = R.id.sub_title;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.tags;
            RecyclerView tags = ViewBindings.findChildViewById(rootView, id);
            if (tags == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.txt_hint;
            TextView txtHint = ViewBindings.findChildViewById(rootView, id);
            if (txtHint == null) {
                break missingId;
            }

            // Reached only when all twelve lookups returned views. rootView is passed again as
            // rootLayout, the same object already held in root.
            return new LayoutAppScoreBinding((ConstraintLayout) rootView, bonus, root, edit,
                    groupEditHint, iconHint, root2, send, skip, stars, subTitle, tags, title,
                    txtHint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutAppScoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAppScoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root that bind expects. The
        // parent, when given, only supplies layout parameters here.
        View root = inflater.inflate(R.layout.layout_app_score, parent, false);
        // Attaching is done by hand after inflation. A true attachToParent with a null parent
        // fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
