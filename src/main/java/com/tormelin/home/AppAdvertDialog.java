/*
 * Fetches a promotional popup from the server and shows it as a full-screen image dialog, as one
 * step in a PopupChain. requestAdvert starts fetchAdvert. On an IO thread that method either runs
 * a server-supplied charge action or picks the active PopInfo and loads its image. The image comes
 * from the image cache, then a local file, then a download, and the result is handed to the main
 * thread. showDialogFragment then builds the dialog around an AdvertHolder. While the activity is
 * alive, a missing image or a host tab that does not allow the popup leads to PopupChain.showNext
 * instead, and closing the dialog reaches showNext through the holder's one-shot close listener.
 */
package com.tormelin.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.R;
import com.tormelin.HttpRequestFactory;
import com.tormelin.UrlFactory;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.browser.filebrowser.FileBrowser;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.databinding.AppAdvertDialogBinding;
import com.tormelin.extend.DownResponseData;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.mainutil.DateConstants;
import com.tormelin.mainutil.DateFormatUtils;
import com.tormelin.net.ResultCode;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.BookStoreActivity;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.NdActionHandler;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.util.ActionDispatcher;
import app.util.core.ErrorLogger;
import app.data.AppUtils;
import app.promo.PopupChain;
import app.promo.PopupFlags;
import app.viewholder.CloseableItemHolder;
import app.text2.AppUtil2;
import app.text2.StringUtils;
import analytics.EventTracker;
import analytics.TrackingConstants;
import analytics.ViewerHelper;

import tracking.ClickTrackUtils;
import app.stat.TrackParams;

