package filter;

import org.apache.tools.zip.ZipEntry;

/** Picks the archive entries that ZipArchive lists or extracts. */
public interface EntryFilter {
    boolean accept(ZipEntry entry);
}
