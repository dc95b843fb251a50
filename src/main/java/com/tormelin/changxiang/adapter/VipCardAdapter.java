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
 * The VIP categories of the benefits screen's grid: title, subtitle and the first picture; each
 * cell carries its category under style_click_wrap_data for the grid's click.
 */
public class VipCardAdapter extends DataAdapter<ProtocolData.VipCate> {

    public VipCardAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.addView(new TextView(context));
            cell.addView(new TextView(context));
            cell.addView(new ImageView(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dipToPx(60f)));
        }
        ProtocolData.VipCate cate = getItem(position);
        ((TextView) cell.getChildAt(0)).setText(cate.title);
        ((TextView) cell.getChildAt(1)).setText(cate.subTitle);
        ImageView image = (ImageView) cell.getChildAt(2);
        boolean hasImage = cate.cateImg != null && !cate.cateImg.isEmpty();
        image.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        if (hasImage) {
            ImageLoader.getInstance().pullForImageView(((ProtocolData.VipCateImg) cate.cateImg.get(0)).img, image);
        }
        cell.setTag(R.id.style_click_wrap_data, cate);
        return cell;
    }
}
