/*
 * Holds one book's catalog and reading data, with accessors for many of its fields. It travels as
 * a Parcelable by packing a subset of its fields into a Bundle under fixed keys, and the Parcel
 * constructor reads the same keys back. saveBookInfo separately writes six of the fields as lines
 * to an info file in the book's download folder.
 */
package com.tormelin.bookread.book;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedWriter;
import java.io.FileWriter;

import storage.PathUtils;

import fileutil.FileUtils;

public class Book implements Parcelable {
    /**
     * Also the starting siteId of every new Book, including one read from a parcel that carries no
     * bundle.
     */
    public static final String VERSION = "332";
    /**
     * File name of the info file that saveBookInfo writes inside the book's download folder.
     */
    private static final String INFO_SUFFIX = "info";

    private String id = null;

    private String name = null;

    private String summary = null;

    private String size = null;

    private String type = null;

    private String downloadUrl = null;

    private String author = null;

    private String updateTime = null;

    private String categoryId = null;

    private String categoryName = null;

    private String siteId = VERSION;

    private String siteName = null;

    private int source = 0;

    private int offset = 0;

    /**
     * Priority 1 and rating 5 stay the values for a Book built by either constructor, since
     * neither field is parcelled.
     */
    private int priority = 1;

    /**
     * 是否为v布书
     */
    private boolean vip = false;

    /**
     * 评分
     */
    private int rating = 5;

    /* 扩展字段 */
    private String extra = null;
    private int status;

    /**
     * 用来标记书上一次有没有阅读标记,即还没有阅读过
     */
    private int lastReadChapterIndex = -1;
    private int chapterTotal;

    private boolean downloaded = false;

    /** The page that sent the reader to the book (a link's receptpage), and the link the book was read from. */
    public String channel;
    public String srcUrl;

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isVip() {
        return vip;
    }

    public Book() {
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /** The number of chapters the catalog reports for the book. */
    public void setChapterTotal(int chapterTotal) {
        this.chapterTotal = chapterTotal;
    }

    public int getChapterTotal() {
        return chapterTotal;
    }

    public void setLastReadChapterIndex(int lastReadChapterIndex) {
        this.lastReadChapterIndex = lastReadChapterIndex;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getAuthor() {
        return author;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExtra() {
        return extra;
    }

    public int getOffset() {
        return offset;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getLastReadChapterIndex() {
        return lastReadChapterIndex;
    }

    public int getPriority() {
        return priority;
    }

    public int getRating() {
        return rating;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSize() {
        return size;
    }

    public int getSource() {
        return source;
    }

    /**
     * Writes one Bundle holding 15 values. offset, priority, rating, extra, status, chapterTotal,
     * downloaded, channel and srcUrl are not included, so they come back at their initial values.
     * The keys must match the ones read in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel out, int arg1) {
        Bundle data = new Bundle();
        data.putString("name", name);
        data.putString("id", id);
        data.putString("summary", summary);
        data.putString("size", size);
        data.putString("type", type);
        data.putString("downloadURL", downloadUrl);
        data.putString("author", author);
        data.putString("updateTime", updateTime);
        data.putString("cid", categoryId);
        data.putString("cname", categoryName);
        data.putString("siteID", siteId);
        data.putString("siteName", siteName);
        data.putBoolean("isVip", vip);
        data.putInt("lastReadChapterIndex", lastReadChapterIndex);
        data.putInt("source", source);
        out.writeBundle(data);
    }

    /**
     * Never returns null: a missing summary reads as an empty string.
     */
    public String getSummary() {
        return summary == null ? "" : summary;
    }

    public String getType() {
        return type;
    }

    /**
     * Missing keys take Bundle defaults, so a bundle without lastReadChapterIndex yields 0 rather
     * than the field's -1, and a missing string key, siteID included, yields null. With no bundle
     * at all, every field keeps its initializer.
     */
    public Book(Parcel in) {
        Bundle data = in.readBundle();
        if (null != data) {
            name = data.getString("name");
            id = data.getString("id");
            summary = data.getString("summary");
            size = data.getString("size");
            type = data.getString("type");
            downloadUrl = data.getString("downloadURL");
            author = data.getString("author");
            updateTime = data.getString("updateTime");
            categoryId = data.getString("cid");
            categoryName = data.getString("cname");
            siteId = data.getString("siteID");
            siteName = data.getString("siteName");
            vip = data.getBoolean("isVip");
            lastReadChapterIndex = data.getInt("lastReadChapterIndex");
            source = data.getInt("source");
        }
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<Book> CREATOR = new Parcelable.Creator<Book>() {
        @Override
        public Book createFromParcel(Parcel in) {
            return new Book(in);
        }

        @Override
        public Book[] newArray(int size) {
            return new Book[size];
        }
    };

    /**
     * Writes id, name, last read chapter index, site id, extra and status, one per line, to the
     * info file under download/<bookId>, and FileWriter replaces any existing file. Null strings
     * are written as the text null through string concatenation. Any exception returns false, and
     * try-with-resources closes both writers in every case.
     */
    public static boolean saveBookInfo(String bookId, Book book) {
        String path = PathUtils.locate("/download/" + bookId, 0L).getPath();
        path = FileUtils.resolvePath(path + "/" + INFO_SUFFIX);
        try (FileWriter fw = new FileWriter(path); BufferedWriter writer = new BufferedWriter(fw)) {
            // 书的id
            writer.write(book.getId() + "\n");
            // 书名
            writer.write(book.getName() + "\n");
            // 当前阅读章节index
            writer.write(book.getLastReadChapterIndex() + "\n");
            // 渠道标识
            writer.write(book.getSiteId() + "\n");
            // 扩展
            writer.write(book.getExtra() + "\n");
            // 状态
            writer.write(book.getStatus() + "\n");
            writer.flush();
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
        return true;
    }
}
