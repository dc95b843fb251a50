/*
 * Extends the base result message with paging, payment, purchase and error-id fields, and carries
 * them across processes as a Parcelable. Parceling writes the base code, message and extras first,
 * then this class's fields in a fixed order that readFromParcel repeats exactly. Fields outside
 * writeToParcel, such as title, success, downloadCount, money and chapterPaths, come back at their
 * defaults after a round trip. The ids list also serves as the error list.
 */
package com.tormelin.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 与后台通迅通用消息
 *
 */
public class ResultMessage extends ResultMessage2 implements Parcelable {

    /**
     * createFromParcel goes through the Parcel constructor, which reads the base fields first and
     * then this class's fields.
     */
    public static final Parcelable.Creator<ResultMessage> CREATOR = new Parcelable.Creator<ResultMessage>() {
        @Override
        public ResultMessage createFromParcel(Parcel source) {
            return new ResultMessage(source);
        }

        @Override
        public ResultMessage[] newArray(int size) {
            return new ResultMessage[size];
        }
    };

    public static final int CODE_ONE = 1;
    public static final int CODE_10000 = 10000;

    public static final int CODE_MINUS_11 = -11;

    public static final int CODE_MINUS_13 = -13;
    public static final int CODE_MINUS_14 = -14;

    public static final int CODE_100111 = 100111;
    public static final int CODE_MINUS_20 = -20;
    public static final int CODE_MINUS_21 = -21;

    private String title;
    private String shelfName;
    private String sign;
    private String extra;

    public int totalCount;
    public int offset;
    private int pageNo;
    public int flag;

    public String desc;
    public String subtitle;

    private int loadState = 0;
    /**
     * Starts non-null. setIds ignores null, and readFromParcel refills this existing list in
     * place, so it must exist before reading.
     */
    private List<String> ids = new ArrayList<String>();
    private String rightText;
    private String payUrl, cover;
    /**
     * Unlike setIds, setPayItems accepts null, which writeList then writes as a null list.
     */
    private ArrayList<PayItem> payItems = new ArrayList<PayItem>();
    private int fee;
    public int retryCount;
    private boolean success;

    public boolean vip = false;
    private String hint;
    private String token;

    public String getToken() {
        return token;
    }

    public String getHint() {
        return hint;
    }

    public int getPageNo() {
        return pageNo;
    }

    public List<String> getIds() {
        return ids;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getShelfName() {
        return shelfName;
    }

    public int getFee() {
        return fee;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public ArrayList<PayItem> getPayItems() {
        return payItems;
    }

    public String getTitle() {
        return title;
    }

    public String getRightText() {
        return rightText;
    }

    public String getCover() {
        return cover;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * A null argument is ignored, so ids stays non-null for addId, getErrorList and
     * writeStringList.
     */
    public void setIds(List<String> ids) {
        if (ids != null)
            this.ids = ids;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setShelfName(String shelfName) {
        this.shelfName = shelfName;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setPayItems(ArrayList<PayItem> payItems) {
        this.payItems = payItems;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        token = in.readString();
        shelfName = in.readString();
        pageNo = in.readInt();
        sign = in.readString();
        loadState = in.readInt();
        hint = in.readString();
        // readStringList refills the existing ids list in place rather than returning a new one,
        // so the list must already be non-null, as the field initializer ensures.
        in.readStringList(ids);
        rightText = in.readString();
        payUrl = in.readString();
        cover = in.readString();
        extra = in.readString();
        // readArrayList returns a new list and replaces the field. This class's loader is passed
        // so that the PayItem entries written by writeList can be recreated.
        payItems = in.readArrayList(getClass().getClassLoader());
        fee = in.readInt();
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void addId(String id) {
        ids.add(id);
    }

    public ResultMessage(Parcel in) {
        // Not super(in): that would run this readFromParcel before ids exists, and read twice.
        super(0);
        readFromParcel(in);
    }

    public ResultMessage(ResultMessage2 m) {
        super(m);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Base fields go first, to match readFromParcel, which calls super before reading this
        // class's fields.
        super.writeToParcel(out, flags);
        out.writeString(token);
        out.writeString(shelfName);
        out.writeInt(pageNo);
        out.writeString(sign);
        out.writeInt(loadState);
        out.writeString(hint);
        out.writeStringList(ids);
        out.writeString(rightText);
        out.writeString(payUrl);
        out.writeString(cover);
        out.writeString(extra);
        out.writeList(payItems);
        out.writeInt(fee);
    }

    public String getSign() {
        return sign;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * defaultURL is stored under the base class's default-url extras key, so it is read back
     * through getDefaultUrl.
     */
    public ResultMessage(int code, String message, String defaultURL, String hint) {
        super(code, message, defaultURL);
        this.hint = hint;
    }

    /**
     * The varargs ids are appended to the already initialized list. Calling with no ids leaves it
     * empty; for example, ("t", "a", "b") gives ids [a, b].
     */
    public ResultMessage(int code, String message, String token, String... ids) {
        super(code, message);
        this.token = token;
        if (ids != null && ids.length > 0) {
            this.ids.addAll(Arrays.asList(ids));
        }
    }

    public ResultMessage(int code) {
        super(code);
    }

    /**
     * Filled by the chapter purchase calls from the buy responses; read by the reader and pay screens.
     */
    public int downloadCount;
    public String resultMsg;
    public String imgUrl;
    public String linkUrl;
    public int money;
    public int giftMoney;
    public int need;
    public String checkMessage;
    public String checkHref;
    public int needTips;
    private int buyType;
    private String buyMessage;
    private String amountTip;
    private String filePath;
    /**
     * Filled by putChapterPath. A repeated chapter id replaces the earlier path.
     */
    private HashMap<String, String> chapterPaths = new HashMap<String, String>();

    /**
     * Returns the same list object as getIds, not a copy, so a change made through either method
     * is seen by both.
     */
    public List<String> getErrorList() {
        return ids;
    }

    public int getBuyType() {
        return buyType;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public void setBuyMessage(String buyMessage) {
        this.buyMessage = buyMessage;
    }

    public void setAmountTip(String amountTip) {
        this.amountTip = amountTip;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void putChapterPath(String chapterId, String path) {
        chapterPaths.put(chapterId, path);
    }
}
