package com.tormelin.zone.adapter;

import com.tormelin.netprotocol.ProtocolData;

import java.util.List;

/**
 * What a style creator binds: the portal form and the items it shows.
 */
public class CreatorData {
    public ProtocolData.PortalForm form;
    public List items;
    public List dataList;
    public CommentStyleHelper adapter;
}
