/*
 * Parses UMD e-book files into metadata strings, chapter names, a chapter offset table and ranges
 * of compressed text or image blocks, then exports a chapter as a text or image file. load opens
 * the reader on path and calls parseFormat. parseFormat checks the signature and content-type
 * byte, then dispatches to readTextBlocks (header records through applyField, data blocks through
 * readBlock) or to readCartoonBlocks (one readChunk per record). The parsed state lives in the
 * inherited fields offsets, images, chapters and currentImage, which writeChapter reads after
 * reopening path. The static getProgress and findPosition convert between chapter-relative and
 * file positions, using a fresh UmdBook filled by ChapterExporter.detectType.
 */
package com.tormelin.changdulib.parser.umd;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import app.umd.ChapterInfo;
import app.media.DownloadRecord;
import app.media.TransferRecord;

public class UmdBook extends BookFile {

    /**
     * version2 is set by header type 1 and bookSize by type 10. contentId is set by types 129 to
     * 132, the last one read winning, and readBlock compares it with each block id to find the
     * chapter-name block.
     */
    public short version2;
    public int bookSize;
    public int contentId;

    /**
     * Strings start out empty so their getters return "" when a file lacks that field; author,
     * publisher and title are not set here.
     */
    public UmdBook() {
        fileId = "";
        keywords = "";
        version2 = 0;
        bookSize = 0;
        type = BookType.BookType_Text;
        contentId = 0;
        version = 0;
        description = "";
        language = "";
        isbn = "";
    }

    /**
     * Converts a chapter-relative position into a file position and percentage.
     */
    public static TransferRecord getProgress(DownloadRecord record) {
        UmdBook umdBook = new UmdBook();
        int rc = ChapterExporter.detectType(record.getTitle(), umdBook);
        switch (rc) {
            case 1:
                String title = record.getTitle();
                if (umdBook.offsets != null && umdBook.offsets.length > record.getPriority()) {
                    long offset = umdBook.offsets[record.getPriority()];
                    long size = (long) (offset + record.getSize());
                    float percent = (float) size / new File(title).length();
                    return new TransferRecord(title, size, (int) (percent * 100));
                } else {
                    return null;
                }
            case 2:
                return new TransferRecord(record.getTitle(), record.getPriority(), record.getRetries());
        }
        return null;
    }

    /**
     * Reverses getProgress by finding the chapter that holds a byte position. For offsets
     * {0,1000,2500} and progress 800: at i=1, 800 <= 1000 is true but not equal, so it gives
     * chapter 0, size 800 and 80 percent. On the last entry the chapter runs to the end of the
     * file: progress 3000 in a 4000-byte file gives chapter 2, size 500 and 500/1500 = 33 percent.
     */
    public static DownloadRecord findPosition(String filePath, long progress, int retries) {
        DownloadRecord target = null;
        UmdBook umdBook = new UmdBook();
        int rc = ChapterExporter.detectType(filePath, umdBook);
        switch (rc) {
            case 1:
                if (umdBook.offsets != null && umdBook.offsets.length > 0) {
                    for (int i = 0; i < umdBook.offsets.length; i++) {
                        if (i + 1 < umdBook.offsets.length) {
                            if (progress <= umdBook.offsets[i]) {
                                float percent = 0.0F;
                                long size = 0L;
                                int index = i;
                                // An exact match is the start of chapter i, so size and percent
                                // come out as 0.
                                if (progress == umdBook.offsets[i]) {
                                    size = progress - umdBook.offsets[i];
                                    percent = (float) size / (long) (umdBook.offsets[i + 1] - umdBook.offsets[i]);
                                } else {
                                    index = i - 1;
                                    size = progress - umdBook.offsets[i - 1];
                                    percent = (float) size / (long) (umdBook.offsets[i] - umdBook.offsets[i - 1]);
                                }
                                target = new DownloadRecord(filePath, index, size, (int) (percent * 100));
                                break;
                            }

                        } else {
                            long size = progress - umdBook.offsets[i];
                            float percent = (float) size / (long) (new File(filePath).length() - umdBook.offsets[i]);
                            target = new DownloadRecord(filePath, i, size, (int) (percent * 100));
                        }
                    }
                }
                break;

            case 2:
                // Result 2 treats progress itself as the chapter index, with a size of 0 and
                // retries passed through.
                target = new DownloadRecord(filePath, (int) progress, 0, retries);
        }

        return target;
    }

