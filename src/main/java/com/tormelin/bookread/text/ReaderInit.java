package com.tormelin.bookread.text;

import android.content.Context;

import app.cyrovio.LineLayout;
import app.cyrovio.LineSpan;

import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.bookread.text.textpanel.TextPanelRenderer;
import com.tormelin.common.data.ObjectFactory;
import com.tormelin.common.data.ObjectPoolCenter;

/**
 * Start-up hook of the reader, called once the network is set up: it registers the pools the
 * page layout takes its pages, lines and text items from (ReadSettings loads on first use).
 */
public final class ReaderInit {

    private ReaderInit() {
    }

    public static void init() {
        ObjectPoolCenter.register(TextPage.class, new ObjectFactory<TextPage>() {
            @Override
            public TextPage create() {
                return new TextPage(0, 0, 0);
            }

            @Override
            public TextPage create(Context context) {
                return ObjectFactory.DefaultImpls.create(this, context);
            }

            @Override
            public void release(TextPage page) {
                if (page != null) {
                    page.onRelease();
                }
            }
        }, 10);
        ObjectPoolCenter.register(LineSpan.class, new PlainFactory<>(LineSpan::new));
        ObjectPoolCenter.register(LineLayout.Segment.class, new PlainFactory<>(LineLayout.Segment::new));
        ObjectPoolCenter.register(TextPanelRenderer.TextItem.class, new PlainFactory<>(TextPanelRenderer.TextItem::new));
    }

    /** A pool factory that makes a fresh object and keeps nothing on release. */
    private static final class PlainFactory<T> implements ObjectFactory<T> {
        private final java.util.function.Supplier<T> maker;

        PlainFactory(java.util.function.Supplier<T> maker) {
            this.maker = maker;
        }

        @Override
        public T create() {
            return maker.get();
        }

        @Override
        public T create(Context context) {
            return ObjectFactory.DefaultImpls.create(this, context);
        }

        @Override
        public void release(T object) {
            ObjectFactory.DefaultImpls.release(this, object);
        }
    }
}
