/*
 * Pairs a stack string with a time, which defaults to zero.
 */
package com.tencent.matrix.trace.data

data class StackTraceData(val stack: String, val time: Long = 0)
