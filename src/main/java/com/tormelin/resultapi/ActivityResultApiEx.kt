/*
 * Launches intents through an ActivityResultRequest looked up per host activity, from fragments or
 * activities. Each variant builds an explicit intent for the reified T, or takes a ready-made one.
 * It optionally lets the caller add extras, then launches with or without an
 * ActivityResultCallback. When no request is found, the launcher is null and the call does
 * nothing.
 */
package com.tormelin.resultapi

import android.content.Intent
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import activityresult.ActivityResultRequest
import activityresult.LifecycleTracker

/**
 * requireActivity() throws IllegalStateException when the fragment is not attached; every fragment
 * variant here depends on it.
 */
inline fun <reified T : FragmentActivity> Fragment.launchActivityFor() {
    val intent = Intent(requireActivity(), T::class.java)
    requireActivity().getActivityResultLauncher()?.launch(intent, null)
}

inline fun <reified T : FragmentActivity> Fragment.launchActivityWithIntent(intentExtra: (intent: Intent) -> Unit) {
    val intent = Intent(requireActivity(), T::class.java)
    intentExtra(intent)
    requireActivity().getActivityResultLauncher()?.launch(intent, null)
}

/**
 * Launches immediately; intentExtra fills the intent first, and callback, if given, receives the
 * ActivityResult.
 */
inline fun <reified T : FragmentActivity> Fragment.registerForActivityResult(
    intentExtra: (intent: Intent) -> Unit = {},
    callback: ActivityResultCallback<ActivityResult>? = null
) {
    val intent = Intent(requireActivity(), T::class.java)
    intentExtra(intent)
    requireActivity().getActivityResultLauncher()?.launch(intent, callback)
}

fun Fragment.launchIntentFor(intent: Intent) {
    requireActivity().getActivityResultLauncher()?.launch(intent, null)
}

fun Fragment.launchIntentWithCallback(
    intent: Intent,
    callback: ActivityResultCallback<ActivityResult>? = null
) {
    requireActivity().getActivityResultLauncher()?.launch(intent, callback)
}

inline fun <reified T : FragmentActivity> FragmentActivity.launchActivityForActivity() {
    val intent = Intent(this, T::class.java)
    getActivityResultLauncher()?.launch(intent, null)
}

inline fun <reified T : FragmentActivity> FragmentActivity.launchActivityForActivityWithIntent(
    intentExtra: (intent: Intent) -> Unit
) {
    val intent = Intent(this, T::class.java)
    intentExtra(intent)
    getActivityResultLauncher()?.launch(intent, null)
}

/**
 * Same as the fragment variant, but the activity itself is both the intent's source and the
 * launcher host.
 */
inline fun <reified T : FragmentActivity> FragmentActivity.registerForActivityResult(
    intentExtra: (intent: Intent) -> Unit = {},
    callback: ActivityResultCallback<ActivityResult>? = null
) {
    val intent = Intent(this, T::class.java)
    intentExtra(intent)
    getActivityResultLauncher()?.launch(intent, callback)
}

fun FragmentActivity.launchIntentForActivity(intent: Intent) {
    getActivityResultLauncher()?.launch(intent, null)
}

fun FragmentActivity.launchIntentWithCallbackActivity(
    intent: Intent,
    callback: ActivityResultCallback<ActivityResult>? = null
) {
    getActivityResultLauncher()?.launch(intent, callback)
}

/**
 * Reads this activity's own launch intent for the activityResultApi extra and uses it as the key
 * into LifecycleTracker's request map. A missing or empty extra, or no entry for that key, gives
 * null.
 */
fun FragmentActivity.getActivityResultLauncher(): ActivityResultRequest<Intent, ActivityResult>? {
    val className = intent.getStringExtra("activityResultApi")
    return if (TextUtils.isEmpty(className)) {
        null
    } else {
        LifecycleTracker.instance.requests()[className]
    }
}
