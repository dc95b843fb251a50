package com.tormelin.bookread.text;

/**
 * The book that the reader has open and where in it the reader stands: the book's own data from
 * {@link BookFileInfo} plus the file path, the saved position and the source site it came from.
 * For a local file, description holds the file's extension (".txt", ".epub" ...) and intro its
 * path.
 */
public class ReadPageState extends BookFileInfo {
    /** Path of the book's file or folder. */
    public String bookPath;
    /** The link the book was first opened from. */
    public String primevalUrl;
    /** Offset in the chapter file of the page shown last. */
    public long location;
    /** Offset inside the paragraph at location. */
    public int sectOffset;
    /** Offset of the page in characters. */
    public int actualOffset;
    public String siteId;
    public int siteFlag;
    /** Extra data of the reading event and reading timer tasks bound to the book. */
    public String eventExtra;
    public String timerExtra;
    /** How the book was opened (read mode passed to the reader). */
    public int readState;
}
