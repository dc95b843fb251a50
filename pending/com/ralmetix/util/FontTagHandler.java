/*
 * Applies text styling to ranges marked by custom fontc tags while Html.fromHtml builds its
 * output. On every tag callback it uses reflection to copy the current element's attributes from
 * the XMLReader into the shared attributes map. An opening fontc first clears that map and records
 * the output length as start. The closing fontc records end and styles the range between the two.
 * Only one start and end pair is held at a time, and attributes read from any tag since the last
 * fontc opening accumulate, with later names replacing earlier ones.
 */
package com.ralmetix.util;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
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

import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

public class FontTagHandler implements Html.TagHandler {

    public final String sizeKey = "size";
    public final String colorKey = "color";
    public final String decorationKey = "text-decoration";
    public final String idKey = "id";
    public final String clickableKey = "clickable";
    public final String lineThroughValue = "line-through";
    /**
     * Cleared when a fontc tag opens, so attributes of earlier tags do not carry over to it.
     */
    public final HashMap<String, String> attributes = new HashMap<>();
    /**
     * Output offsets of the latest fontc opening and closing; spans cover from start up to, but
     * not including, end.
     */
    public int start = 0;
    public int end = 0;
    /**
     * Must be set before a clickable tag is styled, because the no-argument constructor leaves it
     * null.
     */
    public ClickListener listener;

    public FontTagHandler() {
    }

    public FontTagHandler(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (opening && tag.equalsIgnoreCase("fontc")) {
            attributes.clear();
        }
        // Runs after the clear above for every tag, so an opening fontc's own attributes land in
        // the emptied map.
        readAttributes(xmlReader);
        if (tag.equalsIgnoreCase("fontc")) {
            if (opening) {
                markStart(tag, output, xmlReader);
            } else {
                markEnd(tag, output, xmlReader);
            }
        }
    }

    public void markStart(String tag, Editable output, XMLReader xmlReader) {
        start = output.length();
    }

    public void markEnd(String tag, Editable output, XMLReader xmlReader) {
        end = output.length();
        applySpans(output);
    }

    /**
     * Size is applied on its own terms; then at most one of clickable, color or strikethrough is
     * applied, in that priority, so a colored clickable range gets no separate color span and
     * color hides line-through.
     */
    public void applySpans(Editable output) {
        final String color = attributes.get(colorKey);
        final String textSize = attributes.get(sizeKey);
        final String textDecoration = attributes.get(decorationKey);
        boolean strikethrough = false;
        if (textDecoration != null && lineThroughValue.equals(textDecoration)) {
            strikethrough = true;
        }
        // A clickable range is underlined, not struck through, only when text-decoration is
        // line-through.
        final boolean underline = strikethrough;
        final String clickable = attributes.get(clickableKey);
        final String idValue = attributes.get(idKey);
        // size is whole sp units passed through StringUtils.applyDimension, e.g. size="14" gives
        // an AbsoluteSizeSpan of that result truncated to int; non-numeric text makes
        // Integer.parseInt throw.
        if (!TextUtils.isEmpty(textSize)) {
            output.setSpan(
                    new AbsoluteSizeSpan((int) StringUtils.applyDimension(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(textSize))),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        if (!TextUtils.isEmpty(clickable)) {
            output.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View widget) {
                    // An absent or empty id reports 0; a non-numeric id throws.
                    listener.onClick(widget, Integer.parseInt(TextUtils.isEmpty(idValue)?"0":idValue));
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // The color is parsed on each draw, so a clickable tag needs a color that
                    // Color.parseColor accepts.
                    ds.setColor(Color.parseColor(color));
                    ds.setUnderlineText(underline);
                    ds.clearShadowLayer();
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (!TextUtils.isEmpty(color)) {
            output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (strikethrough) {
            output.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Reads the private fields theNewElement, theAtts, data and length; if any is missing or has
     * another type, the exception is swallowed and the map keeps its previous contents.
     */
    public final void readAttributes(XMLReader xmlReader) {
        try {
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

            // With len 2, names come from data[1] and data[6] and values from data[4] and data[9].
            for (int i = 0; i < len; i++) {
                // Each attribute takes five slots in the array: the name is at offset 1, the value at offset 4.
                attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    public interface ClickListener {
        void onClick(View view,int id);
    }
}
