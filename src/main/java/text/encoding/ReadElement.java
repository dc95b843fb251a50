package text.encoding;

/**
 * One element read from a chapter: a paragraph of the file's text, or an item placed after the text
 * (type as in reader.page.PageItem). For text, locations[i] is the file offset of character i and
 * locations[length] the offset just past the paragraph.
 */
public class ReadElement {
    /** A paragraph of the chapter file. */
    public static final int TYPE_TEXT = -1;

    public int type;
    public String text;
    public long[] locations;
    public Object data;

    public ReadElement(int type, String text, long[] locations, Object data) {
        this.type = type;
        this.text = text;
        this.locations = locations;
        this.data = data;
    }

    public String getText() {
        return text;
    }

    public String getContent() {
        return text;
    }

    public int getLength() {
        return text == null ? 0 : text.length();
    }

    /** File offset of the character at index; an index at or past the end gives the end offset. */
    public long getLocation(int index) {
        if (locations == null || locations.length == 0) {
            return 0;
        }
        if (index < 0) {
            index = 0;
        }
        if (index >= locations.length) {
            index = locations.length - 1;
        }
        return locations[index];
    }
}
