/*
 * Contract for a provider that loads a book's chapters page by page. It also supplies the context
 * around them: book identity, display settings, request headers and credentials, and paging and
 * loading state.
 */
package app.chapterlist;

import com.tormelin.netprotocol.data.MulityWMLInfo;
import com.tormelin.zone.elsaza.ROBookChapter;

import java.util.ArrayList;

/**
 * 加载章节接口
 *
 */
public interface ChapterSource {

    /**
     * Takes both a page number and a page size. Implementations may throw any exception, so
     * callers must handle a failed load.
     */
    public ROBookChapter[] loadChapters(String bookId, String chapterIndex, String targetPage, int pageNo, int pageSize) throws Exception;
    //产生url
    String buildUrl(String host, String serviceName, String bookId, int offset, int pageSize, String url, String purchaseChapter);

    public String getBookName();

    public String getBookId();

    public int getFontSize();
    public  boolean  isNightMode();
    /**获取章节数量*/
    public int getChapterCount();
    public String getChapterTitle(int pos);
    public  ArrayList<MulityWMLInfo> getWmlInfos();
    public  String getUserAgent();
    public   String getReferer();
    public   String getUserId();
    public String getToken();
    /**获取屏幕宽度*/
    public int getScreenWidth();
    /**获取页码*/
    public  int  getPageIndex();
    /**获取每页的大小*/
    public  int  getPageSize();
    /**该章节是否正在加载*/
    public boolean  isLoading();

    public int getLayoutType();
}
