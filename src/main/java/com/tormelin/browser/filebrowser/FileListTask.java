/*
 * Runs a background file search for the browser, starting at one directory and, when another
 * storage root is found, appending that root's results after the first. onPreExecute marks the
 * browser busy, builds the loadTask token and a list of reference paths, and sets the progress bar
 * maximum to 100 per path. The reference paths are the start directory, its direct children and
 * the other root's children. During the scan, string progress values are scored against that list
 * to move the bar forward, while integer values update the result count in the footer.
 * onPostExecute stores the results, fills the bar and posts a message to the browser's handler.
 */
package com.tormelin.browser.filebrowser;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.tormelin.R;
import com.tormelin.changdulib.util.AppLogger;
import com.tormelin.changdulib.util.storage.StorageUtils;

import java.io.File;

import app.filescan.ChoiceValue;
import filescan.ChangeListener;

/**
 * 文件查询器
 */
class FileListTask extends AsyncTask<File, ChoiceValue, File[]> {
    final FileImageBrowser browser;
    final File dir;
    /**
     * Score of the most recent scanned path reported through onProgressUpdate.
     */
    private int score = 0;
    /**
     * Highest value shown on the bar so far; the bar is only moved to values at or above it.
     */
    private int lastProgress = 0;
    /**
     * Running counter added to a slot's base score so that hits within the same slot keep rising
     * by one; it is reset when the score jumps past the next slot.
     */
    private int matchCount = 0;
    /**
     * Slot 0 is the start directory and later slots are child paths; it stays null when the start
     * directory cannot be listed, which turns scoring off.
     */
    private String[] paths = null;
    private ChangeListener callback;
    private String label = null;
    /**
     * Upper bound for the bar, 100 per entry in paths, or 0 when paths is null.
     */
    private int maxProgress = 0;

    FileListTask(FileImageBrowser browser, File dir) {
        this.browser = browser;
        this.dir = dir;
    }

    /** Lets the scan's change listener report progress on this task. */
    void reportProgress(ChoiceValue value) {
        publishProgress(value);
    }

    /**
     * Maps a scanned path to a bar value: 100 for the start directory itself, 100*i plus the
     * incremented counter for the first slot i that prefixes it, else 100*length plus the counter;
     * e.g. with {"/s","/s/a","/s/b"} a first hit on "/s/b/x" gives 201.
     */
    private int scorePath(String path) {
        if (TextUtils.isEmpty(path) || paths == null) {
            return 0;
        }
        // 完全匹配
        if (path.equals(paths[0])) {
            return 100;
        }
        // 计算子目录匹配量
        for (int i = 1; i < paths.length; i++) {
            if (path.startsWith(paths[i])) {
                ++matchCount;
                return 100 * i + matchCount;
            }
        }
        // 未匹配任何子目录时按最后一档计算
        return 100 * paths.length + matchCount;
    }

