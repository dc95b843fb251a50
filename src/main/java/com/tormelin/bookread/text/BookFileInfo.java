/*
 * Mutable holder for one book's details, source, position and shelf state; its methods set
 * receptPage, clear the book list, or switch between recommend and book-list display.
 */
package com.tormelin.bookread.text;

import com.tormelin.bookdetail.data.BookDetailData;
import com.tormelin.bookdetail.data.DetailHelper;

import java.util.ArrayList;

public class BookFileInfo {
	public int state;
	public String bookName;
	public int chapterIndex;
	public String bookId;
	public String source;
	public String author;
	public long updateTime;
	public String category;
	public String tag;
	public int wordCount;
	public String cover;
	public String description;
	public String intro;
	public boolean isFinished;
	public boolean isMonthly;
	public String coverUrl;
	public String shareUrl;
	public int readCount;
	public boolean isRecommendMode;
	public boolean isBookListShown = false;
	public ArrayList<BookDetailData> bookList;
	/** Where the book comes from and where it opens: the intent's file, link, chapter and saved position. */
	public String filePath;
	public String fileExtension;
	public String onlineUrl;
	public String primevalUrl;
	public String fromBookReading;
	public String fromId;
	public String epubDstat;
	public String chapterId;
	public String chapterName;
	public String siteId;
	public int siteFlag;
	public long fileLocation;
	public int sectOffset;
	public int actualOffset;
	public int receptPage;
	public boolean isOnShelf;
	public boolean isDownloaded;

	public void setReceptPage(int receptPage) {
		this.receptPage = receptPage;
	}

	/**
	 * Clears the list and its shown flag but leaves isRecommendMode as it was.
	 */
	public void reset() {
		isBookListShown = false;
		bookList = null;
	}

	/**
	 * Mode 1 sets recommend mode; mode 2 shows the list and loads it from DetailHelper; any other
	 * value, such as 0, clears both flags and leaves bookList null.
	 */
	public void applyMode(int mode){
		bookList = null;
		this.isRecommendMode = (mode == 1);
		this.isBookListShown = (mode == 2);
		if(isBookListShown) {
			bookList = DetailHelper.INSTANCE.getBookList();
		}
	}
}
