package com.tormelin.bookread.text.readfile;

import android.view.View;

public final class ParagraphItemHelper {
    /**
     * Helpers for page layers; only layoutItem does any work.
     */
    public static void reset(PageLayer pageLayer) {
    }

    public static View asView(PageLayer pageLayer) {
        return null;
    }

    public static float layoutItem(PageLayer pageLayer, float offset, float deltaY, int height) {
        // computeScrollY takes the start y second, so the running offset goes there.
        return pageLayer.computeScrollY(deltaY, offset, height);
    }

    public static float getOffset(PageLayer pageLayer){
        return 0.0f;
    }
}
