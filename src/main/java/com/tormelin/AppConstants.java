package com.tormelin;

/**
 * The H5 games' offline package: a web game is put on the shelf only when this package lies on
 * storage, at the storage root or in its folder. The currency the pay events report prices in.
 */
public final class AppConstants {
    public static final String GAME_FILE_NAME = "hgame.zip";
    public static final String GAME_FILE_DIR = "/download/hgame";
    public static final String GAME_FILE_TYPE = ".zip";
    /** The currency the pay events report prices in. */
    public static final String currency = "USD";

    private AppConstants() {
    }
}
