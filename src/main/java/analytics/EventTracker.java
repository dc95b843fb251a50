/*
 * Builds analytics payloads and sends them through CrashReporter or ClickTrackUtils.reportEvent.
 * Many public methods are thin wrappers that fill in defaults and funnel into one of three paths:
 * trackOperationPosition for operation-position clicks and exposures, sendEvent for named target
 * events with page, chapter and extra-pair data, and sendTrack for kid-keyed events. Page info is
 * read from the Context on the calling thread with ClickTrackUtils.getPage, and the payload is
 * then built inside a Runnable handed to ActivityRunner.execute. Payload JSONObjects are handed
 * back to the ObjectPoolCenter pool after use, so none may be kept once reported. Most wrappers
 * that gate on visibility require more than 66 percent of the view to be on screen, measured with
 * the shared visibleRect.
 */
package analytics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.ActivityUtils;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.bookread.book.Book;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.common.data.ObjectPool;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.favorite.data.HistoryData;
import com.tormelin.zone.ndaction.ActionHandler;

import app.device.ActivityRunner;
import app.text2.StringUtils;
import app.util.BundleUtils;
import app.util.core.ErrorLogger;

import tracking.ClickTrackUtils;
import app.stat.TrackParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点工具
 */
public class EventTracker {
    /**
     * Scratch rectangle reused by every isViewVisibleRatio call. Each call overwrites it, so its
     * contents only mean anything right after getLocalVisibleRect fills it.
     */
    public static Rect visibleRect = new Rect();
    @SafeVarargs
    @WorkerThread
    public static void trackEvent(final Pair<String, String> page,
                                  final String target,
                                  final String pageId,
                                  final String sendId,
                                  final TrackParams cb, Pair<String, ?>... otherParams) {
        sendEvent(page, target, pageId, sendId, null, cb, otherParams);
    }
    /**
     * Drops the event when target is empty. The payload is filled in a fixed order: page, chapter
     * info, TrackParams, sendId, then the extra pairs. When two steps write the same key, the
     * later one wins. The object goes back to the pool once CrashReporter.report returns.
     */
    @SafeVarargs
    @WorkerThread
    public static void sendEvent(final Pair<String, String> page,
                                 final String target,
                                 final String pageId,
                                 final String sendId,
                                 final BookChapterInfo info,
                                 final TrackParams cb, Pair<String, ?>... otherParams) {
        if (StringUtils.isEmpty(target)) {
            return;
        }

        ObjectPool<JSONObject> pool = ObjectPoolCenter.getInstance(JSONObject.class);
        JSONObject params = ClickTrackUtils.createParams(pageId);

        ClickTrackUtils.putPage(params, page);
        putReadInfo(info, params);
        ClickTrackUtils.putTrackParams(params, cb);
        ClickTrackUtils.putSendId(sendId, params);

        // A varargs array is null only when a null array is passed explicitly. A single null Pair,
        // as trackRechargeExposure passes when countdown is 0 or less, arrives as a one-element
        // array holding null and still reaches putPairs.
        if (null != otherParams) {
            ClickTrackUtils.putPairs(params, otherParams);
        }
        CrashReporter.report(target, params);
        pool.release(params);

    }

    /**
     * A null context drops the event. The page is read here, before the Runnable is posted, so the
     * posted work does not touch the Context. The H5BackToApp status text is chosen by completed,
     * and task_id is attached only when taskId is non-empty.
     */
    public static void trackBackToApp(Context context, String taskId, String sendId, boolean completed) {
        if (null == context) {
            return;
        }

        Pair<String, String> page = ClickTrackUtils.getPage(context);
        ActivityRunner.execute(new Runnable() {
            @Override
            public void run() {
                EventTracker.trackEvent(page, "H5BackToApp", null, sendId, null,
                        new Pair<>("status", completed ? "任务成功" : "任务失败"), StringUtils.isEmpty(taskId) ? null : new Pair<>("task_id", taskId));
            }
        });
    }

