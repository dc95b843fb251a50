package com.tormelin.payment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payment data passed between components as a Parcelable; the read order in readFromParcel must
 * mirror writeToParcel exactly.
 */
public final class SimplePaymentEntity extends SuperPaymentEntity {
    private String entryId;
    private String category;
    private String itemId;
    private String name;
    private String remark;

    private String title;
    private String description;
    private int state = 0;
    private int payType;
    private int discount;
    private String callbackUrl;
    private String currency;
    private String reference;
    private String source;
    private String detail;
    private String channel;
    /**
     * token is not written to the parcel, so a copy rebuilt from a Parcel has a null token.
     */
    private String token;

    @Override
    public String getReference() {
        return reference;
    }

    @Override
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

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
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

    @Override
    public String getCallbackUrl() {
        return callbackUrl;
    }

    @Override
    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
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

    @Override
    public String getDetail() {
        return detail;
    }

    @Override
    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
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
    public int getPayType() {
        return payType;
    }

    @Override
    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * -1 is the unset value. Neither index is parcelled, so a parcelled copy always comes back
     * with -1 here.
     */
    private int pageIndex = -1;
    private int chapterIndex = -1;

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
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

    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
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

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order is the wire format. Adding or moving a field means changing readFromParcel at
     * the same position, or every later value is read into the wrong field.
     */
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
    }

    /**
     * Reads in the same order writeToParcel writes. The Parcel parameter shadows the source field,
     * so the field is reached only through this.source.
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
        this.source = source.readString();
        this.detail = source.readString();
    }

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
     * Field initialisers run first, so fields that are not parcelled keep their defaults (state 0,
     * indexes -1).
     */
    public SimplePaymentEntity(Parcel source) {
        readFromParcel(source);
    }
}
