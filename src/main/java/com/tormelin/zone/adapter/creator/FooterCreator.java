/*
 * Drives the load-more footer at the end of a paginated form. When a footer item with more pages
 * is bound, the footer shows its progress bar and asks the item's loader for the next page at
 * once; otherwise it shows a button, and a click on it starts the same load. A PaginationCallback
 * holds the item and the holder weakly. On failure it swaps the bar back to the button. On success
 * it appends the page to the item's form, records whether paging should stop, pushes the search
 * key into the items of three form styles, stores the page index and size, and asks the group
 * listener to rebuild the rows.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.client.PortalClientItem_style2;
import com.tormelin.netprotocol.client.PortalClientItem_style4;
import com.tormelin.netprotocol.client.PortalClientItem_style82;
import com.tormelin.zone.adapter.FormMerger;
import com.tormelin.zone.adapter.PaginationItem;
import com.tormelin.zone.style.StyleDataLoader;
import com.tormelin.zone.style.StylePagination;
import com.tormelin.zone.style.view.FormView;

import java.lang.ref.WeakReference;

import app.data.AppUtils;

/**
 * 加载更多
 */
public class FooterCreator extends BaseHolderCreator<FooterCreator.FooterViewHolder, PaginationItem> {

    /**
     * Last PaginationItem bound, compared by identity. While the same item keeps arriving,
     * bindHolder does nothing, so the automatic fetch below is requested once per item object
     * rather than on every bind.
     */
    public PaginationItem currentItem;

    public FooterCreator() {
        super(R.layout.style_footer);
    }

    @Override
    public FooterViewHolder createHolder(Context context, View root) {
        FooterViewHolder holder = new FooterViewHolder();

        holder.loadMoreButton = (TextView) root.findViewById(R.id.btn_load_more);
        holder.loadMoreBar = root.findViewById(R.id.bar_load_more);

        return holder;
    }

    @Override
    public void bindHolder(FooterViewHolder holder, PaginationItem item, IDrawablePullover drawablePullover, Context context) {
        if (currentItem != item) {
            currentItem = item;

            // hasMore true shows the bar and hides the button; false does the reverse, so exactly
            // one of the two is visible.
            holder.loadMoreBar.setVisibility(currentItem.hasMore ? View.VISIBLE : View.GONE);
            holder.loadMoreButton.setVisibility(!currentItem.hasMore ? View.VISIBLE : View.GONE);
            // The item goes in the default tag and the holder under style_view_holder; the click
            // listener reads both back, and onLoadFailed compares against the default tag.
            holder.loadMoreButton.setTag(currentItem);
            holder.loadMoreButton.setTag(R.id.style_view_holder, holder);
            holder.loadMoreButton.setOnClickListener(clickListener);

            // 是否需要立即去获取下一页
            if (currentItem.hasMore) {
                // The callback gets this item and holder so that a result can be matched against
                // what the button carries when the result arrives.
                currentItem.styleTag.load(currentItem.httpHelper, currentItem.pagination, new PaginationCallback(currentItem, holder));
            }
        }

    }

    /**
     * To load more data.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Returns early when AppUtils.checkDeviceFlag rejects this view's hash code with the
            // value 1000, and then no load starts.
            if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000))
                return;
            PaginationItem paginationItem = (PaginationItem) v.getTag();
            FooterViewHolder ff = (FooterViewHolder) v.getTag(R.id.style_view_holder);
            // Hiding the button while the request runs means it cannot be tapped again until
            // onLoadFailed shows it.
            ff.loadMoreBar.setVisibility(View.VISIBLE);
            ff.loadMoreButton.setVisibility(View.GONE);

            paginationItem.styleTag.load(paginationItem.httpHelper, paginationItem.pagination, new PaginationCallback(paginationItem, ff));
        }

    };

    /**
     * 分页数据加载完成后的回调
     */
    public class PaginationCallback implements StyleDataLoader.LoadCallback {

        //待加载分页数据的Item
        public WeakReference<PaginationItem> itemRef;

