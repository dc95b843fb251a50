/*
 * Pairs a start time with weakly held event and receiver objects, so this record does not keep
 * either one reachable.
 */
package com.cd.anr.hooker.data

import android.view.InputEvent
import java.lang.ref.WeakReference

data class InputEventData(
    val startTime: Long,
    val inputEvent: WeakReference<InputEvent>,
    val receriver: WeakReference<Any>,
)
