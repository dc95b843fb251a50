/*
 * Drives a QA settings screen that reads a JSON config file, fills two spinners with host and
 * report environments, and writes the chosen entries and switch states through QAConfigHelper.
 * onContentCreate parses the file on Dispatchers.IO, stores the lists in hostConfigs and
 * reportConfigs with a "no set" entry at index 0, then switches to Main to set the adapters and
 * select the saved entries. The save methods map a spinner position straight back into those
 * lists, so both must keep the same order. Clicks and switch changes all arrive in onClick and
 * onCheckedChanged, which dispatch by view id. The binding field is set only at the end of
 * onContentCreate and cleared in onDestroy, and methods that need it return early while it is
 * null.
 */
package com.tormelin.setting.qaconfig

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import com.alibaba.fastjson.JSON
import com.tormelin.R
import com.tormelin.advertise.AdvertiseFactory
import com.tormelin.common.ToastUtil
import com.tormelin.common.guide.GuideActivity
import com.tormelin.databinding.ActivityQaConfigMainLayoutBinding
import com.tormelin.frame.activity.BaseActivity
import com.tormelin.net.app.NetInit
import com.tormelin.net.utils.NetExecutors
import com.tormelin.setting.qaconfig.data.QAConfigBean
import com.tormelin.setting.qaconfig.data.QALocalHostConfigBean
import com.tormelin.setting.qaconfig.data.QALocalReportConfigBean
import app.text2.FileUtils
import storage.PathUtils
import app.device.ActivityRunner
import app.device.DeviceUtils2
import java.io.File
import java.io.FileInputStream
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * QA 配置主页面
 */
class QAConfigMainActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Scope for the config-loading work: Main.immediate is the default dispatcher, and
     * LogExceptionHandler logs failures instead of letting them crash; onDestroy cancels it.
     */
    private val scope = CoroutineScope(
        SupervisorJob().plus(Dispatchers.Main.immediate)
            .plus(LogExceptionHandler())
    )

    /**
     * Null until the config file parses; after loading, index 0 is the "no set" placeholder, so
     * index i matches envSpinner position i.
     */
    internal var hostConfigs: java.util.ArrayList<QALocalHostConfigBean>? = null
    /**
     * Same layout as hostConfigs: the placeholder is at index 0, so positions match
     * reportEnvSpinner.
     */
    internal var reportConfigs: java.util.ArrayList<QALocalReportConfigBean>? = null
    private var binding: ActivityQaConfigMainLayoutBinding? = null

    fun updateMasterSwitchLabel() {
        val bean = QAConfigHelper.currentBean
        // For example, with enable true the label reads "总开关:开".
        val label = MASTER_SWITCH_LABEL + if (bean.enable) "开" else "关"
        binding?.allSwitch?.text = label
    }

    /**
     * Setting isChecked here, after onContentCreate has registered listeners, calls
     * onCheckedChanged whenever the stored value differs from the switch's current state.
     */
    fun refreshSwitches() {
        updateMasterSwitchLabel()
        binding?.run {
            val bean = QAConfigHelper.currentBean
            scPack.isChecked = bean.captureNet
            scNetRetry.isChecked = bean.isRetry
        }
    }

    fun saveHostEnv() {
        // Does nothing until onContentCreate has assigned binding, or after onDestroy.
        this.binding ?: return

        val qaConfigHelper = QAConfigHelper
        if (!qaConfigHelper.currentBean.enable) {
            ToastUtil.show("请打开总开关")
            return
        }

        // Position 0 is the "no set" placeholder, so it clears the host config rather than
        // indexing into hostConfigs.
        if (this.binding?.envSpinner?.selectedItemPosition == 0) {
            qaConfigHelper.setHostConfig(null)
            ToastUtil.show("环境,清空")
            return
        }

        val hostConfigs = this.hostConfigs ?: return

        val position = this.binding?.envSpinner?.selectedItemPosition ?: 0
        // This position is valid only because the spinner labels were built from hostConfigs in
        // the same order; for example, position 2 is hostConfigs[2], the second real entry after
        // the placeholder.
        val localHostConfig = hostConfigs[position]

        val currentLocalConfig = qaConfigHelper.currentBean.qaLocalConfigBean
        // Matching is by env name, so re-saving the active environment only shows a toast.
        if (currentLocalConfig?.env == localHostConfig.env) {
            ToastUtil.show("已是" + localHostConfig.env + "环境")
            return
        }

        qaConfigHelper.setHostConfig(localHostConfig)
        ToastUtil.show(localHostConfig.env + "环境,设置成功")
    }

    fun saveReportConfig() {
        this.binding ?: return

        val qaConfigHelper = QAConfigHelper
        if (!qaConfigHelper.currentBean.enable) {
            ToastUtil.show("请打开总开关")
            return
        }

        // Position 0 is the "no set" placeholder; it clears the report config.
        if (this.binding?.reportEnvSpinner?.selectedItemPosition == 0) {
            qaConfigHelper.setReportConfig(null)
            ToastUtil.show("埋点环境,清空,此功能需要重启")
            return
        }
        val reportConfigs = this.reportConfigs ?: return
        val position = this.binding?.reportEnvSpinner?.selectedItemPosition ?: 0
        val localHostConfig = reportConfigs[position]
        val currentLocalConfig = qaConfigHelper.currentBean.reportConfigBean
        // Matches on name, the same field used for the spinner labels.
        if (currentLocalConfig?.name == localHostConfig.name) {
            ToastUtil.show("已是" + localHostConfig.name + "环境")
            return
        }
        qaConfigHelper.setReportConfig(localHostConfig)
        ToastUtil.show(localHostConfig.name + ",设置成功,此功能需要重启")
    }

    fun runAnrTest() {
        ToastUtil.show("如未出现,anr提示 可点击后再点击一下物理返回键")
        // 模拟anr
        ActivityRunner.run(this) {
            try {
                // Blocks for 8000 ms inside the block given to ActivityRunner.run.
                Thread.sleep(8000L)
            } catch (ignored: Throwable) {
            }
        }
    }

    fun runCrashTest() {
        // 模拟崩溃
        NetExecutors.getExecutor().execute {
            // Thrown on an executor thread, so no try/catch here sees it.
            throw RuntimeException("这是模拟崩溃。")
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        buttonView?.apply {
            // Ignores the event when this DeviceUtils2 check on the view id and 1000 fails.
            if (!DeviceUtils2.isSameDimension(buttonView.id, 1000)) {
                return
            }
            when (id) {
                // The capture flag is stored through QAConfigHelper, and the block passes the same
                // value on to NetInit.setLogAllowed.
                R.id.sc_pack -> QAConfigHelper.updateCaptureNet(isChecked) {
                    NetInit.setLogAllowed(isChecked)
                }

                R.id.sc_net_retry -> QAConfigHelper.setRetry(isChecked)
                else -> {
                    // Switches with a listener but no branch here, such as scReadScreenShot, only
                    // show this toast.
                    ToastUtil.show("未实现")
                }
            }
        }
    }

    override fun onClick(v: View?) {
        v?.apply {
            when (id) {
                R.id.ad_source_test -> { // 聚合跳转
                    AdvertiseFactory.getAdvertise().startTestAd()
                }

                R.id.all_switch -> { // 总开关
                    val qaConfigHelper = QAConfigHelper
                    // Toggling is only allowed when QAConfigHelper reports a config file;
                    // otherwise the label stays as it is.
                    if (qaConfigHelper.hasConfigFile()) {
                        qaConfigHelper.toggleEnable()
                        updateMasterSwitchLabel()
                    } else {
                        ToastUtil.show("配置文件丢失")
                    }
                }

                R.id.page_jump -> { // 跳转
                    val hasConfigFile = QAConfigHelper.hasConfigFile()
                    if (hasConfigFile) {
                        QAConfigPageActivity.start(this@QAConfigMainActivity)
                    } else {
                        ToastUtil.show("配置文件丢失")
                    }
                }

                R.id.crash_test -> runCrashTest()
                R.id.anr_test -> runAnrTest()
                R.id.restart_app -> restartApp()

                R.id.env_btn_save -> saveHostEnv()
                R.id.report_btn_save -> saveReportConfig()
                else -> {
                    ToastUtil.show("未实现")
                }
            }
        }
    }

    override fun onContentCreate(view: View) {
        val binding = ActivityQaConfigMainLayoutBinding.bind(view)
        // File reading and parsing run off the main thread. Adapters and selection changes are
        // switched back to Main explicitly.
        scope.launch(SupervisorJob().plus(Dispatchers.IO)) {
            val nameKey = "QA_CONFIG.json"
            var spinnerDatas: ArrayList<String> = ArrayList()
            var spinnerReportDatas: ArrayList<String> = ArrayList()
            val fileConfig = File(PathUtils.QA_ROOT_PATH, nameKey)
            // If the file is missing or empty, no adapter is set and both lists stay null.
            if (fileConfig.exists() && fileConfig.isFile) {
                val rString = FileUtils.readStreamText(FileInputStream(fileConfig))
                if (rString != null && rString.isNotEmpty()) {
                    try {
                        // A parse failure is swallowed, leaving the lists null; the later steps
                        // then do nothing.
                        val qaConfigBean = JSON.parseObject(rString, QAConfigBean::class.java)
                        this@QAConfigMainActivity.hostConfigs = qaConfigBean.hosts
                        this@QAConfigMainActivity.reportConfigs = qaConfigBean.reports
                    } catch (e: Exception) {
                    }

                    val qaConfigBean2 = QALocalHostConfigBean()
                    qaConfigBean2.env = "no set"
                    // The placeholder is added before the labels are built, so label i and
                    // hostConfigs[i] always refer to the same entry.
                    hostConfigs?.add(0, qaConfigBean2)

                    hostConfigs?.forEach { config ->
                        spinnerDatas.add("${config.env}")
                        config.hostMap = HashMap<String, String>().apply {
                            config.hostList?.forEach {
                                // Each hostList entry is split on "_": for example, "a_b" stores
                                // key "a" with value "b"; an entry with no "_" throws here.
                                this[it.split("_")[0]] = it.split("_")[1]
                            }
                        }
                    }

                    // Adapters must be set on the main thread, hence the switch back from IO.
                    withContext(Dispatchers.Main) {
                        binding.envSpinner.adapter = ArrayAdapter<String>(this@QAConfigMainActivity, R.layout.qa_spinner_config_item_layout, R.id.qa_spinner_title_tv, spinnerDatas)
                    }
                }
            }
            val currentBean = QAConfigHelper.currentBean
            // Restores the saved host environment by matching its env against the labels; the
            // first match wins, and "no set" stays selected when nothing matches.
            for ((index, str) in spinnerDatas.withIndex()) {
                val qaLocalConfigBean = currentBean.qaLocalConfigBean
                if (qaLocalConfigBean?.env == str) {
                    // 为了页面加载完成时展示 选择的环境
                    withContext(Dispatchers.Main) {
                        binding.envSpinner.setSelection(index)
                    }
                    break
                }
            }

            // Outside the file check, but reportConfigs is only non-null when the file parsed.
            if (reportConfigs != null) {
                val qaConfigBean2 = QALocalReportConfigBean()
                qaConfigBean2.name = "no set"
                reportConfigs?.add(0, qaConfigBean2)

                reportConfigs?.forEach { config ->
                    spinnerReportDatas.add("${config.name}")
                }
                withContext(Dispatchers.Main) {
                    binding.reportEnvSpinner.adapter = ArrayAdapter<String>(this@QAConfigMainActivity, R.layout.qa_spinner_config_item_layout, R.id.qa_spinner_title_tv, spinnerReportDatas)
                }
            }

            val reportSelBean = QAConfigHelper.currentBean
            // Same restore step for the report spinner, matched by name.
            for ((index, str) in spinnerReportDatas.withIndex()) {
                val reportConfigBean = reportSelBean.reportConfigBean
                if (reportConfigBean?.name == str) {
                    // 为了页面加载完成时展示 选择的环境
                    withContext(Dispatchers.Main, QAConfigMainActivityOnContentCreateClosure1x1x5x1x1(binding, index))
                    break
                }
            }
        }

        // These listeners are attached right away, while the launched load may still be running.
        binding.apply {
            envBtnSave.setOnClickListener(this@QAConfigMainActivity)
            reportBtnSave.setOnClickListener(this@QAConfigMainActivity)
            adSourceTest.setOnClickListener(this@QAConfigMainActivity)
            pageJump.setOnClickListener(this@QAConfigMainActivity)
            crashTest.setOnClickListener(this@QAConfigMainActivity)
            anrTest.setOnClickListener(this@QAConfigMainActivity)
            restartApp.setOnClickListener(this@QAConfigMainActivity)
            allSwitch.setOnClickListener(this@QAConfigMainActivity)
            scPack.setOnCheckedChangeListener(this@QAConfigMainActivity)
            scNetRetry.setOnCheckedChangeListener(this@QAConfigMainActivity)
            scReadScreenShot.setOnCheckedChangeListener(this@QAConfigMainActivity)
            scPreLoadLog.setOnCheckedChangeListener(this@QAConfigMainActivity)
            scRequestLog.setOnCheckedChangeListener(this@QAConfigMainActivity)
            scAdSuccess.setOnCheckedChangeListener(this@QAConfigMainActivity)
        }

        // Assigned after the listeners, so save methods return early until this point.
        this.binding = binding
        refreshSwitches()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the layout asynchronously; binding is created later from the inflated view in
        // onContentCreate.
        inflateAsync(R.layout.activity_qa_config_main_layout, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope and clearing binding makes later calls to binding-dependent methods
        // return early.
        scope.cancel()
        binding = null
    }

    private fun restartApp() {
        // NEW_TASK is needed for the launch that comes just before the process kill.
        val intent = Intent(this, GuideActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
        // Kills the current process right after starting GuideActivity.
        Process.killProcess(Process.myPid())
    }

    class LogExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Logs only the message under TAG, or an empty string when the message is null.
            Log.i(TAG, exception.message ?: "")
        }
    }

    companion object {
        const val TAG = "QAConfigMainActivity"
        const val MASTER_SWITCH_LABEL = "总开关:"

        fun start(context: Context) {
            // Launches with the caller's context and no extras.
            context.startActivity(Intent(context, QAConfigMainActivity::class.java))
        }
    }
}
