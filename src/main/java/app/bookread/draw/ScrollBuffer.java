/*
 * Records a marker kind for each page index in a 40-slot array, where a page's slot is its index
 * plus offset. advance classifies a page as first after reset, having an advertising paragraph,
 * having pay or hint info, or none, and stores the kind. Before storing, it slides the window by
 * 10 slots when the slot would fall outside 10 to 30. hasFreeRun tells whether a run of slots from
 * a page index holds no marker, and reset fills every slot with EMPTY_SLOT and arms the flag for
 * the next advanced page.
 */
package app.bookread.draw;

import com.tormelin.bookread.text.textpanel.TextPage;

// Sliding window of per-page marker kinds, kept in a fixed-size array.
public class ScrollBuffer {

    // Marker kinds stored per slot
    public static final int KIND_NONE  = 0;  // empty or no marker
    public static final int KIND_IMAGE = 1;  // has payOrHintInfo
    public static final int KIND_MARK  = 2;  // has ad paragraph
    public static final int KIND_FLAG  = 3;  // first page after reset
    public static final int EMPTY_SLOT = -1;

    public static final int SLOT_COUNT = 40;
    public static final int SHIFT_THRESHOLD = 10;  // 移动阈值
    /**
     * Starts all zero, which is KIND_NONE, until the first reset fills it with EMPTY_SLOT.
     */
    public int[] slots = new int[SLOT_COUNT];
    /**
     * Added to a page index to give its slot; it begins at 20 and moves in steps of 10.
     */
    public int offset;
    public boolean needsReset;

    public ScrollBuffer() {
        offset = SLOT_COUNT / 2;
        needsReset = false;
    }

    /**
     * True only if length consecutive slots from centerSlot + offset, walking down when backward,
     * are all KIND_NONE. EMPTY_SLOT or any index outside 0 to 39 fails the check, and a length of
     * 0 returns true.
     */
    public boolean hasFreeRun(int centerSlot, boolean backward, int length) {
        int index = centerSlot + offset;
        for (int i = 0; i < length; i++) {
            if (index < 0 || index >= SLOT_COUNT || slots[index] != KIND_NONE) {
                return false;
            }
            index = backward ? index - 1 : index + 1;
        }
        return true;
    }

    public void reset() {
        for (int i = 0; i < SLOT_COUNT; i++) {
            slots[i] = EMPTY_SLOT;
        }
        offset = SLOT_COUNT / 2;
        needsReset = true;
    }

    public void advance(TextPage page) {
        int kind;

        if (needsReset) {
            kind = KIND_FLAG;
            needsReset = false;
        } else {
            kind = KIND_NONE;
            if (page.hasAdvertiseParagraph()) {
                kind = KIND_MARK;
            } else if (page.getChapterInfo().hasPayOrHintInfo()) {
                kind = KIND_IMAGE;
            }
        }

        int slotIndex = page.index;

        // 是否需要移动
        int shift = 0;
        // E.g. offset 20 and page index 11 give slot 31, which is over 30, so the slots shift down
        // by 10, offset becomes 10 and the page lands in slot 21. Index -11 gives slot 9, which is
        // under 10, so the slots shift up instead.
        if (slotIndex + offset > SHIFT_THRESHOLD * 3) {
            shift = -SHIFT_THRESHOLD;
        }
        if (slotIndex + offset < SHIFT_THRESHOLD) {
            shift = SHIFT_THRESHOLD;
        }

        if (shift != 0) {
            boolean backward = shift > 0;  // iterate from the end when slots move up
            for (int i = 0; i < SLOT_COUNT; i++) {
                int dst = backward ? (SLOT_COUNT - 1 - i) : i;
                // Each slot takes the value from shift positions away; the copy order reads every
                // source before it is overwritten, and slots with no source become EMPTY_SLOT.
                int src = dst - shift;
                if (src >= 0 && src < SLOT_COUNT) {
                    slots[dst] = slots[src];  // 移动
                } else {
                    slots[dst] = EMPTY_SLOT;
                }
            }
            offset += shift;
        }

        int index = slotIndex + offset;
        // A page still outside the window after one shift, e.g. index 30 from offset 20, which
        // lands at 40, is not recorded.
        if (index >= 0 && index < SLOT_COUNT) {
            slots[index] = kind;
        }
    }
}
