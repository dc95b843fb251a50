/*
 * Holds a chapter link inside the text layout, sized to the layout base's width, and feeds its
 * TagInfo2 to a ChapterLinkView that it inflates and registers itself on as callback. The copy
 * constructor carries the same tag, and execute2 asks the inflated view to refresh.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.view.LayoutInflater;

import com.tormelin.R;

import text.encoding.ChapterEndInfo.TagInfo2;
import app.cyrovio.TextLayoutBase;

/**
 * 章节文本HOLDER
 */
public class ChapterLinkHolder extends ParagraphItemView<ChapterLinkView> {

    public TagInfo2 listener = null;

    public ChapterLinkHolder(ChapterLinkHolder copy) {
        super(copy);
        this.listener = copy.listener;
    }

    public ChapterLinkHolder(Context context, StringBuffer sb, TagInfo2 tagInfo, TextLayoutBase base) {
        super(context, sb, base.getWidth(), null);
        listener = tagInfo;
    }

    @Override
    public void bindView(ChapterLinkView view) {
        // Binding is skipped when no tag info was given.
        if (null != listener) {
            contentView.bindChapterLink(listener);
        }
    }

    @Override
    public void execute2() {
        if (null != contentView) {
            contentView.refresh();
        }
    }

    @Override
    public ChapterLinkView createView(Context context) {
        // The layout is inflated with no parent, and the view is given this holder as its
        // callback.
        ChapterLinkView contentView = (ChapterLinkView) LayoutInflater.from(context).inflate(R.layout.layout_readview_chapter_link, null);
        contentView.setCallback(this);
        return contentView;
    }
}
