/*
 * Shows a full-width row that scrolls through Style43 gift entries, each with an avatar, a name,
 * gift text and a gift image. getView creates one GiftLinearScrollView per row, sized to the
 * syt_gift_item_height dimension and the screen width, and rebinds it to the form's items starting
 * at the index saved on the form. When the base class reports an index change, the strip writes it
 * back into form.index, so a recycled row resumes at the same entry. Each entry view caches a
 * GiftViewHolder in its tag and keeps its Style43 under style_form_data. The shared click listener
 * reads that Style43 to run its contentHref and open the reader.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.frame.ActivityUtil;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.bookread.ndb.util.html.HtmlUtil;
import com.tormelin.bookread.text.ReaderIntentFactory;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ScreenConfig;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.CreatorData;
import com.tormelin.zone.adapter.creator.widget.LinearScrollView;
import com.tormelin.zone.ndaction.NdActionRunner;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.ReadBtyeNdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GiftScrollNewItemCreator extends BaseItemCreator<CreatorData> {

    public static final String TAG = "com.tormelin.zone.adapter.creator.GiftScrollNewItemCreator";
    private int count;
    private CreatorData formData;
    /**
     * 单个Item 宽度
     */
    private int itemWidth;
    /**
     * Set in createLayoutParams from the syt_gift_item_height dimension.
     */
    private int itemHeight;

    /**
     * Besides returning the params, this stores the height and width in the fields; the width is
     * the full screen width, not the parent's width.
     */
    public AbsListView.LayoutParams createLayoutParams(Context context) {
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT
        );
        itemHeight = (int) context.getResources().getDimension(R.dimen.syt_gift_item_height);
        params.height = itemHeight;
        itemWidth = ScreenConfig.getInstance().screenWidth;
        params.width = itemWidth;
        return params;
    }

    @Override
    public View getView(Context context, IDrawablePullover pullover, CreatorData data, View convertView, ViewGroup parent) {
        // A recycled view is cast with no check, so this creator must only get back rows that it
        // created itself.
        if (convertView == null) {
            convertView = new GiftLinearScrollView(context, pullover);
            convertView.setLayoutParams(createLayoutParams(context));
            ((GiftLinearScrollView)convertView).setChildWidthRatio(1f);
        }
        GiftLinearScrollView giftScrollView = (GiftLinearScrollView)convertView;
        giftScrollView.bindForm(data);
        return convertView;
    }


    /**
     * The name and gift text are hidden when empty; the content goes through HtmlUtil.format, and
     * the gift image is always visible, with present_ticket as its placeholder.
     */
    private void bindGiftItem(GiftViewHolder holder, ProtocolData.PortalItem_Style43 style43, IDrawablePullover pullover) {
        holder.avatarView.setHeadUrl(style43.leftIcon);
        holder.avatarView.setVip(style43.isVip == 1, style43.headFrameUrl);
        holder.nameView.setText(style43.left);
        holder.nameView.setVisibility(StringUtil.isEmpty(style43.left) ? View.GONE : View.VISIBLE);
        CharSequence giftViewText = HtmlUtil.format(style43.content, null, null);
        holder.giftView.setText(giftViewText);
        holder.giftView.setVisibility(StringUtil.isEmpty(style43.content) ? View.GONE : View.VISIBLE);
        pullover.pullForImageView(style43.rightIcon, R.drawable.present_ticket, holder.giftImage);
        holder.giftImage.setVisibility(View.VISIBLE);

        // The listener is shared by all entries, so it finds the entry's data under the
        // style_form_data tag rather than holding it itself.
        holder.itemView.setTag(R.id.style_form_data, style43);
        holder.itemView.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (CommonUtil.isFastClick(v.hashCode(), 1000)) {
                final Context context = v.getContext();
                // The Style43 comes from the clicked view's tag, which bindGiftItem set before
                // attaching this listener.
                final ProtocolData.PortalItem_Style43 style43 = (ProtocolData.PortalItem_Style43) v.getTag(R.id.style_form_data);
                NdActionRunner.execute(v, style43.contentHref, new ReadBtyeNdAction.ReadByteCallback() {
                    @Override
                    public boolean onAction(int code, NdAction.ActionRequest target) {
                        if (target != null) {
                            String urlStr = target.getUrl();
                            if (urlStr.indexOf("ndaction:readbyte") == 0) {
                                Bundle bundle = new Bundle(); bundle.putString("code_visit_url", urlStr);

                                // Only the readbyte branch checks the context with
                                // ActivityUtil.check before starting the reader.
                                if (ActivityUtil.check(context) != null) {
                                    Intent intent = ReaderIntentFactory.create(context);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }


                            } else {
                                // The link has "&id=", then another "&" parameter or the end.
                                // For "...&id=88&restype=2)", the book id is "88" and
                                // the resource type is 2. The type stays -1 when parsing fails.
                                int styleIndex = urlStr.lastIndexOf("&id=");
                                int lastIndex = urlStr.lastIndexOf("&");
                                // With no "&" after "&id=", lastIndexOf returns the "&" of "&id="
                                // itself, so the id runs to the end: "...&id=88" gives "88".
                                String bookIdStr = urlStr.substring(styleIndex + 4, lastIndex < styleIndex + 4 ? urlStr.length() : lastIndex);
                                int resType = -1;
                                try {
                                    int qux = urlStr.indexOf("restype=");
                                    int quux = urlStr.indexOf(")");
                                    resType = Integer.valueOf(urlStr.substring(qux + 8, quux));
                                } catch (Throwable e) {

                                }

                                // An empty id opens nothing; PARAM_MODEL_CODE 1 is added only
                                // here.
                                if (!TextUtils.isEmpty(bookIdStr)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("code_visit_url", CommonUtil.buildReadUrl(resType, bookIdStr));
                                    bundle.putInt("PARAM_MODEL_CODE", 1);

                                    Intent intent = ReaderIntentFactory.create(context);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                            }
                        }
                        // Every path returns false.
                        return false;
                    }
                });
            }
            // Tracking is recorded for every click, including those that isFastClick rejects.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    private class GiftViewHolder {
        View itemView;
        UserHeadView avatarView;
        TextView nameView;
        TextView giftView;
        ImageView giftImage;

        public void bindViews(View convertView, IDrawablePullover pullover) {
            itemView = convertView;
            avatarView = (UserHeadView) convertView.findViewById(R.id.user_head);
            nameView = (TextView) convertView.findViewById(R.id.user_name);
            giftView = (TextView) convertView.findViewById(R.id.user_gift);
            giftImage = (ImageView) convertView.findViewById(R.id.img_gift);
            this.itemView.setBackgroundResource(R.drawable.bg_style_item_selector);

        }
    }

    /**
     * An inner class, so that it can call the outer bindGiftItem and share its clickListener.
     */
    private class GiftLinearScrollView extends LinearScrollView<ProtocolData.PortalItem_Style43> {

        private ProtocolData.PortalForm portalForm;
        IDrawablePullover pullover;

        public GiftLinearScrollView(Context context, IDrawablePullover pullover) {
            super(context);
            this.pullover = pullover;
        }

        @Override
        protected void onItemIndexChanged(int position, int index) {
            if (portalForm != null) {
                // Saving the position on the form lets bindForm restore it when this row is
                // recycled.
                portalForm.index = index;
            }
        }

        @Override
        public void bindItemView(ProtocolData.PortalItem_Style43 style43, View convertView) {
            GiftViewHolder holder;
            if (convertView.getTag() instanceof GiftViewHolder) {
                holder = (GiftViewHolder) convertView.getTag();
            } else {
                holder = new GiftViewHolder();
                holder.bindViews(convertView, this.pullover);
                convertView.setTag(holder);
            }
            GiftScrollNewItemCreator.this.bindGiftItem(holder, style43, this.pullover);
        }


        public void bindForm(CreatorData creatorData) {

            this.portalForm = creatorData.form;
            // Needs a non-null form, because its index is read to choose the starting entry.
            setData(creatorData.items, this.portalForm.index);
        }

        @Override
        public int getLayoutId() {
            return R.layout.style_gift_form_new;
        }

    }
}
