/*
 * Holds the gift download database name as a shared constant.
 */
package app.bookdb;

public class GiftDatabaseConfig {

    public static final String DOWNLOAD_GIFT_DB_NAME = "DownloadGiftDB";
}