        /**
         * Both references are weak. If the holder or the item has been collected before the result
         * comes back, the callback returns without touching anything.
         */
        private WeakReference<FooterViewHolder> holderRef;

        public PaginationCallback(PaginationItem currentItem, FooterViewHolder holder) {
            itemRef = new WeakReference<>(currentItem);
            holderRef = new WeakReference<>(holder);
        }

        @Override
        public void onLoadFailed(StylePagination stylePagination) {
            FooterViewHolder holder = holderRef.get();
            PaginationItem paginationItem = itemRef.get();
            // The holder may since have been rebound to another footer item. When the button's tag
            // no longer matches, the failure is ignored so that another item's footer is not
            // switched back to the button.
            if (holder == null || paginationItem == null || holder.loadMoreButton.getTag() != paginationItem)
                return;
            holder.loadMoreBar.setVisibility(View.GONE);
            holder.loadMoreButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadSucceeded(StylePagination stylePagination, ProtocolData.PortalForm portalForm) {
            // On success the holder is not used: the rows are rebuilt from the form, so only the
            // item has to survive.
            if (itemRef.get() == null)
                return;

            PaginationItem paginationItem = itemRef.get();
            if (paginationItem == null)
                return;

            // 拼接加载得到的下一页数据
            FormMerger.appendForm(paginationItem.form, portalForm, FormView.AppendTo.END, false);
            // A returned page with a null or empty item list sets the stop mark; a page of 0
            // items, for example, ends paging.
            paginationItem.form.stopLoadMoreMark = portalForm.dataItemList == null || portalForm.dataItemList.size() == 0;

            String qValue = "";

            if (portalForm.style == NdDataConst.FormStyle.WIN_MIX.value) {
                // 设置关键字style4 ，防止搜索关键字高亮消失
                qValue = paginationItem.styleLayout.getSearchKey();
                // For WIN_MIX only a non-empty query is pushed to style4 items.
                if (!TextUtils.isEmpty(qValue) && portalForm.dataItemList != null) {
                    for (ProtocolData.PortalItem_BaseStyle b : portalForm.dataItemList) {
                        if (b instanceof PortalClientItem_style4) {
                            ((PortalClientItem_style4) b).setsearchKey(qValue);
                        }
                    }

                }
            } else if (portalForm.style == NdDataConst.FormStyle.STYLE_122.value) {
                // 设置关键字style2 ，防止搜索关键字高亮消失
                qValue = paginationItem.styleLayout.getSearchKey();
                // Unlike the other two branches, this one sets the key on style2 items even when
                // it is empty.
                if (portalForm.dataItemList != null)
                for (ProtocolData.PortalItem_BaseStyle b : portalForm.dataItemList) {
                    if (b instanceof PortalClientItem_style2) {
                        ((PortalClientItem_style2) b).setsearchKey(qValue);
                    }
                }


            } else if (portalForm.style == NdDataConst.FormStyle.STYLE_82.value) {

                qValue = paginationItem.styleLayout.getSearchKey();
                if (!TextUtils.isEmpty(qValue) && portalForm.dataItemList != null) {
                    for (ProtocolData.PortalItem_BaseStyle b : portalForm.dataItemList) {
                        if (b instanceof PortalClientItem_style82) {
                            ((PortalClientItem_style82) b).setsearchKey(qValue);
                        }
                    }

                }
            }
            // 更新数据实体页码信息
            paginationItem.form.pageIndex = stylePagination.pageIndex;
            // The index and size come from the StylePagination the loader reports, not from the
            // returned form.
            paginationItem.form.pageSize = stylePagination.pageSize;

            // 重新用新的数据源，创建出 FormItem 的集合数据，并刷新界面
            paginationItem.groupListener.group();
        }

    }

    /**
     * Holds the button and the progress bar; bindHolder and the callbacks keep exactly one of them
     * visible.
     */
    public class FooterViewHolder implements Holder {

        public TextView loadMoreButton;
        public View loadMoreBar;

        public FooterViewHolder() {

        }
    }
}
