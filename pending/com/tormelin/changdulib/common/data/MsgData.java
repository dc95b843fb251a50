/*
 * Holds a single message record as NdData: its priority, id, title, text, start and end time
 * strings, version list, object string, category, action and picture. The picture is kept both as
 * a URL string and as a Drawable. Most fields are set one at a time through setters, and the
 * four-argument constructor fills category, picture, title and text in one call.
 */
package com.tormelin.changdulib.common.data;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class MsgData implements NdData {
    /**
     * Never assigned in either constructor, so it stays 0 until setPriority runs; ComparatorNdData
     * sorts on it.
     */
    private int priority;
    private String id = null;
    /**
     * setPic(String) and setPicURL both write this field, and both getPicRes and getPicURL read
     * it.
     */
    private String picURL = null;
    private String title;
    private String text;
    private String startTime;
    private String endTime;
    private String[] ver;
    private String obj;
    private int category;
    private int action;
    private Drawable pic;
    /**
     * This flag is separate from pic and picURL and changes only through setHasPic, so it can be
     * false even when a picture is set.
     */
    private boolean hasPic;

    public MsgData() {
        title = null;
        text = null;
        startTime = null;
        endTime = null;
        ver = null;
        obj = null;
        category = 0;
        action = 0;
        pic = null;
        hasPic = false;
    }

    @Override
    public int getAction() {
        return action;
    }

    @Override
    public int getCategory() {
        return category;
    }

    /**
     * Ignores the context and every field, and always returns three empty strings.
     */
    public String[] getDataArray(Context context) {
        return new String[]{"", "", ""};
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getObj() {
        return obj;
    }

    @Override
    public Drawable getPic() {
        return pic;
    }

    @Override
    public String getPicRes() {
        return picURL;
    }

    public String getPicURL() {
        return picURL;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    public String getStartTime() {
        return startTime;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String[] getVer() {
        return ver;
    }

    @Override
    public boolean isHasPic() {
        return hasPic;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHasPic(boolean hasPic) {
        this.hasPic = hasPic;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    /**
     * This overload stores a URL, while setPic(Drawable) stores the image. A bare null argument
     * matches both overloads and will not compile without a cast.
     */
    public void setPic(String picURL) {
        this.picURL = picURL;
    }

    public void setPicURL(String picURL) {
        this.picURL = picURL;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // Versions are given as a comma-separated list
    public void setVer(String versions) {
        // For example, "1.0,2.1" gives two entries. Spaces are kept, so "a, b" gives "a" and " b".
        // Trailing empty parts are dropped, so "a,," gives just "a". A null argument throws
        // NullPointerException.
        ver = versions.split(",");
    }

    @Override
    public void setPic(Drawable pic) {
        this.pic = pic;
    }

    /**
     * This constructor leaves priority at 0, and id and picURL at null from their field
     * initializers.
     */
    public MsgData(int category, Drawable pic, String title, String text) {
        startTime = null;
        endTime = null;
        ver = null;
        obj = null;
        action = 0;
        hasPic = false;
        this.category = category;
        this.pic = pic;
        this.title = title;
        this.text = text;
    }
}
