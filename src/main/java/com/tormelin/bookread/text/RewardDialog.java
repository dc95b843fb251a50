/*
 * Bottom popup for rewarding a book with coins. The constructor inflates six option views in two
 * rows and tags each with tagForIndex so holders can find them by tag. It then wires clicks and
 * requests protocol 40010 to fill the head image, coin balance and reward options, replacing each
 * option's tag with its RewardItem. The user taps an option, recorded in selectedIndex, or types
 * an amount, which takes precedence. submitReward checks the 20-coin minimum and posts protocol
 * 40006; on success it notifies the listener and lowers the shown balance locally.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.window.BottomPopupWindow;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.DeviceUtils2;

@Deprecated
public class RewardDialog extends BottomPopupWindow<RewardDialog.RewardViewHolder> implements View.OnClickListener {

    public final static String BOOK_ID_KEY = "bookId";

    /**
     * Number of option views per row.
     */
    public int itemsPerRow = 3;

    /**
     * Computed once from itemsPerRow at field initialization, 3 * 2 = 6; changing itemsPerRow
     * afterwards does not update it.
     */
    public int totalItems = itemsPerRow * 2;

    public RewardViewHolder viewHolder;

    /**
     * Offset for option tags: option i is tagged i + tagBase, so option 2 gets -250469582.
     */
    public int tagBase = -250469584;

    public Context context;

    public String bookId;

    /**
     * Index of the chosen preset option. It starts at 1, so the second option shows as selected
     * once rewards load; ItemClickListener updates it.
     */
    public int selectedIndex = 1;

    public IDrawablePullover drawablePullover;

    public ReaduserdoNdAction.ReadUserDoCallback listener;

    /**
     * Amount sent by the last submitReward call; subtracted from viewHolder.coin after the server
     * accepts it.
     */
    public int rewardCoin = 0;

    /**
     * Holds the popup's views. bind fills the single views, while the RewardDialog constructor
     * fills itemHolders.
     */
    public class RewardViewHolder implements BottomPopupWindow.BottomPopupViewHolder {

        /**
         * Balance from the 40010 response, reduced locally after each successful reward.
         */
        public int coin;//U币数

        public View rootView;
        public View contentLayout;

        public RewardItemHolder[] itemHolders;

        public UserHeadView headView;

        public TextView chargeText;

        public View rewardButton;

        public EditText amountInput;

        public TextView balanceText;

        public View loadingView;

        @Override
        public void bind(View contentView) {
            rootView = contentView.findViewById(R.id.root);
            contentLayout = contentView.findViewById(R.id.ll_main);
            loadingView = contentView.findViewById(R.id.loading);
            headView = contentView.findViewById(R.id.id_head);
            rewardButton = contentView.findViewById(R.id.id_reward);
            chargeText = contentView.findViewById(R.id.charge_text);
            amountInput = contentView.findViewById(R.id.id_et_reward);

            balanceText = contentView.findViewById(R.id.read_reward_balance);

            // Losing focus in the amount field hides the soft keyboard.
            amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        hideKeyboard();
                    }
                }
            });


        }
    }

    /**
     * Order matters here. Rows must exist before holders look up their tagged views, and holders
     * must exist before click listeners are bound. The 40010 request comes last because its
     * callback fills the holders.
     */
    public RewardDialog(Context context, String bookId, ReaduserdoNdAction.ReadUserDoCallback listener) {
        super(context, null);
        this.bookId = bookId;
        this.context = context;
        drawablePullover = DrawablePulloverFactory.createDrawablePullover();
        this.listener = listener;

        viewHolder = getViewHolder();
        buildRewardRows(viewHolder.rootView);
        // The holders are looked up by the tags buildRewardRows sets. Both run here, after the
        // fields are set: bind runs inside super(), where totalItems is still 0.
        viewHolder.itemHolders = new RewardItemHolder[totalItems];
        for (int i = 0; i < totalItems; i++) {
            viewHolder.itemHolders[i] = new RewardItemHolder();
            viewHolder.itemHolders[i].bindView(viewHolder.rootView.findViewWithTag(tagForIndex(i)));
        }
        bindClickListeners();

        loadRewardInfo(viewHolder);
    }

    @Override
    public View createContentView(Context context) {
        // Inflated with a null parent, so layout params on the XML root are not applied.
        return LayoutInflater.from(context).inflate(R.layout.detail_reward_layout, null);
    }

    @Override
    public RewardViewHolder createViewHolder() {
        return new RewardViewHolder();
    }

    /**
     * The tapped option is marked selected and its index stored, while every other option is
     * deselected, so at most one stays highlighted.
     */
    public class ItemClickListener implements View.OnClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            for (int i = 0; i < viewHolder.itemHolders.length; i++) {
                View itemView = viewHolder.itemHolders[i].itemView;
                if (itemView == v) {
                    selectedIndex = i;
                    itemView.setSelected(true);
                } else {
                    itemView.setSelected(false);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Returns a boxed Integer; findViewWithTag matches with equals, so a fresh box with the same
     * value still finds the view.
     */
    public Object tagForIndex(int i) {
        return i + tagBase;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // When DeviceUtils2.isSameDimension is false for the view's hash code and 1000, the click
        // is only tracked and no action runs.
        if (!DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        int id = v.getId();
        if (id == R.id.id_reward) {
            submitReward();
        } else if (id == R.id.charge_text) {
            // Casts context to Activity, so the dialog must be created with an Activity for
            // recharge to open.
            NdActionHelper.getInstance((Activity) context).openRecharge();
        } else if (id == R.id.root) {
            if (isShowing()) {
                dismiss();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Clears focus first, then hides the keyboard using the input field's window token.
     */
    public void hideKeyboard() {
        viewHolder.amountInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(viewHolder.amountInput.getWindowToken(), 0);
    }

    public class RewardItemHolder {
        public View itemView;
        public TextView amountText;
        public TextView tipText;

        public void bindView(View itemView) {
            this.itemView = itemView;
            amountText = itemView.findViewById(R.id.id_text);
            tipText = itemView.findViewById(R.id.id_tip);
        }

        /**
         * A null item is ignored. When reward is 0 or less, the amount text is left as it was;
         * when ticket is 0 or less, the tip is hidden.
         */
        public void bindReward(ProtocolData.RewardItem rewardItem) {
            if (rewardItem == null) {
                return;
            }

            //Y币价格显示
            if (rewardItem.reward > 0) {
                //Y币和单位用不同颜色
                String text = rewardItem.reward + " \n" + context.getString(R.string.present_yuebi);
                SpannableString sp = new SpannableString(text);
                ForegroundColorSpan fc1 = new ForegroundColorSpan(context.getResources().getColor(R.color.uniform_text_2));
                ForegroundColorSpan fc2 = new ForegroundColorSpan(context.getResources().getColor(R.color.uniform_text_new));
                // Colors the last two characters with uniform_text_2 and everything before them
                // with uniform_text_new. For reward 50 the first four characters are 5, 0, a space
                // and a newline, and the unit string follows.
                sp.setSpan(fc1, text.length() - 2, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(fc2, 0, text.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                amountText.setText(sp);
            }

            if (rewardItem.ticket > 0) {
                String text = context.getString(R.string.send_num_ticket) + rewardItem.ticket;
                tipText.setText(text);
                tipText.setVisibility(View.VISIBLE);
            } else {
                tipText.setVisibility(View.GONE);
            }
        }
    }

    public final void loadRewardInfo(final RewardViewHolder viewHolder) {
        // Shows the loading view, then requests protocol 40010 for this bookId with a forced pull.
        viewHolder.loadingView.setVisibility(View.VISIBLE);
        NetWriter netWriter = new NetWriter();
        netWriter.append("bookId", bookId);

        String url = netWriter.url(40010);

        HttpCallback<ProtocolData.Response_40010> cb = new HttpCallback<ProtocolData.Response_40010>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_40010 response) {
                if (response == null) {
                    return;
                }

                // Only resultState 10000 fills the views and hides the loading view; any other
                // state, and a null response, leave the loading view showing.
                if (response.resultState == 10000) {
                    viewHolder.headView.setHeadUrl(response.uImg);

                    viewHolder.coin = response.coin;
                    showBalance(context, viewHolder.balanceText, response.coin);

                    bindRewardItems(response, viewHolder.itemHolders);

                    viewHolder.loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable throwable) {
                // A network error only shows a toast, and the loading view stays visible.
                ToastUtil.showCenterToast(R.string.network_error, Gravity.CENTER, Toast.LENGTH_SHORT);
            }
        };
        HttpRequestFactory.<ProtocolData.Response_40010>create(HttpHelper.Companion).setUrl(url)
                .setDataClass(ProtocolData.Response_40010.class)
                .setForcePull(true).setCallback(cb).setTag(40010).get();
    }

    public final void submitReward() {
        // -1 means no typed amount, so a typed -1 is handled the same as an empty field.
        int customAmount = -1;
        try {
            // Empty or non-numeric input throws here; the exception is printed and customAmount
            // stays -1.
            customAmount = Integer.valueOf(viewHolder.amountInput.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (selectedIndex < 0 && customAmount == -1) {
            ToastUtil.showToast(R.string.choose_one_item_to_reward);
            return;
        }

        if (customAmount != -1) {
            // Typed amounts from 0 to 19 are refused here, so 15 shows the minimum hint. Negative
            // values pass this check but are refused by the rewardCoin < 20 check below.
            if (customAmount >= 0 && customAmount < 20) {
                ToastUtil.showToast(context.getResources().getString(R.string.reward_min_hint));
                return;
            }
            rewardCoin = customAmount;
        } else {
            // The option's tag is a RewardItem only after bindRewardItems has run. Before that it
            // is the Integer from tagForIndex, and rewardCoin keeps its previous value.
            if (viewHolder.itemHolders[selectedIndex].itemView.getTag() != null) {
                if (viewHolder.itemHolders[selectedIndex].itemView.getTag() instanceof ProtocolData.RewardItem) {
                    rewardCoin = ((ProtocolData.RewardItem) viewHolder.itemHolders[selectedIndex].itemView.getTag()).reward;
                }
            }
        }

        // This final minimum check also covers preset options priced below 20.
        if (rewardCoin < 20) {
            ToastUtil.showToast(context.getResources().getString(R.string.reward_min_hint));
            return;
        }

        NetWriter netWriter = new NetWriter();
        // This request uses the keys BookId and RewardNum, while the 40010 request uses bookId.
        netWriter.append("BookId", bookId);
        netWriter.append("RewardNum", rewardCoin);

        String url = netWriter.url(40006);

        HttpRequestFactory.<ProtocolData.Response_40006>create(HttpHelper.Companion).setUrl(url)
                .setDataClass(ProtocolData.Response_40006.class)
                .setCallback(new HttpCallback<ProtocolData.Response_40006>(0) {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_40006 response) {
                        if (response == null) {
                            return;
                        }

                        if (response.resultState == 10000) {
                            ToastUtil.showToast(response.msg);

                            ProtocolData protocolData = ProtocolData.getInstance();
                            // The listener receives a Response_7001 with zero counts and a zero
                            // update span.
                            ProtocolData.Response_7001 notifyUpdateBean = protocolData.new Response_7001(null);
                            notifyUpdateBean.actionNewCount = 0;
                            notifyUpdateBean.actionNewStatus = 0;
                            notifyUpdateBean.nextUpdateTimeSpan = 0;
                            if (listener != null)
                                listener.onReadUserDoSuccess(notifyUpdateBean);

                            // The balance is lowered locally instead of being fetched again, so
                            // coin 100 and reward 30 show 70.
                            viewHolder.coin -= rewardCoin;
                            showBalance(context, viewHolder.balanceText, viewHolder.coin);
                        } else {
                            ToastUtil.showErrorToast(response.errMsg);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable throwable) {

                    }
                }).setTag(40006).get();
    }

    /**
     * Colors only the digits with uniform_text_5: for coin 120 the span covers the first three
     * characters, and the unit string keeps the TextView's color.
     */
    public void showBalance(Context context, TextView textView, int coin) {
        String text = String.valueOf(coin);
        String textTotal = new StringBuilder(text).append(context.getString(R.string.present_yuebi)).toString();
        SpannableString sp = new SpannableString(textTotal);
        ForegroundColorSpan fc1 = new ForegroundColorSpan(context.getResources().getColor(R.color.uniform_text_5));
        sp.setSpan(fc1, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        textView.setText(sp);
    }

    /**
     * Fills id_row1 with options 0 to itemsPerRow - 1 and id_row2 with the rest up to totalItems.
     * Each option has weight 1 so the options share the row width equally. A 1-pixel divider sits
     * between neighbours but not after the last option, so with the defaults each row holds three
     * options and two dividers.
     */
    public void buildRewardRows(View contentView) {
        LinearLayout viewGroup = contentView.findViewById(R.id.id_row1);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < itemsPerRow; i++) {
            View itemView = View.inflate(context, R.layout.detail_reward_item_layout, null);
            itemView.setTag(tagForIndex(i));
            viewGroup.addView(itemView, params1);

            if (i != itemsPerRow - 1) {
                View lineView = new View(context);
                lineView.setBackgroundColor(context.getResources().getColor(R.color.uniform_line));
                viewGroup.addView(lineView, params2);
            }
        }
        viewGroup = contentView.findViewById(R.id.id_row2);

        for (int i = itemsPerRow; i < totalItems; i++) {
            View itemView = View.inflate(context, R.layout.detail_reward_item_layout, null);
            itemView.setTag(tagForIndex(i));
            viewGroup.addView(itemView, params1);

            if (i != totalItems - 1) {
                View lineView = new View(context);
                lineView.setBackgroundColor(context.getResources().getColor(R.color.uniform_line));
                viewGroup.addView(lineView, params2);
            }
        }
    }

    /**
     * Must run after the constructor fills itemHolders, since it walks them; each option gets its
     * own ItemClickListener.
     */
    public void bindClickListeners() {
        viewHolder.chargeText.setOnClickListener(this);
        viewHolder.rootView.setOnClickListener(this);
        viewHolder.contentLayout.setOnClickListener(this);

        viewHolder.rewardButton.setOnClickListener(this);
        for (int i = 0; i < viewHolder.itemHolders.length; i++) {
            viewHolder.itemHolders[i].itemView.setOnClickListener(new ItemClickListener());
        }
    }


    /**
     * Binds at most totalItems options and changes nothing for an empty list. With 4 rewards,
     * options 0 to 3 get text and a RewardItem tag, while options 4 and 5 keep their Integer tags
     * and no amount.
     */
    public void bindRewardItems(ProtocolData.Response_40010 response, RewardItemHolder... itemHolderArr) {

        if (response.rewards.size() < 1) {
            return;
        }
        for (int i = 0; i < totalItems; i++) {
            if (i >= response.rewards.size()) {
                break;
            }
            // Highlights the preset selection only if that index received a reward.
            if (selectedIndex == i) {
                itemHolderArr[i].itemView.setSelected(true);
            }
            itemHolderArr[i].bindReward(response.rewards.get(i));
            itemHolderArr[i].itemView.setTag(response.rewards.get(i));
        }
    }
}
