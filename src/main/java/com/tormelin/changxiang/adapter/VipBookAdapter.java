package com.tormelin.changxiang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.ImageLoader;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.DataAdapter;

/**
 * The VIP books of the benefits screen's grid: cover over name; each cell carries its book under
 * style_click_wrap_data for the grid's click.
 */
public class VipBookAdapter extends DataAdapter<ProtocolData.VipBookItem> {

    public VipBookAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.addView(new ImageView(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dipToPx(120f)));
            cell.addView(new TextView(context));
        }
        ProtocolData.VipBookItem book = getItem(position);
        ImageLoader.getInstance().pullForImageView(book.cover, (ImageView) cell.getChildAt(0));
        ((TextView) cell.getChildAt(1)).setText(book.bookName);
        cell.setTag(R.id.style_click_wrap_data, book);
        return cell;
    }
}
