/*
 * Describes a parcelable payment item through getters and setters for price, currency, order and
 * item ids, book and chapter position, coupon, source, pay code, status, pay mode, type and tag.
 * getRawId and getIdLong give the id in string and numeric form, and the constants supply the
 * values for status, flags and mode.
 */
package com.tormelin.payment;

import android.os.Parcelable;

public interface PaymentEntity extends Parcelable {
    ////待执行的默认状态
    int STATUS_NONE = 0;
    //完成状态
    int STATUS_DONE = 1;

    /**
     * Each flag takes a distinct bit (1, 2, 4 and 8), so flags can be combined with bitwise OR and
     * tested with AND.
     */
    int FLAG_NONE = 0;
    /**
     * 支付标记低位一
     */
    int FLAG_ONE = 1;
    /**
     * 支付标记低位二
     */
    int FLAG_TWO = 1 << 1;
    /**
     * 支付标记低位三
     */
    int FLAG_FOUR = 1 << 2;
    /**
     * 支付标记低位四
     */
    int FLAG_EIGHT = 1 << 3;

    /**
     * 未指定订阅或购买模式
     */
    int MODE_NONE = 0;
    /**
     * 按章订阅模式
     */
    int MODE_ONE = 1;
    /**
     * 按本购买模式
     */
    int MODE_TWO = 2;


    String getPayCode();

    void setPayCode(String payCode);

    String getRawId();

    int getDiscount();

    void setDiscount(int discount);

    String getPrice();

    void setPrice(String price);

    String getOrderId();

    void setOrderId(String orderId);

    String getCurrency();

    void setCurrency(String currency);

    String getName();

    void setName(String name);

    String getDescription();

    void setDescription(String description);

    String getItemId();

    void setItemId(String itemId);

    String getId();

    void setId(String id);

    int getQuantity();

    void setQuantity(int quantity);

    String getTitle();

    void setTitle(String title);

    String getBookId();

    void setBookId(String bookId);

    int getChapterIndex();

    void setChapterIndex(int chapterIndex);

    String getExtra();

    void setExtra(String extra);

    String getSource();

    void setSource(String source);

    int getStatus();

    void setStatus(int status);

    void setPayTag(String payTag);

    void setPayMode(int payMode);

    String getCoupon();

    void setCoupon(String coupon);

    int getType();

    void setType(int type);

    int getPayMode();

    long getIdLong();

    String getPayTag();
}
