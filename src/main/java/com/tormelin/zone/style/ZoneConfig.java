/*
 * Keeps the latest zone configuration response in a volatile static field that simple getters
 * read, each with a fallback when nothing is loaded yet. The configuration lives in a file under
 * the download folder, seeded from the bundled zone.cfg asset. loadConfigAsync reads it from the
 * local cache on a background executor. refreshConfigAsync requests it over the network through
 * requestConfig, which also saves it to that file. Both paths pass the result to applyConfig,
 * which stores it and writes game-mapping preferences and quick-recharge settings, and then
 * deliver the result to the callback on the UI thread.
 */
package com.tormelin.zone.style;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.tormelin.ApplicationInit;
import com.tormelin.ManifestMetaReader;
import com.tormelin.UrlFactory;
import com.tormelin.bookread.text.CacheBuilderFactory;
import com.tormelin.browser.filebrowser.FileBrowser;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import app.data.AppUtils;
import app.device.ActivityRunner;
import app.file.FileUtils;
import app.text2.StringUtils;

import com.ralmetix.util.ActivityInitializer;

import storage.PathUtils;
import prefs.PreferenceHelper;
import prefs.PreferencesStore;

import java.io.File;

/**
 * 广场页面配置
 *
 */
public class ZoneConfig {

    /**
     * Written by applyConfig on executor threads and read by the getters on any thread. While it
     * is null, the getters return null, 0 or the CLIENT frame type.
     */
    public static volatile ProtocolData.Response_10011 cachedConfig = null;

    public final static String zoneConfigFile = "zone.cfg";
    /**
     * Relative name in the download folder, resolved by PathUtils. zoneConfigFile is the asset the
     * file is seeded from.
     */
    public static final String cachePath = FileBrowser.DOWNLOAD_DIR + "__zone7.cfg";
    /**
     * Stores the app version name seen at the last check, so requestConfig can force a pull after
     * an upgrade.
     */
    public static final String appVersionKey = "app_version_name";

    /**
     * 刷新配置数据
     */
    public static void refreshConfig() {
        // No forced pull is asked for, but requestConfig still forces one when the version name
        // has changed.
        refreshConfigAsync(false, null);
    }

    public static void refreshConfigWith(HttpCallback<ProtocolData.Response_10011> callback) {
        refreshConfigAsync(false, callback);
    }

    /**
     * Runs on the calling thread and blocks until the request returns, so it should not be called
     * from the main thread.
     */
    public static ProtocolData.Response_10011 fetchConfig(boolean forcePull, HttpCallback callback) {
        return requestConfig(forcePull, callback);
    }

    public static void updateConfig(ProtocolData.Response_10011 response_10011) {
        applyConfig(response_10011);
    }

    public static String getPandaAutoActionUrl() {
        return cachedConfig != null ? cachedConfig.pandaMulityWMLAutoActionUrl : null;
    }

    public static String getPandaAutoUrl() {
        // The raw URL field is passed through NetWriter.splitUrlAndSign before it is returned.
        return cachedConfig != null ? NetWriter.splitUrlAndSign(cachedConfig.pandaMulityWMLAutoUrl) : null;
    }


    public static int getAddToShelfNum() {
        return cachedConfig != null ? cachedConfig.addToShelfNum : 0;
    }

    public static NdDataConst.ClientFrameType getClientFrameType() {
        // Falls back to CLIENT when no config is loaded.
        return cachedConfig != null ? NdDataConst.ClientFrameType.toClientFrameType(cachedConfig.clientFrameType) : NdDataConst.ClientFrameType.CLIENT;
    }

    public static final String getOverrideHosts() {
        return cachedConfig != null ? cachedConfig.overrideHosts : null;
    }

    public static String getPandaPushUrl() {
        return cachedConfig != null ? NetWriter.splitUrlAndSign(cachedConfig.pandaAndroidPushUrl) : null;
    }

    public static String getSearchUrl() {
        return cachedConfig != null ? NetWriter.splitUrlAndSign(cachedConfig.searchUrl) : null;
    }

    public static String getConfigPath() {
        return PathUtils.getFullPath(cachePath);
    }

    public static String getConfigUrl() {
        return UrlFactory.buildUrl(10011);
    }

