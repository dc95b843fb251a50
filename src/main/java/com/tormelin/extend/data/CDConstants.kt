/*
 * Holds one shared constant: a ten-minute update delay, in milliseconds.
 */
package com.tormelin.extend.data

class CDConstants {
    companion object {
        /**
         * 更新的延迟时间
         */
        const val DELAY_UPDATE_DATA = 10 * 60 * 1000L
    }
}