    /**
     * Handles one '#' header record in a text file. The caller has already taken the 5-byte record
     * header out of count. String fields read count bytes; numeric fields read fixed widths and
     * ignore count. Unknown types skip count bytes so that the reader lands on the next tag.
     */
    public void applyField(short type_, byte flag, byte count) throws IOException {
        switch (type_) {
            case 1:
                // Type 1 has a byte that is discarded before the short version.
                imageWriter.readByte();
                version2 = imageWriter.readShort();
                break;
            case 2:
                language = imageWriter.readString(count);
                break;
            case 3:
                fileId = imageWriter.readString(count);
                break;
            case 4:
                author = imageWriter.readString(count);
                break;
            case 5:
                publisher = imageWriter.readString(count);
                break;
            case 6:
                title = imageWriter.readString(count);
                break;
            case 7:
                keywords = imageWriter.readString(count);
                break;
            case 8:
                description = imageWriter.readString(count);
                break;
            case 9:
                isbn = imageWriter.readString(count);
                break;
            case 10:
                bookSize = imageWriter.readInt();
                break;
            case 11:
                version = imageWriter.readInt();
                break;
            case 12:
                // Type 12 is read and discarded, which keeps the stream aligned.
                imageWriter.readInt();
                break;
            case 129:
            case 131:
            case 132:
                contentId = imageWriter.readInt();
                break;
            case 130:
                // Type 130 has one extra byte before its id.
                imageWriter.readByte();
                contentId = imageWriter.readInt();
                break;
            default:
                imageWriter.seek(count, 1);
                break;
        }
    }

    @Override
    public String getFileId() {
        return fileId;
    }

    @Override
    public BookType getType() {
        return type;
    }

