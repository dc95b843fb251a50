/*
 * Wraps the view tree of layout_page_setting in a holder whose root is a ScrollView. The holder
 * exposes three ImageView fields and four FrameLayout fields, and they are found by seven id
 * lookups in bind. Either inflate overload builds the tree and delegates to bind, which stops at
 * the first missing id and throws with its resource name. The holder itself only stores
 * references; reading or changing the check images is left to the code that owns it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutPageSettingBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final ImageView checkAlwaysTurnNext;

    @NonNull
    public final ImageView checkBoxSaveOneLine;

    @NonNull
    public final ImageView checkBoxTurnBySoundkey;

    @NonNull
    public final FrameLayout layoutAlwaysTurnNext;

    @NonNull
    public final FrameLayout panelAlwaysTurnNext;

    @NonNull
    public final FrameLayout panelSaveOneLine;

    @NonNull
    public final FrameLayout panelTurnBySoundkey;

    /**
     * Arguments are positional, and the three ImageViews and four FrameLayouts share types.
     * Swapping two of the same type in the bind call would still compile, yet it would bind fields
     * to the wrong views, so the argument order must match the field meanings.
     */
    public LayoutPageSettingBinding(@NonNull ScrollView rootView,
            @NonNull ImageView checkAlwaysTurnNext, @NonNull ImageView checkBoxSaveOneLine,
            @NonNull ImageView checkBoxTurnBySoundkey,
            @NonNull FrameLayout layoutAlwaysTurnNext, @NonNull FrameLayout panelAlwaysTurnNext,
            @NonNull FrameLayout panelSaveOneLine,
            @NonNull FrameLayout panelTurnBySoundkey) {
        this.rootView = rootView;
        this.checkAlwaysTurnNext = checkAlwaysTurnNext;
        this.checkBoxSaveOneLine = checkBoxSaveOneLine;
        this.checkBoxTurnBySoundkey = checkBoxTurnBySoundkey;
        this.layoutAlwaysTurnNext = layoutAlwaysTurnNext;
        this.panelAlwaysTurnNext = panelAlwaysTurnNext;
        this.panelSaveOneLine = panelSaveOneLine;
        this.panelTurnBySoundkey = panelTurnBySoundkey;
    }

    /**
     * Returns the same reference as getRoot, typed as ScrollView.
     */
    @NonNull
    public ScrollView getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPageSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only for layout params at inflation time. addView attaches the new root
     * afterwards when requested, which needs a non-null parent, and the new root is what bind
     * wraps.
     */
    @NonNull
    public static LayoutPageSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_page_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static LayoutPageSettingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // Lookups run in a fixed order and each one sets id first. For example, if
            // check_always_turn_next is found but checkBox_save_one_line is not, id holds
            // checkBox_save_one_line and the remaining five ids are never searched.
            id = R.id.check_always_turn_next;
            ImageView checkAlwaysTurnNext = ViewBindings.findChildViewById(rootView, id);
            if (checkAlwaysTurnNext == null) {
                break missingId;
            }

            id = R.id.checkBox_save_one_line;
            ImageView checkBoxSaveOneLine = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxSaveOneLine == null) {
                break missingId;
            }

            id = R.id.checkBox_turn_by_soundkey;
            ImageView checkBoxTurnBySoundkey = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxTurnBySoundkey == null) {
                break missingId;
            }

            // layout_always_turn_next and panel_always_turn_next are two separate ids, each
            // required, so both views must exist in the layout.
            id = R.id.layout_always_turn_next;
            FrameLayout layoutAlwaysTurnNext = ViewBindings.findChildViewById(rootView, id);
            if (layoutAlwaysTurnNext == null) {
                break missingId;
            }

            id = R.id.panel_always_turn_next;
            FrameLayout panelAlwaysTurnNext = ViewBindings.findChildViewById(rootView, id);
            if (panelAlwaysTurnNext == null) {
                break missingId;
            }

            id = R.id.panel_save_one_line;
            FrameLayout panelSaveOneLine = ViewBindings.findChildViewById(rootView, id);
            if (panelSaveOneLine == null) {
                break missingId;
            }

            id = R.id.panel_turn_by_soundkey;
            FrameLayout panelTurnBySoundkey = ViewBindings.findChildViewById(rootView, id);
            if (panelTurnBySoundkey == null) {
                break missingId;
            }

            // All seven views were found at this point. The cast throws ClassCastException if the
            // root passed in is not a ScrollView.
            return new LayoutPageSettingBinding((ScrollView) rootView, checkAlwaysTurnNext,
                    checkBoxSaveOneLine, checkBoxTurnBySoundkey, layoutAlwaysTurnNext,
                    panelAlwaysTurnNext, panelSaveOneLine, panelTurnBySoundkey);
        }
        // The exception carries the full resource name of the first missing id, of the form
        // package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
