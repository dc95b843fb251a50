/*
 * UI step of SaveNoteTask: if the activity is still alive, the saved note is added to the task's
 * chapter and, when the activity has a text drawer, its notes are refreshed so the new note shows.
 */
package com.tormelin.bookread.text;

import app.device.DeviceUtils2;

public class SaveNoteUiRunnable implements Runnable {

	public final SaveNoteTask task;

	public SaveNoteUiRunnable(SaveNoteTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		TextViewerActivity localActivityRef = (TextViewerActivity) task.activityRef.get();

		if (DeviceUtils2.isActivityDestroyed(localActivityRef)) {
			return;
		}

		task.chapter.addBookNote(task.note);

		if (TextViewerActivity.getTextDraw(localActivityRef) != null) {
			localActivityRef.textDraw.refreshNotes();
		}
	}

}
