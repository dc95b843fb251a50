/*
 * Holds one payment request's fields as a mutable bean and carries them between Android components
 * as a Parcelable. Most members are plain accessors, many overriding SuperPaymentEntity.
 * writeToParcel flattens the fields in a fixed sequence, and readFromParcel, reached through
 * CREATOR and the Parcel constructor, pulls them back in that same sequence. token, pageIndex and
 * chapterIndex are not part of the parcel, so an instance rebuilt from one has a null token and
 * both indexes at their initial value of -1.
 */
package com.tormelin.payment;

import android.os.Parcel;
import android.os.Parcelable;

public final class SimplePaymentEntity extends SuperPaymentEntity {
    /**
     * Returned by getId and set by setId rather than by accessors under its own name; it is the
     * first value written to and read from the parcel.
     */
    private String entryId;
    private String category;
    private String itemId;
    private String name;
    private String remark;

    private String title;
    private String description;
    /**
     * Starts at 0 and has its own setter and getter; it is parcelled as the first int, right after
     * title.
     */
    private int state = 0;
    /**
     * Exposed as getPayMode and setPayMode rather than under its own name, and parcelled right
     * after state.
     */
    private int payType;
    private int discount;
    private String callbackUrl;
    private String currency;
    private String reference;
    private String source;
    private String detail;
    private String channel;
    /**
     * Kept only in memory: neither writeToParcel nor readFromParcel touches it, so a copy rebuilt
     * from a parcel has it null.
     */
    private String token;
    private String bookId;
    /**
     * Held as text, not as a number, so whatever format the caller sets passes through unchanged,
     * parcel included.
     */
    private String price;
    private String orderId;
    private int quantity;
    private String extra;
    private String payTag;
    private String coupon;
    private String payCode;
    private int type;

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    @Override
    public String getItemId() {
        return itemId;
    }

    @Override
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int getDiscount() {
        return discount;
    }

    @Override
    public void setDiscount(int discount) {
        this.discount = discount;
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    @Override
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public void setSource(String source) {
        this.source = source;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int getPayMode() {
        return payType;
    }

    @Override
    public void setPayMode(int payType) {
        this.payType = payType;
    }

    /**
     * -1 is the value when no page or chapter was set; neither index is parcelled, so the Parcel
     * constructor leaves both at -1.
     */
    private int pageIndex = -1;
    private int chapterIndex = -1;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public int getChapterIndex() {
        return chapterIndex;
    }

    @Override
    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    @Override
    public String getBookId() {
        return bookId;
    }

    @Override
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public String getPrice() {
        return price;
    }

    @Override
    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public int getQuantity() {
        return quantity;
    }

    @Override
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String getPayTag() {
        return payTag;
    }

    @Override
    public void setPayTag(String payTag) {
        this.payTag = payTag;
    }

    @Override
    public String getCoupon() {
        return coupon;
    }

    @Override
    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    @Override
    public String getPayCode() {
        return payCode;
    }

    @Override
    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves every field at its declared initial value: strings null, ints 0, state 0 and both
     * indexes -1.
     */
    public SimplePaymentEntity() {
        // do nothing
    }

    @Override
    public String getId() {
        return entryId;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public void setId(String entryId) {
        this.entryId = entryId;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public int getState() {
        return state;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(entryId);
        dest.writeString(description);
        dest.writeString(category);

        dest.writeString(itemId);

        dest.writeString(name);
        dest.writeString(remark);
        dest.writeString(channel);
        dest.writeString(title);
        dest.writeInt(state);
        dest.writeInt(payType);
        dest.writeInt(discount);
        dest.writeString(callbackUrl);
        dest.writeString(currency);
        dest.writeString(reference);
        dest.writeString(source);
        dest.writeString(detail);
        dest.writeString(bookId);
        dest.writeString(price);
        dest.writeString(orderId);
        dest.writeInt(quantity);
        dest.writeString(extra);
        dest.writeString(payTag);
        dest.writeString(coupon);
        dest.writeString(payCode);
        dest.writeInt(type);
    }

    /**
     * Mirrors writeToParcel value for value; a field added on one side must be added at the same
     * position on the other.
     */
    public void readFromParcel(Parcel source) {
        this.entryId = source.readString();
        this.description = source.readString();
        this.category = source.readString();
        this.itemId = source.readString();
        this.name = source.readString();
        this.remark = source.readString();
        this.channel = source.readString();
        this.title = source.readString();
        this.state = source.readInt();
        this.payType = source.readInt();
        this.discount = source.readInt();
        this.callbackUrl = source.readString();
        this.currency = source.readString();
        this.reference = source.readString();
        // The parameter named source shadows the field here, so the this. prefix is what targets
        // the field; without it the line would aim at the Parcel parameter.
        this.source = source.readString();
        this.detail = source.readString();
        this.bookId = source.readString();
        this.price = source.readString();
        this.orderId = source.readString();
        this.quantity = source.readInt();
        this.extra = source.readString();
        this.payTag = source.readString();
        this.coupon = source.readString();
        this.payCode = source.readString();
        this.type = source.readInt();
    }

    /**
     * Lets Parcel rebuild instances: createFromParcel goes through the Parcel constructor, and
     * newArray returns a typed array of nulls of the requested size.
     */
    public static final Parcelable.Creator<SimplePaymentEntity> CREATOR = new Parcelable.Creator<SimplePaymentEntity>() {

        @Override
        public SimplePaymentEntity[] newArray(int size) {

            return new SimplePaymentEntity[size];
        }

        @Override
        public SimplePaymentEntity createFromParcel(Parcel source) {
            return new SimplePaymentEntity(source);
        }
    };

    /**
     * Field initializers run before this body, so the fields the parcel lacks keep their defaults
     * while all others are overwritten.
     */
    public SimplePaymentEntity(Parcel source) {
        readFromParcel(source);
    }
}
