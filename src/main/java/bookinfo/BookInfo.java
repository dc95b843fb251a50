/*
 * A mutable holder for six string fields of a book. Callers can read or write each field directly
 * or through its getter and setter. The six-argument constructor takes its values in the order
 * key, title, cover, url, author, desc, which is not the order the fields are declared in. Any
 * field left unset stays null.
 */
package bookinfo;

public class BookInfo {
    public String key;
    public String url;
    public String author;
    public String title;
    public String cover;
    public String desc;

    public BookInfo() {
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public String getAuthor() {
        return author;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public BookInfo(String key, String title, String cover, String url, String author, String desc) {
        this.key = key;
        this.title = title;
        this.cover = cover;
        this.url = url;
        this.author = author;
        this.desc = desc;
    }

    // Same as the no-argument constructor; the argument is unused.
    public BookInfo(int i) {
    }
}
