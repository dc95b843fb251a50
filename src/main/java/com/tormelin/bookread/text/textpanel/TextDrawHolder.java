package com.tormelin.bookread.text.textpanel;

import java.lang.ref.WeakReference;

/** Holds the text view that was created last, weakly, so a closed reader is not kept alive. */
public class TextDrawHolder {
    public static final TextDrawHolder INSTANCE = new TextDrawHolder();

    private WeakReference<TextDraw> current = new WeakReference<>(null);

    public void bind(TextDraw draw) {
        current = new WeakReference<>(draw);
    }

    public TextDraw get() {
        return current.get();
    }
}
