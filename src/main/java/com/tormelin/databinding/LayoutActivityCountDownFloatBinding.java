/*
 * Binds the ConstraintLayout root of layout_activity_count_down_float to typed fields for its two
 * SpaceView children, its text view and its image. inflate builds the layout and calls bind. bind
 * must find bg, bg2, count_down_text and icon_gift in that order before it calls the constructor.
 * The first id that is not found is reported by resource name in a NullPointerException.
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
import com.tormelin.widgets.SpaceView;

public final class LayoutActivityCountDownFloatBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final SpaceView bg;

    @NonNull
    public final SpaceView bg2;

    @NonNull
    public final TextView countDownText;

    @NonNull
    public final ImageView iconGift;

    public LayoutActivityCountDownFloatBinding(@NonNull ConstraintLayout rootView,
            @NonNull SpaceView bg, @NonNull SpaceView bg2, @NonNull TextView countDownText,
            @NonNull ImageView iconGift) {
        this.rootLayout = rootView;
        this.bg = bg;
        this.bg2 = bg2;
        this.countDownText = countDownText;
        this.iconGift = iconGift;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutActivityCountDownFloatBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a failed lookup can report its resource name.
        int id;
        // The lookups run in a fixed order. If bg is found but bg2 is not, id stays R.id.bg2 at
        // the break, the message names bg2, and count_down_text and icon_gift are never searched.
        missingId: {
            id = R.id.bg;
            SpaceView bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.bg2;
            SpaceView bg2 = ViewBindings.findChildViewById(rootView, id);
            if (bg2 == null) {
                break missingId;
            }

            id = R.id.count_down_text;
            TextView countDownText = ViewBindings.findChildViewById(rootView, id);
            if (countDownText == null) {
                break missingId;
            }

            id = R.id.icon_gift;
            ImageView iconGift = ViewBindings.findChildViewById(rootView, id);
            if (iconGift == null) {
                break missingId;
            }

            // rootView is cast rather than looked up. A root of another type therefore throws
            // ClassCastException after the four children were already found.
            return new LayoutActivityCountDownFloatBinding((ConstraintLayout) rootView, bg, bg2,
                    countDownText, iconGift);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutActivityCountDownFloatBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout parameters and stays detached until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutActivityCountDownFloatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root itself, which bind needs.
        // Any attaching happens in the check below and needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_activity_count_down_float, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
