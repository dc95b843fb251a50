/*
 * Opens a zip archive from a file path, first checking a three-byte header that marks a ciphered
 * archive. Such a file is deciphered, written back over the original path, and then opened like
 * any other. The open ZipFile is shared by every instance method; these walk its entries in
 * archive order to list names, pick entries by position or name, and copy them out to files
 * through copyStream or a pooled buffer. Static helpers build intents and cache paths and run the
 * import flow, which constructs an instance, extracts its first entry and deletes the source
 * archive. The archive should be released through close() or try-with-resources once done.
 */
package app.zip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.config2.AppGlobals;
import app.data.AppUtils;
import app.text2.BufferPool;
import app.text2.FileUtils;
import app.util.ResourceExtractor;
import app.util.core.ErrorLogger;

import chunk.ChunkProcessor;

import com.tormelin.R;
import com.tormelin.bookread.text.ReadIntentHelper;
import com.tormelin.browser.filebrowser.FileBrowser;
import com.tormelin.common.ResultMessage;

import crypto.CipherHelper;

import filter.EntryFilter;

import storage.PathUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class ZipArchive extends Archive implements Closeable {
    /**
     * Set by the constructor and read by every instance method; close() releases it and isOpen()
     * reports whether it was set.
     */
    public ZipFile zipFile;

    public ZipArchive(String p) throws Exception {
        super(p);
        zipFile = null;
        byte[] buffer = null;
        try (FileInputStream in = new FileInputStream(p)) {
            try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                // the first three bytes mark an archive that has to be run through the cipher before opening
                byte[] b = new byte[3];
                in.read(b, 0, b.length);
                StringBuilder builder = new StringBuilder();
                String s;
                for (int i = 0; i < b.length; i++) {
                    // Each header byte becomes two uppercase hex digits. For example, 0x0A gives
                    // "a", then "A", and the zero padding below turns it into "0A", so three fully
                    // read bytes yield six characters.
                    s = Integer.toHexString(b[i] & 0xFF);
                    s = s.toUpperCase();
                    if (s != null && s.length() < 2) {
                        builder.append(0);
                    }
                    builder.append(s);
                }
                String fileCode = builder.toString();
                // Matching is case-insensitive. On a match, only the bytes after the three header
                // bytes are read and deciphered, because the stream position is already past them.
                if(!TextUtils.isEmpty(fileCode) && fileCode.equalsIgnoreCase(AppUtils.defaultCode)) {
                    buffer = BufferPool.getInstance().obtain(1024);
                    int len = 0;
                    while ((len = in.read(buffer)) != -1) {
                        baos.write(buffer,0,len);
                    }

                    byte[] data = baos.toByteArray();

                    CipherHelper cipherHelper = new CipherHelper("CHANGEME");//自定义密钥
                    // doFinal runs over the whole remaining file at once, so the archive body is
                    // held in memory in baos, data and sr together.
                    byte[] sr = cipherHelper.cipher.doFinal(data);
                    // The deciphered bytes go to a sibling file first. The original is then
                    // deleted and the sibling renamed onto the original path, so later opens and
                    // the path field see a plain zip.
                    String newFilePath = p +".zip";
                    try (FileOutputStream fos = new FileOutputStream(newFilePath)) {
                        fos.write(sr);
                        fos.flush();
                    } catch (IOException e) {
                        ErrorLogger.log(e);
                        throw e;
                    }

                    File oldFile = new File(p);
                    if(oldFile.exists()) {
                        FileUtils.deleteSafely(oldFile);
                    }

                    File encryptedFile = new File(newFilePath);
                    if(encryptedFile.exists()) {
                        encryptedFile.renameTo(oldFile);
                    }

                    // Both branches open the same path with the entry-name encoding from the
                    // string resource; after a deciphering pass that path holds the renamed plain
                    // archive.
                    this.zipFile = new ZipFile(p,
                            ResourceExtractor.getString(R.string.file_encoding_type));
                }
                else{
                    this.zipFile = new ZipFile(p,
                            ResourceExtractor.getString(R.string.file_encoding_type));
                }
            }
        } catch (IOException e) {
            e.getMessage();
            // Closes a partly opened archive before rethrowing, so no file handle outlives the
            // failed construction.
            try {
                if (null != zipFile)
                    zipFile.close();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            throw e;
        } finally {
            // The pooled buffer is handed back on every exit, whether or not the ciphered branch
            // obtained it.
            BufferPool.getInstance().recycle(buffer);
        }
    }

    /**
     * Chooses the screen by entry count. An empty archive gives null, a single entry gives a
     * reader intent whose bundle carries the archive under "absolutePath", and two or more give a
     * FileBrowser intent with "Path" and "noBack" set to true. The caller's bundle is changed in
     * place before being attached.
     */
    public static Intent createOpenIntent(Context context, String sourcePath, Bundle bundle, int theLastReadOption) throws IOException {
        Intent intent;
        ZipFile zZipFile = new ZipFile(sourcePath);
        int count = 0;
        ZipEntry entry = null;
        Enumeration enumeration = zZipFile.getEntries();
        // Walks the whole enumeration only to count entries; entry ends as the last one seen.
        while (enumeration.hasMoreElements()) {
            count++;
            entry = (ZipEntry) enumeration.nextElement();
        }

        if (count <= 0)
            return null;
        else if (count == 1) {

            ReadIntentHelper.ReadIntentBuilder readIntentBuilder = new ReadIntentHelper.ReadIntentBuilder(context);
            intent = readIntentBuilder.buildIntent(readIntentBuilder.context);
            bundle.putString("absolutePath", sourcePath);

            String fileName = entry.getName();

            intent.putExtras(bundle);
            return intent;
        } else {
            intent = new Intent(context, FileBrowser.class);
            bundle.putString("Path", sourcePath);
            bundle.putBoolean("noBack", true);
            intent.putExtras(bundle);
            return intent;
        }
    }

    /**
     * Extracts one entry of a .zip into a folder and reports the outcome as a ResultMessage. A
     * path not ending in ".zip" gives -90, a failed or empty extraction gives -9 (with error set
     * when an exception was caught), and success gives 0.
     */
    public static ResultMessage importZipEntry(String srcZipPath, String destFolder, String destFileName, boolean forceExt) {
        ResultMessage state = null;
        if (srcZipPath.endsWith(".zip")) {
            try (ZipArchive zipTemp = new ZipArchive(srcZipPath)) {
                String s = "";
                // With no folder given, the entry lands beside the archive; e.g. "/sd/books/a.zip"
                // gives "/sd/books/".
                if (TextUtils.isEmpty(destFolder)) {
                    s = srcZipPath.substring(0, srcZipPath.lastIndexOf(File.separator)) + File.separator;
                } else
                    s = PathUtils.toFullPath(destFolder) + (destFolder.endsWith(File.separator) ? "" : File.separator);

                // The first name from listEntries, which keeps only image, text, HTML, TTF and SO
                // names, supplies either the whole output name or just its extension.
                boolean isDestFileNameEmpty = TextUtils.isEmpty(destFileName);
                String outFilename;

                if (isDestFileNameEmpty) {
                    outFilename = zipTemp.listEntries().get(0);
                } else {
                    String mainfilename;
                    outFilename = destFileName;
                    mainfilename = zipTemp.listEntries().get(0);
                    // A name without a dot borrows the entry's extension, e.g. "novel" with entry
                    // "ch1.txt" becomes "novel.txt". A dotted name gets the extension appended
                    // only when forceExt is set and it has no ".txt", e.g. "vol.1" with "p.jpg"
                    // becomes "vol.1.jpg".
                    if (outFilename.indexOf(".") < 0) {
                        outFilename = outFilename + mainfilename.substring(mainfilename.lastIndexOf("."));
                    } else {
                        if (forceExt) {
                            if(outFilename.indexOf(".txt") < 0) {
                                outFilename = outFilename + mainfilename.substring(mainfilename.lastIndexOf("."));
                            }
                        }
                    }

                }

                s = s + outFilename;

                // A gif target discards the folder and name built above and uses the archive path
                // with ".zip" replaced, e.g. "/sd/a.zip" becomes "/sd/a.gif".
                if (s.endsWith(".gif")) {
                    s = srcZipPath.replace(".zip", ".gif");
                }

                String ret;
                // Text files under this channel's "/download/" folder, outside the magazineOnline
                // and magazineAd paths, go through extractFirstEntryTo with keepTime, so
                // ChunkProcessor sees every chunk; everything else is copied plainly. Both routes
                // delete the source archive after a completed copy.
                if (s.endsWith(".txt") && s.indexOf(AppGlobals.getChannelId() + "/download/") != -1
                        && s.indexOf("magazineOnline") == -1
                        && (s.indexOf("magazineAd") == -1)) {
                    ret = zipTemp.extractFirstEntryTo(s, true);
                } else
                    ret = zipTemp.extractFirstEntry(s);

                if (TextUtils.isEmpty(ret)) {
                    state = new ResultMessage(-9);
                } else {
                    state = new ResultMessage(0);
                }
            } catch (Exception e) {
                e.getMessage();
                state = new ResultMessage(-9);
                state.error = e;
            }
        } else {
            state = new ResultMessage(-90);
        }
        return state;
    }

    /**
     * Builds an archive's cache folder from the fixed "/temp/zip_cache" prefix and
     * PathUtils.toCacheName of the path, joined without a separator and then made absolute. An
     * empty path gives an empty string.
     */
    public static String getZipCacheDir(String zipFilePath) {
        if (TextUtils.isEmpty(zipFilePath)) return "";

        String dir = "/temp/zip_cache";

        String zipfile = PathUtils.toCacheName(zipFilePath);

        String cacheDir = PathUtils.toFullPath(dir + zipfile);
        return cacheDir;
    }

    public static String getZipCacheFile(String zipPath, String entryName) {
        // Entry names may hold subfolders, which simply become deeper paths below the cache
        // folder.
        String fileName = getZipCacheDir(zipPath) + "/" + entryName;
        return PathUtils.toFullPath(fileName);
    }

    /**
     * Copies the entry at a zero-based position in archive order to targetfilepath, creating its
     * parent folders. A negative position leaves the loop without a stream and returns without
     * writing. The target must contain a '/', since the parent folder is cut at its last one.
     */
    public void extractEntryAtTo(String entryName, String targetfilepath, int position) throws IOException {
        Enumeration enumeration = zipFile.getEntries();
        InputStream in = null;
        ZipEntry entry = null;
        for (int i = 0; i <= position; i++) {
            if (enumeration.hasMoreElements()) {
                entry = (ZipEntry) enumeration.nextElement();
            }

            if (i == position) {
                in = zipFile.getInputStream(entry);
                break;
            }
        }

        if (in == null) {
            return;
        }

        String destPath = targetfilepath.substring(0, targetfilepath.lastIndexOf('/'));
        File destFolder = new File(destPath);

        destFolder.mkdirs();

        copyStream(in, new FileOutputStream(targetfilepath));
    }

    /**
     * Copies the first entry whose name matches ignoring case, creating parent folders. Returns
     * false when nothing matches and true after the copy; copyStream closes both streams.
     */
    public boolean extractEntryByName(String entryName, String targetfilepath) throws IOException {
        Enumeration enumeration = zipFile.getEntries();
        InputStream in = null;
        ZipEntry entry;
        while (enumeration.hasMoreElements()) {
            entry = (ZipEntry) enumeration.nextElement();

            if (entry.getName().toLowerCase().equals(entryName.toLowerCase())) {
                in = zipFile.getInputStream(entry);
                break;
            }
        }

        if (in == null) {
            return false;
        }

        String destPath = targetfilepath.substring(0, targetfilepath.lastIndexOf('/'));
        File destFolder = new File(destPath);

        destFolder.mkdirs();

        copyStream(in, new FileOutputStream(targetfilepath));

        return true;
    }

    public void extractEntryToTemp(String entryName, String targetPath) throws IOException {
        Enumeration enumeration = zipFile.getEntries();
        InputStream in = null;
        ZipEntry entry;
        while (enumeration.hasMoreElements()) {
            entry = (ZipEntry) enumeration.nextElement();

            if (entry.getName().toLowerCase().equals(entryName.toLowerCase())) {
                in = zipFile.getInputStream(entry);
                break;
            }
        }

        if (in == null) {
            return;
        }
        // The destination is resolved by PathUtils.locate under "/temp/", given the stream's
        // available() count as its size argument, so the actual folder is chosen there rather than
        // here.
        String helpPath = PathUtils.locate("/temp/" + targetPath, in.available()).getPath();

        String destPath = helpPath.substring(0, helpPath.lastIndexOf('/'));
        File destFolder = new File(destPath);

        destFolder.mkdirs();

        copyStream(in, new FileOutputStream(helpPath));
    }

    /**
     * Uses the same position walk as extractEntryAtTo, but the destination is resolved under
     * "/temp/" by PathUtils.locate.
     */
    public void extractEntryAtToTemp(String entryName, String targetPath, int position) throws IOException {
        Enumeration enumeration = zipFile.getEntries();
        InputStream in = null;
        ZipEntry entry = null;
        for (int i = 0; i <= position; i++) {
            if (enumeration.hasMoreElements()) {
                entry = (ZipEntry) enumeration.nextElement();
            }

            if (i == position) {
                in = zipFile.getInputStream(entry);
                break;
            }
        }

        if (in == null) {
            return;
        }
        String helpPath = PathUtils.locate("/temp/" + targetPath, in.available()).getPath();

        String destPath = helpPath.substring(0, helpPath.lastIndexOf('/'));
        File destFolder = new File(destPath);

        destFolder.mkdirs();

        copyStream(in, new FileOutputStream(helpPath));
    }

    /**
     * Writes every entry the filter accepts, or every entry when the filter is null, below
     * destFolder; an empty folder writes nothing.
     */
    public void extractFiltered(EntryFilter filter, String destFolder) throws IOException {
        if (TextUtils.isEmpty(destFolder)) return;

        Enumeration enumeration = zipFile.getEntries();
        ZipEntry entry = null;
        while (enumeration.hasMoreElements()) {
            entry = (ZipEntry) enumeration.nextElement();
            if (null != filter && !filter.accept(entry))
                continue;

            String entryName = entry.getName();
            // Each name is checked before any path is built. An entry resolving outside destFolder
            // aborts the run with an IOException, leaving earlier entries already written.
            if (!isInsideFolder(destFolder, entryName)) {
                throw new IOException("Entry is outside of the target dir: " + entryName);
            }
            String entryPath = new StringBuilder().append(destFolder).append(File.separator).append(entryName).toString();
            File destFile = new File(entryPath);
            // Directory entries only create folders. File entries get their parent folders first,
            // since a zip listing need not put a folder before its files.
            if (entry.isDirectory()) {
                destFile.mkdirs();
                continue;
            }

            if (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }
            copyStream(zipFile.getInputStream(entry),
                    new FileOutputStream(destFolder + "/" + entryName));
        }
    }


    public void extractAll(String destFolder) throws IOException {
        extractAllWithTimes(destFolder, false);
    }

    /**
     * Extracts every entry under destFolder, passing each path through PathUtils.locate together
     * with the entry size. When timekeep is set, the entry's stored time is applied with
     * setLastModified.
     */
    public void extractAllWithTimes(String destFolder, boolean timekeep) throws IOException {
        if (TextUtils.isEmpty(destFolder)) return;

        Enumeration enumeration = zipFile.getEntries();
        ZipEntry entry = null;
        while (enumeration.hasMoreElements()) {
            entry = (ZipEntry) enumeration.nextElement();

            String entryName = entry.getName();
            if (!isInsideFolder(destFolder, entryName)) {
                throw new IOException("Entry is outside of the target dir: " + entryName);
            }
            String entryPath = new StringBuilder().append(destFolder).append(File.separator).append(entryName).toString();
            entryPath = PathUtils.locate(entryPath, entry.getSize()).getPath();
            File destFile = new File(entryPath);
            if (timekeep) {
                destFile.setLastModified(entry.getTime());
            }
            if (entry.isDirectory()) {
                destFile.mkdirs();
                continue;
            }

            if (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }
            copyStream(zipFile.getInputStream(entry), new FileOutputStream(destFile));
        }
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved first. With folder
     * "/data/out", "a/b.txt" gives "/data/out/a/b.txt" and is accepted, while "../x" gives
     * "/data/x" and is rejected. The appended separator stops a sibling such as "/data/outside"
     * from passing the prefix test.
     */
    private static boolean isInsideFolder(String folder, String entryName) throws IOException {
        String base = new File(folder).getCanonicalPath();
        String target = new File(folder, entryName).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /**
     * Copies in 512-byte reads until end of stream, then closes the output and the input, so
     * callers hand over fresh streams they must not reuse.
     */
    public final void copyStream(InputStream is, FileOutputStream fos) throws IOException {
        byte[] buf = new byte[512];
        int onceRead = -1;
        while ((onceRead = is.read(buf)) != -1) {
            fos.write(buf, 0, onceRead);
        }

        fos.close();
        is.close();
    }

    /**
     * Returns every entry, folders included, in archive order.
     */
    public ArrayList<ZipEntry> listEntries2() throws IOException {
        Enumeration enumeration = zipFile.getEntries();
        ArrayList<ZipEntry> list = new ArrayList<ZipEntry>();
        while (enumeration.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) enumeration.nextElement();
            list.add(entry);
        }
        return list;
    }

    /**
     * Unlike extractFiltered, this calls the filter directly, so it must not be null.
     */
    public ArrayList<ZipEntry> listFilteredEntries(EntryFilter filter) throws IOException {
        Enumeration enumeration = zipFile.getEntries();
        ArrayList<ZipEntry> list = new ArrayList<ZipEntry>();
        while (enumeration.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) enumeration.nextElement();
            if (filter.accept(entry)) {
                list.add(entry);
            }
        }
        return list;
    }

    public String[] getEntryNames() throws IOException {
        return null;
    }

    /**
     * Copies the entry named exactly pathInZip (case-sensitive) to a location under "/temp/" and
     * returns that path. An existing file is returned as is unless forceReload is set, and a copy
     * failure gives null. Being synchronized, concurrent calls on one instance copy one at a time.
     */
    @Override
    public synchronized String readEntry(String pathInZip, boolean forceReload) {
        InputStream ls = null;
        String newFilePath = null;
        byte[] b = null;

        try {
            Enumeration enumeration = zipFile.getEntries();
            ZipEntry entry = null;

            while (enumeration.hasMoreElements()) {
                entry = (ZipEntry) enumeration.nextElement();
                final String entryn = entry.getName();
                if (null != entryn && entryn.equals(pathInZip))
                    break;
            }

            ls = zipFile.getInputStream(entry);
            newFilePath = PathUtils.locatePath("/temp/" + pathInZip, ls.available());

            File f = new File(newFilePath);
            if (!f.exists()) {
                // Only a missing file needs its parent folders created; an existing one is either
                // reused or overwritten.
                f.getParentFile().mkdirs();
            } else {
                if (!forceReload)
                    return newFilePath;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The pooled buffer and the entry stream are released on every exit: in each catch branch
        // and again after a normal copy.
        try (FileOutputStream fos = new FileOutputStream(newFilePath)) {
            b = BufferPool.getInstance().obtain(1024);

            int len = 0;
            while ((len = ls.read(b)) != -1) {
                fos.write(b, 0, len);
            }
        } catch (Exception e) {
            e.getMessage();
            FileUtils.closeQuietly(ls);
            BufferPool.getInstance().recycle(b);
            return null;
        } catch (Throwable th) {
            FileUtils.closeQuietly(ls);
            BufferPool.getInstance().recycle(b);
            throw th;
        }

        FileUtils.closeQuietly(ls);
        BufferPool.getInstance().recycle(b);
        return newFilePath;
    }

    @Override
    public void close() throws IOException {
        if (null != zipFile) {
            zipFile.close();
        }
    }

    /**
     * Lists every entry name, folders included; any failure while walking gives null rather than a
     * partial list.
     */
    @Override
    public ArrayList<String> getEntries() {
        ArrayList<String> list = new ArrayList<>();
        try {
            Enumeration enumeration = zipFile.getEntries();
            while (enumeration.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) enumeration.nextElement();
                list.add(entry.getName());
            }
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
        return list;
    }

    /**
     * Keeps only names ending in a suffix from the image, text, HTML, TTF or SO resource arrays. A
     * null zipFile gives an empty list and a failure gives null. importZipEntry relies on index 0
     * of this list.
     */
    @Override
    public ArrayList<String> listEntries() {
        ArrayList<String> list = new ArrayList<>();
        try {
            if (null != zipFile) {
                Enumeration enumeration = zipFile.getEntries();
                while (enumeration.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) enumeration.nextElement();
                    String name = entry.getName();
                    if (AppUtils.endsWithAnySuffix(name, R.array.fileEndingImage)
                            || AppUtils.endsWithAnySuffix(name, R.array.fileEndingText)
                            || AppUtils.endsWithAnySuffix(name, R.array.fileEndingHTML)
                            || AppUtils.endsWithAnySuffix(name, R.array.fileEndingTTF)
                            || AppUtils.endsWithAnySuffix(name, R.array.fileEndingSO)
                            ) {
                        list.add(name);
                    }

                }
            }
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
        return list;
    }

    /**
     * Returns only names ending in an image suffix, in archive order; failures give null.
     */
    @Override
    public ArrayList<String> listFolders() {
        ArrayList<String> list = new ArrayList<>();
        try {
            Enumeration enumeration = zipFile.getEntries();
            while (enumeration.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) enumeration.nextElement();
                String name = entry.getName();
                if (AppUtils.endsWithAnySuffix(name, R.array.fileEndingImage)) {
                    list.add(name);
                }

            }
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
        return list;
    }

    public boolean isOpen() {
        return zipFile != null;
    }

    /**
     * Copies the entry at a zero-based index to a location under "/temp/" chosen from cacheKey and
     * the stream's available() count. Returns that path, or null on any failure; the stream is
     * closed in every case.
     */
    public String extractEntryToCache(String cacheKey, int entryIndex) {
        String ret = null;
        InputStream in = null;

        try {
            Enumeration enumeration = zipFile.getEntries();
            ZipEntry entry = null;
            for (int i = 0; i <= entryIndex; i++) {
                if (enumeration.hasMoreElements()) {
                    entry = (ZipEntry) enumeration.nextElement();
                }

                if (i == entryIndex) {
                    break;
                }
            }

            in = zipFile.getInputStream(entry);

            ret = PathUtils.locate("/temp/" + cacheKey, in.available()).getPath();

            File f = new File(ret);

            FileUtils.writeStreamToFile(in, f);
        } catch (Exception e) {
            e.getMessage();
            return null;
        } finally {
            FileUtils.closeQuietly(in);
        }
        return ret;
    }

    /**
     * Opens the archive file at path again, separately from zipFile, copies its first entry to
     * destFile and then deletes the archive file. If no stream was opened, the copy loop throws
     * and the result is null.
     */
    public String extractFirstEntry(String destFile) {
        InputStream ls = null;
        byte[] b = null;

        try {
            ZipFile zZipFile = new ZipFile(path);
            Enumeration enumeration = zZipFile.getEntries();
            ZipEntry entry;
            entry = (ZipEntry) enumeration.nextElement();
            ls = zZipFile.getInputStream(entry);

            File f = new File(destFile);
            if (!f.exists()) {
                f.getParentFile().mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try (FileOutputStream fos = new FileOutputStream(destFile)) {
            b = BufferPool.getInstance().obtain(1024);

            int len = 0;
            while ((len = ls.read(b)) != -1) {
                fos.write(b, 0, len);
            }

            File file = new File(path);
            if (file.exists()) {
                FileUtils.deleteSafely(file);
            }
        } catch (Exception e) {
            e.getMessage();
            if (null != ls) {
                try {
                    ls.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            BufferPool.getInstance().recycle(b);
            return null;
        } catch (Throwable th) {
            if (null != ls) {
                try {
                    ls.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            BufferPool.getInstance().recycle(b);
            throw th;
        }

        try {
            ls.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BufferPool.getInstance().recycle(b);

        return destFile;
    }

    /**
     * 把首个zip的条目读取出来
     */
    public String extractFirstEntryTo(String targetPath, boolean keepTime) throws IOException {
        InputStream in = null;
        ZipEntry entry = null;
        byte[] b = null;
        try {
            Enumeration enumeration = zipFile.getEntries();
            entry = (ZipEntry) enumeration.nextElement();
            in = zipFile.getInputStream(entry);

            File f = new File(targetPath);
            if (!f.exists()) {
                f.getParentFile().mkdirs();
            }

            if (keepTime) {
                ChunkProcessor.prepare(targetPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // keepTime makes ChunkProcessor.prepare run first and ChunkProcessor.process see each
        // chunk with the entry size and the count of bytes already written. For example, with full
        // 1024-byte reads of a 2500-byte entry, it is called at offsets 0, 1024 and 2048 with
        // lengths 1024, 1024 and 452.
        try (FileOutputStream fos = new FileOutputStream(targetPath)) {
            b = BufferPool.getInstance().obtain(1024);

            int len = 0;
            int pre = 0;

            while ((len = in.read(b)) != -1) {
                if (keepTime) {
                    ChunkProcessor.process(entry.getSize(), b, 0, len, pre);
                }
                pre += len;
                fos.write(b, 0, len);
            }
            fos.flush();
            // The source archive at path is deleted only after the whole entry has been written
            // and flushed.
            File file = new File(path);
            if (file.exists()) {
                FileUtils.deleteSafely(file);
            }
        } catch (Throwable e) {
            // Unlike extractFirstEntry, failures here are cleaned up and rethrown, so callers see
            // the exception instead of null.
            FileUtils.closeQuietly(in);
            BufferPool.getInstance().recycle(b);
            throw e;
        }

        FileUtils.closeQuietly(in);
        BufferPool.getInstance().recycle(b);

        return targetPath;
    }

    /**
     * 获取zip文件的遍历类
     */
    public Enumeration entries() {
        // Entries come in the same archive order that the position-based methods count through.
        return zipFile.getEntries();
    }

    public ZipEntry getEntry(String name) {
        return zipFile.getEntry(name);
    }

    public InputStream openEntryStream(ZipEntry p) throws IOException {
        // The returned stream reads from zipFile, and the caller is responsible for closing it.
        return zipFile.getInputStream(p);
    }
}
