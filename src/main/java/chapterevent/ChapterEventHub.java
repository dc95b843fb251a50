package chapterevent;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the news that a chapter became ready to the readers that listen. */
public final class ChapterEventHub {
    public static final ChapterEventHub instance = new ChapterEventHub();

    private final CopyOnWriteArrayList<ChapterListener> listeners = new CopyOnWriteArrayList<>();
    private boolean enabled = true;

    private ChapterEventHub() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void addListener(ChapterListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ChapterListener listener) {
        listeners.remove(listener);
    }

    public void notifyChapterReady() {
        if (!enabled) {
            return;
        }
        for (ChapterListener listener : listeners) {
            listener.onChapterReady();
        }
    }
}
