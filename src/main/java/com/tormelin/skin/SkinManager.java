/*
 * Manages an optional skin plugin. When plugin support is on, init reads a serialized SkinBean
 * from a file under the skins directory, advances its signed state counter depending on whether
 * the skin is expired or enabled, writes it back, and loads the skin apk through a SkinHelper when
 * enabled. It then asks the server for the current skin, caches the answer when it differs, and
 * starts DownApkService to fetch the apk. Resource getters try the SkinHelper first and fall back
 * to the app's own resources by name. The static paths are set only by whichever call first
 * creates the instance.
 */
package com.tormelin.skin;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tormelin.AppConfig;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.changdulib.util.AppLogger;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.data.DataPullListener;
import com.tormelin.common.data.DataResult;
import com.tormelin.common.data.ProtocolRequest;
import com.tormelin.common.data.RequestType;
import com.tormelin.download.DownApkService;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.frameutil.ResourceUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import storage.PathUtils;

/**
 * 换肤管理类
 */
public class SkinManager implements SkinResources {

    /**
     * Sentinel returned by getWorkSkinId when there is no enabled skin.
     */
    public static final int NONE_SKIN = Integer.MAX_VALUE;

    /**
     * Single shared instance, created lazily by either getInstance overload or by init, whichever
     * runs first.
     */
    private static SkinManager instance;
    private Context context;

    private static final String Share_Key_Name = "com.tormelin.skin";

    /**
     * Full path of the serialized SkinBean file. It stays null when plugin support is off.
     */
    static String skinConigFilePath;

    /**
     * Absolute path of the skins directory. Skin apks live here as skinName + ".apk", the same
     * name the download writes.
     */
    static String SKIN_PATH_ROOT;

    /**
     * Cached skin description loaded by init. It may be expired or disabled, and it is null when
     * there is no readable cache.
     */
    private SkinBean skinBean;
    /**
     * Non-null only when init loaded an apk (enabled skin or test switch). Every resource getter
     * checks it first.
     */
    private SkinHelper skinHelper;

    private SkinManager() {
    }

    /**
     * Creates the instance without loading any skin, so until init runs every getter answers from
     * the app's own resources.
     */
    public static synchronized SkinManager getInstance() {
        if (instance == null) {
            // The directory is created up front because the cache file and the downloaded apks are
            // written into it.
            if (ResourceUtil.getBoolean(R.bool.support_skin_plugin)) {
                File skinRoot = new File(PathUtils.getDirPath("skins"));
                if (!skinRoot.exists())
                    skinRoot.mkdirs();
                SKIN_PATH_ROOT = skinRoot.getAbsolutePath();
                skinConigFilePath = SKIN_PATH_ROOT + File.separator + Share_Key_Name;
            }
            instance = new SkinManager();
            instance.context = ApplicationInit.appContext;
        }
        return instance;
    }

    /**
     * Does not set the skin paths, and init sets them only when it is the one creating the
     * instance. The context falls back to the passed one when the app-wide context is null.
     */
    public static synchronized SkinManager getInstance(Context context) {
        if (instance == null) {
            instance = new SkinManager();
            instance.context = ApplicationInit.appContext != null ? ApplicationInit.appContext : context;
        }
        return instance;
    }

