/*
 * Wraps EventTracker calls for clicks, taps, exposures, popups and element open and close events,
 * each tied to a fixed position ID from TrackingConstants. Most public methods are thin overloads
 * that fill in default arguments. They lead into a few methods that build TrackParams with a
 * numeric type, label, tag or extra info before calling EventTracker. The Boolean passed through
 * the click, tap and suffix paths is EventTracker's once-only flag. Nothing is kept between calls.
 */
package analytics

import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSONObject
import app.stat.TrackParams

object ClickTrackerHelper {
    fun reportElement(view: View?, elementId: String, tag: String?) {
        // Passes 0 as the second argument and puts tag before elementId, the reverse of this
        // method's own parameter order.
        EventTracker.trackRechargeView(view, 0, tag, elementId)
    }

    fun reportPopup(
        view: View?,
        buttonClick: String?,
        eleState: String? = null,
        isNeedDuration: Boolean = true,
        tag: String?
    ) {
        // buttonClick becomes opType, which ends up in the label. eleState becomes the extra info,
        // tag becomes the channel code, and shouldExpose is false.
        reportElementEvent(
            view, buttonClick, false, eleState,
            isNeedDuration, tag
        )
    }

    fun reportTap(view: View?) {
        reportTapView(view, true)
    }

    fun reportClick(view: View?) {
        reportClick(view, null)
    }

    fun reportClick(view: View?, tag: String?) {
        reportWithContext(view, true, tag)
    }

    fun reportTapForced(view: View?) {
        reportTapView(view, false)
    }

    fun reportClickForced(view: View?) {
        reportClickForced(view, null)
    }

    fun reportClickForced(view: View?, tag: String?) {
        reportWithContext(view, false, tag)
    }

    /**
     * When view is null the context argument is null too; the second argument is always null and
     * the position is always batteryBarRecommend.
     */
    fun reportWithContext(view: View?, onlyOnce: Boolean, tag: String? = null) {
        EventTracker.trackClick(
            view?.context, null, tag,
            TrackingConstants.batteryBarRecommend.positionId,
            onlyOnce
        )
    }

    fun reportElementOpen(
        view: View?,
        tag: String?
    ) {
        reportElementOpen(view, tag, true)
    }

    fun reportElementOpen(
        view: View?, tag: String?,
        isNeedDuration: Boolean
    ) {
        // When omitted, isNeedDuration defaults to true and the channel code to an empty string.
        reportElementOpen(view, tag, isNeedDuration, "")
    }

    fun reportElementOpen(
        view: View?,
        tag: String?,
        isNeedDuration: Boolean,
        channelCode: String?
    ) {
        // Open events pass true for shouldExpose and no extra info.
        reportElementEvent(
            view, tag,
            true, null, isNeedDuration, channelCode
        )
    }

    fun reportElementClose(
        view: View?,
        description: String?
    ) {
        reportElementClose(view, description, true)
    }

    fun reportElementClose(
        view: View?,
        description: String?,
        isNeedDuration: Boolean
    ) {
        reportElementClose(view, description, isNeedDuration, "")
    }

    fun reportElementClose(
        view: View?,
        description: String?,
        isNeedDuration: Boolean,
        channelCode: String?
    ) {
        // With duration counted the op type is 2, otherwise 1; the close description goes into
        // the label.
        val builder: TrackParams.ReportParamsBuilder = TrackParams.ReportParamsBuilder()
            .setType(if (isNeedDuration) 2 else 1)
            .setLabel(description)
            .setTag(channelCode)
        // Close events use the same readBackRecommendPopup position as reportElementEvent but go
        // through trackViewElement with the event name elementClose.
        EventTracker.trackViewElement(
            view, "elementClose", TrackingConstants.readBackRecommendPopup.positionId,
            null, builder.build()
        )
    }

