/*
 * Holds the SDK's feature switches and reporting identity in a concurrent in-memory map, backed by
 * a private SharedPreferences file. saveConfigs parses a server JSON response into integer
 * switches, writes them to both stores and calls each listener's onChanged. loadConfigs refills
 * the map from preferences only on its first successful-flag pass, restores the identity strings
 * into ShennongReporter and calls onLoaded. Readers such as isAnrOpen and getInt look only at the
 * map, apart from forceOpen. A persisted request-failure counter above five writes the main
 * switches off in preferences.
 */
package com.tormelin.shennong.config

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.tormelin.shennong.ShennongReporter
import com.tormelin.shennong.utils.LogUtil
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 *      1. 配置结果：anr状态
 */
object SnServerConfig {
    private const val TAG = "Matrix.SnServerConfig"
    private const val SP_FILE_PERFORMANCE_CONFIG = "sp_file_performance_config"

    //已有anr信息
    var anrHappenInfo: String? = ""

    //网络请求失败次数，增加到N则关闭anr
    private const val SP_KEY_REQUEST_SWITCH_COUNT = "sp_key_request_switch_count"

    //应用id
    private const val SP_KEY_APPID = "sp_key_app_id"

    //配置数据结构
    private const val DATA_KEY_ITEM_CONFIGS = "data"
    //渠道号
    private const val SP_KEY_CHANNEL = "sp_key_channel"
    //语言
    private const val SP_KEY_LANGUAGE = "sp_key_language"
    //用户id
    private const val SP_KEY_USERID = "sp_key_user_id"

    //anr总开关
    const val DATA_KEY_ANR = "anr"
    //耗时方法总开关
    const val DATA_KEY_SLOW_METHOD = "slowfunction"
    //配置开关值
    const val DATA_KEY_FUN_STATUS = "funStatus"
    //每个配置类型
    private const val DATA_KEY_TYPE = "type"
    //每个配置类型的开关 0,1各代表关闭打开
    private const val DATA_KEY_STATUS = "status"
    //广告配置类型，开启时存时长
    const val DATA_KEY_ADS = "adsStatus"

    //==========================================================================
    //======================     变量定义            ============================
    //==========================================================================

    //请求失败次数
    private var requestRetryCount = 0
    //存储sp对象
    var mSharedPreferences: SharedPreferences? = null

    //集合{cpu:0} 0,1 , 前0为关闭 1为打开
    private val configMap = ConcurrentHashMap<String, Any>()
    //应用id
    var appId: String? = null
        private set
    //渠道号
    var channel: String? = null
        private set
    //语言
    var language: String? = null
        private set
    //用户id
    var userId: String? = null
        private set

    /**
     * Equality with 1 holds only for a boxed Int 1; a Long or a String "1" stored under the key
     * reads as closed.
     */
    val isEvilMethodOpen: Boolean
        get() = forceOpen|| getConfigByKey(DATA_KEY_SLOW_METHOD) == 1

    val isAnrOpen: Boolean
        get() = forceOpen || getConfigByKey(DATA_KEY_ANR) == 1

    val isConfigEmpty: Boolean
        get() {
            return configMap.isEmpty()
        }

    /**
     * Holds the duration saved under adsStatus. For example, funStatus 1 with duration 30 gives
     * 30, funStatus 0 gives 0, and a missing or non-Int value gives 0.
     */
    val adsDuration: Int
        get() {
            val value = configMap[DATA_KEY_ADS]
            if (value is Int) {
                return value
            }
            return 0
        }

    /**
     * 配置是否已经加载
     */
    @Volatile
    var isConfigLoaded = false

    @Volatile
    var isForegroundReceiver = false

    @Volatile
    var isForegroundService = false

    /**
     * When true, isAnrOpen and isEvilMethodOpen report open whatever the map holds.
     */
    private var forceOpen = false

    fun setForceOpen(forceOpen: Boolean) {
        this.forceOpen = forceOpen
    }

    /**
     * Created lazily on first use, so ShennongReporter.INSTANCE.application must already be set by
     * then.
     */
    private fun getSharedPreferences(): SharedPreferences? {
        if (mSharedPreferences == null) {
            mSharedPreferences = ShennongReporter.INSTANCE.application.getSharedPreferences(
                SP_FILE_PERFORMANCE_CONFIG, Context.MODE_PRIVATE
            )
        }

        return mSharedPreferences
    }

    /**
     * Copy-on-write lets the notify loops iterate while other threads register listeners.
     */
    private val configListener = CopyOnWriteArrayList<IMatrixConfigListener>()

    /**
     * The contains check keeps each listener (by equals) registered once.
     */
    fun addListener(listener: IMatrixConfigListener) {
        if (!configListener.contains(listener)) {
            configListener.add(listener)
        }
    }

