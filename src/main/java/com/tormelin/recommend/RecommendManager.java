package com.tormelin.recommend;

import android.app.Activity;

/**
 * Recommendations held for the open pages, dropped with their page and all at once with the home screen.
 * The pages that show recommendations (RecommendBookDataHelper) keep their own, so nothing is held here.
 */
public final class RecommendManager {

    public static final RecommendManager INSTANCE = new RecommendManager();

    private RecommendManager() {
    }

    public void remove(Activity activity) {
    }

    public void clear() {
    }
}
