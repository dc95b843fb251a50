/*
 * Converts reader text for the chosen script setting, but only when the
 * support_read_language_switch resource flag is true; otherwise input is left unchanged. With
 * isTraditional false the text goes through CryptoProxy's encrypt call, and otherwise through its
 * decrypt call. This works on a String, on a StringBuffer in place, or on a char-array range.
 */
package com.tormelin.mainutil;

import com.tormelin.R;
import com.tormelin.setting.ReadSettings;

import app.data.CryptoProxy;
import app.util.ResourceExtractor;

public class ReadLanguageUtil {
    public static String convertText(String text) {
        if (ResourceExtractor.getBoolean2(R.bool.support_read_language_switch)) {
            boolean simplify = !ReadSettings.instance().isTraditional();
            if (simplify) {
                text = CryptoProxy.getInstance().encryptString(text);
            } else {
                text = CryptoProxy.getInstance().decryptString(text);
            }
        }
        return text;
    }

    public static void convertBuffer(StringBuffer buf) {
        if (buf == null) {
            return;
        }
        if (ResourceExtractor.getBoolean2(R.bool.support_read_language_switch)) {
            boolean simplify = !ReadSettings.instance().isTraditional();
            if (simplify) {
                CryptoProxy.getInstance().encryptBuffer(buf);
            } else {
                CryptoProxy.getInstance().decryptBuffer(buf);
            }
        }
    }

    /**
     * start and count must lie within chars; the range is copied into a temporary buffer and
     * converted, and then the first count characters are written back over the same range.
     */
    public static void convertChars(char[] chars, int start, int count) {
        if (chars == null) {
            return;
        }
        StringBuffer buf = new StringBuffer();
        buf.append(chars, start, count);
        if (ResourceExtractor.getBoolean2(R.bool.support_read_language_switch)) {
            boolean simplify = !ReadSettings.instance().isTraditional();
            if (simplify) {
                CryptoProxy.getInstance().encryptBuffer(buf);
            } else {
                CryptoProxy.getInstance().decryptBuffer(buf);
            }
        }
        buf.getChars(0, count, chars, start);
    }


}
