package app.util;

import android.text.TextUtils;

public class HtmlUtils {
    public static final String stripHtml(String inputString){
        String htmlStr;  
        if(!TextUtils.isEmpty(inputString)) {
            // Only "&nbsp;" and the exact "<img src='" … "'/>" wrappers are removed. Other tags
            // stay, and the image URL text is kept.
            htmlStr = inputString.replace("&nbsp;", "").replace("<img src='","").replace("'/>",""); 
        } else {
            htmlStr = "";
        }
        return htmlStr; 
    } 

    /** Text for Html.fromHtml: its line breaks become <br> so they survive the HTML parse. */
    public static String normalizeHtml(String text) {
        return TextUtils.isEmpty(text) ? "" : text.replace("\r\n", "<br>").replace("\n", "<br>");
    }
}
