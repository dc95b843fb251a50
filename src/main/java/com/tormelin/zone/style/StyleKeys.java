/*
 * Holds string keys and int constants as public static finals, with no methods or state. The
 * strings are the exact texts to store and look up, and several int constants share a value:
 * flagZero, flagZeroAlt, flagZeroB and flagZeroC are all 0; flagOne, flagOneAlt, flagOneB and
 * flagOneC are all 1; eleven and eleven2 are both 11.
 */
package com.tormelin.zone.style;

public class StyleKeys {

    public final static String keyword = "keyword";
    public final static String argsKeyword = "args_keyword";
    public final static String argsFilter = "args_filter";
    public final static String layoutTabIndex = "layout_tab_index";
    public final static String itemPosition = "item_position";
    public final static String itemSubPosition = "item_sub_position";
    public final static String itemTabIndex = "item_tabindex";
    public final static String itemTabIndexQuery = "item_tabindex_query";
    public final static String itemSubTabIndex = "item_sub_tab_index";
    public final static String itemPage = "item_page";
    public final static String itemShowExtend = "item_show_extend";
    public final static String itemListIndex = "item_list_index";
    public final static String isViewInit = "is_view_init";
    /**
     * The stored text is spelled differently from the field name, so callers should use the
     * constant rather than retyping the string.
     */
    public final static String isStyleViewFirst = "is_styleview_frist";
    public final static String tagShowEndDriver = "tag_show_end_driver";
    public final static String dataNumFlower = "data_num_flower";
    public final static String dataNumEgg = "data_num_egg";
    public final static String dataHasFlower = "data_has_flower";
    public final static String dataHasEgg = "data_has_egg";
    public static final String dataOldPandaRestype = "data_old_panda_restype";//旧版本熊猫系列 资源格式restype
    public static final String dataCommentHasUpVote = "data_comment_has_up_vote";

    public final static String viewPageSupportDamping = "view_page_support_damping";

    public static final String searchFilter = "search_filter";//搜索过滤

    /**
     * Plain numbers. Nothing in this class ties them to the keys around them.
     */
    public static final int flagZero = 0;
    public static final int sixteen = 16;
    public static final int flagOne = 1;

    /**
     * From here down to isRequestLayout, each string key is followed by an int constant. The ints
     * are independent values, and repeated numbers do not make the keys equal.
     */
    public static final String dataIndex = "data_index";
    public static final int flagOneAlt = 1;
    public static final String dataSize = "data_size";
    public static final int flagTwo = 2;
    public static final String dataRowCol = "data_rowCol";
    public static final int flagZeroAlt = 0;

    public static final String dataChang = "data_chang";
    public static final int flagOneB = 1;
    public static final String urlDataChang = "url_data_chang";
    public static final int flagTwoB = 2;
    public static final String dataOpt = "data_opt";
    public static final int flagThree = 3;
    public static final String dataCache = "data_cache";
    public static final int flagFour = 4;
    public static final String specifyType = "specify_type";
    public static final int flagZeroB = 0;
    public static final String isRequestLayout = "is_request_layout";
    public static final int flagOneC = 1;

    public static final String stateKey = "state_key";

    public static final int eleven = 11;

    public static final String commandId = "command_id";

    public static final int flagZeroC = 0;

    public static final String upCount = "up_count";
    public static final String detailHasten = "detail_hasten";
    public static final String rewardCoin = "reward_coin";//打赏K币数量
    public static final String callBackFormEntity = "call_back_form_entity";
    /**
     * This value, like dataRowCol, keeps mixed case, so lookups must match the case exactly.
     */
    public static final String frameCommentType = "FrameCommentType";
    public static final String keyActionId = "key_action_id";
    /**
     * styleTypeOne to styleTypeSix are 1 to 6, and frameTypes lists them in that order.
     */
    public static final int styleTypeOne = 1;
    public static final int styleTypeTwo = 2;
    public static final int styleTypeThree = 3;
    public static final int styleTypeFour = 4;
    public static final int styleTypeFive = 5;
    public static final int styleTypeSix = 6;
    public static final String formType = "formtype";
    public static final int nine = 9;
    public static final int ten = 10;
    public static final int eleven2 = 11;
    public static final int twelve = 12;
    /**
     * The array is public, so its elements could be changed at runtime even though the reference
     * is final.
     */
    public static final int frameTypes[] = {styleTypeOne, styleTypeTwo, styleTypeThree, styleTypeFour, styleTypeFive, styleTypeSix};
}
