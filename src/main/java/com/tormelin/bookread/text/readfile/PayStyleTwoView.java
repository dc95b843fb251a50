/*
 * Renders a chapter pay panel whose content comes from the half-screen info of a chapter's pay
 * response. initView must run first: it wires the model list and adapter, the separator label, and
 * two child panels for balance and multi-auto subscription. bindData then fills all of these
 * without null checks. bindData copies the response into the reused payParams and feeds the list,
 * the balance panel and the auto panel from it. attachToGroup, onStop, expose and applyTheme
 * forward to the child panels and the list rows; the first three do so only while the panel is
 * showing.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.bookread.text.BookActions;
import com.tormelin.bookshelf.BookShelfTableLayout;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.LinearVerticalLayoutManager;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;

import analytics.EventTracker;
import analytics.TrackingConstants;
import app.data.AppUtils;
import app.text2.StringUtils;

public class PayStyleTwoView extends AbstractPanel<BookChapterInfo> implements AbsWatchAdsView.WatchAdsListener, BookShelfTableLayout.RefreshCallback {

    /**
     * Built once in the constructor and overwritten on each bind, so fields the current response
     * does not set keep their earlier values.
     */
    public PayParaView.PayParaViewParams payParams;

    public NewPayInfoView payInfoView;

    public RecyclerView modelList;

    public HalfScreenModelAdapter modelAdapter;

    public TextView thankView;

    public TextView separatorView;

    public CoinsGiftPanel balancePanel;

    public MultiCheckHintHolder multiAutoPanel;

    public PayStyleTwoView(ViewStub stub) {
        super(stub, 0);
        payParams = new PayParaView.PayParaViewParams();
    }

    /**
     * Copies pay fields from either a 20018 action response or a buy response; a null response or
     * any other type leaves params untouched. Only the 20018 branch takes visible from
     * isMoneyEnough, while the buy branch forces it to false.
     */
    public static void copyPayParams(@NonNull BookChapterInfo data, PayParaView.PayParaViewParams params) {
        if (data.response == null) {
            return;
        }
        if (data.response instanceof ProtocolData.Action_20018_Response) {
            ProtocolData.Action_20018_Response response = (ProtocolData.Action_20018_Response) data.response;
            params.speedDescriptionInfo = response.speedDescriptionNew;
            params.halfScreenInfo = response.halfScreenItem;
            params.wholeBookBuy = response.wholeBookBuyInfo;
            params.coins = response.money;
            params.gifts = response.giftMoney;
            params.position = response.userGroup;
            params.visible = response.isMoneyEnough;
            params.text = response.sensorsData;
        } else if (data.response instanceof ProtocolData.BuyResponse) {
            ProtocolData.BuyResponse response = (ProtocolData.BuyResponse) data.response;
            params.speedDescriptionInfo = response.speedDescriptionNew;
            params.halfScreenInfo = response.halfScreenItem;
            params.wholeBookBuy = response.wholeBookBuyInfo;
            params.coins = response.money;
            params.gifts = response.giftMoney;
            params.position = response.userGroup;
            params.text = response.sensorsData;
            params.visible = false;
        }
    }

    @Override
    public boolean isOpaque() {
        return false;
    }

    @Override
    public void attachToGroup(ViewGroup rootView) {
        if (!isShowing()) {
            return;
        }
        if (multiAutoPanel != null) {
            multiAutoPanel.attachToGroup(rootView);
        }
        if (balancePanel != null) {
            balancePanel.attachToGroup(rootView);
        }
        if (modelList != null) {
            // Only rows currently laid out in the RecyclerView are visited, so items off screen
            // are not attached here.
            int childCount = modelList.getChildCount();
            for (int i = 0; i < childCount; i++) {
                RecyclerView.ViewHolder viewHolder = modelList.getChildViewHolder(modelList.getChildAt(i));
                if (viewHolder instanceof HalfScreenModelAdapter.ViewHolder) {
                    ((HalfScreenModelAdapter.ViewHolder) viewHolder).attachGroup(rootView);
                }
            }
        }
    }

    @Override
    public void onStop() {
        if (!isShowing()) {
            return;
        }
        if (multiAutoPanel != null) {
            multiAutoPanel.onStop();
        }
        if (balancePanel != null) {
            balancePanel.onStop();
        }
        if (modelList != null) {
            // Same scan as attachToGroup: each laid-out half-screen row is told it is hidden.
            int childCount = modelList.getChildCount();
            for (int i = 0; i < childCount; i++) {
                RecyclerView.ViewHolder viewHolder = modelList.getChildViewHolder(modelList.getChildAt(i));
                if (viewHolder instanceof HalfScreenModelAdapter.ViewHolder) {
                    ((HalfScreenModelAdapter.ViewHolder) viewHolder).onHide();
                }
            }
        }
    }

    @Override
    public void bindData(View rootView, BookChapterInfo data) {
        // When copyPayParams skips an unsupported response type, halfScreenInfo here can still be
        // the one left from an earlier bind.
        copyPayParams(data, payParams);
        ProtocolData.HalfScreenInfo halfScreenInfo = payParams.halfScreenInfo;
        if (null == halfScreenInfo) {
            return;
        }
        String separator = "";
        if (!StringUtils.isEmpty(halfScreenInfo.separator)) {
            separator = halfScreenInfo.separator;
        }
        // An empty or missing separator hides the label entirely rather than showing blank text.
        boolean isEmpty = StringUtils.isEmpty(separator);
        separatorView.setVisibility(isEmpty? View.GONE : View.VISIBLE);
        if (!isEmpty) {
            separatorView.setText(separator);
        }

        // The listener, the list rows and both child panels are all refreshed from the same copied
        // params on every bind.
        modelAdapter.setListener(pageHost);
        modelAdapter.setDataArray(halfScreenInfo.halfScreenItemList);
        balancePanel.bind(payParams);
        multiAutoPanel.bind(halfScreenInfo.autoSubscribeNext);
    }

    @Override
    public boolean hasPayData(BookChapterInfo data) {
        // Any non-null response counts as pay data, even a type that copyPayParams ignores.
        return data != null && data.response != null;
    }


    @Override
    public void onWatchStart() {
        // Starting an ad watch turns off auto-scrolling on this panel.
        super.setAutoScroll(false);
    }

    @Override
    public void onWatchEnd() {

    }

    @Override
    public void recycle() {
    }

    @Override
    public void refresh() {
        BookActions.requestRefresh(true, 1, null);
    }

    @Override
    public void expose() {
        if (!isShowing()) {
            return;
        }
        RecyclerViewHelper.exposeRecyclerView(modelList);
        BookChapterInfo data = getData();
        // The tracking call uses payParams.text, which copyPayParams filled from the response's
        // sensorsData.
        EventTracker.trackCountdown(rootView, data, 0, null, payParams.text, TrackingConstants.halfScreenBalanceEnough2Position.positionId, true);
        if (null != payInfoView) {
            payInfoView.refresh();
        }

        if (balancePanel != null) {
            balancePanel.expose();
        }
        if (multiAutoPanel != null) {
            multiAutoPanel.expose();
        }
    }

    @Override
    public void applyTheme() {
        // Returns before styling when there is no root view, since separatorView and modelList are
        // only assigned in initView.
        if (rootView == null) {
            return;
        }
        boolean isNightMode = isNightMode();
        separatorView.setTextColor(Color.parseColor(isNightMode ? "#99333333" : "#99757575"));
        // Asks the visible rows to rebind so they pick up the night-mode state.
        RecyclerViewHelper.notifyVisibleItemsChanged(modelList);
        if (balancePanel != null) {
            balancePanel.updateTheme();
        }
        if (multiAutoPanel != null) {
            multiAutoPanel.updateTheme();
        }
    }

    @Override
    public void initView(View rootView) {
        // The inflated root must be a NewPayInfoView; its minimum height is half the second entry
        // of AppUtils.getScreenSize().
        payInfoView = (NewPayInfoView) rootView;
        int height = AppUtils.getScreenSize()[1] / 2;
        payInfoView.setMinimumHeight(height);
        payInfoView.setTxtParagraph(pageHost);

        Context context = rootView.getContext();
        thankView = rootView.findViewById(R.id.thank);
        modelList = rootView.findViewById(R.id.model);
        modelAdapter = new HalfScreenModelAdapter(context);
        modelList.setAdapter(modelAdapter);
        modelList.setLayoutManager(new LinearVerticalLayoutManager(context));
        separatorView = rootView.findViewById(R.id.unlock_hint);
        // Both child panels are built from stubs inside this layout and share the page host with
        // this panel; the balance panel also receives this panel itself.
        balancePanel = new CoinsGiftPanel((ViewStub) findViewById(R.id.panel_balance), this);
        balancePanel.setHost(pageHost);
        multiAutoPanel = new MultiCheckHintHolder((ViewStub) findViewById(R.id.panel_multi_auto), 0);
        multiAutoPanel.setHost(pageHost);
        // Added once here; the gap above each row is computed by ItemSpacingDecoration from the
        // adapter's items.
        modelList.addItemDecoration(new ItemSpacingDecoration(modelAdapter));
    }

    /**
     * Sets the top gap of each half-screen row from its own style and the style of the row above
     * it; the bottom gap is always zero.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        public HalfScreenModelAdapter adapter;

        public ItemSpacingDecoration(HalfScreenModelAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * True for styles 1, 3, 4 and 6; false for a null item, as happens for the first row.
         */
        public final boolean needsExtraSpace(ProtocolData.HalfScreenModel prev) {
            if (prev == null) {
                return false;
            }

            return prev.style == 1 || prev.style == 6
                    || prev.style == 3
                    || prev.style == 4;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Example: a previous row of style 3 and an item of style 1 both qualify, giving 13dp;
            // a previous row of style 2 with an item of style 1 gives 24dp. The first row of
            // styles 1 to 6 has no previous item and gets 24dp, and a style 7 row gets 10dp.
            int index = parent.getChildAdapterPosition(view);
            ProtocolData.HalfScreenModel item = adapter.getItem(index);
            ProtocolData.HalfScreenModel prev = null;
            if (index != 0) {
                prev = (ProtocolData.HalfScreenModel)adapter.getItem(index - 1);
            }
            int margin;

            switch (item.style) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    // tighter spacing between two consecutive items of the compact styles
                    boolean prevIsText = needsExtraSpace(prev);
                    boolean nextIsText = needsExtraSpace(item);
                    if (prevIsText && nextIsText) {
                        margin = AppUtils.dpToPxPlain(13);
                    } else {
                        margin = AppUtils.dpToPxPlain(24);
                    }
                    break;
                default:
                    margin = AppUtils.dpToPxPlain(10);
                    break;
            }
            outRect.top = margin;
            outRect.bottom = 0;
        }
    }
}
