/*
 * Static file helpers for the trace plugin: building directory chains, copying, reading, deleting,
 * querying data-partition size and writing issue logs under an "anr" directory. Log names join a
 * shared SimpleDateFormat stamp (hour, minute or second) with a tag, so issues with one tag gather
 * in one file per period. saveTraceLog moves writing off the main thread onto
 * MatrixHandlerThread's default handler. writeFileEx then picks the name and appends through the
 * synchronized writeToFile. getAnrPath caches the external directory it builds in a static field.
 * Most I/O errors are caught and printed, and callers get false, an empty string or no change
 * instead of an exception.
 */
package com.tencent.matrix.trace.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.tencent.matrix.report.Issue;
import com.tencent.matrix.util.MatrixHandlerThread;
import com.tencent.matrix.util.MatrixLog;
import com.tencent.matrix.util.MatrixUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {


    private static final String TAG = "Matrix.FileUtil";

    /**
     * 4 KiB buffer per read in copyFile.
     */
    private static final int BUFFER_SIZE = 4 * 1024;
    private static final String LINE_END = "\n";
    private static final String SUBFIX_ANRFILE = "_Anr_FromSystem.txt";
    private static final String SUBFIX_PRINTTRACEFILE = "_PrintTrace_FromSystem.txt";
    public static final String TAG_PLUGIN = "Trace";
    public static final String TAG_PLUGIN_ANR = "Trace_Anr";

    /**
     * Patterns differ only in granularity: hour, second and minute, used to group log files per
     * period.
     */
    private static SimpleDateFormat sHourSimpleDateFormat = new SimpleDateFormat("yy-MM-dd-HH");
    private static SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("yy-MM-dd-HH-mm-ss");
    private static SimpleDateFormat sMinuteSimpleDateFormat = new SimpleDateFormat("yy-MM-dd-HH-mm");

    /**
     * Set only when the path is built from the external files dir; see getAnrPath.
     */
    private static String sAnrDir = null;

    /**
     * Each non-null name is appended and created one level at a time with the non-recursive mkDir,
     * so the base must exist or creation silently fails while the path is still returned. For
     * example, buildDirs(base, "a", null, "b") gives base/a/b. An empty varargs returns dir
     * unchanged.
     */
    public static File buildDirs(File dir, String... subDir) {
        if (null == dir) {
            return null;
        }
        for (String sub : subDir) {
            if (sub != null) {
                dir = new File(dir, sub);
                mkDir(dir);
            }
        }
        return dir;
    }

    public static String buildDirs(String dir, String... subDir) {
        if (dir == null) {
            return null;
        }
        // A null dir gives null; otherwise the File overload never returns null here, so the
        // absolute path is safe to read.
        return buildDirs(new File(dir), subDir).getAbsolutePath();
    }

    /**
     * Any failure in close is printed and swallowed, so callers in finally blocks never see it.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            closeQuietly(closeable);
        }
    }

    /**
     * FileOutputStream truncates an existing dest. read returns -1 at end of stream, ending the
     * loop. Any IOException, including a missing source, yields false, and a partly written dest
     * may remain.
     */
    public static boolean copyFile(String srcFile, String destFile) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(srcFile);
            fos = new FileOutputStream(destFile);
            byte[] buff = new byte[BUFFER_SIZE];
            int len = 0;
            while ((len = fis.read(buff)) > 0) {
                fos.write(buff, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            FileUtil.closeQuietly(fis);
            FileUtil.closeQuietly(fos);
        }
    }

    public static boolean createOrExistsDir(final File file) {
        // An existing path counts only if it is a directory; otherwise mkdirs creates the whole
        // chain.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * An existing path is accepted only if it is a regular file; otherwise the parent chain is
     * created first, then the file.
     */
    public static boolean createOrExistsFile(final File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            MatrixLog.d(TAG, "createOrExistsFile error : " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    public static boolean createOrExistsFile(final String filePath) {
        return createOrExistsFile(new File(filePath));
    }

    /**
     * Returns true whenever a regular file was present, whatever delete returns; directories and
     * missing paths give false.
     */
    public static boolean deleteFileIfExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            file.delete();
            return true;
        }
        return false;
    }

    /**
     * Deletes only a regular file strictly larger than thres bytes; with thres 1024 a 2048-byte
     * file goes, a 1024-byte one stays. A missing file has length 0 and returns false.
     */
    public static boolean deleteFileIfTooBig(String filePath, long thres) {
        File file = new File(filePath);
        long size = file.length();
        if (file.exists() && file.isFile() && size > thres) {
            file.delete();
            return true;
        }
        return false;
    }

    /**
     * Second-stamp name, so two ANR files within the same second share a name.
     */
    public static String getAnrFileName() {
        return sSimpleDateFormat.format(new Date()) + SUBFIX_ANRFILE;
    }

    public static String getAnrFilePath(Context context) {
        String anrFileName = getAnrFileName();
        return getAnrPath(context) + File.separator + anrFileName;
    }

    public static String getAnrPath(Context context) {
        if (!TextUtils.isEmpty(sAnrDir)) {
            return sAnrDir;
        }
        // The first external directory built is cached, so later calls ignore the context passed
        // in; a null or empty cache is rebuilt.
        File externalDir = context.getExternalFilesDir(null);
        // The internal fallback is not cached, so every later call tries the external dir again.
        if (externalDir == null) {
            return buildDirs(context.getFilesDir().getAbsolutePath(), "anr");
        }
        sAnrDir = buildDirs(externalDir.getAbsolutePath(), "anr");
        return sAnrDir;
    }

    /**
     * Free bytes on the data partition, as available blocks times block size.
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize, availableBlocks;
        blockSize = stat.getBlockSizeLong();
        availableBlocks = stat.getAvailableBlocksLong();
        return availableBlocks * blockSize;
    }

    public static String getHourName(String tag) {
        return sHourSimpleDateFormat.format(new Date()) + "_" + tag + "_log.txt";
    }

    /**
     * Appends sizes in KiB, e.g. 1,000,000 blocks of 4096 bytes gives "totalSdSize=4000000|".
     */
    public static void getInternalSdSize(StringBuilder sb) {
        File path = Environment.getDataDirectory();
        long blockSize, availableBlocks, totalBlocks;
        StatFs stat = new StatFs(path.getPath());
        blockSize = stat.getBlockSizeLong();
        availableBlocks = stat.getAvailableBlocksLong();
        totalBlocks = stat.getBlockCountLong();
        sb.append("availSdSize=").append((availableBlocks * blockSize) / 1024).append("|");
        sb.append("totalSdSize=").append((totalBlocks * blockSize) / 1024).append("|");
    }

    public static String getMinuteName(String tag) {
        return sMinuteSimpleDateFormat.format(new Date()) + "_" + tag + "_log.txt";
    }

    public static String getPrintTraceFileName() {
        return sSimpleDateFormat.format(new Date()) + SUBFIX_PRINTTRACEFILE;
    }

    public static String getPrintTraceFilePath(Context context) {
        String printTraceFileName = getPrintTraceFileName();
        return getAnrPath(context) + File.separator + printTraceFileName;
    }

    public static String getTimeName(String tag) {
        return sSimpleDateFormat.format(new Date()) + "_" + tag + "_log.txt";
    }

    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize, totalBlocks;
        blockSize = stat.getBlockSizeLong();
        totalBlocks = stat.getBlockCountLong();
        return totalBlocks * blockSize;
    }

    public static boolean isFileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return new File(filePath).exists();
    }

    /**
     * Not recursive; false means either the directory already exists or creation failed.
     */
    public static boolean mkDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            return dir.mkdir();
        }
        return false;
    }

    public static boolean mkDir(File dir) {
        if (dir != null && !dir.exists()) {
            return dir.mkdir();
        }
        return false;
    }

    /**
     * Writes each non-empty line to the debug log; nothing is returned.
     */
    public static void readFile(String fileSrc) {
        InputStream is = null;
        BufferedReader br = null;
        try {
            is = new FileInputStream(fileSrc);
            InputStreamReader isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String line = null;
            while ((line = br.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    MatrixLog.d(TAG, line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Keeps every line, empty ones included, each followed by "\n". A missing file gives "", and
     * on a read error the lines read so far are returned.
     */
    public static String readFileByLines(String filePath) {
        StringBuilder sb = new StringBuilder();
        if (!isFileExists(filePath)) {
            return sb.toString();
        }
        String tempString = null;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)))) {
            while ((tempString = reader.readLine()) != null) {
                sb.append(tempString);
                sb.append(LINE_END);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Drops empty lines and joins the rest with no separator, so "a\n\nb\n" becomes "ab". A
     * missing file gives "".
     */
    public static String readFileContent(String fileSrc) {
        InputStream is = null;
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder("");
        if (!isFileExists(fileSrc)) {
            return sb.toString();
        }
        try {
            is = new FileInputStream(fileSrc);
            InputStreamReader isr = new InputStreamReader(is);
            br = new BufferedReader(isr);

            String line = null;
            while ((line = br.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    sb.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }

        return sb.toString();
    }

    public static void saveToFile(String content, String dirPath, String fileName, Context context) {
        BufferedWriter writer = null;
        // getDataDir exists only from API 24; on older devices an empty dirPath stays empty.
        if (TextUtils.isEmpty(dirPath) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dirPath = context.getDataDir().getPath();
        }
        try {
            File crashFilePath = new File(dirPath, fileName);
            // An existing file is deleted and recreated, so the later append stream writes into an
            // empty file and old content is replaced. The file starts with a line break.
            if (!crashFilePath.exists()) {
                crashFilePath.createNewFile();
            } else {
                crashFilePath.delete();
                crashFilePath.createNewFile();
            }
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dirPath + "/" + fileName, true)));
            writer.newLine();
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(writer);
        }
    }

    public static void saveTraceLog(final Context context, final Issue issue) {
        // On the main thread the write is posted to the background handler and runs later; on any
        // other thread it runs synchronously.
        if (MatrixUtil.isMainThread()) {
            MatrixHandlerThread.getDefaultHandler().post(() -> writeFileEx(context, issue));
        } else {
            writeFileEx(context, issue);
        }
    }

    public static void showFile(String fileSrc) {
        readFile(fileSrc);
    }

    public static void writeFile(Context context, Issue issue) {
        // Appends to the hourly file for the tag by seeking to the current end. writeBytes keeps
        // only the low byte of each char, so non-Latin-1 text is altered.
        String fileName = sHourSimpleDateFormat.format(new Date()) + "_" + issue.getTag() + "_log.txt";
        String content = issue.getContent().toString();

        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(getAnrPath(context) + File.separator + fileName, "rw");

            long seek = raf.length();
            raf.seek(seek);
            raf.writeBytes(LINE_END);
            raf.writeBytes(content);
            raf.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(raf);
        }
    }

    public static void writeFileEx(Context context, Issue issue) {
        String fileName = sHourSimpleDateFormat.format(new Date()) + "_" + issue.getTag() + "_log.txt";

        // ANR issues get per-second names, so each gets its own file, while other tags share one
        // file per hour.
        if (TextUtils.equals(TAG_PLUGIN_ANR, issue.getTag())) {
            fileName = sSimpleDateFormat.format(new Date()) + "_" + issue.getTag() + "_log.txt";
        }

        String path = getAnrPath(context) + File.separator + fileName;
        String content = issue.getContent().toString();
        writeToFile(path, content, true);
    }

    /**
     * Synchronized, so concurrent appends through this method do not interleave. Parents and the
     * file are created first, and each write adds a newline before the content.
     */
    public static synchronized void writeToFile(final String path, final String content, final boolean append) {
        BufferedWriter writer = null;
        try {
            createOrExistsFile(path);
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path, append)));
            writer.newLine();
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(writer);
        }
    }

}
