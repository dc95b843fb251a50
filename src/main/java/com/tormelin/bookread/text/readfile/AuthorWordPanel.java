/*
 * Wraps an inflated AuthorWordView so it can sit as a paragraph in the reading flow, fed by a
 * ChapterEndInfo.AuthorInfo2 object. The view is created from layout_readview_author_word. It is
 * bound only when that data exists, resumed with the same data when attached to a holder, and
 * refreshed by execute2.
 */
package com.tormelin.bookread.text.readfile;

import text.encoding.ChapterEndInfo;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tormelin.R;
import com.tormelin.UrlConfig;
import text.encoding.ReadElement;
import app.cyrovio.TextLayoutBase;

public class AuthorWordPanel extends ParagraphItemView<AuthorWordView> {

    public static boolean debug = UrlConfig.doToVipFlag;


    public ChapterEndInfo.AuthorInfo2 callback4 = null;


    public AuthorWordPanel(final Context context, StringBuffer text5, final ChapterEndInfo.AuthorInfo2 callback4, TextLayoutBase layout) {
        super(context, text5, layout.getWidth(), null);

        this.callback4 = callback4;


    }

    /**
     * The copy shares the source's contentView, so setParagraph points that view at the newest
     * panel object.
     */
    public AuthorWordPanel(AuthorWordPanel another) {
        super(another);

        this.callback4 = another.callback4;
        this.contentView.setParagraph(this);
    }

    @Override
    public void bindView(AuthorWordView v) {
        // With no author data the view is left unbound.
        if (callback4 != null) {
            //初始化数据
            contentView.bind(callback4, this);
        }
    }

    @Override
    public void execute2(){
        if(this.contentView != null){
            this.contentView.refresh();
        }
    }

    @Override
    public AuthorWordView createView(Context context) {
        AuthorWordView view = (AuthorWordView) LayoutInflater.from(context).inflate(R.layout.layout_readview_author_word, null);
        return view;
    }

    @Override
    public void attachToView(ViewGroup holder) {
        super.attachToView(holder);
        // After the base attach, the view is resumed with the same data object and this panel.
        contentView.resumePending(callback4, this);
    }

}
