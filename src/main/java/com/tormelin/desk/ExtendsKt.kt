/*
 * Helpers that copy Ints between arrays, lists and separated strings; every helper treats a null
 * receiver or argument as a no-op or an empty result.
 */
package com.tormelin.desk

fun MutableList<Int>?.addAllInts(ints: IntArray?) {
    if (this == null) {
        return
    }
    if (ints == null) {
        return
    }
    ints.forEach {
        add(it)
    }
}

fun MutableList<Int>?.removeAllInts(ints: IntArray?) {
    if (this == null) {
        return
    }
    if (ints == null) {
        return
    }
    ints.forEach {
        // Only the first matching element goes per array entry, so [1,1] minus [1] leaves [1].
        remove(it)
    }
}

fun String?.splitToIntList(separator: String = ","): List<Int> {
    if (this == null) {
        return mutableListOf()
    }
    if (isEmpty()) {
        return mutableListOf()
    }
    return split(separator).map {
        // Any piece that is not a plain integer, such as "" from "1,,2" or " 2" from "1, 2",
        // throws NumberFormatException.
        it.toInt()
    }
}

/**
 * 一个int列表转字符串，比如[1,2,3]转成"1,2,3"
 */
fun List<Int>?.toStringWithSeparator(separator: String = ","): String {
    if (this == null) {
        return ""
    }
    return this.joinToString(separator = separator) {
        "$it"
    }
}