import storage.PathUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AppAdvertDialog
        extends BaseDialogFragmentWithViewHolder<Pair<ProtocolData.PopInfo, Bitmap>, AppAdvertDialog.AdvertHolder> {
    static final boolean DEBUG = false;
    private static final String TAG = "AppAdvertDialog";

    /**
     * Downloaded popup images are stored here, one file per image URL, named after the URL's
     * hashCode.
     */
    public static final String APP_ADVERT_DIR = FileBrowser.DOWNLOAD_DIR + "appadv/";

    private static final String ADVERT_DIR = FileBrowser.DOWNLOAD_DIR + "adv/";

    public static int DEFAULT_TIMEOUT_MS = 3000;
    private static int AUTO_CLOSE_DELAY_MS = 2000;

    /**
     * With both switches off, back presses and outside taps do not dismiss the dialog. It closes
     * through its own image and close clicks or an explicit dismiss, and each of these reaches
     * AdvertHolder's close handling.
     */
    public AppAdvertDialog() {
        setCancelableOnBack(false); // disable modal
        setCancelOnTouchOutside(false); // disable cancel on touch outside
    }

    /**
     * Returns null unless the response exists, resultState equals 10000 and the list is non-empty.
     * Otherwise it returns the first entry whose begin/end window contains the current time, and
     * falls back to the first entry when none does. An entry whose begin or end comes out null,
     * including after a parse exception, counts as active. Example: with entries A (expired) and B
     * (no end time) the result is B; if both are expired, A is returned anyway.
     */
    @Nullable
    private static ProtocolData.PopInfo popInfoOf(ProtocolData.Response_40034 protocol) {
        ProtocolData.PopInfo popInfo = null;
        if (null != protocol && 10000 == protocol.resultState) {
            // find livePopInfo
            ArrayList<ProtocolData.PopInfo> items = protocol.popInfoList;
            if (null != items && !items.isEmpty()) {
                // default
                popInfo = items.get(0);
                Calendar calendar = Calendar.getInstance();
                Date now = calendar.getTime();

                Date begin, end;
                for (ProtocolData.PopInfo info : items) {
                    try {
                        begin = AppUtil2.parseDate(DateFormatUtils.sharedInstance.utcDateTimeFormat, info.beginTime);
                    } catch (Throwable ignored) {
                        ErrorLogger.log(ignored);
                        begin = null;
                    }
                    try {
                        end = AppUtil2.parseDate(DateFormatUtils.sharedInstance.utcDateTimeFormat, info.endTime);
                    } catch (Throwable ignored) {
                        ErrorLogger.log(ignored);
                        end = null;
                    }

                    // an entry without a valid time range counts as active
                    if (end == null || begin == null || (now.before(end) && now.after(begin))) {
                        popInfo = info;
                        break;
                    }
                }
            }
        }
        return popInfo;
    }

    /**
     * Parses timeText with DateConstants.dateFormatter into epoch milliseconds. Empty text, a null
     * parse result or any thrown error all yield 0, and errors are only logged.
     */
    private static long parseTimeMillis(String timeText) {
        long r = 0L;
        try {
            if (!TextUtils.isEmpty(timeText)) {
                Date date = AppUtil2.parseDate(DateConstants.dateFormatter, timeText);
                if (null != date) {
                    r = date.getTime();
                }
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        return r;
    }

    /**
     * Main-thread continuation of fetchAdvert. A non-null bitmap goes on to be shown, or is
     * recycled if the activity died in between. A null pair or a null bitmap skips this popup and
     * lets the chain move on. Nothing happens at all once the activity is destroyed.
     */
    private static void onBitmapLoaded(final Activity activity, final ProtocolData.PopInfo info, @Nullable Pair<Bitmap, Long> data) {
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            return;
        }

        if (null != data) {
            Bitmap bitmap = data.first;
            Long requestTime = data.second;
            if (null != bitmap) {
                // The duration is above zero only when the image was actually downloaded, so cache
                // hits send no timing event. The value is sent in seconds with two decimals,
                // truncated: 1234 ms becomes 1234/10 = 123 by long division, then 1.23.
                if (null != requestTime && requestTime > 0) {
                    JSONObject json = ClickTrackUtils.buildEventJson(TrackingConstants.popupRequestReadyDuration.positionId);
                    json.put("requestTime", (float) (requestTime / 10) / 100F);
                    ClickTrackUtils.reportEvent(activity, "CDTiming", json);
                }

                showOrRecycle(activity, info, bitmap);
                return;
            }
        }

        PopupChain.showNext(AppAdvertDialog.class, activity);
    }

    /**
     * Runs the server's charge action in place of the image popup. The popup is flagged as shown
     * before the action starts. The chain advances only when the handler receives its message and
     * the activity is still alive then; the weak reference keeps the pending callback from holding
     * the activity.
     */
    private static void openNdaction(Activity activity, String ndaction) {
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            return;
        }
        PopupFlags.markShown("app_adv");

        final WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        ActionDispatcher.executeWithCallback(activity, ndaction, new NdActionHandler(0) {
            @Override
            public void handleMessage(Message msg) {
                Activity activity = weakActivity.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                PopupChain.showNext(AppAdvertDialog.class, activity);
            }
        });
    }

    /**
     * The start time is taken before the background work, so any reported duration covers both the
     * protocol request and the image download. The request is synchronous inside runSafelyOnIo and
     * uses forcePull.
     */
    private static void fetchAdvert(Activity activity) {
        final WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        final long requestTime = System.currentTimeMillis();

        KotlinUtils.INSTANCE.runSafelyOnIo(activity, new Runnable() {
            @WorkerThread
            @Override
            public void run() {
                final String url = UrlFactory.buildUrl(40034);

                HttpHelper.Builder<ProtocolData.Response_40034> builder = HttpRequestFactory.create(HttpHelper.Companion);
                builder.dataClass = ProtocolData.Response_40034.class;
                builder.tag = 40034;
                builder.url = url;
                builder.forcePull = true;
                builder.sync = true;
                ProtocolData.Response_40034 protocol = builder.get();

                String chargeNdaction;
                // A non-empty chargeNdaction in a response with resultState 10000 takes priority:
                // no PopInfo is chosen and no image is loaded.
                if (protocol != null && 10000 == protocol.resultState && !StringUtils.isEmpty(chargeNdaction = protocol.chargeNdaction)) {
                    ActivityRunner.runOnActivity(activity, new Runnable() {
                        @Override
                        public void run() {
                            openNdaction(weakActivity.get(), chargeNdaction);
                        }
                    });
                }
                else {
                    // Choosing the PopInfo and loading its image both stay on the worker thread.
                    // Only the result crosses to the main thread, where onBitmapLoaded handles a
                    // null info or a null pair.
                    final ProtocolData.PopInfo info = popInfoOf(protocol);
                    final Pair<Bitmap, Long> data = loadAdvertBitmap2(info, requestTime);

                    ActivityRunner.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            onBitmapLoaded(weakActivity.get(), info, data);
                        }
                    });
                }
            }
        });
    }

    /**
     * Looks for the popup image in three places, in order: the shared image cache file for the
     * URL, then a non-empty file at APP_ADVERT_DIR plus the URL's hashCode, then a synchronous
     * download that overwrites that file. Returns null for null info or when no file exists at the
     * end. Otherwise it returns the decoded bitmap paired with the download duration. The duration
     * stays 0 unless a download happened and requestTime is not -1.
     */
    @WorkerThread
    public static Pair<Bitmap, Long> loadAdvertBitmap2(@Nullable ProtocolData.PopInfo info, long requestTime) {
        if (info == null) {
            return null;
        }

        final String uri = info.imgSrc;
        File file = null;
        long duration = 0L;
        final String cachePath = PathUtils.resolvePath(APP_ADVERT_DIR + uri.hashCode());

        boolean download = true;
        // 1. 从图片缓存中拿
        File cacheFile = DrawablePulloverFactory.createDrawablePullover().getFile(uri);

        if (null != cacheFile && cacheFile.exists()) {
            file = cacheFile;
            download = false;
        }

        // 2. 从文件系统中拿
        if (download) {
            file = new File(cachePath);

            // A zero-length file counts as missing and is downloaded again.
            if (file.exists() && file.length() > 0) {
                download = false;
            }
            else {
                download = true;
            }
        }

        // 3. download remote resource
        if (download) {
            HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
            builder.dataClass = String.class;
            builder.url = uri;
            builder.filePath = cachePath;
            builder.overwrite = true;
            builder.sync = true;

            DownResponseData response = builder.download();

            // If the download does not succeed, file still points at cachePath, so the existence
            // check below decides whether anything usable is there.
            if (response != null && ResultCode.OK_0.getCode() == response.getCode()) {
                file = new File(cachePath);
            }

            if (requestTime != -1 && download && null != file && file.exists()) {
                duration = System.currentTimeMillis() - requestTime;
            }
        }

        if (null != file && file.exists()) {
            Bitmap bitmap = BitmapUtil.decodeFile(file.getAbsolutePath());
            return new Pair<Bitmap, Long> (bitmap, duration);
        }

        return null;
    }

    /**
     * Whichever step ends up not showing the bitmap recycles it, here and in showDialogFragment;
     * once the dialog is created, its holder recycles it on dismissal.
     */
    private static void showOrRecycle(Activity activity, ProtocolData.PopInfo info, Bitmap bitmap) {
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            recycleBitmap(bitmap);
            return;
        }
        showDialogFragment(activity, info, bitmap);
    }

    private static void showDialogFragment(
        final Activity activity,
        final ProtocolData.PopInfo info,
        final Bitmap bitmap) {
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            recycleBitmap(bitmap);
            return;
        }

        // Inside the Changdu host, the popup appears only while the current child is
        // BookShelfActivity or BookStoreActivity. On any other child the bitmap is recycled and
        // the next popup runs. Other host activities skip this check and are not flagged through
        // PopupFlags.
        if (activity instanceof Changdu) {
            Activity changduActiveChild = ((Changdu) activity).getCurrentActivity();

            boolean allowAppAdvert = changduActiveChild instanceof BookShelfActivity || changduActiveChild instanceof BookStoreActivity;

            if (!allowAppAdvert) {
                recycleBitmap(bitmap);
                PopupChain.showNext(AppAdvertDialog.class, activity);
                return;
            }

            PopupFlags.markShown("app_adv");
        }

        // Reached through the holder's one-shot notifyClose or its close click, and hands control
        // to the next popup.
        final CloseableItemHolder.OnCloseListener closeListener = new CloseableItemHolder.OnCloseListener() {
            @Override
            public void onClose() {
                PopupChain.showNext(AppAdvertDialog.class, activity);
            }
        };

        // The creator gets its activity from DialogFragmentHelper and returns null for a null one.
        // The holder is given its data, close listener and host dialog, and is assigned to
        // dialog.viewHolder directly.
        DialogFragmentHelper.show(activity, new DialogFragmentHelper.DialogFragmentCreator() {
            @Nullable
            @Override
            public DialogFragment create(@Nullable FragmentActivity activity) {
                if (null == activity) {
                    return null;
                }
                AppAdvertDialog dialog = new AppAdvertDialog();

                AdvertHolder holder = new AdvertHolder(activity);
                holder.setCloseListener3(closeListener);
                holder.hostDialog = dialog;
                holder.updateData(new Pair<ProtocolData.PopInfo, Bitmap>(info, bitmap));

                dialog.viewHolder = holder;
                return dialog;
            }
        }, TAG);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        BitmapUtil.recycleBitmap(bitmap);
    }

    /**
     * Reports a popup exposure (isViewAction true) or click (false) for the book id taken from the
     * action string, together with the server's sensorsData.
     */
    private static void openAdvertAction(Context context, String ndaction, boolean isViewAction, String sensorsData) {
        String bookId = ActionHandler.getBookId(ndaction);

        TrackParams.ReportParamsBuilder builder = new TrackParams.ReportParamsBuilder();
        TrackParams params = builder.params;
        params.sensorsData = sensorsData;

        ClickTrackUtils.reportAction(
                context,
                bookId,
                TrackingConstants.popup.positionId,
                isViewAction,
                params);
    }

    /**
     * Public entry point; the work after it runs asynchronously and ends in a dialog, a charge
     * action or PopupChain.showNext.
     */
    public static void requestAdvert(Activity presentActivity) {
        AppAdvertDialog.fetchAdvert(presentActivity);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * Dismissals that bypass the close button still reach notifyClose. The listener is cleared
     * after its first call, so the chain advances only once even when the close click already
     * fired it.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        AdvertHolder holder = getViewHolder();
        if (null != holder) {
            holder.notifyClose();
        }
    }

    /**
     * Renders the popup image and owns its bitmap: dismissAfter(0) clears the image view, recycles
     * the bitmap, fires the one-shot close listener and dismisses hostDialog with state loss
     * allowed.
     */
    public static class AdvertHolder extends CloseableItemHolder<Pair<ProtocolData.PopInfo, Bitmap>> implements View.OnClickListener {
        /**
         * One-shot listener: it is nulled after its first call, and also nulled when an advert
         * action runs, so the chain does not advance then.
         */
        private OnCloseListener closeListener4;
        private AppAdvertDialogBinding binding;
        private AppAdvertDialog hostDialog;

        public AdvertHolder(FragmentActivity activity) {
            super(activity, R.layout.app_advert_dialog);
        }

        @Override
        public void bindData2(View view, Pair<ProtocolData.PopInfo, Bitmap> data) {
            AppAdvertDialogBinding binding = this.binding;
            if (null == binding) {
                return;
            }

            Bitmap bitmap = data.second;
            binding.advertImage.setImageBitmap(bitmap);
        }

        /**
         * A zero or negative delay closes at once. A positive delay posts a call to
         * dismissAfter(0) on the root view, through a weak reference so the pending post does not
         * keep the holder alive. Without a binding or data nothing happens and the bitmap is not
         * recycled.
         */
        private void dismissAfter(final int milliseconds) {
            AppAdvertDialogBinding binding = this.binding;
            if (null == binding) {
                return;
            }
            Pair<ProtocolData.PopInfo, Bitmap> data = getData();
            if (null == data) {
                return;
            }
            if (milliseconds <= 0) {
                // The image view is cleared before recycling, so it never draws a recycled bitmap.
                binding.advertImage.setImageBitmap(null);
                recycleBitmap(data.second);
                notifyClose();
                if (null != hostDialog) {
                    hostDialog.dismissAllowingStateLoss();
                }
            }
            else {
                final WeakReference<AdvertHolder> weakHolder = new WeakReference<>(this);
                ActivityRunner.postDelayed(
                        binding.getRoot(),
                        new Runnable() {
                            @Override
                            public void run() {
                                AdvertHolder holder = weakHolder.get();
                                if (null == holder) {
                                    return;
                                }
                                holder.dismissAfter(0);
                            }
                        },
                        milliseconds);
            }
        }

        private void notifyClose() {
            if (null != closeListener4) {
                closeListener4.onClose();
                closeListener4 = null;
            }
        }

        public void setCloseListener3(OnCloseListener closeListener) {
            this.closeListener4 = closeListener;
        }

        /**
         * Each time the holder becomes visible, it sends an exposure to EventTracker and reports a
         * popup view action.
         */
        @Override
        public void onVisible() {
            AppAdvertDialogBinding binding = this.binding;
            if (null == binding) {
                return;
            }

            Pair<ProtocolData.PopInfo, Bitmap> data = getData();
            if (null == data) {
                return;
            }

            ProtocolData.PopInfo info = data.first;
            EventTracker.trackView(binding.advertImage, TrackingConstants.popup.positionId, info.sensorsData, true, null);
            openAdvertAction(binding.advertImage.getContext(), info.href, true, info.sensorsData);
        }

        @Override
        public void setupView(@NonNull View convertView) {
            binding = AppAdvertDialogBinding.bind(convertView);
            binding.advertCloseImage.setOnClickListener(this);
            binding.advertImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            final int id = view.getId();
            // Clicks are dropped whenever AppUtils.checkDeviceFlag(id, 800) returns false.
            if (!AppUtils.checkDeviceFlag(id, 800)) {
                return;
            }

            Pair<ProtocolData.PopInfo, Bitmap> data = getData();

            Context context = view.getContext();
            // With a non-empty href the action runs and the close listener is dropped, so the
            // later dismissal does not start the next popup. With an empty href the listener
            // stays, and the dismissal 2000 ms later advances the chain. The click is tracked
            // either way.
            if (id == R.id.advert) {
                if (null != data && null != data.first) {
                    ProtocolData.PopInfo info = data.first;
                    String ndaction = info.href;
                    if (!TextUtils.isEmpty(ndaction)) {
                        ViewerHelper.logAction("ShowAd", ndaction, "10010000");
                        ActionDispatcher.executeForViewWithCallback(view, ndaction, null);
                        closeListener4 = null;
                    }

                    EventTracker.trackView(view, TrackingConstants.popup.positionId, info.sensorsData, false, null);
                    openAdvertAction(context, info.href, false, info.sensorsData);

                    dismissAfter(AUTO_CLOSE_DELAY_MS);
                }
            }
            else if (id == R.id.advert_close) {
                if (null != data && null != data.first) {
                    ProtocolData.PopInfo info = data.first;
                    TrackParams.ReportParamsBuilder builder = new TrackParams.ReportParamsBuilder();
                    TrackParams params = builder.params;
                    params.sensorsData = info.sensorsData;
                    EventTracker.trackViewClickWithExtra(
                            view,
                            TrackingConstants.popup.positionId,
                            params);
                }

                // The listener fires here, before dismissAfter(0); the notifyClose inside that
                // call then finds it null, so the chain advances exactly once.
                if (null != closeListener4) {
                    closeListener4.onClose();
                    closeListener4 = null;
                }

                dismissAfter(0);
            }
        }
    }
}
