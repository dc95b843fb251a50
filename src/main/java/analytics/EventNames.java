/*
 * Defines event-name strings as public static final constants, each a lower-case,
 * underscore-joined value; the class holds no logic, so callers read the fields directly and
 * changing a value changes every event that uses it.
 */
package analytics;

public class EventNames {

    public static final String openApp = "open_app";
    public static final String readBook = "read_book";
    public static final String readBookComic = "read_book_comic";                                               //漫画阅读
    public static final String readBookReadVoice = "read_book_read_voice";
    public static final String readBookSoundComic = "read_book_sound_comic";
    public static final String checkIn = "check_in";
    public static final String bulkChapterBuy = "bulk_chapter_buy";
    public static final String singleChapterBuy = "single_chapter_buy";
    /**
     * The voice variants follow the same bulk and single split as the plain purchase events above,
     * differing only by the _real_voice suffix.
     */
    public static final String bulkChapterBuyRealVoice = "bulk_chapter_buy_real_voice";
    public static final String singleChapterBuyRealVoice = "single_chapter_buy_real_voice";
    public static final String bulkChapterBuyComic = "bulk_chapter_buy_comic";                                  //漫画阅读
    public static final String singleChapterBuyComic = "single_chapter_buy_comic";                              //漫画阅读
    public static final String chargeAmount = "charge_amount";
    public static final String chargeSubscribe = "charge_subscribe";
    public static final String share = "share";
    public static final String goCharge = "go_charge";
    public static final String doComment = "do_comment";
    public static final String partyActivity = "party_activity";
    /**
     * The field name is upper case, but its value keeps the same lower-case underscore form as the
     * rest.
     */
    public static final String AD_IMPRESSION = "ad_impression";
}
