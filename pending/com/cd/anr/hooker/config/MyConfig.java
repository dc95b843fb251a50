/*
 * Supplies the ANR hooker's tunable settings as a single shared object. Framework class and method
 * names and config keys are string constants, and tag lists hold stack-frame or package-prefix
 * text. Most getters first check AnrHooker's debug level: when it is positive they return a fixed
 * built-in value, otherwise they read an integer from SnServerConfig. Integer flags become
 * booleans by testing for a positive value, and a few numeric settings are raised to a minimum.
 * getBlockTags chooses one of four tag lists from the useWitchTags setting.
 */
package com.cd.anr.hooker.config;

import com.cd.anr.hooker.AnrHooker;
import com.tormelin.shennong.config.SnServerConfig;

import java.util.List;

import kg.k_2;

import kotlin.collections.CollectionsKt__CollectionsKt;

/**
 * @Description 配置管理
 */
public final class MyConfig {
    /**
     * The only instance, because the constructor is private; every getter is an instance method,
     * so callers reach them through INSTANCE.
     */
    @k_2
    public static final MyConfig INSTANCE = new MyConfig();
    /**
     * Same text as the key read by getHookInputWay, but that getter passes its own literal, so
     * editing this constant alone does not change which key is read.
     */
    @k_2
    public static final String WAY_HOOK_INPUT = "wayHookInput";
    /**
     * Matches the key read by getHookInputTime, which likewise uses its own literal rather than
     * this constant.
     */
    @k_2
    public static final String SWITCH_HOOK_INPUT = "switchHookInputNew";
    @k_2
    public static final String SWITCH_HOOK_INPUT_BEFORE = "switchHookInputBefore";
    /**
     * Framework input-dispatch method names, kept with CLASS_VIEWROOTIMPL and
     * CLASS_INPUTEVENT_RECEIVER below as plain strings for use elsewhere.
     */
    @k_2
    public static final String METHOD_CONSUME_INPUTEVENTS = "consumeBatchedInputEvents";
    @k_2
    public static final String METHOD_DISPACH_INPUTEVENTS = "dispatchInputEvent";

    /**
     * Event name for reporting an ANR trace; nothing in this class reads it.
     */
    @k_2
    public static final String REPORT_EVENT_ANR_TRACE = "anrTrace";
    /**
     * Tags that end with a dot, like this one, are package prefixes, while tags ending in a method
     * name, such as POLLONCE_TAG, point at one specific frame.
     */
    @k_2
    public static final String ZipFile_TAG = "java.util.zip.";

    @k_2
    public static final String POLLONCE_TAG = "android.os.MessageQueue.nativePollOnce";
    @k_2
    public static final String ThreadedRenderer_TAG = "android.view.ThreadedRenderer";
    @k_2
    public static final String Hardware_TAG = "android.hardware.";

    @k_2
    public static final String MPLAYER_TAG = "android.media.MediaPlayer";

    @k_2
    public static final String INPUT_TAG = "android.view.InputEventReceiver.nativeInit";
    @k_2
    public static final String WV_TAG = "J.N.";

    /**
     * Third-party package prefixes; they appear only in the block-tag lists, not in the thread or
     * render lists.
     */
    @k_2
    public static final String FACEBOOK_TAG = "com.facebook.";
    @k_2
    public static final String FIREBASE_TAG = "com.google.firebase";
    @k_2
    public static final String GMS_TAG = "com.google.android.gms";
    @k_2
    public static final String MMKV_TAG = "com.tencent.mmkv.";
    @k_2
    public static final String UNITY3D_TAG = "com.unity3d.";

    @k_2
    public static final String CLASS_TAG = "java.lang.Class.classForName";
    @k_2
    public static final String RUNTIME_TAG = "java.lang.Runtime.nativeLoad";