    //存网络返回请求数据，并缓存到本地（使用SP存储）
    @Synchronized
    fun saveConfigs(json: String) {
        // If the response has no data array, the non-null assignment below throws and the catch
        // logs it before the map is cleared.
        try {
            LogUtil.i(TAG, "saveConfigs -> $json")
            val configJSONObj = JSONObject(json)
            val configArr: JSONArray = configJSONObj.optJSONArray(DATA_KEY_ITEM_CONFIGS)

            val sharedPreferences = getSharedPreferences()
            if (sharedPreferences == null) {
                LogUtil.e(TAG, "saveConfigs -> sp is null")
            }

            //重置请求失败次数
            val editor = sharedPreferences?.edit()
            // A successful response resets the failure count; requestRetryCount in memory is
            // reset as well once the whole response has been read.
            editor?.putInt(SP_KEY_REQUEST_SWITCH_COUNT, 0)
            // 清理过期的配置数据
            configMap.clear()
            // Switches missing from this response vanish from the map, but their old preference
            // entries stay and come back on a later loadConfigs.
            var i = 0
            val size = configArr.length()
            while (i < size) {
                // A non-object entry throws here. The map then keeps only the entries read so far,
                // and the pending preference edits are never applied.
                val switchConfigObj = configArr.get(i) as JSONObject
                val mType = switchConfigObj.optString(DATA_KEY_TYPE)
                // A missing funStatus reads as 0, meaning closed.
                var mStatus = switchConfigObj.optInt(DATA_KEY_FUN_STATUS)
                //单独处理 adsStatus 里面有 durtion 字段 （广告总开关）
                if (TextUtils.equals(mType, DATA_KEY_ADS)) {
                    // For {"type":"adsStatus","funStatus":1,"duration":30} the value stored under
                    // adsStatus is 30. With funStatus 0 it is 0.
                    if (mStatus == 1) {
                        mStatus = switchConfigObj.optInt("duration")
                    } else {
                        mStatus = 0
                    }
                    // commonMap entries become top-level int keys beside the switch types. A later
                    // entry with the same name overwrites the earlier one, and non-numeric values
                    // become 0 through optInt.
                    val commonObj = switchConfigObj.optJSONObject("commonMap")
                    if (commonObj != null) {
                        //遍历commonMap，按int存进sp
                        val keys = commonObj.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            if (TextUtils.isEmpty(key)) {
                                continue
                            }
                            //跳过duration字段
                            if (TextUtils.equals(key, "duration")) {
                                continue
                            }
                            val valueStr = commonObj.optInt(key)
                            editor?.putInt(key, valueStr)
                            configMap[key] = valueStr
                        }
                    }
                } else if (TextUtils.equals(
                        mType,
                        DATA_KEY_ANR!!
                    )
                ) {
                    // Same commonMap handling as the ads branch, applied to the anr entry.
                    val commonObj = switchConfigObj.optJSONObject("commonMap")
                    if (commonObj != null) {
                        //遍历commonMap，按int存进sp
                        val keys = commonObj.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            if (TextUtils.isEmpty(key)) {
                                continue
                            }
                            //跳过duration字段
                            if (TextUtils.equals(key, "duration")) {
                                continue
                            }
                            val valueStr = commonObj.optInt(key)
                            editor?.putInt(key, valueStr)
                            configMap[key] = valueStr
                        }
                    }
                }
                //存
                editor?.putInt(mType, mStatus)
                //缓存
                configMap[mType] = mStatus
                i++
            }
            requestRetryCount = 0
            // apply writes all puts of this response together and asynchronously.
            editor?.apply()
            LogUtil.i(TAG, "saveConfigs -> configMap : $configMap")
            // Runs inside the synchronized method, so listeners execute on the caller's thread
            // while the lock is held.
            notifyChanged()
        } catch (t: Throwable) {
            LogUtil.e(TAG, "saveConfigs -> error: " + t.message)
        }
    }

    //加载sp
    @Synchronized
    fun loadConfigs() {
        // After the first call, later calls return at once and no longer call onLoaded.
        if (isConfigLoaded) return
        //读取配置
        try {
            val sharedPreferences = getSharedPreferences()
            if (sharedPreferences == null) {
                LogUtil.e(TAG, "loadConfigs -> sp is null")
            } else {
                //读取开关判断配置
                configMap.clear()
                // The snapshot includes the identity strings and the failure counter, so those
                // keys also end up in configMap.
                val all = sharedPreferences.all
                for ((key, value) in all) {
                    LogUtil.i(TAG, "loadConfigs -> $key : $value")
                    configMap[key] = value as Any
                }
                //如果没有anr的时候，默认开启
                if (!configMap.containsKey(DATA_KEY_ANR)) {
                    // This default covers a first launch, when no anr value was ever saved; a
                    // stored 0 is kept.
                    configMap[DATA_KEY_ANR] = 1
                }

                //请求失败次数
                requestRetryCount = sharedPreferences.getInt(SP_KEY_REQUEST_SWITCH_COUNT, 0)
                //读取appid
                appId = sharedPreferences.getString(SP_KEY_APPID, null)
                language = sharedPreferences.getString(SP_KEY_LANGUAGE, null)
                channel = sharedPreferences.getString(SP_KEY_CHANNEL, null)

                userId = sharedPreferences.getString(SP_KEY_USERID, null)

                // Restores the identity into the reporter, because the setters below would
                // otherwise run only on a new save.
                if (appId != null) {
                    ShennongReporter.INSTANCE.withAppId(appId!!)
                }

                if(userId != null) {
                    ShennongReporter.INSTANCE.withUserId(userId!!)
                }

                if(language != null) {
                    ShennongReporter.INSTANCE.withLanguage(language!!)
                }

                if(channel != null) {
                    ShennongReporter.INSTANCE.withChannel(channel!!)
                }
            }
            LogUtil.i(TAG, "loadConfigs -> requestRetryCount: $requestRetryCount, configMap: $configMap")
        } catch (t: Throwable) {
            LogUtil.e(TAG, "loadConfigs -> error: " + t.message)
        }
        // Set even when preferences were null or reading threw, so the load is not retried and
        // onLoaded still fires.
        isConfigLoaded = true
        notifyLoaded()
    }

    fun notifyChanged() {
        LogUtil.i(TAG, "notifyChanged -> ")
        for (listener in configListener){
            listener.onChanged()
        }
    }

    fun notifyLoaded(){
        for (listener in configListener){
            listener.onLoaded()
        }
    }

    /**
     * Increments the in-memory counter restored by loadConfigs and persists the new value.
     */
    fun incRequestFailCount() {
        updateRequestCount(++requestRetryCount)
    }

    //更新失败次数
    fun updateRequestCount(count: Int) {
        try {
            val sharedPreferences = getSharedPreferences()
            if (sharedPreferences != null) {
                val editor = sharedPreferences.edit()
                editor.putInt(SP_KEY_REQUEST_SWITCH_COUNT, count)
                // On the sixth consecutive failure (count 6) anr, slowfunction and adsStatus
                // become 0 in preferences only. The map is untouched and notifyChanged runs before
                // apply, so listeners still see the old switches until loadConfigs reads
                // preferences again.
                if(count > 5) {
                    editor.putInt(DATA_KEY_ANR, 0)
                    editor.putInt(DATA_KEY_SLOW_METHOD, 0)
                    editor.putInt(DATA_KEY_ADS, 0)
                    notifyChanged()
                }
                editor.apply()
            } else {
                LogUtil.e(TAG, "saveConfigs -> sp is null")
            }
        } catch (t: Throwable) {
            LogUtil.e(TAG, "saveConfigs -> error : $t")
        }
    }

    /**
     * Accepts only the first non-empty id. Once appId holds a value, including one restored by
     * loadConfigs, later ids are ignored.
     */
    fun savaAppId(id: String?) {
        if (!TextUtils.isEmpty(id) && TextUtils.isEmpty(appId)) {
            appId = id

            saveString(SP_KEY_APPID, appId!!)

            ShennongReporter.INSTANCE.withAppId(appId!!)
        }
    }

    /**
     * Same first-value-wins rule as savaAppId.
     */
    fun savaChannel(id: String?) {
        if (!TextUtils.isEmpty(id) && TextUtils.isEmpty(channel)) {
            channel = id
            saveString(SP_KEY_CHANNEL, channel!!)
            ShennongReporter.INSTANCE.withChannel(channel!!)
        }
    }

    /**
     * Unlike appId and channel, every non-empty value overwrites the stored one.
     */
    fun savaLanguage(id: String?) {
        if(TextUtils.isEmpty(id)) return
        //允许更新
        language = id
        saveString(SP_KEY_LANGUAGE, language!!)
        ShennongReporter.INSTANCE.withLanguage(language!!)
    }

    /**
     * Every non-empty id overwrites the stored user id and is pushed to the reporter.
     */
    fun savaUserId(id: String?) {
        if(TextUtils.isEmpty(id)) return
        //允许更新
        userId = id
        saveString(SP_KEY_USERID, userId!!)
        ShennongReporter.INSTANCE.withUserId(userId!!)
    }

    /**
     * Writes asynchronously through apply, and logs failures instead of throwing.
     */
    fun saveString(key: String, value: String) {
        try {
            val sharedPreferences = getSharedPreferences()
            if (sharedPreferences != null) {
                val editor = sharedPreferences.edit()
                editor.putString(key, value)
                editor.apply()
            } else {
                LogUtil.e(TAG, "saveString -> sp is null")
            }
        } catch (t: Throwable) {
            LogUtil.e(TAG, "saveString -> error : $t")
        }
    }

    /**
     * Changes memory only; the next saveConfigs clears it and it is never persisted.
     */
    fun setConfigData(key: String, value: Any) {
        configMap[key] = value
    }

    fun getConfigByKey(key: String): Any? {
        return configMap[key]
    }

    /**
     * Returns 0 for both a missing key and a non-Int value, so these two cases look the same to
     * callers.
     */
    fun getInt(key: String): Int {
        val value = configMap[key]
        if (value is Int) {
            return value
        }
        return 0
    }

    /**
     * Reads preferences directly, so it sees values such as the switches turned off by
     * updateRequestCount that the map does not yet hold.
     */
    fun getSpInt(key: String): Int {
        val sharedPreferences = getSharedPreferences()
        if(sharedPreferences != null) {
            return sharedPreferences.getInt(key, 0)
        }else {
            LogUtil.e(TAG, "getSpInt -> sp is null")
            return 0
        }
    }
}
