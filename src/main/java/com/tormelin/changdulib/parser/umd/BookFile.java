/*
 * Holds the parsed state of one book file: its metadata, its chapter list, chapter offsets and
 * image byte ranges. Subclasses supply load and writeChapter; the base class gives getters, offset
 * lookup and page counts. saveImage uses the shared imageWriter to copy the byte range held in
 * currentImage out of the book file at path into a .jpg file. A caller sets path and currentImage
 * before calling saveImage.
 */
package com.tormelin.changdulib.parser.umd;

import book.ImageWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.DataFormatException;

/**
 * @description: 文本文件父类
 */
public abstract class BookFile {

    public ImageWriter imageWriter = new ImageWriter();
    public BookType type;
    public String fileId;
    public String path;
    public String title;
    public String author;
    public int version;
    public String publisher;
    public String isbn;
    public String description;
    public String language;
    public String category;
    public String keywords;
    public ChapterCollection chapters = new ChapterCollection();
    /**
     * Left null here, so getOffset throws NullPointerException until a subclass assigns it.
     */
    public int[] offsets;
    public ArrayList<PageRange> images = new ArrayList<>();
    /**
     * Read by saveImage; set its start and end to the image's range in the book file before
     * saving.
     */
    public PageRange currentImage = new PageRange();

    public enum BookType {
        BookType_Text,
        BookType_Photo,
        BookType_Cartoon,
    }

    public enum ImgType {
        ImgType_GIF,
        ImgType_BMP,
        ImgType_JPG,
        ImgType_OTHER,
    }

    /**
     * 释放资源
     */
    public void reset() {
    }

    /**
     * 装载文件
     */
    public abstract boolean load(String filePath) throws IOException;

    /**
     * Returns the directory part of the path, including its trailing slash, joined with nd_temp.
     * For example, /sdcard/books/a.umd gives /sdcard/books/nd_temp. A path without '/' gives null.
     */
    public static String tempFilePath(String filePath) {
        String prefixFilePath = null;
        int index = filePath.lastIndexOf('/');
        if (index != -1) {
            prefixFilePath = filePath.substring(0, index + 1) + TEMP_PATH;
        }
        return prefixFilePath;
    }

    public String getFileId() {
        return fileId;
    }

    public BookType getType() {
        return type;
    }

    /**
     * 获得章节偏移量
     */
    public int getOffset(int chapterIndex) {
        // Indexes outside 0..offsets.length-1, including negative ones, give -1 instead of
        // throwing.
        if (chapterIndex >= 0 && chapterIndex < offsets.length) {
            return offsets[chapterIndex];
        }
        return -1;
    }

    /**
     * 获得章节数
     */
    public int getChapterCount() {
        int total = chapters.size();
        if (total > 0) {
            return total;
        }
        return 0;
    }

    public ChapterCollection getChapters() {
        return chapters;
    }

    public abstract boolean writeChapter(String filePath, int chapterIndex) throws IOException, DataFormatException;

    private static final String TEMP_PATH = "nd_temp";

    /**
     * 写图片资源
     */
    public boolean saveImage(String filePath) throws IOException {
        // Opens the book file at path, not the target; filePath only names the output, which gets
        // .jpg appended.
        if (imageWriter.open(path)) {
            String imgExt = filePath + ".jpg";
            imageWriter.seek(currentImage.getStart(), 1);
            // A range end below 1 means nothing to save, so the method returns false before
            // anything is written.
            if (currentImage.getEnd() < 1) {
                return false;
            }
            imageWriter.writeTo(imgExt, currentImage.getEnd());
            imageWriter.close();
        }

        return true;
    }

    /**
     * 获得页数
     */
    public int getPageCount() {
        int document = chapters.size();
        int image = images.size();
        // The larger of the chapter and image counts; for example, 3 chapters and 5 images give 5
        // pages.
        return document > image ? document : image;
    }

    /**
     * 获得书籍标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获得关键字
     */
    public String getKeywords() {
        return keywords;
    }

    /**
     * 获得总共图片数
     */
    public int getImageTotal() {
        return getImageCount();
    }

    /**
     * 获得出版社
     */
    public String getPublisher() {
        return publisher;
    }

    /**
     * 获得描述信息
     */
    public String getDescription() {
        return description;
    }

    public String getLanguage() {
        return language;
    }

    public String getIsbn() {
        return isbn;
    }

    /**
     * 获得作者名称
     */
    public String getAuthor() {
        return author;
    }

    /**
     * 获得图片数
     */
    public int getImageCount() {
        int imgCount = images.size();
        if (imgCount > 0) {
            return imgCount;
        }
        return 0;
    }

    /**
     * An inner, non-static class, so each PageRange is created through a BookFile instance, as
     * currentImage is.
     */
    public class PageRange {
        public int start;
        public int end;

        public int getEnd() {
            return end;
        }

        public int getStart() {
            return start;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void setStart(int start) {
            this.start = start;
        }
    }
}
