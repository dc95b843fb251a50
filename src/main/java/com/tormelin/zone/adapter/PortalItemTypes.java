package com.tormelin.zone.adapter;

import com.tormelin.netprotocol.NdDataConst.FormStyle;
import com.tormelin.netprotocol.NdDataConst.MockType;
import com.tormelin.zone.adapter.creator.BasePayModule;
import com.tormelin.zone.adapter.creator.BookCoverCreator;
import com.tormelin.zone.adapter.creator.BookCoverTopTxtCreator;
import com.tormelin.zone.adapter.creator.CategoryNewTextCreator;
import com.tormelin.zone.adapter.creator.CategoryTopTxtCreator;
import com.tormelin.zone.adapter.creator.CommentCaptionCreator;
import com.tormelin.zone.adapter.creator.CommentItemCreator;
import com.tormelin.zone.adapter.creator.CommentItemCreator2;
import com.tormelin.zone.adapter.creator.DividerCreator;
import com.tormelin.zone.adapter.creator.DividerItemCreator;
import com.tormelin.zone.adapter.creator.EmptyCreator3;
import com.tormelin.zone.adapter.creator.FlowerEggCreator;
import com.tormelin.zone.adapter.creator.FooterCreator;
import com.tormelin.zone.adapter.creator.FormStyle50Creator;
import com.tormelin.zone.adapter.creator.GiftScrollItemCreator;
import com.tormelin.zone.adapter.creator.GroupTabStyle3ItemCreator;
import com.tormelin.zone.adapter.creator.ImageSize;
import com.tormelin.zone.adapter.creator.MockTabGridCreator;
import com.tormelin.zone.adapter.creator.OptWidgetCooperateItemCreator;
import com.tormelin.zone.adapter.creator.SearchStyle82Creator;
import com.tormelin.zone.adapter.creator.SpecTopBarCreator;
import com.tormelin.zone.adapter.creator.Style100Creator;
import com.tormelin.zone.adapter.creator.Style101Creator;
import com.tormelin.zone.adapter.creator.Style102Creator;
import com.tormelin.zone.adapter.creator.Style103Creator;
import com.tormelin.zone.adapter.creator.Style104Creator;
import com.tormelin.zone.adapter.creator.Style105Creator;
import com.tormelin.zone.adapter.creator.Style106Creator;
import com.tormelin.zone.adapter.creator.Style109Creator;
import com.tormelin.zone.adapter.creator.Style111Creator;
import com.tormelin.zone.adapter.creator.Style112Creator;
import com.tormelin.zone.adapter.creator.Style113Creator;
import com.tormelin.zone.adapter.creator.Style114Creator;
import com.tormelin.zone.adapter.creator.Style115Creator;
import com.tormelin.zone.adapter.creator.Style116Creator;
import com.tormelin.zone.adapter.creator.Style117Creator;
import com.tormelin.zone.adapter.creator.Style118Creator;
import com.tormelin.zone.adapter.creator.Style119Creator;
import com.tormelin.zone.adapter.creator.Style121Creator;
import com.tormelin.zone.adapter.creator.Style4Creator;
import com.tormelin.zone.adapter.creator.Style4ItemCreator;
import com.tormelin.zone.adapter.creator.Style56Creator;
import com.tormelin.zone.adapter.creator.Style57Creator;
import com.tormelin.zone.adapter.creator.Style60ItemCreator;
import com.tormelin.zone.adapter.creator.Style61ItemCreator;
import com.tormelin.zone.adapter.creator.Style67ItemCreator;
import com.tormelin.zone.adapter.creator.Style7GridCreator;
import com.tormelin.zone.adapter.creator.Style80ItemCreator;
import com.tormelin.zone.adapter.creator.StyleDetailWebCreator;
import com.tormelin.zone.adapter.creator.StyleTopTxtCreator;
import com.tormelin.zone.adapter.creator.ThirdAdItemCreator;
import com.tormelin.zone.adapter.creator.TopBarCreator;
import com.tormelin.zone.adapter.creator.TopBarCreator2;
import com.tormelin.zone.adapter.creator.TopGridCreator;
import com.tormelin.zone.adapter.creator.TopGridImageCreator;
import com.tormelin.zone.adapter.creator.TopImageTypeCreator;
import com.tormelin.zone.adapter.creator.TopTxtMultiColCreator;
import com.tormelin.zone.adapter.creator.VipBookItemCreator;
import com.tormelin.zone.adapter.creator.WinMixSearchCreator;
import com.tormelin.zone.adapter.creator.XimalayaTopTxtCreator;
import com.tormelin.zone.adapter.creator.ZeroScreenGridCreator;

