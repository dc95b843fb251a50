/*
 * Shows a FormChild's children as an image grid that expands to its full height. getView creates
 * an ExpandableHeightGridView with its own ZeroScreenGridAdapter once and stores both in a holder
 * tagged on the grid. bindHolder then sets the column count and data whenever the holder is given
 * a different FormChild. Each cell is a LinearLayout holding one ImageView, styled as rectangle or
 * square from the bound item's formType and wired for clicks through FormBinder.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tormelin.R;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.DataAdapter;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.adapter.PortalItemTypes;
import com.tormelin.zone.style.view.ExpandableHeightGridView;

import java.util.ArrayList;

import com.tormelin.frameutil.ResourceUtil;

public class ZeroScreenGridCreator extends BaseCreator<FormChild> {
    public final static String CLASS_NAME = "com.tormelin.zone.adapter.creator.g0";

    /**
     * Recomputed each time getView builds a new holder: imageWidth from the zero_square_img_width
     * dimension, placeholderSize from the rectangle background drawable's height.
     */
    public int imageWidth;
    public int placeholderSize;

    public class ZeroScreenGridHolder implements Holder {
        public ExpandableHeightGridView grid;
        public ZeroScreenGridAdapter adapter;
    }

    public class ZeroScreenGridAdapter extends DataAdapter<ProtocolData.PortalItem_Style7> {

        public static final int VIEW_TAG_KEY = 21234356;

        public IDrawablePullover drawable;
        /**
         * FormChild currently shown by this adapter; bindHolder sets it before the data, and
         * getView reads its formType, form and clickListener.
         */
        public FormChild boundItem;

        public ZeroScreenGridAdapter(Context context, IDrawablePullover drawablePullover) {
            super(context, null);
            drawable = drawablePullover;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            GridItemHolder holder;

            if (convertView == null) {
                convertView = new LinearLayout(context);
                ImageView img = new ImageView(context);

                // The background style is chosen only when a cell is first created; a recycled
                // cell keeps the style it was built with.
                if (boundItem.formType == PortalItemTypes.RECTANGLE_STYLE) {
                    convertView.setBackgroundResource(R.drawable.zero_screen_rectangle_bg);
                    img.setBackgroundResource(R.drawable.zero_screen_rectangle);
                } else {
                    convertView.setBackgroundResource(R.drawable.zero_screen_square_bg);
                    img.setBackgroundResource(R.drawable.zero_screen_square);
                }

                ((ViewGroup) convertView).addView(img);

                holder = new GridItemHolder();
                holder.image = img;
                convertView.setTag(holder);

            } else {
                holder = (GridItemHolder) convertView.getTag();
            }

            // The item is also stored on the cell holder so it stays attached to the view.
            ProtocolData.PortalItem_Style7 portalItem = (ProtocolData.PortalItem_Style7) getItem(pos);
            holder.item = portalItem;
            drawable.pullForImageView(portalItem.img, holder.image);

            // Binds the image, not the cell container, as the click target, using the bound item's
            // listener, the widget-button option, the item and its form, with an empty text
            // argument.
            FormBinder.bindClickWithText(
                    holder.image,
                    boundItem.clickListener,
                    NdDataConst.FormStyle.OPT_WIDGET_BUTTON,
                    portalItem,
                    boundItem.form,
                    "");

            return convertView;
        }

        public class GridItemHolder {
            public ImageView image;
            public ProtocolData.PortalItem_Style7 item;
        }

    }

    public ZeroScreenGridCreator() {
        super();
    }

    @Override
    public View getView(Context context, IDrawablePullover drawablePullover, FormChild item, View convertView, ViewGroup parent) {
        ZeroScreenGridHolder holder;
        // Reuse is gated on the tag being any Holder, then the tag is cast to
        // ZeroScreenGridHolder.
        if (convertView != null && convertView.getTag() instanceof Holder) {
            holder = (ZeroScreenGridHolder) convertView.getTag();
        } else {
            placeholderSize = BitmapUtil.getDrawableSize(R.drawable.zero_screen_rectangle_bg).height;

            imageWidth = (int) ResourceUtil.getDimension(R.dimen.zero_square_img_width);

            holder = new ZeroScreenGridHolder();
            holder.grid = new ExpandableHeightGridView(context);
            holder.grid.setExpanded(true);

            //内容适配器
            holder.adapter = new ZeroScreenGridAdapter(context, drawablePullover);
            holder.grid.setAdapter(holder.adapter);

            // The grid itself is the row view, so its tag is where later calls find the holder.
            convertView = holder.grid;
            convertView.setTag(holder);
        }

        bindHolder(holder, item, drawablePullover, context);

        return convertView;
    }

    public void bindHolder(ZeroScreenGridHolder holder, FormChild item, IDrawablePullover drawablePullover, Context context) {
        // Skips rebinding when this holder last bound this same item.
        if (holder.adapter.boundItem == item) {
            return;
        }
        holder.adapter.boundItem = item;

        ArrayList itemList = (ArrayList) item.children;
        ProtocolData.PortalForm form = item.form;
        // A recordCount of zero or less falls back to the children count. For example, recordCount
        // 0 with 5 children gives 5.
        int recordCount = (int) form.recordCount;
        if (recordCount <= 0) {
            recordCount = itemList.size();
        }
        // A rowCol of 0 falls back to two columns, which also keeps the division below from
        // dividing by zero.
        int col = form.rowCol;
        if (col == 0) {
            col = 2;
        }
        // With 5 records and 2 columns this gives remainder 1 and row 2; neither value is passed
        // on below.
        int remainder = recordCount % col;
        int row = recordCount / col;

        holder.grid.setNumColumns(col);
        // The column count is set before the data, so the grid lays out the new items with the new
        // column count.
        holder.adapter.setDataArray(itemList);
    }
}
