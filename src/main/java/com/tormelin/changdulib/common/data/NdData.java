/*
 * Defines a read-only contract for one book chapter: its text, book title, chapter name, chapter
 * ID and index, and the path of the book file.
 */
package com.tormelin.changdulib.common.data;

/**
 * @Description: 数据交互统一接口
 */
public interface NdData {

    /**
     * 取得数据
     */
    String getText();

    /**
     * 得到书名
     */
    String getTitle();

    /**
     * 得到章节名
     */
    String getChapterName();

    /**
     * 取得章节ID
     */
    String getChapterId();

    /**
     * 取得章索引
     */
    int getChapterIndex();

    /**
     * 获得电子书具体文件路径
     */
    String getDestFilePath();

    /**
     * These three constants are implicitly public, static and final, so implementers and callers
     * read them as NdData.LASTREAD and so on.
     */
    int LASTREAD = 10001;
    int UPDATE = 1;
    int READ = 7;
}
