/*
 * Wraps the view tree of layout_paragraph_book_info_comment in a holder with a ConstraintLayout
 * root and five children: an ImageView, three TextViews and a UserHeadView. The inflate overloads
 * create the tree and pass its root to bind. bind finds the children in a fixed order and either
 * constructs the holder or throws naming the first missing id. The fields are final, so the holder
 * is tied to the one tree it was bound from.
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
import com.tormelin.UserHeadView;

public final class LayoutParagraphBookInfoCommentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final TextView commentContent;

    @NonNull
    public final UserHeadView header;

    @NonNull
    public final TextView more;

    @NonNull
    public final TextView title;

    /**
     * Positional arguments: commentContent, more and title are all TextViews, so their order in
     * the bind call decides which field points at which view.
     */
    public LayoutParagraphBookInfoCommentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView arrow, @NonNull TextView commentContent,
            @NonNull UserHeadView header, @NonNull TextView more, @NonNull TextView title) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.commentContent = commentContent;
        this.header = header;
        this.more = more;
        this.title = title;
    }

    /**
     * Returns the same object as getRoot, typed as ConstraintLayout.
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
    public static LayoutParagraphBookInfoCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation passes the parent for layout params without attaching. addView attaches the new
     * root only when attachToParent is true, which then requires a non-null parent.
     */
    @NonNull
    public static LayoutParagraphBookInfoCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_paragraph_book_info_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static LayoutParagraphBookInfoCommentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // Each lookup writes id before searching, so a break leaves id on the failing view. If
            // arrow and comment_content exist but header does not, the message names header and
            // more and title are not searched.
            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.comment_content;
            TextView commentContent = ViewBindings.findChildViewById(rootView, id);
            if (commentContent == null) {
                break missingId;
            }

            id = R.id.header;
            UserHeadView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.more;
            TextView more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
            return new LayoutParagraphBookInfoCommentBinding((ConstraintLayout) rootView, arrow,
                    commentContent, header, more, title);
        }
        // The message is "Missing required view with ID: " plus the full resource name of the form
        // package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
