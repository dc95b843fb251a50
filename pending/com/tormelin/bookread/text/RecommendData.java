/*
 * Holds one recommended book's display and source fields in public mutable fields, with
 * parseResType turning its resource-type caption into a numeric type.
 */
package com.tormelin.bookread.text;

import android.text.TextUtils;

import com.tormelin.download.DownloadData;

public class RecommendData {
	public String bookid; 
	public String bookname;
	public String restypecaption;
	public String imgurl;
	public String readOnlineHref;
	public String coverUrl;
	public int score;
	
	/**
	 * sourceId is explicitly null, and it stays null, like sourceName, author, sortOrder and
	 * extraNote, when the eight-argument constructor is used.
	 */
	public String sourceId = null;
	public String sourceName;
	public String bookType;
	public String author;
	public String sortOrder;
	public String extraNote;
	/**
	 * Sets only the eight core fields and stores score as given, with no range check.
	 */
	public RecommendData(String bookType, String bookname, String bookid,
			String restypecaption, String imgurl, String readOnlineHref, String coverUrl, int score) {
		super();
		this.bookType = bookType;
		this.bookname = bookname;
		this.bookid = bookid;
		this.restypecaption = restypecaption;
		this.imgurl = imgurl;
		this.readOnlineHref = readOnlineHref;
		this.coverUrl = coverUrl;
		this.score = score;
	}
	
	/**
	 * Takes the same eight core values plus the five source and listing fields, assigning each to
	 * the field of the same meaning.
	 */
	public RecommendData(String bookType, String bookname, String bookid,
					String restypecaption, String imgurl, String readOnlineHref, String coverUrl, int score,String sourceId,String sourceName , String author, String sortOrder, String extraNote) {
		super();
		this.bookType = bookType;
		this.bookname = bookname;
		this.bookid = bookid;
		this.restypecaption = restypecaption;
		this.imgurl = imgurl;
		this.readOnlineHref = readOnlineHref;
		this.coverUrl = coverUrl;
		this.score = score;
		this.sourceId = sourceId;
		this.sourceName = sourceName;
		this.author = author;
		this.sortOrder = sortOrder;
		this.extraNote = extraNote;
	}
	

	
	/**
	 * Returns 5 when the caption is null or empty. A digits-only caption is parsed directly, so
	 * "3" yields 3. Any other text is mapped through DownloadData.getResTypeByCaption.
	 */
	public int parseResType() {
		int mResType = 5;
		if (!TextUtils.isEmpty(this.restypecaption)) {
			if (TextUtils.isDigitsOnly(this.restypecaption)) {
				mResType = Integer.parseInt(this.restypecaption);
			} else {
				mResType = DownloadData.getResTypeByCaption(restypecaption);
			}
		}
		return mResType;
	}

	/**
	 * Covers only bookid, bookname, restypecaption, imgurl and readOnlineHref. coverUrl, score,
	 * bookType and the source fields are left out of the text.
	 */
	@Override
	public String toString() { 
		StringBuilder builder = new StringBuilder();
		builder.append("RecommendData [bookid=");
		builder.append(bookid);
		builder.append(", bookname=");
		builder.append(bookname);
		builder.append(", restypecaption=");
		builder.append(restypecaption);
		builder.append(", imgurl=");
		builder.append(imgurl);
		builder.append(", readOnlineHref=");
		builder.append(readOnlineHref);
		builder.append("]");
		return builder.toString();
	}
}
