/*
 * Saves a book note through TextViewerActivity.saveBookNote, passing its location range, content
 * and a percentage position within the chapter file, then posts SaveNoteUiRunnable through
 * ActivityRunner.postOnUi so the note is attached to the chapter and redrawn. The task keeps the
 * chapter, page index and page state it was built with, and the activity is read back only through
 * activityRef.
 */
package com.tormelin.bookread.text;

import android.app.Activity;

import app.device.ActivityRunner;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.favorite.data.BookNoteBean;

import java.lang.ref.WeakReference;

public class SaveNoteTask implements Runnable {

	public final TextViewerActivity activity;

	public final BookNoteBean note;

	public final BookChapterInfo chapter;

	public final int pageIndex;

	public final ReadPageState pageState;

	public final WeakReference activityRef;

	public SaveNoteTask(TextViewerActivity activity, BookNoteBean note, BookChapterInfo chapter, int pageIndex,
			ReadPageState pageState,WeakReference activityRef) {
		this.activity = activity;
		this.note = note;
		this.chapter = chapter;
		this.pageIndex = pageIndex;
		this.pageState = pageState;
		this.activityRef=activityRef;
	}

	@Override
	public void run() {
		long beginLocation = note.getNoteBeginLocation();
		long endLocation = note.getNoteEndLocation();
		String noteContent = note.getNoteContent();
		long noteBeginLocation = note.getNoteBeginLocation();
		long fileSize = chapter.fileSize;
		// The division is done in long arithmetic and truncated before widening to float:
		// beginLocation 333 with fileSize 1000 gives 33.0, not 33.3. When fileSize is not greater
		// than beginLocation the result is 0, so a zero fileSize with a non-negative begin never
		// divides.
		float percent = fileSize > beginLocation ? 100L * beginLocation / fileSize : 0.0F;
		int isDoNoteEvent = 0;

		TextViewerActivity.saveBookNote(noteContent, noteBeginLocation, percent, isDoNoteEvent, pageIndex, beginLocation, endLocation, chapter, pageState);

		ActivityRunner.postOnUi((Activity) activityRef.get(), new SaveNoteUiRunnable(this));
	}

}
