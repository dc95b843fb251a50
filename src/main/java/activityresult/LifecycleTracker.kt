package activityresult

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity

/**
 * Gives every FragmentActivity, as it is created, a request for starting activities for a result,
 * kept under a key that goes into the activity's own "activityResultApi" extra (findLauncher reads
 * it); the request is dropped with its activity.
 */
class LifecycleTracker : Application.ActivityLifecycleCallbacks {

    private val requests = HashMap<String, ActivityResultRequest<Intent, ActivityResult>>()

    init {
        instance = this
    }

    fun requests(): Map<String, ActivityResultRequest<Intent, ActivityResult>> = requests

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity !is FragmentActivity) return
        val key = activity.javaClass.name + "@" + System.identityHashCode(activity)
        requests[key] = ActivityResultRequest(activity, ActivityResultContracts.StartActivityForResult())
        activity.intent.putExtra(KEY, key)
    }

    override fun onActivityDestroyed(activity: Activity) {
        val key = activity.intent?.getStringExtra(KEY) ?: return
        requests.remove(key)?.unregister()
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        const val KEY = "activityResultApi"
        lateinit var instance: LifecycleTracker
    }
}
