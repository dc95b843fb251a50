/*
 * One list section of a detail page, holding books, comments, a header, first chapter, author
 * books and a fan list.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

public class DetailListViewDto {

	public ArrayList<ProtocolData.BookInfoViewDto> books;
	public DetailCommentDto comments;
	public DetailListHeaderInfoDto header;
	public DetailFirstChapterDto firstChapter;
	public DetailAuthorBooksDto authorBooks;
	public FanListDto fanList;
}
