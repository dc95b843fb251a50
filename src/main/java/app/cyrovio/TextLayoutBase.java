/*
 * Base for line-wrapping text layouters that measure text with an Android Paint and hold shared
 * layout settings. Subclasses implement wrapLineWithOffset, which wrapLine and wrapLineFlag reach
 * with multi-line on and offset 0. measureRange is the main width source: it consults a static
 * per-char byte cache (and one shared CJK width) unless noCache is set. The first constructor to
 * run without noCache allocates that cache, and resetCharWidthCache clears it. Helper predicates
 * classify spaces and opening and closing punctuation, and normalizeBuffer and appendDots reshape
 * text buffers.
 */
package app.cyrovio;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.text.BreakIterator;

public abstract class TextLayoutBase implements TextLayouter {

    public static final char SPACE = ' ';
    public static final char IDEOGRAPHIC_SPACE = '\u3000';
    public static final char SINGLE_QUOTE = '\'';
    public static final char DOUBLE_QUOTE = '"';
    public static final char ELLIPSIS_CHAR = '\u2026';

    public static final int SPACING_SMALL = 0x4;
    public static final int SPACING_MEDIUM = SPACING_SMALL * 2;
    public static final int SPACING_LARGE = SPACING_SMALL * 3;

    public static final int MODE_ENABLED = 0x1;
    /**
     * Evaluates to 0, the same value used as the cache slot for char 0 and as the "unmeasured"
     * marker for CJK_CHAR_WIDTH.
     */
    public static final int MODE_NONE = MODE_ENABLED - 1;
    public static final int NO_LIMIT = -1;
    public static final int DEFAULT_FLAGS = 0x0;
    public static final int MODE_TWO = 2;

    // cached advance widths, indexed by char
    public static byte[] CHAR_WIDTH_CACHE = null;
    public static int KIND_FIXED = 0x267D;
    public static int KIND_TEXT = 0x26E3;

    public static int KIND_IMAGE = 0x26AC;
    public static int KIND_BREAK = 0x26B5;
    public static int KIND_ELLIPSIS = 0x182C3;

    /**
     * Width of one CJK ideograph, measured once; any value below 1 makes measureRange measure it
     * again.
     */
    public static int CJK_CHAR_WIDTH = MODE_NONE;

    public static final char[] QUOTE_CHARS = {SINGLE_QUOTE, DOUBLE_QUOTE};

    public boolean noCache = false;
    public BreakIterator lineIterator;
    public BreakIterator charIterator;
    public Paint paint = null;
    public int spacingMode;

    public int prefixCount = 0;
    public String prefix = "";
    /**
     * Style code read and written only through the justify-style accessors here.
     */
    public int justifyStyle = 12;
    /**
     * Default matches NO_LIMIT.
     */
    public int maxLines = -1;
    public int letterSpacing;

    public int width;
    public boolean defaultTypeface = false;

    /**
     * Padding is read from ScreenMargins when the object is built; later margin changes need
     * setPadding.
     */
    public int paddingLeft = ScreenMargins.getLeftMargin();
    public int paddingRight = ScreenMargins.rightMargin;

    public TextLayoutBase(Paint paint, int width, int letterSpacing) {
        this(paint, width, letterSpacing, false);
    }

    public static StringBuffer normalizeBuffer(StringBuffer sb) {
        // Works on a copy: the input buffer is only read. Trimming happens before the bracket and
        // quote marks are removed, so spaces next to those marks can remain.
        String t = sb.toString().trim()
                .replace("\u300a", "")
                .replace("\u300b", "")
                .replace("\u3010", "")
                .replace("\u3011", "")
                .replace("\u201c", "")
                .replace("\u201d", "");

        // text wrapped in full-width parentheses loses them
        if (t.startsWith("\uff08")) {
            // Every full-width parenthesis is removed, not only the enclosing pair. For example,
            // "（注）" becomes "注".
            t = t.replace("\uff08", "");
            t = t.replace("\uff09", "");
        }

        // Short results are padded with two spaces, so "注" becomes "注  " and an empty string
        // becomes two spaces.
        if (t.length() <= 1) {
            t += "  ";
        }
        sb = new StringBuffer(t);
        return sb;
    }

    public static void resetCharWidthCache() {
        if (CHAR_WIDTH_CACHE != null) {
            for (int i = 0; i < CHAR_WIDTH_CACHE.length; i++) {
                CHAR_WIDTH_CACHE[i] = 0x0;
            }
            // Slots 0 and 0xfeff are reset to width 1, not 0, so measureRange treats them as
            // already cached and never measures them with the paint.
            CHAR_WIDTH_CACHE[MODE_NONE] = 0x1;
            CHAR_WIDTH_CACHE[0xfeff] = 0x1;
            // Forces the shared CJK width to be measured again on the next ideograph.
            CJK_CHAR_WIDTH = MODE_NONE;
        }
    }

    public void clearCache() {
        resetCharWidthCache();
    }

