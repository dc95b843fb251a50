package html;

import android.text.TextUtils;

/**
 * Turns the server's display texts into HTML for Html.fromHtml: line breaks become breaks, and
 * plain words can be wrapped in a colour or a link.
 */
public final class HtmlUtils {
    private HtmlUtils() {
    }

    /** The text as HTML: null gives "", each line break a {@code <br>}. */
    public static String toHtml(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.replace("\r\n", "\n").replace("\n", "<br>");
    }

    public static String preprocess(String text) {
        return toHtml(text);
    }

    public static String format(String text) {
        return toHtml(text);
    }

    public static String formatHtml(String text) {
        return toHtml(text);
    }

    public static String toHtmlString(String text) {
        return toHtml(text);
    }

    /** text in the given colour ("#rrggbb"); with no colour the text stays as it is. */
    public static String wrapColor(String text, String color) {
        if (TextUtils.isEmpty(color)) {
            return TextUtils.htmlEncode(text == null ? "" : text);
        }
        return "<font color='" + color + "'>" + TextUtils.htmlEncode(text == null ? "" : text) + "</font>";
    }

    /** text as a link to url. */
    public static String wrapInTag(String text, String url) {
        return "<a href=\"" + (url == null ? "" : url) + "\">" + TextUtils.htmlEncode(text == null ? "" : text) + "</a>";
    }
}
