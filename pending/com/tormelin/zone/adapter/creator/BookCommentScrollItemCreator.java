/*
 * Builds a 40dp-high row with a small icon on the left and an automatically scrolling strip of
 * comment titles taken from a Style63 portal item. getView builds the row once through
 * createLayout, then on every call finds the icon and the strip again by their fixed ids and
 * rebinds them. Each strip item caches an ItemHolder in its view tag, and the strip's appear and
 * disappear callbacks use it to turn the scrolling title text on and off. Tapping an item passes
 * the link stored on its title to NdActionRunner. The callback then opens the reader, either with
 * a readbyte URL as given or with a read URL rebuilt from the id and restype parsed out of the
 * link.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.bookread.text.ReaderIntentFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.data.ImageLoader;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.CreatorData;
import com.tormelin.zone.adapter.creator.widget.LinearScrollView;
import com.tormelin.zone.ndaction.NdActionRunner;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.ReadBtyeNdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BookCommentScrollItemCreator extends BaseItemCreator<CreatorData> {

    private CreatorData formData;
    private int itemWidth;
    private int itemHeight;

    /**
     * Ids set on the strip and the icon in createLayout so that getView can find them again in a
     * recycled row; they must not clash with any other id inside the row.
     */
    private final int upScrollViewId = 0x00123ABC;
    private final int iconViewId = 0x00123ABD;

    /**
     * Set in the constructor to the ImageLoader singleton; getView loads the icon through this
     * field, not through the pullover argument it receives.
     */
    private IDrawablePullover pullover;

    public BookCommentScrollItemCreator() {
        pullover = ImageLoader.getInstance();
    }

    @Override
    public View getView(Context context, IDrawablePullover pullover, CreatorData data, View convertView, ViewGroup parent) {

        // Only a missing row is built here; a recycled row already holds both views under the ids
        // used below.
        if (convertView == null) {
            convertView = createLayout(context);
        }
        BookCommentUpScrollView scrollView = (BookCommentUpScrollView) convertView.findViewById(upScrollViewId);
        // These null checks let a convertView without these ids pass through without being bound.
        if (scrollView != null) {
            scrollView.bindForm(data);
        }

        ImageView iconView = (ImageView) convertView.findViewById(iconViewId);
        if (iconView != null) {
            // Only the first entry of data.items is read; if it is not a Style63, the icon keeps
            // whatever image it already had.
            Object style = data.items.get(0);
            if (style instanceof ProtocolData.PortalItem_Style63) {
                ProtocolData.PortalItem_Style63 item = (ProtocolData.PortalItem_Style63) style;
                // book_comment_icon is the placeholder drawable handed to the loader for this
                // icon.
                this.pullover.pullForImageView(item.iconUrl, R.drawable.book_comment_icon, iconView);
            }
        }
        return convertView;
    }

    /**
     * Strip of Style63 child items; the base class hands over item views inflated from
     * getLayoutId, and bindItemView fills them.
     */
    private static class BookCommentUpScrollView extends LinearScrollView<ProtocolData.PortalItem_Style63_Item> {

        private ProtocolData.PortalForm portalForm;
        /**
         * Starts true and is never reset, so the delayed marquee restart in bindItemView runs for
         * the first item this strip binds and for no other.
         */
        boolean firstBind = true;

        public BookCommentUpScrollView(Context context) {
            super(context);
            // Scrolling title text runs only on items in view; views whose tag is not yet an
            // ItemHolder, because they have not been bound, are skipped.
            setScrollListener(new ScrollListener() {

                @Override
                public void onAppear(View... views) {
                    for (int i = 0; i < views.length; i++) {
                        if (views[i] != null) {
                            if (views[i].getTag() instanceof ItemHolder) {
                                ItemHolder holder = (ItemHolder) views[i].getTag();
                                holder.startMarquee();
                            }
                        }
                    }
                }

                @Override
                public void onDisappear(View... views) {
                    for (int i = 0; i < views.length; i++) {
                        if (views[i] != null) {
                            if (views[i].getTag() instanceof ItemHolder) {
                                ItemHolder holder = (ItemHolder) views[i].getTag();
                                holder.stopMarquee();
                            }
                        }
                    }
                }
            });
        }


        @Override
        public void bindItemView(ProtocolData.PortalItem_Style63_Item item, View convertView) {
            ItemHolder itemHolder;
            // Reusing the holder from the tag avoids looking up the title view again each time a
            // view is rebound.
            if (convertView.getTag() instanceof ItemHolder) {
                itemHolder = (ItemHolder) convertView.getTag();
            } else {
                itemHolder = new ItemHolder();
                itemHolder.bindView(convertView);
                convertView.setTag(itemHolder);
            }
            bindItem(itemHolder, item);

            // stopMarquee clears the ellipsize, so the startMarquee check that follows passes and
            // applies the marquee settings again 50 ms after this bind.
            if (firstBind) {
                final ItemHolder finalHolder = itemHolder;
                convertView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalHolder.stopMarquee();
                        finalHolder.startMarquee();
                    }
                }, 50);
                firstBind = false;
            }
        }


        public void bindForm(CreatorData formData) {
            this.portalForm = formData.form;

            Object style = formData.items.get(0);

            if (style instanceof ProtocolData.PortalItem_Style63) {

                ProtocolData.PortalItem_Style63 s13 = (ProtocolData.PortalItem_Style63) style;
                // Binding always starts the strip at position 0; no earlier scroll position is
                // kept.
                setData(s13.items, 0);
            }
        }



        private void bindItem(ItemHolder holder, ProtocolData.PortalItem_Style63_Item item) {
            holder.bindData(item);
        }

        @Override
        public int getLayoutId() {
            return R.layout.book_store_style_63_scroll_layout;
        }

        /**
         * Holds the item's title view, whose tag carries the link that the click listener reads.
         */
        static class ItemHolder {
            private View itemView;
            private TextView titleView;

            public void bindData(ProtocolData.PortalItem_Style63_Item item) {

                // The TextView marquee moves only while the view is selected, so single-line,
                // selected and focusable are all set together with the ellipsize.
                titleView.setText(item.title);
                titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);//跑马灯效果
                titleView.setSingleLine(true);
                titleView.setSelected(true);
                titleView.setFocusable(true);
                titleView.setFocusableInTouchMode(true);
                titleView.postInvalidate();

                // Any link that is not a String leaves the click listener with nothing to run.
                titleView.setTag(item.link);
            }


            public void bindView(View convertView) {
                itemView = convertView;
                titleView = (TextView) convertView.findViewById(R.id.book_comment);
                // setFlags replaces the paint's flags with UNDERLINE_TEXT_FLAG alone.
                titleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                // The whole item view takes the click, but the link comes from the title view's
                // tag.
                itemView.setOnClickListener(clickListener);
            }

            public void startMarquee() {
                // Skips the setup when the marquee is already on; after stopMarquee the ellipsize
                // is null, so this check passes.
                if (titleView.getEllipsize() != TextUtils.TruncateAt.MARQUEE) {
                    titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);//跑马灯效果
                    titleView.setSingleLine(true);
                    titleView.setSelected(true);
                    titleView.setFocusable(true);
                    titleView.setFocusableInTouchMode(true);
                    titleView.postInvalidate();
                }
            }

            public void stopMarquee() {
                if (titleView.getEllipsize() != null) {
                    titleView.setEllipsize(null);
                }
            }

            /**
             * Each holder gets its own listener, so it reads this holder's titleView and uses this
             * holder's itemView for the context.
             */
            private View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    // The action runs only when isFastClick returns true for this view's hash code
                    // with a 1000 ms window; the tracking call at the end runs in either case.
                    if (CommonUtil.isFastClick(v.hashCode(), 1000)) {
                        Object tag = titleView.getTag();
                        if (tag instanceof String) {
                            final String link = (String) tag;
                            NdActionRunner.execute(v, link, new ReadBtyeNdAction.ReadByteCallback() {

                                @Override
                                public boolean onAction(int code, NdAction.ActionRequest target) {
                                    if (target != null) {
                                        String urlStr = target.getUrl();
                                        // Links that begin with ndaction:readbyte go to the reader
                                        // unchanged as code_visit_url.
                                        if (urlStr.indexOf("ndaction:readbyte") == 0) {
                                            Bundle bundle = new Bundle(); bundle.putString("code_visit_url", urlStr);

                                            Intent intent = ReaderIntentFactory.create(itemView.getContext());
                                            intent.putExtras(bundle);
                                            itemView.getContext().startActivity(intent);
                                        } else {
                                            // Other links have "&id=", then another "&" parameter
                                            // or the end. For "...&id=123&restype=5)", the book id
                                            // is the text between them, "123".
                                            int styleIndex = urlStr.lastIndexOf("&id=");
                                            int lastIndex = urlStr.lastIndexOf("&");
                                            // If there is no "&" after "&id=", lastIndexOf finds
                                            // the "&" of "&id=" itself, which is below styleIndex
                                            // + 4, so the id runs to the end of the string:
                                            // "...&id=123" gives "123".
                                            String bookIdStr = urlStr.substring(styleIndex + 4, lastIndex < styleIndex + 4 ? urlStr.length() : lastIndex);
                                            int resType = -1;
                                            try {
                                                // The type is the text between "restype=" and the
                                                // first ")"; any exception while parsing leaves it
                                                // at -1.
                                                int qux = urlStr.indexOf("restype=");
                                                int quux = urlStr.indexOf(")");
                                                resType = Integer.valueOf(urlStr.substring(qux + 8, quux));
                                            } catch (Throwable e) {

                                            }

                                            // An empty id opens nothing; only this branch adds
                                            // PARAM_MODEL_CODE set to 1.
                                            if (!TextUtils.isEmpty(bookIdStr)) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("code_visit_url", CommonUtil.buildReadUrl(resType, bookIdStr));
                                                bundle.putInt("PARAM_MODEL_CODE", 1);

                                                Intent intent = ReaderIntentFactory.create(itemView.getContext());
                                                intent.putExtras(bundle);
                                                itemView.getContext().startActivity(intent);
                                            }
                                        }
                                    }
                                    // Every path returns false.
                                    return false;
                                }
                            });
                        }
                    }
                    // Tracking is recorded for every click, including clicks that isFastClick
                    // rejects.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
        }
    }

    /**
     * Horizontal row: a 16x15dp icon, centred vertically with a 13dp left margin, then the strip
     * filling the rest at 40dp high with a 9dp left margin.
     */
    private View createLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CommonUtil.dp(40f)));

        ImageView iconView = new ImageView(context);
        iconView.setId(iconViewId);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(CommonUtil.dp(16f), CommonUtil.dp(15f));
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        iconParams.leftMargin = CommonUtil.dp(13f);
        layout.addView(iconView, iconParams);

        BookCommentUpScrollView scrollView = new BookCommentUpScrollView(context);
        scrollView.setId(upScrollViewId);
        LinearLayout.LayoutParams widgetParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp(40f));
        widgetParams.leftMargin = CommonUtil.dp(9f);
        scrollView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CommonUtil.dp(40f)));
        scrollView.setChildWidthRatio(1f);
        scrollView.setAnimationParams(3, 0, 3);
        scrollView.setSpeedTimer(1);
        layout.addView(scrollView, widgetParams);

        return layout;
    }
}
