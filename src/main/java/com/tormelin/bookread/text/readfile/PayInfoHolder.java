/*
 * Wraps a PayInfoView as a stub-loaded panel so that the chapter's pay information can take part
 * in the panel lifecycle. bindViews treats the inflated root itself as the PayInfoView and gives
 * it a minimum height of half the screen. The theme, attach, stop, host and expose calls are
 * passed on to that view when it exists. onBindData passes in the chapter's response, its cache
 * time and the chapter itself.
 */
package com.tormelin.bookread.text.readfile;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import app.data.AppUtils;

public class PayInfoHolder extends AbstractPanel<BookChapterInfo> {

    public PayInfoView payInfoView;

    public PayInfoHolder(ViewStub stub) {
        super(stub, 0);
    }

    @Override
    public void refreshContent() {
        if (payInfoView != null) {
            payInfoView.onThemeChanged();
        }
    }

    @Override
    public boolean isOpaque() {
        // The panel counts as opaque only while the pay view has coupons enabled; before bindViews
        // it is never opaque.
        return payInfoView != null && payInfoView.isCouponEnabled();
    }

    @Override
    public void onAttach(ViewGroup parent) {
        if (payInfoView != null) {
            // Attaching tells the pay view to release its panels from the new parent.
            payInfoView.releasePanels(parent);
        }
    }

    @Override
    public void onStop() {
        if (payInfoView != null) {
            payInfoView.pausePanels();
        }
    }

    @Override
    public void setHost(PayParagraphView host) {
        // The host is stored even before the view exists, so onBindData can pass it on later.
        this.pageHost = host;
        if (payInfoView != null) {
            payInfoView.setViewerHost(host);
        }
    }

    @Override
    public void onBindData(View view, BookChapterInfo chapterInfo) {
        // The host is passed again on each bind, because setHost may have run before payInfoView
        // existed.
        payInfoView.setViewerHost(pageHost);
        payInfoView.bindData(chapterInfo.response, chapterInfo.getCacheTime(), chapterInfo);
    }

    @Override
    public boolean isShowable(BookChapterInfo data) {
        // Requires a response, since onBindData hands chapterInfo.response straight to the pay
        // view.
        return data != null && data.response != null;
    }

    @Override
    public void expose() {
        if(!this.tryExpose()) return;

        if(payInfoView!=null){
            payInfoView.expose();
        }
     }

    @Override
    public void bindViews(View view) {
        // The stub's inflated root must itself be a PayInfoView, or this cast throws
        // ClassCastException.
        this.payInfoView = (PayInfoView) view;

        int screenHeight = AppUtils.getScreenSize()[1];
        // Reserves half the screen height, for example 1200 px on a 2400 px tall screen.
        int reservedHeight = screenHeight / 2;

        payInfoView.setMinimumHeight(reservedHeight);

    }

    /** The back key: the pay panel has no part of its own that folds away, so the key goes on to the reader. */
    public boolean collapsePanel() {
        return false;
    }

    public PayInfoHolder(ViewStub stub, int mode) {
        super(stub, 0);
    }

}
