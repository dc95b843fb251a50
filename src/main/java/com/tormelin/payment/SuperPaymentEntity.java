/*
 * Supplies shared defaults for payment entities: a stored status that starts at STATUS_NONE, a raw
 * id taken from the id or the item id, its numeric form, and a chapter index fixed at -1.
 */
package com.tormelin.payment;

import android.text.TextUtils;

import app.data.AppUtils;

public abstract class SuperPaymentEntity implements PaymentEntity {
    public int status = STATUS_NONE;

    public SuperPaymentEntity() {
    }

    @Override
    public long getIdLong() {
        // Parses getRawId() through AppUtils.toLong with -1 as the default. A null raw
        // id goes straight into that call.
        return AppUtils.toLong(getRawId(), -1L);
    }

    /**
     * Uses getId() when it is non-empty; otherwise it returns the second underscore-separated
     * piece of getItemId. For example, "sku_123_x" gives "123", while "sku" or an empty item id
     * gives null.
     */
    @Override
    public String getRawId() {
        String itemIdRaw = null;
        if (TextUtils.isEmpty(getId())) {
            if (!TextUtils.isEmpty(getItemId())) {
                String[] temp = getItemId().split("_");
                if (temp != null && temp.length > 1)
                    itemIdRaw = temp[1];
            }
        } else {
            itemIdRaw = getId();
        }
        return itemIdRaw;
    }

    @Override
    public int getStatus() {
        return status;
    }

    /**
     * The setter ignores its value, so getChapterIndex stays -1.
     */
    @Override
    public void setChapterIndex(int chapterIndex) {
        //nothing todo
    }

    @Override
    public int getChapterIndex() {
        return -1;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    public SuperPaymentEntity(int i) {
    }
}
