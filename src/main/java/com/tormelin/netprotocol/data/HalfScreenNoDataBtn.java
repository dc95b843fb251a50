/*
 * Title and link for a single button.
 */
package com.tormelin.netprotocol.data;

public class HalfScreenNoDataBtn {
    public String title;
    public String link;
}
