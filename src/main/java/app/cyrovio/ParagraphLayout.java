/*
 * Breaks a paragraph held in a StringBuffer into positioned spans grouped into lines, and returns
 * a LineLayout holding the spans and the index of each line's first span. wrapLineWithOffset
 * drives the work. It can first build grapheme segments with charIterator. It then walks
 * lineIterator's break ranges, measures each range with the inherited measureRange and places it
 * at a running x. On overflow it first tries wrapWord to squeeze the span in. Failing that, it
 * scans back with canBreakAfter and canBreakAtStart for a break point, justifies the finished line
 * with justifyRange and moves the tail to a new line; truncateWithEllipsis ends the last line once
 * maxLines is reached. Spans and segments come from and go back to ObjectPoolCenter pools, and
 * both iterators are set and walked under lock.
 */
package app.cyrovio;

import android.graphics.Paint;

import com.tormelin.common.data.ObjectPoolCenter;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends TextLayoutBase for its measuring, spacing and padding fields; wrapLineWithOffset is its
 * only override.
 */
public class ParagraphLayout extends TextLayoutBase {

    /**
     * Static, so one switch covers every instance; the blocks it enables leave spans and lines as
     * they are.
     */
    public static boolean debugMode;
    /**
     * Final per-instance monitor; wrapLineWithOffset holds it while it sets and walks charIterator
     * and, separately, lineIterator, so two threads wrapping with the same instance do not
     * interleave on one iterator.
     */
    public final Object lock = new Object();

    /**
     * The superclass constructor runs first and may allocate the shared width cache when noCache
     * is false; the iterators stored after it can later be replaced through setBreakIterators.
     */
    public ParagraphLayout(Paint paint, int width, int letterSpacing, boolean noCache,
                           BreakIterator charIterator, BreakIterator lineIterator) {
        super(paint, width, letterSpacing, noCache);
        this.charIterator = charIterator;
        this.lineIterator = lineIterator;
    }

    /**
     * Inside a grapheme range the answer comes from the range bounds; otherwise a break before is
     * allowed only before closing punctuation.
     */
    public boolean canBreakBefore(StringBuffer text, LineSpan currentSpan, List<LineLayout.Segment> textSafeRanges) {
        // In wrapLineWithOffset a true result marks a span that must not open a line: the caller
        // then tries to squeeze it onto the previous line and, when wrapping, carries the span
        // before it along.
        LineLayout.Segment textSafeRangesSeg = findMatchingRange(currentSpan, textSafeRanges);
        if (textSafeRangesSeg != null ) {
            return currentSpan.isStartAfterWithEnd(textSafeRangesSeg.beginIndex, textSafeRangesSeg.endIndex);
        }
        // With no matching segment only the punctuation and quote checks apply; this is the only
        // path in fixed-spacing mode, where textSafeRanges is null.
        return isClosingBoundary(text, currentSpan, textSafeRanges);
    }

    /**
     * Linear search returning the first segment, in list order, whose bounds satisfy
     * currentSpan.containsWithin; null when the list is null or nothing matches. It runs once per
     * span checked, so its cost grows with the number of segments.
     */
    public final LineLayout.Segment findMatchingRange(LineSpan currentSpan, List<LineLayout.Segment> textSafeRanges) {
        if (textSafeRanges==null) {
            return null;
        }
        for (LineLayout.Segment seg : textSafeRanges) {
            if (currentSpan.containsWithin(seg.beginIndex, seg.endIndex)) {
                return seg;
            }
        }
        return null;
    }

    /**
     * QUOTE_CHARS holds only the ASCII single and double quote; curly quotes are handled by the
     * punctuation switches instead, so the parity counting below applies only to the ASCII pair.
     */
    public final boolean isQuoteChar(char ch) {
        boolean r = false;
        for (char quoteChar : QUOTE_CHARS) {
            if (ch == quoteChar) {
                r = true;
                break;
            }
        }
        return r;
    }

