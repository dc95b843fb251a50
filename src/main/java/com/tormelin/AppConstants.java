package com.tormelin;

/**
 * The H5 games' offline package: a web game is put on the shelf only when this package lies on
 * storage, at the storage root or in its folder.
 */
public final class AppConstants {
    public static final String GAME_FILE_NAME = "hgame.zip";
    public static final String GAME_FILE_DIR = "/download/hgame";
    public static final String GAME_FILE_TYPE = ".zip";

    private AppConstants() {
    }
}
