/*
 * Keeps one QA settings bean in memory and stores it in preferences as JSON under one key. The
 * bean is loaded lazily on first access and is then shared: every setter changes that instance and
 * then calls saveConfig. Saving writes JSON only while the bean is enabled. A disabled bean clears
 * the stored value, so the next load returns defaults. The read helpers report a feature as on
 * only while the bean is enabled.
 */
package com.tormelin.setting.qaconfig

import com.alibaba.fastjson.JSON
import com.tormelin.setting.qaconfig.data.QALocalHostConfigBean
import com.tormelin.setting.qaconfig.data.QALocalReportConfigBean
import com.tormelin.setting.qaconfig.data.QASelConfigBean
import java.io.File
import storage.PathUtils
import prefs.PreferenceHelper

object QAConfigHelper {

    const val CONFIG_KEY = "KEY_TEST_CONFIG_BEAN"

    /**
     * This is loaded only once per process. Clearing or overwriting the preference later does not
     * reload it.
     */
    val currentBean: QASelConfigBean by lazy { loadConfig() }

    /**
     * Read the configuration
     */
    fun loadConfig(): QASelConfigBean {
        // Defaults are returned in three cases: the stored string is null or empty, no
        // QA_CONFIG.json file exists, or parsing throws.
        val json = PreferenceHelper.getInstance().getString(CONFIG_KEY, "")
        if (json.isNullOrEmpty()) {
            return QASelConfigBean()
        }
        try {
            return if (hasConfigFile()) {
                JSON.parseObject(json, QASelConfigBean::class.java)
            } else {
                QASelConfigBean()
            }

        } catch (_: Exception) {
        }
        return QASelConfigBean()
    }

    fun isNetCaptureOn(): Boolean {
        return currentBean.enable && currentBean.captureNet
    }

    fun toggleEnable(){
        val bean = currentBean
        // Turning enable off makes saveConfig store an empty string, so settings are lost on the
        // next start.
        bean.enable = !bean.enable
        saveConfig(bean)
    }

    fun clearConfig(){
        // Only the stored value is cleared; currentBean in memory keeps its fields.
        PreferenceHelper.getInstance().putString(CONFIG_KEY, "")
    }

    fun getReportUrl() = when {
        // Gives an empty string when disabled, or when the report config or its url is null.
        currentBean.enable -> currentBean.reportConfigBean?.url ?: ""
        else -> ""
    }

    fun getBean() = currentBean

    /**
     * Is there a configuration file
     */
    fun hasConfigFile(): Boolean {
        try {
            val file = File(PathUtils.baseDir, "QA_CONFIG.json")
            // The path must exist and be a regular file. Any exception while checking yields
            // false.
            val exist = file.exists() && file.isFile
            return exist
        } catch (_: Exception) {

        }
        return false
    }

    fun isBallOpen(): Boolean {
        return currentBean.enable && currentBean.isOpenBall
    }

    fun isRetryEnabled(): Boolean {
        return currentBean.enable && currentBean.isRetry
    }

    /**
     * Replace the configured host address
     */
    fun replaceHosts(host: String?): String? {
        val bean = currentBean
        // A null or empty host, or a disabled config, passes through unchanged.
        if (host.isNullOrEmpty() || !bean.enable) {
            return host
        }
        val hostMap = bean.qaLocalConfigBean?.hostMap
        if (hostMap.isNullOrEmpty() || hostMap.size <= 0) {
            return host
        }
        // The first key found inside the host wins, and every occurrence of that key is replaced.
        // For example, "api.test.com" with {"test" to "qa"} becomes "api.qa.com".
        for (key in hostMap.keys) {
            if (host.contains(key!!)) {
                return host.replace(key, hostMap.get(key)!!)
            }
        }
        return host
    }

    fun updateCaptureNet(open: Boolean, f:()->Unit) {
        val bean = currentBean
        // The callback runs only while enabled, and before captureNet changes.
        val onceSwitchChange = bean.enable
        if (onceSwitchChange){
            f.invoke()
        }
        bean.captureNet = open
        saveConfig(bean)
    }

    fun setRetry(retry: Boolean) {
        val bean = currentBean
        bean.isRetry = retry
        saveConfig(bean)
    }

    fun saveConfig(bean: QASelConfigBean?) {
        // Writes the JSON of currentBean, not of the argument; only the enable check uses the
        // argument.
        if (bean != null && bean.enable) {
            PreferenceHelper.getInstance().putString(CONFIG_KEY, JSON.toJSONString(currentBean))
        } else {
            PreferenceHelper.getInstance().putString(CONFIG_KEY, "")
        }
    }

    fun setHostConfig(hostConfig: QALocalHostConfigBean?){
        currentBean.qaLocalConfigBean = hostConfig
        saveConfig(currentBean)
    }

    fun setReportConfig(reportConfig: QALocalReportConfigBean?){
        currentBean.reportConfigBean = reportConfig
        saveConfig(currentBean)
    }

}
