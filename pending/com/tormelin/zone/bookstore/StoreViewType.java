/*
 * Maps store list view types to the ViewHolder classes that draw them, builds holders by
 * reflection, and keeps a usage history so that common holders can be made ahead of time. The
 * static block fills the parallel arrays viewTypes and viewClasses, which createViewHolder
 * searches. recordViewTypeUsage counts the types a screen used, sorts them by count and saves them
 * under HISTORY_KEY. loadViewHolders reads that history on a background executor, builds one
 * holder per type and hands them to the callback. awaitPendingLoad lets a worker thread wait for
 * that preload to finish.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.WorkerThread;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tormelin.ApplicationInit;
import com.tormelin.analytics.ExposeTracker;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.frame.ActivityUtil;
import com.tormelin.mainutil.SortUtil;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import prefs.PreferenceHelper;
import prefs.PreferencesStore;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class StoreViewType {

    /**
     * Component codes that are added after the (TYPE_1 << 8) prefix to form the public VIEW_TYPE_*
     * values below.
     */
    private static final int TYPE_1 = 1;
    private static final int TYPE_9 = 9;
    private static final int TYPE_10 = 10;
    private static final int TYPE_11 = 11;
    private static final int TYPE_12 = 12;
    private static final int TYPE_13 = 13;
    private static final int TYPE_15 = 15;
    private static final int TYPE_16 = 16;
    private static final int TYPE_101 = 101;
    private static final int TYPE_102 = 102;
    private static final int TYPE_105 = 105;
    private static final int TYPE_106 = 106;
    private static final int TYPE_114 = 114;
    private static final int TYPE_115 = 115;
    private static final int TYPE_116 = 116;
    private static final int TYPE_117 = 117;
    private static final int TYPE_201 = 201;
    private static final int TYPE_202 = 202;
    private static final int TYPE_203 = 203;
    private static final int TYPE_204 = 204;
    private static final int TYPE_205 = 205;
    private static final int TYPE_206 = 206;
    private static final int TYPE_207 = 207;
    private static final int TYPE_210 = 210;

    /**
     * Small component codes used by VIEW_TYPE_A6, VIEW_TYPE_A7 and VIEW_TYPE_A6_ALT in the same
     * (TYPE_1 << 8) + code form.
     */
    private static final int LEGACY_TYPE_1 = 1;
    private static final int LEGACY_TYPE_2 = 2;
    private static final int LEGACY_TYPE_3 = 3;
    private static final int LEGACY_TYPE_4 = 4;
    private static final int LEGACY_TYPE_5 = 5;
    private static final int LEGACY_TYPE_6 = 6;
    private static final int LEGACY_TYPE_7 = 7;
    private static final int LEGACY_TYPE_8 = 8;

    // 特殊用途的view type
    public static final int HEAD_VIEW_TYPE = 2;
    public static final int FOOT_VIEW_TYPE = 3;
    public static final int DIVIDER_VIEW_TYPE = 4;
    public static final int WRAP_VIEW_TYPE = 5;
    public static final int VIP_VIEW_TYPE = 6;

    /**
     * Matches the literal shift of 8 used to build the VIEW_TYPE_* constants, so (1 << 8) + 105
     * gives 361 for VIEW_TYPE_S5.
     */
    public static final int VIEW_TYPE_SHIFT = 8;
    public static final int ROLL_ITEM_COUNT = 4;

    public static final int LARGE_VIEW_TYPE_BASE = 10000;

    /**
     * Each value is 256 plus a code, e.g. VIEW_TYPE_S1 = 256 + 101 = 357, so these types never
     * collide with the small special types 2 to 6.
     */
    public static final int VIEW_TYPE_S1 = (TYPE_1 << 8) + TYPE_101;
    public static final int VIEW_TYPE_S2 = (TYPE_1 << 8) + TYPE_102;
    public static final int VIEW_TYPE_S5 = (TYPE_1 << 8) + TYPE_105;
    public static final int VIEW_TYPE_S6 = (TYPE_1 << 8) + TYPE_106;
    public static final int VIEW_TYPE_S14 = (TYPE_1 << 8) + TYPE_114;
    public static final int VIEW_TYPE_S15 = (TYPE_1 << 8) + TYPE_115;
    public static final int VIEW_TYPE_S16 = (TYPE_1 << 8) + TYPE_116;
    public static final int VIEW_TYPE_S17 = (TYPE_1 << 8) + TYPE_117;

    public static final int VIEW_TYPE_H1 = (TYPE_1 << 8) + TYPE_201;
    public static final int VIEW_TYPE_H2 = (TYPE_1 << 8) + TYPE_202;
    public static final int VIEW_TYPE_H3 = (TYPE_1 << 8) + TYPE_203;
    public static final int VIEW_TYPE_H4 = (TYPE_1 << 8) + TYPE_204;
    public static final int VIEW_TYPE_H5 = (TYPE_1 << 8) + TYPE_205;
    public static final int VIEW_TYPE_H6 = (TYPE_1 << 8) + TYPE_206;
    public static final int VIEW_TYPE_H7 = (TYPE_1 << 8) + TYPE_207;

    public static final int VIEW_TYPE_A12_ALT = (TYPE_1 << 8) + TYPE_210;

    /**
     * Fixed literal values. Of these, only VIEW_TYPE_257 is used here, as a reserved type; the A1
     * to A5 values are keys in the registry.
     */
    public static final int VIEW_TYPE_257 = 0x101;
    public static final int VIEW_TYPE_A1 = 0x2020;
    public static final int VIEW_TYPE_258 = 0x102;
    public static final int VIEW_TYPE_A2 = 0x2040;
    public static final int VIEW_TYPE_259 = 0x103;
    public static final int VIEW_TYPE_A3 = 0x2060;
    public static final int VIEW_TYPE_260 = 0x104;
    public static final int VIEW_TYPE_A4 = 0x2080;
    public static final int VIEW_TYPE_261 = 0x105;
    public static final int VIEW_TYPE_A5 = 0x20a0;
    public static final int VIEW_TYPE_A6 = (TYPE_1 << 8) + LEGACY_TYPE_6;
    public static final int VIEW_TYPE_A7 = (TYPE_1 << 8) + LEGACY_TYPE_7;
    public static final int VIEW_TYPE_A6_ALT = (TYPE_1 << 8) + LEGACY_TYPE_8;
    public static final int VIEW_TYPE_A9 = (TYPE_1 << 8) + TYPE_9;
    public static final int VIEW_TYPE_A10 = (TYPE_1 << 8) + TYPE_10;
    public static final int VIEW_TYPE_A10_ALT = (TYPE_1 << 8) + TYPE_11;
    public static final int VIEW_TYPE_A12 = (TYPE_1 << 8) + TYPE_12;
    public static final int VIEW_TYPE_A12_B = (TYPE_1 << 8) + TYPE_13;
    public static final int VIEW_TYPE_A15 = (TYPE_1 << 8) + TYPE_15;
    public static final int VIEW_TYPE_A16 = (TYPE_1 << 8) + TYPE_16;

    /**
     * Preference key holding a JSON array of ViewTypeRecord objects, sorted by count, highest
     * first.
     */
    public static final String HISTORY_KEY = "view_type_history";

    /**
     * These are declared before the static block so they are already set when it picks the S5
     * holder class.
     */
    public static boolean isEreaderApp = ApplicationInit.packageName.equals("com.tormelin.ereader");
    public static boolean isSpainReaderApp = ApplicationInit.packageName.equals("com.tormelin.spainreader");

    /**
     * Parallel arrays: slot i of viewTypes pairs with slot i of viewClasses. Capacity is 100
     * entries, and the static block fills 36 of them.
     */
    public static int[] viewTypes = new int[100];
    public static Class[] viewClasses = new Class[100];

    /**
     * Number of filled slots. It also sets the history size limit, since recordViewTypeUsage keeps
     * at most viewTypeCount / 2 records (18 with 36 entries).
     */
    public static int viewTypeCount = 0;

    /**
     * Future of the latest preload from loadViewHolders. awaitPendingLoad waits on it and clears
     * it.
     */
    public static Future pendingLoad = null;

    // view type与ViewHolder类的对应表
    static {
        // Each pair writes the type and then its class at the same index, and only the second
        // write increments the counter. Several types share a class, e.g. VIEW_TYPE_A10 and
        // VIEW_TYPE_A10_ALT both map to BookStoreA10ViewHolder.
        viewTypes[viewTypeCount] = VIEW_TYPE_A1;
        viewClasses[viewTypeCount++] = BookStoreA1ItemViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_A2;
        viewClasses[viewTypeCount++] = BookStoreA2ItemViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_A3;
        viewClasses[viewTypeCount++] = BookStoreA3ItemViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_A4;
        viewClasses[viewTypeCount++] = BookStoreA4ItemViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_A5;
        viewClasses[viewTypeCount++] = BookStoreA5ItemViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_A6;
        viewClasses[viewTypeCount++] = BookStoreA6ViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_A7;
        viewClasses[viewTypeCount++] = BookStoreA7ViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_A6_ALT;
        viewClasses[viewTypeCount++] = BookStoreA6ViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_A9;
        viewClasses[viewTypeCount++] = BookStoreA9ViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_A10;
        viewClasses[viewTypeCount++] = BookStoreA10ViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_A10_ALT;
        viewClasses[viewTypeCount++] = BookStoreA10ViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_A12;
        viewClasses[viewTypeCount++] = BookStoreA12ViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_A12_B;
        viewClasses[viewTypeCount++] = BookStoreA12ViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_A15;
        viewClasses[viewTypeCount++] = BookStoreA15ViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_A16;
        viewClasses[viewTypeCount++] = BookStoreA16ViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_S1;
        viewClasses[viewTypeCount++] = BookStoreS1ViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_S2;
        viewClasses[viewTypeCount++] = BookStoreS2ViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_S5;
        // The S5 holder class depends on the package name: one class for the ereader app, another
        // for the spainreader app, and a third for any other package.
        viewClasses[viewTypeCount++] = isEreaderApp ? BookStoreS5ViewHolder.class : isSpainReaderApp ? BookStoreS51ViewHolder.class : BookStoreS52ViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_S6;
        viewClasses[viewTypeCount++] = BookStoreS6ViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_S14;
        viewClasses[viewTypeCount++] = BookStoreS14ViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_S15;
        viewClasses[viewTypeCount++] = BookStoreS15ViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_S16;
        viewClasses[viewTypeCount++] = BookStoreS16ViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_S17;
        viewClasses[viewTypeCount++] = BookStoreS17ViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_H1;
        viewClasses[viewTypeCount++] = BookStoreH1ViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_H2;
        viewClasses[viewTypeCount++] = BookStoreH2ViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_H3;
        viewClasses[viewTypeCount++] = BookStoreH3ViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_H4;
        viewClasses[viewTypeCount++] = BookStoreH4ViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_H5;
        viewClasses[viewTypeCount++] = BookStoreH5ViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_H6;
        viewClasses[viewTypeCount++] = BookStoreH6ViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_H7;
        viewClasses[viewTypeCount++] = BookStoreH7ViewHolder.class;

        viewTypes[viewTypeCount] = VIEW_TYPE_A12_ALT;
        viewClasses[viewTypeCount++] = BookStoreA12ViewHolder.class;

        // The special header, footer, divider, wrap and VIP types are registered last, using their
        // small values 2 to 6.
        viewTypes[viewTypeCount] = HEAD_VIEW_TYPE;
        viewClasses[viewTypeCount++] = BookStoreHeadViewHolder.class;

        viewTypes[viewTypeCount] = FOOT_VIEW_TYPE;
        viewClasses[viewTypeCount++] = BookStoreFootViewHolder.class;

        viewTypes[viewTypeCount] = DIVIDER_VIEW_TYPE;
        viewClasses[viewTypeCount++] = BookStoreDividerViewHolder.class;

        viewTypes[viewTypeCount] = WRAP_VIEW_TYPE;
        viewClasses[viewTypeCount++] = BookStoreWrapViewHolder.class;

        viewTypes[viewTypeCount] = VIP_VIEW_TYPE;
        viewClasses[viewTypeCount++] = BookStoreVipViewHolder.class;
    }

    /**
     * Searches the registry in order and calls the matched class's public one-argument Context
     * constructor. It returns null when the type is not registered or when reflection fails; in
     * that case the exception is printed, not thrown. Callers cast the result to
     * RecyclerView.ViewHolder.
     */
    public static Object createViewHolder(Context context, int viewType) {
        for (int i = 0; i < viewTypeCount; i++) {
            if (viewTypes[i] == viewType) {
                try {
                    return viewClasses[i].getConstructor(Context.class).newInstance(context);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                // Stops after the first matching type, even if construction failed, so later slots
                // are never tried for the same type.
                break;
            }
        }
        return null;
    }

    /**
     * 保留的存在其它用途的view type
     */
    private static boolean isReservedViewType(int viewType) {
        // Types listed here are skipped by both the preload and the usage counter. With the
        // constants above, the list is 0, 361, 257, 373 and 2.
        return viewType == 0
                || viewType == VIEW_TYPE_S5
                || viewType == VIEW_TYPE_257
                || viewType == VIEW_TYPE_S17
                || viewType == HEAD_VIEW_TYPE;
    }

    // 最多等待3秒
    @WorkerThread
    public static synchronized void awaitPendingLoad() {
        // A null or finished Future returns at once. Otherwise the caller blocks for at most 3
        // seconds, and a timeout or a task failure is printed and swallowed.
        if (pendingLoad != null && !pendingLoad.isDone()) {
            try {
                pendingLoad.get(3, TimeUnit.SECONDS);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // Clears the Future even after a timeout, so a second call does not wait again on
                // the same load.
                pendingLoad = null;
            }
        }
    }

    /**
     * 是否是A5样式
     *
     * @return Report true if the header uses A5.
     */
    public static boolean isA5Style(ProtocolData.BookListViewDto dto) {
        // Null-tolerant: a missing dto or header counts as not A5. Only the exact string "A5"
        // returns true.
        if (dto == null) return false;
        if (dto.header == null) return false;
        return dto.header.style.equals("A5");
    }

    /**
     * 是否是S5样式
     *
     * @return Report true if it uses S5 style.
     */
    public static boolean isS5Style(ProtocolData.BookListViewDto dto) {
        // Returns false in the spainreader app even when the header style is "S5". The dto and its
        // header must be non-null here.
        return dto.header.style.equals("S5") && !isSpainReaderApp;
    }

    /**
     * True only when both the dto and its header exist.
     */
    public static boolean hasHeader(ProtocolData.BookListViewDto dto) {
        if (dto == null) return false;
        return dto.header != null;
    }

    public static void loadViewHolders(final Context context, final ViewHoldersCallback callback) {
        if (callback == null) return;
        if (context == null) return;

        // Builds the holders on the shared network executor, so onViewHoldersReady runs on that
        // executor's thread and not the caller's. The Future is kept so that awaitPendingLoad can
        // wait for it.
        pendingLoad = NetExecutors.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                addHistoryHolders(context, callback);
            }
        });
    }

    /**
     * Add the most commonly seen holders into list.
     *
     * @param callback your callback for detail information.
     */
    private static void addHistoryHolders(Context context, ViewHoldersCallback callback) {
        // Returns without invoking the callback when the context is invalid. The same happens when
        // the history is empty or cannot be parsed.
        if (ActivityUtil.isInvalid(context)) return;
        if (callback == null) return;

        String historyStr = null;
        List<ViewTypeRecord> records = null;
        PreferencesStore manager = PreferenceHelper.getDefault();

        // On first run, seeds the preference with a built-in history and saves it, so later calls
        // and recordViewTypeUsage start from those counts.
        if (!manager.contains(HISTORY_KEY)) {
            historyStr = " [{\"count\":204,\"viewType\":4},{\"count\":60,\"viewType\":8320},{\"count\":23,\"viewType\":460},{\"count\":22,\"viewType\":458},{\"count\":18,\"viewType\":2},{\"count\":17,\"viewType\":269},{\"count\":16,\"viewType\":8224},{\"count\":13,\"viewType\":361},{\"count\":12,\"viewType\":8352},{\"count\":9,\"viewType\":358},{\"count\":9,\"viewType\":266},{\"count\":4,\"viewType\":461},{\"count\":3,\"viewType\":357},{\"count\":3,\"viewType\":267},{\"count\":2,\"viewType\":466},{\"count\":1,\"viewType\":264}]";
            manager.putString(HISTORY_KEY, historyStr);
        } else {
            // An existing but empty value leaves records null below, so no holders are built.
            historyStr = manager.getString(HISTORY_KEY, "");
        }

        try {
            if (!StringUtil.isEmpty(historyStr)) {
                records = JSON.parseArray(historyStr, ViewTypeRecord.class);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Parse failure, an empty string or an empty array all end here without calling back.
        if (records == null) return;
        if (records.size() == 0) return;

        // Keyed by view type, so a type that appears twice in the history keeps only the holder
        // built last.
        SparseArray<RecyclerView.ViewHolder> queue = new SparseArray<>();

        int count = records.size();
        for (int i = 0; i < count; i++) {
            int viewType = records.get(i).viewType;

            // 保留的不重复创建
            if (isReservedViewType(viewType)) continue;

            // Unregistered types return null and are left out of the queue rather than stopping
            // the loop.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) createViewHolder(context, viewType);
            if (holder != null) {
                queue.put(viewType, holder);
            }
        }

        // The queue may be empty if no recorded type could be built, but the callback is still
        // invoked.
        callback.onViewHoldersReady(queue);
    }

    /**
     * Receives the preloaded holders from loadViewHolders, one per view type.
     */
    public interface ViewHoldersCallback {

        /**
         * 类型为key, 无重复的holder为value
         *
         * @param queue list of ViewHolders
         */
        void onViewHoldersReady(SparseArray<RecyclerView.ViewHolder> queue);
    }

    /**
     * 记录出现过的view type的次数
     *
     * @param usedTypes 使用到的view type
     */
    public static void recordViewTypeUsage(final int[] usedTypes) {
        // Null input is ignored. An empty array still rewrites the stored history, sorted and
        // trimmed.
        if (usedTypes == null) return;

        NetExecutors.getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                List<ViewTypeRecord> records = null;
                PreferencesStore manager = PreferenceHelper.getDefault();

                // Reads the saved history without seeding it. A missing or unparsable value starts
                // from an empty list.
                String historyStr = manager.getString(HISTORY_KEY, "");
                try {
                    if (!StringUtil.isEmpty(historyStr)) {
                        records = JSON.parseArray(historyStr, ViewTypeRecord.class);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Starts a new list sized to the registry when there is no usable history.
                if (records == null) {
                    records = new ArrayList<>(viewTypeCount);
                }

                // Each occurrence counts, so duplicates in usedTypes add up. For example, {8224,
                // 8224} raises a stored count of 16 to 18.
                for (int viewType : usedTypes) {
                    // Type 0 is also reserved, so this check and the next skip the same value.
                    if (viewType == 0) continue;
                    if (isReservedViewType(viewType)) continue;

                    ViewTypeRecord vtr = null;
                    // Linear search. The first record with a matching type is incremented and the
                    // search stops.
                    for (ViewTypeRecord r : records) {
                        if (r.viewType == viewType) {
                            vtr = r;
                            ++vtr.count;
                            break;
                        }
                    }

                    // 新增view type
                    if (vtr == null) {
                        vtr = new ViewTypeRecord();
                        vtr.viewType = viewType;
                        vtr.count = 1;
                        records.add(vtr);
                    }
                }

                try {
                    // Sorts by count, largest first, so the trim below keeps the most-used types.
                    // If sorting throws, the error is reported and the list is saved in its
                    // current order.
                    SortUtil.sort(records, new Comparator<ViewTypeRecord>() {
                        @Override
                        public int compare(ViewTypeRecord lhs, ViewTypeRecord rhs) {
                            // A positive result places rhs first, giving descending counts. Counts
                            // are small enough here that the subtraction does not overflow.
                            return rhs.count - lhs.count;
                        }
                    });
                } catch (Throwable e) {
                    ExposeTracker.reportError(Log.getStackTraceString(e));
                }

                int sz = records.size();

                // Keep only the most frequently seen view types,
                // at most half of the registered count.
                if (sz > viewTypeCount / 2) {
                    // With 36 registered types the limit is 18. Records past the 18th, the least
                    // used after sorting, are dropped, and their counts start again from 1 if
                    // those types appear later.
                    manager.putString(HISTORY_KEY, JSON.toJSONString(records.subList(0, viewTypeCount / 2)));
                } else {
                    manager.putString(HISTORY_KEY, JSON.toJSONString(records));
                }
            }
        });
    }

    /**
     * One history entry: a view type and how many times it was counted. Fastjson maps its public
     * fields to the "viewType" and "count" JSON keys.
     */
    public static class ViewTypeRecord implements Serializable {
        public int viewType;
        public int count;
    }
}
