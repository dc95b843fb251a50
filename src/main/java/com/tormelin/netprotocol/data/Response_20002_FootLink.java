/*
 * A footer link, made of a button label and the address it opens.
 */
package com.tormelin.netprotocol.data;

public class Response_20002_FootLink {
    public String title; // 下划线链接按钮名称
    public String linkUrl;// 下划线链接跳转地址
}
