/*
 * Turns one piece of HTML, already classified by the caller as a tag or a run of text, into
 * plain-text output. The constructor copies the characters, then convertTag picks a replacement.
 * Text runs have whitespace folded and character references decoded. Line-breaking tags become a
 * newline, an hr becomes a dashed line, </td> becomes a tab, and a pre tag only sets the
 * preformatted flag. parseAttributes runs last and fills one static map shared by all instances,
 * so getAttribute answers for whichever instance was built most recently.
 */
package text.encoding;

import android.text.Html;

import java.util.HashMap;
import java.util.Map;

public class HtmlTagParser {
    public static final char ETB_CHAR = '\u0017';
    public static final String HEADING1_PREFIX = "<h1";
    public static final String HEADING2_PREFIX = "<h2";
    public static final String HEADING3_PREFIX = "<h3";
    public static final String HEADING4_PREFIX = "<h4";
    public static final String HEADING5_PREFIX = "<h5";
    public static final String HEADING6_PREFIX = "<h6";
    public static final char RECORD_SEPARATOR = '\u001e';
    /**
     * Only TYPE_TAG gets a tag replacement and TYPE_TEXT gets converted text. Attributes are
     * parsed for TYPE_TAG, TYPE_HEADING and TYPE_DIV.
     */
    public static final int TYPE_BR = 1;
    public static final int TYPE_DIV = 8;
    public static final int TYPE_HEADING = 7;
    public static final int TYPE_HR = 6;
    public static final int TYPE_LI = 4;
    public static final int TYPE_P = 3;
    public static final int TYPE_PRE = 5;
    public static final int TYPE_TAG = 2;
    public static final int TYPE_TEXT = 0;
    /**
     * A single static map is shared by every instance. It is cleared before each parse, so
     * getAttribute reflects only the most recently parsed tag.
     */
    public static final Map<String, String> ATTRIBUTE_MAP = new HashMap();
    public static final char[] CLOSE_TD = "</td>".toCharArray();
    public static final char[] CLOSE_TR = "</tr>".toCharArray();
    public static final char[] HEADING1_CHARS = HEADING1_PREFIX.toCharArray();
    public static final char[] HEADING2_CHARS = HEADING2_PREFIX.toCharArray();
    public static final char[] HEADING3_CHARS = HEADING3_PREFIX.toCharArray();
    public static final char[] HEADING4_CHARS = HEADING4_PREFIX.toCharArray();
    public static final char[] HEADING5_CHARS = HEADING5_PREFIX.toCharArray();
    public static final char[] HEADING6_CHARS = HEADING6_PREFIX.toCharArray();
    public static final String[] QUOTE_CHARS = new String[]{"'", "\""};
    public static final char[] TAG_BR = "<br".toCharArray();
    public static final char[] TAG_DIV = "<div".toCharArray();
    public static final char[] TAG_HR = "<hr".toCharArray();
    public static final char[] TAG_LI = "<li".toCharArray();
    public static final char[] TAG_P = "<p".toCharArray();
    public static final char[] TAG_PRE = "<pre".toCharArray();
    public int length;
    public String replacement = null;
    public String text;
    public int type;
    public boolean preformatted = false;

    /**
     * convertTag runs before parseAttributes. parseAttributes clears the shared map even for types
     * whose attributes it does not parse.
     */
    public HtmlTagParser(int type, char[] chars, int start, int end, boolean keepWhitespace) {
        this.type = type;
        this.length = end - start;
        this.text = new String(chars, start, this.length);
        convertTag(keepWhitespace);
        parseAttributes();
    }

