package com.tormelin.lib.netreader;

import com.tormelin.zone.elsaza.ROBookChapter;

/**
 * What opening one online chapter came to. chargeMsg 6: the chapter's file is at chapterFilePath;
 * 10001: it failed, returnMsg and cause tell why; 10011: the chapter must be bought first.
 */
public class NovelChargeInfo {

    public static final int MSG_FILE_READY = 6;
    public static final int MSG_FAILED = 10001;
    public static final int MSG_NOT_BOUGHT = 10011;

    public int chargeMsg;
    public String returnMsg;
    public Throwable cause;
    public ROBookChapter curChapter;
    public String chapterFilePath;

    public NovelChargeInfo(ROBookChapter chapter) {
        this.curChapter = chapter;
    }

    public int getChargeMsg() {
        return chargeMsg;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public Throwable getCause() {
        return cause;
    }

    public ROBookChapter getCurChapter() {
        return curChapter;
    }

    public String getChapterFilePath() {
        return chapterFilePath;
    }

    public String getBookId() {
        return curChapter == null ? null : curChapter.getBookId();
    }

    public String getBookName() {
        return curChapter == null ? null : curChapter.getBookName();
    }

    public String getChapterId() {
        return curChapter == null ? null : curChapter.getChapterId();
    }

    public String getChapterURL() {
        return curChapter == null ? null : curChapter.getDownloadURL();
    }

    public int getChapterIndex() {
        return curChapter == null ? 0 : curChapter.getChapterIndex();
    }
}
