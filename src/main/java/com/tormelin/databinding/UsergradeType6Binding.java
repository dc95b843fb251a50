/*
 * Binds the usergrade_type_6 layout, whose top view is a FrameLayout, to a tab group and two sets
 * of list, refresh group and title views. The second set's names end in Auto. inflate and
 * inflateWithParent build the view tree and hand it to bind. bind finds all seven children by id
 * and builds the binding only when every one is present; otherwise it throws naming the first
 * missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;

public final class UsergradeType6Binding implements ViewBinding {
    /**
     * Same object that getRoot returns, typed as FrameLayout for getRootLayout.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ListView lvMore;

    /**
     * Each Auto field is looked up under its own id, separate from its plain counterpart, so the
     * two sets never share a view.
     */
    @NonNull
    public final ListView lvMoreAuto;

    @NonNull
    public final RefreshGroup refreshGroup;

    @NonNull
    public final RefreshGroup refreshGroupAuto;

    @NonNull
    public final TabGroup tabGroup;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTitleAuto;

    public UsergradeType6Binding(@NonNull FrameLayout root, @NonNull ListView lvMore,
                                 @NonNull ListView lvMoreAuto, @NonNull RefreshGroup refreshGroup,
                                 @NonNull RefreshGroup refreshGroupAuto, @NonNull TabGroup tabGroup,
                                 @NonNull TextView tvTitle, @NonNull TextView tvTitleAuto) {
        this.root = root;
        this.lvMore = lvMore;
        this.lvMoreAuto = lvMoreAuto;
        this.refreshGroup = refreshGroup;
        this.refreshGroupAuto = refreshGroupAuto;
        this.tabGroup = tabGroup;
        this.tvTitle = tvTitle;
        this.tvTitleAuto = tvTitleAuto;
    }

    @NonNull
    public FrameLayout getRootLayout() {
        return root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static UsergradeType6Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and stays detached.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static UsergradeType6Binding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // The parent here only shapes layout params; addView attaches the root only when
        // attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.usergrade_type_6, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UsergradeType6Binding bind(@NonNull View root) {
        // id always holds the view being looked up, so the error can name the missing one.
        int id;
        // A failed lookup breaks to the throw below with id holding the failed id, and checks run
        // in the order written. For example, if refreshGroup_auto and tv_title are both missing,
        // the message names refreshGroup_auto.
        missingId: {
            id = R.id.lv_more;
            ListView lvMore = ViewBindings.findChildViewById(root, id);
            if (lvMore == null) {
                break missingId;
            }

            id = R.id.lv_more_auto;
            ListView lvMoreAuto = ViewBindings.findChildViewById(root, id);
            if (lvMoreAuto == null) {
                break missingId;
            }

            id = R.id.refreshGroup;
            RefreshGroup refreshGroup = ViewBindings.findChildViewById(root, id);
            if (refreshGroup == null) {
                break missingId;
            }

            id = R.id.refreshGroup_auto;
            RefreshGroup refreshGroupAuto = ViewBindings.findChildViewById(root, id);
            if (refreshGroupAuto == null) {
                break missingId;
            }

            id = R.id.tabGroup;
            TabGroup tabGroup = ViewBindings.findChildViewById(root, id);
            if (tabGroup == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(root, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_title_auto;
            TextView tvTitleAuto = ViewBindings.findChildViewById(root, id);
            if (tvTitleAuto == null) {
                break missingId;
            }

            // Reached only when all seven views were found. root must be a FrameLayout, or this
            // cast throws ClassCastException.
            return new UsergradeType6Binding((FrameLayout) root, lvMore, lvMoreAuto, refreshGroup,
                    refreshGroupAuto, tabGroup, tvTitle, tvTitleAuto);
        }
        // getResourceName gives the id's package:type/entry name, so the exception names the
        // layout id, not a bare number.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
