package com.ralmetix.protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers of the payment platform's own protocol that the pay screens read.
 */
public class ProtocolData {

    private static final ProtocolData INSTANCE = new ProtocolData();

    /** The one instance the answers of ResponseParser2 are created in (they are inner classes). */
    public static ProtocolData getInstance() {
        return INSTANCE;
    }

    /** Every answer: its result code and, on failure, the message shown. */
    public static class BaseResponse {
        public int resultCode;
        public String errorMsg;
    }

    /**
     * The created order of a web (third-party) payment: the page to open, and the channel's own
     * data (JSON with NormalUrl / ApplinkUrl).
     */
    public static class PayResponse extends BaseResponse {
        public String jumpUrl;
        public String payInfo;
    }

    /** The header of each payment-platform answer (ResponseParser2): success, message, action, application. */
    public class ResponseBase {
        public boolean result;
        public String errorMsg;
        public String ActionID;
        public String ApplicationID;
        public long NextUpdateTimeSpan;
    }

    /** 1017: a record with its title, text and state. */
    public class SimpleRecord extends ResponseBase {
        public String title;
        public String content;
        public long recordId;
        public int status;
    }

    /** 110001, 110002, 110010: a pay channel: its type, amounts and, as JSON, the pay ids of its pay types. */
    public class PayChannelInfo extends ResponseBase {
        public long id;
        public String name;
        public String description;
        public int type;
        public double amount;
        public int giftType;
        public double giftAmount;
        public int status;
        public int flag;
        public String payTypeJson;
    }

    /** 120001, 120002, 120005: the pay account's balances. */
    public class UserSummary extends ResponseBase {
        public long userId;
        public int points;
        public double balance;
        public int giftPoints;
        public double giftBalance;
    }

    /** 120006, 120007: the pay account. */
    public class UserDetail extends ResponseBase {
        public long userId;
        public int status;
        public String loginName;
        public String nickName;
        public String realName;
        public String mobile;
        public String email;
        public int giftBalance;
        public double balance;
        public String avatarUrl;
        public String signature;
        public String address;
        public String remark;
    }

    /** 120008, 120010, 120014: a page of orders. */
    public class OrderList extends ResponseBase {
        public String title;
        public long userId;
        public double totalMoney;
        public double paidMoney;
        public ArrayList<OrderEntity> orders;
        public int pageCount;
    }

    /** 120009, 120011: one order. */
    public class OrderEntity extends ResponseBase {
        public String AppName;
        public String MerchandiseName;
        public String OrderSerial;
        public double OrderMoney;
        public int OrderStatus;
        public String StartDateTime;
        public String CooperatorDateTime;
        public long AppID;
    }

    /** 120012, 120013, 120015: pages of orders. */
    public class OrderListGroup extends ResponseBase {
        public long userId;
        public ArrayList<OrderList> orderLists;
    }

    /** 130001: a page of goods. */
    public class MerchandiseList extends ResponseBase {
        public ArrayList<Merchandise> items;
        public int pageCount;
    }

    public class Merchandise extends ResponseBase {
        public long id;
        public String name;
        public String title;
        public String description;
        public String price;
        public String iconUrl;
        public String link;
    }

    /** 120017: short notes with their links. */
    public class BriefList extends ResponseBase {
        public List<BriefItem> items;
    }

    public class BriefItem extends ResponseBase {
        public int type;
        public String title;
        public String content;
        public String url;
    }

    /** The order a pay screen created: its id, the URL its payment is confirmed at, the channel's own data. */
    public class PayOrderResponse extends ResponseBase {
        public String orderId;
        public String jumpUrl;
        public String payInfo;
    }
}
