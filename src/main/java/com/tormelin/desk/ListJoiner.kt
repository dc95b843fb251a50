package com.tormelin.desk

/**
 * 将 IntArray 的所有元素添加到 MutableList 中。
 *
 * @receiver 要添加元素到的 MutableList。
 * @param intArray 要添加的 IntArray。
 */
fun MutableList<Int>?.addIntArray(intArray: IntArray?) {
    // A null receiver or null array makes this a no-op.
    if (this == null) return
    if (intArray == null) return

    for (i in intArray) {
        add(i)
    }
}

/**
 * 将 IntArray 的所有元素从 MutableList 中移除。
 *
 * @receiver 要从中移除元素的 MutableList。
 * @param intArray 要移除的 IntArray。
 */
fun MutableList<Int>?.removeIntArray(intArray: IntArray?) {
    if (this == null) return
    if (intArray == null) return

    for (i in intArray) {
        // Removes the first match per element. For example, [1,1,2] minus [1] gives [1,2].
        remove(i)
    }
}

/**
 * 将以分隔符（默认逗号）分隔的字符串转换为 List<Int>。
 *
 * @receiver 要转换的字符串。
 * @param separator 分隔符。
 * @return 包含转换结果的 List<Int>。
 */
fun String?.parseIntList(separator: String = ","): List<Int> {
    // "" gives an empty list and "1,2" gives [1,2]. "1,,2" or " 2" throws NumberFormatException
    // because parts are not trimmed.
    return this?.let {
        if (it.isEmpty())
            mutableListOf()
        else
            it.split(separator).map { intString -> intString.toInt() }
    } ?: mutableListOf()
}

/**
 * null gives "". [1,2] gives "1,2", which parseIntList reads back with the same separator.
 */
fun List<Int>?.joinIntList(separator: String = ","): String {
    return this?.joinToString(separator) {
        it.toString()
    } ?: ""
}
