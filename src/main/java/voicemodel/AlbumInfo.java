package voicemodel;

/**
 * The audio book the voice player plays, as its screen shows it. contentType 1 and 2 are paid
 * albums, 2 once bought.
 */
public class AlbumInfo {
    public String albumId = "";
    public String albumKey = "";
    public String bookId = "";
    public int contentType;
    public String bookName = "";
    public String coverUrl = "";
    public String descText = "";
    public String anchorName = "";
    public String authorName = "";
    public String coinText = "";
    public String statusText = "";
    public String sourceText = "";
    public String goLink = "";
    /** As the chapter page gives them: price, status and pay type of the album, its picture. */
    public int coin;
    public int status;
    public int payType;
    public int fullPrice;
    public String fullPriceOriginal = "";
    public String coverImgUrl = "";

    public AlbumInfo(int contentType) {
        this.contentType = contentType;
    }
}
