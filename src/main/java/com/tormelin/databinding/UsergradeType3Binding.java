/*
 * Binds the usergrade_type_3 layout, whose top view is a FrameLayout, to fifteen typed child
 * references. These are a list, six LinearLayout panels, two refresh groups, a scroll view, a tab
 * group and four text views. inflate and inflateWithParent build the view tree and hand it to
 * bind. bind checks every id in a fixed order and constructs the binding only after the last
 * lookup succeeds. Callers can then reach any child through a final field and never need to search
 * the tree again.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;

public final class UsergradeType3Binding implements ViewBinding {
    /**
     * Same object that getRoot returns, typed as FrameLayout for getRootLayout; every other field
     * is a view found under this root by bind.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ListView lvForth;

    @NonNull
    public final LinearLayout panelContent;

    @NonNull
    public final LinearLayout panelFirst;

    @NonNull
    public final LinearLayout panelFooter;

    @NonNull
    public final LinearLayout panelForth;

    @NonNull
    public final LinearLayout panelSecond;

    @NonNull
    public final LinearLayout panelThird;

    @NonNull
    public final RefreshGroup rgFirst;

    @NonNull
    public final RefreshGroup rgForth;

    @NonNull
    public final ScrollView svMore;

    @NonNull
    public final TabGroup tabGroup;

    @NonNull
    public final TextView tvLine1;

    @NonNull
    public final TextView tvLine2;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView url;

    /**
     * Stores each view exactly as passed and checks nothing itself. Only bind confirms that every
     * reference exists, so code calling this constructor directly must supply real views.
     */
    public UsergradeType3Binding(@NonNull FrameLayout root, @NonNull ListView lvForth,
                                 @NonNull LinearLayout panelContent, @NonNull LinearLayout panelFirst,
                                 @NonNull LinearLayout panelFooter, @NonNull LinearLayout panelForth,
                                 @NonNull LinearLayout panelSecond, @NonNull LinearLayout panelThird,
                                 @NonNull RefreshGroup rgFirst, @NonNull RefreshGroup rgForth,
                                 @NonNull ScrollView svMore, @NonNull TabGroup tabGroup,
                                 @NonNull TextView tvLine1, @NonNull TextView tvLine2,
                                 @NonNull TextView tvTitle, @NonNull TextView url) {
        this.root = root;
        this.lvForth = lvForth;
        this.panelContent = panelContent;
        this.panelFirst = panelFirst;
        this.panelFooter = panelFooter;
        this.panelForth = panelForth;
        this.panelSecond = panelSecond;
        this.panelThird = panelThird;
        this.rgFirst = rgFirst;
        this.rgForth = rgForth;
        this.svMore = svMore;
        this.tabGroup = tabGroup;
        this.tvLine1 = tvLine1;
        this.tvLine2 = tvLine2;
        this.tvTitle = tvTitle;
        this.url = url;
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
    public static UsergradeType3Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes get no parent-derived layout params,
        // and the view stays detached until the caller adds it somewhere.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static UsergradeType3Binding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // The parent here only shapes the root's layout params. Attaching is done separately by
        // addView, and only when attachToParent is true, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.usergrade_type_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the freshly inflated root, so a layout missing any required id fails here
        // rather than later at first use.
        return bind(root);
    }

    @NonNull
    public static UsergradeType3Binding bind(@NonNull View root) {
        // id always holds the view being looked up, so the error can name the missing one.
        int id;
        // Each failed lookup jumps past the return to the throw below, and id still holds the id
        // that failed. The checks run in the order written, so with several views missing, the
        // message names the earliest. For example, if both panel_footer and tv_title are absent,
        // the error reports panel_footer.
        missingId: {
            id = R.id.lv_forth;
            ListView lvForth = ViewBindings.findChildViewById(root, id);
            if (lvForth == null) {
                break missingId;
            }

            // The type of each local decides what findChildViewById is expected to return. If the
            // layout holds a different view class under this id, the mismatch shows up as a cast
            // failure, not as a missing view.
            id = R.id.panel_content;
            LinearLayout panelContent = ViewBindings.findChildViewById(root, id);
            if (panelContent == null) {
                break missingId;
            }

            id = R.id.panel_first;
            LinearLayout panelFirst = ViewBindings.findChildViewById(root, id);
            if (panelFirst == null) {
                break missingId;
            }

            id = R.id.panel_footer;
            LinearLayout panelFooter = ViewBindings.findChildViewById(root, id);
            if (panelFooter == null) {
                break missingId;
            }

            id = R.id.panel_forth;
            LinearLayout panelForth = ViewBindings.findChildViewById(root, id);
            if (panelForth == null) {
                break missingId;
            }

            id = R.id.panel_second;
            LinearLayout panelSecond = ViewBindings.findChildViewById(root, id);
            if (panelSecond == null) {
                break missingId;
            }

            id = R.id.panel_third;
            LinearLayout panelThird = ViewBindings.findChildViewById(root, id);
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

            id = R.id.sv_more;
            ScrollView svMore = ViewBindings.findChildViewById(root, id);
            if (svMore == null) {
                break missingId;
            }

            id = R.id.tabGroup;
            TabGroup tabGroup = ViewBindings.findChildViewById(root, id);
            if (tabGroup == null) {
                break missingId;
            }

            id = R.id.tv_line_1;
            TextView tvLine1 = ViewBindings.findChildViewById(root, id);
            if (tvLine1 == null) {
                break missingId;
            }

            id = R.id.tv_line_2;
            TextView tvLine2 = ViewBindings.findChildViewById(root, id);
            if (tvLine2 == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(root, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.url;
            TextView url = ViewBindings.findChildViewById(root, id);
            if (url == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned non-null. root must be a FrameLayout,
            // or this cast throws ClassCastException.
            return new UsergradeType3Binding((FrameLayout) root, lvForth, panelContent, panelFirst,
                    panelFooter, panelForth, panelSecond, panelThird, rgFirst, rgForth, svMore,
                    tabGroup, tvLine1, tvLine2, tvTitle, url);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the exception
        // message is readable, for example ending in id/url when url was the missing view.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