/**
 * The row types of the portal lists and the creator that draws each. A form's type is its style
 * in the high bits and a subtype in the low 8 bits (see FormChild); rows the builder makes itself
 * (titles, separators, pagination, empty headers) use the plain codes below.
 */
public final class PortalItemTypes {

    private static int of(FormStyle style, int subType) {
        return (style.value << 8) + subType;
    }

    public static final int TYPE_HEADER_NULL = 1003;
    public static final int TYPE_SEPARATOR = 9997;
    public static final int TYPE_PAGINATION = 9998;
    public static final int TYPE_TITLE = 9999;
    /** Titles of a switchable form, of tabs over several forms (without / with captions), of style 100 up. */
    public static final int TYPE_TITLE_SWITCH = 99991;
    public static final int TYPE_TITLE_TABS = 99992;
    public static final int TYPE_TITLE_CAPTION_TABS = 99993;
    public static final int TYPE_TITLE_STYLE_100 = 99994;
    /** Separator rows are not selectable. */
    public static final int TYPE_UNSELECTABLE = TYPE_SEPARATOR;
    /** The empty header row that a headNull form puts first. */
    public static final int TYPE_FORM = TYPE_HEADER_NULL;

    public static final int WIN_AD_GDS = of(FormStyle.WIN_AD, 1);
    public static final int HEADER_PRIMARY = of(FormStyle.TOP_IMG, 0);
    public static final int TOP_TXT_CAPTION = of(FormStyle.TOP_TXT, 1);
    public static final int TOP_TXT_CATEGORY = of(FormStyle.TOP_TXT, 2);
    public static final int TOP_TXT_GRID = of(FormStyle.TOP_TXT, 3);
    public static final int STYLE3_TEXT = of(FormStyle.TOP_TXT, 4);
    public static final int STYLE3_RICH = of(FormStyle.TOP_TXT, 5);
    public static final int STYLE4_ITEM = of(FormStyle.WIN_MIX, 1);
    public static final int STYLE4_SEARCH = of(FormStyle.WIN_MIX, 2);
    /** An OPT_WIDGET_BUTTON form adds its first item's mockType to this base. */
    public static final int OPT_WIDGET_SUB_FORM = of(FormStyle.OPT_WIDGET_BUTTON, MockType.DETAIL_COMMENT_REWARD.value);
    public static final int OPT_WIDGET_COOPERATE = of(FormStyle.OPT_WIDGET_BUTTON, MockType.TAB_COOPERATE.value);
    public static final int OPT_WIDGET_ZERO_RECTANGLE = of(FormStyle.OPT_WIDGET_BUTTON, MockType.ZERO_SCREEN_RECTANGLE.value);
    public static final int OPT_WIDGET_ZERO_SQUARE = of(FormStyle.OPT_WIDGET_BUTTON, MockType.ZERO_SCREEN_SQUARE.value);
    public static final int COMMENT_FORM = of(FormStyle.COMMENT, 0);
    public static final int COMMENT_ENTRY = of(FormStyle.COMMENT, 1);
    public static final int NO_DIVIDER_AFTER = of(FormStyle.LINEAR_GIFT_SCROLLING, 0);
    public static final int NO_DIVIDER_AFTER_EXT = of(FormStyle.DETAIL_BOTTOM_ACTIONS, 0);
    public static final int DIVIDED_FORM = of(FormStyle.TOP_IMG_GRID, 0);
    public static final int FOOT_TAG = of(FormStyle.LINK_URL, 0);
    public static final int STYLE50_SUB_FORMS = of(FormStyle.STYLE_50, 0);
    public static final int NO_DIVIDER_CELL = of(FormStyle.TOP_IMG_GRID_XMLY, 0);
    public static final int HEADER_SECONDARY = of(FormStyle.STYLE_56, 0);
    public static final int STYLE57_SUB_FORM = of(FormStyle.STYLE_57, 0);
    public static final int GROUPED_LIST = of(FormStyle.STYLE_58, 0);
    public static final int GROUPED_CELL = of(FormStyle.STYLE_60, 0);
    public static final int STYLE61_SUB_FORM = of(FormStyle.STYLE_61, 0);
    public static final int GROUPED_CARD = of(FormStyle.STYLE_67, 0);
    public static final int NO_DIVIDER_ITEM = of(FormStyle.STYLE_80, 0);
    public static final int GROUPED_ROW = of(FormStyle.STYLE_82, 0);
    public static final int TOP_TXT_XMLY = of(FormStyle.TOP_TXT_XMLY, 0);
    public static final int CATEGORY_XMLY = of(FormStyle.ITEM_TOP_TXT_CELL_CATEGORY_XMLY, 0);
    public static final int STYLE_100 = of(FormStyle.STYLE_100, 0);
    public static final int STYLE_101 = of(FormStyle.STYLE_101, 0);
    public static final int STYLE_102 = of(FormStyle.STYLE_102, 0);
    public static final int STYLE_103 = of(FormStyle.STYLE_103, 0);
    public static final int STYLE_104 = of(FormStyle.STYLE_104, 0);
    public static final int STYLE_105 = of(FormStyle.STYLE_105, 0);
    public static final int STYLE_106 = of(FormStyle.STYLE_106, 0);
    public static final int STYLE_109 = of(FormStyle.STYLE_109, 0);
    public static final int STYLE_111 = of(FormStyle.STYLE_111, 0);
    public static final int STYLE_112 = of(FormStyle.STYLE_112, 0);
    public static final int STYLE_113 = of(FormStyle.STYLE_113, 0);
    public static final int STYLE_114 = of(FormStyle.STYLE_114, 0);
    public static final int STYLE_115 = of(FormStyle.STYLE_115, 0);
    public static final int STYLE_116 = of(FormStyle.STYLE_116, 0);
    public static final int STYLE_117 = of(FormStyle.STYLE_117, 0);
    public static final int STYLE_118 = of(FormStyle.STYLE_118, 0);
    public static final int STYLE_119 = of(FormStyle.STYLE_119, 0);
    public static final int STYLE_121 = of(FormStyle.STYLE_121, 0);
    public static final int WIN_AD_PLAIN = of(FormStyle.WIN_AD, 0);
    public static final int WIN_MIX_GRID = of(FormStyle.WIN_MIX, 0);
    public static final int OPT_WIDGET_HOME = of(FormStyle.OPT_WIDGET_BUTTON, MockType.TAB_HOME.value);
    public static final int OPT_WIDGET_ASSORT = of(FormStyle.OPT_WIDGET_BUTTON, MockType.TAB_ASSORT.value);
    public static final int OPT_WIDGET_RPRCO = of(FormStyle.OPT_WIDGET_BUTTON, MockType.DETAIL_RPRCO.value);
    public static final int OPT_WIDGET_FLOWER_EGG = of(FormStyle.OPT_WIDGET_BUTTON, MockType.DETAIL_FLOWER_EGG.value);
    public static final int DETAIL_WEB = of(FormStyle.DETAIL_WEB, 0);
    public static final int STYLE_122 = of(FormStyle.STYLE_122, 0);

