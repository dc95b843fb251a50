package viewstate;

import android.util.SparseIntArray;

/** Per-chapter view state of the reader's panels: the page a pay panel's pager settled on. */
public class ViewStateCache {
    private final SparseIntArray positions = new SparseIntArray();

    public void saveState(int chapterIndex, int position) {
        positions.put(chapterIndex, position);
    }

    /** The saved position, 0 when the chapter has none. */
    public int readState(int chapterIndex) {
        return positions.get(chapterIndex, 0);
    }

    public void clear() {
        positions.clear();
    }
}
