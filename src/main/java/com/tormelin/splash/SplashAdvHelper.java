package com.tormelin.splash;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.tormelin.bookread.text.CacheBuilderFactory;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.mainutil.DateFormatUtils;
import com.tormelin.netprotocol.ProtocolData;

import java.io.File;
import java.util.Date;
import java.util.List;

import app.promo.ImageFileNames;
import app.text2.AppUtil2;
import app.text2.StringUtils;
import prefs.PreferenceHelper;
import storage.PathUtils;

/**
 * The splash ads the server sent (request 1012) as AdvCacheManager keeps them on disk with their
 * images: which one is due now, where its image is, and how often each has been shown.
 */
public final class SplashAdvHelper {
    /** Cache key of the 1012 response, as AdvCacheManager reads it. */
    public static final String CACHE_PATH = "/download/adv/91xmks.adv";
    private static final String PREF_SHOWN_ID = "SPLASH_ADV_SHOWN_ID";
    private static final String PREF_SHOWN_COUNT = "SPLASH_ADV_SHOWN_COUNT";

    private static volatile ProtocolData.PandaAdvInfo current;

    private SplashAdvHelper() {
    }

    /**
     * The response used while none is cached: it carries no splash ads and no success state, so
     * the cached images are left alone.
     */
    public static ProtocolData.Response_1012 getDefaultResponse() {
        return new ProtocolData().new Response_1012();
    }

    /**
     * The first cached splash ad whose time range holds now (one without a valid range counts as
     * due) and that has not been shown its showTimes yet; with imageRequired, only one whose image
     * is on disk. Null when none.
     */
    @WorkerThread
    public static ProtocolData.PandaAdvInfo loadSplashInfo(boolean imageRequired) {
        HttpCacheHelper.Builder builder = CacheBuilderFactory.createCacheBuilder(HttpCacheHelper.INSTANCE, ProtocolData.Response_1012.class);
        builder.setSync(true);
        builder.setCacheKey(PathUtils.resolvePath(CACHE_PATH));
        ProtocolData.Response_1012 response = (ProtocolData.Response_1012) builder.fetch();
        List<ProtocolData.PandaAdvInfo> list = response == null ? null : response.pandaAdvInfoList;
        ProtocolData.PandaAdvInfo found = null;
        if (list != null) {
            Date now = new Date();
            for (ProtocolData.PandaAdvInfo info : list) {
                if (info != null && isDue(info, now) && !shownEnough(info)
                        && (!imageRequired || findSplashAd(info) != null)) {
                    found = info;
                    break;
                }
            }
        }
        current = found;
        return found;
    }

    /**
     * The path of the splash ad's cached image, or null while it is not on disk.
     */
    public static String findSplashAd(ProtocolData.PandaAdvInfo info) {
        if (info == null || StringUtils.isEmpty(info.imgSrc)) {
            return null;
        }
        String path = PathUtils.resolvePath("/download/adv/img/" + ImageFileNames.imageFileName(info.imgSrc));
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        return file.exists() && file.length() > 0 ? path : null;
    }

    /**
     * Counts one showing of the splash ad last found by loadSplashInfo.
     */
    public static void markShown(Context context) {
        ProtocolData.PandaAdvInfo info = current;
        if (info == null) {
            return;
        }
        String id = String.valueOf(info.id);
        int count = id.equals(PreferenceHelper.getPreferences().getString(PREF_SHOWN_ID, null))
                ? PreferenceHelper.getPreferences().getInt(PREF_SHOWN_COUNT, 0) : 0;
        PreferenceHelper.getPreferences().putString(PREF_SHOWN_ID, id);
        PreferenceHelper.getPreferences().putInt(PREF_SHOWN_COUNT, count + 1);
    }

    private static boolean shownEnough(ProtocolData.PandaAdvInfo info) {
        if (info.showTimes <= 0 || !String.valueOf(info.id).equals(PreferenceHelper.getPreferences().getString(PREF_SHOWN_ID, null))) {
            return false;
        }
        return PreferenceHelper.getPreferences().getInt(PREF_SHOWN_COUNT, 0) >= info.showTimes;
    }

    private static boolean isDue(ProtocolData.PandaAdvInfo info, Date now) {
        Date begin = parse(info.beginTime);
        Date end = parse(info.endTime);
        return begin == null || end == null || (now.after(begin) && now.before(end));
    }

    private static Date parse(String time) {
        if (StringUtils.isEmpty(time)) {
            return null;
        }
        try {
            return AppUtil2.parseDate(DateFormatUtils.sharedInstance.utcDateTimeFormat, time);
        } catch (Throwable e) {
            return null;
        }
    }
}
