/*
 * Registers a new LifecycleTracker for activity lifecycle events; each call adds another.
 */
package activityresult

import android.app.Application

object LifecycleRegistrar {
    fun install(application: Application) {
        application.registerActivityLifecycleCallbacks(LifecycleTracker())
    }
}
