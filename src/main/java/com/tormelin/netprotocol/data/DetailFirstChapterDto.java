/*
 * Name and link of a book's first chapter, plus the start-reading link.
 */
package com.tormelin.netprotocol.data;

public class DetailFirstChapterDto {

	public String firstChapterName;
	public String firstChapterUrl;
	public String startReadingHref;
}
