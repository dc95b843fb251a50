package norvorio;

/**
 * One chapter of an audiobook in the chapter list, with its download and play state. state: 1 not
 * downloaded, 2 downloading (progress in percent), 3 paused, 4 done, 5 failed. taskId names the
 * chapter's download in the download service.
 */
public abstract class ChapterTask<T> {
    public T data;
    public int state;
    public int progress;
    public String taskId;
    public boolean selected;
    public boolean current;
    public boolean playing;

    /** The chapter's price in coins. */
    public abstract int getCoin();
}
