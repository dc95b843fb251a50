/*
 * Binds a single tag label from the first child of a FormChild, cast to PortalItem_Style44. It
 * sets the tag name as the text, styles it by tagStyle and binds the click through FormBinder.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.FormChild;

import app.util.ResourceExtractor;

public class ImageSize extends BaseHolderCreator<ImageSize.LinkUrlHolder, FormChild> {
    public static final String TAG = "LinkUrlItemCreator";

    public ImageSize() {
        super(R.layout.item_form_link_url);
    }

    @Override
    public LinkUrlHolder createHolder(Context context, View root) {
        LinkUrlHolder holder = new LinkUrlHolder();
        holder.message = (TextView) root.findViewById(R.id.message);
        return holder;
    }

    @Override
    public void bindHolder(LinkUrlHolder holder, FormChild data, IDrawablePullover citem, Context context) {
        // The parameter's type is FormChild, so in practice this only stops a null.
        if (!(data instanceof FormChild)) {
            return;
        }
        if (null == data.children || data.children.size() <= 0) {
            return;
        }

        ProtocolData.PortalItem_Style44 item = (ProtocolData.PortalItem_Style44) data.children.get(0);
        holder.message.setText(item.tagName);

        // Style 1 gets white text on btn_comment; any other value restores the default color and
        // clears the background, so a holder used before with style 1 does not keep that look.
        if (item.tagStyle == 1) {
            holder.message.setTextColor(Color.WHITE);
            holder.message.setBackgroundResource(R.drawable.btn_comment);

        } else {
            holder.message.setTextColor(ResourceExtractor.getColor(R.color.uniform_text_new));
            holder.message.setBackgroundResource(0);
        }
        FormBinder.bindFormItemClick(holder.message,data, item);
    }

    public static class LinkUrlHolder implements ChannelUtils {
        public TextView message;
    }
}
