package com.tormelin.html;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Tag handler handed to Html.fromHtml by the sign-in screens. Html itself renders every tag that
 * the app's strings carry (font, b, br ...); tags it does not know reach this handler and are left
 * out of the text, their content kept.
 */
public class HtmlTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
    }
}
