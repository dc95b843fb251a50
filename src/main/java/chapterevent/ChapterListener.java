package chapterevent;

/** Told when a chapter's content has become ready (downloaded or unlocked elsewhere). */
public interface ChapterListener {
    void onChapterReady();
}
