/*
 * Common base for the app's screens. The back-click throttle and tap timestamp are shared across
 * instances. finish either pops the screen from its Changdu group or really finishes it. A lazily
 * made ad warehouse follows the screen's pause, resume and destroy. On each resume a delayed,
 * cancellable ad preload is scheduled for the screen's position, and its result is shown on the
 * main thread. Download-complete handlers show a confirm dialog or a toast, and may rename the
 * book file and add it to the shelf. The power ModeSet is saved in the instance state and restored
 * in onCreate.
 */
package com.tormelin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import app.util.ActionDispatcher;
import analytics.CrashReporter;
import app.bookdb.DatabaseHolder;
import app.bookdb.HistoryManager;
import app.util.core.ConfigManager;
import app.util.core.ErrorLogger;
import app.device.DeviceUtils2;
import app.filescan.AppPaths;
import format.DownloadFormatter;
import task.TaskExecutor;
import app.data.AppUtils;
import window.Conditions;
import window.NavigationBarTint;

import com.tormelin.advertise.AdConfigManager;
import com.tormelin.advertise.AdPositionDispatcher;
import com.tormelin.analytics.ExposeTracker;
import com.tormelin.advertise.view.ViewAdvertiseWareHouse;
import com.tormelin.advertise.view.WareHouseProvider;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.bookshelf.BookShelfDirs;
import com.tormelin.common.ActivityStackHelper;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.ErrorWarner;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.tormelin.download.DownloadData;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.home.Changdu;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.ModeSet;
import com.tormelin.setting.ReadSettings;
import com.tormelin.setting.power.SavePower;
import com.tormelin.zone.BookStoreActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.lang.ref.WeakReference;