    /**
     * True for a one-char span holding closing punctuation, or a quote that closes an earlier one.
     */
    public final boolean isClosingBoundary(StringBuffer text, LineSpan currentSpan, List<LineLayout.Segment> textSafeRanges) {
        char cc;
        // Only a span whose getSpanWidth() returns 1 is looked at; any other span, and a span
        // holding char 0, leaves cc at 0 and yields false.
        if (currentSpan.getSpanWidth() == MODE_ENABLED) {
            cc = text.charAt(currentSpan.startIndex);
        } else {
            cc = 0;
        }
        if (cc == 0) {
            return false;
        }
        boolean result = true;
        int diff;
        // Same list as isClosingPunct in the base class. ':', U+3001 and U+FF1A are also in
        // isOpeningBoundary's list, so when no segment matches, such a span may neither start nor
        // end a line.
        switch (cc) {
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
                return result;
        }

        // an odd number of the same quote before it makes this one a closing quote
        if (isQuoteChar(cc) && textSafeRanges != null) {
            // Only one-char segments that begin before this span and hold the same quote are
            // counted. E.g. in a"b"c the quote at index 3 sees one earlier quote, which is odd, so
            // it closes. Without segments (fixed spacing) a quote is never closing.
            diff = 0;
            for (LineLayout.Segment seg : textSafeRanges) {
                if (seg.beginIndex < currentSpan.startIndex &&
                    seg.length() == MODE_ENABLED && text.charAt(seg.beginIndex) == cc) {
                    diff++;
                }
            }
            if (diff % MODE_TWO == MODE_ENABLED) {
                return result;
            }
        }
        return false;
    }

    public final boolean isOpeningBoundary(StringBuffer text, LineSpan currentSpan, List<LineLayout.Segment> textSafeRanges) {
        char cc;
        // Unlike isClosingBoundary, a null span is accepted here and gives false.
        if (currentSpan != null &&  currentSpan.getSpanWidth() == MODE_ENABLED) {
            cc = text.charAt(currentSpan.startIndex);
        } else {
            cc = 0;
        }

        if (cc==0) {
            return false;
        }
        boolean result = true;

        // A space span is always treated as an opening boundary.
        if (isSpaceSegment(text, currentSpan)) {
            // Because canBreakAfter negates this result, a break after a space span that no
            // segment matched is refused.
            return result;
        }

        boolean opening;
        switch (cc) {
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
                opening = true;
                break;
            default:
                opening = false;
                break;
        }

        // an even number of the same quote before it makes this one an opening quote
        if (!opening && isQuoteChar(cc) && textSafeRanges != null) {
            // Mirror of the closing count. E.g. in a"b the quote at index 1 has no earlier quote;
            // zero is even, so it opens. Checked only when the switch did not already mark the
            // char as opening.
            int diff = 0;
            for (LineLayout.Segment seg : textSafeRanges) {
                if (seg.beginIndex < currentSpan.startIndex &&
                    seg.length() == MODE_ENABLED && text.charAt(seg.beginIndex) == cc) {
                    diff++;
                }
            }
            if (diff % MODE_TWO == 0) {
                return result;
            }
        }
        return opening;
    }

    public final boolean canBreakAfter(StringBuffer textBuffer, LineSpan currentSpan, List<LineLayout.Segment> textSafeRanges) {
        // A span inside a grapheme segment is decided by the segment's bounds; otherwise a break
        // after the span is refused when isOpeningBoundary holds for it.
        LineLayout.Segment textSafeRangesSeg = findMatchingRange(currentSpan, textSafeRanges);
        if (textSafeRangesSeg != null) {
            return currentSpan.isStartAfterWithEnd(textSafeRangesSeg.beginIndex, textSafeRangesSeg.endIndex);
        }
        return !isOpeningBoundary(textBuffer, currentSpan, textSafeRanges);
    }

    public final boolean canBreakAtStart(StringBuffer textBuffer, LineSpan currentSpan, List<LineLayout.Segment> textSafeRanges) {
        // Counterpart for the span that would begin the next line: within a segment
        // startsAtEndBefore decides, else closing punctuation and closing quotes may not start a
        // line.
        LineLayout.Segment textSafeRangesSeg = findMatchingRange(currentSpan, textSafeRanges);
        if (textSafeRangesSeg!= null) {
            return currentSpan.startsAtEndBefore(textSafeRangesSeg.beginIndex, textSafeRangesSeg.endIndex);
        }
        return !isClosingBoundary(textBuffer, currentSpan, textSafeRanges);
    }

