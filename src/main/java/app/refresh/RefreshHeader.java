package app.refresh;

import android.graphics.Canvas;

/**
 * Offsets are negative while the header is pulled down, and reach -height when the header is fully
 * shown.
 */
public interface RefreshHeader {
    //加上headview的高度 scrollY=-height
    int getScrollOffset();

    // clip header view and invoke header view.draw(canvas)
    void draw(Canvas canvas);

    void scrollTo(int x, int newOffset);

    //动画 to pos = 0;
    void animateToRest();

    void stopLoading();

    int getHeaderHeight();

    void startLoading();

    void onPullProgress(int offset);

    void reset();

    void setMode(int mode);

    void setPaddingTop(int paddingTop);

    void layout(int l, int t, int r, int b);

    void setTopMargin(int topMargin);
}
