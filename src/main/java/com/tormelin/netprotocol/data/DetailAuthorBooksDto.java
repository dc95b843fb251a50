/*
 * The author's books: count, author id, action link and book views.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

public class DetailAuthorBooksDto {
	public int bookCount;
	public String actionUrl;
	public long authorId;
	public ArrayList<ProtocolData.BookInfoViewDto> books;
}
