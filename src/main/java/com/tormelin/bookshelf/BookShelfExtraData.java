/*
 * Serializable holder for two extra strings attached to a shelf item.
 */
package com.tormelin.bookshelf;

import java.io.Serializable;

public class BookShelfExtraData implements Serializable {
    public String activityLink;
    public String sensorsData;
}
