package com.tormelin.changxiang;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.common.data.ImageLoader;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.DataAdapter;

/** The benefit icons of the benefits screen's grid: each one's icon over its text. */
public class IconAdapter extends DataAdapter<ProtocolData.IconTextItem> {

    public IconAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int size = CommonUtil.dipToPx(36f);
            cell.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
            cell.addView(new TextView(context));
        }
        ProtocolData.IconTextItem item = getItem(position);
        ImageLoader.getInstance().pullForImageView(item.iconUrl, (ImageView) cell.getChildAt(0));
        ((TextView) cell.getChildAt(1)).setText(item.text);
        return cell;
    }
}
