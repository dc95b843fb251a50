package com.tormelin.zone.xwebview;

/** The web game page's menu actions that its screen carries out (called from the page's JS bridge). */
public interface GameMenuListener {

    void onCloseGame();

    /** Puts the game's icon on the home screen. */
    void onCreateShortcut();

    void onShareGame(String title, String img, String intro, String url, String typeUrl);

    void onGoGameCenter();

    void onRefreshGame();
}
