package app.chapter2;

/**
 * Access to a chapter list with group metadata and selection by index.
 */
public interface EpubBook {
    EpubMetadata getGroup();

    void setSelection(int i);

    int getCount();

    boolean isTagged(String str);

    void refresh();

    boolean isMatched(String str);

    String getCurrentName();

    boolean isLoaded();

    int getParentPosition(int i);

    boolean isExpandable(int i);

    int getChildCount(int i);

    ChapterItem getItem(int i);
}
