/*
 * Html.TagHandler for a custom fontc tag. Html calls handleTag for each tag it does not handle
 * itself. Every call reads the current element's attributes through reflection into a shared map.
 * Opening a fontc tag records where its text starts. Closing it styles the range from that start
 * to the current end of the output with, in priority order, a click span, a color span or a
 * strike-through span, with text size applied on top.
 */
package app.text3;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

/**
 * Html tag handler for the custom fontc tag; attributes are cleared when a fontc tag opens, so a
 * later tag does not inherit keys of earlier ones.
 */
public class FontTagHandler implements Html.TagHandler {
    /**
     * Offsets into the output Editable. They are set by openTag and closeTag and read by
     * applySpans.
     */
    public int spanStart = 0;
    public int spanEnd = 0;
    public final String sizeKey = "size";
    public final String colorKey = "color";
    public final String textDecorationKey = "text-decoration";
    public final String idKey = "id";
    public final String clickableKey = "clickable";
    public final String lineThroughKey = "line-through";
    /**
     * Attribute name to value for the tag being handled. It also collects attributes of other
     * unhandled tags that appear inside a fontc.
     */
    public final HashMap<String, String> attributes = new HashMap<>();
    public SpanClickListener listener;

    public FontTagHandler() {
    }

    public FontTagHandler(SpanClickListener listener) {
        this.listener = listener;
    }

    public void closeTag(String tag, Editable output, XMLReader xmlReader) {
        // The closing position is the current output length, so the span covers all text appended
        // since the opening tag.
        spanEnd = output.length();
        applySpans(output);
    }

    public void applySpans(Editable output) {
        final String color = attributes.get(colorKey);
        String textSize = attributes.get(sizeKey);
        String text_decoration = attributes.get(textDecorationKey);
        // Only the exact value "line-through" counts.
        final boolean lineThrough = null != text_decoration && lineThroughKey.equals(text_decoration);
        String webClickable = attributes.get(clickableKey);
        final String id = attributes.get(idKey);

        if (!TextUtils.isEmpty(textSize)) {
            // The size is given in sp and converted to pixels, so size="14" means 14 sp. A
            // non-numeric size makes parseInt throw NumberFormatException.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(textSize)));
            output.setSpan(sizeSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The branches are exclusive: clickable beats color, and color beats strike-through. A
        // clickable span applies the color and the line flag itself in updateDrawState.
        if (!TextUtils.isEmpty(webClickable)) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    try {
                        // A missing or malformed color throws here, is caught, and leaves the link
                        // color chosen by the superclass.
                        ds.setColor(Color.parseColor(color));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The underline is drawn only when text-decoration is "line-through".
                    ds.setUnderlineText(lineThrough);
                    ds.clearShadowLayer();
                }

                /**
                 * Performs the click action associated with this span.
                 */
                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    // The local copy ensures the null check and the call use the same reference.
                    SpanClickListener tempListener = listener;
                    if (tempListener != null)
                        tempListener.onSpanClick(widget, Integer.parseInt(TextUtils.isEmpty(id) ? "0" : id));
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
            };
            output.setSpan(clickableSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (!TextUtils.isEmpty(color)) {
            // Unlike the clickable path, a malformed color is not caught here and propagates out
            // of the tag handling.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
            output.setSpan(colorSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (lineThrough) {
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            output.setSpan(strikethroughSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public final void readAttributes(@NonNull final XMLReader xmlReader) {
        try {
            // Walks private fields of the parser (theNewElement, then theAtts, then its data array
            // and length). If any step fails, the exception is swallowed and the map keeps its
            // previous contents.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(atts);

            // Each attribute takes five consecutive strings, so the second attribute's name and
            // value are at data[6] and data[9].
            for (int i = 0; i < len; i++) {
                // for attr: size="5" data[1]->"size",data[4]->"5"
                attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
            }
        } catch (Exception ignored) {
        }
    }

    public void openTag(String tag, Editable output, XMLReader xmlReader) {
        // The start is the output length before the tag's content is appended.
        spanStart = output.length();
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (opening && tag.equalsIgnoreCase("fontc")) {
            // Clearing happens only when a fontc opens, and before the read, so each fontc starts
            // with only its own attributes.
            attributes.clear();
        }
        readAttributes(xmlReader);
        // Other tags only contribute attributes. They never open or close a span.
        if (tag.equalsIgnoreCase("fontc")) {
            if (opening) {
                openTag(tag, output, xmlReader);
            } else {
                closeTag(tag, output, xmlReader);
            }
        }
    }

    public interface SpanClickListener {
        void onSpanClick(View widget, int id);
    }
}
