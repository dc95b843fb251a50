/*
 * Adapter item for one form, holding its type, index, child items, grid span and an optional
 * refresh task.
 */
package com.tormelin.zone.adapter;

import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;

public class FormChild extends StyleItem{
    public int formType;
    public int formIndex;
    public List children = new ArrayList();
    public ProtocolData.PortalForm form;
    public int spanCount;
    
    public Runnable refreshTask; 
    
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder(256);
        buffer.append("FormChild [");
        buffer.append("itemType=");
        // The bits above the low 8 of styleType select the form style and the low 8 bits give a
        // subtype. For example, 0x0203 prints the style for 2 and "subType:3".
        buffer.append(NdDataConst.FormStyle.toFormStyle(styleType>>8).name());
        if((styleType & 0xFF) > 0){            
            buffer.append("     ");
            buffer.append("subType:");
            buffer.append(styleType & 0xFF);
        }
        buffer.append(']');
        return buffer.toString();
    }
}
