/*
 * Contract between a page panel and its host. The host owns the circular buffer of pages and the
 * current page, looks pages up, decides whether moving from one page to another is allowed, and
 * reports page changes to a registered PanelListener.
 */
package app.bookread.draw;

import app.cyrovio.CircularBuffer;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.textpanel.TextPage;

/**
 * @Description 与 host 交互的结构
 */
public interface PanelHost {
    float getScale();

    CircularBuffer<TextPage> getPages();

    TextPage getCurrentPage();

    void setPages(CircularBuffer<TextPage> pageIterator);

    void setDrawer(TextDraw.PagePosition drawer);

    TextPage findPage(boolean showFlyLeaf);

    void setCurrentPage(TextPage textPage);

    boolean canMove(TextPage textPage, TextPage textPage1, boolean isNext);

    void invalidatePages();

    void refresh();

    void setListener(PanelListener mPanelListener);

    interface PanelListener {
        void onPageChanged(TextPage mCurrentPage);
    }
}
