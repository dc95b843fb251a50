package ziplib;

import java.util.zip.ZipEntry;

/** One entry of a ZipReader. */
public class ZipItem extends ZipEntry {
    public ZipItem(ZipEntry entry) {
        super(entry);
    }
}
