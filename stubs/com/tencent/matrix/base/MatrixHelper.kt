/*
 * Stand-in for Tencent Matrix 2.x (com.tencent.matrix; only 0.6.0 is served, without these members):
 * starts the Matrix monitoring engine. The engine is not rebuilt here: initMatrix only records that
 * it was asked for, once.
 */
package com.tencent.matrix.base

import android.app.Application
import com.tencent.matrix.util.MatrixLog

object MatrixHelper {
    @Volatile
    private var isInit = false

    fun initMatrix(application: Application) {
        if (isInit) return
        isInit = true
        MatrixLog.i("Matrix.MatrixHelper", "initMatrix: no Matrix engine in this build, %s", application.packageName)
    }
}
