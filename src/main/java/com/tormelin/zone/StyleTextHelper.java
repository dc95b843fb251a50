package com.tormelin.zone;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Puts the server's styled (html) texts into views.
 */
public final class StyleTextHelper {

    public interface ClickCallback {
        void onAction();
    }

    private StyleTextHelper() {
    }

    /**
     * Shows the styled text with the given left and right padding, or hides the view when there is
     * none; a click on it runs the callback, if any.
     */
    public static void bindStyleText(String text, TextView view, int paddingLeft, int paddingRight, ClickCallback callback) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, view.getPaddingBottom());
        view.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        if (callback == null) {
            view.setOnClickListener(null);
            view.setClickable(false);
        } else {
            view.setOnClickListener(v -> callback.onAction());
        }
    }

    /** Shows the text (HTML), its images drawn size by size pixels in the line. */
    public static void setTextWithIcon(TextView view, CharSequence text, int size) {
        view.setText(Html.fromHtml(String.valueOf(text), Html.FROM_HTML_MODE_LEGACY, new HtmlImageGetter(size, size, view, null), null));
    }

    /**
     * Sets the text cut with an ellipsis to maxWidth pixels of the view's paint.
     */
    public static void fitText(TextView view, CharSequence text, int maxWidth) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text) || maxWidth <= 0) {
            view.setText(text);
            return;
        }
        view.setText(TextUtils.ellipsize(text, view.getPaint(), maxWidth, TextUtils.TruncateAt.END));
    }
}
