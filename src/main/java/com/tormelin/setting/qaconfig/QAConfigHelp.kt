/*
 * Keeps one QA settings bean per process, loaded lazily from a preference string and written back
 * whenever a setter changes it. The capture, log ball and retry checks, getReportUrl and
 * rewriteHost all require the bean's enable flag, so disabling it turns them all off together.
 * Stored JSON is used only while QA_CONFIG.json exists under StoragePaths.ROOT_DIR. Saving a
 * disabled bean writes an empty string, so its other settings come back as defaults on the next
 * load.
 */
package com.tormelin.setting.qaconfig

import com.alibaba.fastjson.JSON
import com.tormelin.setting.qaconfig.data.QALocalHostConfigBean
import com.tormelin.setting.qaconfig.data.QALocalReportConfigBean
import com.tormelin.setting.qaconfig.data.QASelConfigBean
import storage.StoragePaths
import prefs.PreferenceHelper
import java.io.File

object QAConfigHelp {

    const val configBeanKey = "KEY_TEST_CONFIG_BEAN"

    /**
     * Built once on first access and then shared by every method. An empty preference, a missing
     * QA_CONFIG.json or any parse failure each fall back to a new QASelConfigBean.
     */
    private val qaSelConfigBean: QASelConfigBean by lazy {
        val json = PreferenceHelper.getDefault().getString(configBeanKey, "")
        if (json.isNullOrEmpty()) {
            QASelConfigBean()
        } else {
            try {
                if (hasConfigFile()) {
                    JSON.parseObject(json, QASelConfigBean::class.java)
                } else {
                    QASelConfigBean()
                }
            } catch (e: Exception) {
                QASelConfigBean()
            }
        }
    }

    /**
     * 判断是否需要抓包
     */
    @JvmName("isNetCaptureEnabled")
    fun isNetCaptureEnabled(): Boolean = qaSelConfigBean.let { it.enable && it.captureNet }

    /**
     * Turning enable off makes saveConfig store an empty string, so the host, report and flag
     * settings are not kept for the next load.
     */
    fun toggleEnable() {
        val bean = qaSelConfigBean
        bean.enable = !bean.enable
        saveConfig(bean)
    }

    /**
     * 清理所有配置
     */
    fun clearConfig() {
        // Only the stored string is emptied; the bean already loaded in memory keeps its values
        // until the process restarts.
        PreferenceHelper.getDefault().putString(configBeanKey, "")
    }

    /**
     * 获取上报域名
     */
    fun getReportUrl(): String {
        return if (qaSelConfigBean.enable) {
            qaSelConfigBean.reportConfigBean?.url ?: ""
        } else {
            ""
        }
    }

    /**
     * 获取配置对象
     */
    fun getConfigBean(): QASelConfigBean {
        return qaSelConfigBean
    }

    /**
     * 判断是否能够读取配置文件
     */
    fun hasConfigFile(): Boolean {
        return try {
            // Only the file's presence is checked; its contents are not read here.
            val file = File(StoragePaths.ROOT_DIR, "QA_CONFIG.json")
            file.exists() && file.isFile
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 判断是否需要打开日志球
     */
    @JvmName("isOpenBallEnabled")
    fun isOpenBallEnabled(): Boolean {
        return qaSelConfigBean.let { it.enable && it.isOpenBall }
    }

    @JvmName("isRetryEnabled")
    fun isRetryEnabled(): Boolean {
        return qaSelConfigBean.let { it.enable && it.isRetry }
    }

    /**
     * 需要替换的host
     */
    fun rewriteHost(host: String?): String? {
        var tempHost = host
        val configBean = qaSelConfigBean
        if (!configBean.enable) {
            return tempHost
        }
        val hostMap = configBean.qaLocalConfigBean?.hostMap
        if (tempHost.isNullOrEmpty() || hostMap.isNullOrEmpty() || hostMap.size <= 0) {
            return tempHost
        }
        // The first key found inside the host is replaced and returned at once, so later keys are
        // not applied. For example, host "xaby" with the entry "ab" to "cd" becomes "xcdy".
        hostMap.entries.forEach { mutableEntry ->
            if (tempHost!!.contains(mutableEntry.key)) {
                tempHost = tempHost!!.replace(mutableEntry.key, mutableEntry.value)
                return tempHost
            }
        }
        return tempHost
    }

    fun updateCaptureNet(captureNet: Boolean, action: () -> Unit) {
        val configBean = qaSelConfigBean
        // action runs before captureNet changes, and only while QA is enabled; the new flag is set
        // in memory either way.
        if (configBean.enable) {
            action()
        }
        configBean.captureNet = captureNet
        saveConfig(configBean)
    }

    fun setRetry(isRetry: Boolean) {
        val configBean = qaSelConfigBean
        configBean.isRetry = isRetry
        saveConfig(configBean)
    }

    /**
     * 保存配置
     */
    fun saveConfig(configBean: QASelConfigBean?) {
        if (configBean != null && configBean.enable) {
            PreferenceHelper.getDefault().putString(configBeanKey, JSON.toJSONString(qaSelConfigBean))
        } else {
            PreferenceHelper.getDefault().putString(configBeanKey, "")
        }
    }

    /**
     * 保存host设置
     */
    fun setLocalHostConfig(qaLocalConfigBean: QALocalHostConfigBean?) {
        qaSelConfigBean.qaLocalConfigBean = qaLocalConfigBean
        saveConfig(qaSelConfigBean)
    }

    /**
     * 保存上报设置
     */
    fun setReportConfig(reportConfigBean: QALocalReportConfigBean?) {
        qaSelConfigBean.reportConfigBean = reportConfigBean
        saveConfig(qaSelConfigBean)
    }
}
