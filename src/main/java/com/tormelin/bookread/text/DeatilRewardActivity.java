/*
 * Shows a tipping dialog for one book, opened for a result. onCreate reads the book id, reward
 * type and voice flag from the intent, builds two rows of option cells, and binds them into
 * RewardViews. It then requests the reward options and the coin balance. When they arrive, each
 * cell gets its amount and ticket count, and the rewarded flag is set. Tapping a cell records
 * selectedIndex. The reward button checks either the typed amount or the selected cell's amount
 * against a minimum of 20, then sends the request. On success it lowers the local balance by
 * rewardNum and sets RESULT_OK.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.ActivityMonitor;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.ralmetix.app.PayActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.CrashReporter;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.http.TimeListener;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.util.ResourceExtractor;

import java.lang.ref.WeakReference;

/**
 * 打赏 activity
 */

public class DeatilRewardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this instance in onCreate, before setColumnView, which uses it as the Context for
     * inflating cells.
     */
    public Activity activity;

    public String bookId;

    public int rewardType = 0;

    public static final String IS_VOICE = "is_voice";
    /**
     * Read from IS_VOICE in onCreate; when true, submitReward adds BookType=1 to the request.
     */
    public boolean isVoice = false;

    /**
     * Number of cells per row; setColumnView fills two rows with it.
     */
    public int columnCount = 3;

    /**
     * Computed once at field initialisation: 3 * 2 = 6 cells. Changing columnCount later does not
     * change this value.
     */
    public int itemCount = columnCount * 2;

    /**
     * Index of the highlighted cell, 1 by default, so the second cell shows as selected once
     * options bind. submitReward treats a negative value as nothing chosen.
     */
    public int selectedIndex = 1;

    /**
     * Added to a cell's index to form its view tag. setColumnView and bindViews must both go
     * through getNewTag so the lookup finds the same cells.
     */
    public int tagBase = -250469584;

    /**
     * Set true when the options request succeeds; the enter animation's end listener reads it to
     * decide whether the loading view stays visible.
     */
    public boolean rewarded = false;

    /**
     * Amount accepted by the last submitReward check; deductCoins subtracts it from the shown
     * balance.
     */
    public int rewardNum = 0;

    public RewardViews views;


    public static final String REWARD_CALLBACK = "reward_callback";
    public static final String BOOK_ID = "bookId";
    public static final String TYPE = "type";
    /**
     * Uses PayActivity's page-source key, so the extra given to startRewardForResult is among the
     * intent extras that onClick forwards to the charge flow.
     */
    public static final String PAY_KEY = PayActivity.PAGE_SOURCE_KEY;

    /**
     * Both directions use the hold animation, so the window stays still while the scale animations
     * on mainLayout provide the visible motion.
     */
    @Override
    public void enterAnimation() {
        overridePendingTransition(R.anim.hold, R.anim.hold);
    }

    @Override
    public void exitAnimation() {
        overridePendingTransition(R.anim.hold, R.anim.hold);
    }

    /**
     * Hides the keyboard and starts the scale-out on mainLayout before the activity finishes.
     */
    @Override
    public void finish() {
        playExitAnimation();
        super.finish();
    }


    /**
     * Order matters here. setColumnView must run before bindViews, which finds cells by their
     * tags. views must exist before listeners, the options request and the enter animation use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.detail_reward_layout, null);
        setContentView(contentView);
        bookId = getIntent().getStringExtra(BOOK_ID);
        rewardType = getIntent().getIntExtra(TYPE, 0);
        isVoice = getIntent().getBooleanExtra(IS_VOICE, false);
        pullover = DrawablePulloverFactory.createDrawablePullover();
        setColumnView(contentView);
        views = new RewardViews();
        views.bindViews(contentView);
        bindClickListeners();
        loadRewardOptions(views);
        playEnterAnimation();
        bindUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports under the same id that the options request's TimeListener uses for its success
        // time.
        reportTimingOnCreate(60000016L);
    }

    /**
     * loadRewardOptions has already shown the loading view. It is hidden when the scale-in starts,
     * and shown again at the end unless the options have loaded by then.
     */
    public void playEnterAnimation() {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.scale_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                getViews(DeatilRewardActivity.this).loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isRewarded(DeatilRewardActivity.this)){
                    views.loadingView.setVisibility(View.GONE);
                }else {
                    views.loadingView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        views.mainLayout.startAnimation(animation);
    }

    public void playExitAnimation() {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.scale_out);
        // Keeps the card at the end state of the scale-out instead of snapping back while the
        // activity closes.
        animation.setFillAfter(true);
        views.hideKeyboard();
        views.mainLayout.startAnimation(animation);
    }

    /**
     * root, the card, the charge text and the reward button all go to onClick. A tap on the card
     * matches no branch there, so it does nothing instead of reaching root, which closes. Each
     * cell gets its own selection listener.
     */
    public void bindClickListeners() {
        views.chargeText.setOnClickListener(this);
        views.rootView.setOnClickListener(this);
        views.mainLayout.setOnClickListener(this);
        views.rewardButton.setOnClickListener(this);
        for (int i = 0; i < views.rewardItems.length; i++) {
            views.rewardItems[i].itemView.setOnClickListener(new RewardItemClickListener());
        }
    }

    /**
     * With no session, an empty head URL is passed and the VIP frame is left unset.
     */
    public final void bindUserInfo() {
        String headUrl = "";
        final UserSessionInfo info = SessionManager.current;
        if(info != null) {
            headUrl = info.getUserHeadImg();
        }
        views.headView.setHeadUrl(headUrl);
        if(info != null) {
            views.headView.setVip(info.isVip, info.headFrameUrl);
        }
    }

    /**
     * Static accessors used by inner classes and callbacks to read or write this instance's state.
     */
    public static int getItemCount(DeatilRewardActivity activity) {
        return activity.itemCount;
    }

    public static Activity getActivity7(DeatilRewardActivity activity) {
        return activity.activity;
    }

    public static RewardViews getViews(DeatilRewardActivity activity) {
        return activity.views;
    }

    public static boolean isRewarded(DeatilRewardActivity activity) {
        return activity.rewarded;
    }

    public static void setSelectedIndex(DeatilRewardActivity activity, int index) {
        activity.selectedIndex = index;
    }

    public static void setRewarded(DeatilRewardActivity activity, boolean rewarded) {
        activity.rewarded = rewarded;
    }

    /**
     * Lets the submit callback, which holds the activity through a weak reference, run deductCoins
     * on it.
     */
    public static void onRewarded(DeatilRewardActivity activity){
        activity.deductCoins();
    }

    /**
     * 提交打赏请求
     */
    private void submitReward() {
        // Stays -1 when the field is empty or not a whole number, because parsing throws and the
        // exception is only printed.
        int reward = -1;
        try {
            reward = Integer.valueOf(views.rewardEdit.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows a toast and stops when no cell is selected and no amount is typed.
        if (selectedIndex < 0 && reward == -1) {
            ToastUtil.showToast(R.string.choose_one_item_to_reward);
            return;
        } else if (reward != -1) {
            if (reward < 20 && reward >= 0) {
                ToastUtil.showMessage(activity.getResources().getString(R.string.reward_min_hint));
                return;
            } else {
                rewardNum = reward;
            }
        } else {
            // The amount comes from the RewardItem that bindRewardItems stored as the cell's tag.
            // Before options load, the tag is still the Integer from getNewTag, so rewardNum keeps
            // its previous value (0 at first), and the next check rejects it.
            if (views.rewardItems[selectedIndex].itemView.getTag() != null && views.rewardItems[selectedIndex].itemView.getTag() instanceof ProtocolData.RewardItem)
                rewardNum = ((ProtocolData.RewardItem) views.rewardItems[selectedIndex].itemView.getTag()).reward;
        }
        // Also catches typed negative numbers, which skip the range check above.
        if (rewardNum < 20) {
            ToastUtil.showMessage(activity.getResources().getString(R.string.reward_min_hint));
            return;
        }
        // Sends BookId, RewardNum, type and, for voice books, BookType.
        NetWriter writer = new NetWriter();
        writer.append("BookId", bookId);
        writer.append("RewardNum", rewardNum);
        writer.append("type", rewardType);
        if (isVoice) {
            writer.append("BookType", 1);
        }
        String url = writer.url(40006);

        WeakReference<Activity> activityRef = new WeakReference<>(this);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_40006.class;
        builder.tag = 40006;
        builder.url = url;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.Response_40006>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_40006 response) {
                // Reads the activity back from the weak reference and returns early if it has been
                // destroyed.
                DeatilRewardActivity activity = (DeatilRewardActivity) activityRef.get();
                if(DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                if (response == null) {
                    return;
                }
                // For resultState 10000, shows the server message and deducts locally; any other
                // state shows errMsg.
                if (response.resultState == 10000) {
                    ToastUtil.showMessage(response.msg);
                    onRewarded(activity);
                } else {
                    ToastUtil.showErrorMessage(response.errMsg);
                }
            }

            @Override
            public void onError(int resultCode, @Nullable Throwable error) {

            }
        };
        builder.get();
    }

    /**
     * Adjusts the balance locally without re-fetching: coin 100 with rewardNum 50 shows 50.
     * RESULT_OK tells the caller of startActivityForResult that a reward went through.
     */
    public final void deductCoins() {
        views.coin -= rewardNum;
        showBalance(activity, views.balanceText, views.coin);
        ActivityMonitor.notifyBalanceChanged();
        setResult(RESULT_OK);
    }

    /**
     * Row 1 gets cells 0 to columnCount-1 and row 2 gets columnCount to itemCount-1. Each cell has
     * width 0 and weight 1, so widths are equal. A 1px divider goes after every cell except the
     * last in its row: with 3 columns, row 2 holds cells 3, 4 and 5 with dividers after 3 and 4.
     */
    public void setColumnView(View v) {
        LinearLayout row1 = (LinearLayout) v.findViewById(R.id.id_row1);
        LinearLayout.LayoutParams pram = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        LinearLayout.LayoutParams linePram = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < columnCount; i++) {
            View tempView = View.inflate(activity, R.layout.detail_reward_item_layout, null);
            tempView.setTag(getNewTag(i));
            row1.addView(tempView, pram);
            if (i != columnCount - 1) {
                View lineView = new View(activity);
                lineView.setBackgroundColor(activity.getResources().getColor(R.color.uniform_line));
                row1.addView(lineView, linePram);
            }
        }
        LinearLayout row2 = (LinearLayout) v.findViewById(R.id.id_row2);
        for (int i = columnCount; i < itemCount; i++) {
            View tempView = View.inflate(activity, R.layout.detail_reward_item_layout, null);
            tempView.setTag(getNewTag(i));
            row2.addView(tempView, pram);
            if (i != itemCount - 1) {
                View lineView = new View(activity);
                lineView.setBackgroundColor(activity.getResources().getColor(R.color.uniform_line));
                row2.addView(lineView, linePram);
            }
        }
    }

    public IDrawablePullover pullover;

    /**
     * On resultState 10000, stores the coin, draws the balance, binds the cells, hides the loading
     * view and sets rewarded. A null or non-10000 response leaves the loading view as it was. A
     * network error shows a centred toast.
     */
    public final void loadRewardOptions(final RewardViews views) {
        views.loadingView.setVisibility(View.VISIBLE);
        NetWriter writer = new NetWriter();
        writer.append("bookId", bookId);
        writer.append("type", rewardType);
        String url = writer.url(40010);

        HttpCallback<ProtocolData.Response_40010> callback = new HttpCallback<ProtocolData.Response_40010>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_40010 response) {
                if (response == null) {
                    return;
                }
                if (response.resultState == 10000) {
                    views.coin = response.coin;
                    showBalance(getActivity7(DeatilRewardActivity.this), views.balanceText, response.coin);
                    ActivityMonitor.notifyBalanceChanged();
                    bindRewardItems(response, views.rewardItems);
                    views.loadingView.setVisibility(View.GONE);
                    DeatilRewardActivity.this.rewarded = true;
                }
            }

            @Override
            public void onError(int resultCode, @Nullable Throwable error) {
                ToastUtil.showToastWithGravity(R.string.network_error, Gravity.CENTER, Toast.LENGTH_SHORT);
            }
        };

        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.url = url;
        builder.tag = 40010;
        builder.dataClass = ProtocolData.Response_40010.class;
        builder.callback = callback;
        builder.forcePull = true;
        // Records the request's success time under the id also reported from onResume.
        builder.listener = new TimeListener() {
            @Override
            public void onRequestSuccessTime(long millis) {
                CrashReporter.recordRequestTime(60000016L, millis);
            }

            @Override
            public void onRequestTime(long millis) {
            }
        };

        builder.get();
    }

    /**
     * Colours only the number: coin 120 gives "120 " followed by the label, with the span covering
     * the first 3 characters.
     */
    public void showBalance(Context context, TextView balanceText, int coin) {
        String num = String.valueOf(coin);
        String text = new StringBuilder(num).append(" ").append(context
                .getString(R.string.present_yuebi)).toString();
        SpannableString spanString = new SpannableString(text);
        spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.uniform_text_5)), 0, num.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        balanceText.setText(spanString);
    }

    /**
     * Binds min(itemCount, rewards.size()) cells; extra rewards are ignored. With 4 rewards, cells
     * 0 to 3 are filled, while cells 4 and 5 keep their Integer tags and no text. Each bound
     * cell's tag becomes its RewardItem, which submitReward later reads.
     */
    public void bindRewardItems(ProtocolData.Response_40010 response, RewardItemHolder... items) {
        if (response.rewards.size() < 1) {
            return;
        }
        for (int i = 0; i < itemCount; i++) {
            if (i >= response.rewards.size()) {
                return;
            }
            if (selectedIndex == i) {
                items[i].itemView.setSelected(true);
            }
            items[i].setReward(response.rewards.get(i));
            items[i].itemView.setTag(response.rewards.get(i));
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The actions run only when checkDeviceFlag passes for this view id; the tracking call
        // below runs either way.
        if (AppUtils.checkDeviceFlag(v.getId(), 1000)) {
            int buttonId = v.getId();
            if (buttonId == R.id.root) {
                finish();
            } else if (buttonId == R.id.charge_text) {
                // Forwards this activity's intent extras, including the PAY_KEY value, to the
                // charge flow.
                NdActionHelper.with(activity).startCharge(getIntent().getExtras());
            } else if (buttonId == R.id.id_reward) {
                submitReward();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns a boxed Integer; findViewWithTag compares tags with equals, so an equal value built
     * later still matches.
     */
    public Object getNewTag(int index) {
        return index + tagBase;
    }


    /**
     * Holds one option cell's views, which bindView takes from a cell inflated by setColumnView.
     */
    public class RewardItemHolder {
        public TextView titleText;
        public TextView tipText;
        public View itemView;

        public void bindView(View root) {
            itemView = root;
            titleText = (TextView) root.findViewById(R.id.id_text);
            tipText = (TextView) root.findViewById(R.id.id_tip);
        }

        /**
         * A null item is ignored. When reward is at most 0, the title is left unchanged. For
         * reward 50, the text is "50 \n" plus the label. The first span covers characters 0 to 4
         * ("50 \n") and the second covers the label, so the two parts get different colours.
         */
        public void setReward(ProtocolData.RewardItem tempReward) {
            if (tempReward == null) {
                return;
            }
            if (tempReward.reward > 0) {
                String yuebiTipString = getActivity7(DeatilRewardActivity.this).getString(R.string.present_yuebi);
                String rewardString = tempReward.reward + " \n" + yuebiTipString;
                SpannableString titleString = new SpannableString(rewardString);
                ForegroundColorSpan yuebiTipColorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.uniform_text_2));
                ForegroundColorSpan rewardColorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.uniform_text_new));
                titleString.setSpan(yuebiTipColorSpan, rewardString.length() - yuebiTipString.length(), rewardString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                titleString.setSpan(rewardColorSpan, 0, rewardString.length() - yuebiTipString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                titleText.setText(titleString);
            }
            // Shows the ticket label followed by the count when the count is above 0; otherwise
            // the tip is hidden.
            if (tempReward.ticket > 0) {
                String sendTicket = ResourceExtractor.getString(R.string.send_num_ticket) + tempReward.ticket;
                tipText.setText(sendTicket);
                tipText.setVisibility(View.VISIBLE);
            } else {
                tipText.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Views of the dialog, plus coin, the displayed balance, which loadRewardOptions sets and
     * deductCoins lowers.
     */
    public class RewardViews {
        public View rootView;
        public View mainLayout;
        public View loadingView;
        public View rewardButton;
        public UserHeadView headView;
        public EditText rewardEdit;
        public TextView chargeText;
        public RewardItemHolder[] rewardItems;
        public int coin;
        public TextView balanceText;

        public void bindViews(View root) {
            rootView = root.findViewById(R.id.root);
            mainLayout = root.findViewById(R.id.ll_main);
            loadingView = root.findViewById(R.id.loading);
            headView = (UserHeadView) root.findViewById(R.id.id_head);
            rewardButton = root.findViewById(R.id.id_reward);
            chargeText = (TextView) root.findViewById(R.id.charge_text);
            rewardEdit = (EditText) root.findViewById(R.id.id_et_reward);
            balanceText = (TextView) root.findViewById(R.id.read_reward_balance);
            // The array is sized by itemCount and each slot is filled from the tagged cell with
            // the same index.
            rewardItems = new RewardItemHolder[getItemCount(DeatilRewardActivity.this)];

            for (int i = 0; i < itemCount; i++) {
                rewardItems[i] = new RewardItemHolder();
                rewardItems[i].bindView(root.findViewWithTag(getNewTag(i)));
            }

            // Hides the keyboard whenever the amount field loses focus.
            rewardEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        hideKeyboard();
                    }
                }
            });
        }


        /**
         * Called from playExitAnimation and on focus loss. It clears the edit's focus, then hides
         * the soft input using the edit's window token.
         */
        public void hideKeyboard() {
            if (getViews(DeatilRewardActivity.this) == null) {
                return;
            }
            View activeTextView = getViews(DeatilRewardActivity.this).rewardEdit;
            if (activeTextView != null) {
                activeTextView.clearFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(views.rewardEdit.getWindowToken(), 0);
            }
        }
    }

    /**
     * Marks the tapped cell selected, deselects every other cell and records its index. A typed
     * amount is left in place and still wins in submitReward.
     */
    public class RewardItemClickListener implements View.OnClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            for (int i = 0; i < getViews(DeatilRewardActivity.this).rewardItems.length; i++) {
                View view = views.rewardItems[i].itemView;
                if (view == v) {
                    setSelectedIndex(DeatilRewardActivity.this, i);
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Opens with type 0, no voice flag and an empty extra.
     */
    public static void startReward(Activity activity, String bookId, int requestCode) {
        startRewardForResult(activity, bookId, 0, false, "", requestCode);
    }

    public static void startRewardVoice(Activity activity, String bookId, int rewardType, boolean isVoice, int requestCode) {
        startRewardForResult(activity, bookId, rewardType, isVoice, "", requestCode);
    }

    /**
     * Every starter ends here; the extras match the keys onCreate and the charge flow read.
     */
    public static void startRewardForResult(Activity activity, String bookId, int rewardType, boolean isListenBook, String extra, int requestCode) {
        Intent intent = new Intent(activity, DeatilRewardActivity.class);
        intent.putExtra(BOOK_ID, bookId);
        intent.putExtra(TYPE, rewardType);
        intent.putExtra(IS_VOICE, isListenBook);
        intent.putExtra(PAY_KEY, extra);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startRewardWithExtra(Activity activity, String bookId, String extra, int requestCode) {
        startRewardForResult(activity, bookId, 0, false, extra, requestCode);
    }
}