    fun reportElementEvent(
        view: View?,
        opType: String?,
        shouldExpose: Boolean,
        p_val: String? = null, isCountSession: Boolean = true,
        channelCode: String?
    ) {
        // The opType argument lands in the label and p_val in extraInfo, the reverse of what the
        // names suggest.
        val builder: TrackParams.ReportParamsBuilder = TrackParams.ReportParamsBuilder()
            .setType(if (isCountSession) 2 else 1)
            .setLabel(opType)
            .setTag(channelCode)
            .setExtraInfo(p_val)
        EventTracker.trackViewEvent(
            view, TrackingConstants.readBackRecommendPopup.positionId,
            builder.build(), shouldExpose
        )
    }

    fun reportWithPayload(view: View?, needOnce: Boolean) {
        reportWithPayload(view, needOnce, null)
    }

    fun reportWithPayload(
        view: View?, onlyOncePv: Boolean,
        reportParams: TrackParams?
    ) {
        EventTracker.trackElementWithSuffix(
            view, TrackingConstants.interestTag.positionId,
            null, onlyOncePv, reportParams
        )
    }

    fun reportClickContent(view: View?, clickContent: String, items: List<String>? = null) {
        // clickContent goes into the extra info and items into the tag list, and the report is
        // sent with the once-only flag false.
        val params = TrackParams.ReportParamsBuilder()
            .setExtraInfo(clickContent)
            .setTagList(items)
        reportWithPayload(view, false, params.build())
    }

    fun reportVisible(view: View?) {
        // Visibility reports pass true for the flag, unlike reportClickContent.
        reportWithPayload(view, true)
    }

    fun reportType(view: View?, type: String) {
        reportTypeInternal(view, type, false)
    }

    fun reportTypeAlt(view: View?, type: String) {
        reportTypeInternal(view, type, true)
    }

    fun reportTypeInternal(
        view: View?, tag: String?,
        onlyOnce: Boolean
    ) {
        // The type string is sent as the tag at the personalCenterMarketingArea position;
        // reportType passes false and reportTypeAlt passes true for the flag.
        val params = TrackParams.ReportParamsBuilder().setTag(tag)
        EventTracker.trackElementWithSuffix(
            view, TrackingConstants.personalCenterMarketingArea.positionId,
            null, onlyOnce, params.build()
        )
    }

    fun reportViewNoFlag(view: View?) {
        reportView(view, false)
    }

    fun reportViewWithFlag(view: View?) {
        reportView(view, true)
    }


    fun reportView(view: View?, b: Boolean) {
        val params = TrackParams.ReportParamsBuilder()
        // Type 6 marks these reports at the regularFunctionButton position; reportViewNoFlag
        // passes false and reportViewWithFlag passes true.
        params.setType(6)
        EventTracker.trackElementWithSuffix(
            view, TrackingConstants.regularFunctionButton.positionId, null, b, params.build()
        )
    }
    fun reportSystemBroadcast(broadcastInfo:String?){
        // Null or empty broadcast info reports nothing.
        if (TextUtils.isEmpty(broadcastInfo)){
            return
        }
        // Any exception while building or sending the JSON is caught and only printed, so callers
        // never see it.
        try {
            var json = JSONObject()
            json.put("app_module",broadcastInfo)
           CrashReporter.reportEvent("systemBroadcastReceiver", json)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun reportTapView(view: View?, b: Boolean) {
        val params = TrackParams.ReportParamsBuilder()
        // Type 10 at the nonOperationPopup position; reportTap passes true for the flag and
        // reportTapForced passes false.
        params.setType(10)

        EventTracker.trackElementWithSuffix(
            view, TrackingConstants.nonOperationPopup.positionId, null, b, params.build()
        )
    }

    /**
     * 事件上报
     */
    fun reportNamed(view: View?, attachInfo: String?) {
        // Always reports under the vipSubscription position, with attachInfo passed on as the tag.
        val TRACKER_ELEMENT_ID: String = TrackingConstants.vipSubscription.positionId
        reportElement(view, TRACKER_ELEMENT_ID, attachInfo)
    }
}
