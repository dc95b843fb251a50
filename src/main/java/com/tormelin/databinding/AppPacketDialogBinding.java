/*
 * Binds the app_packet_dialog layout, exposing a button text, a close icon, a RoundedImageView
 * from the imported image library, a message and a title as typed fields. Views come either from
 * inflate, which inflates the layout and passes the root to bind, or from calling bind on a root
 * inflated elsewhere. bind looks up the five children by ID in a fixed sequence and throws on the
 * first one that is absent, so a binding returned by bind has every field filled.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class AppPacketDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView buttonText;

    @NonNull
    public final ImageView closeImage;

    /**
     * The view under ID image must be a RoundedImageView, or its assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final RoundedImageView image;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView titleText;

    public AppPacketDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonText,
                                  @NonNull ImageView closeImage, @NonNull RoundedImageView image,
                                  @NonNull TextView messageText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.buttonText = buttonText;
        this.closeImage = closeImage;
        this.image = image;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AppPacketDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppPacketDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the root itself only when attachToParent is
        // set, so that case needs a non-null parent.
        View root = inflater.inflate(R.layout.app_packet_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppPacketDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its ID in id, so the error path after the block can report
        // exactly which view was missing. For example, if btn and close are found but image is
        // not, the message names the image resource and message and title are never searched.
        missingId: {
            id = R.id.btn;
            TextView buttonText = ViewBindings.findChildViewById(rootView, id);
            if (buttonText == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.image;
            RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.message;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new AppPacketDialogBinding((LinearLayout) rootView, buttonText, closeImage, image,
                    messageText, titleText);
        }
        // getResourceName turns the numeric ID into its full resource name for the exception
        // message. This line is reached only after a required child was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
