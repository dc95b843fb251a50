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
}