    public static char normalizePunctuation(char c) {
        switch (c) {
            // The ideographic comma maps to itself. Only the four full-width marks below change to
            // ASCII.
            case '\u3001':
                c = '\u3001';
                break;
            case '\uff01':
                c = '!';
                break;
            case '\uff0c':
                c = ',';
                break;
            case '\uff1a':
                c = ':';
                break;
            case '\uff1f':
                c = '?';
                break;
            default:
                break;
        }
        return c;
    }

    public void setJustifyStyle(int justifyStyle) {
        this.justifyStyle = justifyStyle;
    }

    public int getJustifyStyle() {
        return justifyStyle;
    }

    public StringBuffer appendDots(StringBuffer wrappedText, float[] widths, int index) {
        float dotWidth = paint.measureText(".");
        float[] charWidths = widths;
        // widths holds running x positions. If the position two chars back plus three dots passes
        // width - paddingRight, the dots start one char earlier. Example: position 690, dot width
        // 10, width 720, padding 20 gives 720 > 700, so index drops by one.
        if (charWidths[index - 2] + dotWidth * 3 > width - paddingRight) {
            index--;
        }
        // Caller must supply index >= 2 and a widths array longer than index. Both the array and
        // the buffer are changed in place.
        charWidths[index - 1] = charWidths[index - 2] + dotWidth;
        charWidths[index] = charWidths[index - 1] + dotWidth;

        wrappedText.setCharAt(index - 2, '.');
        wrappedText.setCharAt(index - 1, '.');
        wrappedText.setCharAt(index, '.');
        // Everything after the third dot is dropped, so the buffer ends in "...".
        wrappedText.delete(index + 1, wrappedText.length());
        return wrappedText;
    }

    public void setBreakIterators(BreakIterator charBreaker, BreakIterator lineBreaker)
    {
        charIterator = charBreaker;
        lineIterator = lineBreaker;
    }

    public void setSpacingMode(int mode) {
        spacingMode = mode;
    }

    public int getSpacingMode() {
        return spacingMode;
    }

    public void setLetterSpacing(int spacing) {
        letterSpacing = spacing;
    }

    public void setPrefix(String name) {
        prefix = name;
    }

