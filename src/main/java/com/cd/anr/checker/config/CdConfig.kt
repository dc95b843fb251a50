package com.cd.anr.checker.config

import com.tormelin.shennong.config.SnServerConfig

/**
 * The ANR checker's limits and switches. Each is the value the monitor's server sent under the
 * function's name (in the "anr" entry's commonMap, kept by SnServerConfig); 0, or no value, turns
 * a check or a switch off, except where a default is named. Times are in milliseconds; a switch
 * is on at 1.
 */
object CdConfig {
    private fun value(key: String) = SnServerConfig.getInt(key)

    private fun value(key: String, default: Int) = value(key).let { if (it > 0) it else default }

    fun applicationOnCreateTimeout(): Long = value("applicationOnCreateTimeout").toLong()

    fun isFinishApplicationOnCreateTimeout(): Int = value("isFinishApplicationOnCreateTimeout")

    fun mainThreadRealBlockedTime(): Long = value("mainThreadRealBlockedTime").toLong()

    fun isFinishMainThreadRealBlocked(): Int = value("isFinishMainThreadRealBlocked")

    fun mainThreadFullBlockedTime(): Long = value("mainThreadFullBlockedTime").toLong()

    fun isFinishMainThreadFullBlocked(): Int = value("isFinishMainThreadFullBlocked")

    fun mainThreadLongBlockedTime(): Long = value("mainThreadLongBlockedTime").toLong()

    fun isFinishMainThreadLongBlocked(): Boolean = value("isFinishMainThreadLongBlocked") == 1

    /** A finish switch of 1 finishes only a foreground app, 2 finishes in either state. */
    fun isFinishApp(switch: Int, isAppForeground: Boolean): Boolean =
        switch == 2 || switch == 1 && isAppForeground

    fun blockMessageTimeout(): Long = value("blockMessageTimeout").toLong()

    fun addLongCondition(): Boolean = value("addLongCondition") == 1

    /** Stack lines whose start marks a block as the app's own; the server sends none. */
    fun getBlockTags(): List<String> = emptyList()

    fun stackSizeNomal(): Int = value("stackSizeNomal", 10)

    fun stackSizeLimit(): Int = value("stackSizeLimit", 30)

    /** 0: elapsed real time, 1: wall-clock time, else uptime. */
    fun useCountTimeWay(): Int = value("useCountTimeWay")

    fun getHookInputWay(): Int = value("hookInputWay")

    fun isSyncNotifyMessage(): Boolean = value("isSyncNotifyMessage") == 1

    fun notifyMessageLimitSize(): Int = value("notifyMessageLimitSize", 100)

    fun getFetchStackPeriod(): Long = value("fetchStackPeriod", 1000).toLong()

    fun disableJobInfoSchedulerService(): Boolean = value("disableJobInfoSchedulerService") == 1

    fun jobInfoSchedulerLiveTime(): Long = value("jobInfoSchedulerLiveTime").toLong()

    fun jobInfoSchedulerBackTime(): Long = value("jobInfoSchedulerBackTime").toLong()

    fun jobInfoSchedulerReport(): Boolean = value("jobInfoSchedulerReport") == 1
}
