/*
 * Runs the gift-sending screen as the view side of GiftContract. showData takes a Response400101
 * and fills the sent-record list, splits the gift list into pages of NUM_PER_PAGE for a ViewPager2
 * with a dot indicator, builds the quantity list with a trailing free-input entry, and shows
 * balances and author info. Choosing a gift or a quantity updates adapter state and then goes
 * through requestSend to presenter.updateSelection, while the send button calls
 * presenter.sendGift. The chosen gift is written onto every page item, so page 0 always holds the
 * current choice. After a send, onGiftSent sets RESULT_OK and plays an SVGA effect or falls back
 * to a plain popup, and a PayManager listener, added in onCreate and removed in onDestroy, sends
 * the current selection again when a payment completes.
 */
package com.tormelin.mvp.gift;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.mvp.gift.adapter.GftNumAdapter;
import com.tormelin.mvp.gift.adapter.GiftPagerAdapter;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.pay.shop.CoinShopActivity;
import com.tormelin.welfare.dialog.ProgressAnimator;
import com.tormelin.widgets.MaxHeightRecyclerView;
import com.tormelin.zone.bookstore.CommonIndicatorAdapter;
import com.ralmetix.app.PayActivity;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGACache;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.file.FileUtils;
import app.recycle.DrawableUtils;
import app.recycle.ViewPagerUtils;
import app.util.ResourceExtractor;

import app.stat.PageId;

import gift.AutoScrollHelper;
import gift.GiftRewardInfo;
import gift.GiftSendTask;
import gift.GiftSuccessView;

import model.GiftPageItem;
import model.GiftSendParams;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@PageId(pageId = "100500")
public class GiftSendActivity extends BaseMvpActivity<GiftContract.GiftSendPresenter> implements GiftContract.GiftSendView, View.OnClickListener {

    /**
     * Intent extra key under which start stores the serial; onCreate reads it back into the serial
     * field.
     */
    public static final String SERIAL_KEY = "serial";
    public View bottomTopBg;
    public View bottomBg;
    public ViewPager2 giftPager;
    /**
     * Animates the send button: hideSendTipPanel starts its pulse and dismissSendTip clears it.
     */
    public ProgressAnimator sendAnimHelper = new ProgressAnimator();
    /**
     * Gifts per pager page; bindGiftList uses it for both the page count and each page's slice
     * bounds.
     */
    public static int NUM_PER_PAGE = 6;
    public String shopId;
    public TextView sendBtn;
    public TextView sendNumBtn;
    /**
     * Quantity entries built by bindNumList: one per server numList item, followed by a single
     * TYPE_INPUT entry for a typed number. The same list is handed to gftNumAdapter, and
     * selectGift resets every entry in it.
     */
    public ArrayList<GiftSendParams> numItems = new ArrayList<>();
    public RecyclerView giftNumList;
    public RecyclerView indicatorList;
    public GiftPagerAdapter giftPagerAdapter;
    public AutoScrollHelper sendedListView;
    /**
     * Last input flag given by the presenter through setSendButton; toggleSendPanel reads it to
     * decide whether to start or clear the send-button pulse.
     */
    public boolean inputVisible;
    public ConstraintLayout inputGroup;
    public GftNumAdapter gftNumAdapter;
    public String serial;
    public CommonIndicatorAdapter<GiftPageItem> indicatorAdapter;
    public EditText inputNumEt;
    public TextView inputNumOk;
    public View topBg;

    /**
     * PayManager holds this listener from onCreate until onDestroy, so a payment finished in
     * another screen reaches this activity.
     */
    public PayManager.PayListener paySuccessListener = new PayManager.PayListener() {
        @Override
        public void onLaunch() {

        }

        @Override
        public void onSuccess() {
            // Builds the send from the intent's book id and whatever gift and quantity are
            // selected at callback time; either can be null if the selection was cleared
            // meanwhile.
            GiftSendTask giftSendTask = new GiftSendTask(GiftSendActivity.this, getIntent().getStringExtra(CoinShopActivity.bookIdKey), getSelectedGiftValue(), getSelectedNumItem());
            giftSendTask.executeOnExecutor(NetExecutors.getExecutor());
        }

        @Override
        public void onPayResult2(PayManager.PayResult result) {
            // Every result reported here is handled the same way as onSuccess, so it also starts a
            // send.
            onSuccess();
        }
    };
    public GiftSuccessView successPopup;
    public RoundedImageView authorHeader;
    public TextView authorName;
    public TextView authorFlag;
    public TextView authorSubTitle;
    public TextView balanceCoinNum;
    public TextView balancePointNum;
    public View closeBtn;
    public SVGAParser svgaParser;


