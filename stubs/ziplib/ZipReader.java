package ziplib;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Stand-in for the zip library the archive code names (ziplib, served by no registry): a zip file
 * whose entry names are read in a given encoding (UTF-8 when none is given), over java.util.zip.
 */
public class ZipReader {
    public final ZipFile file;

    public ZipReader(String path) throws IOException {
        file = new ZipFile(path);
    }

    public ZipReader(String path, String encoding) throws IOException {
        file = new ZipFile(path, Charset.forName(encoding));
    }

    public Enumeration<ZipItem> enumerateEntries() {
        final Enumeration<? extends ZipEntry> entries = file.entries();
        return new Enumeration<ZipItem>() {
            @Override
            public boolean hasMoreElements() {
                return entries.hasMoreElements();
            }

            @Override
            public ZipItem nextElement() {
                return new ZipItem(entries.nextElement());
            }
        };
    }

    public ZipItem findEntry(String name) {
        ZipEntry entry = file.getEntry(name);
        return entry == null ? null : new ZipItem(entry);
    }

    public InputStream getInputStream(ZipItem entry) throws IOException {
        return file.getInputStream(entry);
    }

    public void release() throws IOException {
        file.close();
    }
}
