/*
 * Binds the usergrade_type_5 layout, whose top view is a FrameLayout, to four parallel sets of
 * views named first, second, third and forth, plus one tab group. Each set has a ListView, a
 * refresh group, a content panel, an empty-state panel and a nested LayoutFavoriteNoneBinding.
 * inflate and inflateWithParent build the view tree and pass it to bind. bind looks up all
 * twenty-one ids in order and, for the four none_ views, builds a nested binding from the found
 * view. The binding is constructed only if every lookup succeeds; otherwise bind throws naming the
 * first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;

public final class UsergradeType5Binding implements ViewBinding {
    /**
     * Same object that getRoot returns; getRootLayout gives it with its FrameLayout type.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ListView lvFirst;

    @NonNull
    public final ListView lvForth;

    @NonNull
    public final ListView lvSecond;

    @NonNull
    public final ListView lvThird;

    /**
     * Unlike the other fields, the four none_ fields hold a LayoutFavoriteNoneBinding made by
     * LayoutFavoriteNoneBinding.bind from the view found under the matching id. Its children are
     * reached through that binding, not through this class.
     */
    @NonNull
    public final LayoutFavoriteNoneBinding noneFirst;

    @NonNull
    public final LayoutFavoriteNoneBinding noneForth;

    @NonNull
    public final LayoutFavoriteNoneBinding noneSecond;

    @NonNull
    public final LayoutFavoriteNoneBinding noneThird;

    /**
     * The panel_ and panel_none_ fields are separate FrameLayouts, one pair for each of the four
     * sets, and each is looked up under its own id.
     */
    @NonNull
    public final FrameLayout panelFirst;

    @NonNull
    public final FrameLayout panelForth;

    @NonNull
    public final FrameLayout panelNoneFirst;

    @NonNull
    public final FrameLayout panelNoneForth;

    @NonNull
    public final FrameLayout panelNoneSecond;

    @NonNull
    public final FrameLayout panelNoneThird;

    @NonNull
    public final FrameLayout panelSecond;

    @NonNull
    public final FrameLayout panelThird;

    @NonNull
    public final RefreshGroup rgFirst;

    @NonNull
    public final RefreshGroup rgForth;

    @NonNull
    public final RefreshGroup rgSecond;

    @NonNull
    public final RefreshGroup rgThird;

    @NonNull
    public final TabGroup tabGroup;

    /**
     * Takes views and nested bindings as they are and validates nothing; argument order must match
     * the field list, since several parameters share a type and a swap would still compile.
     */
    public UsergradeType5Binding(@NonNull FrameLayout root, @NonNull ListView lvFirst,
                                 @NonNull ListView lvForth, @NonNull ListView lvSecond,
                                 @NonNull ListView lvThird, @NonNull LayoutFavoriteNoneBinding noneFirst,
                                 @NonNull LayoutFavoriteNoneBinding noneForth,
                                 @NonNull LayoutFavoriteNoneBinding noneSecond,
                                 @NonNull LayoutFavoriteNoneBinding noneThird,
                                 @NonNull FrameLayout panelFirst, @NonNull FrameLayout panelForth,
                                 @NonNull FrameLayout panelNoneFirst,
                                 @NonNull FrameLayout panelNoneForth,
                                 @NonNull FrameLayout panelNoneSecond,
                                 @NonNull FrameLayout panelNoneThird, @NonNull FrameLayout panelSecond,
                                 @NonNull FrameLayout panelThird, @NonNull RefreshGroup rgFirst,
                                 @NonNull RefreshGroup rgForth, @NonNull RefreshGroup rgSecond,
                                 @NonNull RefreshGroup rgThird, @NonNull TabGroup tabGroup) {
        this.root = root;
        this.lvFirst = lvFirst;
        this.lvForth = lvForth;
        this.lvSecond = lvSecond;
        this.lvThird = lvThird;
        this.noneFirst = noneFirst;
        this.noneForth = noneForth;
        this.noneSecond = noneSecond;
        this.noneThird = noneThird;
        this.panelFirst = panelFirst;
        this.panelForth = panelForth;
        this.panelNoneFirst = panelNoneFirst;
        this.panelNoneForth = panelNoneForth;
        this.panelNoneSecond = panelNoneSecond;
        this.panelNoneThird = panelNoneThird;
        this.panelSecond = panelSecond;
        this.panelThird = panelThird;
        this.rgFirst = rgFirst;
        this.rgForth = rgForth;
        this.rgSecond = rgSecond;
        this.rgThird = rgThird;
        this.tabGroup = tabGroup;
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
    public static UsergradeType5Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes get no parent-derived layout
        // params and the view is left detached.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static UsergradeType5Binding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // The parent only supplies layout params here. It is attached through addView only when
        // attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.usergrade_type_5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UsergradeType5Binding bind(@NonNull View root) {
        // id always holds the view being looked up, so the error can name the missing one.
        int id;
        // Any failed lookup breaks to the throw below with id still set to the id that failed.
        // Views and nested bindings built before that point are discarded. With several ids
        // missing, the one checked first is reported; for example, lv_third is named ahead of
        // panel_first.
        missingId: {
            id = R.id.lv_first;
            ListView lvFirst = ViewBindings.findChildViewById(root, id);
            if (lvFirst == null) {
                break missingId;
            }

            id = R.id.lv_forth;
            ListView lvForth = ViewBindings.findChildViewById(root, id);
            if (lvForth == null) {
                break missingId;
            }

            id = R.id.lv_second;
            ListView lvSecond = ViewBindings.findChildViewById(root, id);
            if (lvSecond == null) {
                break missingId;
            }

            id = R.id.lv_third;
            ListView lvThird = ViewBindings.findChildViewById(root, id);
            if (lvThird == null) {
                break missingId;
            }

            // The lookup is untyped because this view is only passed on to the nested binding,
            // which takes a plain View.
            id = R.id.none_first;
            View noneFirst = ViewBindings.findChildViewById(root, id);
            if (noneFirst == null) {
                break missingId;
            }
            // The nested binding is built right after its view is found and before the next id is
            // checked. Any error LayoutFavoriteNoneBinding.bind raises therefore surfaces before
            // the remaining lookups run.
            LayoutFavoriteNoneBinding binding_noneFirst = LayoutFavoriteNoneBinding.bind(noneFirst);

            id = R.id.none_forth;
            View noneForth = ViewBindings.findChildViewById(root, id);
            if (noneForth == null) {
                break missingId;
            }
            LayoutFavoriteNoneBinding binding_noneForth = LayoutFavoriteNoneBinding.bind(noneForth);

            id = R.id.none_second;
            View noneSecond = ViewBindings.findChildViewById(root, id);
            if (noneSecond == null) {
                break missingId;
            }
            LayoutFavoriteNoneBinding binding_noneSecond = LayoutFavoriteNoneBinding.bind(noneSecond);

            id = R.id.none_third;
            View noneThird = ViewBindings.findChildViewById(root, id);
            if (noneThird == null) {
                break missingId;
            }
            LayoutFavoriteNoneBinding binding_noneThird = LayoutFavoriteNoneBinding.bind(noneThird);

            // The panel_ lookups expect FrameLayout, so a different view class under these ids
            // fails on the cast rather than through the missing-id path.
            id = R.id.panel_first;
            FrameLayout panelFirst = ViewBindings.findChildViewById(root, id);
            if (panelFirst == null) {
                break missingId;
            }

            id = R.id.panel_forth;
            FrameLayout panelForth = ViewBindings.findChildViewById(root, id);
            if (panelForth == null) {
                break missingId;
            }

            id = R.id.panel_none_first;
            FrameLayout panelNoneFirst = ViewBindings.findChildViewById(root, id);
            if (panelNoneFirst == null) {
                break missingId;
            }

            id = R.id.panel_none_forth;
            FrameLayout panelNoneForth = ViewBindings.findChildViewById(root, id);
            if (panelNoneForth == null) {
                break missingId;
            }

            id = R.id.panel_none_second;
            FrameLayout panelNoneSecond = ViewBindings.findChildViewById(root, id);
            if (panelNoneSecond == null) {
                break missingId;
            }

            id = R.id.panel_none_third;
            FrameLayout panelNoneThird = ViewBindings.findChildViewById(root, id);
            if (panelNoneThird == null) {
                break missingId;
            }

            id = R.id.panel_second;
            FrameLayout panelSecond = ViewBindings.findChildViewById(root, id);
            if (panelSecond == null) {
                break missingId;
            }

            id = R.id.panel_third;
            FrameLayout panelThird = ViewBindings.findChildViewById(root, id);
            if (panelThird == null) {
                break missingId;
            }

            id = R.id.rg_first;
            RefreshGroup rgFirst = ViewBindings.findChildViewById(root, id);
            if (rgFirst == null) {
                break missingId;
            }

            id = R.id.rg_forth;
            RefreshGroup rgForth = ViewBindings.findChildViewById(root, id);
            if (rgForth == null) {
                break missingId;
            }

            id = R.id.rg_second;
            RefreshGroup rgSecond = ViewBindings.findChildViewById(root, id);
            if (rgSecond == null) {
                break missingId;
            }

            id = R.id.rg_third;
            RefreshGroup rgThird = ViewBindings.findChildViewById(root, id);
            if (rgThird == null) {
                break missingId;
            }

            id = R.id.tabGroup;
            TabGroup tabGroup = ViewBindings.findChildViewById(root, id);
            if (tabGroup == null) {
                break missingId;
            }

            // Reached only after all twenty-one lookups succeed. root must be a FrameLayout, or
            // this cast throws ClassCastException.
            return new UsergradeType5Binding((FrameLayout) root, lvFirst, lvForth, lvSecond, lvThird,
                    binding_noneFirst, binding_noneForth, binding_noneSecond, binding_noneThird,
                    panelFirst, panelForth, panelNoneFirst, panelNoneForth, panelNoneSecond,
                    panelNoneThird, panelSecond, panelThird, rgFirst, rgForth, rgSecond, rgThird,
                    tabGroup);
        }
        // getResourceName converts the numeric id into its package:type/entry name, so the message
        // names the layout id, for example ending in id/rg_third.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
