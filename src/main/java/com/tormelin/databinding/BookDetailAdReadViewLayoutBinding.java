/*
 * Binds book_detail_ad_read_view_layout, a ConstraintLayout holding an ad tip text, an ask icon
 * text, a CustomCountDowView, a highlight image and an AsyncViewStub. inflate creates the layout
 * and hands its root to bind. bind looks up those five children in order and returns a binding
 * only when each is found. The first missing one ends the search with a NullPointerException
 * naming its ID.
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
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.CustomCountDowView;

public final class BookDetailAdReadViewLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView adTipText;

    /**
     * ask_icon is bound as a TextView, not an image view, so the view in the layout must be a
     * TextView or a subclass for the assignment in bind to succeed.
     */
    @NonNull
    public final TextView askIconText;

    @NonNull
    public final CustomCountDowView countDownView;

    @NonNull
    public final ImageView highLightImage;

    /**
     * Only the stub itself is bound; views it produces later are not fields of this binding.
     */
    @NonNull
    public final AsyncViewStub watchAdStub;

    public BookDetailAdReadViewLayoutBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull TextView adTipText,
                                             @NonNull TextView askIconText,
                                             @NonNull CustomCountDowView countDownView,
                                             @NonNull ImageView highLightImage,
                                             @NonNull AsyncViewStub watchAdStub) {
        this.rootView = rootView;
        this.adTipText = adTipText;
        this.askIconText = askIconText;
        this.countDownView = countDownView;
        this.highLightImage = highLightImage;
        this.watchAdStub = watchAdStub;
    }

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
    public static BookDetailAdReadViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookDetailAdReadViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params during inflation. The root is added in the branch
        // below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.book_detail_ad_read_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookDetailAdReadViewLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order ad_tip_tv, ask_icon, count_down, high_light, watch_ad_group.
        // If, for example, count_down is the first absent view, id holds count_down when the block
        // is left and the two later lookups never run.
        missingId: {
            id = R.id.ad_tip_tv;
            TextView adTipText = ViewBindings.findChildViewById(rootView, id);
            if (adTipText == null) {
                break missingId;
            }

            id = R.id.ask_icon;
            TextView askIconText = ViewBindings.findChildViewById(rootView, id);
            if (askIconText == null) {
                break missingId;
            }

            id = R.id.count_down;
            CustomCountDowView countDownView = ViewBindings.findChildViewById(rootView, id);
            if (countDownView == null) {
                break missingId;
            }

            id = R.id.high_light;
            ImageView highLightImage = ViewBindings.findChildViewById(rootView, id);
            if (highLightImage == null) {
                break missingId;
            }

            id = R.id.watch_ad_group;
            AsyncViewStub watchAdStub = ViewBindings.findChildViewById(rootView, id);
            if (watchAdStub == null) {
                break missingId;
            }

            // The cast needs a ConstraintLayout root; any other root type throws
            // ClassCastException.
            return new BookDetailAdReadViewLayoutBinding((ConstraintLayout) rootView, adTipText,
                    askIconText, countDownView, highLightImage, watchAdStub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
