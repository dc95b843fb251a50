/*
 * Parses one urge-request record from NetReader bytes into ten string fields, or stores the
 * reader's result code and error message when the check fails.
 */
package com.tormelin.netprotocol;

import com.tormelin.netprotocol.netreader.NetReader;

/**
 * 获取"求催更"信息
 */
public class RequestUrgeInfoNdData extends BaseNdData {
    private static final long serialVersionUID = 1L;
    public String resId;
    public String userId;
    public String content;
    public String resName;
    public String userName;
    public String ticketCount;
    public String exchangeUrl;
    public String userImgSrc;
    public String urgeType;
    public String ticketDesc;

    public RequestUrgeInfoNdData(byte[] dynData) {
        super(dynData);
    }

    @Override
    public void parseData(byte[] dynData) {
        // Null input returns at once and leaves every field, resultState included, untouched.
        if (dynData == null)
            return;
        NetReader fd = new NetReader(dynData);
        if (fd.check()) {
            // On success the reader's own result code is kept as resultState.
            this.resultState = fd.getResult();
            int seCount = fd.readInt();
            if (seCount != 0) {
                fd.recordBegin();
                // Only one inner record is read, even when arrayCount is above 1; with 0 or less
                // all ten fields stay null.
                int arrayCount = fd.readInt();
                if (arrayCount > 0) {
                    fd.recordBegin();
                    // The ten reads follow wire order exactly; reordering them would put each
                    // value in the wrong field.
                    this.resId = fd.readString();
                    this.userId = fd.readString();
                    this.content = fd.readString();
                    this.resName = fd.readString();
                    this.userName = fd.readString();
                    this.ticketCount = fd.readString();
                    this.exchangeUrl = fd.readString();
                    this.userImgSrc = fd.readString();
                    this.urgeType = fd.readString();
                    this.ticketDesc = fd.readString();

                    fd.recordEnd();
                }
                // Closes the outer record opened after the nonzero count, matching the recordBegin
                // above.
                fd.recordEnd();
            }
        } else {
            // On a failed check no fields are parsed; only the result code and error message are
            // set.
            this.resultState = fd.getResult();
            this.errMsg = fd.getErrorMsg();
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("resId= ").append(this.resId)
                .append(", userId= ").append(this.userId)
                .append(", content= ").append(this.content)
                .append(", resName= ").append(this.resName)
                .append(", userName= ").append(this.userName)
                .append(", username= ").append(this.userName)
                .append(", ticketCount= ").append(this.ticketCount)
                .append(", exchangeUrl= ").append(this.exchangeUrl)
                .append(", userImgSrc= ").append(this.userImgSrc)
                .append(", urgeType= ").append(this.urgeType)
                .append(", ticketDesc= ").append(this.ticketDesc);
        return sb.toString();
    }


}
