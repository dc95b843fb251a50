/*
 * Reads an event name and optional parameters from the bridge payload, turns the parameters into a
 * map and reports them through FirebaseDataReportAction on the main dispatcher. No response goes
 * back to the web view.
 */
package com.tormelin.component.webviewcache

import com.tormelin.component.webviewcache.util.JsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class FirebaseDataReportTask(
    private val data: CDJsInterfaceParamsData,
    private val cdji: CDJsInterface,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val paramsJson = data.paramsJson
            val eventName = paramsJson.optString("eventName", "")
            // A missing or blank eventName drops the report.
            if (eventName.isNullOrBlank()) {
                return
            }
            val eventParamsJson = paramsJson.optJSONObject("eventParams") ?: JSONObject()
            // If the conversion fails, the event is still reported with an empty map.
            val eventParams: Map<String, Any> = try {
                JsonUtils.toMap(eventParamsJson)
            } catch (e: Exception) {
                HashMap()
            }
            withContext(
                Dispatchers.Main,
                FirebaseDataReportAction(
                    cdji = cdji,
                    eventName = eventName,
                    params = eventParams
                )
            )
        } catch (e: Exception) {
            // Malformed report parameters are ignored.
        }
    }
}
