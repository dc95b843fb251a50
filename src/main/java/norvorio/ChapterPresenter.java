package norvorio;

import android.content.Intent;

/**
 * Drives an audiobook's chapter list screen: the book it shows, the pages of chapters, each
 * chapter's download through the download service, and what a tap on a chapter or on its state
 * icon does. The screen calls the hooks below; a subclass does the work.
 */
public abstract class ChapterPresenter<T extends ChapterTask> {

    public String bookId;
    public String bookName;
    public String bookCover;
    public String author;

    // the argument is ignored
    public ChapterPresenter(int unusedFlag) {
    }

    /** Reads the book and the chapter to show from the screen's intent, then loads its page. */
    public abstract void init(Intent data);

    public abstract void loadPage(int pageIndex, int pageSize);

    /** Connects to the download service (screen in front). */
    public abstract void bind();

    public abstract void unbind();

    public abstract void onDestroy();

    /** A tap on a chapter: play it (or stop the one playing). */
    public abstract void onItemClick(T item);

    /** isPlaying: the chapter is to be played now; else it was let go. */
    public abstract void onPlayStateChanged(T item, boolean isPlaying);

    public abstract void downloadChapter(T item);

    /** A tap on the chapter's state icon: download, pause, resume or delete its file. */
    public abstract void handleChapterState(T item);

    public abstract void openChapterAction(T item);

    @SuppressWarnings("unchecked")
    public void onChapterClick(ChapterTask task) {
        onItemClick((T) task);
    }

    @SuppressWarnings("unchecked")
    public void onStateIconClick(ChapterTask task) {
        handleChapterState((T) task);
    }

    /** The user agreed to go on without Wi-Fi: play the chapter, or download it. */
    @SuppressWarnings("unchecked")
    public void continueWithoutWifi(ChapterTask task, boolean play) {
        if (play) {
            onPlayStateChanged((T) task, true);
        } else {
            downloadChapter((T) task);
        }
    }

    /** The no-Wi-Fi question went away; the chapter stays as it was. */
    public void onNoWifiDialogDismissed(ChapterTask task) {
    }
}
