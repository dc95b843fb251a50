/*
 * Extension functions that start activities from a FragmentActivity or a Fragment through an
 * ActivityResultRequest. Each builds an Intent for the reified T, or takes one as given, and may
 * let a lambda add extras. It then launches through the request found by findLauncher; when none
 * is found, nothing starts and no error is raised.
 */
package activityresult

import android.content.Intent
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.JvmOverloads

/**
 * Looks up the request registered for this activity under the "activityResultApi" extra.
 */
fun FragmentActivity.findLauncher(): ActivityResultRequest<Intent, ActivityResult>? {
    // The key is a string extra on the intent that started this activity, so only activities
    // started with it can find a request.
    val resultApiKey = intent.getStringExtra("activityResultApi")
    // isEmpty covers both a missing extra and an empty one, so the map is never indexed with null.
    return if (TextUtils.isEmpty(resultApiKey)) {
        null
    } else {
        // Still null when the map from requests() has no entry for the key.
        LifecycleTracker.instance.requests()[resultApiKey]
    }
}

/**
 * 启动目标activity
 */
@JvmOverloads
inline fun <reified T : FragmentActivity> Fragment.launchFragmentActivity() {
    // requireActivity throws IllegalStateException if the fragment is not attached, and the lookup
    // reads the host activity's intent.
    val intent = Intent(requireActivity(), T::class.java)
    requireActivity().findLauncher()?.launch(intent)
}

/**
 * 启动activity
 */
@JvmOverloads
fun Fragment.startFragmentActivity(intent: Intent) {
    requireActivity().findLauncher()?.launch(intent)
}

/**
 * 启动activity
 */

@JvmOverloads
fun Fragment.startFragmentActivityForResult(intent: Intent, callback: ActivityResultCallback<ActivityResult>? = null) {
    // With a null callback the result reaches no one.
    requireActivity().findLauncher()?.launch(intent, callback)
}

/**
 * 启动目标activity
 */
@JvmOverloads
inline fun <reified T : FragmentActivity> Fragment.launchFragmentActivityWithExtras(intentExtra: (Intent) -> Unit) {
    val intent = Intent(requireActivity(), T::class.java)
    // The lambda runs before launch, so the extras it adds travel with the intent.
    intentExtra(intent)
    requireActivity().findLauncher()?.launch(intent)
}

/**
 * 启动目标activity
 */
@JvmOverloads
inline fun <reified T : FragmentActivity> Fragment.launchFragmentActivityWithExtrasForResult(intentExtra: (Intent) -> Unit = {}, callback: ActivityResultCallback<ActivityResult>? = null) {
    val intent = Intent(requireActivity(), T::class.java)
    intentExtra(intent)
    requireActivity().findLauncher()?.launch(intent, callback)
}


/**
 * 启动目标activity
 */

@JvmOverloads
inline fun <reified T : FragmentActivity> FragmentActivity.launchActivity() {
    val intent = Intent(this, T::class.java)
    findLauncher()?.launch(intent)
}


@JvmOverloads
fun FragmentActivity.startActivity(intent: Intent) {
    findLauncher()?.launch(intent)
}

@JvmOverloads
fun FragmentActivity.startActivityForResult(intent: Intent, callback: ActivityResultCallback<ActivityResult>? = null) {
    // The callback replaces any callback stored by an earlier launch on the same request.
    findLauncher()?.launch(intent, callback)
}

@JvmOverloads
inline fun <reified T : FragmentActivity> FragmentActivity.launchActivityWithExtras(intentExtra: (Intent) -> Unit) {
    val intent = Intent(this, T::class.java)
    intentExtra(intent)
    findLauncher()?.launch(intent)
}

/**
 * 启动目标activity
 */
@JvmOverloads
inline fun <reified T : FragmentActivity> FragmentActivity.launchActivityWithExtrasForResult(intentExtra: (Intent) -> Unit = {}, callback: ActivityResultCallback<ActivityResult>? = null) {
    val intent = Intent(this, T::class.java)
    intentExtra(intent)
    findLauncher()?.launch(intent, callback)
}
