/*
 * One benefit entry: image, text and a float price.
 */
package com.tormelin.netprotocol.data;

public class BenefitsVo {
    public String img;
    public float priceFloat;
    public String text;
}
