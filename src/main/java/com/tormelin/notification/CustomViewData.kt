/*
 * Parses a push payload string into a JSON object once, lazily, and exposes each field through its
 * own lazy property with an empty-string or numeric default. The NotificationMessage getters
 * return those properties. hasPushStyle and isNormalType use push_style and type to decide whether
 * the message counts as a normal notification.
 */
package com.tormelin.notification

import org.json.JSONObject

class CustomViewData(val content: String) : NotificationMessage {

    companion object {
        const val ACT = "act"
        const val TAG = "tag"
        const val ICON = "icon"
        const val CONTENT = "msg"
        const val TITLE = "title"
        const val BUTTON = "btn"
        const val TYPE = "type" // 0：通知
        const val Sensorsdata = "sensorsdata"
        const val IMAGE = "image"
        const val MessageId = "MessageId"
        const val PUSH_STYLE = "push_style"   //1：单图  2：双图
    }
    
    enum class PushStyle(val style: Int) {
        PUSH_STYLE_NORMAL(0),
        PUSH_STYLE_SINGLE(1),
        PUSH_STYLE_DOUBLE(2),
    }
    
    override fun getTitle() = titleText
    
    override fun getText() = message
    
    override fun getDescription() = action2
    
    override fun getImageUrl(): String? {
        return ""
    }

    override fun getExtra() = sensorsData

    override fun getAction(): String = messageId

    /**
     * 是否设置了推送样式
     */
    fun hasPushStyle(): Boolean {
        // push_style defaults to -1 when it is absent, so any explicit value, including 0, counts
        // as set.
        return pushStyle > -1
    }

    /**
     * 是否是普通通知：设置了推送样式且type为0
     */
    fun isNormalType() = hasPushStyle() && type == 0
    
    val messageId: String by lazy {
        json.optString(MessageId, "")
    }

    val action2: String by lazy {
        json.optString(ACT, "")
    }


    val button: String by lazy {
        json.optString(BUTTON, "")
    }

    val icon: String by lazy {
        json.optString(ICON, "")
    }

    val image: String by lazy {
        json.optString(IMAGE, "")
    }

    val json: JSONObject by lazy {
        try {
            // Unparseable content falls back to an empty object, so every field then yields its
            // default instead of throwing.
            JSONObject(content)
        } catch (e: Exception) {
            JSONObject()
        }
    }

    val pushStyle: Int by lazy {
        json.optInt(PUSH_STYLE, -1)
    }

    val message: String by lazy {
        json.optString(CONTENT, "")
    }

    val sensorsData: String by lazy {
        json.optString(Sensorsdata, "")
    }

    val tag: String by lazy {
        json.optString(TAG, "")
    }

    val type: Int by lazy {
        // type defaults to 0, so {"push_style":1} with no type is normal, while
        // {"type":1,"push_style":2} is not.
        json.optInt(TYPE, 0)
    }

    val titleText: String by lazy {
        json.optString(TITLE, "")
    }
}
