/*
 * Untyped result holder with a list of items, a single data object and a state string. STATE_FAIL
 * is the "fail" value for state.
 */
package com.tormelin.bookread.text;

import java.util.List;

public class ResponseResult {
    public static final String STATE_FAIL = "fail";
    public List<?> items;
    public Object data;
    public String state;

    public List<?> getItems() {
        return items;
    }

    public Object getData() {
        return data;
    }

    public String getState() {
        return state;
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setState(String state) {
        this.state = state;
    }
}
