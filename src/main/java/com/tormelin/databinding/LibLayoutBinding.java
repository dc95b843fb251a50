/*
 * Wraps the inflated lib_layout tree: a RelativeLayout root with 33 required child views. These
 * include delete, import-all and select-all buttons in a plain and a smart variant, two list
 * views, progress and message views, a search input and panels, a NavigationBar and a TabGroup.
 * The inflate overloads inflate without attaching, optionally add the root to a parent, then call
 * bind. bind resolves every child by id in a fixed order, stopping at the first missing one, and
 * only then constructs the holder, whose final fields are never reassigned.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.PinnedHeaderListView;
import com.tormelin.common.view.TabGroup;

public final class LibLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootRL;

    @NonNull
    public final Button btnDelete;

    @NonNull
    public final Button btnDeleteSmart;

    @NonNull
    public final Button btnImportAll;

    @NonNull
    public final Button btnImportAllSmart;

    @NonNull
    public final Button btnSelectAll;

    @NonNull
    public final Button btnSelectAllSmart;

    @NonNull
    public final Button cancelBtn;

    @NonNull
    public final TextView emptyHint;

    @NonNull
    public final TextView fileSizeTv;

    @NonNull
    public final TextView fileTypeTv;

    @NonNull
    public final RelativeLayout infoRl;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final ListView list;

    /**
     * Typed as PinnedHeaderListView rather than ListView. The view inflated under list_smart must
     * be that class or a subclass, or the lookup in bind throws ClassCastException.
     */
    @NonNull
    public final PinnedHeaderListView listSmart;

    @NonNull
    public final ProgressBar messageProgress;

    @NonNull
    public final TextView messageResult;

    @NonNull
    public final TextView messageSearching;

    @NonNull
    public final NavigationBar navigationBar;

    @NonNull
    public final LinearLayout panelImport;

    @NonNull
    public final LinearLayout panelImportSmart;

    @NonNull
    public final LinearLayout phone;

    @NonNull
    public final RelativeLayout progress;

    @NonNull
    public final RelativeLayout progressSmart;

    @NonNull
    public final LinearLayout resultPanel;

    @NonNull
    public final TextView rightText;

    /**
     * Held as an EditText, so callers can read and change the entered text; bind casts the
     * search_content_tv view to that type.
     */
    @NonNull
    public final EditText searchContentTv;

    @NonNull
    public final LinearLayout searchPanel;

    @NonNull
    public final LinearLayout searchingPanel;

    @NonNull
    public final LinearLayout searchingPanelContent;

    @NonNull
    public final LinearLayout smart;

    @NonNull
    public final LinearLayout smartEmpty;

    @NonNull
    public final Button smartSearchBtn;

    @NonNull
    public final TabGroup tabGroup;

    /**
     * Takes all 34 views positionally. Many share a type (eight Buttons, seven TextViews, nine
     * LinearLayouts, four RelativeLayouts), so the compiler cannot catch a swapped argument, and
     * the order must match the one bind uses.
     */
    public LibLayoutBinding(@NonNull RelativeLayout rootRL, @NonNull Button btnDelete,
            @NonNull Button btnDeleteSmart, @NonNull Button btnImportAll,
            @NonNull Button btnImportAllSmart, @NonNull Button btnSelectAll,
            @NonNull Button btnSelectAllSmart, @NonNull Button cancelBtn,
            @NonNull TextView emptyHint, @NonNull TextView fileSizeTv,
            @NonNull TextView fileTypeTv, @NonNull RelativeLayout infoRl,
            @NonNull TextView leftText, @NonNull ListView list,
            @NonNull PinnedHeaderListView listSmart, @NonNull ProgressBar messageProgress,
            @NonNull TextView messageResult, @NonNull TextView messageSearching,
            @NonNull NavigationBar navigationBar, @NonNull LinearLayout panelImport,
            @NonNull LinearLayout panelImportSmart, @NonNull LinearLayout phone,
            @NonNull RelativeLayout progress, @NonNull RelativeLayout progressSmart,
            @NonNull LinearLayout resultPanel, @NonNull TextView rightText,
            @NonNull EditText searchContentTv, @NonNull LinearLayout searchPanel,
            @NonNull LinearLayout searchingPanel, @NonNull LinearLayout searchingPanelContent,
            @NonNull LinearLayout smart, @NonNull LinearLayout smartEmpty,
            @NonNull Button smartSearchBtn, @NonNull TabGroup tabGroup) {
        // These are plain assignments with no checks, so the @NonNull contract rests on bind, or
        // any other caller, passing real views.
        this.rootRL = rootRL;
        this.btnDelete = btnDelete;
        this.btnDeleteSmart = btnDeleteSmart;
        this.btnImportAll = btnImportAll;
        this.btnImportAllSmart = btnImportAllSmart;
        this.btnSelectAll = btnSelectAll;
        this.btnSelectAllSmart = btnSelectAllSmart;
        this.cancelBtn = cancelBtn;
        this.emptyHint = emptyHint;
        this.fileSizeTv = fileSizeTv;
        this.fileTypeTv = fileTypeTv;
        this.infoRl = infoRl;
        this.leftText = leftText;
        this.list = list;
        this.listSmart = listSmart;
        this.messageProgress = messageProgress;
        this.messageResult = messageResult;
        this.messageSearching = messageSearching;
        this.navigationBar = navigationBar;
        this.panelImport = panelImport;
        this.panelImportSmart = panelImportSmart;
        this.phone = phone;
        this.progress = progress;
        this.progressSmart = progressSmart;
        this.resultPanel = resultPanel;
        this.rightText = rightText;
        this.searchContentTv = searchContentTv;
        this.searchPanel = searchPanel;
        this.searchingPanel = searchingPanel;
        this.searchingPanelContent = searchingPanelContent;
        this.smart = smart;
        this.smartEmpty = smartEmpty;
        this.smartSearchBtn = smartSearchBtn;
        this.tabGroup = tabGroup;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootRL;
    }

    /**
     * Returns the same root as getRoot, typed as RelativeLayout for callers that need its
     * layout-specific API.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootRL;
    }

    @NonNull
    public static LibLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's own layout attributes have no container to resolve
        // against. Use the three-argument form when the view will sit in a known container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LibLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater, so inflate returns the new
        // RelativeLayout rather than the parent. The manual addView then attaches it, which needs
        // parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.lib_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LibLayoutBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress: each step sets it before searching, so a break leaves
        // the id of the failing view for the message after the block.
        int id;
        missingId: {
            // The order of these 33 lookups decides which id is reported when several are missing.
            // With btn_delete and btn_delete_smart both absent, only btn_delete appears in the
            // exception.
            id = R.id.btn_delete;
            Button btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btn_delete_smart;
            Button btnDeleteSmart = ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteSmart == null) {
                break missingId;
            }

            id = R.id.btn_import_all;
            Button btnImportAll = ViewBindings.findChildViewById(rootView, id);
            if (btnImportAll == null) {
                break missingId;
            }

            id = R.id.btn_import_all_smart;
            Button btnImportAllSmart = ViewBindings.findChildViewById(rootView, id);
            if (btnImportAllSmart == null) {
                break missingId;
            }

            id = R.id.btn_select_all;
            Button btnSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (btnSelectAll == null) {
                break missingId;
            }

            id = R.id.btn_select_all_smart;
            Button btnSelectAllSmart = ViewBindings.findChildViewById(rootView, id);
            if (btnSelectAllSmart == null) {
                break missingId;
            }

            id = R.id.cancel_btn;
            Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.empty_hint;
            TextView emptyHint = ViewBindings.findChildViewById(rootView, id);
            if (emptyHint == null) {
                break missingId;
            }

            id = R.id.file_size_tv;
            TextView fileSizeTv = ViewBindings.findChildViewById(rootView, id);
            if (fileSizeTv == null) {
                break missingId;
            }

            id = R.id.file_type_tv;
            TextView fileTypeTv = ViewBindings.findChildViewById(rootView, id);
            if (fileTypeTv == null) {
                break missingId;
            }

            // The resource id is info_RL with mixed case while the field is infoRl. The id must
            // match the layout exactly; the field name plays no part in the lookup.
            id = R.id.info_RL;
            RelativeLayout infoRl = ViewBindings.findChildViewById(rootView, id);
            if (infoRl == null) {
                break missingId;
            }

            id = R.id.left_text;
            TextView leftText = ViewBindings.findChildViewById(rootView, id);
            if (leftText == null) {
                break missingId;
            }

            id = R.id.list;
            // Plain ListView for list, while list_smart below is the pinned-header variant. Each
            // has its own id, and both must exist in the layout for bind to succeed.
            ListView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.list_smart;
            PinnedHeaderListView listSmart = ViewBindings.findChildViewById(rootView, id);
            if (listSmart == null) {
                break missingId;
            }

            id = R.id.message_progress;
            ProgressBar messageProgress = ViewBindings.findChildViewById(rootView, id);
            if (messageProgress == null) {
                break missingId;
            }

            id = R.id.message_result;
            TextView messageResult = ViewBindings.findChildViewById(rootView, id);
            if (messageResult == null) {
                break missingId;
            }

            id = R.id.message_searching;
            TextView messageSearching = ViewBindings.findChildViewById(rootView, id);
            if (messageSearching == null) {
                break missingId;
            }

            // The ids navigationBar and tabGroup are camelCase, unlike the snake_case ids around
            // them. Both resolve to project view classes, so a layout using a different class for
            // either fails the cast.
            id = R.id.navigationBar;
            NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.panel_import;
            LinearLayout panelImport = ViewBindings.findChildViewById(rootView, id);
            if (panelImport == null) {
                break missingId;
            }

            id = R.id.panel_import_smart;
            LinearLayout panelImportSmart = ViewBindings.findChildViewById(rootView, id);
            if (panelImportSmart == null) {
                break missingId;
            }

            // phone and smart (further down) are both LinearLayouts, so a wrong id here would bind
            // the wrong container without any cast error.
            id = R.id.phone;
            LinearLayout phone = ViewBindings.findChildViewById(rootView, id);
            if (phone == null) {
                break missingId;
            }

            // progress is looked up as a RelativeLayout container, distinct from the
            // message_progress ProgressBar found earlier. Mixing up the two ids would make one of
            // the casts throw ClassCastException.
            id = R.id.progress;
            RelativeLayout progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.progress_smart;
            RelativeLayout progressSmart = ViewBindings.findChildViewById(rootView, id);
            if (progressSmart == null) {
                break missingId;
            }

            id = R.id.result_panel;
            LinearLayout resultPanel = ViewBindings.findChildViewById(rootView, id);
            if (resultPanel == null) {
                break missingId;
            }

            id = R.id.right_text;
            TextView rightText = ViewBindings.findChildViewById(rootView, id);
            if (rightText == null) {
                break missingId;
            }

            id = R.id.search_content_tv;
            EditText searchContentTv = ViewBindings.findChildViewById(rootView, id);
            if (searchContentTv == null) {
                break missingId;
            }

            id = R.id.search_panel;
            LinearLayout searchPanel = ViewBindings.findChildViewById(rootView, id);
            if (searchPanel == null) {
                break missingId;
            }

            id = R.id.searching_panel;
            LinearLayout searchingPanel = ViewBindings.findChildViewById(rootView, id);
            if (searchingPanel == null) {
                break missingId;
            }

            id = R.id.searching_panel_content;
            LinearLayout searchingPanelContent = ViewBindings.findChildViewById(rootView, id);
            if (searchingPanelContent == null) {
                break missingId;
            }

            id = R.id.smart;
            LinearLayout smart = ViewBindings.findChildViewById(rootView, id);
            if (smart == null) {
                break missingId;
            }

            // smart_empty is a LinearLayout while empty_hint, found earlier, is a TextView; each
            // must match its declared type.
            id = R.id.smart_empty;
            LinearLayout smartEmpty = ViewBindings.findChildViewById(rootView, id);
            if (smartEmpty == null) {
                break missingId;
            }

            id = R.id.smart_search_btn;
            Button smartSearchBtn = ViewBindings.findChildViewById(rootView, id);
            if (smartSearchBtn == null) {
                break missingId;
            }

            // This is the last lookup; reaching the constructor call below means none of the 33
            // lookups returned null.
            id = R.id.tabGroup;
            TabGroup tabGroup = ViewBindings.findChildViewById(rootView, id);
            if (tabGroup == null) {
                break missingId;
            }

            // The root cast requires lib_layout's root element to be a RelativeLayout. Otherwise
            // ClassCastException is thrown after all child lookups have already succeeded.
            return new LibLayoutBinding((RelativeLayout) rootView, btnDelete, btnDeleteSmart,
                    btnImportAll, btnImportAllSmart, btnSelectAll, btnSelectAllSmart, cancelBtn,
                    emptyHint, fileSizeTv, fileTypeTv, infoRl, leftText, list, listSmart,
                    messageProgress, messageResult, messageSearching, navigationBar, panelImport,
                    panelImportSmart, phone, progress, progressSmart, resultPanel, rightText,
                    searchContentTv, searchPanel, searchingPanel, searchingPanelContent, smart,
                    smartEmpty, smartSearchBtn, tabGroup);
        }
        // Only reached by a break. getResourceName turns the numeric id into its qualified name of
        // the form package:id/name, so the message reads like "Missing required view with ID:
        // package:id/btn_delete".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
