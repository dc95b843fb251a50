/*
 * Reads three strings into a ProtocolData.VipRewardTask and builds a styled title from the raw
 * one.
 */
package com.tormelin.netprotocol.parser.elements;

import android.text.Html;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class VipRewardTask_Parser extends AbsProtocolParser<ProtocolData.VipRewardTask> {
    private String titleFormat = "<font color='#ed424a'>%s</font>%s";

    @Override
    public void parse(NetReader reader, ProtocolData.VipRewardTask object) {
        object.title = reader.readString();
        object.subTitle = reader.readString();
        object.link = reader.readString();

        // 标题以"|"分隔，前半部分高亮显示
        String[] titles = object.title.split("\\|");
        // split takes a regex, which is why the bar is escaped, and it drops trailing empty parts,
        // so "Gift|" yields one part and _title stays unset. For "Gift|Open" the first part gets
        // the red font tag and the second follows in plain text, while any third part is ignored.
        if (titles.length > 1)
            object._title = Html.fromHtml(String.format(titleFormat, titles[0], titles[1]));
    }
}
