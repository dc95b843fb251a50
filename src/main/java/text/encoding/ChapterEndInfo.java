package text.encoding;

/** What the server adds after a chapter's text (30010): the author's word and the foot links. */
public class ChapterEndInfo {

    /** The author's word below a chapter, with a book the author recommends. */
    public static class AuthorInfo2 {
        public String title;
        public String authorName;
        public String headUrl;
        public String content;
        public String recommendText;
        /** Text and action of the link under the recommendation. */
        public String recommendLinkTag;
        public String recommendLinkUrl;
        public RecBookInfo bookInfo;
    }

    /** A book recommended by the author. rating is the server's text, e.g. "4.5". */
    public static class RecBookInfo {
        public String href;
        public String coverUrl;
        public String bookName;
        public String rating;
    }

    /** A link shown at the chapter's end (the VIP offer, then the foot links). */
    public static class TagInfo2 {
        public String title;
        public String iconUrl;
        public String href;
    }
}