    /**
     * Ends the last line with an ellipsis span, dropping the spans it replaces.
     */
    public final void truncateWithEllipsis(StringBuffer textBuffer, List<LineSpan> p, float fixedSpacingCorrection) {

        // p must be non-empty, since its last span is read first. dl ends as the index of the span
        // the ellipsis replaces, or -1 to append a new one.
        float ellipsisWidth = measureChar(ELLIPSIS_CHAR);
        int size = p.size();
        int cln = size - 1;
        LineSpan last = p.get(cln), ps;
        int dl = -1;
        // find the first span from the end after which the ellipsis fits
        if ((last.x + last.width + ellipsisWidth) > (width - paddingRight)) {
            for (int i = cln; i >= 0; i--) {
                ps = p.get(i);
                // fixedSpacingCorrection is added back because the ellipsis span has its x moved
                // left by that much.
                if ((((width - paddingRight) - ps.x) + fixedSpacingCorrection) >= ellipsisWidth) {
                    dl = i;
                    break;
                }
            }
        }

        // cln then points at the span just before the chosen one, or at the last span when nothing
        // overflowed, so the space walk below starts there.
        if (dl != -1) {
            cln = dl - 1;
        }

        // the ellipsis also takes the place of trailing spaces before it
        while (cln >= 0 && isSpaceSegment(textBuffer, p.get(cln))) {
            dl = cln;
            cln--;
        }

        if (dl > -1) {
            ps = p.get(dl);
            ps.flag = KIND_ELLIPSIS;
            ps.x -= fixedSpacingCorrection;
            ps.width = ellipsisWidth;
            ps.startIndex = -1;
            ps.endIndex = -1;
            dl++;
            // Spans after the ellipsis go back to the pool before they are cleared from p; in the
            // other order the sublist would already be empty when released.
            if (dl < size) {
                List<LineSpan> dtg = p.subList(dl, size);
                ObjectPoolCenter.getInstance(LineSpan.class).release(dtg);
                dtg.clear();
            }
        } else {
            // When nothing has to be replaced, a fresh ellipsis span is appended after the last
            // one.
            ps = (LineSpan) ObjectPoolCenter.getInstance(LineSpan.class).create();
            ps.flag = KIND_ELLIPSIS;
            // The new span sits right after the last span with no spacing correction.
            ps.x = last.x + last.width;
            ps.startIndex = -1;
            ps.endIndex = -1;
            p.add(ps);
        }
    }

    /**
     * Spreads leftover width over the spans from startRange to endRange; only runs with justify
     * style 12 unless forced.
     */
    public final void justifyRange(StringBuffer textBuffer, List<LineSpan> p, int startRange, int endRange, boolean forceVary) {
        if (justifyStyle != 12 && !forceVary) {
            return;
        }
        if (startRange >= 0 && endRange >= 0) {
            // first holds the span at endRange and last the span at startRange; last.x is where
            // the line starts, and positions are rebuilt from there.
            LineSpan first = p.get(endRange);
            LineSpan last = p.get(startRange);
            if (first == null) {
                return;
            }
            if (last == null) {
                return;
            }

            // endRange is inclusive, so range is the number of gaps between the spans.
            int range = endRange - startRange;

            int spaceCount = 0;
            float slen = 0;

            for (int i = startRange; i <= endRange; i++) {
                LineSpan ls = p.get(i);
                if (isSpaceSegment(textBuffer, ls)) {
                    spaceCount++;
                } else {
                    slen += ls.width;
                }
            }

            // Leftover width is the right edge minus the line start and all non-space widths.
            float excess = (width - paddingRight) - last.x - slen;
            boolean fixedSpacing = isFixedSpacing();

            // Without fixed spacing, a line with no spaces cannot be stretched.
            if (spaceCount == 0 && !fixedSpacing) {
                return;
            }

            float width;
            float increment;
            if (fixedSpacing) {
                // With fixed spacing every gap also grows; e.g. 12 px excess over 2 spaces and 4
                // gaps gives 2 px each.
                width = excess / (spaceCount + range);
                increment = width;
            } else {
                // Without fixed spacing only spaces change: e.g. 30 px excess over 3 spaces makes
                // each space 10 px wide. Space width is set to this share rather than increased by
                // it, so a forced squeeze from wrapWord shrinks spaces to what the other spans
                // leave.
                width = excess / spaceCount;
                increment = 0;
            }
            int i;
            LineSpan ls;
            for (i = startRange; i <= endRange; ++i) {
                ls = p.get(i);
                if (isSpaceSegment(textBuffer, ls)) {
                    ls.width = width;
                }
            }
            // Each span starts where the previous one ended plus increment, so the span at
            // endRange ends exactly at width minus paddingRight.
            float x = last.x;
            for (i = startRange; i <= endRange; ++i) {
                ls = p.get(i);
                ls.x = x;
                x += ls.width + increment;
            }

            if (debugMode) {
                float rangeProbe = (this.width - paddingRight) - (first.x + first.width);
                if (Math.abs(rangeProbe) > 0.01) {
                    textBuffer.substring(last.startIndex, first.endIndex);
                }
            }
        }
    }

