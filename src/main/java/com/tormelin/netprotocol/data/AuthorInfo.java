/*
 * Author avatar, name and tag for display.
 */
package com.tormelin.netprotocol.data;

public class AuthorInfo {
    /**
     * 头像地址
     */
    public String authorImg;
    /**
     * 作者名字
     */
    public String authorName;
    /**
     * 作者标签
     */
    public String authorTag;
}