    /**
     * On first init, or when the file is missing, the file is overwritten with the asset copy. A
     * failed copy is ignored, so the cache fetch below may find nothing. No network request is
     * made here.
     */
    @MainThread
    public static void loadConfigAsync(final boolean isFirstInit, final HttpCallback<ProtocolData.Response_10011> callback) {
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String configPath = getConfigPath();

                File configFile = new File(configPath);
                if (!configFile.exists() || isFirstInit) {
                    FileUtils.deleteFile(configFile);
                    try {
                        AppUtils.copyAsset(ApplicationInit.appContext, zoneConfigFile, configPath);
                    } catch (Exception ignored) {
                    }
                }

                HttpCacheHelper.Builder builder = CacheBuilderFactory.<ProtocolData.Response_10011>createCacheBuilder(HttpCacheHelper.INSTANCE, ProtocolData.Response_10011.class);
                builder.setCacheKey(configPath);
                // The cache builder is keyed by the file path and run synchronously, so the
                // response is available on the next line of this executor thread.
                builder.setIgnoreCache(true);
                builder.setSync(true);

                final ProtocolData.Response_10011 response = (ProtocolData.Response_10011) builder.fetch();
                // applyConfig ignores null, so a failed read keeps the previous config, but the
                // callback still receives null.
                applyConfig(response);

                if (callback != null) {
                    // The fetch runs on an executor thread, so the callback is posted to the UI
                    // thread.
                    ActivityRunner.runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    callback.onPulled(response);
                                }
                            }
                    );
                }
            }
        });
    }

    public static void refreshConfigAsync(final boolean forcePull, final HttpCallback<ProtocolData.Response_10011> callback) {
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // This goes through the network request in requestConfig, unlike the cache-only
                // read in loadConfigAsync.
                final ProtocolData.Response_10011 response = fetchConfig(forcePull, callback);
                applyConfig(response);

                if (callback != null) {
                    ActivityRunner.runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    callback.onPulled(response);
                                }
                            }
                    );
                }
            }
        });
    }

    /**
     * Synchronized on the class, so concurrent refreshes run one at a time against the same config
     * file.
     */
    @Nullable
    @WorkerThread
    public static synchronized ProtocolData.Response_10011 requestConfig(boolean forcePull, HttpCallback<ProtocolData.Response_10011> callback) {
        String cfgPath = PathUtils.getFullPath(cachePath);

        File f = new File(cfgPath);
        // Unlike loadConfigAsync, an existing file is never overwritten here. A failed extraction
        // is swallowed and the request still proceeds.
        if (!f.exists()) {
            try {
                FileUtils.extractAsset(ApplicationInit.appContext, zoneConfigFile, cfgPath);
            } catch (Exception e) {
                e.getMessage();
            }
        }

        if (!forcePull) {
            //应用版本变化时强制拉取配置
            String loadVersion = PreferenceHelper.getDefault().getString(appVersionKey, "");
            String newVersion = ManifestMetaReader.getVersionName(ActivityRunner.context);
            // Example: a stored value of "" or "1.0" against a manifest value of "1.1" forces the
            // pull and saves "1.1". Matching names leave forcePull false.
            if (StringUtils.isEmpty(loadVersion) || !loadVersion.equals(newVersion)) {
                forcePull = true;
                PreferenceHelper.getStore("setting").putString(appVersionKey, newVersion);
            }
        }

        String url = getConfigUrl();

        HttpHelper http = new HttpHelper();

        // A synchronous request that saves the response to cfgPath and returns the parsed result,
        // which may be null.
        return (ProtocolData.Response_10011) http.builder().setDataClass(ProtocolData.Response_10011.class).setForcePull(forcePull)
                .setTag(10011)
                .setUrl(url).setFilePath(cfgPath).setSynSave(true).setSync(true).get();
    }

    public static void applyConfig(ProtocolData.Response_10011 config) {
        if (config != null) {
            // The config is stored before the side effects, so the getters see it even if a later
            // step fails.
            cachedConfig = config;
            if (null != config.cpGameMap && config.cpGameMap.size() > 0) {
                // Each entry writes two pairs into the "hgameinfo" store: gameId as text to key,
                // and packageId to channel. A repeated id is overwritten by the later entry.
                for (int i = 0; i < config.cpGameMap.size(); i++) {
                    final PreferencesStore preferences = PreferenceHelper.getStore("hgameinfo");
                    preferences.putString(String.valueOf(config.cpGameMap.get(i).gameId), config.cpGameMap.get(i).key);
                    preferences.putString(config.cpGameMap.get(i).packageId, config.cpGameMap.get(i).channel);
                }

            }

            if (null != config.quickRecharge) {

                try {
                    // Any throwable from parsing Chl or DefaultMoney, or from the init call, is
                    // swallowed. setLeastMoney still runs afterwards.
                    ActivityInitializer.initQuickRecharge(ApplicationInit.appContext, Integer.valueOf(config.quickRecharge.Chl), Double.valueOf(config.quickRecharge.DefaultMoney));
                } catch (Throwable t) {

                }
                ActivityInitializer.setLeastMoney(ApplicationInit.appContext, config.quickRecharge.LeastMoney);
            }
        }
    }
}
