/*
 * A scroll view of bundle items in which each item view gets a BundleCardHolder, cached in the
 * view's tag. The holder shows the bundle message text and a row of up to five card icons.
 * bindItem reuses or creates the holder and passes textColor, which stays 0 unless set, and 0
 * selects the default highlight color. The card row is shown only when the message allows an icon
 * and the data carries card progress: selected icons count cards bought and visible icons count
 * cards needed.
 */
package com.tormelin.pay.bundle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.evdelia.BundleData;
import app.data.AppUtils;
import app.recycle.DrawableUtils;
import app.util.ResourceExtractor;

import com.tormelin.R;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.creator.widget.LinearScrollView;

import stat.StatHelper;

public class BundleScrollView extends LinearScrollView<BundleData> {
    public BundleScrollView(Context context) {
        this(context, null);
    }

    public BundleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 0 means no color is set: bindInfo then leaves the text view's color alone and highlights
     * brackets with #FD39A3.
     */
    public int textColor = 0;

    /**
     * Stored by setNumTextColor; bindItem passes only textColor to the holder.
     */
    public int numTextColor = 0;

    @Override
    public int getItemLayoutId() {
        return R.layout.bundle_scroll_view_item_layout;
    }

    public void setNumTextColor(int numTextColor) {
        this.numTextColor = numTextColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void bindItem(BundleData item, View itemView) {
        BundleCardHolder holder;
        // The holder is cached under the style_click_wrap_data tag, so a reused item view skips
        // the view lookups and drawable setup.
        if (itemView.getTag(R.id.style_click_wrap_data) instanceof BundleCardHolder) {
            holder = (BundleCardHolder) itemView.getTag(R.id.style_click_wrap_data);
        } else {
            holder = new BundleCardHolder(itemView);
            itemView.setTag(R.id.style_click_wrap_data, holder);
        }

        holder.bindInfo(item, textColor);
    }

    public static class BundleCardHolder {
        /**
         * Exactly five slots, which also caps how many cards can be shown.
         */
        public ImageView[] cardViews = new ImageView[5];
        public View cardBg;

        public TextView textView;

        public BundleCardHolder(View view) {
            textView = view.findViewById(R.id.text_tv);
            cardBg = view.findViewById(R.id.card_bg);
            cardViews[0] = (ImageView) view.findViewById(R.id.card_1);
            cardViews[1] = (ImageView) view.findViewById(R.id.card_2);
            cardViews[2] = (ImageView) view.findViewById(R.id.card_3);
            cardViews[3] = (ImageView) view.findViewById(R.id.card_4);
            cardViews[4] = (ImageView) view.findViewById(R.id.card_5);

            for (ImageView item : cardViews) {
                // Each icon gets a drawable built from the unselected and selected card images,
                // and the setSelected calls in bindInfo choose between them.
                item.setImageDrawable(DrawableUtils.createSelectedStateDrawable(
                        ResourceExtractor.getDrawable(R.drawable.bundle_card_unsel),
                        ResourceExtractor.getDrawable(R.drawable.bundle_card_sel)
                ));
            }
            {
                GradientDrawable drawable = DrawableUtils.createDrawable(view.getContext(), Color.parseColor("#FFFFFF"), 0, 0, AppUtils.dpToPxPlain(10));
                StatHelper.setBackground(cardBg, drawable);
            }
        }

        public void bindInfo(BundleData data, int textColor) {
            // 隐藏集卡气泡
            if (data.signCardBundle == null) {
                // When card data is present, only the showIcon branch below changes the row's
                // visibility; otherwise it stays as an earlier bind left it.
                cardBg.setVisibility(View.GONE);
            }

            if (null != data.bundleMsg) {
                ProtocolData.BundleMsgInfo bundleMsg = data.bundleMsg;

                // A zero color keeps the text view's current color.
                if (textColor != 0) {
                    textView.setTextColor(textColor);
                }
                // Bracketed parts of the content are highlighted in textColor, or in #FD39A3 when
                // it is 0, at the text_size_12 dimension.
                textView.setText(TextViewHelper.styleBracketText(textView.getContext(), bundleMsg.content, textColor == 0 ? Color.parseColor("#FD39A3") : textColor, true, true, (int) ResourceExtractor.getUnscaledDimension(R.dimen.text_size_12)));

                // 必须先能开启气泡提示，再判断是否显示气泡
                if (bundleMsg.showIcon) {
                    if (null != data.signCardBundle) {
                        // Needed cards are capped at the five slots. For example, needBuyNum 3
                        // with buyNum 1 shows cards 0 to 2, selects card 0 and hides cards 3 and
                        // 4, while needBuyNum 8 shows all five.
                        int maxNum = data.signCardBundle.needBuyNum > cardViews.length ? cardViews.length : data.signCardBundle.needBuyNum;
                        for (int index = 0; index < cardViews.length; index++) {
                            cardViews[index].setSelected(data.signCardBundle.buyNum > index);
                            // Index i is visible while i < maxNum, so a needBuyNum of 0 or less
                            // hides every card but still shows the row background.
                            cardViews[index].setVisibility(index > maxNum - 1 ? View.GONE : View.VISIBLE);
                        }
                        cardBg.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
