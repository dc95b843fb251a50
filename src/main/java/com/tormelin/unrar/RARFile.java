/*
 * Reads RAR archives through a native unrar library, one archive at a time, with all state static.
 * getInstance reuses the single instance until a different path is asked for, then clears the
 * shared entry list. getArchivedFiles fills that list lazily through native loadList, which calls
 * addFile for each entry. extractFile hands the stored path to native code, and both native calls
 * use "gbk".
 */
package com.tormelin.unrar;

import java.io.File;
import com.tormelin.mainutil.tutil.CommonUtil;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class RARFile {
	private static String rarFilePath = null;

	private static RARFile rarFile = null;
	private static ArrayList<RarEntry> filelist = new ArrayList<RarEntry>();
	static {
		CommonUtil.loadLibrary("unrar");
	}

	public RARFile(String fpath) throws FileNotFoundException {
		// The static path is set before the existence check, so a failed construction still
		// changes rarFilePath.
		this.rarFilePath = fpath;
		if (!new File(fpath).exists()) {
			throw new FileNotFoundException("Could not find " + fpath);
		}
	}

	public static RARFile getInstance(String fpath)
			throws FileNotFoundException {
		if (null == rarFile || null == rarFilePath
				|| !rarFilePath.equals(fpath)) {
			rarFile = null;
			rarFile = new RARFile(fpath);
			filelist.clear();
		}
		return rarFile;
	}

	public ArrayList<String> getArchivedFiles() {
		if (filelist.size() < 1) {
			loadList(rarFilePath, "gbk");
		}

		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < filelist.size(); i++) {
			names.add(filelist.get(i).getName());
		}
		return names;
	}

	// called from native code while loading the archive list
	private void addFile(String fileName, long ratio) {
		filelist.add(new RarEntry(fileName, ratio));
	}

	public boolean extractFile(String fileName, String savePath) {
		return extraFile(rarFilePath, fileName, savePath, "gbk");
	}

	private native boolean extraFile(String rafPath, String fileName,
			String savePath, String encoding);

	private native boolean loadList(String rafPath, String encoding);
}
