/*
 * Holds the process-wide state of the current batch download: the one active ChapterDownloadTask,
 * plus a map of per-chapter percents with an overall total under the key total. BatchBuyMenu reads
 * this state when painting its button, and download tasks write it. A three-state preference in
 * SYSTEM_SETTING records whether batch purchase is turned on, and its default counts as neither
 * enabled nor disabled. String helpers build progress keys and pull the freetype parameter out of
 * an action message.
 */
package app.download;

import android.app.Activity;
import android.text.TextUtils;

import com.tormelin.common.ResultMessage;
import com.tormelin.zone.ndaction.ActionHandler;

import java.util.HashMap;

import prefs.PreferenceHelper;
import app.util.FormatUtils;

/**
 * 阅读页批量购买状态
 */
public class BatchPurchaseState {

    /**
     * Keyed by formatKey strings for chapters and by KEY_TOTAL for the overall percent.
     */
    private static HashMap<String, Integer> progressMap = new HashMap<>();
    private static final String KEY_TOTAL = "total";

    public static final int STATE_DEFAULT = 0;
    public static final int STATE_ENABLED = 1;
    public static final int STATE_DISABLED = -1;

    private static final String KEY_BATCH_PURCHASE = "batch_purchase";
    public static final String FREE_TYPE_PREFIX = "freetype=";
    public static final String ITALIC_FORMAT = "<i>%s</i>";
    public static final String XML_WRAP_FORMAT = "<?xml version=\"1.0\" encoding=\"utf-8\"?><data>%s</data>";

    private static ChapterDownloadTask currentTask;

    public static void setEnabled(boolean showBatchPurchase) {
        int state = showBatchPurchase ? STATE_DISABLED : STATE_ENABLED;

        PreferenceHelper.get("SYSTEM_SETTING").putInt(KEY_BATCH_PURCHASE, state);
    }

    /**
     * Only an explicit STATE_DISABLED counts here, so an unset preference is not disabled.
     */
    public static boolean isDisabled() {
        return PreferenceHelper.get("SYSTEM_SETTING").getInt(KEY_BATCH_PURCHASE, STATE_DEFAULT) == STATE_DISABLED;
    }

    /**
     * Anything but STATE_ENABLED counts, so an unset preference (STATE_DEFAULT) is not enabled.
     * isDisabled and isNotEnabled therefore disagree for the default.
     */
    public static boolean isNotEnabled() {
        return PreferenceHelper.get("SYSTEM_SETTING").getInt(KEY_BATCH_PURCHASE, STATE_DEFAULT) != STATE_ENABLED;
    }

    public static void setTask(ChapterDownloadTask task) {
        currentTask = task;
    }

    /**
     * False when no task is set or when the set task is not running.
     */
    public static boolean isTaskRunning() {
        return currentTask != null && currentTask.isRunning();
    }

    /**
     * Starts the task only when one is set and not running. Any error thrown while starting is
     * printed and swallowed.
     */
    public static void resumeTask() {
        try {
            if (currentTask == null) {
                return;
            }

            if (!currentTask.running) {
                currentTask.start();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static String getBookId() {
        return currentTask != null ? currentTask.getStatusText() : null;
    }

    public static void setMessage(String message) {
        if (currentTask != null) {
            currentTask.setStatusText(message);
        }
    }

    public static void setBookName(String bookName) {
        if (currentTask != null) {
            currentTask.markError(bookName);
        }
    }


    public static void putProgress(String chapterId, int progress) {
        if (progressMap != null) {
            progressMap.put(chapterId, progress);
        }
    }

    public static void putTotal(int total) {
        if (progressMap != null) {
            progressMap.put(KEY_TOTAL, total);
        }
    }

    public static boolean hasProgress(String chapterId) {
        return progressMap != null && progressMap.containsKey(chapterId);
    }

    public static void removeProgress(String chapterId) {
        if (progressMap != null) {
            progressMap.remove(chapterId);
        }
    }

    public static void clearProgress() {
        if (progressMap != null) {
            progressMap.clear();
        }
    }

    /**
     * Returns -1 when the key is absent or empty, which callers can tell apart from a real 0.
     */
    public static int getProgress(String chapterId) {
        int progress = -1;
        try {
            if (progressMap != null && progressMap.containsKey(chapterId) && !TextUtils.isEmpty(chapterId)) {
                progress = progressMap.get(chapterId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return progress;
    }

    /**
     * Returns 0 when no total has been stored yet, so an idle state reads as 0.
     */
    public static int getTotalProgress() {
        int progress = 0;
        try {
            if (progressMap != null && progressMap.containsKey(KEY_TOTAL)) {
                progress = progressMap.get(KEY_TOTAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return progress;
    }

    /**
     * Item ids are cleared on the task before it is dropped, and progress is cleared too, so the
     * next task starts from an empty map.
     */
    public static void release() {
        if (currentTask != null) {
            currentTask.clearItemIds();
        }
        clearProgress();
        currentTask = null;
    }

    /**
     * Joins the two fields with an underscore, so item 12 and name Ch1 give 12_Ch1.
     * ChargeDownloadTask builds chapter progress keys this way.
     */
    public static String formatKey(String field1, String field2) {
        return FormatUtils.format("%1$s_%2$s", field1, field2);
    }


    /**
     * If the message parses as an action request, only its query is searched. The text from the
     * first freetype= onward is split on &, and the first piece starting with freetype= (checked
     * in lower case) is returned whole, prefix included: a=1&freetype=2&b=3 gives freetype=2.
     * Returns the empty string when nothing matches.
     */
    public static String extractFreeType(String message) {
        ActionHandler.ActionRequest request = ActionHandler.ActionRequest.parse(message, null);
        if (request != null) {
            message = request.getQuery();
        }

        String freeType = "";

        if (!TextUtils.isEmpty(message)
                && message.contains(FREE_TYPE_PREFIX)) {

            String subString = message.substring(message.indexOf(FREE_TYPE_PREFIX));
            if (!TextUtils.isEmpty(subString)) {
                String[] elements = TextUtils.split(subString, "&");
                if (elements != null && elements.length > 0) {
                    for (String element : elements) {
                        if (!TextUtils.isEmpty(element) && element.toLowerCase().startsWith(FREE_TYPE_PREFIX)) {
                            freeType = element;
                            break;
                        }
                    }
                }
            }
        }

        return freeType;
    }

    /**
     * Computes (capacity - 1) * pageSize + total; for example, total 30 with capacity 3 and
     * pageSize 100 gives 230.
     */
    public static int calcPageCount(int total, int capacity, int pageSize) {
        return (capacity - 1) * pageSize + total;
    }

    /**
     * Does nothing without a current task; otherwise the deleted flag is set before stop is
     * called.
     */
    public static void applyState(boolean stop, boolean delete) {
        if (currentTask != null) {
            currentTask.setDeleted(delete);
            currentTask.stop(stop);
        }
    }

    public static void handleResult(Activity activity, ResultMessage resultMessage, BatchPurchaseState.ResultCallback callback) {
    }

    public interface ResultCallback {
        public void onComplete();
    }
}
