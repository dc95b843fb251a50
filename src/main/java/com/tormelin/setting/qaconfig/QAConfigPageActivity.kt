/*
 * A screen that lists page configs from QA_CONFIG.json in a spinner and runs a typed action.
 * onCreate inflates the layout asynchronously. onContentCreate binds the view and launches a
 * coroutine that reads the file on IO and then, on the main thread, fills the spinner. Selecting a
 * page copies its ndaction into the text field, and the buy button dispatches that text. onDestroy
 * cancels the scope and drops the binding.
 */
package com.tormelin.setting.qaconfig

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.alibaba.fastjson.JSON
import com.tormelin.R
import com.tormelin.databinding.ActivityQaConfigPageLayoutBinding
import com.tormelin.frame.activity.BaseActivity
import com.tormelin.setting.qaconfig.data.QAConfigBean
import com.tormelin.setting.qaconfig.data.QALocalPageConfigBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.data.AppUtils
import app.text2.FileUtils
import app.util.ActionDispatcher
import storage.PathUtils
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QAConfigPageActivity : BaseActivity() {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope. Main.immediate avoids a
     * redispatch when already on the main thread. The handler is registered under the
     * CoroutineExceptionHandler key, so uncaught exceptions are logged instead of crashing.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main.immediate + CoroutineLogHandler(CoroutineExceptionHandler)
    )

    /**
     * This is null before onContentCreate and after onDestroy, which is why every access uses safe
     * calls.
     */
    private var binding: ActivityQaConfigPageLayoutBinding? = null

    override fun onContentCreate(view: View) {
        super.onContentCreate(view)

        binding = ActivityQaConfigPageLayoutBinding.bind(view)

        // The coroutine and the selection listener share this. It stays null if the file is
        // missing, empty or unparsable.
        var pageList: ArrayList<QALocalPageConfigBean>? = null
        // Reading the config file runs on IO, while the spinner adapter and listeners are set
        // on the main thread.
        scope.launch {
            val titlePageList: ArrayList<String> = ArrayList()
            val json = withContext(Dispatchers.IO) {
                val file = File(PathUtils.baseDir, "QA_CONFIG.json")
                val exist = file.exists() && file.isFile
                // Yields null when the file is absent, which skips the adapter setup below.
                if (exist) FileUtils.readStreamText(FileInputStream(file)) else null
            }
            // Without JSON no adapter is set, but the listeners below are still installed.
            if (!json.isNullOrEmpty()) {
                try {
                    val bean: QAConfigBean = JSON.parseObject(
                        json,
                        QAConfigBean::class.java
                    )
                    pageList = bean.pages
                } catch (_: Exception) {
                }
                pageList?.forEach {
                    // A null name shows as the text "null".
                    titlePageList.add(it.name.toString())
                }

                // Titles are added in pageList order, so a spinner position indexes pageList
                // directly.
                val adapter = ArrayAdapter(
                    this@QAConfigPageActivity,
                    R.layout.qa_spinner_config_item_layout,
                    R.id.qa_spinner_title_tv,
                    titlePageList
                )
                binding?.pageSpinner?.adapter = adapter
            }
            binding?.pageSpinner?.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        val pages = pageList
                        // Tracking still runs even when there are no pages.
                        if (pages == null) {
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position)
                            return
                        }
                        try {
                            // An out-of-range position throws here. The error is swallowed and the
                            // text field is left unchanged.
                            val pageConfigBean =  pages[position]
                            binding?.ndAction?.setText(pageConfigBean?.ndaction)
                        } catch (_: Throwable) {

                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position)
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }

                }
            binding?.doBuy?.setOnClickListener(View.OnClickListener { v ->
                if (!AppUtils.checkDeviceFlag(
                        v.id,
                        1000
                    )
                ) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return@OnClickListener
                }

                val action = binding?.ndAction?.text
                // The current field text is dispatched as an action with no callback.
                action?.let {
                    ActionDispatcher.executeForViewWithCallback(
                        v, action.toString(),
                        null
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            })
        }
    }

    companion object Launcher {
        const val TAG = "QAConfigPageActivity"

        fun start(context: Context) {
            val intent = Intent(context, QAConfigPageActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateAsync(R.layout.activity_qa_config_page_layout, null)
    }

    override fun onDestroy() {
        // Cancelling first stops a pending load before the binding it writes to is cleared.
        scope.cancel()
        binding = null
        super.onDestroy()
    }
}
