/*
 * Activity banner made of an image and the link it opens.
 */
package com.tormelin.netprotocol.data;

public class ReturnTopBookActivityDto {
    public String img;
    public String href;
}
