/*
 * Builds rows for portal style 60 items: a full-width image with a title and an introduction of at
 * most two lines. createHolder sizes the image to the screen width minus the list's side paddings.
 * The image height comes from the aspect ratio of the default cover drawable, which is computed
 * once and cached in coverAspectRatio. bindHolder fills the texts from the first child, loads the
 * image with that drawable as placeholder and binds the row click.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.FormChild;

public class Style60ItemCreator extends BaseHolderCreator<Style60ItemCreator.Style60Holder, FormChild> {

    public static final String TAG = "Style60ItemCreator";

    public float coverAspectRatio = 0;

    public static class Style60Holder implements Holder {
        public TextView title, introduce;
        public ImageView image;
        public View itemView;
    }

    public Style60ItemCreator() {
        super(R.layout.item_form_style60);
    }

    @Override
    public Style60Holder createHolder(Context context, View view) {
        Style60Holder holder = new Style60Holder();
        holder.title = (TextView) view.findViewById(R.id.title);
        holder.introduce = (TextView) view.findViewById(R.id.introduce);
        holder.introduce.setMaxLines(2);
        holder.image = (ImageView) view.findViewById(R.id.image);
        holder.itemView = view;

        // 0 marks the ratio as not yet known. For example, a 600 by 300 drawable gives 2.0, and on
        // a 1080-pixel-wide screen with 30-pixel paddings the image becomes 1020 by 510 pixels.
        if (coverAspectRatio == 0) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.default_special_cover);
            coverAspectRatio = 1f * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        }

        //调整下封面大小
        int viewWidth = (int)(context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimension(R.dimen.uniform_list_padding_left) - context.getResources().getDimension(R.dimen.uniform_list_padding_right));
        int viewHeight = (int) (viewWidth / coverAspectRatio);
        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        layoutParams.width = viewWidth;
        layoutParams.height = viewHeight;
        holder.image.setLayoutParams(layoutParams);

        return holder;
    }

    @Override
    public void bindHolder(Style60Holder holder, FormChild item, IDrawablePullover drawablePullover, Context context) {
        if (item instanceof FormChild) {
            FormChild child = item;
            // A FormChild with no children returns early and leaves the recycled views showing
            // their previous content.
            if (child.children.size() == 0) {
                return;
            }

            ProtocolData.PortalItem_Style60 data = (ProtocolData.PortalItem_Style60) child.children.get(0);
            holder.title.setText(data.BookName);
            holder.introduce.setText(data.Introduction);
            drawablePullover.pullForImageView(data.ImgSrc, R.drawable.default_special_cover, holder.image);

            FormBinder.bindFormItemClick(holder.itemView, child, data);
        }
    }
}
