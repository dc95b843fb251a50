/*
 * Binds the usergrade_type_2 layout, whose top view is a LinearLayout, to typed references for its
 * list, refresh group and title. inflate and inflateWithParent build the view tree and pass it to
 * bind. bind looks up each child by id and builds the binding only when all three are present;
 * otherwise it throws with the name of the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.RefreshGroup;

public final class UsergradeType2Binding implements ViewBinding {
    /**
     * Same object that getRoot returns; getRootLayout gives it with its LinearLayout type, so
     * callers need no cast.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ListView lvMore;

    @NonNull
    public final RefreshGroup refreshGroup;

    @NonNull
    public final TextView tvTitle;

    public UsergradeType2Binding(@NonNull LinearLayout root, @NonNull ListView lvMore,
                                 @NonNull RefreshGroup refreshGroup, @NonNull TextView tvTitle) {
        this.root = root;
        this.lvMore = lvMore;
        this.refreshGroup = refreshGroup;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static UsergradeType2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static UsergradeType2Binding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params for the parent's type
        // without attaching the view. Attaching happens through addView only when asked, so parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.usergrade_type_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UsergradeType2Binding bind(@NonNull View root) {
        // id always holds the view being looked up, so the error can name the missing one.
        int id;
        // A failed lookup breaks out of this block to the throw below, and views already found are
        // dropped. For example, if lv_more is found but refreshGroup is not, id still holds
        // R.id.refreshGroup and the message names that entry.
        missingId: {
            id = R.id.lv_more;
            ListView lvMore = ViewBindings.findChildViewById(root, id);
            if (lvMore == null) {
                break missingId;
            }

            id = R.id.refreshGroup;
            RefreshGroup refreshGroup = ViewBindings.findChildViewById(root, id);
            if (refreshGroup == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(root, id);
            if (tvTitle == null) {
                break missingId;
            }

            // root must be a LinearLayout, or this cast throws ClassCastException.
            return new UsergradeType2Binding((LinearLayout) root, lvMore, refreshGroup, tvTitle);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
