/*
 * Helpers for copying, reading, writing and deleting files and streams. Stream copies in
 * writeStreamToFile, writeStreamToPath, readAllBytes and encodeToBase64 go through
 * copyStreamLocked. It holds one permit of a static two-permit semaphore, so at most two such
 * copies run at once in the process, and then calls copyStreamBuffered, which reads through a
 * pooled buffer. The readFile, readPath, readBytesOrNull, readFileText and readStreamWithCharset
 * helpers log and report failures and return null or "", while the copy and path-writing helpers
 * throw. A write through writeStreamToFile only happens when it creates the file.
 */
package app.text2;

import android.util.Log;

import androidx.annotation.NonNull;

import app.util.core.ErrorLogger;
import analytics.TrackHub;
import text.encoding.TextInputStream;
import codec.Codec;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channel;
import java.nio.channels.FileChannel;
import java.util.UUID;
import java.util.concurrent.Semaphore;

public class FileUtils {
    public static final String CHARSET_NAME_UTF8 = "UTF-8";
    // limits the number of concurrent stream copies
    public static Semaphore semaphore;
    public static final int BUFFER_SIZE = 2048;

    static {
        // Two permits means a third concurrent copyStreamLocked caller blocks until one of the
        // first two finishes.
        semaphore = new Semaphore(2);
    }

    /**
     * If the thread is interrupted while waiting for a permit, the interruption is logged and the
     * method returns normally without copying anything, so the output stays empty instead of an
     * exception reaching the caller.
     */
    public static void copyStreamLocked(final InputStream inputStream, final OutputStream outputStream) throws IOException {
        try {
            FileUtils.semaphore.acquire();
            // The release sits in an inner finally, so a permit is returned only after it was
            // really acquired, and it is returned even when the copy throws.
            try {
                copyStreamBuffered(inputStream, outputStream);
            } finally {
                FileUtils.semaphore.release();
            }
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        }
    }

    public static void copyStreamBuffered(final InputStream inputStream, final OutputStream outputStream) throws IOException {
        byte[] bytes = null;
        try {
            // Closing the BufferedInputStream here also closes the caller's input stream; the
            // output stream is flushed but left open for the caller.
            try (BufferedInputStream in = new BufferedInputStream(inputStream)) {
                // The pooled buffer must go back exactly once: the catch returns it before
                // rethrowing, and the last line returns it after a normal finish.
                bytes = BufferPool.getInstance().obtain(2048);
                int bytesRead;
                while ((bytesRead = in.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, bytesRead);
                }
                outputStream.flush();
            }
        } catch (Throwable e) {
            BufferPool.getInstance().recycle(bytes);
            throw e;
        }
        BufferPool.getInstance().recycle(bytes);
    }

    public static void copyFile(File sourceFile, File destFile) throws Exception {
        copyFileOverwrite(sourceFile, destFile, false);
    }

    public static void copyFileOverwrite(File sourceFile, File destFile, boolean needDeletePrevious) throws Exception {
        // With deletion requested, the old destination is removed first, which lets
        // writeStreamToFile create it again.
        if (needDeletePrevious && destFile.exists()) {
            deleteSafely(destFile);
        }
        // Without deletion, an existing destination keeps its old content, because
        // writeStreamToFile writes only into a file it has just created.
        try (FileInputStream fis = new FileInputStream(sourceFile)) {
            writeStreamToFile(fis, destFile);
        }
    }

