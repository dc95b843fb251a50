/*
 * Holds one selectable interest tag with its name, two image strings, a checked flag and a list of
 * integer IDs.
 */
package com.tormelin.netprotocol.data;

import java.util.ArrayList;

public class InterestTagsVo {

    public String cName;
    public String img;
    public String imgBlack;

    public boolean isChecked;
    public ArrayList<Integer> cIDs;
}
