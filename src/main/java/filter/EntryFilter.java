package filter;

import ziplib.ZipItem;

/** Picks the archive entries that ZipArchive lists or extracts. */
public interface EntryFilter {
    boolean accept(ZipItem entry);
}
