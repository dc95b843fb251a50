/*
 * Loads the advertisement list (Response_1012) from the HTTP cache, keyed by a local path, and
 * uses SplashAdvHelper's default response when the cache returns null. It then makes sure each ad
 * image is on disk under /download/adv/img/, reports progress through an AdvCallback, and deletes
 * image files the list no longer names. scheduleRefresh debounces refreshes through the shared
 * refreshJob. Image downloads go to a timestamped temporary file, which is renamed over the target
 * only after a download succeeds.
 */
package app.promo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.HttpRequestFactory;
import com.tormelin.bookread.text.CacheBuilderFactory;
import com.tormelin.common.ResultMessage;
import com.tormelin.common.ResultMessage2;
import com.tormelin.extend.DownResponseData;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.net.ResultCode;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.splash.SplashAdvHelper;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import analytics.TrackingConstants;
import app.data.AppUtils;
import app.file.FileUtils;
import storage.PathUtils;
import app.text2.StringUtils;
import tracking.ClickTrackUtils;
import kotlinx.coroutines.Job;

public class AdvCacheManager implements AdvertConstants {
    /**
     * The pending delayed refresh. Only the most recent one is kept.
     */
    public static Job refreshJob;

    public static void refreshAdv(AdvCallback advCallback) {
        fetchAndProcessAdv(advCallback);
    }

    /**
     * The earlier job is cancelled before a new one is scheduled, so calls made within 1500 ms of
     * each other lead to one refresh, run with the last callback passed.
     */
    public static void scheduleRefresh(final AdvCallback advCallback) {
        KotlinUtils kotlinUtils = KotlinUtils.INSTANCE;
        kotlinUtils.cancelJob(refreshJob);
        refreshJob = kotlinUtils.runDelayed(1500L, new Runnable() {
            public void run() {
                AdvCacheManager.refreshAdv(advCallback);
            }
        });
    }