    @k_2
    public static final String HardwareRenderer_TAG = "android.graphics.HardwareRenderer";
    @k_2
    public static final String WebKit_TAG = "android.webkit.WebView";
    @k_2
    public static final String TEXTPANEL_TAG = "com.tormelin.bookread.text.textpanel.NoteProcessHelper";
    @k_2
    public static final String Webview_TAG = "com.android.webview";
    @k_2
    public static final String THEME_TAG = "android.content.ContextWrapper.getTheme";
    @k_2
    public static final String ASSETS_TAG = "android.content.res.";

    @k_2
    public static final String BINDER_TAG = "android.os.BinderProxy.transact";
    @k_2
    public static final String Provider_TAG = "android.app.ActivityThread.acquireProvider";

    /**
     * Class-name prefixes for a framework synthetic lambda and a job handler; none of the tag
     * lists in this class include them.
     */
    @k_2
    public static final String S_DisplayManagerGlobal = "android.hardware.display.DisplayManagerGlobal$DisplayListenerDelegate$$ExternalSyntheticLambda";
    @k_2
    public static final String S_JobHandler = "android.app.job.JobServiceEngine$JobHandler";

    @k_2
    public static final String QueuedWork_TAG = "android.app.QueuedWork.processPendingWork";
    @k_2
    public static final String CLASS_VIEWROOTIMPL = "android.view.ViewRootImpl";
    @k_2
    public static final String CLASS_INPUTEVENT_RECEIVER = "android.view.InputEventReceiver";

    /**
     * These five blocking-call tags (wait, two park variants, libcore I/O, shared-preferences
     * lookup) make up ThreadTagList.
     */
    @k_2
    public static final String WAIT_TAG = "java.lang.Object.wait";
    @k_2
    public static final String SP_TAG = "android.content.ContextWrapper.getSharedPreferences";
    @k_2
    public static final String UNSAFEPARK_TAG = "sun.misc.Unsafe.park";
    @k_2
    public static final String JDKPARK_TAG = "jdk.internal.misc.Unsafe.park";
    @k_2
    public static final String COREIO_TAG = "libcore.io.Linux";

    /**
     * Tags for waits, parks, file I/O and shared-preferences access; getThreadTagList returns this
     * same list on every call.
     */
    @k_2
    private static final List<String> ThreadTagList = CollectionsKt__CollectionsKt.S(
            new String[]{
                    COREIO_TAG,
                    SP_TAG,
                    WAIT_TAG,
                    UNSAFEPARK_TAG,
                    JDKPARK_TAG
            }
    );
    /**
     * Rendering, theme and resource tags; THEME_TAG and ASSETS_TAG also appear in all four block
     * lists.
     */
    @k_2
    private static final List<String> RenderTagList = CollectionsKt__CollectionsKt.S(
            new String[]{
                    HardwareRenderer_TAG,
                    WV_TAG,
                    ThreadedRenderer_TAG,
                    THEME_TAG,
                    ASSETS_TAG
            }
    );

    /**
     * Block tags used when useWitchTags is 0. Every entry of ThreadTagList and RenderTagList is
     * also here, plus binder, provider, class-loading, media, zip and third-party prefixes; the
     * dex-file entry names only openDexFileNative.
     */
    @k_2
    private static final List<String> BinderTagList = CollectionsKt__CollectionsKt.S(
            new String[]{
                    THEME_TAG,
                    TEXTPANEL_TAG,
                    QueuedWork_TAG,
                    WebKit_TAG,
                    COREIO_TAG,
                    SP_TAG,
                    JDKPARK_TAG,
                    UNSAFEPARK_TAG,
                    WAIT_TAG,
                    MPLAYER_TAG,
                    ZipFile_TAG,
                    GMS_TAG,
                    MMKV_TAG,
                    ThreadedRenderer_TAG,
                    Hardware_TAG,
                    Webview_TAG,
                    ASSETS_TAG,
                    BINDER_TAG,
                    Provider_TAG,
                    RUNTIME_TAG,
                    HardwareRenderer_TAG,
                    CLASS_TAG,
                    INPUT_TAG,
                    "com.applovin",
                    "org.chromium",
                    WV_TAG,
                    "WV.",
                    "dalvik.system.DexFile.openDexFileNative",
                    FACEBOOK_TAG,
                    FIREBASE_TAG,
                    UNITY3D_TAG
            });

