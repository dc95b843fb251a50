package com.tormelin.mainutil.tutil;

import java.text.Normalizer;

/**
 * Brings a typed search keyword to the form the server indexes: compatibility forms (full-width
 * letters and digits) folded to their plain forms, outer spaces trimmed.
 */
public final class KeywordConverter {

    private static final KeywordConverter INSTANCE = new KeywordConverter();

    private KeywordConverter() {
    }

    public static KeywordConverter getInstance() {
        return INSTANCE;
    }

    public String convert(String keyword) {
        if (keyword == null) {
            return "";
        }
        return Normalizer.normalize(keyword, Normalizer.Form.NFKC).trim();
    }
}
