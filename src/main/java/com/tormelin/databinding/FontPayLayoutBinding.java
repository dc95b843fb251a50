/*
 * Binds the font_pay_layout screen: a root LinearLayout holding a back Button, a title TextView,
 * two inner LinearLayouts and a GridView. inflate builds the view tree from the layout and hands
 * its root to bind. bind can also be called directly on a tree built elsewhere. It fetches the
 * five children in declaration order and throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class FontPayLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button buttonBackFont;

    @NonNull
    public final TextView daynightTitleTextviewFont;

    @NonNull
    public final LinearLayout layoutMiddleFont;

    @NonNull
    public final LinearLayout layoutTopFont;

    @NonNull
    public final GridView schemeFont;

    /**
     * Assigns the references unchecked; bind is what ensures every argument is present.
     */
    public FontPayLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button buttonBackFont,
            @NonNull TextView daynightTitleTextviewFont, @NonNull LinearLayout layoutMiddleFont,
            @NonNull LinearLayout layoutTopFont, @NonNull GridView schemeFont) {
        this.rootView = rootView;
        this.buttonBackFont = buttonBackFont;
        this.daynightTitleTextviewFont = daynightTitleTextviewFont;
        this.layoutMiddleFont = layoutMiddleFont;
        this.layoutTopFont = layoutTopFont;
        this.schemeFont = schemeFont;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FontPayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root's layout parameters are not
        // resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FontPayLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout parameters; attachment happens after inflation, and
        // only when requested, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.font_pay_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FontPayLayoutBinding bind(@NonNull View rootView) {
        int id;
        // On any missing child, control breaks out of this block with id still set to that child's
        // id, and the code after it reports the failure.
        missingId: {
            id = R.id.button_back_font;
            Button buttonBackFont = ViewBindings.findChildViewById(rootView, id);
            if (buttonBackFont == null) {
                break missingId;
            }

            id = R.id.daynight_title_textview_font;
            TextView daynightTitleTextviewFont = ViewBindings.findChildViewById(rootView, id);
            if (daynightTitleTextviewFont == null) {
                break missingId;
            }

            id = R.id.layout_middle_font;
            LinearLayout layoutMiddleFont = ViewBindings.findChildViewById(rootView, id);
            if (layoutMiddleFont == null) {
                break missingId;
            }

            id = R.id.layout_top_font;
            LinearLayout layoutTopFont = ViewBindings.findChildViewById(rootView, id);
            if (layoutTopFont == null) {
                break missingId;
            }

            id = R.id.scheme_font;
            GridView schemeFont = ViewBindings.findChildViewById(rootView, id);
            if (schemeFont == null) {
                break missingId;
            }

            // The root is cast to LinearLayout here, so a root of any other type throws
            // ClassCastException even when every child was found.
            return new FontPayLayoutBinding((LinearLayout) rootView, buttonBackFont,
                    daynightTitleTextviewFont, layoutMiddleFont, layoutTopFont, schemeFont);
        }
        // getResourceName turns the failing id back into its resource name for the message. If
        // schemeFont alone is missing, for instance, the message names scheme_font.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
