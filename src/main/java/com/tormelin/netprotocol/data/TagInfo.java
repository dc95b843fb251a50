/*
 * Holds a tag's type, name and link. hashCode combines all three, so tags with equal content give
 * equal hash codes.
 */
package com.tormelin.netprotocol.data;

import java.util.Objects;

public class TagInfo {
    public int tagType = 0; //0=默认，1=蓝色书库标签
    public String tagName;
    /**
     * 分类跳转链接
     */
    public String actionUrl;

    @Override
    public int hashCode() {
        return Objects.hash(tagName, tagType, actionUrl);
    }
}
