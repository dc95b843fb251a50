/*
 * Shows shop items that can be exchanged for points as pages of up to three slots, and passes a
 * tap on a filled slot to the item click listener along with its item. createPageView inflates a
 * page and stores a SignExchangeRowHolder in the root view's tag. bindPage reads that tag back, so
 * a page must come from createPageView before it is bound. Each SignExchangeItemHolder fills in
 * its slot's name, point cost and round bordered image, or hides the slot when there is no item.
 */
package com.tormelin.sign;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.ImageLoader;
import com.tormelin.frameutil.ResUtil;
import com.tormelin.frameutil.ResourceUtil;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsPagerAdapter;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SignExchangesViewPagerAdapter extends AbsPagerAdapter<ProtocolData.JiFenShopItem> implements View.OnClickListener {

    @Override
    public void bindPage(View convertView, List<ProtocolData.JiFenShopItem> pData, int position) {
        // The tag set in createPageView holds the three slot holders for this page.
        SignExchangeRowHolder row = (SignExchangeRowHolder)convertView.getTag();
        int size = row.items.length;
        int realCount = pData.size();
        // Walks all three slots, not the list: with two items, slots 0 and 1 get items and slot 2
        // is bound with null.
        for (int i = 0; i < size; i++) {
            ProtocolData.JiFenShopItem item = null;
            if(i < realCount) {
                item = pData.get(i);
            }
            row.items[i].bindItem(item);
            // Only filled slots get the listener, and the tag carries the item that onClick casts
            // back.
            if (item != null) {
                row.items[i].root.setOnClickListener(this);
                row.items[i].root.setTag(item);
            }
        }
    }

    @Override
    public View createPageView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.page_item_sign_exchange,null);
        root.setTag(new SignExchangeRowHolder(root));
        return root;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // itemClickListener is inherited from the base class; when it is unset the tap is only
        // tracked.
        if(itemClickListener != null){
            itemClickListener.onItemClick(v, (ProtocolData.JiFenShopItem)v.getTag());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    class SignExchangeRowHolder{

        public SignExchangeItemHolder[] items = new SignExchangeItemHolder[3];

        public SignExchangeRowHolder(View root) {
            items[0] = new SignExchangeItemHolder(root.findViewById(R.id.item_0));
            items[1] = new SignExchangeItemHolder(root.findViewById(R.id.item_1));
            items[2] = new SignExchangeItemHolder(root.findViewById(R.id.item_2));
        }
    }

    public class SignExchangeItemHolder {

        private View root;
        public RoundedImageView image;
        public TextView nameView;
        public TextView descView;

        public SignExchangeItemHolder(View root) {
            image = (RoundedImageView)root.findViewById(R.id.imageView);
            image.setOval(true);
            image.setBorderWidth(CommonUtil.dipToPx(0.5f));
            image.setBorderColor(ColorStateList.valueOf(Color.parseColor("#dcdcdc")));
            nameView = (TextView)root.findViewById(R.id.text);
            descView = (TextView)root.findViewById(R.id.desc);
            this.root = root;
        }

        public void bindItem(ProtocolData.JiFenShopItem item) {
            // INVISIBLE rather than GONE keeps the space of an empty slot in the row.
            root.setVisibility(item == null?View.INVISIBLE:View.VISIBLE);

            if(item == null) {
                return;
            }

            nameView.setText(item.name);
            // Picks the plural string only when more than one point is needed: needJiFen 1 gives
            // n_point, 5 gives n_points, and 0 also gives n_point.
            descView.setText(
                    ResUtil.format(ResourceUtil.getString(item.needJiFen > 1 ? R.string.n_points : R.string.n_point), item.needJiFen
                    ));
            ImageLoader.getInstance().pullForImageView(item.imgUrl, image);
        }
    }
}
