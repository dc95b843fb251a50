package app.chapterlist;

import com.tormelin.zone.elsaza.ROBookChapter;

/**
 * A row of an online book's chapter list: the chapter, its state (0 to buy, 1 bought, 2 downloaded,
 * 3 batch download running, 4 ad purchase expired) and the download progress in percent.
 */
public class ChapterItemData {
    public ROBookChapter chapter;
    public int state;
    public int progress;
}