    /**
     * Passes forceVary false, so a line is only stretched when justifyStyle is 12, the default.
     */
    public final void justifyLine(StringBuffer textBuffer, List<LineSpan> p, int startRange, int endRange) {
        justifyRange(textBuffer, p, startRange, endRange, false);
    }

    /**
     * Squeezes the span onto the current line when the line's spacing can absorb the overflow.
     */
    public final boolean wrapWord(StringBuffer textBuffer, List<LineSpan> p, List<Integer> lastBreakIndex, LineSpan span, float narrowAmount, float fixedSpacingCorrection) {
        // The last entry of lastBreakIndex is the index in p of the first span of the line being
        // filled; shrinkable space is summed from there to the end.
        int spanIndex = (Integer) lastBreakIndex.get(lastBreakIndex.size() - 1);
        int len = p.size();
        float totalSpace = 0;
        int spaceCount = 0;
        LineSpan seg;

        for (int i = spanIndex; i < len; i++) {
            seg = p.get(i);
            // In fixed-spacing mode the gaps between neighbouring spans also count, starting from
            // the line's second span.
            if (isFixedSpacing() && (i > spanIndex)) {
                LineSpan pseg = p.get(i - 1);
                float s = seg.x - (pseg.x + pseg.width);
                totalSpace += s;
            }
            if (isSpaceSegment(textBuffer, seg)) {
                totalSpace += seg.width;
                spaceCount++;
            }
        }

        if (spaceCount > 0) {
            // Only half the space is treated as shrinkable, so spaces keep at least half their
            // width.
            totalSpace /= MODE_TWO;
        }
        // E.g. spaces totalling 20 px give 10 px shrinkable; with narrowAmount 6 the span is
        // appended. len is the new span's index, so the forced justifyRange, which runs whatever
        // justifyStyle is, includes it and pulls the line back to the right edge.
        if (totalSpace > narrowAmount) {
            seg = p.get(len - 1);
            // The span is first put after the last one with the usual spacing step; the forced
            // justify then repositions every span of the line.
            span.x = seg.x + seg.width + fixedSpacingCorrection;
            p.add(span);
            justifyRange(textBuffer, p, spanIndex, len, true);
            if (debugMode) {
                boolean notWithinRange = Float.compare(span.x + span.width, (width - paddingRight)) != 0;
                if (notWithinRange) {
                    textBuffer.substring(span.startIndex);
                    span.toString();
                }
            }
            return true;
        } else {
            if (debugMode) {
                boolean notWithinRange = Float.compare(span.x + span.width, (width - paddingRight)) != 0;
                if (notWithinRange) {
                    textBuffer.substring(span.startIndex);
                }
            }
            return false;
        }
    }