    /**
     * Block tags for useWitchTags 1: the base list with the dex-file entry widened to the whole
     * DexFile class prefix, plus two entries beginning with m.av, a FrameConst static initializer,
     * UNIXProcess.forkAndExec and a native-guard class.
     */
    @k_2
    private static final List<String> BinderTagList2 = CollectionsKt__CollectionsKt.S(
            new String[]{
                    THEME_TAG,
                    TEXTPANEL_TAG,
                    QueuedWork_TAG,
                    WebKit_TAG,
                    COREIO_TAG,
                    SP_TAG,
                    JDKPARK_TAG,
                    UNSAFEPARK_TAG,
                    WAIT_TAG,
                    MPLAYER_TAG,
                    ZipFile_TAG,
                    GMS_TAG,
                    MMKV_TAG,
                    ThreadedRenderer_TAG,
                    Hardware_TAG,
                    Webview_TAG,
                    ASSETS_TAG,
                    BINDER_TAG,
                    Provider_TAG,
                    RUNTIME_TAG,
                    HardwareRenderer_TAG,
                    CLASS_TAG,
                    INPUT_TAG,
                    "com.applovin",
                    "org.chromium",
                    WV_TAG,
                    "WV.",
                    "dalvik.system.DexFile.",
                    FACEBOOK_TAG,
                    FIREBASE_TAG,
                    UNITY3D_TAG,
                    "m.ava.J(:com.google",
                    "m.avs.handleMessage(:com.google",
                    "com.tormelin.frame.FrameConst.<clinit>",
                    "java.lang.UNIXProcess.forkAndExec",
                    "com.tormelin.component.nativeguard.CDNativeGuard",
            });

    /**
     * Block tags for useWitchTags 2: same as the list for value 1 but with the narrower
     * openDexFileNative dex-file entry and without the FrameConst initializer entry.
     */
    @k_2
    private static final List<String> BinderTagList3 = CollectionsKt__CollectionsKt.S(
            new String[]{
                    THEME_TAG,
                    TEXTPANEL_TAG,
                    QueuedWork_TAG,
                    WebKit_TAG,
                    COREIO_TAG,
                    SP_TAG,
                    JDKPARK_TAG,
                    UNSAFEPARK_TAG,
                    WAIT_TAG,
                    MPLAYER_TAG,
                    ZipFile_TAG,
                    GMS_TAG,
                    MMKV_TAG,
                    ThreadedRenderer_TAG,
                    Hardware_TAG,
                    Webview_TAG,
                    ASSETS_TAG,
                    BINDER_TAG,
                    Provider_TAG,
                    RUNTIME_TAG,
                    HardwareRenderer_TAG,
                    CLASS_TAG,
                    INPUT_TAG,
                    "com.applovin",
                    "org.chromium",
                    WV_TAG,
                    "WV.",
                    "dalvik.system.DexFile.openDexFileNative",
                    FACEBOOK_TAG,
                    FIREBASE_TAG,
                    UNITY3D_TAG,
                    "m.ava.J(:com.google",
                    "m.avs.handleMessage(:com.google",
                    "java.lang.UNIXProcess.forkAndExec",
                    "com.tormelin.component.nativeguard.CDNativeGuard",
            });

