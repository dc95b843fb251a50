package ziplib;

import java.util.zip.ZipEntry;

/** Stand-in (see ZipReader): one entry of a ZipReader. */
public class ZipItem extends ZipEntry {
    public ZipItem(ZipEntry entry) {
        super(entry);
    }
}