    /**
     * Only the input side is lowercased, so prefixes must be lowercase. An input exactly equal to
     * the prefix matches, as "</td>" does for CLOSE_TD.
     */
    public final boolean matchesPrefix(char[] prefix, char[] chars) {
        if (prefix.length > chars.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (Character.toLowerCase(chars[i]) != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * The input must be longer than the prefix, and the character after it must not be a letter.
     * So "<p>" matches "<p", but "<pre>" and "<param" do not, and a bare "<p" fails.
     */
    public final boolean matchesTagPrefix(char[] prefix, char[] chars) {
        if (prefix.length >= chars.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (Character.toLowerCase(chars[i]) != prefix[i]) {
                return false;
            }
        }
        if (chars.length > prefix.length) {
            char next = Character.toLowerCase(chars[prefix.length]);
            if (next < 'a' || next > 'z') {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Keys are stored lowercased, so lookup ignores case. The answer comes from the shared map and
     * so describes the last instance constructed.
     */
    public String getAttribute(String name) {
        return ATTRIBUTE_MAP.get(name.toLowerCase());
    }

    public int getLength() {
        return this.length;
    }

    /**
     * Types that set no replacement, such as TYPE_DIV, report an empty string.
     */
    public String getReplacement() {
        return this.replacement == null ? "" : this.replacement;
    }

    public int getType() {
        return this.type;
    }

    public final boolean isEmpty(String str) {
        return str == null || str.length() < 0;
    }

    public boolean isPreformatted() {
        return this.preformatted;
    }

    public final void parseAttributes() {
        ATTRIBUTE_MAP.clear();
        if (this.type == TYPE_TAG || this.type == TYPE_HEADING || this.type == TYPE_DIV) {
            // Only the text between the first '<' and the first '>' is split on single spaces. The
            // tag name has no '=' and is skipped.
            String[] attrStrings = extractTagContent(this.text).split(" ");
            if (attrStrings != null && attrStrings.length > 0) {
                for (String attrString : attrStrings) {
                    String trimmed = attrString.trim();
                    int pos = trimmed.indexOf("=");
                    // An '=' at index 0 or 1 skips the token, so a key needs at least two
                    // characters: "id=5" is kept, "x=5" is not.
                    if (pos > 1) {
                        String attrKey = trimmed.substring(0, pos).toLowerCase();
                        String attrVal = trimmed.substring(pos + 1);
                        if (QUOTE_CHARS != null && QUOTE_CHARS.length > 0) {
                            int count = 0;
                            for (int i = 0; i < QUOTE_CHARS.length; i++) {
                                // When the value ends with neither quote character but with '/',
                                // its last character is dropped before the quotes are stripped.
                                if (!attrVal.endsWith(QUOTE_CHARS[i])) {
                                    count++;
                                }
                            }
                            // For example, the token src="a.png"/ ends in '/', loses it here, and
                            // then has its quotes stripped, leaving a.png.
                            if (count == QUOTE_CHARS.length && attrVal.endsWith("/")) {
                                attrVal = attrVal.substring(0, attrVal.length() - 1);
                            }
                        }
                        attrVal = stripQuotes(attrVal, null);
                        ATTRIBUTE_MAP.put(attrKey, attrVal);
                        // A prefixed key such as xlink:href is stored under both the full key and
                        // href. A later token with the same key overwrites the earlier value.
                        if (attrKey.contains(":")) {
                            attrKey = attrKey.substring(attrKey.indexOf(":") + 1);
                            if (!"".equalsIgnoreCase(attrKey.trim())) {
                                ATTRIBUTE_MAP.put(attrKey, attrVal);
                            }
                        }
                    }
                }
            }
        }
    }

    public final void convertTag(boolean keepWhitespace) {
        if (this.type == TYPE_TAG) {
            char[] tagChars = this.text.toCharArray();
            // A pre tag still reaches its own branch, because "<pre" fails the "<p" test on its
            // letter 'r'.
            if (matchesTagPrefix(TAG_BR, tagChars) || matchesTagPrefix(TAG_P, tagChars) || matchesTagPrefix(HEADING1_CHARS, tagChars) || matchesTagPrefix(HEADING2_CHARS, tagChars) || matchesTagPrefix(HEADING3_CHARS, tagChars) || matchesTagPrefix(HEADING4_CHARS, tagChars) || matchesTagPrefix(HEADING5_CHARS, tagChars) || matchesTagPrefix(HEADING6_CHARS, tagChars)) {
                this.replacement = "\n";
            } else if (matchesTagPrefix(TAG_LI, tagChars)) {
                this.replacement = "\n";
            } else if (matchesTagPrefix(TAG_PRE, tagChars)) {
                this.preformatted = true;
            } else if (matchesTagPrefix(TAG_HR, tagChars)) {
                this.replacement = "\n----------\n";
            } else if (matchesPrefix(CLOSE_TD, tagChars)) {
                this.replacement = "\t";
            } else if (matchesPrefix(CLOSE_TR, tagChars)) {
                this.replacement = "\n";
            }
        } else if (this.type == 0) {
            this.replacement = convertText(this.text, keepWhitespace);
        }
    }

    public final int indexOfChar(char[] c, int start, char pattern, int maxLength) {
        int arrayLength = c.length;
        int max = start + maxLength;
        if (max > arrayLength) {
            max = arrayLength;
        }
        for (int i = start; i < max; i++) {
            if (c[i] == pattern) {
                // Returns the span length including the pattern, not its index. For "&amp;"
                // starting at i, the result is 5. The search covers at most maxLength characters.
                return (i - start) + 1;
            }
        }
        return -1;
    }

    public final String convertText(String t, boolean keepWhitespace) {
        char[] chars = t.toCharArray();
        StringBuffer buf = new StringBuffer(chars.length);
        boolean spaceSeen = false;
        int i = 0;
        while (i < chars.length) {
            char c = chars[i];
            int nextIndex = i + 1;
            char next = nextIndex < chars.length ? chars[nextIndex] : '\0';
            if (c == ' ') {
                // Outside keepWhitespace mode only one space is kept, and the flag is cleared
                // again by any visible character. Line breaks count as a space; tabs are dropped
                // without resetting the flag.
                if (keepWhitespace || !spaceSeen) {
                    buf.append(' ');
                }
                spaceSeen = true;
            } else if (c == '\r' && next == '\n') {
                if (keepWhitespace) {
                    buf.append('\n');
                } else if (!spaceSeen) {
                    buf.append(' ');
                    spaceSeen = true;
                }
                i += 2;
                continue;
            } else if (c == '\n' || c == '\r') {
                if (keepWhitespace) {
                    buf.append('\n');
                } else if (!spaceSeen) {
                    buf.append(' ');
                    spaceSeen = true;
                }
            } else if (c == '\t') {
                if (keepWhitespace) {
                    buf.append('\t');
                }
            } else {
                if (c == '&') {
                    // Without a ';' within 10 characters, the '&' is copied literally and scanning
                    // continues with the next character, as in "AT&T".
                    int charsLeft = indexOfChar(chars, i, ';', 10);
                    if (charsLeft != -1) {
                        // Html.fromHtml decodes the span from '&' through ';', and the whole span
                        // is skipped, so "&amp;" emits "&" and advances 5 characters.
                        String escapedHex = Html.fromHtml(new String(chars, i, charsLeft)).toString();
                        if (escapedHex != null) {
                            buf.append(escapedHex);
                            i += charsLeft;
                            spaceSeen = false;
                            continue;
                        }
                        if (next == '#') {
                            // scanning resumes right after the "&#"
                            nextIndex = i + 2;
                            // Takes the digits between "&#" and ';'. For "&#65;", charsLeft is 5,
                            // so 2 digits are read and 5 characters are skipped.
                            escapedHex = new String(chars, nextIndex, charsLeft - 3);
                            try {
                                int codePoint = Integer.parseInt(escapedHex);
                                if (codePoint > 0 && codePoint < 65536) {
                                    buf.append((char) codePoint);
                                    i += escapedHex.length() + 3;
                                    spaceSeen = false;
                                    continue;
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                            // A non-numeric or out-of-range reference keeps "&#" literally.
                            // Scanning resumes after it, so the digits and ';' are copied as plain
                            // characters.
                            buf.append("&#");
                        } else {
                            buf.append('&');
                        }
                    } else {
                        buf.append('&');
                    }
                } else {
                    buf.append(c);
                }
                spaceSeen = false;
            }
            i = nextIndex;
        }
        return buf.toString();
    }

    /**
     * Returns the text strictly between the first '<' and the first '>', e.g. "a href=x" for "<a
     * href=x>". When either is missing, or '>' comes first, the input is returned unchanged.
     */
    public final String extractTagContent(String tag) {
        if (!isEmpty(tag)) {
            int posStart = tag.indexOf("<");
            int posEnd = tag.indexOf(">");
            if (posStart >= 0 && posEnd > 0 && posEnd > posStart) {
                tag = tag.substring(posStart + 1, posEnd);
            }
        }
        return tag;
    }

    public final String unquote(String str) {
        return stripQuotes(str, null);
    }

    /**
     * With no quotes argument, each entry of QUOTE_CHARS is removed at most once, single quote
     * first, so "'x'" wrapped in double quotes becomes 'x'.
     */
    public final String stripQuotes(String str, String quotes) {
        if (isEmpty(quotes)) {
            if (QUOTE_CHARS != null && QUOTE_CHARS.length > 0) {
                for (String quote : QUOTE_CHARS) {
                    str = stripQuote(str, quote);
                }
            }
        } else {
            str = stripQuote(str, quotes);
        }
        return str;
    }

    /**
     * One character comes off each end only when the string starts and ends with quote and is
     * longer than one character, so a lone quote is kept.
     */
    public final String stripQuote(String str, String quote) {
        if (!(isEmpty(str) || !str.startsWith(quote) || !str.endsWith(quote) || str.length() <= 1)) {
            str = str.substring(1, str.length() - 1);
        }
        return str;
    }

    /**
     * Returns the source text, not the replacement.
     */
    @Override
    public String toString() {
        return this.text;
    }
}
