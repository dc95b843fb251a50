package com.tormelin.mvp.vipMember2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.DataAdapter;

/**
 * The rules list of the VIP and sign-card pages: each rule's title and its content
 * (layout vip2_rule_item).
 */
public class VipRuleAdapter extends DataAdapter<ProtocolData.Response_1030_Rule> {

    public VipRuleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflate(R.layout.vip2_rule_item);
        ProtocolData.Response_1030_Rule rule = getItem(position);
        ((TextView) row.findViewById(R.id.title)).setText(rule.Title);
        ((TextView) row.findViewById(R.id.content)).setText(rule.Content);
        return row;
    }
}