    public void setPrefixCount(int count) {
        prefixCount = count;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setPadding(int lc, int rc)
    {
        paddingLeft = lc;
        paddingRight = rc;
    }

    public String getPrefix() {
        return prefix;
    }

    public int getPrefixCount() {
        return prefixCount;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public static final boolean isWhitespace(char ch) {
        return ch == '\u00A0'
            || ch == ' ' ||
            ch == '\t' ||
            // typographic spaces up to the zero width joiner
            (ch >= '\u2002' && ch <= '\u200d') ||
            ch == '\u3000' ||
            // narrow no-break space
            ch == '\u202f';
    }

    /**
     * Only ranges of exactly one char can count as whitespace.
     */
    public static final boolean isWhitespaceRange(CharSequence s, int beginIndex, int endIndex) {
        final int len = endIndex - beginIndex;
        if (len != 1) {
            return false;
        }
        return isWhitespace(s.charAt(beginIndex));
    }

    /**
     * Narrower than isWhitespace: only the ASCII space and the ideographic space match.
     */
    public static boolean isSpaceAt(CharSequence seg, int beginIndex, int endIndex) {
        if (endIndex - beginIndex != 1) {
            return false;
        }
        // The length check comes first, so an empty or longer range returns false without reading
        // a char.
        return beginIndex >= 0 && endIndex >= 0 &&
            (seg.charAt(beginIndex) == SPACE || seg.charAt(beginIndex) == IDEOGRAPHIC_SPACE);
    }

    public static boolean isSpaceSegment(StringBuffer text, LineSpan seg) {
        if (seg == null) {
            return false;
        }
        return isSpaceAt(text, seg.startIndex, seg.endIndex);
    }

    /**
     * ':', U+3001 and U+FF1A also appear in isOpeningPunct, so those chars count as both opening
     * and closing.
     */
    public final boolean isClosingPunct(char ch) {
        switch (ch) {
            case '!':
            case '%':
            case ')':
            case ',':
            case '.':
            case ':':
            case ';':
            case '?':
            case ']':
            case '}':
            case '\u00bb':
            case '\u2019':
            case '\u201d':
            case '\u3001':
            case '\u3002':
            case '\u300b':
            case '\u300d':
            case '\uff01':
            case '\uff09':
            case '\uff0c':
            case '\uff1a':
            case '\uff1b':
            case '\uff1f':
                return true;
            default:
                return false;
        }
    }

    public final boolean isOpeningPunct(char ch) {
        switch (ch) {
            case '(':
            case ':':
            case '[':
            case '{':
            case '\u00ab':
            case '\u2018':
            case '\u201c':
            case '\u3001':
            case '\u300a':
            case '\u300c':
            case '\uff08':
            case '\uff1a':
                return true;
            default:
                return false;
        }
    }

    /**
     * Width by which a full-width punctuation mark can be narrowed.
     */
    public final float punctuationAdjustment(char c) {
        // Full-width marks with an ASCII counterpart return their width minus the ASCII width. For
        // example, a 24-wide U+FF0C minus an 8-wide ',' gives 16. The two ideographic marks return
        // a third of their width, and any other char returns 0.
        int narrow;
        switch (c) {
            case '\u3001':
                narrow = '\u3001';
                break;
            case '\u3002':
                narrow = '\u3002';
                break;
            case '\uff01':
                narrow = '!';
                break;
            case '\uff0c':
                narrow = ',';
                break;
            case '\uff1a':
                narrow = ':';
                break;
            case '\uff1f':
                narrow = '?';
                break;
            default:
                narrow = 0;
                break;
        }
        if (narrow != '\u3002' && narrow != '\u3001') {
            if (narrow != 0) {
                return measureChar(c) - measureChar((char) narrow);
            }
            return 0.0F;
        }
        return measureChar(c) / 3.0F;
    }

    @Override
    public Paint getPaint() {
        return paint;
    }

    @Override
    public LineLayout wrapLine(StringBuffer line, int highlightEnd) {
        return wrapLineFlag(line, highlightEnd, true);
    }

    @Override
    public LineLayout wrapLineFlag(StringBuffer text, int highlightEnd, boolean multiLine) {
        return wrapLineWithOffset(text, highlightEnd, multiLine, 0);
    }

    @Override
    public abstract LineLayout wrapLineWithOffset(StringBuffer orignilText, int highlightEnd, boolean multiLine, int startOffset);

    @Override
    public void setWrapEnabled(boolean wrapByIterator) {
        noCache = wrapByIterator;
    }

    @Override
    public int getLineCount() {
        return letterSpacing;
    }

    public float measureRange(CharSequence text, int beginIndex, int endIndex) {
        float measured = 0.0F;
        char ch;
        // The cache applies only to single-char ranges. Longer ranges leave ch as '\0', so the
        // result is neither cached nor halved.
        if (!noCache && CHAR_WIDTH_CACHE != null && endIndex - beginIndex == 1) {
            ch = text.charAt(beginIndex);
            // Both bounds are exclusive, so U+4E00 itself and U+9FBF fall through to the byte
            // cache.
            if (ch > '\u4e00' && ch < '\u9fbf') {
                // all CJK ideographs share one measured width
                if (CJK_CHAR_WIDTH < 1) {
                    // Every ideograph in the range uses the width of this one sample glyph.
                    CJK_CHAR_WIDTH = (int) paint.measureText("\u548c");
                }
                measured = CJK_CHAR_WIDTH;
            } else {
                byte cached = CHAR_WIDTH_CACHE[ch];
                if (cached != 0) {
                    measured = cached & 0xff;
                }
            }
        } else {
            ch = '\0';
        }
        // A measured or cached value near zero means a cache miss, so widths under 1 that were
        // truncated to 0 are measured again each call.
        if (measured <= 0.001) {
            measured = paint.measureText(text, beginIndex, endIndex);
            if (ch != '\0') {
                if (!defaultTypeface && (ch == '\u3002' || ch == '\u3001' || ch == '\uff0c' || ch == '\uff01'
                        || ch == '\uff1f' || ch == '\uff1a')) {
                    // Unless the paint uses Typeface.DEFAULT, these six full-width marks are
                    // counted at half their glyph width, and the halved value is what gets cached.
                    measured /= 2.0F;
                }
                if (!noCache) {
                    byte[] cache = CHAR_WIDTH_CACHE;
                    if (cache != null) {
                        // The float is truncated to an int and then to a byte. A width of 13.7 is
                        // stored as 13, and widths above 255 wrap modulo 256 when read back.
                        cache[ch] = (byte) (int) measured;
                    }
                }
            }
        }
        // Letter spacing is added only to single space chars, and only when spacingMode is not 1.
        return !isFixedSpacing() && isSpaceAt(text, beginIndex, endIndex) ? measured + letterSpacing : measured;
    }

    public boolean isFixedSpacing() {
        // Mode 1 suppresses the extra letter spacing on spaces in measureRange.
        return spacingMode == 1;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public float getTextSize() {
        return paint.getTextSize();
    }

    public float measureChar(char c) {
        return paint.measureText("" + c);
    }

    public float measureString(String seg) {
        return paint.measureText(seg);
    }

    public boolean isNoCache() {
        return noCache;
    }

    public TextLayoutBase(Paint paint, int width, int letterSpacing, boolean noCache) {
        this.letterSpacing = letterSpacing;
        this.width = width;
        this.paint = paint;
        this.noCache = noCache;

        // Allocation happens only if no earlier instance created the cache. Instances built with
        // noCache never allocate it but also never read it.
        if (!noCache && CHAR_WIDTH_CACHE == null) {
            CHAR_WIDTH_CACHE = new byte[0x10000];
        }
        // Identity comparison: only the exact Typeface.DEFAULT instance turns off the punctuation
        // halving.
        defaultTypeface = (paint.getTypeface() == Typeface.DEFAULT);
    }


}
