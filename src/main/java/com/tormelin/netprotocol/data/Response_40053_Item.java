/*
 * A word paired with an activity link.
 */
package com.tormelin.netprotocol.data;

public class Response_40053_Item {
    public String word;
    public String activityLink;
}
