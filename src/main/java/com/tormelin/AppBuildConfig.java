package com.tormelin;

/**
 * Build values the start-up reads: the version code and the app id used until the server assigns
 * one (AppConfig holds the build's constants).
 */
public final class AppBuildConfig {

    public static int versionCode = AppConfig.versionCode;
    public static int defaultAppId = AccountHelper.APP_ID;

    private AppBuildConfig() {
    }

    /** Takes the installed package's version code when it can be read. */
    public static void load() {
        if (ApplicationInit.appContext == null) {
            return;
        }
        int installed = ManifestMetaReader.getVersionCode(ApplicationInit.appContext);
        if (installed > 0) {
            versionCode = installed;
        }
    }
}
