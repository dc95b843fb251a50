/*
 * Turns an action URI string into an integer id built from its query parameters, returning -1 when
 * the string or its actionid is empty, and otherwise the value of ColorParser.parseIntOrDefault
 * with default -1, shifted when cid is positive.
 */
package action;

import android.net.Uri;
import android.text.TextUtils;

import com.tormelin.mainutil.mutil.ColorParser;

import app.text2.StringUtils;

public class ActionParser {

    public static int parseActionId(String ndaction) {
        if (TextUtils.isEmpty(ndaction)) {
            return -1;
        }

        // The whole string is lowercased before parsing, so parameter names and values are read in
        // lower case, while the later contains checks still look at the original text.
        Uri uri = Uri.parse(ndaction.toLowerCase());
        String actionIdStr = uri.getQueryParameter("actionid");
        if (TextUtils.isEmpty(actionIdStr)) {
            return -1;
        }

        String formId = actionIdStr;
        String siteStr = uri.getQueryParameter("siteid");
        if (!TextUtils.isEmpty(siteStr)) {
            formId += siteStr;
        }
        // Only strings without the ndaction: marker that carry a formtype parameter and have
        // actionid 3001 get formtype and id appended.
        if (!TextUtils.isEmpty(ndaction) && !ndaction.contains("ndaction:") && ndaction.contains("&formtype=")) {
            if (!TextUtils.isEmpty(actionIdStr) && actionIdStr.equalsIgnoreCase("3001")) {
                String formType = uri.getQueryParameter("formtype");
                if (!TextUtils.isEmpty(formType)) {
                    try {
                        formId += formType;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                String nId = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(nId)) {
                    try {
                        // id只截取10位
                        formId += nId;
                        // Example: actionid 3001, siteid 5, formtype 2 and id 123456 give
                        // 300152123456, then 111152123456 once the first 300 becomes 111, then the
                        // last ten digits 1152123456.
                        formId = formId.replaceFirst("300", "111");

                        if (formId.length() > 10) {
                            formId = formId.substring(formId.length() - 10);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        int cid = 0;
        String cidStr = uri.getQueryParameter("cid");
        if (TextUtils.isEmpty(cidStr)) {
            cid = 0;
        } else {
            cid = StringUtils.parseIntOrZero(cidStr);
        }

        int result = -1;
        try {
            result = ColorParser.parseIntOrDefault(formId, -1);
            if (cid > 0) {
                // A positive cid shifts the id left by cid + 8 bits; Java masks int shift counts
                // to five bits, so a cid of 24 shifts by 32 & 31 = 0.
                cid += 8;
                result <<= cid;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
