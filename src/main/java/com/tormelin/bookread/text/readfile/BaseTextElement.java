/*
 * Abstract base for a non-text element placed in the reading flow alongside paragraphs, such as a
 * pay card. It holds a character buffer, a start offset and length, and a ReadElement data source.
 * Most line and layout queries return fixed defaults. measureLine sizes the element through
 * computeScrollY or computeScrollX and records in selectedIndex whether it fits the visible
 * height. hitTest(x, y, action) turns down/up touch events into the onPressStart, onTap and
 * onPressCancel hooks, using the two-argument hitTest that subclasses override to report whether a
 * point is inside.
 */
package com.tormelin.bookread.text.readfile;

import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import app.data.AppUtils;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.mainutil.ReadLanguageUtil;
import text.encoding.ReadElement;

public abstract class BaseTextElement extends ReadParagraph implements PageLayer, PointHitListener {
    /**
     * -1 until isLineBreak stores an index here, and getLineCount reports this value.
     */
    public int pageIndex = -1;
    /**
     * -1 means the element fits, and both isUnselected and isReady test for it. measureLine sets
     * it to 0 when the element is taller than the visible height, and setLineIndex can overwrite
     * it.
     */
    public int selectedIndex = -1;
    /**
     * Reported by getEndIndex.
     */
    public int mode = 1;
    /**
     * Set by setLocation and returned by both getFlags and getStartLocation.
     */
    public long startOffset;
    public long length;
    public ReadElement dataSource;
    public StringBuffer text;
    /**
     * Touch state between ACTION_DOWN and ACTION_UP. The copy constructor does not copy it, and
     * being transient it is skipped by Java serialization.
     */
    public transient boolean pressed = false;

    public BaseTextElement(StringBuffer text) {
        this.text = text;
        // The buffer is stored before the conversion call, so this.text refers to the same object
        // that was passed to ReadLanguageUtil.convertBuffer.
        ReadLanguageUtil.convertBuffer(text);
    }

    /**
     * Copies share the same text buffer and data source objects as the source element; pressed
     * starts false.
     */
    public BaseTextElement(BaseTextElement pc) {
        super(pc);
        this.pageIndex = pc.pageIndex;
        this.selectedIndex = pc.selectedIndex;
        this.mode = pc.mode;
        this.startOffset = pc.startOffset;
        this.length = pc.length;
        this.dataSource = pc.dataSource;
        this.text = pc.text;
    }


    @Override
    public int getEndIndex() {
        return mode;
    }

    @Override
    public int getStartIndex() {
        return selectedIndex;
    }

    @Override
    public float getExtraSpacing() {
        // Sizes the element against the full screen height with zero width and offset, then
        // returns whatever getHeight reports afterwards; the value computeScrollY returns is
        // discarded.
        int[] screenSize = AppUtils.getScreenSize();
        int height = screenSize[1];
        computeScrollY(0, 0, height);
        return getHeight();
    }

    public boolean isUnselected() {
        return selectedIndex == -1;
    }

    @Override
    public void setBookInfo(ReadElement info) {
        this.dataSource = info;
    }

    @Override
    public ReadElement getInfo() {
        return dataSource;
    }

    @Override
    public String getTextAt(float x, float y) {
        return null;
    }

    @Override
    public float getTopOffset() {
        return 0;
    }

