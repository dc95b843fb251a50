/*
 * Keeps one shared record of a payment step's timing and network state, saves it to preferences,
 * and later sends the saved copy as an analytics event. recordStart and recordEnd fill the same
 * RecorderData. reportRecord serializes it as JSON under STORAGE_KEY in the background, and
 * reportSavedRecord later reads, clears and reports that string. Each public method wraps its work
 * in runCatching, so failures are swallowed instead of thrown.
 */
package com.tormelin.pay

import analytics.CrashReporter
import app.device.ActivityRunner
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tormelin.common.data.ObjectPoolCenter
import com.tormelin.extend.Utils
import com.tormelin.net.utils.NetworkUtils2
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import prefs.PreferenceHelper
import prefs.PreferencesStore

object PayStepInterruptRecorder  {

    const val STORAGE_KEY = "PAY_STEP_INTERRUPT_RECORDER"

    const val EVENT_KEY = "payInterruptEvent"

    /**
     * A single mutable instance for all callers, so each recordStart overwrites the previous step.
     */
    val recorderData = RecorderData()

    class RecorderData : Serializable{
        var step: String? = ""
        var starTime : Long = 0
        var endTime:Long = 0
        var stepCast:Long = 0
        var isWap : Boolean? = true
        var isWifi : Boolean? = true
        var isNetwork : Boolean? = true
        var allTime : Long = 0
    }

    private val preferencesKey = lazy {
        PreferenceHelper.getPreferences()
    }

    val preferences: PreferencesStore
        get() = preferencesKey.value

    fun clearSavedRecord() {
        kotlin.runCatching {
            preferences.remove(STORAGE_KEY)
        }
    }

    fun recordStart(step:String) {
        kotlin.runCatching {
            recorderData.apply {
                this.step = step
                this.starTime = System.currentTimeMillis()
                this.isWap = NetworkUtils2.isWap(ActivityRunner.context)
                this.isWifi = NetworkUtils2.isWifi(ActivityRunner.context)
                this.isNetwork = NetworkUtils2.isNetworkConnected(ActivityRunner.context)
            }
        }
    }

    fun recordEnd(step:String) {
        kotlin.runCatching {
            recorderData.apply {
                this.step = step
                this.endTime = System.currentTimeMillis()
                this.isWap = NetworkUtils2.isWap(ActivityRunner.context)
                this.isWifi = NetworkUtils2.isWifi(ActivityRunner.context)
                this.isNetwork = NetworkUtils2.isNetworkConnected(ActivityRunner.context)
                // Uses the latest recordStart time; with no earlier recordStart, starTime is 0.
                this.stepCast = endTime - starTime
            }
        }
    }

    fun reportRecord() {
        // The coroutine reads recorderData when it runs, so changes made after this call can still
        // reach the saved JSON.
        Utils.getScope().launch(SupervisorJob() + Dispatchers.Default) {
             kotlin.runCatching {
                 // Measured from starTime to now, independent of endTime.
                 recorderData.allTime = System.currentTimeMillis() - recorderData.starTime
                val content = JSON.toJSONString(recorderData)
                 preferences.putString(STORAGE_KEY, content)
            }
        }
    }

    fun reportSavedRecord() {
        kotlin.runCatching {
            val savedContent = preferences.getString(STORAGE_KEY, "")
            // A missing or empty value means nothing was saved; the inline return exits
            // reportSavedRecord itself.
            if (savedContent.isNullOrEmpty()) {
                return
            }
            // Cleared before sending, so a failed report drops the record rather than resending it
            // on the next call.
            clearSavedRecord()
            val pool = ObjectPoolCenter.getInstance(JSONObject::class.java)
            val data = pool.create()
            data["content"] = savedContent
            CrashReporter.reportEvent(EVENT_KEY, data)
            // Returned to the pool only after reportEvent has used it.
            pool.release(data)
        }
    }
}
