package analytics;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's report channel for caught errors, error messages, named events and timings.
 * <p>
 * Everything is handed to the installed {@link Sink} (the in-house reporting client sets one);
 * until one is installed, reports go to the log. Payloads given as a Bundle, a Map, a JSONObject
 * or plain text are turned into one map of extras. Levels are {@link Log} priorities
 * (4 info, 5 warn, 6 error); an error reported without one is a {@link Log#ERROR}.
 * {@link #init()} also routes uncaught exceptions here before the previous handler runs.
 */
public final class CrashReporter {

    /** Receiver of all reports. */
    public interface Sink {
        void onError(Throwable error, String message, int level, String tag, Map<String, Object> extras);

        void onEvent(String name, Map<String, Object> params);

        void onTiming(long id, long value, Map<String, Object> extras);
    }

    static final String TAG = "CrashReporter";

    private static volatile Sink sink;
    private static volatile boolean initialized;

    private CrashReporter() {
    }

    public static void setSink(Sink s) {
        sink = s;
    }

    /** Routes uncaught exceptions to this reporter, then to the handler that was there before. */
    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            try {
                Map<String, Object> extras = new LinkedHashMap<>();
                extras.put("thread", thread.getName());
                error(e, null, Log.ASSERT, "crash", extras);
            } catch (Throwable ignored) {
            }
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    // ------------------------------------------------------------------ core

    private static void error(Throwable e, String message, int level, String tag, Map<String, Object> extras) {
        if (e == null && message == null) {
            return;
        }
        Sink s = sink;
        if (s != null) {
            s.onError(e, message, level, tag, extras == null ? new LinkedHashMap<>() : extras);
            return;
        }
        String text = (message != null ? message : "") + (extras == null || extras.isEmpty() ? "" : " " + extras);
        Log.println(level < Log.VERBOSE || level > Log.ASSERT ? Log.ERROR : level, tag == null ? TAG : tag,
                e == null ? text : text + "\n" + Log.getStackTraceString(e));
    }

    private static void event(String name, Map<String, Object> params) {
        if (name == null) {
            return;
        }
        Sink s = sink;
        if (s != null) {
            s.onEvent(name, params == null ? new LinkedHashMap<>() : params);
        } else {
            Log.i(TAG, name + " " + (params == null ? "{}" : params));
        }
    }

    private static void timing(long id, long value, Map<String, Object> extras) {
        Sink s = sink;
        if (s != null) {
            s.onTiming(id, value, extras == null ? new LinkedHashMap<>() : extras);
        } else {
            Log.i(TAG, "timing " + id + "=" + value + (extras == null ? "" : " " + extras));
        }
    }

    /** A Bundle, Map, JSONObject or other value as a map of extras (other values under "data"). */
    static Map<String, Object> toMap(Object payload) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (payload == null) {
            return out;
        }
        if (payload instanceof Bundle) {
            Bundle b = (Bundle) payload;
            for (String k : b.keySet()) {
                out.put(k, b.get(k));
            }
        } else if (payload instanceof Map) {
            for (Map.Entry<?, ?> en : ((Map<?, ?>) payload).entrySet()) {
                out.put(String.valueOf(en.getKey()), en.getValue());
            }
        } else if (payload instanceof JSONObject) {
            JSONObject j = (JSONObject) payload;
            for (Iterator<String> it = j.keys(); it.hasNext(); ) {
                String k = it.next();
                out.put(k, j.opt(k));
            }
        } else if (payload instanceof JSONArray || payload instanceof CharSequence) {
            out.put("data", payload.toString());
        } else {
            out.put("data", String.valueOf(payload));
        }
        return out;
    }

    private static Map<String, Object> with(Map<String, Object> m, Object... keyValues) {
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                m.put((String) keyValues[i], keyValues[i + 1]);
            }
        }
        return m;
    }

    private static Map<String, Object> details(Object... keyValues) {
        return with(new LinkedHashMap<>(), keyValues);
    }

    private static Throwable asThrowable(Object error) {
        return error instanceof Throwable ? (Throwable) error : null;
    }

    private static String asMessage(Object error) {
        return error == null || error instanceof Throwable ? null : String.valueOf(error);
    }

    // ------------------------------------------------------------------ caught errors

    public static void report(Throwable e) {
        error(e, null, Log.ERROR, null, null);
    }

    public static void report(Throwable e, int level) {
        error(e, null, level, null, null);
    }

    public static void report(Throwable e, int level, String tag) {
        error(e, null, level, tag, null);
    }

    /** The error with a message (for example memory state) at the given level. */
    public static void report(Throwable e, String message, int level, String tag) {
        error(e, message, level, tag, null);
    }

    /** An error (a Throwable or an ad error) that happened under the named event. */
    public static void report(Object error, String eventName) {
        error(asThrowable(error), asMessage(error), Log.ERROR, eventName, null);
    }

    public static void report(Throwable e, Map<String, ?> params) {
        error(e, null, Log.ERROR, null, toMap(params));
    }

    public static void report(Throwable e, Bundle params) {
        error(e, null, Log.ERROR, null, toMap(params));
    }

    public static void reportException(Throwable e) {
        report(e);
    }

    public static void reportException(Throwable e, int level) {
        report(e, level);
    }

    public static void reportException(Throwable e, int level, String tag) {
        report(e, level, tag);
    }

    public static void reportError(Throwable e) {
        report(e);
    }

    public static void reportError(Throwable e, int level) {
        report(e, level);
    }

    public static void reportError(Throwable e, int level, String tag) {
        report(e, level, tag);
    }

    public static void reportThrowable(Throwable e) {
        report(e);
    }

    /** The error with extra data (a JSONObject, Map or Bundle; may be null). */
    public static void reportThrowable(Throwable e, Object extras, int level, String tag) {
        error(e, null, level, tag, toMap(extras));
    }

    public static void recordTrace(Throwable e, Object extras, int level, String tag) {
        reportThrowable(e, extras, level, tag);
    }

    public static void reportWithLevel(Throwable e, int level) {
        report(e, level);
    }

    public static void reportWithExtras(Throwable e, Object extras) {
        error(e, null, Log.ERROR, null, toMap(extras));
    }

    public static void record(Throwable e) {
        report(e);
    }

    public static void recordException(Throwable e) {
        report(e);
    }

    public static void logException(Throwable e) {
        report(e);
    }

    public static void logCrash(Throwable e) {
        report(e);
    }

    public static void logCrashWithLevel(Throwable e, int level) {
        report(e, level);
    }

    public static void log(Throwable e, int level, String tag) {
        report(e, level, tag);
    }

    public static void logWithTag(Throwable e, int level, String tag) {
        report(e, level, tag);
    }

    /** The error with the formatted message that was being logged when it happened. */
    public static void logError(Throwable e, String format, String args) {
        error(e, format, Log.ERROR, null, details("args", args));
    }

    /** An ad that failed to load ({@code show} false) or to show, at the given ad position. */
    public static void reportAdError(Object adError, String position, boolean show) {
        error(asThrowable(adError), asMessage(adError), Log.WARN, "ad",
                details("position", position, "show", show));
    }

    public static void reportAdError(Object adError, String position) {
        reportAdError(adError, position, false);
    }

    public static void reportError(Object adError, String position, boolean show) {
        reportAdError(adError, position, show);
    }

    // ------------------------------------------------------------------ messages

    public static void log(String message, int level) {
        error(null, message, level, null, null);
    }

    public static void log(String message, int level, String tag) {
        error(null, message, level, tag, null);
    }

    public static void logWithExtras(String message, Object extras, int level, String tag) {
        error(null, message, level, tag, toMap(extras));
    }

    public static void reportMessage(String message, int level, String tag) {
        error(null, message, level, tag, null);
    }

    /** A message with the stack it was reported from. */
    public static void reportMessage(String message, String stack) {
        error(null, message, Log.ERROR, null, details("stack", stack));
    }

    public static void reportStackTrace(String stack, Object extras, int level, String tag) {
        error(null, stack, level, tag, toMap(extras));
    }

    /** A signature check that failed, with the stack and the class that ran it. */
    public static void reportSignError(String stack, String className) {
        error(null, "sign error in " + className, Log.ERROR, "sign", details("stack", stack));
    }

    /** A named error with its stack, the screens that were open and optional extras. */
    public static void reportError(String name, String stack, String activities, String detail, Object extras) {
        error(null, name, Log.ERROR, name,
                with(toMap(extras), "stack", stack, "activities", activities, "detail", detail));
    }

    public static void report(String name, String stack, String activities, String detail, Object extras) {
        reportError(name, stack, activities, detail, extras);
    }

    /** A failed server call: url, result code, response, request data and where it happened. */
    public static void report(String url, int code, String response, String request, String tag) {
        error(null, url, Log.ERROR, tag,
                details("code", code, "response", response, "request", request));
    }

    public static void reportWebError(String url, int errorCode, String description) {
        error(null, description, Log.WARN, "web", details("url", url, "code", errorCode));
    }

    // ------------------------------------------------------------------ downloads

    /**
     * A chapter download or save that failed: url, target path, the error (Throwable or text) and
     * then, as given, book id, chapter id, chapter index, chapter name and further details.
     */
    public static void reportDownloadError(String url, String path, Object error, String... details) {
        Map<String, Object> m = details("url", url, "path", path);
        String[] keys = {"bookId", "chapterId", "chapterIndex", "chapterName"};
        for (int i = 0; details != null && i < details.length; i++) {
            if (details[i] != null && !details[i].isEmpty()) {
                m.put(i < keys.length ? keys[i] : "detail" + (i - keys.length + 1), details[i]);
            }
        }
        error(asThrowable(error), asMessage(error), Log.ERROR, "download", m);
    }

    public static void reportDownloadException(String url, String path, Object error, String... details) {
        reportDownloadError(url, path, error, details);
    }

    public static void reportDownloadResult(String url, String path, Object error, String... details) {
        reportDownloadError(url, path, error, details);
    }

    public static void reportSaveError(String url, String path, Object error, String... details) {
        reportDownloadError(url, path, error, details);
    }

    public static void reportFailure(String url, String path, Object error, String... details) {
        reportDownloadError(url, path, error, details);
    }

    public static void reportException(String url, String path, Object error, String... details) {
        reportDownloadError(url, path, error, details);
    }

    public static void reportError(String url, String path, Object error, String... details) {
        reportDownloadError(url, path, error, details);
    }

    /** A page that was drawn without text. */
    public static void reportBlankPage(String text, String filePath, Object params, boolean noAnimation) {
        event("blankPage", with(toMap(params), "text", text, "path", filePath, "noAnimation", noAnimation));
    }

    // ------------------------------------------------------------------ events

    public static void report(String name, Object params) {
        event(name, toMap(params));
    }

    public static void reportEvent(String name, Object params) {
        event(name, toMap(params));
    }

    public static void sendEvent(String name, Object params) {
        event(name, toMap(params));
    }

    public static void recordEvent(String name, Object params) {
        event(name, toMap(params));
    }

    public static void trackEvent(String name, Object params) {
        event(name, toMap(params));
    }

    public static void logEvent(String name, Object params) {
        event(name, toMap(params));
    }

    public static void record(String name, Object params) {
        event(name, toMap(params));
    }

    /** A named event with one key and value. */
    public static void logEvent(String name, String key, String value) {
        event(name, details(key, value));
    }

    /** An event given as JSON text, reported under the page it came from. */
    public static void reportEvent(String json, String page) {
        event(page, toMap(json));
    }

    public static void report(Map<String, ?> map) {
        reportMap(map);
    }

    /** An event map that carries its own name under "event" (or "name"). */
    public static void reportMap(Map<String, ?> map) {
        Map<String, Object> m = toMap(map);
        Object name = m.containsKey("event") ? m.get("event") : m.get("name");
        event(name == null ? "event" : String.valueOf(name), m);
    }

    /** The user behind later reports; empty values are left out. */
    public static void setUserProfile(String uid, String headImg, String headFrame, String nickName,
                                      String account, String deviceKey, String extra) {
        event("userProfile", details("uid", uid, "headImg", headImg, "headFrame", headFrame,
                "nickName", nickName, "account", account, "deviceKey", deviceKey, "extra", extra));
    }

    /** The screen link the user is on now, sent with later reports. */
    public static void onActivityLinkChanged(String url) {
        event("activityLink", details("url", url));
    }

    // ------------------------------------------------------------------ timings

    public static void report(long id, long value) {
        timing(id, value, null);
    }

    public static void report(long id, String value) {
        timing(id, 0L, details("value", value));
    }

    public static void reportEvent(long id, long value) {
        timing(id, value, null);
    }

    public static void reportRequestTime(long id, long millis) {
        timing(id, millis, null);
    }

    public static void recordRequestTime(long id, long millis) {
        timing(id, millis, null);
    }

    public static void reportSuccessTime(long id, long millis) {
        timing(id, millis, null);
    }

    public static void reportDuration(long id, long millis) {
        timing(id, millis, null);
    }

    public static void reportTime(long id, long millis) {
        timing(id, millis, null);
    }

    public static void reportUploadTime(long id, long millis) {
        timing(id, millis, null);
    }

    public static void reportTiming(long id, long millis) {
        timing(id, millis, null);
    }

    /** How long a page (by id) stayed on screen. */
    public static void reportPageDuration(long pageId, long millis) {
        timing(pageId, millis, null);
    }

    /** The same, with the page's extra value (0 when it has none). */
    public static void reportPageDuration(long pageId, long millis, long extra) {
        timing(pageId, millis, extra == 0 ? null : details("extra", extra));
    }

    public static void trackPageStay(long pageId, long millis) {
        timing(pageId, millis, null);
    }

    /** How long a store channel took to load, at the given timing position. */
    public static void reportPageLoad(long position, long millis, String channelId) {
        timing(position, millis, details("channelId", channelId));
    }

    public static void reportRequestSuccessTime(long position, long millis, String channelId) {
        timing(position, millis, details("channelId", channelId));
    }
}