    @Override
    public ChapterCollection getChapters() {
        return chapters;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean writeChapter(String savePath, int chapter) throws IOException, DataFormatException {
        switch (type) {
            case BookType_Text: {
                // Adds ".txt" unless the name already ends in a txt extension, in any case.
                // "out.TXT" is kept, while "out.doc" becomes "out.doc.txt"; idx <= 0 also covers
                // names with no dot or only a leading dot.
                int idx = savePath.lastIndexOf('.');
                if (idx <= 0 || savePath.substring(idx + 1).toLowerCase().equals("txt") == false) {
                    savePath = savePath.concat(".txt");
                }

                // Accepts a chapter index inside the offset table, or chapter 0 for a book with
                // text blocks but no table. Every block in images is then inflated and appended,
                // so the output holds the whole text.
                if ((chapter < offsets.length && chapter >= 0)
                        || (chapter == 0 && offsets.length == 0 && images.size() > 0)) {
                    try (RandomAccessFile file = new RandomAccessFile(savePath, "rw")){
                        // Truncates any earlier output at this path before writing.
                        file.setLength(0);
                        // writeChar writes the high byte first, so the file starts with FF FE, the
                        // UTF-16 little-endian byte order mark that matches the block text.
                        file.writeChar((int) 0xFFFE);
                        // load closed the reader after parsing, so it is reopened on the stored
                        // path before any block is read.
                        if (!imageWriter.open(path)) {
                            file.close();
                            return false;
                        }

                        for (int i = 0; i < images.size(); i++) {
                            PageRange range = images.get(i);
                            // getStart is an absolute file offset, but getEnd holds the block
                            // length, not an end position (see readBlock).
                            imageWriter.seek(range.getStart(), 0);
                            int length = range.getEnd();

                            byte[] b = new byte[length];
                            imageWriter.readBytes(length, b);
                            Inflater decompresser = new Inflater();
                            decompresser.setInput(b);
                            // The output buffer starts at four times the compressed size and
                            // doubles whenever it fills; a 1000-byte block starts with 4000 bytes
                            // and grows to 8000 if needed.
                            byte result[] = new byte[length * 4];
                            length = 0;
                            while (!decompresser.finished()) {
                                if (length == result.length) {
                                    result = Arrays.copyOf(result, result.length * 2);
                                }
                                int n = decompresser.inflate(result, length, result.length - length);
                                // Stops when no bytes come out and the inflater wants more input
                                // or a dictionary, so a truncated stream cannot loop forever.
                                if (n == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                                    break;
                                }
                                length += n;
                            }
                            // Frees the inflater's native resources, since a new one is made for
                            // each block.
                            decompresser.end();

                            // drop trailing UTF-16 null characters of the last block
                            if (i == images.size() - 1) {
                                // The scan walks back one byte pair at a time and stops at the
                                // first pair that is not zero. With length 10 and the last four
                                // bytes zero, truncatedLength becomes 10 and then 8, so length
                                // ends at 8.
                                int truncatedLength = 0;
                                for (int ii = 0; ii < length; ii += 2) {
                                    if (result[length - 1 - ii] != 0 ||
                                            result[length - 2 - ii] != 0) {
                                        break;
                                    }
                                    truncatedLength = length - ii;
                                }
                                if (truncatedLength > 0) {
                                    length = truncatedLength;
                                }
                            }

                            // replace U+2029 paragraph separators with line feeds
                            for (int ii = 0; ii < length - 1; ii++) {
                                // Every byte offset is checked, and a match is rewritten as 0A 00,
                                // a little-endian line feed.
                                if (result[ii] == ((byte) 41) && result[ii + 1] == ((byte) 32)) {
                                    result[ii] = 10;
                                    result[ii + 1] = (byte) 0;
                                }
                            }

                            file.write(result, 0, length);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        return false;
                    }
                }
            }
            break;

            case BookType_Cartoon: {
                // For cartoon books the chapter is an index into images, and its raw bytes are
                // copied to savePath plus ".jpg" without decoding.
                String path_ = savePath + ".jpg";
                if (chapter < images.size() && chapter >= 0) {
                    if (!imageWriter.open(path)) {
                        return false;
                    }
                    imageWriter.seek((images.get(chapter)).getStart(), 0);
                    imageWriter.copyTo(path_, (images.get(chapter)).getEnd());
                    imageWriter.close();
                }
            }
            break;
        }
        // Also returns true when the chapter index was out of range and nothing was written.
        return true;
    }

    @Override
    public String getKeywords() {
        return keywords;
    }

    @Override
    public int getImageTotal() {
        return getImageCount();
    }

    @Override
    public String getPublisher() {
        return publisher;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public String getIsbn() {
        return isbn;
    }

    @Override
    public String getAuthor() {
        return author;
    }

    @Override
    public boolean load(String filePath) throws IOException {
        // path is kept because writeChapter reopens it and checkBlockLength measures the file
        // through it.
        path = filePath;
        if (imageWriter.open(path)) {
            boolean result = parseFormat();
            imageWriter.close();
            return result;
        }
        return false;

    }

    /**
     * 加载umd文件格式
     */
    public final boolean parseFormat() throws IOException {
        // UMD file signature
        if ((imageWriter.readUnsignedShort() == 35227) && (imageWriter.readUnsignedShort() == 39646)) {
            // Skips from the end of the 4-byte signature to the content-type byte at offset 9. The
            // seek back to 0 is needed because both block readers check the signature again from
            // the start.
            imageWriter.seek(5, 1);
            byte contentType = imageWriter.readByte();
            imageWriter.seek(0, 0);
            switch (contentType) {
                case 1:    //文本
                    readTextBlocks();
                    type = BookType.BookType_Text;
                    break;
                case 2:    //漫画
                    readCartoonBlocks();
                    type = BookType.BookType_Cartoon;
                    break;
            }
            // An unknown content type still returns true, and type stays as it was, BookType_Text
            // after construction.
            return true;
        }
        return false;
    }

    public boolean readTextBlocks() throws IOException {
        reset();

        if ((imageWriter.readUnsignedShort() == 35227) && (imageWriter.readUnsignedShort() == 39646)) {
            // Each '#' record is a tag, a short type, a flag byte and a length byte that counts
            // the 5-byte header. Any '$' blocks that follow it belong to that record. Parsing ends
            // at the first byte that is neither tag.
            imageWriter.seek(4, 0);
            byte flag = imageWriter.peekTag();
            while (flag == 0x23) {
                imageWriter.readTag();
                short type = imageWriter.readShort();

                applyField(type, imageWriter.readByte(), (byte) (imageWriter.readByte() - 5));
                flag = imageWriter.peekTag();

                // Blocks after header types 10 and 241 are treated like type 132, so they become
                // content blocks or the chapter-name block.
                if (type == 10 || type == 241)
                    type = 132;
                while (flag == 0x24) {
                    imageWriter.readTag();
                    int block_type = imageWriter.readInt();
                    // Block lengths include their 9-byte header: the tag, a 4-byte block id and
                    // the 4-byte length.
                    int block_length = imageWriter.readInt() - 9;

                    readBlock(type, block_type, block_length);
                    flag = imageWriter.peekTag();
                }
            }
            imageWriter.close();

            return true;
        }
        return false;
    }

    public boolean readCartoonBlocks() throws IOException {
        reset();
        // skip the header
        imageWriter.readInt();
        while (readChunk()) {
        }
        return true;
    }

    /**
     * Rejects a negative length or one longer than the bytes left after the current position. For
     * example, a 10000-byte file at position 9000 with length 1500 throws, and the IOException
     * propagates out of load. Without a path there is no upper bound.
     */
    private int checkBlockLength(int length) throws IOException {
        long remaining = path != null ? new File(path).length() - imageWriter.getPosition() : Long.MAX_VALUE;
        if (length < 0 || length > remaining) {
            throw new IOException("Invalid block length: " + length);
        }
        return length;
    }

    public void readBlock(short type, int block_type, int block_length) throws IOException {
        block_length = checkBlockLength(block_length);
        switch (type) {
            case 129:
                imageWriter.seek(block_length, 1);
                break;

            case 130:
                // currentImage records the start position and the length, not an end offset.
                currentImage.setStart(imageWriter.getPosition());
                currentImage.setEnd(block_length);
                imageWriter.seek(block_length, 1);
                break;

            case 131: {
                offsets = null;
                // The offset table holds one 4-byte int per chapter start, so a 40-byte block
                // gives 10 entries.
                offsets = new int[block_length / 4];
                for (int i = 0; i < offsets.length; i++) {
                    offsets[i] = imageWriter.readInt();
                }
            }
            break;

            case 132: {
                // The chapter-name list is the 132 block whose id equals contentId; every other
                // 132 block is a compressed text block whose range is recorded.
                if (contentId == block_type) {
                    byte res[] = new byte[block_length];
                    imageWriter.readBytes(block_length, res);

                    byte buf[] = new byte[128];

                    int cursor = 0;

                    while (cursor < block_length) {
                        // Each name has an unsigned length-byte prefix; a signed value of -1 to
                        // -128 is mapped to 255 to 128.
                        int length = res[cursor];
                        if (length < 0) {
                            length += 256;
                        }
                        // Stops instead of reading a name that would run past the block end.
                        if (cursor + 1 + length > block_length) {
                            break;
                        }
                        if (buf.length < length) {
                            buf = new byte[length];
                        }
                        // swap byte pairs so the name decodes as big-endian UTF-16
                        for (int i = 0; i < buf.length; i++) {
                            if (i < length) {
                                // Swaps each byte pair: even i goes to i+1 and odd i goes to i-1,
                                // so the bytes 'A',0 become 0,'A'.
                                buf[i + 1 - (i % 2) * 2] = res[cursor + 1 + i];
                            } else {
                                buf[i] = 0;
                            }
                        }

                        // The Java charset alias "unicode" is UTF-16, which decodes as big-endian
                        // when there is no byte order mark; the byte swap above exists for this
                        // reason.
                        String temp = new String(buf, 0, length, "unicode");
                        // Moves past the length byte and the name bytes.
                        cursor += length + 1;

                        // Chapter positions are not kept here but in offsets, so 0 is passed.
                        chapters.add(new ChapterInfo(temp, 0));
                    }
                } else {
                    PageRange m = new PageRange();
                    m.start = imageWriter.getPosition();
                    m.end = block_length;
                    images.add(m);
                    imageWriter.seek(block_length, 1);
                }
            }
            break;
            default:
                imageWriter.seek(block_length, 1);
                break;
        }
    }

    public boolean readChunk() throws IOException {
        // Returning false on any byte other than '#' is what ends the loop in readCartoonBlocks.
        byte flag = imageWriter.readTag();

        if (flag != 0x23) {                        //0x23 is #
            return false;
        }

        short type = imageWriter.readShort();
        // Mode 0 marks header records and mode 1 marks records followed by a '$' data block.
        byte mode = imageWriter.readByte();

        if (mode == 0)
        {
            // The record length byte includes the 5-byte header, so count is the payload size.
            int count = imageWriter.readByte() - 5;
            // Types 14 and 15 skip one byte and then record every following '$' block as an image
            // range.
            if (type == 14 || type == 15) {
                imageWriter.readByte();
                int length;
                flag = imageWriter.readTag();
                while (flag == 0x24) {
                    imageWriter.readInt();
                    int fileLen = imageWriter.readInt();
                    length = checkBlockLength(fileLen - 9);
                    PageRange pageRange = new PageRange();
                    pageRange.start = imageWriter.getPosition();
                    pageRange.end = length;
                    images.add(pageRange);

                    imageWriter.seek(length, 1);
                    flag = imageWriter.readTag();
                }
                // Steps back over the non-'$' tag that ended the loop, so the next readChunk reads
                // it.
                imageWriter.seek(-1, 1);
                return true;
            } else {
                switch (type) {
                    case 1:
                        // Type 1 has three bytes, all discarded.
                        imageWriter.readByte();
                        imageWriter.readByte();
                        imageWriter.readByte();
                        return true;
                    case 2:
                        language = imageWriter.readString(count);
                        return true;
                    case 3:
                        fileId = imageWriter.readString(count);
                        return true;
                    case 4:
                        author = imageWriter.readString(count);
                        return true;
                    case 5:
                        publisher = imageWriter.readString(count);
                        return true;
                    case 6:
                        title = imageWriter.readString(count);
                        return true;
                    case 7:
                        keywords = imageWriter.readString(count);
                        return true;
                    case 8:
                        description = imageWriter.readString(count);
                        return true;
                    case 9:
                        isbn = imageWriter.readString(count);
                        return true;
                    case 10: {
                        int length;
                        imageWriter.readInt();

                        // If a '$' follows the int, the reader steps back so the loop below reads
                        // it. Otherwise it rewinds the 5 bytes just read and skips a 10-byte
                        // layout (int, byte, byte, int) before looking for blocks.
                        flag = imageWriter.readTag();
                        if (flag == 0x24) {
                            imageWriter.seek(-1, 1);
                        } else {
                            imageWriter.seek(-5, 1);
                            imageWriter.readInt();
                            imageWriter.readByte();
                            imageWriter.readByte();
                            imageWriter.readInt();
                        }

                        flag = imageWriter.readTag();
                        while (flag == 0x24) {
                            imageWriter.readInt();
                            int fileLen = imageWriter.readInt();
                            length = checkBlockLength(fileLen - 9);

                            PageRange pageRange = new PageRange();
                            pageRange.start = imageWriter.getPosition();
                            pageRange.end = length;
                            images.add(pageRange);

                            imageWriter.seek(length, 1);
                            flag = imageWriter.readTag();
                        }
                        imageWriter.seek(-1, 1);
                    }
                    break;
                    default:
                        return true;
                }
            }
        } else if (mode == 1) {
            // Mode 1 records carry a length byte that is discarded here; each case then skips the
            // int, tag and block id in front of its block length.
            imageWriter.readByte();
            switch (type) {
                case 129: {
                    imageWriter.readInt();
                    imageWriter.readTag();
                    imageWriter.readInt();
                    int length = checkBlockLength(imageWriter.readInt() - 9);
                    imageWriter.seek(length, 1);
                }
                break;
                case 130: {
                    // Type 130 has one more byte before its int, matching applyField.
                    imageWriter.readByte();
                    imageWriter.readInt();
                    imageWriter.readTag();
                    imageWriter.readInt();
                    int n = checkBlockLength(imageWriter.readInt() - 9);
                    currentImage.setStart(imageWriter.getPosition());
                    currentImage.setEnd(n);
                    imageWriter.seek(n, 1);
                    return true;
                }
                case 131: {
                    imageWriter.readInt();
                    imageWriter.readTag();
                    imageWriter.readInt();
                    // The table size is the block length over 4, after checking the length against
                    // the file.
                    int count = checkBlockLength(imageWriter.readInt() - 9) / 4;
                    offsets = new int[count];
                    for (int i = 0; i < count; i++)
                        offsets[i] = imageWriter.readInt();
                    return true;
                }
                case 132: {
                    imageWriter.readInt();
                    imageWriter.readTag();
                    imageWriter.readInt();
                    int length = checkBlockLength(imageWriter.readInt() - 9);
                    int nameLength;
                    // Each entry is a length byte that counts 2 extra bytes, then the name, then 2
                    // trailing bytes. A length byte of 12 gives a 10-byte name and a 13-byte
                    // entry.
                    for (int cursor = 0; cursor < length; cursor = cursor + nameLength + 3) {
                        nameLength = imageWriter.readByte() - 2;
                        String temp = imageWriter.readString(nameLength);
                        chapters.add(new ChapterInfo(temp, 0));
                        imageWriter.readByte();
                        imageWriter.readByte();
                    }
                    return true;
                }
                default:
                    break;
            }
        }
        return true;
    }
}
