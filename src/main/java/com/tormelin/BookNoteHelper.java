/*
 * Loads and deletes a chapter's reading notes through the database HistoryManager and converts the
 * stored BookNote rows into BookNoteBean objects. It also keeps the currently selected note and
 * chapter in static fields shared by the whole process. onActivityEnter clears that selection and
 * records which activity owns it, and onActivityExit clears it again only for that same activity.
 * Default highlight colours are held with matching display names.
 */
package com.tormelin;

import android.app.Activity;
import android.graphics.Color;

import androidx.annotation.WorkerThread;

import com.tormelin.bookread.text.ReadPageState;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.favorite.data.BookNoteBean;

import java.util.ArrayList;
import java.util.List;

import app.bookdb.DatabaseHolder;
import app.bookdb.HistoryManager;
import app.db.entity.BookNote;
import app.text2.StringUtils;

public class BookNoteHelper {
    /**
     * Set together through setCurrentNote and cleared together by the activity hooks.
     */
    public static BookNoteBean currentNote;
    public static BookChapterInfo currentChapter;
    /**
     * Hash code of the activity that last called onActivityEnter, compared on exit.
     */
    public static int activityHash;

    /**
     * Index-aligned with noteColorNames: entry i here is the colour that entry i there names.
     */
    public static int[] noteColors = new int[]{
            Color.rgb(246, 45, 43),
            Color.rgb(234, 224, 55),
            Color.rgb(43, 243, 246),
            Color.rgb(68, 234, 55),
            Color.rgb(119, 55, 234)

    };

    public static String[] noteColorNames = new String[]{
            "RGB(246,45,43)",
            "RGB(234,224,55)",
            "RGB(43,243,246)",
            "RGB(68,234,55)",
            "RGB(119,55,234)"
    };

    public static BookNoteBean getCurrentNote() {
        return currentNote;
    }

    public static BookChapterInfo getCurrentChapter() {
        return currentChapter;
    }

    public static void setCurrentNote(BookNoteBean currentNote, BookChapterInfo currentChapter) {
        BookNoteHelper.currentNote = currentNote;
        BookNoteHelper.currentChapter = currentChapter;
    }

    /**
     * 获取章节的笔记列表
     */
    public static List<BookNoteBean> getNotesForChapter(BookChapterInfo chapter, ReadPageState state) {
        // An empty bookId makes the lookup use state.intro as the path instead of
        // chapter.filePath; the other keys come from the chapter unchanged.
        return getNotes(StringUtils.isEmpty(chapter.bookId) ? state.intro : chapter.filePath, chapter.bookId, chapter.chapterUrl, chapter.chapterIndex, chapter.chapterName);
    }

    /**
     * 获取笔记列表
     */
    public static List<BookNoteBean> getNotes(String filePath, String bookId, String chapterUrl, int chapterIndex, String chapterName) {
        List<BookNote> list = null;
        HistoryManager historyManager = DatabaseHolder.getHistoryManager();
        try {
            list = historyManager.getHistoryList(filePath, bookId, chapterUrl, chapterIndex, chapterName);
            // Returns null, not an empty list, when the query finds nothing or throws, so callers
            // must null-check.
            if (list != null && list.size() > 0) {
                List<BookNoteBean> result = new ArrayList<BookNoteBean>();
                BookNoteBean item = null;
                int len = list.size();
                BookNote historyBean = null;
                for (int i = 0; i < len; i++) {
                    historyBean = list.get(i);
                    item = new BookNoteBean();
                    // Only these five values are copied into each bean.
                    item.setId(historyBean.getId());
                    item.setNoteBeginLocation(historyBean.getNoteBeginLocation());
                    item.setNoteEndLocation(historyBean.getNoteEndLocation());
                    item.setColor(historyBean.getColor());
                    item.setNoteContent(historyBean.getNoteContent());
                    result.add(item);
                }
                return result;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    public static int[] getNoteColors() {
        return noteColors;
    }

    public static void setNoteColors(int[] noteColors) {
        BookNoteHelper.noteColors = noteColors;
    }

    /**
     * @param bean 删除该笔记
     */
    @WorkerThread
    public static void deleteNote(BookNoteBean bean) {
        HistoryManager historyManager = DatabaseHolder.getHistoryManager();
        try {
            // A failure is caught and ignored, so the caller gets no sign that the delete did not
            // happen.
            historyManager.deleteBookNoteById(bean.getId());
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static void onActivityEnter(Activity activity) {
        activityHash = activity.hashCode();
        currentNote = null;
        currentChapter = null;
    }

    public static void onActivityExit(Activity activity) {
        // Example: activity A enters, then B enters and the hash becomes B's; when A exits
        // afterwards the hashes differ, so B's selection survives.
        if (activityHash == activity.hashCode()) {
            currentNote = null;
            currentChapter = null;
        }
    }
}
