/*
 * Arms a delayed task on AnrHooker.myHandler when an activity is created and cancels it when any
 * activity resumes, so the task runs only if no resume arrives within
 * MyConfig.activityOnCreateBlockTime(). Both steps are skipped unless that value is at least 5000,
 * and the other lifecycle callbacks do nothing.
 */
package com.cd.anr.hooker

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.cd.anr.hooker.config.MyConfig
import com.tencent.matrix.trace.util.TimeUtil

class AnrHookerInitHookerClosure3 : Application.ActivityLifecycleCallbacks {


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        // AnrHooker.delayActivityOnCreate is a single shared object. A second onCreate before any
        // resume overwrites its startTime and name and posts it again.
        if (MyConfig.activityOnCreateBlockTime() >= 5000) {
            AnrHooker.delayActivityOnCreate.startTime = TimeUtil.getStartTime()
            AnrHooker.delayActivityOnCreate.name = activity.toString()
            AnrHooker.myHandler?.postDelayed(
                AnrHooker.delayActivityOnCreate,
                MyConfig.activityOnCreateBlockTime()
            )
        }


    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

        if (MyConfig.activityOnCreateBlockTime() >= 5000) {
            // removeCallbacks drops every queued post of this runnable, whichever activity posted
            // it.
            AnrHooker.myHandler?.removeCallbacks(AnrHooker. delayActivityOnCreate)
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
