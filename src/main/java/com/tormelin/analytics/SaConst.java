package com.tormelin.analytics;

/**
 * The elements the app reports clicks and exposures for. An element's id is what the reports carry
 * as element_id; value, path and source are the same id under the names its callers read.
 */
public final class SaConst {

    public static final class Element {
        public final String id;
        public final String name;
        public final String value;
        public final String path;
        public final String source;

        public Element(String id, String name) {
            this.id = id;
            this.name = name;
            this.value = id;
            this.path = id;
            this.source = id;
        }
    }

    public static final Element SIDE_MENU = new Element("side_menu", "side menu");
    public static final Element TAB_MIDDLE_ACT = new Element("tab_middle_act", "tab bar activity");
    public static final Element BATCH_BUY = new Element("batch_buy", "batch buy");
    public static final Element REWARD_AD = new Element("reward_ad", "reward ad");
    public static final Element PAY_WAY = new Element("pay_way", "pay way");
    public static final Element THIRD_PAY_WAY = new Element("third_pay_way", "third pay way");
    public static final Element THIRD_PAY_STYLE = new Element("third_pay_style", "third pay style");
    public static final Element SHELF_VIP_POP = new Element("shelf_vip_pop", "shelf vip popup");
    public static final Element SHELF_COIN_DIALOG = new Element("shelf_coin_dialog", "shelf coin dialog");
    public static final Element SHELF_CARD_DIALOG = new Element("shelf_card_dialog", "shelf card dialog");
    public static final Element RETURN_PUSH_COIN = new Element("return_push_coin", "return push coin");
    public static final Element RETURN_PUSH_CARD = new Element("return_push_card", "return push card");
    public static final Element ELEMENT_100392 = new Element("100392", "recommend popup");
    public static final Element ELEMENT_100393 = new Element("100393", "launch recommend popup");
    public static final Element bookDetailVip = new Element("book_detail_vip", "book detail vip");

    private SaConst() {
    }
}
