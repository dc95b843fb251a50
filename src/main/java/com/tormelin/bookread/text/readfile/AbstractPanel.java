/*
 * Base for the reading pay-page panels: a lazily inflated stub holder that can be linked to a
 * PayParagraphView host. It forwards chapter lookup, relayout checks, auto-scroll changes and tap
 * positions to that host. Every host call is guarded, so a panel with no host returns null or
 * false and ignores taps.
 */
package com.tormelin.bookread.text.readfile;

import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.CallSuper;

import com.tormelin.bookshelf.LazyStubHolder;

import analytics.Exposable;
import app.charge3.ReadPayClickHandler;

/**
 * 面板
 *
 * @param <D>
 */
public abstract class AbstractPanel<D> extends LazyStubHolder<D> implements Exposable, ReadPayClickHandler.TouchPositionListener {

    public AbstractPanel(ViewStub stub) {
        super(stub);
    }

    public boolean isOpaque() {
        return false;
    }

    public void attachView(ViewGroup viewGroup) {
    }

    public void onStop() {
    }

    /**
     * Null until setHost is called. Each forwarding method checks it before use.
     */
    public PayParagraphView pageHost;

    /**
     * 获取当前阅读的章节信息
     */
    public BookChapterInfo getPageConfig() {
        return pageHost == null ? null : pageHost.getChapter();
    }

    public boolean isFlipping() {
        return pageHost != null ? pageHost.checkAndRelayout() : false;
    }

    public void setAutoScroll(boolean scroll) {
        if (pageHost != null) {
            pageHost.notifyListener(scroll);
        }
    }

    public void setHost(PayParagraphView pageHost) {
        this.pageHost = pageHost;
    }

    public void disableAutoScroll() {
        setAutoScroll(false); // 不需要自动翻页
    }

    @Override
    public void onPositionTapped(int x, int y) {
        if (pageHost != null)
            pageHost.onPositionTapped(x, y);
    }

    @CallSuper
    @Override
    public void expose() {
    }

    /** Whether an exposure counts now: only a panel shown on screen reports its parts. */
    public boolean tryExpose() {
        // Returns the result of isViewVisible(), so an exposure is only counted while the panel is
        // on screen.
        return isViewVisible();
    }

    public AbstractPanel(ViewStub stub, int i) {
        super(stub);
    }
}
