/*
 * Builds the full URLs for a reporting client's switch, ad-status and upload requests, choosing
 * hosts from the running app's package name. Package-name constants key two maps: one gives a
 * language code that is put into a host pattern, the other a retry host for the ad-status call.
 * The switch and upload URLs first try a host set at runtime, then the host returned by
 * QAConfigHelper, and then pick a dev host or a production host by ShennongReporter's
 * isEnableUpload flag. The runtime hosts live in mutable private fields, so a setter call only
 * changes URLs built after it.
 */
package com.tormelin.shennong.constant

import android.text.TextUtils

import com.tormelin.setting.qaconfig.QAConfigHelper
import com.tormelin.shennong.ShennongReporter
import com.tormelin.shennong.utils.AppInfoUtils

object SnConstants {
    /**
     * Each language has a C1 and a C2 package name, and in both maps the two names point to the
     * same language code and the same retry host.
     */
    const val pageName_C1_fr = "com.tormelin.frenchreader"
    const val pageName_C2_fr = "com.jr.cdxs.frreader"
    const val pageName_C1_en = "com.tormelin.ereader"
    const val pageName_C2_en = "com.jr.cdxs.ereader"

    const val pageName_C1_id = "com.tormelin.idreader"
    const val pageName_C2_id = "com.jr.cdxs.idreader"
    const val pageName_C1_pt = "com.tormelin.portugalreader"
    const val pageName_C2_pt = "com.jr.cdxs.ptreader"
    const val pageName_C1_ru = "com.tormelin.rureader"
    const val pageName_C2_ru = "com.jr.cdxs.rureader"
    const val pageName_C1_sp = "com.tormelin.spainreader"
    const val pageName_C2_sp = "com.jr.cdxs.spain"
    const val pageName_C1_th = "com.tormelin.threader"
    const val pageName_C2_th = "com.jr.cdxs.threader"
    /**
     * The ja package names are in neither map, so getHostUrl and getAdsRetryUrl fall back to their
     * default hosts for them; pageName_C4_video is only in languageMap.
     */
    const val pageName_C1_ja = "com.tormelin.jareader"
    const val pageName_C2_ja = "com.jr.cdxs.jareader"
    const val pageName_C4_video = "com.changduhk.minidrama"

    const val pageName_C1_ft = "com.tormelin.stories"
    const val pageName_C2_ft = "com.jr.cdxs.stories"

    const val HOST_DEV_URL  = "https://switch-dev.example"
    const val HOST_DEV_URL2  = "https://upload-dev.example"

    const val HOST_UPLOAD1 = "https://upload-ft"
    const val HOST_UPLOAD2 = ".reports.example"

    // 开关url
    const val SWITCH_URL = "/shengnong/api/collection/downByDeviceId"
    const val ADS_URL = "/shengnong/api/collection/adStatus"

    // 上报url
    const val UPLOAD_URL = "/shengnong/api/collection/receive/v2"

    // 默认域名
    val languageMap = mapOf(
        pageName_C4_video to "en",
        pageName_C2_en to "en",
        pageName_C1_en to "en",
        pageName_C2_fr to "fr",
        pageName_C1_fr to "fr",
        pageName_C2_ft to "ft",
        pageName_C1_ft to "ft",
        pageName_C2_id to "id",
        pageName_C1_id to "id",
        pageName_C2_pt to "pt",
        pageName_C1_pt to "pt",
        pageName_C2_ru to "ru",
        pageName_C1_ru to "ru",
        pageName_C2_sp to "sp",
        pageName_C1_sp to "sp",
        pageName_C2_th to "th",
        pageName_C1_th to "th"
    )

    /**
     * 重试地址
     */
    val retryUrlMap = mapOf(
        pageName_C2_en to "https://203.0.113.1",
        pageName_C1_en to "https://203.0.113.1",

        pageName_C2_fr to "https://203.0.113.2",
        pageName_C1_fr to "https://203.0.113.2",

        pageName_C2_ft to "https://203.0.113.3",
        pageName_C1_ft to "https://203.0.113.3",

        pageName_C2_id to "https://203.0.113.4",
        pageName_C1_id to "https://203.0.113.4",

        pageName_C2_pt to "https://203.0.113.5",
        pageName_C1_pt to "https://203.0.113.5",

        pageName_C2_ru to "https://203.0.113.6",
        pageName_C1_ru to "https://203.0.113.6",

        pageName_C2_sp to "https://203.0.113.7",
        pageName_C1_sp to "https://203.0.113.7",

        pageName_C2_th to "https://203.0.113.8",
        pageName_C1_th to "https://203.0.113.8"
    )

    // 重试地址
    fun getAdsRetryUrl(): String {
        // Reads the package name through ShennongReporter.INSTANCE.application, so the reporter's
        // application must be set before any URL is built.
        val pageName = AppInfoUtils.getPackageName(ShennongReporter.INSTANCE.application)
        val adsRetryUrl = retryUrlMap[pageName]

        val host = if (TextUtils.isEmpty(adsRetryUrl)) {
            "https://203.0.113.3"
        } else {
            adsRetryUrl!!
        }
        return "$host$ADS_URL"
    }

    // 根域名
    fun getHostUrl(): String {
        val pageName = AppInfoUtils.getPackageName(ShennongReporter.INSTANCE.application)
        var language = languageMap[pageName]
        if (language.isNullOrEmpty()) {
            language = "ft"
        }
        return "https://upload-%.reports.example".replace("%", language)
    }

    fun getSwitchUrl(): String {

        // A host set through setHostSwitchUrl wins over the QA screen's report host, and both over
        // the dev and language hosts; an empty string counts as unset.
        if (!TextUtils.isEmpty(hostSwitchUrl)) {
            return "$hostSwitchUrl$SWITCH_URL"
        }
        if (!TextUtils.isEmpty(QAConfigHelper.getReportUrl())) {
            return QAConfigHelper.getReportUrl() + SWITCH_URL
        }
        // Only when isEnableUpload is false does the host depend on the package language.
        return if (ShennongReporter.INSTANCE.isEnableUpload) {
            HOST_DEV_URL  + SWITCH_URL
        } else {
            getHostUrl() + SWITCH_URL
        }
    }

    fun getUploadUrl(): String {

        // Same precedence as getSwitchUrl, but the last fallback is a fixed ft host that does not
        // depend on the package name.
        if (!TextUtils.isEmpty(hostUploadUrl)) {
            return "$hostUploadUrl$UPLOAD_URL"
        }
        if (!TextUtils.isEmpty(QAConfigHelper.getReportUrl())) {
            return QAConfigHelper.getReportUrl() + UPLOAD_URL
        }

        return if (ShennongReporter.INSTANCE.isEnableUpload) {
            HOST_DEV_URL2 + UPLOAD_URL
        } else {
            "https://upload-ft.reports.example" + UPLOAD_URL
        }
    }

    /**
     * Null until setHostSwitchUrl is called; setting "" later makes getSwitchUrl use the fallbacks
     * again.
     */
    private var hostSwitchUrl: String? = null

    private var hostUploadUrl: String? = null


    /**
     * The path constants start with "/" and are appended directly, so the host passed here needs
     * its scheme and no trailing slash.
     */
    fun setHostUploadUrl(url : String) {
        hostUploadUrl = url
    }

    fun setHostSwitchUrl(url : String) {
        hostSwitchUrl = url
    }
}