    /**
     * Launches for a result; onGiftSent sets RESULT_OK, so the caller sees success under
     * requestCode after at least one gift was sent.
     */
    public static void start(Activity context, String bookId, String pageSource, String serial, int requestCode) {
        Intent intent = new Intent(context, GiftSendActivity.class);
        intent.putExtra(CoinShopActivity.bookIdKey, bookId);
        intent.putExtra(PayActivity.PAGE_SOURCE_KEY, pageSource);
        intent.putExtra(SERIAL_KEY, serial);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_gift_send_layout);
        shopId = getIntent().getStringExtra(CoinShopActivity.bookIdKey);
        serial = getIntent().getStringExtra(SERIAL_KEY);
        // initView must run before reset so the views and adapters that GiftSendView callbacks
        // write into already exist if the presenter answers.
        initView();
        // Same call reloadData makes; it starts the presenter's load for this screen.
        getPresenter().reset();
        PayManager.addListener(paySuccessListener);
    }


    /**
     * Creates the SVGA parser once, binds views and click listeners, then wires the page
     * indicator, gift pager, quantity list, drawn backgrounds and the send-button exposure
     * watcher.
     */
    private void initView() {
        if (svgaParser == null)
            svgaParser = new SVGAParser(this);
        bindViews();
        closeBtn.setOnClickListener(this);
        sendNumBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        inputGroup.setOnClickListener(this);
        inputNumOk.setOnClickListener(this);
        topBg.setOnClickListener(this);

        // One 5dp value is used for both dot dimensions passed to the indicator adapter.
        int dotSize = AppUtils.dpToPxPlain(5);
        indicatorAdapter = new CommonIndicatorAdapter<GiftPageItem>(this, ResourceExtractor.getColor(R.color.uniform_button_normal), Color.parseColor("#80d5d5d5"),
                dotSize, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5), dotSize);
        indicatorList.setAdapter(indicatorAdapter);
        indicatorList.setLayoutManager(new LinearLayoutManager(GiftSendActivity.this, LinearLayoutManager.HORIZONTAL, false));
        indicatorList.addItemDecoration(new SimpleHGapItemDecorator(0, DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 7), 0));

        // Wraps the sent-record list; showData feeds it response.recordList and onDestroy stops
        // it.
        sendedListView = new AutoScrollHelper(GiftSendActivity.this, (MaxHeightRecyclerView) find(R.id.sended_list));
        giftPagerAdapter = new GiftPagerAdapter(this);
        giftPager.setAdapter(giftPagerAdapter);
        giftPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Keeps the dot indicator on the page the user swiped to; setSelectItem returns true only
        // when the selection changed, and only then is the indicator redrawn.
        giftPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (indicatorAdapter != null) {
                    GiftPageItem item = indicatorAdapter.getItem(position);
                    if (indicatorAdapter.setSelectItem(item)) {
                        indicatorAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        ViewPagerUtils.setClipState(giftPager, false, false);
        giftPagerAdapter.setSelectListener(new GiftPagerAdapter.GiftSelectListener() {
            @Override
            public void onGiftSelected(ProtocolData.ResponseGift400101 item) {
                // Page 0 holds the current choice because selectGift writes it to every page, so
                // tapping the gift that is already chosen clears the selection and any other tap
                // selects the new gift.
                if (giftPagerAdapter.getItem(0).selectedGift == item) {
                    selectGift(null);
                } else
                    selectGift(item);
            }
        });
        gftNumAdapter = new GftNumAdapter(this, 0);
        giftNumList.setAdapter(gftNumAdapter);
        gftNumAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Each quantity row carries its GiftSendParams under the style_click_wrap_data
                // tag; a click on a view without one is still tracked but selects nothing.
                Object tag = v.getTag(R.id.style_click_wrap_data);
                if (tag instanceof GiftSendParams) {
                    GiftSendParams t = (GiftSendParams) tag;
                    onNumItemSelected(t);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        int corners = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 21);
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two top corners are rounded.
        GradientDrawable drawable = DrawableUtils.createCornerRadiiDrawable(getContext(), Color.WHITE, 0, 0, new float[]{corners, corners, corners, corners, 0, 0, 0, 0});
        bottomBg.setBackground(drawable);
        corners = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 21);
        drawable = DrawableUtils.createGradientDrawableWithStroke(getContext(), new int[]{Color.parseColor("#ffe8f2"), Color.WHITE}, GradientDrawable.Orientation.TOP_BOTTOM, .5f, .5f, Color.TRANSPARENT, 0, 0);
        // Same radius layout as the bottom background: rounded top corners over a vertical
        // gradient.
        drawable.setCornerRadii(new float[]{corners, corners, corners, corners, 0, 0, 0, 0});
        bottomTopBg.setBackground(drawable);
        drawable = DrawableUtils.createDrawable(getContext(), Color.parseColor("#1afa7268"), Color.TRANSPARENT, 0, DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 2));
        authorFlag.setBackground(drawable);
        corners = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 23);
        drawable = DrawableUtils.createDrawable(getContext(), Color.parseColor("#f2f1f1"), Color.TRANSPARENT, 0, corners);
        sendNumBtn.setBackground(drawable);
        corners = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 23);
        GradientDrawable normal = DrawableUtils.createDrawable(getContext(), Color.parseColor("#fb5a9c"), Color.TRANSPARENT, 0, corners);
        GradientDrawable disable = DrawableUtils.createDrawable(getContext(), Color.parseColor("#7dfb5a9c"), Color.TRANSPARENT, 0, corners);
        // The send button's background follows its enabled state, which selectGift switches on and
        // off.
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[]{android.R.attr.state_enabled}, normal);
        d.addState(new int[]{-android.R.attr.state_checkable}, disable);
        sendBtn.setBackground(d);

        drawable = DrawableUtils.createDrawable(getContext(), Color.WHITE, Color.TRANSPARENT, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 4));
        inputNumEt.setBackground(drawable);
        drawable = DrawableUtils.createDrawable(getContext(), Color.parseColor("#fb5a9c"), Color.TRANSPARENT, 0, DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 4));
        inputNumOk.setBackground(drawable);

        // Weak reference so the exposure callback does not keep a destroyed activity alive; the
        // callback returns early once it is cleared.
        WeakReference<GiftSendActivity> activityRef = new WeakReference<>(this);
        // Watches the send button's exposure: when exposed it applies toggleSendPanel, otherwise
        // it clears the pulse.
        new com.tormelin.widgets.AutoScrollHelper(sendBtn, new com.tormelin.widgets.AutoScrollHelper.ExposeListener() {
            @Override
            public void onExpose(boolean isExpose) {
                GiftSendActivity activity = activityRef.get();
                if (activity == null)
                    return;
                if (isExpose) {
                    activity.toggleSendPanel();
                } else {
                    activity.dismissSendTip();
                }
            }
        });
    }

    private void dismissSendTip() {
        if (sendBtn != null)
            sendAnimHelper.clearView(sendBtn);
    }

    @Override
    public void showSendNum(CharSequence text) {
        sendNumBtn.setText(text);

    }

    /**
     * Ignores incomplete selections: no gift, no quantity, or the input entry before a number was
     * typed, whose selectedNum is not set yet.
     */
    public final void requestSend(ProtocolData.ResponseGift400101 item, GiftSendParams giftSendParams) {
        if (item == null || giftSendParams == null || giftSendParams.selectedNum == null) {
            return;
        }
        // Called from bindNumList, applyNumSelection and selectGift after every change, so the
        // presenter always gets the latest complete gift and quantity pair.
        getPresenter().updateSelection(item, giftSendParams);
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public GiftContract.GiftSendPresenter createPresenter() {
        // The presenter gets this activity as its view together with the launching intent and its
        // extras.
        return new GiftPresenter(GiftSendActivity.this, getIntent());
    }

    /**
     * Must run before initView attaches listeners and backgrounds, since all of those fields are
     * null until found here.
     */
    public final void bindViews() {
        authorHeader = (RoundedImageView) find(R.id.author_header);
        authorName = (TextView) find(R.id.author_name_tv);
        authorFlag = (TextView) find(R.id.author_flag);
        authorSubTitle = (TextView) find(R.id.author_sub_title);
        balanceCoinNum = (TextView) find(R.id.balance_coin_num);
        balancePointNum = (TextView) find(R.id.balance_point_num);
        closeBtn = find(R.id.close);
        giftPager = (ViewPager2) find(R.id.gift_pager);
        bottomTopBg = find(R.id.bottom_top_bg);
        bottomBg = find(R.id.bottom_bg);
        sendBtn = (TextView) find(R.id.send_btn);
        sendNumBtn = (TextView) find(R.id.send_num);
        giftNumList = (RecyclerView) find(R.id.gift_num_list);
        inputGroup = (ConstraintLayout) find(R.id.input_group);
        inputNumEt = (EditText) find(R.id.input_num_et);
        inputNumOk = (TextView) find(R.id.input_num_ok);
        indicatorList = findViewById(R.id.gift_indicator);
        topBg = findViewById(R.id.top_bg);
    }

    @Override
    public void reloadData() {
        getPresenter().reset();
    }


    /**
     * Reads page 0 only, which is valid because selectGift copies the same gift to every page;
     * returns null before any pages are bound.
     */
    @Nullable
    public final ProtocolData.ResponseGift400101 getSelectedGiftValue() {
        List<GiftPageItem> selectItems = giftPagerAdapter.getItems();
        if (selectItems != null && !selectItems.isEmpty()) {
            GiftPageItem giftPageItem = selectItems.get(0);
            return giftPageItem.selectedGift;
        }
        return null;
    }

    /**
     * First selected entry of the quantity adapter, or null when the adapter is missing or nothing
     * is selected yet.
     */
    public final GiftSendParams getSelectedNumItem() {
        if (gftNumAdapter != null) {
            List<GiftSendParams> items = gftNumAdapter.getSelectItems();
            if (items != null && !items.isEmpty()) {
                GiftSendParams giftSendParams = items.get(0);
                return giftSendParams;
            }
        }
        return null;
    }

    /**
     * With inputVisible true it starts the send-button pulse; otherwise it clears it.
     */
    public final void toggleSendPanel() {
        if (inputVisible) {
            hideSendTipPanel();
        } else {
            dismissSendTip();
        }
    }

    /**
     * Validates the typed quantity: empty text just closes the panel, non-numeric text leaves num
     * at 0 and gets the first toast, and only 1 to 99 is accepted. For example "150" shows the
     * second toast and keeps the panel open, while "12" is stored on the input entry and selected.
     */
    public final void confirmNum() {
        String result = inputNumEt.getText().toString();
        if (TextUtils.isEmpty(result)) {
            hideInputPanel();
            return;
        }
        int num = 0;
        try {
            num = Integer.parseInt(result);
        } catch (NumberFormatException e) {

        }
        if (num <= 0) {
            ToastUtil.showToast(R.string.reward_quantity1);
            return;
        }
        if (num > 99) {
            ToastUtil.showToast(R.string.reward_quantity2);
            return;
        }
        GiftSendParams giftSendParams = null;
        // Searches from the end because bindNumList appends the TYPE_INPUT entry last; it stops at
        // the first one found.
        for (int i = numItems.size() - 1; i >= 0; i--) {
            GiftSendParams item = numItems.get(i);
            if (item.type == GiftSendParams.TYPE_INPUT) {
                giftSendParams = item;
                giftSendParams.setInputNum(num);
                break;
            }
        }
        // Without an input entry, which means bindNumList never ran, the panel stays open and
        // nothing is selected.
        if (giftSendParams != null) {
            applyNumSelection(giftSendParams);
            hideInputPanel();
        }
    }

    public final void hideNumList() {
        giftNumList.setVisibility(View.GONE);
    }

    @Override
    public void onGiftSent(GiftRewardInfo info) {
        // Result is set before the effect plays, so the caller gets RESULT_OK however the screen
        // is closed afterwards.
        setResult(RESULT_OK);
        loadEffectAndShow(info);
    }

    public final void hideInputPanel() {
        inputGroup.setVisibility(View.GONE);
        DeviceUtils2.hideKeyboard(inputNumEt);
    }

    /**
     * Rebuilds quantity entries from the response; a null numList leaves the earlier entries in
     * place. For example numList [1, 10] gives [1, 10, input] with 1 selected.
     */
    public final void bindNumList(ProtocolData.Response400101 response) {
        if (response.numList == null)
            return;
        numItems.clear();
        for (ProtocolData.ResponseNum400101 n : response.numList) {
            GiftSendParams p = new GiftSendParams();
            p.selectedNum = n;
            numItems.add(p);
        }
        GiftSendParams inputItem = new GiftSendParams();
        inputItem.type = GiftSendParams.TYPE_INPUT;
        numItems.add(inputItem);
        // Defaults to the first entry; with an empty numList that is the input entry, whose null
        // selectedNum makes requestSend ignore it.
        GiftSendParams giftSendParams = numItems.get(0);
        gftNumAdapter.setDataArray(numItems);
        gftNumAdapter.setSelectItem(giftSendParams);
        requestSend(getSelectedGiftValue(), giftSendParams);
    }

    /**
     * Splits gifts into pages and restores a selection. For example 13 gifts at 6 per page gives
     * ceil(13 / 6) = 3 pages holding 6, 6 and 1 gifts.
     */
    public final void bindGiftList(ProtocolData.Response400101 response) {
        ArrayList<ProtocolData.ResponseGift400101> giftList = response.giftList;
        if (giftList == null)
            return;
        int total = giftList.size();
        // 计算总页数
        int totalPage = (int) Math.ceil((float) total / NUM_PER_PAGE);
        ArrayList<GiftPageItem> paels = new ArrayList<>(totalPage);
        for (int i = 0; i < totalPage; i++) {
            GiftPageItem pageItem = new GiftPageItem();
            int fromIndex = i * NUM_PER_PAGE;
            int toIndex = Math.min(fromIndex + NUM_PER_PAGE, total);
            // Each page gets its own list copied from the subList range, so pages do not stay
            // views into giftList.
            pageItem.gifts = new ArrayList<>(giftList.subList(fromIndex, toIndex));
            paels.add(pageItem);
        }
        // Captured before the pages are replaced, so a gift chosen before a reload can be kept.
        ProtocolData.ResponseGift400101 selectedGiftValue = getSelectedGiftValue();
        int count = paels.size();

        giftPagerAdapter.setDataArray(paels);
        indicatorAdapter.setDataArray(paels);
        indicatorList.setVisibility(count > 1 ? View.VISIBLE : View.GONE);

        List<GiftPageItem> selectItems = giftPagerAdapter.getSelectItems();
        // A selection still held by the adapter wins; otherwise the gift captured above is used.
        ProtocolData.ResponseGift400101 selectValue = (selectItems == null || selectItems.isEmpty()) ? selectedGiftValue : selectItems.get(0).selectedGift;

        ProtocolData.ResponseGift400101 item = selectValue;
        // Matches the kept choice by giftId to the object from this response, so the contains
        // check below can find it; with no choice, the first gift whose isDefault is 1 is taken.
        // If neither matches, item stays as selectValue and may be null.
        for (ProtocolData.ResponseGift400101 g : giftList) {
            if (selectValue != null) {
                if (selectValue.giftId == g.giftId) {
                    item = g;
                    break;
                }
            } else if (g.isDefault == 1) {
                // 找到默认礼物
                item = g;
                break;
            }
        }

        if (item != null) {
            int position = 0;
            // Finds the page containing the gift and jumps there without animation; if no page
            // contains it, the pager goes to page 0.
            for (int i = 0; i < count; i++) {
                GiftPageItem pageItem = paels.get(i);
                if (pageItem.gifts.contains(item)) {
                    position = i;
                    break;
                }
            }
            giftPager.setCurrentItem(position, false);
        }
        // Runs even when item is null, which clears the selection and disables the send button.
        selectGift(item);
    }

    @Override
    public void setSendButton(CharSequence text, boolean input) {
        sendBtn.setText(text);
        this.inputVisible = input;
        toggleSendPanel();
    }

    /**
     * Marks the entry as selected, redraws the quantity list, then reports the new pair.
     */
    public final void applyNumSelection(GiftSendParams giftSendParams) {
        gftNumAdapter.setSelectItem(giftSendParams);
        gftNumAdapter.notifyDataSetChanged();
        requestSend(getSelectedGiftValue(), giftSendParams);
    }


    /**
     * Passes the current selection as is; either part may be null when nothing is chosen.
     */
    public final void submitGift() {
        getPresenter().sendGift(getSelectedGiftValue(), getSelectedNumItem());
    }

    /**
     * Closes the dropdown first; a normal entry is applied at once, while the input entry opens
     * the number panel and is only applied later by confirmNum.
     */
    public final void onNumItemSelected(GiftSendParams t) {
        if (t == null)
            return;
        hideNumList();
        // 选择的是可以选择项
        if (t.type == GiftSendParams.TYPE_NORMAL) {
            applyNumSelection(t);
        } else { // 输入个数
            showInputPanel();
        }
    }

    /**
     * Writes the gift onto every page so getSelectedGiftValue can read page 0, calls reset on each
     * quantity entry and reselects the first, then updates the buttons. The quantity button shows
     * only for gifts with isMultiple, and a null gift disables send and restores the submit label.
     */
    public final void selectGift(ProtocolData.ResponseGift400101 item) {
        for (GiftPageItem pageItem : giftPagerAdapter.getItems()) {
            pageItem.selectedGift = item;
        }
        for (GiftSendParams t : numItems) {
            if (t != null)
                t.reset();
        }
        GiftSendParams giftSendParams = null;
        if (numItems != null && !numItems.isEmpty()) {
            giftSendParams = numItems.get(0);
            gftNumAdapter.setSelectItem(giftSendParams);
        }
        giftPagerAdapter.notifyDataSetChanged();
        if (item != null) {
            sendBtn.setEnabled(true);
            if (item.isMultiple) {
                // 多选
                sendNumBtn.setVisibility(View.VISIBLE);
            } else {
                sendNumBtn.setVisibility(View.GONE);
            }
        } else {
            sendNumBtn.setVisibility(View.GONE);
            sendBtn.setText(R.string.submit);
            sendBtn.setEnabled(false);
        }
        requestSend(item, giftSendParams);
    }

    /**
     * Can be reached from an async SVGA parse callback, so it does nothing once the activity is
     * finishing or destroyed.
     */
    public final void showSuccess(Drawable svgaDrawable, GiftRewardInfo reward) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (successPopup == null) {
            // The success popup is inflated from its ViewStub on first use and then reused by
            // showSuccess and showFallback.
            ViewStub viewStub = (ViewStub) findViewById(R.id.gift_send_success_layout_stub);
            successPopup = new GiftSuccessView(viewStub);
        }
        successPopup.playSvga(svgaDrawable, reward);
    }

    public final void showInputPanel() {
        inputGroup.setVisibility(View.VISIBLE);
        inputNumEt.requestFocus();
        inputNumEt.setText("");
        DeviceUtils2.showKeyboard(inputNumEt);
    }

    /**
     * While the quantity list is shown, a touch outside its visible rectangle hides it and is
     * consumed, so it does not reach the view underneath; touches inside pass on normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (giftNumList != null && giftNumList.isShown()) {
            Rect outRect = new Rect();
            giftNumList.getGlobalVisibleRect(outRect);
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();
            if (!outRect.contains(rawX, rawY)) {
                hideNumList();
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * A reward without an effect tag goes straight to the plain popup; otherwise the tag is
     * downloaded through SvgaCache and played, with a weak reference so a finished download does
     * not hold the activity.
     */
    public final void loadEffectAndShow(GiftRewardInfo reward) {
        if (TextUtils.isEmpty(reward.tag)) {
            showFallback(reward);
            return;
        }
        WeakReference<GiftSendActivity> activityRef = new WeakReference<>(GiftSendActivity.this);
        SvgaCache.getInstance().download(reward.tag, new SvgaDownloadTask.DownloadCallback() {
            @Override
            public void onDownloaded(String url, String filePath) {
                GiftSendActivity activity = activityRef.get();
                if (activity == null)
                    return;
                activity.playSvga(reward, url, filePath);
            }
        });
    }

    @Override
    public void enterAnimation() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void exitAnimation() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    public final void showNumList() {
        giftNumList.setVisibility(View.VISIBLE);
    }

    /**
     * A given path whose file no longer exists falls back to the plain popup. Otherwise the file
     * is decoded under a cache key built from the url; success shows the animation, and an error
     * deletes the file and shows the plain popup.
     */
    public final void playSvga(GiftRewardInfo reward, String url, String filePath) {
        try {
            if (!TextUtils.isEmpty(filePath)) {
                if (!new File(filePath).exists()) {
                    showFallback(reward);
                    return;
                }
            }
            if (svgaParser == null)
                return;
            WeakReference<GiftSendActivity> activityRef = new WeakReference<>(this);
            svgaParser.decodeFromInputStream(new FileInputStream(filePath), SVGACache.INSTANCE.buildCacheKey(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    GiftSendActivity activity = activityRef.get();
                    if (activity == null)
                        return;
                    SVGADrawable svgaDrawable = new SVGADrawable(videoItem);
                    activity.showSuccess(svgaDrawable, reward);
                }

                @Override
                public void onError() {
                    GiftSendActivity activity = activityRef.get();
                    if (activity == null)
                        return;
                    // The broken file is deleted on the network executor to keep file work off the
                    // calling thread, so a later download of the same effect does not decode it
                    // again.
                    NetExecutors.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(filePath)) {
                                if (new File(filePath).exists()) {
                                    FileUtils.deleteFileByPath(filePath);
                                }
                            }
                        }
                    });
                    activity.showFallback(reward);
                }
            }, true, null, String.valueOf(url.hashCode()));
        } catch (Throwable e) {
        }
    }

    /**
     * bindGiftList must run before bindNumList, because bindNumList reads getSelectedGiftValue and
     * needs the new gift selection in place.
     */
    @Override
    public void showData(ProtocolData.Response400101 response) {
        if (response == null)
            return;
        if (sendedListView != null) {
            sendedListView.setData(response.recordList);
        }
        bindGiftList(response);
        bindNumList(response);
        balanceCoinNum.setText(String.valueOf(response.coinsBalance));
        balancePointNum.setText(String.valueOf(response.pointsBalance));
        ProtocolData.ResponseAuthorInfo400101 info = response.authorInfo;
        if (info != null) {
            DrawablePulloverFactory.createDrawablePullover()
                    .pullForImageView(info.img, R.drawable.default_avatar, authorHeader);
            authorName.setText(info.nick);
            authorFlag.setText(info.tag);
            authorSubTitle.setText(info.subTitle);
        }
    }

    /**
     * Starts the pulse animation on the send button.
     */
    public final void hideSendTipPanel() {
        if (sendBtn != null)
            sendAnimHelper.startPulse(sendBtn);
    }

    /**
     * Shows the popup with the reward only, without an animation drawable.
     */
    public final void showFallback(GiftRewardInfo reward) {
        if (successPopup == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.gift_send_success_layout_stub);
            successPopup = new GiftSuccessView(viewStub);
        }
        successPopup.show(reward);
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    /**
     * Back is ignored while the success popup is showing.
     */
    @Override
    public void onBackPressed() {
        if (successPopup != null && successPopup.isShowing())
            return;
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks are handled only when DeviceUtils2.isSameDimension returns true for this view id;
        // tracking runs either way.
        if (DeviceUtils2.isSameDimension(v.getId(), 1000)) {
            switch (v.getId()) {
                case R.id.input_group:
                    hideInputPanel();
                    break;
                case R.id.input_num_ok:
                    confirmNum();
                    break;
                // Tapping the background above the panel closes the screen just like the close
                // button.
                case R.id.top_bg:
                case R.id.close:
                    closeActivity();
                    break;
                case R.id.send_num:
                    showNumList();
                    break;
                case R.id.send_btn:
                    submitGift();
                    break;
                default:
                    break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        // The static PayManager listener is removed first, so a payment result arriving after
        // destroy cannot start a send; then the record list is stopped and the popup released.
        PayManager.removeListener(paySuccessListener);
        if (sendedListView != null)
            sendedListView.stop();
        if (successPopup != null) {
            successPopup.release();
            successPopup = null;
        }
        super.onDestroy();
    }


}