    /** Types whose title bar sits 10dp above the list (TopBarCreator). */
    public static final int FORM_TYPE_1 = HEADER_PRIMARY;
    public static final int FORM_TYPE_2 = DIVIDED_FORM;
    public static final int FORM_TYPE_3 = NO_DIVIDER_CELL;
    /** FormChild.formType of a zero-screen form drawn as rectangles. */
    public static final int RECTANGLE_STYLE = MockType.ZERO_SCREEN_RECTANGLE.value;

    /** A row type and the creator class that draws it; the rest fall back to EmptyCreator3. */
    private static final Object[][] TABLE = {
            {TYPE_SEPARATOR, DividerItemCreator.class},
            {COMMENT_FORM, CommentItemCreator.class},
            {COMMENT_ENTRY, CommentItemCreator2.class},
            {TOP_TXT_CATEGORY, CategoryNewTextCreator.class},
            {GROUPED_LIST, BookCoverCreator.class},
            {STYLE3_RICH, BookCoverTopTxtCreator.class},
            {TOP_TXT_GRID, TopTxtMultiColCreator.class},
            {TOP_TXT_XMLY, XimalayaTopTxtCreator.class},
            {HEADER_SECONDARY, Style56Creator.class},
            {DIVIDED_FORM, TopGridCreator.class},
            {NO_DIVIDER_CELL, TopGridImageCreator.class},
            {STYLE4_SEARCH, WinMixSearchCreator.class},
            {STYLE4_ITEM, Style4ItemCreator.class},
            {CATEGORY_XMLY, CategoryTopTxtCreator.class},
            {STYLE_121, Style121Creator.class},
            {OPT_WIDGET_COOPERATE, OptWidgetCooperateItemCreator.class},
            {OPT_WIDGET_ZERO_RECTANGLE, ZeroScreenGridCreator.class},
            {OPT_WIDGET_ZERO_SQUARE, ZeroScreenGridCreator.class},
            {TYPE_TITLE, TopBarCreator.class},
            {TYPE_TITLE_SWITCH, SpecTopBarCreator.class},
            {TYPE_TITLE_TABS, BasePayModule.class},
            {TYPE_TITLE_CAPTION_TABS, GroupTabStyle3ItemCreator.class},
            {TYPE_TITLE_STYLE_100, TopBarCreator2.class},
            {FOOT_TAG, ImageSize.class},
            {GROUPED_CELL, Style60ItemCreator.class},
            {GROUPED_CARD, Style67ItemCreator.class},
            {STYLE_100, Style100Creator.class},
            {STYLE_101, Style101Creator.class},
            {STYLE_102, Style102Creator.class},
            {STYLE_103, Style103Creator.class},
            {STYLE_104, Style104Creator.class},
            {STYLE_105, Style105Creator.class},
            {STYLE_106, Style106Creator.class},
            {STYLE_109, Style109Creator.class},
            {STYLE_111, Style111Creator.class},
            {STYLE_112, Style112Creator.class},
            {STYLE_113, Style113Creator.class},
            {STYLE_114, Style114Creator.class},
            {STYLE_115, Style115Creator.class},
            {STYLE_116, Style116Creator.class},
            {STYLE_117, Style117Creator.class},
            {STYLE_118, Style118Creator.class},
            {STYLE_119, Style119Creator.class},
            {TYPE_HEADER_NULL, DividerCreator.class},
            {TYPE_PAGINATION, FooterCreator.class},
            {WIN_AD_PLAIN, ThirdAdItemCreator.class},
            {WIN_AD_GDS, ThirdAdItemCreator.class},
            {HEADER_PRIMARY, TopImageTypeCreator.class},
            {STYLE3_TEXT, StyleTopTxtCreator.class},
            {WIN_MIX_GRID, Style4Creator.class},
            {OPT_WIDGET_HOME, Style7GridCreator.class},
            {OPT_WIDGET_ASSORT, CommentCaptionCreator.class},
            {OPT_WIDGET_RPRCO, MockTabGridCreator.class},
            {OPT_WIDGET_FLOWER_EGG, FlowerEggCreator.class},
            {OPT_WIDGET_SUB_FORM, CommentCaptionCreator.class},
            {DETAIL_WEB, StyleDetailWebCreator.class},
            {STYLE50_SUB_FORMS, FormStyle50Creator.class},
            {STYLE57_SUB_FORM, Style57Creator.class},
            {STYLE61_SUB_FORM, Style61ItemCreator.class},
            {NO_DIVIDER_ITEM, Style80ItemCreator.class},
            {GROUPED_ROW, SearchStyle82Creator.class},
            {STYLE_122, VipBookItemCreator.class},
            {NO_DIVIDER_AFTER, GiftScrollItemCreator.class},
    };

    /** DefaultViewCreatorFactory scans 150 slots; unused slots hold -1 and EmptyCreator3. */
    public static final int[] TYPES = new int[150];
    public static final Class<?>[] CREATORS = new Class<?>[150];

    static {
        for (int i = 0; i < TYPES.length; i++) {
            TYPES[i] = -1;
            CREATORS[i] = EmptyCreator3.class;
        }
        // Slot 0 stays for the types no creator draws.
        for (int i = 0; i < TABLE.length; i++) {
            TYPES[i + 1] = (Integer) TABLE[i][0];
            CREATORS[i + 1] = (Class<?>) TABLE[i][1];
        }
    }

    private PortalItemTypes() {
    }

    /** The plain type of a form style, before any subtype. */
    public static int getViewType(int style) {
        return style << 8;
    }

    /** The adapter view type of a row type: its slot in TYPES, 0 for a type without a creator. */
    public static int toViewType(int styleType) {
        for (int i = 1; i < TYPES.length; i++) {
            if (TYPES[i] == styleType) {
                return i;
            }
        }
        return 0;
    }
}