    /**
     * 初始化
     */
    public static void init(Context context) {
        boolean supportSkinPlugin = ResourceUtil.getBoolean(R.bool.support_skin_plugin);

        // An instance created earlier keeps its context and paths; only the skin fields below are
        // refreshed.
        if (instance == null) {
            if (supportSkinPlugin) {
                File skinRoot = new File(PathUtils.getDirPath("skins"));
                if (!skinRoot.exists())
                    skinRoot.mkdirs();
                SKIN_PATH_ROOT = skinRoot.getAbsolutePath();
                skinConigFilePath = SKIN_PATH_ROOT + File.separator + Share_Key_Name;
            }
            instance = new SkinManager();
            instance.context = context;
        }

        // Without plugin support, skinBean and skinHelper stay null and no network check is made.
        if (supportSkinPlugin) {
            // The test switch loads a fixed skin directly from the skins root, bypassing the cache
            // and its state counter.
            if (FORTEST) {
                SkinBean skinBeanTemp = new SkinBean();
                skinBeanTemp.skinId = 4;
                skinBeanTemp.skinName = "com.tormelin.skin.dragonboat";
                SkinHelper skinHelperTemp = new SkinHelper();
                String apkDirPathTemp = SKIN_PATH_ROOT + File.separator + skinBeanTemp.skinName + ".apk";
                skinHelperTemp.loadSkin(context, skinBeanTemp.skinName, apkDirPathTemp);
                instance.skinHelper = skinHelperTemp;
                instance.skinBean = skinBeanTemp;
            } else {
                // Null when the file is missing or unreadable, which leaves no skin active.
                SkinBean sb = loadFromCache(context);
                instance.skinBean = sb;
                instance.skinHelper = null;
                if (sb != null) {
                    // The state counter is positive for launches while enabled, negative for
                    // launches after expiry, and 0 for neither. Example: state 3 expires, so the
                    // next launch gives -1, then -2, then -3.
                    if (sb.isExpired()) { // 过期处理
                        int state = sb.state;
                        // A skin that expired without ever being active keeps state 0 and is not
                        // rewritten.
                        if (state != 0) {
                            if (state > 0) { // 生效过,第一次过期
                                sb.state = -1;
                            } else if (state <= -1) { // 已过期,继续减1
                                sb.state = state - 1;
                            }
                            saveToCache(context, sb);
                        }
                    } else if (sb.isEnabled()) { // 生效中
                        SkinHelper skinHelperTemp = new SkinHelper();
                        String apkDirPathTemp = SKIN_PATH_ROOT + File.separator + sb.skinName + ".apk";
                        skinHelperTemp.loadSkin(context, sb.skinName, apkDirPathTemp);

                        int state = sb.state;
                        // Zero or negative restarts the count at 1. For example, 0 becomes 1, then
                        // 2, then 3, so isFirstApply is true only on the first two launches.
                        if (state <= 0) { // 第一次生效
                            sb.state = 1;
                        } else if (state >= 1) { // 已生效,继续加1
                            sb.state = state + 1;
                        }
                        // The counter is persisted on every launch so the count survives restarts.
                        saveToCache(context, sb);

                        instance.skinHelper = skinHelperTemp;
                    }
                }
            }
            // The result only updates the cache file and the apk, not instance.skinBean, so a new
            // skin takes effect at the next init.
            checkAndDownloadNewCover(context);
        }
    }

