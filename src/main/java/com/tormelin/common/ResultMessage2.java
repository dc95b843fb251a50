/*
 * Base result of a backend call: an integer code, a message, and a string map of extras, one key
 * of which holds a default URL. As a Parcelable it writes the code, the message and then the
 * extras map, and readFromParcel reads them back in that order. Subclasses extend both methods by
 * calling these first. The error Throwable is kept only in memory and is not parceled.
 */
package com.tormelin.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class ResultMessage2 implements Parcelable {
    /**
     * A reserved extras key that getDefaultUrl and setDefaultUrl read and write, so a caller's
     * putExtra with the same key would overwrite the default URL.
     */
    private static final String DEFAULT_URL_KEY = "__default_url";

    public static final Creator<ResultMessage2> CREATOR = new Creator<ResultMessage2>() {

        @Override
        public ResultMessage2 createFromParcel(Parcel source) {
            return new ResultMessage2(source);
        }

        @Override
        public ResultMessage2[] newArray(int size) {
            return new ResultMessage2[size];
        }
    };

    public static final int CODE_ZERO = 0;
    public static final int CODE_MINUS_12 = -12;
    public static final int CODE_MINUS_9 = -9;
    public static final int CODE_MINUS_90 = -90;;

    private int code;
    private String message;
    /**
     * Starts empty so that readFromParcel can fill it in place. setExtras can replace it, even
     * with null.
     */
    private HashMap<String, String> extras = new HashMap<String, String>();

    public Throwable error;

    public ResultMessage2(int code) {
        this.code = code;
    }


    public ResultMessage2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ResultMessage2(int code, String message, String __default_url) {
        this.code = code;
        this.message = message;
        this.extras.put(DEFAULT_URL_KEY, __default_url);
    }

    public ResultMessage2(Parcel p) {
        readFromParcel(p);
    }

    /**
     * The copy shares the same extras map instance, so putExtra on the copy also changes the
     * source.
     */
    public ResultMessage2(ResultMessage2 m) {
        this.code = m.code;
        this.message = m.message;
        this.extras = m.extras;
        this.error = m.error;
    }

    public String getMessage() {
        return message;
    }

    public int describeContents() {
        return 0;
    }

    public int getCode() {
        return code;
    }

    public String getDefaultUrl() {
        return extras.get(DEFAULT_URL_KEY);
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public void readFromParcel(Parcel in) {
        code = in.readInt();
        message = in.readString();
        // readMap adds entries into the existing map, so entries already present remain unless the
        // parcel overwrites their keys.
        in.readMap(extras, getClass().getClassLoader());
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDefaultUrl(String url) {
        this.extras.put(DEFAULT_URL_KEY, url);
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(code);
        out.writeString(message);
        out.writeMap(extras);
    }
}