    /**
     * Deletes only an existing regular file. An empty name, a missing path or a directory is left
     * alone.
     */
    public static void deleteFile(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(fileName);
            if (file.exists() && file.isFile()) {
                FileUtils.deleteFile(file);
            }
        }
    }

    /**
     * The filter returns true for files to delete. A null or empty list marks every file in the
     * folder. Otherwise a file is kept only if its name equals imageFileName of some listed URL.
     */
    public static void deleteStaleImages(final List<String> validNames) {
        File imgDir = new File(PathUtils.resolvePath("/download/adv/img/"));

        if (imgDir.exists() && imgDir.isDirectory()) {
            File[] stale = imgDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    if (validNames == null || validNames.size() == 0) {
                        return true;
                    }

                    for (String url : validNames) {
                        if (name.equals(ImageFileNames.imageFileName(url))) {
                            return false;
                        }
                    }
                    return true;
                }
            });

            // listFiles returns null when the folder cannot be read, so nothing is deleted in that
            // case.
            if (stale != null) {
                for (File f : stale) {
                    FileUtils.deleteFile(f);
                }
            }
        }
    }

    @WorkerThread
    public static void fetchAndProcessAdv(AdvCallback callback) {
        final long requestStart = System.currentTimeMillis();
        // This is a resolved file path used only as the cache key, not as a download target.
        String json = PathUtils.resolvePath("/download/adv/91xmks.adv");

        HttpCacheHelper.Builder cacheBuilder = CacheBuilderFactory.createCacheBuilder(
                HttpCacheHelper.INSTANCE,
                ProtocolData.Response_1012.class
        );
        // Synchronous fetch, so this blocks the calling thread, which is why the method must run
        // on a worker thread.
        cacheBuilder.setSync(true);
        cacheBuilder.setCacheKey(json);

        ProtocolData.Response_1012 response = (ProtocolData.Response_1012) cacheBuilder.fetch();
        // With no cached or fetched data, the bundled default response is processed instead, so
        // the callback is still called.
        if (response == null) {
            response = SplashAdvHelper.getDefaultResponse();
        }

        processAdvResponse(response, requestStart, callback);
    }

    @WorkerThread
    public static void downloadImage(String savePath, String imageUrl) {
        if (TextUtils.isEmpty(savePath) || TextUtils.isEmpty(imageUrl)) {
            return;
        }

        // Download into a temporary file first, then move it over the target
        String tmpPath = savePath + "." + System.currentTimeMillis();
        String safePath = PathUtils.resolveWritablePath(FileUtils.sanitizeFileName(tmpPath), 20971520L);

        // Starts as a failure code, so a null download result counts as a failed attempt.
        ResultMessage2 result = new ResultMessage(-90);
        HttpHelper.Companion helper = HttpHelper.Companion;

        HttpHelper.Builder dlReq = HttpRequestFactory.create(helper);
        dlReq.setDataClass(String.class);
        dlReq.url = imageUrl;
        dlReq.filePath = safePath;
        dlReq.sync = true;
        DownResponseData dlResult = dlReq.download();

        if (dlResult != null) {
            if (ResultCode.OK_0.getCode() == dlResult.getCode()) {
                result = new ResultMessage(0);
            } else {
                result = new ResultMessage(-9);
                result.error = dlResult.getT();
            }
        }

        // After the first attempt fails, the partial temporary file is deleted and a second
        // download is tried with a fresh HttpHelper to the same temporary path.
        if (result.getCode() != 0) {
            deleteFile(safePath);

            HttpHelper helper2 = new HttpHelper();
            HttpHelper.Builder httpBuilder = helper2.builder();
            httpBuilder.setDataClass(String.class);
            httpBuilder.url = imageUrl;
            httpBuilder.filePath = safePath;
            httpBuilder.sync = true;
            DownResponseData downloadResult = httpBuilder.download();

            if (downloadResult != null) {
                if (ResultCode.OK_0.getCode() == downloadResult.getCode()) {
                    result = new ResultMessage(0);
                } else {
                    result = new ResultMessage(-9);
                    result.error = downloadResult.getT();
                }
            }

            // Only a successful attempt replaces the target: the old file is deleted and the
            // temporary file is renamed onto it. On failure the temporary file is removed and any
            // earlier image stays in place.
            if (result.getCode() != 0) {
                deleteFile(safePath);
            } else {
                deleteFile(savePath);
                renameFile(safePath, savePath);
            }
        } else {
            deleteFile(savePath);
            renameFile(safePath, savePath);
        }
    }

    /**
     * Treated as invalid when the package name is empty, when the app is not installed, or when
     * AppUtils.isNewerVersion reports true for the target version.
     */
    public static boolean isAdvInvalid(Context context, String pkg, String targetVersion) {
        if (TextUtils.isEmpty(pkg)) return true;
        if (!AppUtils.isAppInstalled(context, pkg)) return true;
        return AppUtils.isNewerVersion(pkg, targetVersion);
    }

    @WorkerThread
    public static void processAdvResponse(
            ProtocolData.Response_1012 data,
            long startTs,
            AdvCallback callback
    ) {
        boolean hasValidImg = false;

        // A null response, or any resultState other than 10000, reports failure and returns before
        // the stale-image cleanup runs.
        if (data == null || data.resultState != 10000) {
            if (callback != null) {
                callback.onLoaded(false);
            }
            return;
        }

        List<String> validUrls = new ArrayList<>();
        List<ProtocolData.PandaAdvInfo> advList = data.pandaAdvInfoList;

        if (advList != null && !advList.isEmpty()) {
            for (ProtocolData.PandaAdvInfo adv : data.pandaAdvInfoList) {
                // The URL is recorded before the path checks, so its image is kept by
                // deleteStaleImages even when this entry is skipped.
                validUrls.add(adv.imgSrc);

                String imgCachePath = PathUtils.resolvePath(
                        "/download/adv/img/" + ImageFileNames.imageFileName(adv.imgSrc)
                );

                if (StringUtils.isEmpty(imgCachePath)) continue;

                File imgFile = new File(imgCachePath);
                // Only missing or empty files are downloaded. An already cached image counts
                // toward hasValidImg but does not trigger onImageReady.
                if (!imgFile.exists() || imgFile.length() <= 0) {
                    downloadImage(imgCachePath, adv.imgSrc);

                    // downloadImage returns nothing, so the file is checked again. An entry whose
                    // download failed is skipped and does not count as valid.
                    File dl = new File(imgCachePath);
                    if (!dl.exists() || dl.length() <= 0) {
                        continue;
                    }

                    // elapsedTime runs from when fetchAndProcessAdv started, so it includes the
                    // config fetch and every download before this one.
                    if (callback != null) {
                        callback.onImageReady(
                                imgCachePath,
                                System.currentTimeMillis() - startTs,
                                adv
                        );
                    }
                }

                hasValidImg = true;
            }
        }

        if (callback != null) {
            // true when at least one listed image is on disk. An empty list gives false.
            callback.onLoaded(hasValidImg);
        }

        // Runs after the callback. When the list is empty, validUrls is empty, so every cached
        // image is deleted.
        deleteStaleImages(validUrls);
    }

    public static void renameFile(String oldName, String newName) {
        // Does nothing unless both names are non-empty and oldName is an existing regular file.
        if (!TextUtils.isEmpty(oldName) && !TextUtils.isEmpty(newName)) {
            File old = new File(oldName);
            if (old.exists() && old.isFile()) {
                File newFile = new File(newName);
                old.renameTo(newFile);
            }
        }
    }

    public interface AdvCallback {
        void onLoaded(boolean success);

        @WorkerThread
        void onImageReady(String imgPath, long elapsedTime, ProtocolData.PandaAdvInfo advInfo);
    }

    public static class DefaultAdvCallback implements AdvCallback {
        /**
         * Weak, so the callback does not keep the Activity alive. get() can return null by the
         * time tracking runs.
         */
        public WeakReference<Activity> activityRef;

        public DefaultAdvCallback(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onLoaded(boolean success) {
        }

        @Override
        public void onImageReady(String imgPath, long elapsedTime, ProtocolData.PandaAdvInfo advInfo) {
            JSONObject clickJson = ClickTrackUtils.createParams(TrackingConstants.splashRequestReadyDuration.positionId);
            // Integer division first, then float division: 1234 ms becomes 123, then 1.23 seconds,
            // so the result is truncated to hundredths.
            float time = elapsedTime / 10L / 100.0f;

            clickJson.put("requestTime", time);
            ClickTrackUtils.trackEvent(activityRef.get(), "CDTiming", clickJson);
        }
    }
}
