/*
 * Treats bookId as a marker: -1 means a placeholder card, -2 a deleted book, and any value above
 * -1 a real book; these extensions test and set it.
 */
package com.tormelin.bookread.text.pop

import com.tormelin.netprotocol.ProtocolData

fun ProtocolData.Response_400262_BookInfo.isRealBook(): Boolean {
    return this.bookId > -1L
}

fun ProtocolData.Response_400262_BookInfo.isPlaceholderBook(): Boolean {
    return this.bookId == -1L
}

fun ProtocolData.Response_400262_BookInfo.isDeletedBook(): Boolean {
    return this.bookId == -2L
}

fun ProtocolData.Response_400262_BookInfo.markAsPlaceholder() {
    this.bookId = -1L
}

fun ProtocolData.Response_400262_BookInfo.markAsDeleted() {
    this.bookId = -2L
}
