/*
 * A suspend lambda that ignores its scope and selects the stored index in the report environment
 * spinner.
 */
package com.tormelin.setting.qaconfig

import com.tormelin.databinding.ActivityQaConfigMainLayoutBinding
import kotlinx.coroutines.CoroutineScope

class QAConfigMainActivityOnContentCreateClosure1x1x5x1x1(
    private val binding: ActivityQaConfigMainLayoutBinding,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        binding.reportEnvSpinner.setSelection(index)
    }
}