public class BaseActivity extends com.tormelin.frame.activity.BaseActivity implements AnimatedActivity,
        ActivityCompat.OnRequestPermissionsResultCallback,
        AdConfigManager.AdvertiseHost, WareHouseProvider {
    /**
     * Static, so it is shared by every screen; onResume resets it and canClickBack reads and
     * updates it.
     */
    private static long lastClickTime;
    public static final String EPUB_SUFFIX = "epub";
    /** Set while a screen was opened from the web browser; the file browser then closes on resume. */
    public static boolean isFromBrowser;
    protected String skin;
    protected Context mContext;
    /**
     * True between onResume and onPause.
     */
    protected boolean isEnable = false;
    protected ReadSettings settingContent = ReadSettings.getInstance();
    /**
     * The single pending ad-preload task; it is removed before being replaced and on pause.
     */
    private ManagedRunnable preloadAdvertiseHandler;
    /**
     * Made on first getWareHouse call; paused, resumed and released along with this screen, then
     * set to null on destroy.
     */
    private ViewAdvertiseWareHouse viewAdvertiseWareHouse;

    @Override
    public void reloadData() {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Returns true only when a previous timestamp exists and more than delay ms have passed, and
     * it always stores now. Example: last 10000, now 10300, delay 500 gives false and stores
     * 10300. A click right after resume fails too, because onResume stamps the time.
     */
    public boolean canClickBack(long delay) {
        long currentTimeMillis = System.currentTimeMillis();
        long last = lastClickTime;
        boolean canClick = false;
        if (last > 0 && currentTimeMillis - last > delay) {
            canClick = true;
        }
        lastClickTime = currentTimeMillis;
        return canClick;
    }

    @Override
    public final void executeNdAction(String action) {
        ActionDispatcher.execute(this, action);
    }

    public <T extends View> T find(int viewID) {
        // Unchecked cast: a wrong type argument fails with ClassCastException where the result is
        // used.
        return (T) findViewById(viewID);
    }

    @Override
    public void finish() {
        // Inside a Changdu group, the top screen other than the book store is only popped from the
        // group. Any other screen finishes and plays its exit animation.
        if (getParent() != null &&
                getParent() instanceof Changdu &&
                AbstractActivityGroup.ActivityGroupHelper.isTopOfGroup(this) &&
                !(this instanceof BookStoreActivity)) {
            AbstractActivityGroup.ActivityGroupHelper.popTopOfGroup(this);
        } else {
            supposeExitChangdu();
            super.finish();
            exitAnimation();
        }
    }

    public ActivityType getActivityType() {
        // Defaults to other. The download dialogs and onPause branch on this type, and onCreate
        // and onResume reload settings for view_image.
        return ActivityType.other;
    }

    @Override
    public int getPositionValue() {
        return 0;
    }

    /** Reports a click at a place of this page: the page's position plus the place's offset. */
    public void reportTrackPositionRelative(int offset) {
        // Example: page position 100 with offset 3 reports 103.
        ExposeTracker.reportPosition(getPositionValue() + offset);
    }

    @Override
    @MainThread
    public final ViewAdvertiseWareHouse getWareHouse() {
        // Marked MainThread, so the lazy creation is not locked.
        if (viewAdvertiseWareHouse == null) {
            viewAdvertiseWareHouse = new ViewAdvertiseWareHouse(this);
        }

        return viewAdvertiseWareHouse;
    }

    @Override
    public boolean finishSpecify() {
        return false;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isInChangduActivityGroup() {
        return isInChangduActivityGroup(getParent());
    }

    public boolean isInChangduActivityGroup(Activity parent) {
        // The null check is covered by instanceof, which is false for null.
        return parent != null && parent instanceof Changdu;
    }

    public boolean isMainActivity() {
        return this instanceof BookShelfActivity;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ModeSet comes back from the "systemSet" key written in onSaveInstanceState; a fresh
        // start reads the current one instead.
        mContext = this;
        super.onCreate(savedInstanceState);
        if (this.getActivityType() == ActivityType.view_image) {
            ReadSettings.reload();
        }

        if (savedInstanceState != null) {
            ModeSet modeSet = savedInstanceState.getParcelable("systemSet");
            SavePower.setModeSet(modeSet);
        } else {
            SavePower.getModeSet();
        }
        this.enterAnimation();
        try {
            // Android throws if a window feature is requested after content is set; the catch
            // swallows that.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Throwable ignored) {
        }

    }

    @Override
    protected void onDestroy() {
        // The warehouse is released before super.onDestroy, and the settings are saved after it.
        if (viewAdvertiseWareHouse != null) {
            viewAdvertiseWareHouse.release();
            viewAdvertiseWareHouse = null;
        }

        super.onDestroy();
        ReadSettings.getInstance().save();
    }

    public void onDownloadComplete(final DownloadData downloadData) {
        // A null download gives only the download-ended toast.
        if (downloadData != null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
            builder.setTitle(R.string.title_download_end);
            ScrollView scrollView = new ScrollView(this);
            TextView tv = new TextView(this);
            tv.setTextColor(getResources().getColor(R.color.common_black));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
            tv.setPadding(10, 10, 10, 10);
            tv.setText(DownloadFormatter.describe(downloadData.getName(), downloadData.getType()));
            tv.setScrollContainer(true);
            scrollView.addView(tv);
            builder.setView(scrollView);
            builder.setPositiveButton(R.string.btn_yes_download_end,
                    new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            // On confirm, the downloaded file is media-scanned. Then the first
                            // stacked screen whose type is outside the listed set is looked up,
                            // and it is finished if AppUtils.isNotBookShelf accepts it.
                            if (downloadData != null) {
                                final String filePath = downloadData.getPath();
                                AppPaths.getInstance(BaseActivity.this).scanFile(new File(filePath));

                                BaseActivity runningActivty = ActivityStackHelper.getInstance().findActivity(new ActivityStackHelper.ActivityPredicate() {
                                    @Override
                                    public boolean test(BaseActivity activity) {
                                        ActivityType type = activity.getActivityType();
                                        return !(ActivityType.info_browser.equals(type) ||
                                                ActivityType.other.equals(type) ||
                                                ActivityType.typeface.equals(type) ||
                                                ActivityType.download_panel.equals(type) ||
                                                ActivityType.synchro_dialog.equals(type) ||
                                                ActivityType.synchro_shelf.equals(type) ||
                                                ActivityType.bookshelf.equals(type) ||
                                                ActivityType.bookshop.equals(type));
                                    }
                                });

                                if (AppUtils.isNotBookShelf(runningActivty)) {
                                    runningActivty.finish();
                                }
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });

            builder.setNegativeButton(R.string.btn_no_download_end,
                    new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseActivity activity = BaseActivity.this;
                            // Declining dismisses the dialog and, when this screen is the
                            // bookshelf, schedules its refresh.
                            if (activity != null && activity instanceof BookShelfActivity) {
                                BookShelfActivity bookShelf = (BookShelfActivity) activity;
                                bookShelf.scheduleRefresh();
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
            // Showing a dialog on a finishing or destroyed window fails, so it is skipped then.
            if (!this.isFinishing() && !this.isDestroyed()) {
                builder.show();
            }
        } else {
            ToastUtil.showToast(R.string.title_download_end);
        }

    }

    public void onDownloadComplete_book(final DownloadData downloadData, final String suffix,
                                        boolean isPop) {
        // A null suffix means the path had neither a .umd nor an .epub ending, and only an error
        // toast is shown.
        if (suffix != null) {
            final HistoryManager recordDao = DatabaseHolder.getRecordDao();
            // replaceAll treats the suffix as a regex and replaces every match in the path.
            // Example: "/books/a.epub" with "epub" gives "/books/a.ndl".
            String ndlPath = downloadData.getPath().replaceAll(suffix, "ndl");
            File file = new File(ndlPath);
            new File(downloadData.getPath());
            if (file.exists()) {
                recordDao.findHistoryByBook(downloadData.getId());
                String p1 = BookShelfDirs.toShelfPath(ndlPath);
                String p2 = BookShelfDirs.toShelfPath(downloadData.getPath());
                // When the shelf copy of the .ndl path exists, it is renamed to the shelf path of
                // the real download. The .ndl file is then added to the shelf.
                if (p1 != null && new File(p1).exists()) {
                    File f1 = new File(p1);
                    File f2 = new File(p2);
                    f1.renameTo(f2);
                }
                addToBookshelf(file);
            }
            // With isPop false, the shelf work above still runs but no dialog is shown.
            if (isPop) {
                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
                builder.setTitle(R.string.title_download_end);
                ScrollView scrollView = new ScrollView(this);
                TextView tv = new TextView(this);
                tv.setTextColor(getResources().getColor(R.color.common_black));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
                tv.setPadding(10, 10, 10, 10);
                tv.setText(DownloadFormatter.describe(downloadData.getName(), downloadData.getType()));
                tv.setScrollContainer(true);
                scrollView.addView(tv);
                builder.setView(scrollView);
                builder.setPositiveButton(R.string.btn_yes_download_end,
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                if (downloadData != null) {
                                    final String filePath = downloadData.getPath();
                                    AppPaths.getInstance(BaseActivity.this).scanFile(new File(filePath));

                                    BaseActivity runningActivty = ActivityStackHelper.getInstance().findActivity(new ActivityStackHelper.ActivityPredicate() {
                                        @Override
                                        public boolean test(BaseActivity activity) {
                                            ActivityType type = activity.getActivityType();
                                            return !(ActivityType.info_browser.equals(type) ||
                                                    ActivityType.other.equals(type) ||
                                                    ActivityType.typeface.equals(type) ||
                                                    ActivityType.download_panel.equals(type) ||
                                                    ActivityType.synchro_dialog.equals(type) ||
                                                    ActivityType.synchro_shelf.equals(type) ||
                                                    ActivityType.bookshelf.equals(type) ||
                                                    ActivityType.bookshop.equals(type));
                                        }
                                    });

                                    if (AppUtils.isNotBookShelf(runningActivty)) {
                                        runningActivty.finish();
                                    }
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });

                builder.setNegativeButton(R.string.btn_no_download_end,
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                BaseActivity activity = BaseActivity.this;
                                if (activity != null && activity instanceof BookShelfActivity) {
                                    BookShelfActivity bookShelf = (BookShelfActivity) activity;
                                    bookShelf.scheduleRefresh();
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
                if (!this.isFinishing() && !this.isDestroyed()) {
                    builder.show();
                }
            }
        } else {
            ToastUtil.showToast(R.string.download_suffix_error);
        }
    }

    public void onDownloadComplete_book(DownloadData downloadData, boolean isPop) {
        if (downloadData != null) {
            // Suffix choice: a ".umd" ending gives "umd", ".epub" gives "epub", and anything else
            // gives null, which makes the called method show the suffix error toast.
            onDownloadComplete_book(downloadData, downloadData.getPath().endsWith(
                    ".umd") ? "umd" : downloadData.getPath().endsWith(".epub") ? EPUB_SUFFIX : null, isPop);
        } else {
            ToastUtil.showToast(R.string.title_download_end);
        }

    }

    public void onDownloadComplete_book(DownloadData downloadData) {
        if (downloadData != null) {
            // Same as the overload above, with the dialog always shown.
            onDownloadComplete_book(downloadData, downloadData.getPath().endsWith(
                    ".umd") ? "umd" : downloadData.getPath().endsWith(".epub") ? EPUB_SUFFIX : null, true);
        } else {
            ToastUtil.showToast(R.string.title_download_end);
        }

    }

    @Override
    protected void onPause() {
        // The pending preload is cancelled here, so it cannot fire for a paused screen.
        isEnable = false;
        removeIdleWork(preloadAdvertiseHandler);

        TaskExecutor.pendingTask = null;

        super.onPause();

        // The first hideWaiting call is guarded. The second, for types other than bookshelf and
        // epub_download, is not.
        try {
            hideWaiting();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (viewAdvertiseWareHouse != null) {
            viewAdvertiseWareHouse.pause();
        }

        if (this.getActivityType() != ActivityType.bookshelf && this.getActivityType() != ActivityType.epub_download) {
            hideWaiting();
        }

    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewAdvertiseWareHouse != null) {
            viewAdvertiseWareHouse.resume();
        }

        // Stamping the time here makes canClickBack refuse clicks within its delay right after a
        // resume.
        lastClickTime = System.currentTimeMillis();
        isEnable = true;
        if (this.getActivityType() == ActivityType.view_image) {
            ReadSettings.reload();
        }
        if (settingContent == null) {
            settingContent = ReadSettings.getInstance();

        }

        if (this instanceof Conditions.Condition) {
            Conditions.Condition condition = (Conditions.Condition) this;
            if (condition.test()) {
                NavigationBarTint.updateNavigationBar(getWindow());
            }
        }
        // The skip flag is used once: it blocks the preload for this resume, and the next resume
        // preloads again.
        if (!AdConfigManager.isSkipNext()) {
            int position = getPositionValue();
            startPreloadAdvertiseNeeded(position);
        } else {
            AdConfigManager.setSkipNext(false);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Read back in onCreate when the screen is recreated.
        outState.putParcelable("systemSet", SavePower.getModeSet());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void showErrorMessage(int errorId) {
        ErrorWarner.showMessage(errorId);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    public void startPreloadAdvertiseNeeded(final int position) {
        // 先移除已有的等待
        removeIdleWork(preloadAdvertiseHandler);
        if (position <= 0) {
            return;
        }
        // 等待一段时间，不立即执行。
        final WeakReference<com.tormelin.frame.activity.BaseActivity> activityRef = new WeakReference<com.tormelin.frame.activity.BaseActivity>(this);
        preloadAdvertiseHandler = new ManagedRunnable() {
            @Override
            public void execute() {
                try {
                    com.tormelin.frame.activity.BaseActivity activity = activityRef.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    AdConfigManager.requestPosition(activity.getActivityHandler(), position, new AdConfigManager.AdPositionCallback() {
                        @Override
                        public void onResult(final AdConfigManager.AdPositionResult result) {
                            final com.tormelin.frame.activity.BaseActivity activity = activityRef.get();
                            if (DeviceUtils2.isActivityDestroyed(activity)) {
                                return;
                            }
                            // Shown at once when the config reports ad play success. Otherwise it
                            // is posted to the main thread and the destroyed check is repeated
                            // there.
                            if (ConfigManager.getInstance().isAdvertisePlaySuccess()) {
                                // 直接显示
                                showPreloadedAdvertise((BaseActivity) activity, result);
                            } else {
                                // 切到主线程中显示
                                TaskExecutor.INSTANCE.postToMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        com.tormelin.frame.activity.BaseActivity activity1 = activityRef.get();
                                        if (DeviceUtils2.isActivityDestroyed(activity1)) {
                                            return;
                                        }
                                        showPreloadedAdvertise((BaseActivity) activity1, result);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onResponse(int position, ProtocolData.Response_40037 response) {
                            // Raw position responses go to AdPositionDispatcher with this
                            // callback.
                            AdPositionDispatcher.dispatchPositionAds(this, position, response);
                        }
                    });
                } catch (Exception ex) {
                    // Failures are both logged and sent to the crash reporter, so no exception
                    // leaves the idle task.
                    ErrorLogger.log(ex);
                    CrashReporter.report(ex);
                }
            }
        };
        // 因为上面已经remove了，所以这里可以放心地直接执行。
        workOnIdle(preloadAdvertiseHandler, 2000L/*2秒后执行*/);

    }

    public static void showPreloadedAdvertise(BaseActivity activity, AdConfigManager.AdPositionResult result) {
        // Callers cast the framework activity to this class before passing it.
        activity.showAdvertise(result);
    }

    /**
     * 方法描述：显示广告
     */
    public final void showAdvertise(AdConfigManager.AdPositionResult result) {
        AdConfigManager.show(result);
    }

    /**
     * 方法描述：是否将退出应用
     */
    public boolean supposeExitChangdu() {
        // True only when the stack holds at most one screen, no stacked screen has type bookshelf,
        // and this screen is not a BookShelfActivity. Example: a lone reader screen gives true,
        // and a lone BookShelfActivity gives false.
        return ActivityStackHelper.getInstance().getActivityCount() <= 1
                && !ActivityStackHelper.getInstance().hasActivityMatching(new ActivityStackHelper.ActivityPredicate() {
            @Override
            public boolean test(BaseActivity activity) {
                return activity != null && activity.getActivityType() == ActivityType.bookshelf;
            }
        })
                && !isMainActivity();
    }

    /**
     * 方法描述：添加到书架
     */
    public final void addToBookshelf(File file) {
        // The shelf is given the file's absolute path.
        com.tormelin.bookshelf.BookShelfHelper.addBookNew(file.getAbsolutePath());
    }
}
