/*
 * Binds the font_pay_face_item layout to typed references for a root LinearLayout and eleven
 * required children: a progress bar, several image and text views, and a RelativeLayout. Callers
 * either inflate the layout through one of the inflate overloads, or pass a view that is already
 * inflated to bind. Both paths end in bind, which looks up every child by id in a fixed order. It
 * stops at the first one that is absent and throws with that id's resource name. The finished
 * binding is immutable, and getRoot hands back the same LinearLayout that bind received.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class FontPayFaceItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ProgressBar downloadBar;

    @NonNull
    public final ImageView downloadImg;

    /**
     * Holds the very same object as rootView, because bind passes the cast root for both
     * parameters, so changes made through either field affect one view.
     */
    @NonNull
    public final LinearLayout rootLayout2;

    @NonNull
    public final TextView fontName;

    @NonNull
    public final ImageView fontNeedLoad;

    @NonNull
    public final ImageView fontNeedPay;

    @NonNull
    public final RelativeLayout fontPayBg;

    @NonNull
    public final ImageView fontPriceZero;

    @NonNull
    public final TextView fontText;

    @NonNull
    public final ImageView hasPayFont;

    @NonNull
    public final ImageView imgBgFont;

    /**
     * Stores the references as given and does no checks; bind is the path that guarantees none are
     * null.
     */
    public FontPayFaceItemBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar downloadBar,
            @NonNull ImageView downloadImg, @NonNull LinearLayout rootLayout2, @NonNull TextView fontName,
            @NonNull ImageView fontNeedLoad, @NonNull ImageView fontNeedPay,
            @NonNull RelativeLayout fontPayBg, @NonNull ImageView fontPriceZero,
            @NonNull TextView fontText, @NonNull ImageView hasPayFont,
            @NonNull ImageView imgBgFont) {
        this.rootView = rootView;
        this.downloadBar = downloadBar;
        this.downloadImg = downloadImg;
        this.rootLayout2 = rootLayout2;
        this.fontName = fontName;
        this.fontNeedLoad = fontNeedLoad;
        this.fontNeedPay = fontNeedPay;
        this.fontPayBg = fontPayBg;
        this.fontPriceZero = fontPriceZero;
        this.fontText = fontText;
        this.hasPayFont = hasPayFont;
        this.imgBgFont = imgBgFont;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FontPayFaceItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container from which to resolve the root's layout
        // parameters, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FontPayFaceItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while using false for attaching lets the inflater build layout parameters
        // for that container; attachment is done separately just below.
        View root = inflater.inflate(R.layout.font_pay_face_item, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FontPayFaceItemBinding bind(@NonNull View rootView) {
        // Keeps the id of the lookup in progress, so after a break it names exactly the child that
        // was not found.
        int id;
        // Every failed lookup leaves this labeled block early, skipping the constructor call and
        // falling through to the throw below; a full pass returns from inside the block.
        missingId: {
            id = R.id.download_bar;
            ProgressBar downloadBar = ViewBindings.findChildViewById(rootView, id);
            if (downloadBar == null) {
                break missingId;
            }

            id = R.id.download_img;
            ImageView downloadImg = ViewBindings.findChildViewById(rootView, id);
            if (downloadImg == null) {
                break missingId;
            }

            // The root is cast rather than searched, so no break can happen here; a root that is
            // not a LinearLayout fails with ClassCastException instead.
            LinearLayout rootLayout2 = (LinearLayout) rootView;

            id = R.id.font_name;
            TextView fontName = ViewBindings.findChildViewById(rootView, id);
            if (fontName == null) {
                break missingId;
            }

            id = R.id.font_need_load;
            ImageView fontNeedLoad = ViewBindings.findChildViewById(rootView, id);
            if (fontNeedLoad == null) {
                break missingId;
            }

            id = R.id.font_need_pay;
            ImageView fontNeedPay = ViewBindings.findChildViewById(rootView, id);
            if (fontNeedPay == null) {
                break missingId;
            }

            id = R.id.font_pay_bg;
            RelativeLayout fontPayBg = ViewBindings.findChildViewById(rootView, id);
            if (fontPayBg == null) {
                break missingId;
            }

            id = R.id.font_price_zero;
            ImageView fontPriceZero = ViewBindings.findChildViewById(rootView, id);
            if (fontPriceZero == null) {
                break missingId;
            }

            id = R.id.font_text;
            TextView fontText = ViewBindings.findChildViewById(rootView, id);
            if (fontText == null) {
                break missingId;
            }

            id = R.id.has_pay_font;
            ImageView hasPayFont = ViewBindings.findChildViewById(rootView, id);
            if (hasPayFont == null) {
                break missingId;
            }

            id = R.id.img_bg_font;
            ImageView imgBgFont = ViewBindings.findChildViewById(rootView, id);
            if (imgBgFont == null) {
                break missingId;
            }

            // The cast root goes in twice, as both rootView and rootLayout2.
            return new FontPayFaceItemBinding(rootLayout2, downloadBar, downloadImg, rootLayout2,
                    fontName, fontNeedLoad, fontNeedPay, fontPayBg, fontPriceZero, fontText,
                    hasPayFont, imgBgFont);
        }
        // Reached only through a break. For example, if download_bar is found but download_img is
        // not, id still holds R.id.download_img, and the message carries that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