    /**
     * Skipped when the action has no url. Otherwise the posted Runnable reports an execute_action
     * map whose bundle entry is a single JSON string serialising the book, history, action and
     * shelf item together.
     */
    public static void trackNdAction(
            @NonNull ActionHandler.ActionRequest action,
            int chapterIndex,
            @NonNull Book book,
            @Nullable HistoryData historyData,
            @Nullable BookShelfItem bookShelfItem
    ) {
        final String intent = action.getUrl();
        if (StringUtils.isEmpty(intent)) {
            return;
        }

        ActivityRunner.execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("subtype", "execute_action");
                map.put("intent", intent);
                map.put("chapterIndex", chapterIndex);
                try {
                    ObjectPool<JSONObject> pool = ObjectPoolCenter.getInstance(JSONObject.class);
                    JSONObject bundle = pool.create();
                    bundle.put("urlInfo", book);
                    bundle.put("historyData", historyData);
                    bundle.put("entity", action);
                    bundle.put("shelfItem", bookShelfItem);

                    map.put("bundle", bundle.toJSONString());
                    pool.release(bundle);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    map.put("bundle", Log.getStackTraceString(e));
                }
                CrashReporter.reportMap(map);
            }
        });
    }

    /**
     * Central path for operation-position events: showOnly picks operationPositionExposure over
     * operationPositionClick, and an empty target drops the event.
     */
    @SafeVarargs
    public static void trackOperationPosition(final Context context, final BookChapterInfo info, final String sendId, final String kid, final String target, final TrackParams cb, final boolean showOnly, Pair<String, ?>... otherParams) {
        if (StringUtils.isEmpty(target)) {
            return;
        }

        final Pair<String, String> page = ClickTrackUtils.getPage(context);
        // The recommend-message-box position is reported only when the page's first value equals
        // 100554; on any other page it is dropped before any work is posted.
        if (TrackingConstants.recommendMessageBox.positionId.equals(target)
                && !"100554".equals(page.first)) {
            return;
        }

        ActivityRunner.execute(new Runnable() {
            @Override
            public void run() {
                // Here createParams is keyed by target, while sendEvent keys it by pageId.
                JSONObject bundle = ClickTrackUtils.createParams(target);

                putReadInfo(info, bundle);

                if (null != cb) {
                    ClickTrackUtils.putTrackParams(bundle, cb);
                }

                // Page fields are written after chapter info and TrackParams. For the tab-bar
                // button they are stripped again, so its events carry no page_id or page_name.
                ClickTrackUtils.putPage(bundle, page);
                if (TrackingConstants.tabBarOperationButton.positionId.equals(target)) {
                    bundle.remove("page_id");
                    bundle.remove("page_name");
                }

                ClickTrackUtils.putSendId(sendId, bundle);
                // kid is written with the same helper right after sendId, so it is the later of
                // the two writes.
                ClickTrackUtils.putSendId(kid, bundle);

                ClickTrackUtils.putPairs(bundle, otherParams);

                String actionName = showOnly ? "operationPositionExposure" : "operationPositionClick";
                CrashReporter.report(actionName, bundle);

                ObjectPool<JSONObject> pool = ObjectPoolCenter.getInstance(JSONObject.class);
                pool.release(bundle);
            }
        });
    }

    public static void trackListClick(Context context, String sendId, String kid, int itemIndex, String target, boolean showOnly) {
        // list_sort is added only for a positive index: itemIndex 3 gives list_sort 3, while index
        // 0 passes a single null element instead.
        trackOperationPosition(context, null, sendId, kid, target, null, showOnly, itemIndex > 0 ? new Pair<>("list_sort", Integer.valueOf(itemIndex)) : null);
    }

    @SafeVarargs
    public static void trackClick(Context context, String sendId, String kid, String target, boolean showOnly, Pair<String, ?>... otherParams) {
        trackOperationPosition(context, null, sendId, kid, target, null, showOnly, otherParams);
    }

    /**
     * Requires a non-null view. On exposures sendId is replaced by null so that only kid is sent;
     * countdown is attached only when it is above zero.
     */
    public static void trackCountdown(View view, BookChapterInfo info, int countdown, String sendId, String kid, String target, boolean showOnly) {
        trackOperationPosition(view.getContext(), info, showOnly ? null : sendId, kid, target, null, showOnly, countdown > 0 ? new Pair<>("countdown", Integer.valueOf(countdown)) : null);
    }

    /**
     * Exposure (showOnly) or click of an element on a view, with the element's sensors data and
     * its report params.
     */
    public static void trackView(View view, String target, String sensorsData, boolean showOnly, TrackParams params) {
        if (null == view) {
            return;
        }

        // The sensorsdata pair is included only for non-empty data.
        trackOperationPosition(view.getContext(), null, null, null, target, params, showOnly, StringUtils.isEmpty(sensorsData) ? null : new Pair<>("sensorsdata", sensorsData));
    }

    public static void trackViewEvent(View view, String target, TrackParams cb, boolean showOnly) {
        if (null == view) {
            return;
        }

        trackOperationPosition(view.getContext(), null, null, null, target, cb, showOnly);
    }

    public static void trackReaderPosition(View view, String bookId, String currentChapterId, int countdown, String sendId, String kid, String target, boolean showOnly) {
        // Wraps the two ids in a new BookChapterInfo so that they reach putReadInfo on the
        // countdown path.
        BookChapterInfo info = new BookChapterInfo();
        info.bookId = bookId;
        info.setChapterId(currentChapterId);
        trackCountdown(view, info, countdown, sendId, kid, target, showOnly);
    }

    public static void trackSimpleEvent(Context context, String KId, String sendId, String target) {
        // Passes KId into trackListClick's sendId slot and sendId into its kid slot, with index 0
        // so no list_sort is sent, and reports it as a click.
        trackListClick(context, KId, sendId, 0, target, false);
    }

    public static void trackViewClick(View view, String target) {
        // A click with no sendId and no kid.
        trackViewSimpleEvent(view, null, null, target);
    }

    public static void trackViewClickWithExtra(View view, String target, TrackParams cb) {
        trackViewEvent(view, target, cb, false);
    }

    public static void trackViewSimpleEvent(View view, String KId, String sendId, String target) {
        if (null == view) {
            return;
        }

        trackSimpleEvent(view.getContext(), KId, sendId, target);
    }

    public static void trackForcedClick(Context activity, String sendId, String target) {
        // Sends with showOnly true, so it is reported as operationPositionExposure. sendId goes
        // into trackClick's kid slot, and its sendId slot is null.
        trackClick(activity, null, sendId, target, true);
    }

    public static void trackCountdownIfVisible(View view, BookChapterInfo info, int countdown, String sendId, String kid) {
        if (null == view) {
            return;
        }

        if (!EventTracker.isViewVisibleRatio(view, 66)) {
            return;
        }

        // Arguments reach trackCountdown shifted: its sendId is null, this method's sendId becomes
        // kid and this method's kid becomes target. It always reports an exposure.
        trackCountdown(view, info, countdown, null, sendId, kid, true);
    }

    public static void trackListItem(View view, String kid, int itemIndex, String target) {
        trackListItemIfNeeded(view, kid, itemIndex, target, false);
    }

    public static void trackListItemIfNeeded(View view, String kid, int itemIndex, String target, boolean checkExist) {
        if (null == view) {
            return;
        }

        // This check uses ClickTrackUtils.isViewVisible rather than the 66 percent ratio.
        if (checkExist) {
            if (!ClickTrackUtils.isViewVisible(view)) {
                return;
            }
        }

        // Always an exposure, with kid in the kid slot and a null sendId.
        trackListClick(view.getContext(), null, kid, itemIndex, target, true);
    }

    public static void trackViewExposureIfVisible(View view, String target, TrackParams cb) {
        if (null == view) {
            return;
        }

        if (!isViewVisibleRatio(view, 66)) {
            return;
        }
        trackViewEvent(view, target, cb, true);
    }

    public static void trackListItemSimple(View view, String kid, String target) {
        trackListItemIfNeeded(view, kid, 0, target, false);
    }

    public static void trackAdEvent(AdvertiseInfo info, Map<String, Object> map, int jumpInstall) {
        trackAdEventWithSource(info, map, jumpInstall, null);
    }

    /**
     * info must be non-null, because unitId is read before dispatchAdEvent reaches its null
     * checks. The event goes through AdEventReporter first, then through the impression reporter.
     */
    public static void trackAdEventWithSource(AdvertiseInfo info, Map<String, Object> map, int jumpInstall, String impressionSource) {
        AdEventReporter.reportAdMobPainEvent(info.unitId, map, jumpInstall, impressionSource);
        dispatchAdEvent(info, map, jumpInstall);
    }

    public static void trackPushClick(String title, String content, String sendId) {
        // Title and content keys are added only when non-empty; sendId is written through
        // putSendId like the other events.
        ActivityRunner.execute(new Runnable() {
            @Override
            public void run() {
                ObjectPool<JSONObject> pool = ObjectPoolCenter.getInstance(JSONObject.class);
                JSONObject bundle = pool.create();
                if (!StringUtils.isEmpty(title)) {
                    bundle.put("push_title", title);
                }
                if (!StringUtils.isEmpty(content)) {
                    bundle.put("content_name", content);
                }
                ClickTrackUtils.putSendId(sendId, bundle);
                CrashReporter.report("pushClick", bundle);
                ObjectPool<JSONObject> pool2 = ObjectPoolCenter.getInstance(JSONObject.class);
                pool2.release(bundle);
            }
        });
    }

    // 阅读器重建
    public static void trackRecreate(@NonNull Bundle bundle, @NonNull Intent intent) {
        // Reports a reader_recreate map holding the saved-state bundle and the intent extras, each
        // turned into a JSON string on the posted Runnable.
        ActivityRunner.execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("subtype", "reader_recreate");
                map.put("bundle", BundleUtils.bundleToJsonString(bundle));
                map.put("intent", BundleUtils.bundleToJsonString(intent.getExtras()));
                CrashReporter.reportMap(map);
            }
        });
    }

    // 充值界面
    public static void trackRechargeExposure(Context context, BookChapterInfo info, int countdown, String sendId, String kid) {
        final Pair<String, String> page = ClickTrackUtils.getPage(context);
        ActivityRunner.execute(new Runnable() {
            @Override
            public void run() {
                // kid is passed as sendEvent's pageId, with target rechargeExposure; countdown is
                // attached, autoboxed to Integer, only when it is above zero.
                sendEvent(page,
                        "rechargeExposure",
                        kid,
                        sendId,
                        info,
                        null,
                        countdown > 0
                                ? new Pair<>("countdown", countdown)
                                : null);
            }
        });
    }

    public static void trackRechargeView(View view, int countdown, String sendId, String kid) {
        // Passes checkVisible false, so it reports whenever the view is non-null.
        trackRechargeIfVisible(view, null, countdown, sendId, kid, false);
    }

    /**
     * A null bundle is a no-op, and each id is written only when non-empty, so a missing id leaves
     * its key absent rather than empty.
     */
    public static void putBookIds(JSONObject bundle, String bookId, String chapterId) {
        if (null == bundle) {
            return;
        }
        if (!StringUtils.isEmpty(bookId)) {
            bundle.put("book_id", bookId);
        }
        if (!StringUtils.isEmpty(chapterId)) {
            bundle.put("chapter_id", chapterId);
        }
    }

    public static void trackRechargeViewWithBook(View view, BookChapterInfo info, int countdown, String sendId, String kid) {
        trackRechargeIfVisible(view, info, countdown, sendId, kid, false);
    }

    public static void trackRechargeIfVisible(View view, BookChapterInfo info, int countdown, String sendId, String kid, boolean checkVisible) {
        if (null == view) {
            return;
        }

        if (checkVisible) {
            if (!isViewVisibleRatio(view, 66)) {
                return;
            }
        }

        trackRechargeExposure(view.getContext(), info, countdown, sendId, kid);
    }

    /**
     * No-op when either argument is null.
     */
    public static void putReadInfo(BookChapterInfo info, JSONObject bundle) {
        if (null == bundle) {
            return;
        }
        if (null == info) {
            return;
        }

        String bookId = info.bookId;
        String chapterId = info.getChapterId();

        // The chapter's sensors data goes through putTrackParams like any other TrackParams,
        // before the book ids are written.
        TrackParams params = new TrackParams.ReportParamsBuilder()
                .setSensorsData(info.getSensorsData())
                .build();
        ClickTrackUtils.putTrackParams(bundle, params);

        putBookIds(bundle, bookId, chapterId);

        // Negative indexes leave the key out. Index 0 is sent as read_chapter_sort 1, so the
        // reported sort is one-based.
        if (info.chapterIndex > -1) {
            int sort = info.chapterIndex + 1;
            bundle.put("read_chapter_sort", sort);
        }
    }

    public static boolean isVisibleEnough(View view) {
        return isViewVisibleRatio(view, 66);
    }

    /**
     * Hands the throwable to CrashReporter.reportThrowable on the posted Runnable, with no extra
     * data.
     */
    public static void trackError(Throwable throwable) {
        ActivityRunner.execute(new Runnable() {
            @Override
            public void run() {
                CrashReporter.reportThrowable(throwable, null, 6, "Traversal");
            }
        });
    }

    /**
     * 视图范围是否占符合要求的百分比
     * @param ratio 范围为0-100，如果需要占百分之66，应当传入66
     */
    public static boolean isViewVisibleRatio(View view, int ratio) {
        if (null == view) {
            return false;
        }
        // getLocalVisibleRect returns false when no part of the view is visible, and that counts
        // as not visible.
        boolean visible = view.getLocalVisibleRect(visibleRect);
        if (!visible) {
            return false;
        }

        // Both sides are scaled to avoid integer division: visible area times 100 is compared with
        // view area times ratio. For a 100x100 view and ratio 66, a 100x67 visible rect gives
        // 670000 > 660000, which is true; 100x66 gives 660000, which is not strictly greater, so
        // false.
        int visibleArea = visibleRect.width() * visibleRect.height() * 100;
        int viewArea = view.getWidth() * view.getHeight();

        return visibleArea > viewArea * ratio;
    }

    public static void dispatchAdEvent(AdvertiseInfo info, Map<String, Object> map, int jumpInstall) {
        // A null info or a null map drops the impression report.
        if (null == info) {
            return;
        }
        if (null == map) {
            return;
        }
        AdImpressionReporter.INSTANCE.reportImpression(info, map, jumpInstall);
    }

    /**
     * 应用启动埋点
     */
    public static void trackAppLaunch( boolean start_type,String module) {
        // An empty module drops the event before anything is posted.
        if(TextUtils.isEmpty(module)){
            return;
        }

        ActivityRunner.execute(new Runnable() {
            @Override
            public void run() {
                ObjectPool<JSONObject> objectObjectPool = ObjectPoolCenter.getInstance(JSONObject.class);
                JSONObject param = objectObjectPool.create();
                // start_type is inverted into an int: false is sent as 1 and true as 0.
                param.put("start_type",!start_type?1:0);
                param.put("app_module",module);
                CrashReporter.report("appLaunch", param);
                ObjectPoolCenter.getInstance(JSONObject.class).release(param);
            }
        });
    }

    public static void trackEventSimple(Context context, String kid, String pageId, String sendId, boolean showOnly) {
        sendTrack(context, kid, pageId, sendId, showOnly, null);
    }

    /**
     * Central path for kid-keyed events: a null context, an empty kid or the literal "0" drops the
     * event. reportEvent takes sendId before pageId, the reverse of this method's order.
     */
    public static void sendTrack(Context context, String kid, String pageId, String sendId, boolean showOnly, TrackParams cb) {
        if (null == context) {
            return;
        }

        if (StringUtils.isEmpty(kid) || "0".equals(kid)) {
            return;
        }

        ClickTrackUtils.reportEvent(context, kid, sendId, pageId, showOnly, cb);
    }

    public static void trackEventBasic(Context context, String kid, String pageId, String sendId) {
        sendTrack(context, kid, pageId, sendId, false, null);
    }

    public static void trackEventWithCallback(Context context, String kid, String pageId, String sendId, TrackParams cb) {
        sendTrack(context, kid, pageId, sendId, false, cb);
    }

    public static void trackViewEventBasic(View view, String kid, String pageId, String sendId) {
        if (null == view) {
            return;
        }

        // An empty kid is also rejected later by sendTrack; checking here only skips reading the
        // context.
        if (StringUtils.isEmpty(kid)) {
            return;
        }

        trackEventBasic(view.getContext(), kid, pageId, sendId);
    }

    public static void trackEventForced(Context context, String kid, String pageId, String sendId) {
        // Same as trackEventBasic but with showOnly true.
        sendTrack(context, kid, pageId, sendId, true, null);
    }

    public static void trackEventForcedWithCallback(Context context, String kid, String pageId, String sendId, TrackParams cb) {
        sendTrack(context, kid, pageId, sendId, true, cb);
    }

    public static void trackViewEventForced(View view, String kid, String pageId, String sendId) {
        // Skips the visibility check but still reports an exposure, because trackViewEventChecked
        // always sends showOnly true.
        trackViewEventChecked(view, kid, pageId, sendId, false, null);
    }

    public static void trackViewEventForcedWithCallback(View view, String kid, String pageId, String sendId, TrackParams cb) {
        trackViewEventChecked(view, kid, pageId, sendId, false, cb);
    }

    public static void trackViewEventConditional(View view, String kid, String pageId, String sendId, boolean checkVisibility) {
        trackViewEventChecked(view, kid, pageId, sendId, checkVisibility, null);
    }

    public static void trackViewEventChecked(View view, String kid, String pageId, String sendId, boolean checkVisibility, TrackParams cb) {
        if (null == view) {
            return;
        }
        if (checkVisibility) {
            if (!isViewVisibleRatio(view, 66)) {
                return;
            }
        }

        // showOnly is always true here, so every view wrapper on this path reports an exposure,
        // with or without the visibility check.
        sendTrack(view.getContext(), kid, pageId, sendId, true, cb);
    }

    @SafeVarargs
    public static void trackElementEvent(final Context context, final String pageId, final String sendId, final BookChapterInfo info, final TrackParams cb, final boolean showOnly, final Pair<String, ?>... otherParams) {

        // A null context or an empty pageId drops the event. Otherwise sendEvent runs on the
        // posted Runnable with target element_expose or element_click, and pageId as its page id.
        if (null == context) {
            return;
        }
        if (StringUtils.isEmpty(pageId)) {
            return;
        }
        String page = pageId;
        final Pair<String, String> pair = ClickTrackUtils.getPage(context);
        final String finalPage = page;
        ActivityRunner.execute(new Runnable() {
            @Override
            public void run() {
                sendEvent(pair,
                        showOnly ? "element_expose" : "element_click",
                        finalPage,
                        sendId, info,
                        cb, otherParams);
            }
        });
    }

    public static void trackElementClick(final View view, final String pageId, final BookChapterInfo info, final boolean showOnly, String clickContent) {
        if (null == view) {
            return;
        }
        if (StringUtils.isEmpty(pageId)) {
            return;
        }
        // Only exposures are gated on the 66 percent rule; clicks are not.
        if (showOnly) {
            if (!isViewVisibleRatio(view, 66)) {
                return;
            }
        }

        // The Activity found for the view serves as the context, so if that lookup yields null,
        // trackElementEvent drops the event. click_content is always attached, even when it is
        // null, as trackElementExposure passes it.
        trackElementEvent(ActivityUtils.getActivity(view),
                pageId,
                null,
                info,
                null,
                showOnly,
                new Pair<>("click_content", clickContent));
    }

    public static void trackElementClickSimple(View view, String pageId, BookChapterInfo info, String clickContent) {
        trackElementClick(view, pageId, info, false, clickContent);
    }

    public static void trackElementClose(View view, String pageId, TrackParams cb) {
        // Goes through trackEventAsyncPairs with target elementClose, no sendId and no pairs.
        trackViewElement(view,
                "elementClose",
                pageId,
                null, cb);
    }

    public static void trackElementWithSuffix(View view, String pageSuffix, String sourceId, boolean showOnly, TrackParams cb) {
        trackElementChecked(view, pageSuffix, sourceId, showOnly, null, cb);
    }

    @SuppressWarnings(value = "unchecked")
    public static void trackElementChecked(View view, String pageSuffix, String sourceId, boolean showOnly, BookChapterInfo info, TrackParams cb) {
        if (null == view) {
            return;
        }
        if (StringUtils.isEmpty(pageSuffix)) {
            return;
        }
        if (showOnly) {
            if (!isViewVisibleRatio(view, 66)) {
                return;
            }
        }

        // pageSuffix becomes the element's page id and sourceId its sendId; no extra pairs are
        // sent.
        trackElementEvent(view.getContext(),
                pageSuffix,
                sourceId,
                info,
                cb,
                showOnly);
    }

    @SuppressWarnings(value = "unchecked")
    public static void trackElementExposure(View view, String pageSuffix, BookChapterInfo info) {
        trackElementClick(view, pageSuffix, info, true, null);
    }

    @SafeVarargs
    public static void trackEventAsyncPairs(Context context, String target, String pageId, String sendId, TrackParams cb, Pair<String, ?>... pairs) {
        // An empty pageId or target drops the event before anything is posted. trackEvent runs
        // later on the posted Runnable, using the page read here.
        if (StringUtils.isEmpty(pageId)) {
            return;
        }
        if (StringUtils.isEmpty(target)) {
            return;
        }

        final Pair<String, String> page = ClickTrackUtils.getPage(context);
        ActivityRunner.execute(new Runnable() {
            @Override
            public void run() {
                trackEvent(page, target, pageId, sendId, cb, pairs);
            }
        });
    }

    public static void trackViewElement(View view, String target, String pageId, String sendId, TrackParams cb) {
        if (null == view) {
            return;
        }

        trackEventAsyncPairs(view.getContext(), target, pageId, sendId, cb);
    }
}