    public static void writeStreamToFile(InputStream in, File file) throws Exception {
        ensureParentDirs(file);
        // createNewFile returns false when the file already exists; then nothing is written and no
        // error is raised.
        if (file.createNewFile()) {
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                copyStreamLocked(in, fileOutputStream);
            }
        }
    }

    public static void saveStreamToPath(InputStream in, String destPath) throws Exception {
        saveStreamToPathOption(in, destPath, false);
    }

    public static void saveStreamToPathOption(InputStream in, String destPath, boolean needDeletePrevious) throws Exception {
        File file = new File(destPath);
        // Writing is skipped only when the path is an existing regular file and no deletion was
        // requested; otherwise the old entry is removed first so that writeStreamToFile can create
        // the file.
        if (!file.isFile() || !file.exists() || needDeletePrevious) {
            deleteSafely(file);
            writeStreamToFile(in, file);
        }
    }

    public static void copyFileChannels(File sourceFile, File destFile) throws IOException {
        try (FileInputStream in = new FileInputStream(sourceFile)) {
            try (FileOutputStream out = new FileOutputStream(destFile)) {
                try (FileChannel inChannel = in.getChannel();
                     FileChannel outChannel = out.getChannel()) {
                    // Opening the FileOutputStream has already truncated the destination, and
                    // transferFrom fills it from position 0 with up to the source's size in bytes.
                    outChannel.transferFrom(inChannel, 0L, inChannel.size());
                }
            }
        }
    }

    public static File createTempFileSibling(@NonNull File f) {
        // The UUID is appended to the full path, so the sibling sits in the same directory; for
        // example "notes.txt" becomes "notes.txt" followed by the 36 UUID characters.
        String name = f.getAbsolutePath() + UUID.randomUUID().toString();
        return new File(name);
    }

    public static boolean deleteSafely(File f) {
        if (f == null) {
            return false;
        }
        // Only files and empty directories get deleted; a directory with children is reported with
        // code 3 and left in place, and false is returned.
        if (f.isDirectory()) {
            File[] childFiles = f.listFiles();
            if (childFiles != null && childFiles.length > 0) {
                Exception e = new Exception("do not call file safe delete on directory with child!!!");
                TrackHub.reportErrorWithCode(e, 3, "IO");
                return false;
            }
        }
        if (f.exists()) {
            try {
                // rename to a unique sibling first, then delete the renamed file
                File fSibling = createTempFileSibling(f);
                boolean rename = f.renameTo(fSibling);
                if (rename) {
                    return fSibling.delete();
                }
                // If the rename fails, the original path is deleted directly; in both cases the
                // result is that delete's outcome.
                return f.delete();
            } catch (Throwable e) {
                ErrorLogger.log(e);
                TrackHub.reportErrorWithCode(e, 5, "IO");
            }
        }
        return false;
    }

    public static String encodeToBase64(String source) {
        // A null source gives "" without touching the codec.
        if (source == null) {
            return "";
        }
        try (TextInputStream encodeInStream = new TextInputStream(source)) {
            try (ByteArrayOutputStream encodeOutStream = new ByteArrayOutputStream()) {
                FileUtils.copyStreamLocked(encodeInStream, encodeOutStream);
                byte[] encodeBytes = encodeOutStream.toByteArray();
                return Codec.encode(encodeBytes);
            }
        } catch (Throwable e) {
            // On any failure the return value is the exception's stack trace text instead of
            // encoded output.
            return Log.getStackTraceString(e);
        }
    }

    public static void ensureParentDirs(File file) {
        if (file == null) {
            return;
        }
        File dir = file.getParentFile();
        // mkdirs creates all missing ancestor directories; a file with no parent path is left as
        // it is.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Returns null if the file cannot be opened or read; read errors are logged and reported.
     */
    public static byte[] readFileBytes(File file) {
        try (FileInputStream is = new FileInputStream(file)) {
            byte[] bytes = readBytesOrNull(is);
            return bytes;
        } catch (Exception e) {
            ErrorLogger.log(e);
            TrackHub.reportError(e);
        }
        return null;
    }

    /**
     * Returns null only when readAllBytes throws an IOException; the input stream ends up closed
     * by the copy.
     */
    public static byte[] readBytesOrNull(InputStream inputStream) {
        byte[] bytes = null;
        try {
            bytes = FileUtils.readAllBytes(inputStream);
        } catch (IOException e) {
            ErrorLogger.log(e);
            TrackHub.reportError(e);
        }
        return bytes;
    }

    public static byte[] readPathBytes(String path) {
        try (FileInputStream is = new FileInputStream(path)) {
            byte[] bytes = readBytesOrNull(is);
            return bytes;
        } catch (Exception e) {
            ErrorLogger.log(e);
            TrackHub.reportError(e);
        }
        return null;
    }

    /**
     * Returns whatever copyStreamLocked wrote, which is an empty array if the wait for a permit
     * was interrupted.
     */
    public static byte[] readAllBytes(InputStream in) throws IOException {
        try (ByteArrayOutputStream outStream = new ByteArrayOutputStream()) {
            copyStreamLocked(in, outStream);
            return outStream.toByteArray();
        }
    }

    public static String readFileText(File file) {
        // A null or missing file gives null, and so does any failure while opening or reading,
        // after logging and reporting.
        if (file == null || !file.exists()) {
            return null;
        }
        String fileText = null;
        try (FileInputStream inStream = new FileInputStream(file)) {
            fileText = readStreamText(inStream);
        } catch (Throwable e) {
            ErrorLogger.log(e);
            TrackHub.reportError(e);
        }
        return fileText;
    }

    public static String readStreamText(InputStream inputStream) {
        return readStreamWithCharset(inputStream, CHARSET_NAME_UTF8);
    }

    /**
     * All bytes are collected before decoding, so a multi-byte character split across two
     * 2048-byte reads still decodes correctly. An unknown charset name makes toString throw
     * UnsupportedEncodingException, an IOException, so that case also yields "". The caller's
     * stream is not closed here.
     */
    public static String readStreamWithCharset(InputStream inputStream, String charsetName) {
        String text;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] bytes = BufferPool.getInstance().obtain(BUFFER_SIZE);
        try {
            int read;
            while ((read = inputStream.read(bytes)) != -1) {
                outStream.write(bytes, 0, read);
            }
            text = outStream.toString(charsetName);
        } catch (IOException e) {
            text = "";
            TrackHub.reportError(e);
        } finally {
            // The pooled buffer is returned and the byte collector closed on every path, success
            // or failure.
            BufferPool.getInstance().recycle(bytes);
            try {
                outStream.close();
            } catch (IOException e) {
                TrackHub.reportError(e);
            }
        }
        return text;
    }

    /**
     * Any Throwable from close is swallowed, so this can be called in cleanup code without masking
     * an earlier exception.
     */
    public static final void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Throwable e) {
                e.getMessage();
            }
        }
    }
    public static final void closeChannelQuietly(Channel c) {
        if (c != null) {
            try {
                c.close();
            } catch (Throwable e) {
                e.getMessage();
            }
        }
    }

    /**
     * Creates or truncates the file and writes the text as UTF-8; any failure, including a null
     * text failing at getBytes, is logged and reported and never thrown.
     */
    public static void writeTextFile(File file, String text) {
        try {
            FileUtils.ensureParentDirs(file);
            try (FileOutputStream outStream = new FileOutputStream(file)) {
                byte[] source = text.getBytes(CHARSET_NAME_UTF8);
                outStream.write(source);
            } catch (Exception e) {
                ErrorLogger.log(e);
                TrackHub.reportError(e);
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
            TrackHub.reportError(e);
        }
    }

    /**
     * No parent directories are created and an existing file is truncated; an open or copy
     * IOException reaches the caller.
     */
    public static void writeStreamToPath(InputStream inputStream, String path) throws IOException {
        try (FileOutputStream os = new FileOutputStream(path)) {
            FileUtils.copyStreamLocked(inputStream, os);
        }
    }

}