    @Override
    public boolean hasPrevious() {
        return false;
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public long getLocationAt(int y, boolean isBottom) {
        // Read once into a local so the null check and the call use the same reference.
        ReadElement dataSource = this.dataSource;
        if (dataSource == null)
            return -1;
        return dataSource.getLocation(y);
    }

    @Override
    public float computeScrollX(float width, float height, int runcount) {
        // Delegates unchanged, so the rtl and ltr branches of measureLine give the same result
        // unless a subclass overrides one of these.
        return computeScrollY(width, height, runcount);
    }

    @Override
    public long getFlags() {
        return startOffset;
    }

    @Override
    public long getStartLocation(int line) {
        return startOffset;
    }


    @Override
    public int getLineTop(int line) {
        return 0;
    }

    @Override
    public int getLineBottom(int line) {
        return 0;
    }

    @Override
    public int getLineLeft(int line) {
        return 0;
    }

    @Override
    public boolean isLineVisible(int line) {
        return false;
    }

    @Override
    public boolean isBreakable() {
        return false;
    }

    @Override
    public boolean isReady() {
        return selectedIndex == -1;
    }

    @Override
    public long getEndLocation() {
        return length;
    }

    @Override
    public StringBuffer getBuffer() {
        return text;
    }

    @Override
    public void setLocation(long start) {
        this.startOffset = start;
    }

    @Override
    public void setEndLocation(long length) {
        this.length = length;
    }

    @Override
    public String getLineText(int line) {
        return "";
    }

    @Override
    public int getPageIndex() {
        return 0;
    }

    @Override
    public int getLineCount() {
        return pageIndex;
    }

    @Override
    public float getLineWidth(int line) {
        return 0;
    }

    @Override
    public int getLineOffset(int line) {
        return 0;
    }

    @Override
    public float getLineSpacing(int line, float line_height) {
        return 0;
    }

    public boolean hitTest(float x, float y) {
        return false;
    }

    public boolean isHitOnLine(int line, float x) {
        return false;
    }

    @Override
    public float measureLine(TextPage tp, Paint paint, float x, boolean rtl, int visibleHeight) {
        float width;
        if (rtl) {
            width = computeScrollX(0, x, visibleHeight);
        } else {
            width = computeScrollY(0, x, visibleHeight);
        }

        // Example: with visibleHeight 800, a width of 900 sets selectedIndex to 0, so isReady
        // becomes false; a width of 800 keeps it at -1.
        if (width <= visibleHeight) {
            selectedIndex = -1;
        } else {
            selectedIndex = 0;
        }
        return width;
    }

    @Override
    public float getCharWidth(int offset) {
        return -1;
    }

    @Override
    public void reset2() {

    }

    @Override
    public void setSelectable(boolean selectable) {

    }

    @Override
    public void setText(String text) {

    }

    @Override
    public void layout() {

    }

    @Override
    public int getLineStart(int line) {
        return 0;
    }

    @Override
    public int getCharIndex(int offset, float x) {
        return offset;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public String getText() {
        return "";
    }

    public boolean isPressed() {
        return pressed;
    }

    @Override
    public boolean hitTest(float x, float y, int action) {
        // Only down and up matter. Down records whether the press started inside. An up while
        // pressed calls onTap only if the up is also inside, then calls onPressCancel and clears
        // pressed. Example: down inside, up outside gives onPressCancel only and returns false.
        // The method returns true only when onTap ran.
        boolean hitTest = hitTest(x, y);
        boolean handle = false;
        if (action == MotionEvent.ACTION_DOWN) {
            pressed = hitTest;
            if (hitTest) {
                onPressStart();
            }
        }

        if (pressed) {
            if (action == MotionEvent.ACTION_UP) {
                if (hitTest && pressed) {
                    onTap((int) x, (int) y);
                    handle = true;
                }

                if (pressed) {
                    pressed = false;
                    onPressCancel();
                }
                pressed = false;
            }
        }
        return handle;
    }

    public void onPressStart() {

    }

    public void onPressCancel() {

    }

    public void onTap(int x, int y) {

    }

    @Override
    public void setLineIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public int[] getLineBounds(int lineIndex) {
        // Sentence bounds are computed by the ReadParagraph helper over this element's own buffer.
        return findSentenceBounds(lineIndex, text, false);
    }

    @Override
    public boolean isLineBreak(int index) {
        // Stores the index for getLineCount and always reports a break.
        pageIndex = index;
        return true;
    }
}