    /**
     * Fallback block tags for any other useWitchTags value: the list for value 2 without the
     * UNIXProcess.forkAndExec entry.
     */
    @k_2
    private static final List<String> BinderTagList4 = CollectionsKt__CollectionsKt.S(
            new String[]{
                    THEME_TAG,
                    TEXTPANEL_TAG,
                    QueuedWork_TAG,
                    WebKit_TAG,
                    COREIO_TAG,
                    SP_TAG,
                    JDKPARK_TAG,
                    UNSAFEPARK_TAG,
                    WAIT_TAG,
                    MPLAYER_TAG,
                    ZipFile_TAG,
                    GMS_TAG,
                    MMKV_TAG,
                    ThreadedRenderer_TAG,
                    Hardware_TAG,
                    Webview_TAG,
                    ASSETS_TAG,
                    BINDER_TAG,
                    Provider_TAG,
                    RUNTIME_TAG,
                    HardwareRenderer_TAG,
                    CLASS_TAG,
                    INPUT_TAG,
                    "com.applovin",
                    "org.chromium",
                    WV_TAG,
                    "WV.",
                    "dalvik.system.DexFile.openDexFileNative",
                    FACEBOOK_TAG,
                    FIREBASE_TAG,
                    UNITY3D_TAG,
                    "m.ava.J(:com.google",
                    "m.avs.handleMessage(:com.google",
                    "com.tormelin.component.nativeguard.CDNativeGuard",
            });

    private MyConfig() {}


    public static final int MAIN_THREAD_LIMIT_TIME = 3600;

