/*
 * Serializable chapter record for a book catalog: identifiers, name, price, charge and lock flags,
 * paging position and display extras, mostly read and written through plain getters and setters.
 * Equality and hashing use itemId alone, so two chapters match when their non-empty item ids are
 * equal, whatever their other fields hold.
 */
package com.tormelin.zone.elsaza;

import android.text.TextUtils;

import java.io.Serializable;

public class ROBookChapter implements Serializable {
    private static final long serialVersionUID = 1L;

    private String bookId;
    private String itemId;
    /**
     * siteId starts as an empty string rather than null; the other strings start null.
     */
    private String siteId = "";
    private String chapterId;
    private String chapterName = null;

    private int chapterIndex;

    private String downloadURL = null;
    private int pageIndex;
	/***
	 * 章节价格
	 */
    private int chapterPrice = 0;

    /***
     * 是否收费章节
     */
    private boolean charge = false;
    
    private int voice_length;
    private String voice_url;
    private String coin_original;
    
    private String bookName;
    /**
     * 1看广告0金币
     */
    private int iconType;
    private int coinimg;
    /**
     * 购买章节提示
     */
    private String buymessagevalue;
    /**
     * 是否上锁
     */
    private int isLock;

    /**
     * 1 vip
     */
    private int lockType;

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof ROBookChapter) {

            ROBookChapter bookChapter = (ROBookChapter) o;

            // A null or empty itemId on this side never equals anything, not even the same object.
            // For example, two chapters whose itemId is "" are unequal, so such chapters can't be
            // found by equals in collections.
            return !TextUtils.isEmpty(itemId) && itemId.equals(bookChapter.itemId);
        }
        return false;
    }

    public ROBookChapter() {
        super();
    }

    /**
     * The third argument, _chapterUrl, is stored as itemId, so it becomes the key for equals and
     * hashCode. siteId, chapterIndex, pageIndex and the display fields keep their defaults.
     */
    public ROBookChapter(String _bookID, String _chapterId, String _chapterUrl, String _chapterName,int chapterPrice, boolean isCharge,String downloadURL) {
        bookId = _bookID;
        itemId = _chapterUrl;
        chapterId = _chapterId;
        chapterName = _chapterName;
        this.chapterPrice = chapterPrice;
        this.charge = isCharge;
        this.downloadURL = downloadURL;
    }


    public final String getSiteId() {
        return siteId;
    }

    public final void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public final String getBookId() {
        return bookId;
    }

    public final void setBookId(String bookID) {
        bookId = bookID;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemID) {
        itemId = itemID;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterid) {
        this.chapterId = chapterid;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String _downloadURL) {
        this.downloadURL = _downloadURL;
    }

    /**
     * Every chapter reports ".zip", whatever its fields hold.
     */
    public String getFileEnding() {
        return ".zip";
    }

    public final int getChapterIndex() {
        return chapterIndex;
    }

    public final void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Combines pageIndex and chapterIndex as (pageIndex - 1) * 100 + chapterIndex, matching the
     * catalog's 100 chapters per page.
     */
    public final int getRealChapterIndex() {
        // Example: pageIndex 3 with chapterIndex 5 gives 2 * 100 + 5 = 205. A pageIndex left at 0
        // gives chapterIndex - 100.
        return (pageIndex - 1) * 100 + chapterIndex;
    }

    public int getChapterPrice() {
        return chapterPrice;
    }

    public void setChapterPrice(int chapterPrice) {
        this.chapterPrice = chapterPrice;
    }

    /**
     * Returns the raw int stored by setLock, not a boolean.
     */
    public int isLock() {
        return isLock;
    }

    public void setLock(int isLock) {
        this.isLock = isLock;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public int getLockType() {
        return lockType;
    }

    public int getVoice_length() {
        return voice_length;
    }

    public void setVoice_length(int voice_length) {
        this.voice_length = voice_length;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    public String getCoin_original() {
        return coin_original;
    }

    public void setCoin_original(String coin_original) {
        this.coin_original = coin_original;
    }

    public final String getBookName() {
        return bookName;
    }

    public final void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getIconType() {
        return iconType;
    }

    public int getCoinimg() {
        return coinimg;
    }

    public void setCoinimg(int coinimg) {
        this.coinimg = coinimg;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public String getBuymessagevalue() {
        return buymessagevalue;
    }

    public void setBuymessagevalue(String buymessagevalue) {
        this.buymessagevalue = buymessagevalue;
    }

    public boolean isCharge() {
        return charge;
    }

    /**
     * Unlike the constructor's boolean, this takes an int: only 1 marks the chapter as charged,
     * and any other value, such as 0 or 2, clears it.
     */
    public void setCharge(int charge) {
        this.charge = (charge == 1);
    }

    /**
     * Hashes on itemId, matching equals, so equal chapters hash alike in hash-based collections.
     */
    @Override
    public int hashCode() {
        return itemId == null ? 0 : itemId.hashCode();
    }
}
