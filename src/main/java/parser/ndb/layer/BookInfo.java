/*
 * Holds book metadata as public fields with plain getters and setters. Nothing here parses or
 * checks values, so each string field may be null and version starts at 0 until something assigns
 * it.
 */
package parser.ndb.layer;

public class BookInfo {
    public String bookName;
    public String title;
    public String subtitle;
    public String coverUrl;
    public String publisher;
    public String isbn;
    public String authorName;
    public String bookId;
    public String category;
    /**
     * The only numeric field. It keeps the int default of 0 until setVersion or a direct write
     * changes it.
     */
    public int version;

    public int getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getBookId() {
        return bookId;
    }

    public String getCategory() {
        return category;
    }

    /**
     * The author accessors read and write authorName, so the bean-style property is author even
     * though the field is named authorName.
     */
    public String getAuthor() {
        return authorName;
    }

    public String getIsbn() {
        return isbn;
    }

    public String getBookName() {
        return bookName;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Stores into authorName. Code that writes the field directly and code that calls this setter
     * change the same value.
     */
    public void setAuthor(String authorName) {
        this.authorName = authorName;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

}