    /**
     * 检测、下载新皮肤
     */
    public static void checkAndDownloadNewCover(final Context context) {
        // Asynchronous pull. onError does nothing, so a failed request leaves the cache and files
        // unchanged.
        ProtocolRequest p = new ProtocolRequest();
        String url = new NetWriter().url(40035);
        p.pullData(RequestType.ACT, 40035, url, ProtocolData.Response_40035.class, null, null, new DataPullListener<ProtocolData.Response_40035>() {
            @Override
            public void onPulled(int protocol_code, ProtocolData.Response_40035 response, DataResult result) {
                if (response != null) {
                    String apkDownloadPath = response.downUrl;
                    if(StringUtil.isEmpty(apkDownloadPath)) {
                        AppLogger.log("请求skin方法返回的数据中 无 skin 的apk路径");
                        return;
                    }

                    int index = apkDownloadPath != null ? apkDownloadPath.lastIndexOf(File.separator) : -1;
                    if (apkDownloadPath != null && apkDownloadPath.contains(".apk")) {
                        // The name keeps the leading separator. For example, a URL ending
                        // ".../abc.apk" gives "/abc.apk".
                        String apkFileName = (index < 0) ? "" : apkDownloadPath.substring(index, apkDownloadPath.lastIndexOf(".apk") + 4);
                        SkinBean cacheSb = loadFromCache(context);
                        SkinBean newSb = new SkinBean();
                        newSb.skinId = response.skinId;
                        newSb.apkUrl = apkDownloadPath;
                        newSb.beginTime = response.beginTime;
                        newSb.endTime = response.endTime;
                        newSb.topFont = response.topFont;
                        newSb.topOnFontColor = response.topOnFontColor;
                        newSb.topOffFontColor = response.topOffFontColor;

                        newSb.bottomFont = response.bottomFont;
                        newSb.bottomOffFontColor = response.bottomOffFontColor;
                        newSb.bottomOnFontColor = response.bottomOnFontColor;
                        newSb.pageColor = response.pageColor;

                        // Strips the separator and extension, so "/abc.apk" becomes "abc", which
                        // init later turns back into SKIN_PATH_ROOT/abc.apk.
                        newSb.skinName = apkFileName.substring(1, apkFileName.lastIndexOf("."));
                        // A null cache counts as different, because equals with null is false.
                        boolean isDiff = !newSb.equals(cacheSb); //有差异
                        if (isDiff) {
                            // The fresh bean replaces the cached one, so its state counter starts
                            // from a new object's value and is not carried over.
                            saveToCache(context, newSb);
                        }

                        // Expired skins are still cached but never downloaded.
                        if (newSb.isExpired()) {
                            return;
                        }
                        // File resolves the leading separator under the root, so "/abc.apk"
                        // becomes SKIN_PATH_ROOT/abc.apk. getParent and getName then hand the
                        // directory and name to the service.
                        File f = new File(SKIN_PATH_ROOT, apkFileName);
                        // Downloads again whenever the description changed, even if the file
                        // exists, so a replaced apk with the same name is fetched.
                        if (!f.exists() || isDiff) {
                            Intent i = new Intent(context, DownApkService.class);
                            i.putExtra("path", f.getParent());
                            i.putExtra("file", f.getName());
                            i.putExtra("url", apkDownloadPath);
                            try {
                                ApplicationInit.appContext.startService(i);
                            } catch (Exception e) {
                                // 启动失败时,在 API 26 及以上改用前台服务
                                e.printStackTrace();
                                // On API levels below 26 a failed start is only printed and
                                // nothing is downloaded.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    ApplicationInit.appContext.startForegroundService(i);
                                }
                            }
                        }
                    } else {
                        AppLogger.log("请求skin方法返回的数据中 无 .apk");
                    }
                }
            }

            @Override
            public void onError(int protocol_code, int error_code, DataResult result) {
            }
        });
    }

    /**
     * 试验用开关
     */
    private static boolean FORTEST = AppConfig.TEST_SKIN;

    /**
     * Overwrites the whole file with one serialized bean. Errors are printed and swallowed, so
     * callers cannot tell whether the write succeeded.
     */
    private static void saveToCache(Context context, SkinBean sb) {
        FileOutputStream fs = null;
        ObjectOutputStream os = null;
        try {
            File file = new File(skinConigFilePath);
            // Recreates the parent directory in case the skins root was removed after startup.
            if (!file.exists()) {
                File dir = new File(file.getParent());
                dir.mkdirs();
            }
            fs = new FileOutputStream(new File(skinConigFilePath));
            os = new ObjectOutputStream(fs);
            os.writeObject(sb);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeSilence(os);
            // The object stream is closed before the underlying file stream.
            closeSilence(fs);
        }
    }

    /**
     * Returns null when the file is absent and on any read or deserialization error, because every
     * Throwable is caught.
     */
    private static SkinBean loadFromCache(Context context) {
        FileInputStream fs = null;
        ObjectInputStream oi = null;
        SkinBean ret = null;
        try {
            File file = new File(skinConigFilePath);
            // isFile also rejects a directory at that path. A null skinConigFilePath makes the
            // File constructor throw NullPointerException, which is caught and also yields null.
            if (!file.isFile()) {
                return ret;
            }
            fs = new FileInputStream(file);
            oi = new ObjectInputStream(fs);
            ret = (SkinBean) oi.readObject();
        } catch (IOException e) {
            AppLogger.printException(e);
        } catch (ClassNotFoundException e) {
            AppLogger.printException(e);
        } catch (Throwable e) {
            AppLogger.printException(e);
        } finally {
            closeSilence(oi);
            closeSilence(fs);
        }

        return ret;
    }

    /**
     * Ignores null and prints any close failure, so the finally blocks never throw.
     */
    private static final void closeSilence(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the skin's animation, or else the app anim resource with the same name, or null when
     * neither exists.
     */
    @Override
    public Animation getAnimation(String name) {
        Animation anim = null;

        if (skinHelper != null)
            anim = skinHelper.getAnimation(name);

        if (anim == null) {
            int id = getResourcesId(name, "anim");
            if (id != 0) {
                anim = AnimationUtils.loadAnimation(context, id);

            }
        }
        return anim;
    }

    /**
     * Unlike the other getters, once a helper exists its answer is final even when false. The app
     * resource is consulted only when no skin is loaded.
     */
    @Override
    public boolean getBoolean(String name) {
        boolean flag = false;
        boolean invokedByHelper = false;

        if (skinHelper != null) {
            flag = skinHelper.getBoolean(name);
            invokedByHelper = true;
        }

        if (!invokedByHelper) {
            int id = getResourcesId(name, "bool");
            if (id != 0) {
                flag = context.getResources().getBoolean(id);
            }
        }
        return flag;
    }

    /**
     * A skin color of 0 counts as missing and falls back to the app color, so a skin cannot supply
     * fully transparent black. The result is 0 when neither source has the name.
     */
    @Override
    public int getColor(String name) {

        int defaultColor = 0;
        if (skinHelper != null)
            defaultColor = skinHelper.getColor(name);

        if (defaultColor == 0) {
            return getDefaultColor(name);
        }

        return defaultColor;
    }

    /**
     * Falls back to the app color resource on null, and returns null if the name is unknown there
     * too.
     */
    @Override
    public ColorStateList getColorStateList(String name) {
        ColorStateList colorList = null;
        if (skinHelper != null)
            colorList = skinHelper.getColorStateList(name);

        if (colorList == null) {
            return getDefaultColorStateList(name);
        }
        return colorList;
    }

    /**
     * Falls back to the app drawable of the same name when the skin has none.
     */
    @Override
    public Drawable getDrawable(String name) {
        Drawable d = null;
        if (skinHelper != null)
            d = skinHelper.getDrawable(name);
        if (d == null) {
            return getDefaultDrawable(name);
        }
        return d;
    }

    /**
     * Falls back to the app string of the same name when the skin returns null; the result is null
     * if neither has it.
     */
    @Override
    public String getString(String name) {
        String defaultStr = null;
        if (skinHelper != null)
            defaultStr = skinHelper.getString(name);

        if (defaultStr == null) {
            int strId = getResourcesId(name, "string");
            if (strId != 0) {
                defaultStr = context.getResources().getString(strId);
            }
        }
        return defaultStr;
    }

    /**
     * getIdentifier returns 0 when nothing matches, which each caller treats as "not found".
     */
    private int getResourcesId(String resourcesName, String resourcesType) {
        int identifier = context.getResources().getIdentifier(resourcesName, resourcesType, context.getPackageName());
        return identifier;
    }

    private int getDefaultColor(String name) {
        int colorId = getResourcesId(name, "color");
        return colorId == 0 ? 0 : context.getResources().getColor(colorId);
    }

    private ColorStateList getDefaultColorStateList(String name) {
        int id = getResourcesId(name, "color");
        return id == 0 ? null : context.getResources().getColorStateList(
                id);
    }

    private Drawable getDefaultDrawable(String name) {
        int id = getResourcesId(name, "drawable");
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    /**
     * 是否换肤生效
     */
    public boolean isSkinWork() {
        // In test mode any loaded bean counts as working, whatever its dates.
        if (FORTEST && skinBean != null) {
            return true;
        }
        // Needs an enabled bean and a resolvable "shelf_title_bg" drawable. Because getDrawable
        // falls back to app resources, an app drawable with that name also satisfies the check.
        return (skinBean == null || !skinBean.isEnabled() || getDrawable("shelf_title_bg") == null) ? false : true;
    }

    /**
     * 是否状态栏颜色是半透明模式
     */
    public boolean isTranslucentApply() {
        return SmartBarUtils.isTranslucentApply();
    }

    /**
     * 是否刚开始生效（生效计数为1或2）
     */
    public boolean isFirstApply() {
        if (skinBean == null) {
            return false;
        }
        // With init's counter, an enabled skin gives state 1 on the first launch and 2 on the
        // second, so this is true only then.
        return skinBean.state == 1 || skinBean.state == 2;
    }

    /**
     * 是否刚过期（过期计数为-1或-2）
     */
    public boolean isFirstOutDate() {
        if (skinBean == null) {
            return false;
        }
        // After expiry, state goes -1 then -2 on the next two launches, so this is true only for
        // those two.
        return skinBean.state == -1 || skinBean.state == -2;
    }

    /**
     * Checks only that the bean is enabled, not that a SkinHelper actually loaded its apk.
     */
    public int getWorkSkinId() {
        if (skinBean != null && skinBean.isEnabled()) {
            return skinBean.skinId;
        }
        return NONE_SKIN;
    }
}