    @Override
    public LineLayout wrapLineWithOffset(StringBuffer orignilText, int highlightEnd, boolean multiLine, int startOffset) {
        // The returned LineLayout's spans list is p, and its lineStartIndices hold, for each line,
        // the index in p of that line's first span.
        int len = orignilText.length();
        ArrayList<LineLayout.Segment> textSafeRanges;
        // Grapheme ranges are only built without fixed spacing; in fixed mode break rules use only
        // punctuation.
        if (getSpacingMode() != 1) {
            textSafeRanges = new ArrayList<LineLayout.Segment>(len);
            LineLayout.Segment seg;
            // The iterators are shared per instance, so building ranges and lines is done under
            // the lock.
            synchronized (lock) {
                charIterator.setText(orignilText.toString());

                // The char iterator's boundaries tile the text from first() onward, so consecutive
                // segments share endpoints and each segment is one grapheme range taken from the
                // pool.
                int end, start = charIterator.first();
                end = charIterator.next();
                while (end != BreakIterator.DONE) {
                    seg = (LineLayout.Segment) ObjectPoolCenter.getInstance(LineLayout.Segment.class).create();
                    seg.beginIndex = start;
                    seg.endIndex = end;
                    textSafeRanges.add(seg);
                    start = end;
                    end = charIterator.next();
                }
                // Setting empty text keeps the iterator from holding the paragraph after this
                // call.
                charIterator.setText("");
            }
        } else {
            textSafeRanges = null;
        }

        // In fixed mode letterSpacing is added between every pair of spans as they are placed;
        // otherwise it goes into space widths through measureRange, and this is 0.
        float fixedSpacingCorrection = isFixedSpacing() ? letterSpacing : 0;
        float beginX = paddingLeft;
        // The prefix indent applies only when multiLine is true.
        int preSpace = multiLine ? getPrefixCount() : 0;

        boolean printPrefix = false;
        if (preSpace != 0) {
            printPrefix = true;
            // The first line is indented by prefixCount copies of the prefix, each with one
            // spacing step.
            beginX = paddingLeft + preSpace * (measureString(getPrefix()) + fixedSpacingCorrection);
        }
        // startOffset moves only the first line, because later lines reset beginX to paddingLeft.
        beginX += startOffset;

        // Holds, in ascending order, the index in p of the first span of each line; it becomes
        // lineStartIndices.
        ArrayList<Integer> lastBreakIndex = new ArrayList<Integer>(len);

        List<LineSpan> p = new ArrayList<LineSpan>(len);

        // The first line always starts at span 0.
        lastBreakIndex.add(0);

        synchronized(lock) {
            lineIterator.setText(orignilText.toString());
            int start, end;
            start = lineIterator.first();
            end = lineIterator.next();
            // lastbreak 0 means a line is open; 1 means the line has ended and the next placed
            // span must record a new line start. It starts at 0 because index 0 is already
            // recorded.
            int lastbreak = 0;
            for (; (end != BreakIterator.DONE) && (start < end); end = lineIterator.next()) {
                // isWhitespaceRange also accepts tab, no-break and typographic spaces, not just
                // the space and U+3000 tested by isSpaceAt below.
                boolean whiteline = isWhitespaceRange(orignilText, start, end);

                // whitespace right after the prefix is skipped
                if (printPrefix) {
                    if (whiteline) {
                        start = end;
                        continue;
                    }
                    printPrefix = false;
                }
                // Any span placed after a break starts from the left padding.
                if (lastbreak != 0) {
                    beginX = paddingLeft;
                }
                // A space is placed only while lastbreak is 0; one met while a break is pending is
                // dropped, and so are tabs and carriage returns.
                char text = orignilText.charAt(start);
                // Spaces are skipped except at the very start of a line; tabs are always skipped.
                if ((!isSpaceAt(orignilText, start, end) || lastbreak == 0) && text != '\t') {
                    // A newline only marks the line as ended. Several in a row still give one
                    // break, since a line start is recorded only when a span is placed.
                    if (text == '\n') {
                        start = end;
                        lastbreak = 1;
                        continue;
                    }
                    if (text != '\r') {
                        // U+001E marks a block; its contents become one span as wide as the line.
                        if (text == '\u001e') {
                            // text between two markers takes a whole line
                            int mtend = end;
                            int s;
                            while (true) {
                                s = lineIterator.next();
                                // The scan advances the shared line iterator itself, stopping at
                                // the break where the next marker begins, at the text end or at
                                // DONE; mtend keeps the last break before that stop.
                                if (s == BreakIterator.DONE || s >= len || orignilText.charAt(s) == '\u001e') {
                                    break;
                                }
                                mtend = s;
                            }
                            markerBlock:
                            {
                                // Nothing is emitted when no break lies between the opening
                                // marker's range and the stop. Otherwise the block span covers
                                // from end up to one before mtend and fills the full content
                                // width.
                                if (mtend > end) {
                                    LineSpan ps = (LineSpan) ObjectPoolCenter.getInstance(LineSpan.class).create();
                                    ps.startIndex = end;
                                    mtend--;
                                    ps.endIndex = mtend;
                                    ps.x = paddingLeft;
                                    ps.flag = KIND_TEXT;
                                    ps.width = (width - paddingRight) - paddingLeft;
                                    // Index 0 is already recorded, and a pending break is left to
                                    // the next placed span, so the block's index is added only
                                    // when p is non-empty and the line is open.
                                    if (p.size() > 0 && lastbreak == 0) {
                                        lastBreakIndex.add(p.size());
                                    }
                                    p.add(ps);

                                    // Past maxLines the block stops without setting lastbreak.
                                    if (maxLines != -1 && lastBreakIndex.size() >= maxLines) {
                                        break markerBlock;
                                    }

                                    lastbreak = 1;
                                }
                                // Moving start to the next break and letting the loop's own next()
                                // supply end passes over the range that begins at the closing
                                // marker. Leaving the block by the break above, or with s at DONE,
                                // falls through to an ordinary span for the original start and
                                // end.
                                if (s != BreakIterator.DONE) {
                                    start = lineIterator.next();
                                    continue;
                                }
                            }
                        }

                        LineSpan ps = (LineSpan) ObjectPoolCenter.getInstance(LineSpan.class).create();
                        ps.flag = DEFAULT_FLAGS;
                        ps.startIndex = start;
                        ps.endIndex = end;
                        float spanWidth = measureRange(orignilText, start, end);
                        ps.width = spanWidth;

                        // At a fresh line, a span that may not start a line is squeezed onto the
                        // previous one first.
                        if (lastbreak != 0 && canBreakBefore(orignilText, ps, textSafeRanges)) {
                            LineSpan tsp = p.get(p.size() - 1);
                            // e is how far the span would run past the right edge if appended to
                            // the previous line's last span; its negation is passed as
                            // narrowAmount.
                            float e = tsp.x + tsp.width + spanWidth - (width - paddingRight);
                            if (wrapWord(orignilText, p, lastBreakIndex, ps, -e, fixedSpacingCorrection)) {
                                start = end;
                                continue;
                            }
                        }

                        // A negative ex means the span overflows the remaining width.
                        float ex = ((width - paddingRight) - beginX) - spanWidth;
                        // If the span fits, a pending break is resolved by recording this span's
                        // index as a new line start; then x advances by the width plus the
                        // fixed-spacing step.
                        if (!(ex < 0)) {
                            if (lastbreak != 0) {
                                lastBreakIndex.add(p.size());
                                lastbreak = 0;
                            }
                            ps.x = beginX;
                            p.add(ps);
                            start = end;
                            beginX += spanWidth + fixedSpacingCorrection;
                            continue;
                        }

                        // True here means the span may not open a line, so it is squeezed onto the
                        // current line when half the line's space exceeds the overflow -ex.
                        boolean break_okay = canBreakBefore(orignilText, ps, textSafeRanges);
                        if (break_okay && wrapWord(orignilText, p, lastBreakIndex, ps, -ex, fixedSpacingCorrection)) {
                            // lastBreakIndex.size() is the number of lines begun, so reaching
                            // maxLines means this squeezed line is the last one allowed. Otherwise
                            // lastbreak is set so the next span starts a fresh line.
                            if (maxLines != -1 && lastBreakIndex.size() >= maxLines) {
                                truncateWithEllipsis(orignilText, p, fixedSpacingCorrection);
                                break;
                            }

                            start = end;
                            lastbreak = 1;
                            continue;
                        }

                        int lineStart = lastBreakIndex.get(lastBreakIndex.size() - 1);

                        int pi = p.size();

                        // Candidate break i lies between p[i-1] and p[i]; starting at pi means
                        // breaking right before ps. When ps may not open a line the search starts
                        // at pi-1, so the span before it moves down with it. The loop stops at the
                        // first allowed break going back; if none is found, i ends at lineStart.
                        int i = pi;
                        if (break_okay) {
                            i = pi - 1;
                        }
                        LineSpan scan;
                        LineSpan fold;
                        // look back for a place where the line may be broken
                        for (; i > lineStart; i--) {
                            scan = p.get(i - 1);
                            if (i < pi) {
                                fold = p.get(i);
                            } else {
                                fold = null;
                            }
                            if (canBreakAfter(orignilText, scan, textSafeRanges) && (fold == null || canBreakAtStart(orignilText, fold, textSafeRanges))) {
                                break;
                            }
                        }

                        List<LineSpan> wordFragments = new ArrayList<LineSpan>();

                        // E.g. with the line spanning p[3] to p[7] (lineStart 3, pi 8) and the
                        // first allowed break at i 6, p[6] and p[7] move to wordFragments and p[3]
                        // to p[5] are justified. When i is pi or lineStart, no span moves and the
                        // whole line is justified.
                        if (i > -1 && i > lineStart && i < pi) {
                            if (debugMode) {
                                orignilText.substring(p.get(i).startIndex, p.get(p.size() - 1).endIndex);
                            }
                            List<LineSpan> toRemove = p.subList(i, pi);
                            wordFragments.addAll(toRemove);
                            toRemove.clear();
                            justifyLine(orignilText, p, lineStart, i - 1);
                        } else {
                            justifyLine(orignilText, p, lineStart, pi - 1);
                        }
                        // ps goes last, keeping the moved spans in text order.
                        wordFragments.add(ps);
                        // Once lines reach maxLines, the moved spans return to the pool and the
                        // line ends with an ellipsis.
                        if (maxLines != -1 && lastBreakIndex.size() >= maxLines) {
                            ObjectPoolCenter.getInstance(LineSpan.class).release(wordFragments);
                            truncateWithEllipsis(orignilText, p, fixedSpacingCorrection);
                            break;
                        }
                        // leading spaces of the moved spans are dropped
                        int slen = wordFragments.size();
                        for (i = 0; i < slen && isSpaceSegment(orignilText, wordFragments.get(i)); i++) {
                        }
                        if (i > 0 && debugMode) {
                            orignilText.substring(wordFragments.get(0).startIndex);
                        }
                        // The remaining fragments open the new line at paddingLeft, with its start
                        // recorded at the current size of p, and the skipped leading spaces go
                        // back to the pool. If every fragment is a space, nothing is placed and
                        // the break stays pending.
                        if (i < slen) {
                            lastBreakIndex.add(p.size());
                            beginX = paddingLeft;
                            for (int x = i; x < slen; x++) {
                                scan = wordFragments.get(x);
                                scan.x = beginX;
                                beginX += scan.width + fixedSpacingCorrection;
                                p.add(scan);
                            }
                            for (int x = 0; x < i; x++) {
                                fold = wordFragments.get(x);
                                ObjectPoolCenter.getInstance(LineSpan.class).release(fold);
                            }
                            lastbreak = 0;
                        } else {
                            lastbreak = 1;
                        }
                    }
                }

                start = end;
            }
        }
        // Segments go back to the pool only after the loop, since break checks read them.
        if (textSafeRanges != null)
        {
            ObjectPoolCenter.getInstance(LineLayout.Segment.class).release(textSafeRanges);
        }

        int len1 = p.size();

        // trailing space spans of the last line are removed
        if (len1 > 0 && lastBreakIndex.size() > 0) {
            int lineStart = (Integer) lastBreakIndex.get(lastBreakIndex.size() - 1);
            int end = -1;
            for (int start = len1 - 1; start > lineStart && isSpaceSegment(orignilText, p.get(start)); start--) {
                end = start;
            }
            if (end != -1 && end < len1) {
                List<LineSpan> toRemove = p.subList(end, len1);
                ObjectPoolCenter.getInstance(LineSpan.class).release(toRemove);
                toRemove.clear();
            }
        }

        LineLayout textLayout = new LineLayout(0);

        textLayout.spans = p;
        // With no spans, no line starts are reported, so lineCount is 0.
        if (p.size() == 0) {
            lastBreakIndex.clear();
        }

        // Copies the boxed indices into an int array; sz, the number of recorded line starts,
        // becomes lineCount.
        int sz = lastBreakIndex.size();
        int[] pos = new int[sz];
        for (int i = 0; i < sz; i++) {
            pos[i] = lastBreakIndex.get(i);
        }

        textLayout.lineStartIndices = pos;
        textLayout.lineCount = sz;

        return textLayout;
    }
}
