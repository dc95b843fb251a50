/*
 * Builds the HTML prefix shown before comment text. The prefix is a colored font span naming the
 * commenter and, when present, the user being replied to. Whether the app typesets Chinese decides
 * which colon style joins the parts. The public turn methods produce the prefix and append the
 * content, using findColonIndex and fontWrap as helpers, and the color in FONT_WRAP_FORMAT is read
 * from resources once when the class is loaded.
 */
package com.tormelin.netprotocol.client;

import android.text.TextUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.FormatUtils;
import app.util.ResourceExtractor;

import app.text2.StringUtils;

import app.recycle.ColorUtils;

public class CommentContentResolver {
    /**
     * Format with one %s slot; the color is resolved once at class load, so later resource or
     * theme changes do not alter it.
     */
    public static String FONT_WRAP_FORMAT = "<font color='" + ColorUtils.toHexStringWithAlpha(ResourceExtractor.getColor(R.color.uniform_text_21), false) + "' >%s</font>";
    private static final String COLON = ":";
    private static final String EMPTY = " ";
    private static final String COLON2 = "：";

    /**
     * Returns the index of the first ASCII colon, falling back to the first full-width colon, or
     * -1 for empty input or no colon. The ASCII colon wins even when a full-width one comes
     * earlier: for "a：b:c" the result is 3, not 1.
     */
    public static int findColonIndex(String str) {
        if (StringUtils.isEmpty(str)) {
            return -1;
        }
        int ic = str.indexOf(COLON);
        if (ic > -1) {
            return ic;
        }
        return str.indexOf(COLON2);
    }

    public static String fontWrap(String str) {
        return FormatUtils.format(FONT_WRAP_FORMAT, str);
    }

    /**
     * 包装  username，tousername，content
     *
     * @param s
     * @param username
     * @param tousername
     */
    public static String turn(String s, String username, String tousername) {
        // Chinese typesetting uses the full-width colon and no spaces; otherwise the ASCII colon
        // plus a single space separates the parts.
        final boolean isCN = ResourceExtractor
                .getBoolean2(R.bool.typeset_chinese);
        final String Colon = isCN ? COLON2 : COLON;
        final String SpaceColonEN = isCN ? "" : EMPTY;

        boolean isEmptyUserName = StringUtils.isEmpty(username);
        boolean isEmptyTo = StringUtils.isEmpty(tousername);

        String title = "";
        // With a reply target present the user name gets no colon, since the reply phrase follows
        // it directly.
        if (!isEmptyUserName) {
            title += username + (isEmptyTo ? Colon : "");            //   如果 tousername 为空  拼接为  username：
            if (!isCN) {
                title = title + SpaceColonEN;
            }
        }

        if (!isEmptyTo) {
            String reply = ApplicationInit.appContext.getResources().getString(R.string.user_do_reply_show);
            // The reply word is capitalized only when it starts the title in non-Chinese layout,
            // and the target name always ends with an ASCII colon. Example, non-Chinese with user
            // Ann and target Bob: "Ann " + reply + " Bob:" + " ".
            title += (isEmptyUserName && !isCN ? StringUtils.capitalize(reply) : reply) + SpaceColonEN + tousername + COLON;
            if (!isCN) {
                title = title + SpaceColonEN;
            }
        }

        // Only the title is colored; s is appended unchanged, and when both names are empty the
        // result is an empty font element followed by s.
        title = fontWrap(title);
        return title + s;
    }

    private static String turnC(String s, String username) {
        username = username == null ? "" : "<font color=#a2a2a2 >" + username + ":</font> ";
        if (!TextUtils.isEmpty(s) && s.length() >= 2) {
            String str = s.substring(0, 2);
            if (str
                .equals(ApplicationInit.appContext.getResources().getString(R.string.user_do_reply))) {
                username = username.replaceAll(":", "");
            }
            String temp = s;
            int index = temp.indexOf(":");
            if (index != -1 && index >= 2) {
                temp = temp
                    .substring(
                        str.equals(ApplicationInit.appContext.getResources().getString(R.string.user_do_reply)) ? 2
                            : 1, index + 1);
                s = s.replace(temp, "<font color=#a2a2a2 >" + temp + "</font> ");
            }
            temp = s;
            index = temp.indexOf("：");
            if (index != -1 && index >= 2) {
                temp = temp
                    .substring(
                        str.equals(ApplicationInit.appContext.getResources().getString(R.string.user_do_reply)) ? 2
                            : 1, index + 1);
                s = s.replace(temp, "<font color=#a2a2a2 >" + temp + "</font> ");
            }
        }

        return username + s;
    }
    //首个昵称不带:
    private static String turnE(String s, String username) {
        Pattern tp = Pattern.compile("^(\\s*"
            + ApplicationInit.appContext.getResources().getString(R.string.user_do_reply_pattern)
            + "\\s*[" + ApplicationInit.appContext.getResources().getString(R.string.user_do_reply_pattern_to) + "]*\\s*)", Pattern.CASE_INSENSITIVE);
        Matcher tm = tp.matcher(s);

        boolean f = false;
        int length = 0;
        if (tm.find()) {
            length = tm.end();
            f = s.length() > length;
        }

        boolean isEmpty = StringUtils.isEmpty(s);
        s = isEmpty ? "" : s.trim();
        if (StringUtils.isEmpty(username))
            username = "";
        else {
            username = f ? fontWrap(username + " ")
                    : fontWrap(username + ": ");
        }

        if (f) {
            s = s.substring(length).trim();
            int index = findColonIndex(s);
            if (index != -1) {
                String start = s.substring(0, index);
                String end = s.substring(index + 1).trim();
                s = fontWrap(start + ": ") + end;
            }
            s = ApplicationInit.appContext.getResources().getString(R.string.user_do_reply_show) + " " + s;
        }
        return username + s;
    }

    /**
     * With no user and an empty target the title is empty, so this yields s behind an empty
     * colored span.
     */
    public static String turn(String s) {
        s = turn(s, null, "");
        return s;
    }
}
