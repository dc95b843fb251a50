package com.tormelin.bookread.text;

/**
 * The book that the reader has open and where in it the reader stands: the book's own data from
 * {@link BookFileInfo} plus the book's path and the offset of the page shown last.
 * For a local file, description holds the file's extension (".txt", ".epub" ...) and intro its
 * path.
 */
public class ReadPageState extends BookFileInfo {
    /** Path of the book's file or folder. */
    public String bookPath;
    /** Offset in the chapter file of the page shown last. */
    public long location;
    /** Extra data of the reading event and reading timer tasks bound to the book. */
    public String eventExtra;
    public String timerExtra;
    /** How the book was opened (read mode passed to the reader). */
    public int readState;
    /** Whether paragraph comments are shown when the book opens. */
    public boolean showParaComment;
}
