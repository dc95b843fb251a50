/*
 * Pairs a HistoryData entry with a File in two public fields.
 */
package app.model2;

import com.tormelin.favorite.data.HistoryData;

import java.io.File;

public class HistoryFile {

	public HistoryData history;

	public File file;

	public HistoryFile(HistoryData history, File file) {
		super();
		this.history = history;
		this.file = file;
	}

}
