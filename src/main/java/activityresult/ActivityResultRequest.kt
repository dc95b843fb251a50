/*
 * Holds one launcher, registered in init; launch stores the caller's callback, and the registered
 * callback passes each result to the callback stored last.
 */
package activityresult

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import kotlin.jvm.JvmOverloads

class ActivityResultRequest<I, O>(activityResultCaller: ActivityResultCaller, activityResultContract: ActivityResultContract<I, O>) {
    private val launcher: ActivityResultLauncher<I>?

    private var callback: ActivityResultCallback<O>? = null

    private fun deliverResult(o: O) {
        val current = callback
        current?.onActivityResult(o)
    }

    @JvmOverloads
    fun launch(input: I, callback: ActivityResultCallback<O>? = null) {
        // A second launch before the first result arrives sends that first result to the newer
        // callback.
        this.callback = callback
        launcher?.launch(input)
    }

    fun unregister() {
        launcher?.unregister()
    }

    /**
     * Registration runs during construction, so the object must be built while the caller still
     * accepts registrations.
     */
    init {
        launcher = activityResultCaller.registerForActivityResult(activityResultContract, ActivityResultCallback { result: O ->
            deliverResult(result)
        })
    }
}
