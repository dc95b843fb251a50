/*
 * Walks, copies and deletes files and folders on storage, and reads and writes reading-style
 * scheme files kept under a SettingScheme folder. The recursive collectors share the static
 * scanning flag: the recursive listing methods set it to true, stopScanning clears it, and each
 * collector checks it on every entry, so a walk in progress returns what it has gathered so far.
 * Scheme methods build one key=value text with buildSchemeContent and hand it to
 * writeStringToFile, which never writes an empty text, such as the one a null style produces. The
 * deletion methods end in app.text2.FileUtils.deleteSafely, some adding shelf record cleanup,
 * filters, age checks, or a per-file listener that deleteCancelled can halt.
 */
package app.file;

import android.content.Context;
import android.net.Uri;
import android.os.StatFs;
import android.text.TextUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.bookshelf.BookShelfDirs;
import com.tormelin.bookshelf.BookShelfFileFilter;
import com.tormelin.bookshelf.BookShelfHelper;
import com.tormelin.setting.BackgroundStyle;
import com.tormelin.zone.elsaza.ChapterCatalogCache;

import app.filescan.ChoiceValue;
import app.config2.AppGlobals;
import app.data.AppUtils;
import app.text2.BufferPool;
import app.text2.StringUtils;
import app.util.FormatUtils;
import storage.PathUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FileUtils {

    /**
     * Shared stop flag for the recursive collectors: each collect method returns at once while it
     * is false, so clearing it mid-walk leaves the caller with the files found so far. The
     * recursive listing methods set it back to true before they start.
     */
    public static boolean scanning = true;

    public static boolean fileCacheEnabled = true;

    /**
     * Returns the part after the last separator, e.g. "/sdcard/books/a.txt" gives "a.txt". A path
     * with no separator, or whose only separator is at index 0 such as "/a", comes back whole;
     * null or empty input gives null.
     */
    public static String getFileName(String path) {
        String filename = null;
        if (!TextUtils.isEmpty(path)) {
            int index = path.lastIndexOf(File.separator);
            if (index > 0) {
                filename = path.substring(index + 1);
            } else {
                filename = path;
            }
        }

        return filename;
    }

    /**
     * Returns everything after the first character of the last match of pre, e.g. str "novel.txt"
     * with pre "." gives "txt". If pre is absent or is found only at index 0, the whole string is
     * returned; null or empty on either side gives null.
     */
    public static String getNameAfter(String str, String pre) {

        String filename = null;
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(pre)) {
            int index = str.lastIndexOf(pre);
            if (index > 0) {
                filename = str.substring(index + 1);
            } else {
                filename = str;
            }
        }

        return filename;
    }

    /**
     * Adds up the byte length of every file reachable from file that the filter accepts. The
     * filter is also asked about each directory, so a rejected directory contributes 0 for its
     * whole subtree. A null file gives 0, and an unreadable directory, whose listFiles() is null,
     * adds nothing. The filter is called unguarded, so it must not be null.
     */
    public static long getTotalSize(File file, FileFilter filter) {

        if (file == null)
            return 0L;
        long size = 0;
        if (file.isFile() && filter.accept(file)) {
            size = file.length();
        }
        if (file.isDirectory() && filter.accept(file)) {
            File[] childFiles = file.listFiles();
            if (childFiles != null) {
                for (int i = 0; i < childFiles.length; i++) {
                    size += getTotalSize(childFiles[i], filter);
                }
            }
        }
        return size;
    }

    /**
     * 根据 后缀 提取文件路径
     *
     * @param dir 　指定的路径
     * @param ext 　指定的后缀
     */
    public static ArrayList<File> listFilesBySuffix(File dir, String ext) {

        // Any entry that is not a plain file is descended into, so matches come from every depth;
        // the suffix test is case-sensitive.
        ArrayList<File> filesPathList = new ArrayList<File>();
        try {
            // listFiles() is null for an unreadable or non-directory path; the loop then throws,
            // and the catch below returns this level's list, which is still empty at that point.
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file.isFile()) {
                    if (file.getName().endsWith(ext)) {
                        filesPathList.add(file);
                    }
                } else {
                    filesPathList.addAll(listFilesBySuffix(file, ext));
                }
            }
            return filesPathList;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return filesPathList;
    }

    public static byte[] readFileBytes(File f) {
        return app.text2.FileUtils.readFileBytes(f);
    }

    public static String getSettingSchemePath() {
        String dstPath = PathUtils.getSdPath("SettingScheme/");
        return dstPath;
    }

    public static boolean isScanning() {
        return scanning;
    }

    /*
     *
     * 检测指定目录是否还有足够的存储空间
     *
     * @param parent 指定目录
     * @param size 空间大小 byte
     */
    public static boolean hasEnoughSpace(String parent, long size) {
        StatFs stat = new StatFs(parent);
        // Available bytes are blocks times block size, both cast to long before multiplying so
        // large volumes do not overflow int. The test is strict: a request exactly equal to the
        // free space returns false.
        if (size < (long) stat.getAvailableBlocks() * (long) stat.getBlockSize()) {
            return true;
        }
        return false;
    }

    /**
     * Breadth-first walk: linkedList holds the result and linkedList2 is the queue of directories
     * still to open. Files and directories that pass the filter and exist both go into the result,
     * but the starting directory itself does not. Null is returned when the root is rejected,
     * missing or unreadable; a root that is a file gives a one-element list.
     */
    public static LinkedList<File> listAllFiles(File file, FileFilter filter) {
        LinkedList<File> linkedList = new LinkedList<File>();
        LinkedList<File> linkedList2 = new LinkedList<File>();

        if (!filter.accept(file)) {
            return null;
        }

        if (!file.exists()) {
            return null;
        }
        if (file.isFile()) {
            linkedList.add(file);
            return linkedList;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null) {
                return null;
            }

            for (int i = 0; i < files.length; i++) {
                if (filter.accept(files[i])) {
                    if (files[i].exists()) {
                        if (files[i].isFile()) {
                            linkedList.add(files[i]);
                        }
                        if (files[i].isDirectory()) {
                            linkedList.add(files[i]);
                            linkedList2.add(files[i]);
                        }
                    }
                }
            }

            // Each dequeued directory has its accepted, existing children appended to the result
            // and its subdirectories appended to the queue, so the result lists one level before
            // the next. A subdirectory whose listing fails is skipped without ending the walk.
            while (!linkedList2.isEmpty()) {
                File fileTemp = linkedList2.removeFirst();
                if (filter.accept(fileTemp)) {
                    if (fileTemp.exists()) {
                        if (fileTemp.isFile()) {
                            linkedList.add(fileTemp);
                        }
                        if (fileTemp.isDirectory()) {
                            files = fileTemp.listFiles();
                            if (files == null) {
                                continue;
                            }

                            for (int i = 0; i < files.length; i++) {
                                if (filter.accept(files[i])) {
                                    if (files[i].exists()) {
                                        if (files[i].isFile()) {
                                            linkedList.add(files[i]);
                                        }
                                        if (files[i].isDirectory()) {
                                            linkedList.add(files[i]);
                                            linkedList2.add(files[i]);
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }

        return linkedList;
    }

    /**
     * Recursive collection that reports progress through cv: the folder being opened goes in as
     * its string value and the running file count as its int value. Scanning is re-enabled first
     * so an earlier stopScanning does not end this walk at once; a null or missing root yields an
     * empty array.
     */
    public static File[] listFilesWithProgress(File file, FileFilter filter, ChoiceValue cv) {
        if (file == null || !file.exists()) {
            return new File[0];
        }

        scanning = true;

        ArrayList<File> list = new ArrayList();
        collectFilesWithProgress(list, file, filter, cv);
        File[] files = new File[list.size()];
        list.toArray(files);

        return files;
    }

    /**
     * With recursively set, returns only non-directory entries from the whole tree, gathered by
     * collectFiles; otherwise it returns the direct children, directories included. A null filter
     * accepts everything, and a null listing becomes an empty array rather than null.
     */
    public static File[] listFilesOf(File file, FileFilter filter, boolean recursively) {
        if (file == null || !file.exists()) {
            return new File[0];
        }

        File[] files = null;
        if (recursively) {
            scanning = true;

            ArrayList<File> list = new ArrayList();
            collectFiles(list, file, filter);
            files = new File[list.size()];
            list.toArray(files);
        } else {
            if (filter == null) {
                files = file.listFiles();
            } else {
                files = file.listFiles(filter);
            }
        }

        if (files == null) {
            files = new File[0];
        }

        return files;
    }

    /**
     * Same as listFilesOf, but the recursive walk uses collectFilesExcluding so the given paths
     * under the sdcard root are not descended into; the non-recursive branch ignores excludes.
     */
    public static File[] listFilesExcluding(File file, FileFilter filter, boolean recursively, String[] excludes) {
        if (file == null || !file.exists()) {
            return new File[0];
        }

        File[] files = null;
        if (recursively) {
            scanning = true;

            ArrayList<File> list = new ArrayList();
            collectFilesExcluding(list, file, filter, excludes);
            files = new File[list.size()];
            list.toArray(files);
        } else {
            if (filter == null) {
                files = file.listFiles();
            } else {
                files = file.listFiles(filter);
            }
        }

        if (files == null) {
            files = new File[0];
        }

        return files;
    }

    public static File[] listFilesRecursive(File file, boolean recursively) {
        return listFilesOf(file, null, recursively);
    }

    /**
     * Writes style to a scheme.ini only when no existing one is found under SettingScheme/<name>,
     * or when the style carries a note path. With a note path, that path is the target file;
     * otherwise a file under the sd path is used. An existing scheme without a note is left
     * untouched. Because the method is synchronized on the class, two calls never write at the
     * same time.
     */
    public static synchronized void saveScheme(BackgroundStyle style) throws Exception {

        if (style == null)
            return;

        String filePath = "SettingScheme/" + style.getName();

        String path = PathUtils.findExistingPath(filePath + "/scheme.ini");

        String notePath = style.getNote();

        boolean writeScheme = false;
        if (path == null || !TextUtils.isEmpty(notePath)) {
            writeScheme = true;
        }

        if (writeScheme) {
            if (TextUtils.isEmpty(notePath)) {
                notePath = PathUtils.getSdPath(filePath + "/scheme.ini");
            }

            File f = new File(notePath);
            f.getParentFile().mkdirs();
            String buffer = buildSchemeContent(style);
            writeStringToFile(buffer, f);
        }

    }

    // Saves the schemes from the last one to the first one.
    public static void saveSchemes(BackgroundStyle[] styles) throws Exception {
        // Because buildSchemeContent stamps createtime with the clock at write time, styles[0],
        // written last, gets a createtime no earlier than any other entry's. A null array throws,
        // while null elements are skipped by saveScheme.
        for (int i = styles.length - 1; i > -1; i--) {
            saveScheme(styles[i]);
        }
    }

    /**
     * File.isDirectory() is false for a path that does not exist, so the call climbs parent by
     * parent until it meets an existing directory, calls mkdirs on it and stops; a null parent
     * ends the climb. Any throwable on the way is swallowed.
     */
    public static void ensureDirectory(File significant) {
        if (significant == null)
            return;

        try {
            if (significant.isDirectory()) {
                significant.mkdirs();
            } else {
                ensureDirectory(significant.getParentFile());
            }
        } catch (Throwable ex) {
            ex.getMessage();
        }
    }

    /**
     * Writes sb into f, replacing any earlier content because FileOutputStream truncates. Null or
     * empty text returns before the file is opened, so an existing file keeps its content and a
     * missing one is not created. A null f is ignored, and I/O errors are swallowed.
     */
    public static void writeStringToFile(String sb, File f) {

        if (TextUtils.isEmpty(sb)) {
            return;
        }

        if (f != null) {
            try {
                FileOutputStream outputStream = new FileOutputStream(f);
                try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream)) {
                    // String.getBytes() with no charset uses the platform default, which on
                    // Android is UTF-8.
                    bufferedOutputStream.write(sb.getBytes());
                    bufferedOutputStream.flush();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Creates SettingScheme/<filePath>/scheme.ini under the sd path, with its parent folders, and
     * fills it from the currently loaded BackgroundStyle, overwriting any earlier content.
     */
    public static void createScheme(String filePath) throws Exception {

        String path = PathUtils.getSdPath("SettingScheme/" + filePath + "/scheme.ini");

        File f = new File(path);
        f.getParentFile().mkdirs();
        if (!f.exists()) {
            f.createNewFile();
        }

        BackgroundStyle style = BackgroundStyle.load();

        writeStringToFile(buildSchemeContent(style), f);
    }


    /**
     * Clearing the flag makes every running collect method return at its next entry; only the
     * listing methods turn it back on.
     */
    public static void stopScanning() {
        scanning = false;
    }

    /**
     * Renames the scheme folder src to des inside SettingScheme under the app path; both names
     * must be non-empty, and a missing source is ignored. The boolean from renameTo is not
     * checked, so a failed rename goes unreported.
     */
    public static void renameScheme(String src, String des) {

        if (TextUtils.isEmpty(des) || TextUtils.isEmpty(src)) {
            return;
        }

        final String[] path = {PathUtils.getAppPath() + "/"};

        File file = new File(path[0] + "SettingScheme/" + src);

        if (file.exists()) {
            file.renameTo(new File(path[0] + "SettingScheme/" + des));
        }
    }

    /**
     * Encodes text as UTF-8 and streams it to path through the text2 helper; null text writes
     * nothing, while an empty string is still passed on.
     */
    public static void writeTextToPath(String text, String path) throws Exception {
        if (text == null)
            return;

        try (InputStream inputStream = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))) {
            app.text2.FileUtils.saveStreamToPathOption(inputStream, path, true);
        }
    }

    /**
     * Depth-first collection of leaf entries only: directories are opened and their children
     * recursed into, and anything else is added to list. The scanning check at each entry lets
     * stopScanning cut the walk short; a null filter accepts all children.
     */
    public static void collectFiles(List<File> list, File file, FileFilter filter) {
        if (file == null || !scanning) {
            return;
        }

        if (file.isDirectory()) {
            File[] files = null;
            if (filter == null) {
                files = file.listFiles();
            } else {
                files = file.listFiles(filter);
            }

            if (files != null && files.length > 0) {
                for (File subFile : files) {
                    collectFiles(list, subFile, filter);
                }
            }
        } else {
            list.add(file);
        }
    }

    /**
     * Same walk as collectFiles, with cv updated before each directory is opened and after each
     * file is added, e.g. cv holds 3 once the third file is in list. cv is used unguarded and must
     * be non-null.
     */
    public static void collectFilesWithProgress(List<File> list, File file, FileFilter filter, ChoiceValue cv) {
        if (file == null || !scanning) {
            return;
        }

        if (file.isDirectory()) {
            cv.setStringValue(file.getAbsolutePath());
            File[] files = null;
            if (filter == null) {
                files = file.listFiles();
            } else {
                files = file.listFiles(filter);
            }

            if (files != null && files.length > 0) {
                for (File subFile : files) {
                    collectFilesWithProgress(list, subFile, filter, cv);
                }
            }
        } else {
            list.add(file);
            cv.setIntValue(list.size());
        }
    }

    /**
     * Before descending, the lowercased absolute path is compared with the sdcard root + "/" +
     * each exclude, also lowercased; a prefix match, such as root/Download against exclude
     * "download", stops the descent. Because the test is a plain prefix, exclude "Books" also
     * matches a folder named "Books2". excludes must not be null.
     */
    public static void collectFilesExcluding(List<File> list, File file, FileFilter filter, String[] excludes) {
        if (file == null || !scanning) {
            return;
        }

        boolean isNeedScan = true;
        for (int i = 0; i < excludes.length; i++) {
            String excludePath = file.getAbsolutePath().toLowerCase();
            String path = PathUtils.getSdcardRoot() + "/" + excludes[i];
            path = path.toLowerCase();
            if (excludePath.startsWith(path)) {
                isNeedScan = false;
                break;
            }
        }

        // An excluded directory fails this test and falls to the else branch, so it is added to
        // list as one entry instead of being opened; excluded files are added as usual.
        if (file.isDirectory() && isNeedScan) {
            File[] files = null;
            if (filter == null) {
                files = file.listFiles();
            } else {
                files = file.listFiles(filter);
            }

            if (files != null && files.length > 0) {
                for (File subFile : files) {
                    collectFilesExcluding(list, subFile, filter, excludes);
                }
            }
        } else {
            list.add(file);
        }
    }

    /**
     * Returns the encoded form of a non-empty name; null or empty input comes back unchanged.
     *
     * @param value The name to encode.
     * @return The encoded name.
     **/
    public static String sanitizeFileName(String value) {
        String sanitized = value;
        if (!TextUtils.isEmpty(value)) {
            sanitized = value.replaceAll("[\\\\/:\\*?\"<>|]", "").trim();
        }
        if (!TextUtils.isEmpty(value)) {
            return AppUtils.encodeValue(value);
        }
        return sanitized;
    }


    /**
     * Opens the content stream for uri and copies it to dstPath; the stream is closed in finally
     * whether or not the copy throws, and any exception still reaches the caller.
     */
    public static void copyUriToFile(Context context, Uri uri, String dstPath) throws Exception {
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            app.text2.FileUtils.saveStreamToPath(inputStream, dstPath);
        } finally {
            app.text2.FileUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Delegates to copyDirectory with no filter, so it copies a single file or a whole folder tree
     * alike.
     */
    public static void copyFile(String src, String des) {
        copyDirectory(src, des, null);
    }


    /**
     * Copies src to des, recursing through folders. An existing destination file is never
     * overwritten. A filter, when given, is consulted only for files: a file whose classify result
     * is not NeedDisplay is skipped, while directories are always created and walked. Children are
     * joined with "/", e.g. src "/a" with child "b.txt" copies "/a/b.txt" to des + "/b.txt".
     */
    public static void copyDirectory(String src, String des, BookShelfFileFilter filter) {
        File file = new File(src);
        if (!file.exists())
            return;

        File desFile = new File(des);
        if (desFile.isFile() && desFile.exists()) {
            return;
        }

        if (filter != null && file.isFile() && filter.classify(file) != BookShelfFileFilter.BookShelfFilterTypes.NeedDisplay) {
            return;
        }

        if (file.isFile()) {
            try {
                File parent = desFile.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                // createNewFile returns false when something already sits at des, and then nothing
                // is copied, keeping the never-overwrite rule.
                boolean isCreated = desFile.createNewFile();

                if (isCreated) {
                    byte[] buffer = null;
                    try (FileInputStream is = new FileInputStream(file)) {
                        try (FileOutputStream fos = new FileOutputStream(desFile)) {
                            int numRead;
                            // The 8192-byte buffer comes from a shared pool and goes back in the
                            // finally block, which runs after try-with-resources has closed both
                            // streams.
                            buffer = BufferPool.getInstance().obtain(8192);
                            while ((numRead = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, numRead);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        BufferPool.getInstance().recycle(buffer);
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        } else if (file.isDirectory()) {

            if (!desFile.exists()) {
                desFile.mkdirs();
            }

            String files[] = file.list();

            // list() returns null for an unreadable directory, whose contents are then skipped.
            if (files == null) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                copyDirectory(new StringBuilder(src).append("/").append(files[i]).toString(), new StringBuilder(des).append("/").append(files[i]).toString(), filter);
            }
        }
    }

    /**
     * Copies the file at src into out and returns true on success. out is closed in the finally
     * block even when reading fails, so the caller must not use it afterwards. A missing source
     * returns false without touching out, and any exception returns false.
     */
    public static boolean copyFileToStream(String src, OutputStream out) {
        try {
            File file = new File(src);
            if (!file.exists())
                return false;

            try (InputStream inputStream = new FileInputStream(file)) {
                final byte buffer[] = new byte[1444];
                int t;

                while ((t = inputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, t);
                }
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static void extractAsset(Context context, String assetSourcePath, String saveDstPath) throws IOException {
        AppUtils.copyAsset(context, assetSourcePath, saveDstPath);
    }

    public static void writeStreamToFile(InputStream inputStream, String dstPath) throws Exception {
        app.text2.FileUtils.saveStreamToPath(inputStream, dstPath);
    }

    /**
     * Serializes style as key=value lines joined by "\n", with no trailing newline. backgroundType
     * is written as 1 only when it is 1, and as 2 for any other value. createtime is the clock at
     * build time, so two builds of one style differ. A null style yields an empty string, which
     * writeStringToFile then declines to write.
     */
    public static String buildSchemeContent(BackgroundStyle style) {
        StringBuffer buffer = new StringBuffer();

        if (style != null) {
            buffer.append("backgroundType=");
            if (style.getBackgroundType() == 1) {
                buffer.append(1);
            } else {
                buffer.append(2);
            }

            buffer.append("\nbackgroundImagePath=");
            buffer.append(style.getBackgroundImagePath());
            buffer.append("\nbackgroundColor=");
            buffer.append(style.getBackgroundColor());
            buffer.append("\nbackgroundThumbPath=");
            buffer.append(style.getBackgroundThumbPath());
            buffer.append("\ntextColor=");
            buffer.append(style.getTextColor());
            buffer.append("\ntextSize=");
            buffer.append(style.getTextSize());
            buffer.append("\nstyleIndex=");
            buffer.append(style.getStyleIndex());
            buffer.append("\nhSpacing=");
            buffer.append(style.getHSpacing());
            buffer.append("\nvSpacing=");
            buffer.append(style.getVSpacing());
            buffer.append("\nboldFlag=");
            buffer.append(style.getBoldFlag());
            buffer.append("\nunderLineFlag=");
            buffer.append(style.getUnderLineFlag());
            buffer.append("\nitalicFlag=");
            buffer.append(style.getItalicFlag());
            buffer.append("\ncreatetime=");
            buffer.append(System.currentTimeMillis());
            buffer.append("\nchapterLineColor=");
            buffer.append(style.getChapterLineColor());
            buffer.append("\ntitleLineColor=");
            buffer.append(style.getTitleLineColor());
            buffer.append("\nchapterBgColor=");
            buffer.append(style.getChapterBgColor());
            buffer.append("\nchapterTextColor=");
            buffer.append(style.getChapterTextColor());
            buffer.append("\nstyleMode=");
            buffer.append(style.getStyleMode());
            buffer.append("\nbackgroundTileMode=");
            buffer.append(style.getBackgroundTileMode());
            buffer.append("\nnetId=");
            buffer.append(style.getNetId());
            buffer.append("\ninitX=").append(style.getInitX()).append("\ncolumnCount=").append(style.getColumnCount());
            buffer.append("\nforecolorPath=").append(style.getForecolorPath()).append("\nbackcolorPath=").append(style.getBackcolorPath());
            buffer.append("\nanimationPath=").append(style.getAnimationPath()).append("\nanimTailor=").append(style.getAnimTailor());
            buffer.append("\nbackgroundTailor=").append(style.getBackgroundTailor()).append("\nbottomColor=").append(style.getBottomColor());
            buffer.append("\nfontUse=").append(style.getFontUse());
        }
        return buffer.toString();
    }

    /**
     * Writes the currently loaded style to folder + "SettingScheme/" + name + "/scheme.ini".
     * folder is joined without a separator, so it must end with one. An existing file is kept
     * unless isCover is true.
     */
    public static void ensureScheme(String folder, String name, boolean isCover) throws Exception {

        String filePath = folder + "SettingScheme/" + name;
        File file = new File(filePath + "/scheme.ini");
        if (file.exists() && isCover == false) {
            return;
        }

        if (!file.exists()) {
            try {
                // mkdirs failures are swallowed here, and the write that follows swallows its own
                // errors too.
                file.getParentFile().mkdirs();
            } catch (Exception e) {
                e.getMessage();
            }
        }

        BackgroundStyle style = BackgroundStyle.load();

        writeStringToFile(buildSchemeContent(style), file);
    }

    /**
     * Rebuilds SettingScheme/<filePath>/scheme.ini from the loaded style, first overlaying values
     * from the opening lines of any existing copy found by findExistingPath. An existing file with
     * isCover false is left as it is. The result is written to the location getSdPath gives for
     * that name.
     */
    public static void loadScheme(String filePath, boolean isCover) throws Exception {

        String schemePathOfProject = "SettingScheme/" + filePath;
        String path = PathUtils.findExistingPath(schemePathOfProject + "/scheme.ini");

        if (path != null && isCover == false) {
            return;
        }

        BackgroundStyle style = BackgroundStyle.load();

        if (path != null) {

            File sdfile = null;
            RandomAccessFile f = null;

            try {
                sdfile = new File(path);
                f = new RandomAccessFile(sdfile, "rw");

                String v = null;
                v = f.readLine();

                // Values are cut by fixed prefix length: 15 is the length of "backgroundType=", so
                // the line "backgroundType=1" yields 1. A missing or malformed first line throws,
                // and the catch leaves style as loaded.
                style.setBackgroundType(Integer.parseInt(v.substring(15, v.length())));

                // Type 1 reads the image path from line two, skipping "backgroundImagePath=" (20
                // chars). Any other type skips line two and reads the color from line three after
                // "backgroundColor=" (16 chars), which matches the order buildSchemeContent
                // writes.
                if (style.getBackgroundType() == 1) {
                    v = f.readLine();
                    // RandomAccessFile.readLine maps each byte to one char, so re-encoding as
                    // ISO-8859-1 recovers the raw bytes, and decoding them as UTF-8 restores
                    // non-ASCII paths.
                    v = new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    style.setBackgroundImagePath(v.substring(20, v.length()));
                } else {
                    f.readLine();
                    v = f.readLine();
                    style.setBackgroundColor(Integer.parseInt(v.substring(16, v.length())));
                }
            } catch (Exception e) {
                e.getMessage();
            } finally {
                try {
                    if (f != null) {
                        f.close();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }

        String dstPath = PathUtils.getSdPath(schemePathOfProject + "/scheme.ini");

        File f = new File(dstPath);
        f.getParentFile().mkdirs();
        if (!f.exists()) {
            f.createNewFile();
        }

        writeStringToFile(buildSchemeContent(style), f);
    }

    /**
     * Deletes depth-first so a directory is emptied before its own removal. Results for children
     * are ignored, and the return value is only that of the final deleteSafely call. Null, or a
     * path that is neither file nor directory, gives false.
     */
    public static boolean deleteRecursively(File f) {
        if (f == null)
            return false;

        if (f.isFile()) {
            return app.text2.FileUtils.deleteSafely(f);
        } else if (f.isDirectory()) {
            File[] files = f.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                deleteRecursively(files[i]);
            }
            return app.text2.FileUtils.deleteSafely(f);

        }
        return false;
    }


    /**
     * Empties the chapter catalog cache folder through deleteChildren, leaving the folder itself;
     * an empty path or a missing or non-directory cache returns at once.
     */
    public static void clearElsaZaCache() {
        File dir;

        String path = ChapterCatalogCache.getCacheDir();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        dir = new File(path);
        if (!dir.exists() || !dir.isDirectory())
            return;

        deleteChildren(dir);
    }

    /**
     * Removes only plain files: directories, dir included, are walked but not deleted, so the
     * folder tree stays in place. A file's delete result is not checked, and an unreadable
     * directory is passed over.
     */
    public static boolean deleteChildren(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteChildren(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
        } else {
            app.text2.FileUtils.deleteSafely(dir);
        }
        return true;
    }

    public static boolean delete(File file) {
        return deleteFile(file);
    }

    public static boolean deleteFileByPath(String path) {
        return deletePath(path);
    }

    public static boolean deleteFiltered(File path, FileFilter filter) {
        return deleteFilesFiltered(path, filter);
    }

    /** The folder a path lies in; null for a path without one. */
    public static String getParentPath(String path) {
        return path == null ? null : new File(path).getParent();
    }

    public static String getParent(String path) {
        return getParentPath(path);
    }

    public static boolean deleteFile(File file) {
        return app.text2.FileUtils.deleteSafely(file);
    }

    /**
     * A null or empty path returns false without touching the file system.
     */
    public static boolean deletePath(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        return app.text2.FileUtils.deleteSafely(new File(path));
    }

    /**
     * 删除文件，包括其记录信息和其缓存信息
     */
    public static boolean deleteFileWithRecords(File f) {
        // Depth-first: every entry first has its shelf entry removed or hidden, then its record
        // cleared before deletion. A directory reports true if any child or the directory itself
        // was deleted, and a file reports its own deletion; null and other path kinds give false.
        if (f == null)
            return false;

        boolean result = false;

        BookShelfHelper.removeOrHide(f.getAbsolutePath(), true);

        if (f.isFile()) {
            BookShelfDirs.clearRecord(ApplicationInit.appContext, f);
            result = app.text2.FileUtils.deleteSafely(f);
        } else if (f.isDirectory()) {
            File[] files = f.listFiles();
            boolean isDelete = false;
            if (files != null) {
                for (File file : files) {
                    if (deleteFileWithRecords(file)) {
                        isDelete = true;
                    }
                }
            }
            BookShelfDirs.clearRecord(ApplicationInit.appContext, f);
            if (app.text2.FileUtils.deleteSafely(f)) {
                isDelete = true;
            }

            result = isDelete;
        }

        return result;
    }

    /**
     * 删除单个文件或文件递归删除指定路径文件夹下的文件
     */
    public static boolean deleteFilesFiltered(File path, FileFilter filter) {
        // Only children the filter accepts are visited, and result ends as the outcome for the
        // last child. A directory with accepted children is not removed itself in this call; a
        // directory is removed only when it has none and the filter accepts it. filter is called
        // unguarded, so it must not be null.
        boolean result = false;

        if (path != null) {
            if (path.isDirectory()) {
                File[] files = path.listFiles(filter);

                if (files != null && files.length > 0) {
                    for (File file : files) {
                        result = deleteFilesFiltered(file, filter);
                    }
                } else {
                    if (filter.accept(path)) {
                        result = app.text2.FileUtils.deleteSafely(path);
                    }
                }
            } else if (path.isFile()) {
                if (filter.accept(path)) {
                    result = app.text2.FileUtils.deleteSafely(path);
                }
            }
        }

        return result;
    }

    /**
     * Checked at the start of each deleteFilesWithCallback call; once it is true, every further
     * call returns false, which stops the walk before any remaining entries.
     */
    public static boolean deleteCancelled;

    /**
     * Deletes accepted files and accepted directories, children first, calling onFileDeleted for
     * each success with the absolute path and the length read before deletion. A directory the
     * filter rejects is not descended into. The return value covers only path itself, and child
     * outcomes are dropped. path and filter must not be null.
     */
    public static boolean deleteFilesWithCallback(File path, FileFilter filter, FileDeleteListener listener) {
        if (deleteCancelled) {
            return false;
        }

        boolean result = false;
        if (!path.exists()) {
            return false;
        }

        if (path.isFile() && filter.accept(path)) {
            long size = path.length();
            result = app.text2.FileUtils.deleteSafely(path);
            if (result && listener != null) {
                listener.onFileDeleted(path.getAbsolutePath(), size);
            }
        } else if (path.isDirectory() && filter.accept(path)) {
            File[] children = path.listFiles();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    deleteFilesWithCallback(children[i], filter, listener);
                }
            }

            long size = path.length();
            result = app.text2.FileUtils.deleteSafely(path);
            if (result && listener != null) {
                listener.onFileDeleted(path.getAbsolutePath(), size);
            }
        }

        return result;
    }

    /**
     * Removes the scheme folder SettingScheme/<filePath> under the app path through
     * deleteFileWithRecords, so shelf entries and records for its contents are cleared too.
     */
    public static void deleteScheme(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        final String[] path = {PathUtils.getAppPath() + "/"};
        File file = new File(path[0] + "SettingScheme/" + filePath);

        if (file.exists()) {
            deleteFileWithRecords(file);
        }
    }

    /**
     * Deletes files under the sd temp folder whose age is at least clearTime milliseconds; e.g.
     * 86400000 removes those modified a day or more ago, and 0 removes every file. A negative
     * clearTime does nothing.
     */
    public static void clearTempFiles(long clearTime) throws IOException {
        if (clearTime < 0)
            return;

        String preCacheDir = PathUtils.getSdPath("temp");
        if (StringUtils.isEmpty(preCacheDir))
            return;

        long curTime = System.currentTimeMillis();
        File preCache = new File(preCacheDir);

        deleteOldFiles(preCache, curTime, clearTime);
    }

    /**
     * All ages are measured against the one curTime passed down, so a long walk does not shift the
     * cutoff. Directories are never removed, and any directory named CatalogCache1 or tmp is
     * skipped with its contents at every depth, the root included.
     */
    public static void deleteOldFiles(File f, long curTime, long clearTime) throws IOException {
        if (f == null)
            return;

        if (f.isFile()) {
            if (curTime - f.lastModified() >= clearTime) {
                app.text2.FileUtils.deleteSafely(f);
            } else {
                return;
            }
        }

        if (f.isDirectory() && !f.getName().equals("CatalogCache1") && !f.getName().equals("tmp")) {
            File[] fileList = f.listFiles();
            if (fileList != null) {
                for (File file : fileList) {
                    deleteOldFiles(file, curTime, clearTime);
                }
            }
        }
    }

    /**
     * Picks the unit by byte thresholds: below 1048576 is KB, below 1073741824 is MB, and anything
     * larger is GB, each shown with one decimal. For example, 1536 gives 1.5 in KB, 512 gives 0.5
     * in KB and 3145728 gives 3.0 in MB. The largest constant still fits in an int.
     */
    public static String formatFileSize(long size) {
        if (size < 1024 * 1024) {
            return FormatUtils.format("%.1f KB", (float) size / 1024);
        } else if (size < 1024 * 1024 * 1024) {
            return FormatUtils.format("%.1f MB", (float) size / (1024 * 1024));
        } else {
            return FormatUtils.format("%.1f GB", (float) size / (1024 * 1024 * 1024));
        }
    }

    /**
     * Callback for deletion progress; deleteFilesWithCallback calls onFileDeleted after each
     * successful delete.
     */
    public interface FileDeleteListener {

        public void onFileDeleted(String path, long size);

        public void onFinish();

        public void onPrepare();
    }

    /**
     * Derives a key by Base64-encoding key through the text2 helper.
     */
    public static String computeKey(final String key) {
        return app.text2.FileUtils.encodeToBase64(key);
    }
}
