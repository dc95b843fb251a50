/*
 * Starts ad-related background work by reading cached reduce data once the server config is
 * loaded, then starting the network helper without waiting for that load.
 */
package com.cd.ads

import com.tormelin.shennong.SnNetworHelper
import com.tormelin.shennong.config.IMatrixConfigListener
import com.tormelin.shennong.config.SnServerConfig
import com.tencent.matrix.util.MatrixLog

private const val TAG = "Matrix.AdsCanary"

internal object StartAction : () -> Unit {
    override fun invoke() {
        MatrixLog.i(TAG, "start  --> isConfigLoaded : ${SnServerConfig.isConfigLoaded}")

        if (SnServerConfig.isConfigLoaded) {
            AdConsent.readCacheReduceData()
        } else {
            // When the config is not loaded yet, the read is deferred to onLoaded; onChanged does
            // nothing, so config changes trigger no re-read.
            SnServerConfig.addListener(object : IMatrixConfigListener {
                override fun onLoaded() {
                    MatrixLog.i(TAG, "start  --> onLoaded")
                    AdConsent.readCacheReduceData()
                }

                override fun onChanged() {

                }
            })
        }
        SnNetworHelper.start()
    }
}
