package reader.page;

/**
 * An item placed after a chapter's text (author word, tag, pay, shop, advertise, blank, chapter end, ...).
 * The chapter reader hands these out, after the file's own paragraphs, as elements of their type.
 */
public class PageItem {
    public int type;
    public String text;
    public Object data;

    public PageItem(int type, String text, Object data) {
        this.type = type;
        this.text = text;
        this.data = data;
    }
}
