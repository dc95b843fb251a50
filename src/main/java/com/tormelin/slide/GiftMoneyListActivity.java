/*
 * Lists gift-money entries fetched with protocol request 1031, each with an action button that
 * runs the entry's action URL. A click goes through a throttling wrapper and is refused while
 * loading is set. Otherwise the entry is recorded as selectedItem and its action runs, subject to
 * a remainnum count in the URL. The VideoAdHelper callbacks toggle loading and, on success, count
 * remainnum down in the selected entry's URL. Returning with ToJifenCenterNdaction.requestCode
 * clears the highlight and reloads the list.
 */
package com.tormelin.slide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.advertise.VideoAdHelper;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.data.ImageLoader;
import com.tormelin.common.data.DataPullListener;
import com.tormelin.common.data.DataResult;
import com.tormelin.common.data.ProtocolRequest;
import com.tormelin.common.data.RequestType;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.adapter.DataAdapter;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.NdActionRunner;
import com.tormelin.zone.ndaction.ToJifenCenterNdaction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GiftMoneyListActivity extends BaseActivity implements VideoAdHelper.Callback {
    private ListView listView;
    private GiftListAdapter adapter;
    /**
     * Set by onLoadStart and cleared by onComplete; while it is true, clicks are refused with a
     * toast.
     */
    private boolean loading = false;
    /**
     * The entry clicked last; onSuccess counts down its remainnum, and loadData clears it.
     */
    private ProtocolData.Response_1031_Item selectedItem;
    /**
     * Turns off the selected entry's highlight and rebinds the list so that setActive shows the
     * change; does nothing when no entry is selected.
     */
    private void resetSelectedItem(){
        if(selectedItem != null){
            this.selectedItem.isActive = false;
            adapter.notifyDataSetChanged();
        }
    }
    private void initView() {
        listView = (ListView) findViewById(R.id.gift_list);
        adapter = new GiftListAdapter(this);
        listView.setAdapter(adapter);
        adapter.setItemClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The click comes from the button, whose tag bindItem sets to the row holder; any
                // other tag stops here.
                if(!(v.getTag() instanceof GiftListAdapter.GiftItemViewHolder)){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                GiftListAdapter.GiftItemViewHolder item = (GiftListAdapter.GiftItemViewHolder)v.getTag();
                if(loading) {
                    ToastUtil.showToast(getString(R.string.video_loading));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                selectedItem = item.item;
                final String actionUrl = item.item.actionUrl;
                // A URL that does not parse as an action request is first offered to
                // NdActionRunner, and executeNdAction runs only when the runner declines it.
                NdAction.ActionRequest target = NdAction.ActionRequest.parse(selectedItem.actionUrl,null) ;
                if(target == null) {
                    if(!NdActionRunner.getInstance(GiftMoneyListActivity.this).tryExecute(selectedItem.actionUrl)){
                        executeNdAction(actionUrl);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // with a remaining count, the action only runs while it is above zero
                String remainnum = target.getParameter("remainnum");
                // Without remainnum the action runs; remainnum " 2 " is trimmed to 2 and runs it,
                // while 0 or a negative count does nothing.
                if(!TextUtils.isEmpty(remainnum)){
                    if(Integer.valueOf(remainnum.trim()) > 0){
                        executeNdAction(actionUrl);
                    }
                }else{
                    executeNdAction(actionUrl);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void loadData() {
        // The waiting indicator is hidden again in both onError and onPulled.
        showWaiting(0);
        String url = new NetWriter().url(1031);
        new ProtocolRequest().pullData(RequestType.ACT, 1031, url, ProtocolData.Response_1031.class,
                null, null, new DataPullListener<ProtocolData.Response_1031>() {

                    @Override
                    public void onError(int id, int state, DataResult requestInfo) {
                        hideWaiting();
                    }

                    @Override
                    public  void onPulled(int id, ProtocolData.Response_1031 pBody,
                                         DataResult requestInfo) {
                        hideWaiting();
                        if(pBody == null)
                            return;
                        // Only resultState 10000 replaces the list; errMsg is toasted in either
                        // case.
                        if(pBody.resultState == 10000) {
                            adapter.setDataArray(pBody.items);
                        }

                        ToastUtil.showToast(pBody.errMsg);
                    }
                });
        // Cleared as soon as the request is issued, so a later onSuccess has no entry to count
        // down until another click.
        selectedItem = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resetSelectedItem runs before loadData because loadData clears selectedItem, and the
        // reset needs it to find the highlighted entry.
        if(requestCode == ToJifenCenterNdaction.requestCode){
            resetSelectedItem();
            loadData();
        }
    }

    @Override
    public void onComplete() {
        // Ends the loading state begun in onLoadStart, so clicks are accepted again.
        loading = false;
        hideWaiting();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_money_list);
        initView();
        loadData();
    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onSuccess() {
        // With no selected entry, a successful video changes nothing.
        if(selectedItem != null){
             NdAction.ActionRequest target = NdAction.ActionRequest.parse(selectedItem.actionUrl,null) ;
             // A URL that did not parse leaves target null; then no count is kept.
             if(target == null){
                 return;
             }
             String remainnum = target.getParameter("remainnum");
              if(!TextUtils.isEmpty(remainnum)){
                  // Example: remainnum=3 becomes 2 and is written back into the action URL;
                  // remainnum=1 reaches 0, is written back, and the highlight is removed.
                  int i = Integer.valueOf(remainnum.trim()).intValue() - 1;
                  // The rebuilt URL is stored back in the entry so that the next click sees the
                  // lower count.
                  target.setParameter("remainnum", "" + i);
                  selectedItem.actionUrl = target.toActionString();
                  if(i == 0){
                      resetSelectedItem();
                  }
              }
        }
    }

    @Override
    public void onLoadStart() {
        // Blocks further clicks until onComplete.
        loading = true;
        showWaiting(0);
    }

    /**
     * Binds each entry to a recycled row and routes its button clicks through itemClickWrapper.
     */
    static class GiftListAdapter extends DataAdapter<ProtocolData.Response_1031_Item> {

        private View.OnClickListener itemClickListener;

        private View.OnClickListener itemClickWrapper = new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Forwards to the activity's listener only when CommonUtil.checkClickInterval
                // passes for these arguments; the tap is tracked either way.
                if (CommonUtil.checkClickInterval(1131639, 1000)) {
                    if (itemClickListener != null)
                        itemClickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        public void setItemClickListener(View.OnClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        private int unselectedBackground = R.drawable.gift_money_list_item_unsel;
        private int selectedBackground = R.drawable.gift_money_list_item_sel;

        /**
         * Instance field initializers run after super(context), so context is already set when
         * these colors are resolved.
         */
        private int activeTextColor = GiftListAdapter.this.context.getResources().getColor(R.color.white);
        private int inactiveTextColor = GiftListAdapter.this.context.getResources().getColor(R.color.common_background_color);

        public GiftListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            GiftItemViewHolder holder;
            // A new row gets its holder and the shared wrapper once; a recycled row reuses the
            // holder from its tag and is only rebound.
            if (view == null) {
                view = View.inflate(context, R.layout.activity_gift_list_item, null);
                holder = new GiftItemViewHolder(view);
                holder.setClickListener(itemClickWrapper);
                view.setTag(holder);
            } else {
                holder = (GiftItemViewHolder) view.getTag();
            }
            ProtocolData.Response_1031_Item item = getItem(position);
            holder.bindItem(item);

            return view;
        }

        class GiftItemViewHolder{
            private ImageView iconView;
            private TextView titleView;
            private TextView optView;
            private TextView subTitleView;
            private IDrawablePullover imageLoader;

            private ProtocolData.Response_1031_Item item;

            public GiftItemViewHolder(View view) {
                this.iconView = (ImageView)view.findViewById(R.id.icon);
                this.titleView = (TextView)view.findViewById(R.id.title);
                this.optView = (TextView)view.findViewById(R.id.opt);
                this.subTitleView = (TextView)view.findViewById(R.id.sub_title);
                this.imageLoader = ImageLoader.getInstance();
            }

            /**
             * Keeps the entry so that a click can reach it through the holder, which this method
             * puts in the button's tag.
             */
            public void bindItem(ProtocolData.Response_1031_Item item){
                this.item = item;
                this.imageLoader.pullForImageView(item.icon,iconView);
                this.titleView.setText(item.title);
                // An empty or null subtitle hides its view so that it takes no space in the row.
                if(TextUtils.isEmpty(item.subTitle)){
                    subTitleView.setVisibility(View.GONE);
                }else {
                    subTitleView.setVisibility(View.VISIBLE);
                }
                this.subTitleView.setText(item.subTitle);

                // Reapplies isActive on every bind because a recycled row may still show another
                // entry's state.
                setActive(this.item.isActive);

                this.optView.setTag(this);
            }

            public void setActive(boolean isActive){
                // Writes the flag back into the entry so that later binds and resetSelectedItem
                // see the same state.
                item.isActive = isActive;
                if(isActive){
                    this.optView.setBackgroundResource(unselectedBackground);
                    this.optView.setTextColor(activeTextColor);
                }else{
                    this.optView.setBackgroundResource(selectedBackground);
                    this.optView.setTextColor(inactiveTextColor);
                }
                this.optView.setText(item.buttonText);
            }

            public void setClickListener(View.OnClickListener listener){
                this.optView.setOnClickListener(listener);
            }
        }
    }
}