    /**
     * Returns a storage root that neither contains nor lies inside the given path (plain substring
     * checks), or "" if none qualifies. Candidates are tried in this order: the
     * environment-variable roots that exist, then the storage manager's internal and external
     * volumes, then a swap between the sdcard0 and sdcard1 mount points.
     */
    private String findOtherStorage(String path) {
        String storage;

        String internal = System.getenv("INTERNAL_STORAGE");
        String external2 = System.getenv("EXTERNAL_STORAGE2");
        String extflash = System.getenv("EXTERNAL_FLASH_STORAGE");
        String secondary = System.getenv("SECONDARY_STORAGE");

        boolean x_main = StorageUtils.exists(internal);
        boolean x_sec = StorageUtils.exists(external2);
        boolean x_flash = StorageUtils.exists(extflash);
        boolean x_second = StorageUtils.exists(secondary);
        if (x_main) {
            if (!internal.contains(path) && !path.contains(internal)) {
                storage = internal;
            } else if (x_sec && !external2.contains(path) && !path.contains(external2)) {
                storage = external2;
            } else if (x_flash && !extflash.contains(path) && !path.contains(extflash)) {
                storage = extflash;
            } else if (x_second && !secondary.contains(path) && !path.contains(secondary)) {
                storage = secondary;
            } else {
                storage = "";
            }
        } else {
            if (x_sec && !external2.contains(path) && !path.contains(external2)) {
                storage = external2;
            } else if (x_flash && !extflash.contains(path) && !path.contains(extflash)) {
                storage = extflash;
            } else if (x_second && !secondary.contains(path) && !path.contains(secondary)) {
                storage = secondary;
            } else {
                storage = "";
            }
        }

        // An exception from the storage manager is printed, and the final fallback below still
        // runs.
        if (TextUtils.isEmpty(storage)) {
            // 通过存储管理器查找其他存储卷
            try {
                StorageManager manager = StorageManager.getInstance();
                if (manager != null) {
                    StorageManager.StorageVolume internalV = manager.getInternalVolume();
                    StorageManager.StorageVolume externalV = manager.getExternalVolume();
                    if (internalV != null) {
                        storage = internalV.getPath();
                        if (TextUtils.isEmpty(storage) || storage.contains(path) || path.contains(storage)) {
                            storage = "";
                        }
                    }
                    if (TextUtils.isEmpty(storage) && externalV != null) {
                        storage = externalV.getPath();
                        if (TextUtils.isEmpty(storage) || storage.contains(path) || path.contains(storage)) {
                            storage = "";
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The swap applies only when the path is exactly one of those two mount points (case
        // ignored), and only if the swapped path exists.
        if (TextUtils.isEmpty(storage)) {
            storage = "";
            if (path.equalsIgnoreCase("/storage/sdcard0")) {
                storage = "/storage/sdcard1";
            }
            if (path.equalsIgnoreCase("/storage/sdcard1")) {
                storage = "/storage/sdcard0";
            }
            if (!StorageUtils.exists(storage)) {
                storage = "";
            }
        }
        return storage;
    }

    @Override
    protected File[] doInBackground(File... params) {
        try {
            Thread.sleep(100);
        } catch (Exception ex) {
            AppLogger.d(ex);
        }
        File[] files = browser.scanner.searchFiles(params[0], browser.filter, browser.typeIndex, browser.sizeIndex, browser.loadTask);
        // 如果另外有存储空间, 需要把另外的内容显示出来
        String other = findOtherStorage(dir.getAbsolutePath());
        if (!TextUtils.isEmpty(other)) {
            File otherDir = new File(other);
            File[] others;
            try {
                others = browser.scanner.searchFiles(otherDir, browser.filter, browser.typeIndex, browser.sizeIndex, browser.loadTask);
            } catch (Exception ex) {
                ex.printStackTrace();
                others = new File[0];
            }
            File[] files1 = new File[files.length + others.length];
            System.arraycopy(files, 0, files1, 0, files.length);
            System.arraycopy(others, 0, files1, files.length, others.length);
            return files1;
        } else {
            return files;
        }
    }

    @Override
    protected void onPostExecute(final File[] files) {
        if (files != null) {
            browser.files = files;
            if (paths != null && browser.progressBar != null) {
                browser.progressBar.setProgress(paths.length * 100);
            }
            browser.footerText.setText(browser.getString(R.string.title_hint_result, files.length, label));
            browser.handler.sendEmptyMessage(7050);
        }
    }

    @Override
    protected void onProgressUpdate(ChoiceValue... values) {
        if (values != null && values.length > 0) {
            if (values[0].isStringMode()) {
                score = scorePath(values[0].getStringValue());
                if (lastProgress <= score && score < (maxProgress - 100)) {
                    // E.g. moving from 104 to 305 resets the counter, so later hits in slot 3
                    // restart from 301.
                    if ((score - lastProgress) > 100) {
                        matchCount = 0;
                    }
                    lastProgress = score;
                    browser.progressBar.setProgress(lastProgress);
                }
                browser.titleText.setText(values[0].getStringValue());
            } else {
                browser.footerText.setText(browser.getString(R.string.title_hint_result, values[0].getIntValue(), label));
            }
        }
    }

    @Override
    protected void onPreExecute() {
        browser.busy = true;
        callback = new ProgressReporter(this);
        browser.loadTask = new ChoiceValue(callback);
        browser.filter = browser.searchInput.getText().toString();
        String other = findOtherStorage(dir.getAbsolutePath());
        int index = 0;
        if (!TextUtils.isEmpty(other)) {
            File[] currentFiles = dir.listFiles();
            File[] otherFiles = new File(other).listFiles();
            if (otherFiles != null && currentFiles != null) {
                paths = new String[currentFiles.length + otherFiles.length + 1];
            } else if (currentFiles != null) {
                paths = new String[currentFiles.length + 1];
            }
            if (paths != null) {
                paths[0] = dir.getAbsolutePath();
                maxProgress = 100 * paths.length;
                if (currentFiles != null) {
                    // index ends on the last slot filled by dir's children, so the other root's
                    // children start right after it.
                    for (int i = 1; i < currentFiles.length + 1; i++) {
                        paths[i] = currentFiles[i - 1].getAbsolutePath();
                        index = i;
                    }
                }
                if (otherFiles != null) {
                    for (int i = 1; i < otherFiles.length + 1; i++) {
                        paths[i + index] = otherFiles[i - 1].getAbsolutePath();
                    }
                }
            }
        } else {
            File[] currentFiles = dir.listFiles();
            if (currentFiles != null) {
                paths = new String[currentFiles.length + 1];
                paths[0] = dir.getAbsolutePath();
                maxProgress = 100 * paths.length;
                for (int i = 1; i < currentFiles.length + 1; i++) {
                    paths[i] = currentFiles[i - 1].getAbsolutePath();
                }
            }
        }
        // Type index 0 uses the generic file label; higher indexes use the selected type's name.
        if (browser.typeIndex > 0) {
            label = browser.typeNames[browser.typeIndex];
        } else {
            label = browser.getString(R.string.file);
        }
        browser.progressBar.setMax(maxProgress);
    }
}
