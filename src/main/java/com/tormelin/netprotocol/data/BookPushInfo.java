/*
 * Pairs a book id with its status code.
 */
package com.tormelin.netprotocol.data;

public class BookPushInfo {
    public String bookID;//	书籍id
    public int status;//	书籍状态
}