    /**
     * Debug mode forces false here, so a debug run never takes this action regardless of the
     * server flag; otherwise a server value of 1 gives true and 0 or -1 gives false.
     */
    public final boolean isFinishMainThreadRealBlocked() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return false;
        }
        return SnServerConfig.INSTANCE.getInt("finishMainThreadRealBlocked") <= 0 ? false : true;
    }

    /**
     * Unlike the stack sizes below, no floor is applied, so a zero or negative server value
     * reaches callers unchanged; debug mode returns 4500.
     */
    public final int mainThreadRealBlockedTime() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return 4500;
        }
        return SnServerConfig.INSTANCE.getInt("mainThreadRealBlockedTime");
    }

    public final int mainThreadLongBlockedTime() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return 15000;
        }
        return SnServerConfig.INSTANCE.getInt("mainThreadLongBlockedTime");
    }

    /**
     * Debug mode forces true, the opposite of the real-blocked, last-stack and full-blocked flags,
     * which debug mode forces false.
     */
    public final boolean isFinishMainThreadLongBlocked() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return true;
        }
        return SnServerConfig.INSTANCE.getInt("finishMainThreadLongBlocked") <= 0 ? false : true;
    }

    /**
     * Positive server value means true; debug mode forces false.
     */
    public final boolean isFinishMainThreadLastStackBlocked() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return false;
        }
        return SnServerConfig.INSTANCE.getInt("finishMainThreadLastStackBlocked") <= 0 ? false : true;
    }

    public final boolean isFinishMainThreadFullBlocked() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return false;
        }
        return SnServerConfig.INSTANCE.getInt("finishMainThreadFullBlocked") <= 0 ? false : true;
    }

    /**
     * With isFinishAnyway on, only isTcTimeOut matters; otherwise a main-thread timeout vetoes
     * finishing. Example: (true, true) gives true when isFinishAnyway is on and false when it is
     * off, while (false, anything) is always false.
     */
    public final boolean isFinishApp(boolean isTcTimeOut, boolean isMainBlockTimeOut) {
        if (isFinishAnyway()) {
            return isTcTimeOut;
        }
        return isTcTimeOut && !isMainBlockTimeOut;
    }

    /**
     * Has no debug override, so isFinishApp follows the server setting even in debug mode.
     */
    public final boolean isFinishAnyway() {
        return SnServerConfig.INSTANCE.getInt("isFinishAnyway") > 0;
    }

    /**
     * Server values at or below 8 are raised to 8: 5 gives 8 and 12 stays 12. Debug mode returns
     * the floor itself.
     */
    public final int stackSizeNomal() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return 8;
        }
        int sizeNormal = SnServerConfig.INSTANCE.getInt("stackSizeNomal");
        return sizeNormal <= 8 ? 8 : sizeNormal;
    }

    /**
     * Same pattern with a floor of 6: a server value of 0 gives 6, 10 gives 10.
     */
    public final int stackSizeLimit() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return 6;
        }
        int sizeLimit = SnServerConfig.INSTANCE.getInt("stackSizeLimit");
        return sizeLimit <= 6 ? 6 : sizeLimit;
    }

    /**
     * Debug mode returns 10000; otherwise the raw server value, with no floor.
     */
    public final int mainThreadBarrierBlockedTime() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return 10000;
        }
        return SnServerConfig.INSTANCE.getInt("mainThreadBarrierBlockedTime");
    }

    /**
     * Paired with isFinishActivityOnCreateTimeout; debug mode returns 8000, as
     * applicationOnCreateTimeout does.
     */
    public final int activityOnCreateBlockTime() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return 8000;
        }
        return SnServerConfig.INSTANCE.getInt("activityOnCreateBlockTime");
    }

    public final int applicationOnCreateTimeout() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return 8000;
        }
        return SnServerConfig.INSTANCE.getInt("applicationOnCreateTimeout");
    }

    public final boolean isFinishActivityOnCreateTimeout() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return true;
        }
        return SnServerConfig.INSTANCE.getInt("finishActivityOnCreateTimeout") <= 0 ? false : true;
    }

    /**
     * Debug mode forces true so the application onCreate timeout path is exercised; otherwise
     * positive server value means true.
     */
    public final boolean isFinishApplicationOnCreateTimeout() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return true;
        }
        return SnServerConfig.INSTANCE.getInt("finishApplicationOnCreateTimeout") <= 0 ? false : true;
    }

    public final int mainThreadFullBlockedTime() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return 10000;
        }
        return SnServerConfig.INSTANCE.getInt("mainThreadFullBlockedTime");
    }

    /**
     * Floor of 3: server values 0 to 3 all give 3, while debug mode returns 4, above the floor.
     */
    public final int notifyMessageLimitSize() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return 4;
        }
        int notifyMessageLimitSize = SnServerConfig.INSTANCE.getInt("notifyMessageLimitSize");
        return notifyMessageLimitSize <= 3 ? 3 : notifyMessageLimitSize;
    }

    /**
     * Debug mode returns 0 rather than a positive value, so debug runs see this setting as off;
     * otherwise the raw server value.
     */
    public final int processBarrierBlocked() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return 0;
        }
        return SnServerConfig.INSTANCE.getInt("processBarrierBlocked");
    }

    /**
     * Returns a mode number rather than a time; debug mode selects mode 2.
     */
    public final int useCountTimeWay() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return 2;
        }
        return SnServerConfig.INSTANCE.getInt("useCountTimeWay");
    }

    public final boolean isUseTraversalBarrier() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return true;
        }
        return SnServerConfig.INSTANCE.getInt("useTraversalBarrier") <= 0 ? false : true;
    }

    public final boolean isSyncNotifyMessage() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return false;
        }
        return SnServerConfig.INSTANCE.getInt("isSyncNotifyMessage") <= 0 ? false : true;
    }

    /**
     * Server 0 maps to a default of 300, any other value at or below 100 (negatives included)
     * becomes 100, and larger values pass through: 50 gives 100, 250 gives 250. Debug mode returns
     * 330.
     */
    public final long getFetchStackPeriod() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return 330;
        }
        int fetchStackPeriod = SnServerConfig.INSTANCE.getInt("fetchStackPeriod");
        if (fetchStackPeriod == 0) {
            return 300;
        }
        return fetchStackPeriod <= 100 ? 100 : fetchStackPeriod;
    }

    /**
     * Mode number like useCountTimeWay; debug mode selects 2.
     */
    public final int backgroundTaskWay() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return 2;
        }
        return SnServerConfig.INSTANCE.getInt("backgroundTaskWay");
    }

    /**
     * The binder, render and thread finish flags below all turn on in debug mode and otherwise
     * need a positive server value.
     */
    public final boolean isFinishBlockedBinder() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return true;
        }
        return SnServerConfig.INSTANCE.getInt("finishBlockedBinder") <= 0 ? false : true;
    }

    public final boolean isFinishBlockedRender() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return true;
        }
        return SnServerConfig.INSTANCE.getInt("finishBlockedRender") <= 0 ? false : true;
    }

    public final boolean isFinishBlockedThread() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return true;
        }
        return SnServerConfig.INSTANCE.getInt("finishBlockedThread") <= 0 ? false : true;
    }

    public final boolean isHookWebView() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return true;
        }
        return SnServerConfig.INSTANCE.getInt("hookWebView") <= 0 ? false : true;
    }

    /**
     * Debug mode returns 4500, the same value used for the input, render and binder block times.
     */
    public final int getThreadBlockTime() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return 4500;
        }
        return SnServerConfig.INSTANCE.getInt("threadBlockTime");
    }

    /**
     * Unlike other getters, debug mode returns the debug level itself, so the chosen input-hook
     * way follows that level: a debug level of 2 yields way 2.
     */
    public final int getHookInputWay() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return AnrHooker.INSTANCE.getDebugHooker();
        }
        return SnServerConfig.INSTANCE.getInt("wayHookInput");
    }

    /**
     * Reads the key whose text is SWITCH_HOOK_INPUT; debug mode returns 4500.
     */
    public final int getHookInputTime() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return 4500;
        }
        return SnServerConfig.INSTANCE.getInt("switchHookInputNew");
    }

    public final int getRenderBlockTime() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return 4500;
        }
        return SnServerConfig.INSTANCE.getInt("renderBlockTime");
    }

    public final int getBinderBlockTime() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return 4500;
        }
        return SnServerConfig.INSTANCE.getInt("binderBlockTime");
    }

    /**
     * Floor of 4900 on the server value, and debug mode returns exactly that floor: 3000 gives
     * 4900, 6000 stays 6000.
     */
    public final int blockMessageTimeout() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return 4900;
        }
        int blockMessageTimeout = SnServerConfig.INSTANCE.getInt("blockMessageTimeout");
        return blockMessageTimeout <= 4900 ? 4900 : blockMessageTimeout;
    }

    /**
     * Debug mode forces true; otherwise positive server value means true.
     */
    public final boolean isProcessContentObserver() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return true;
        }
        return SnServerConfig.INSTANCE.getInt("processContentObserver") <= 0 ? false : true;
    }

    /**
     * No debug override, so block-tag selection in getBlockTags follows the server value in every
     * mode.
     */
    public final int useWitchTags() {
        return SnServerConfig.INSTANCE.getInt("useWitchTags");
    }

    /**
     * Debug mode returns 6000; otherwise the raw server value.
     */
    public final int firebasePushDelayTime() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return 6000;
        }
        return SnServerConfig.INSTANCE.getInt("firebasePushDelayTime");
    }

    /**
     * Debug mode returns 4000; otherwise the raw server value, with no floor.
     */
    public final int jobServiceMsgDelayTime() {
        if (AnrHooker.INSTANCE.getDebugHooker() > 0) {
            return 4000;
        }
        return SnServerConfig.INSTANCE.getInt("jobServiceMsgDelayTime");
    }

    /**
     * Returns the shared static list itself rather than building a new one per call.
     */
    @k_2
    public final List<String> getThreadTagList() {
        return ThreadTagList;
    }

    @k_2
    public final List<String> getRenderTagList() {
        return RenderTagList;
    }

    /**
     * Each comparison calls useWitchTags again, so the setting may be read up to three times per
     * call. 0, 1 and 2 pick the three numbered lists; any other value, including negatives or 5,
     * falls through to BinderTagList4.
     */
    @k_2
    public final List<String> getBlockTags() {
        if (useWitchTags() == 0) {
            return BinderTagList;
        }
        if (useWitchTags() == 1) {
            return BinderTagList2;
        }
        if (useWitchTags() == 2) {
            return BinderTagList3;
        }
        return BinderTagList4;
    }
}
