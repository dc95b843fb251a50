/*
 * Shows a membership screen with a vertical pager of one or two user cards, plus a reward task
 * panel, an icon grid, category and book grids, a banner and a bottom open button. setContentView
 * triggers onContentChanged, which binds the view fields. initView then wires listeners and
 * adapters and needs those fields to be set. showVipInfo receives Response_33001 from the
 * presenter, keeps it in response, builds the cards and fills every section. Swiping to another
 * card reapplies the task, icon and bottom-button panels from the stored response for that card's
 * vipUserIndex. Open actions go to the presenter. The presenter answers through showPayDialog,
 * whose success reloads data and marks the result RESULT_OK for the caller.
 */
package com.tormelin.changxiang;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import android.text.Html;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changxiang.adapter.VipBookAdapter;
import com.tormelin.changxiang.adapter.VipCardAdapter;
import com.tormelin.common.data.ImageLoader;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.frameutil.ResourceUtil;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.pay.SubscriptionPolicyView;
import com.tormelin.zone.ndaction.RequestPayNdAction;
import com.tormelin.zone.style.view.ExpandableHeightGridView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class ChangXiangActivity extends BaseMvpActivity<ChangXiangPresenter> implements ChangXiangView, View.OnClickListener {
    public static final int REQUEST_CODE = 654;

    ViewPager2 cardPager;
    private TextView bottomOpenButton;

    IconAdapter iconAdapter;
    VipCardAdapter cardAdapter;
    VipBookAdapter bookAdapter;
    private CardPageAdapter2 cardPageAdapter;

    NavigationBar navigationBar;

    TextView taskTitle;
    TextView taskSubTitle;
    View taskPanel;

    ExpandableHeightGridView iconsGrid;

    TextView vipTitle;
    TextView vipMore;
    ExpandableHeightGridView vipCardGrid;

    RoundedImageView bannerImage;

    TextView bookTitle;
    TextView bookMore;
    View booksPanel;
    ExpandableHeightGridView bookVipGrid;

    NestedScrollView scrollView;

    /**
     * Set when the open button is clicked, then given to the pay dialog as its track position.
     */
    private int payPosition;
    /**
     * Latest data from showVipInfo. It is null until the first load, and page selections before
     * then are ignored.
     */
    private ProtocolData.Response_33001 response;
    /**
     * Upper limit on icon grid columns.
     */
    private final int maxColumns = 3;

    /**
     * 140dp in pixels. It is both the scroll distance before the bottom button starts to appear
     * and the distance over which it fades in.
     */
    private int scrollThreshold = CommonUtil.dipToPx(140f);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chang_xiang);
        // Runs after setContentView, which has already called onContentChanged, so the fields
        // initView uses are assigned.
        initView();
    }

    private void applyRewardTask(ProtocolData.Response_33001 data, int vipUserIndex) {
        // vipUserIndex 0 chooses the VIP variant; any other value chooses the normal one. The same
        // rule is used in applyIcons and applyVipUser.
        ProtocolData.VipRewardTask task = vipUserIndex == 0 ? data.rewardTaskVip : data.rewardTask;
        taskPanel.setVisibility(task == null ? View.GONE : View.VISIBLE);

        if (task != null) {
            // A non-empty _title is shown as plain text; otherwise title is parsed as HTML.
            if (TextUtils.isEmpty(task._title)) {
                taskTitle.setText(Html.fromHtml(task.title, null, null));
            } else {
                taskTitle.setText(task._title);
            }
            taskSubTitle.setText(Html.fromHtml(task.subTitle, null, null));
        }
    }

    private void applyIcons(ProtocolData.Response_33001 data, int vipUserIndex) {
        ArrayList<ProtocolData.IconTextItem> iconItems = vipUserIndex == 0 ? data.iconVipTextItems : data.iconTextItems;
        //面板的展示逻辑是 图标的个数大于3 就展示3列，格子自适应均分，否则占全屏
        iconAdapter.setDataArray(iconItems);
        int columnNums;
        // A null list falls back to 3 columns. Otherwise the item count is used, up to 3: two
        // icons give 2 columns and five give 3.
        if (iconItems != null && iconItems.size() <= maxColumns) {
            columnNums = iconItems.size();
        } else {
            columnNums = maxColumns;
        }
        iconsGrid.setNumColumns(columnNums);
    }

    private void applyVipUser(ProtocolData.Response_33001 data, int vipUserIndex) {
        ProtocolData.UserInfo1 vipUser = vipUserIndex == 0 ? data.vipUInfo : data.uInfo;
        // A null user leaves the bottom button as the previous card set it.
        if (vipUser != null) {
            bottomOpenButton.setTag(R.id.style_click_wrap_data, vipUser);
            bottomOpenButton.setVisibility(vipUser.isShowVipBtn ? View.VISIBLE : View.GONE);
            bottomOpenButton.setText(vipUser.btnTitle);
        }
    }

    private void initView() {
        new SubscriptionPolicyView(findViewById(R.id.vip_agreement)).showSubscriptionServices(this);

        // All of these are handled by onClick below, which branches on the view id.
        taskPanel.setOnClickListener(this);
        vipMore.setOnClickListener(this);
        bannerImage.setOnClickListener(this);
        bookMore.setOnClickListener(this);
        bottomOpenButton.setOnClickListener(this);

        // The bottom button starts invisible; the scroll listener shows it later.
        bottomOpenButton.setAlpha(0);

        iconAdapter = new IconAdapter(this);
        iconsGrid.setAdapter(iconAdapter);
        iconsGrid.setExpanded(true);

        cardAdapter = new VipCardAdapter(this);
        vipCardGrid.setNumColumns(2);
        vipCardGrid.setAdapter(cardAdapter);
        vipCardGrid.setTouchable(true);
        vipCardGrid.setExpanded(true);
        vipCardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only item views tagged with a VipCate open a link; any other tag is only
                // tracked.
                Object tag = view.getTag(R.id.style_click_wrap_data);
                if (tag instanceof ProtocolData.VipCate) {
                    ProtocolData.VipCate vipCate = (ProtocolData.VipCate) tag;
                    executeNdAction(vipCate.url);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        bookAdapter = new VipBookAdapter(this);
        bookVipGrid.setNumColumns(3);
        bookVipGrid.setAdapter(bookAdapter);
        bookVipGrid.setTouchable(true);
        bookVipGrid.setExpanded(true);
        bookVipGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object tag = view.getTag(R.id.style_click_wrap_data);
                if (tag instanceof ProtocolData.VipBookItem) {
                    ProtocolData.VipBookItem vipBookItem = (ProtocolData.VipBookItem) tag;
                    executeNdAction(vipBookItem.url);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        cardPageAdapter = new CardPageAdapter2(this);
        // Handles the card open buttons in the pager. It ignores repeat taps on the same view
        // within 1000 ms. A non-empty showVipNdaction is run as an action; otherwise the presenter
        // opens membership for that user.
        cardPageAdapter.setClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (CommonUtil.canClick(v.hashCode(), 1000)) {
                    // Reads the UserInfo1 that CardPageAdapter2 stored on the button during bind.
                    ProtocolData.UserInfo1 userInfo = (ProtocolData.UserInfo1) v.getTag(R.id.style_click_wrap_data);
                    if (!StringUtil.isEmpty(userInfo.showVipNdaction)) {
                        executeNdAction(userInfo.showVipNdaction);
                    } else {
                        getPresenter().openVip(userInfo);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cardPageAdapter.setUnlimited(true);
        cardPager.setAdapter(cardPageAdapter);
        // Uses the same size rule as CardPageAdapter: screen width minus 26dp, height scaled to
        // vip_bg's aspect ratio. It is set before any holder exists, because holders read it only
        // when they are created.
        int itemWidth = CommonUtil.getScreenSize()[0] - CommonUtil.dipToPx(13.0f) * 2;
        Drawable drawable = ResourceUtil.getDrawable(R.drawable.vip_bg);
        int itemHeight = (itemWidth * drawable.getIntrinsicHeight()) / drawable.getIntrinsicWidth();
        cardPageAdapter.setCardHeight(itemHeight);
        // Vertical paging matches the transformer, which shifts cards along Y.
        cardPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // Keeps three pages on each side alive, so the cards beside the current one exist for the
        // stacked effect.
        cardPager.setOffscreenPageLimit(3);
        cardPager.setPageTransformer(cardPageAdapter);
        cardPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                VipCardItem cardItem = cardPageAdapter.getItem(position);
                // Ignores selection until data has arrived, because the panels are filled from
                // response.
                if (cardItem != null && response != null) {
                    applyRewardTask(response, cardItem.vipUserIndex);
                    applyIcons(response, cardItem.vipUserIndex);
                    applyVipUser(response, cardItem.vipUserIndex);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
    }

    @Override
    public void showPayDialog(ProtocolData.Response_10301 payDialogResponse, int payType) {
        try {
            PayDialog dialog = new PayDialog(this, payDialogResponse, payType);

            // Uses the position recorded by the last open-button click.
            dialog.setTrackPosition(payPosition);

            dialog.setPayListener(new PayDialog.PayDialogListener() {
                @Override
                public void onPaySuccess() {
                    // A successful payment reloads the screen through the presenter and tells the
                    // caller RESULT_OK.
                    getPresenter().loadData();
                    setResult(Activity.RESULT_OK);
                }

                @Override
                public void onPay(int payMode, String orderId, String ndActionUri, int buyType, String productId, String payPwd, int amount) {
                    // Builds a recharge action from the payment mode, amount, product id and the
                    // dialog response's paySource, then runs it.
                    String uri = new RequestPayNdAction.RechargeParams().setCode(payMode).setMoney(amount).setItemId(productId).setPaySource(payDialogResponse.paySource).buildQuery();
                    executeNdAction(uri);
                }
            });


            // Shows the dialog only while the activity is still alive.
            if ((!isFinishing() && !isDestroyed())) {
                dialog.show();
            }

        } catch (Throwable e) {
            // Any failure while building or showing the dialog is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    @Override
    public void showVipInfo(ProtocolData.Response_33001 response) {
        this.response = response;
        ArrayList<VipCardItem> cardList = new ArrayList<>();
        // When support_vip_upgrade is true, the pager holds a VIP card (style 0, index 0) followed
        // by a normal card (style 1, index 1). Otherwise it holds only the VIP card.
        if (ResourceUtil.getBoolean(R.bool.support_vip_upgrade)) {
            VipCardItem vipCard = new VipCardItem();
            vipCard.userInfo = response.vipUInfo;
            vipCard.cardStyle = 0;
            vipCard.vipUserIndex = 0;
            cardList.add(vipCard);

            VipCardItem normalCard = new VipCardItem();
            normalCard.userInfo = response.uInfo;
            normalCard.cardStyle = 1;
            normalCard.vipUserIndex = 1;
            cardList.add(normalCard);
        } else {
            VipCardItem vipCard = new VipCardItem();
            vipCard.userInfo = response.vipUInfo;
            vipCard.cardStyle = 0;
            vipCard.vipUserIndex = 0;
            cardList.add(vipCard);
        }
        cardPageAdapter.setDataArray(cardList);
        boolean multi = cardList.size() > 1;

        // With two cards the pager is 1.2 times the card height, leaving room for the shifted card
        // behind; a card height of 500 gives 600. A single card gets exactly its own height.
        cardPager.getLayoutParams().height = (int) (cardPageAdapter.getCardHeight() * (multi ? 1.2F : 1.0F));
        // A single card gets no transformer, so it is not faded or scaled.
        cardPager.setPageTransformer(multi ? cardPageAdapter : null);

        cardPageAdapter.setUnlimited(multi);

        // The start page is the item count divided by the number of cards, plus showVipView, set
        // without animation. cardList always holds at least one card, so the divisor is never
        // zero.
        cardPager.setCurrentItem(cardPageAdapter.getItemCount() / cardList.size() + (response.showVipView), false);
        // The panels first follow showVipView, using the same 0 means VIP rule; later swipes
        // follow the selected card.
        applyRewardTask(response, response.showVipView);

        applyIcons(response, response.showVipView);

        applyVipUser(response, response.showVipView);

        // Without cateForm, the category section keeps its previous contents.
        if (response.cateForm != null) {
            vipTitle.setText(response.cateForm.title);
            vipMore.setText(response.cateForm.moreText);
            // onClick reads this plain tag as the link to run.
            vipMore.setTag(response.cateForm.moreUrl);
            cardAdapter.setDataArray(response.cateForm.vipCates);
        }

        try {
            if (response.banners != null && !response.banners.isEmpty()) {
                bannerImage.setVisibility(View.VISIBLE);
                ((View) find(R.id.banner_line)).setVisibility(View.VISIBLE);
                // The link is stored under the banner's own id, which is the key onClick reads.
                bannerImage.setTag(bannerImage.getId(), response.banners.get(0).url);
                ViewGroup.LayoutParams layoutParams = bannerImage.getLayoutParams();
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                // Banner height keeps a 720:260 ratio of the width inside 13dp margins. For
                // example, 1080px with 13dp equal to 39px gives 1002 * 260 / 720 = 361.
                layoutParams.height = (screenWidth - CommonUtil.dipToPx(13.0f) * 2) * 260 / 720;
                ImageLoader.getInstance().pullForImageView(response.banners.get(0).imgUrl, bannerImage);
            } else {
                bannerImage.setVisibility(View.GONE);
                ((View) find(R.id.banner_line)).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The book section is shown only when bookListForm has a non-empty title.
        boolean hasBook = response.bookListForm != null && !StringUtil.isEmpty(response.bookListForm.title);
        booksPanel.setVisibility(hasBook ? View.VISIBLE : View.GONE);
        if (hasBook) {
            bookTitle.setText(response.bookListForm.title);
            bookMore.setText(response.bookListForm.moreText);
            bookMore.setTag(response.bookListForm.moreUrl);
            bookAdapter.setDataArray(response.bookListForm.books);
        }

        // Rebinds the scroll listener each time, so it holds the latest response.
        bindScrollListener(response);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Ignores a repeat click on the same view within 1500 ms; the click is still tracked.
        if (CommonUtil.canClick(view.hashCode(), 1500)) {
            switch (view.getId()) {
                case R.id.panel_task:
                    getPresenter().handleTask();
                    break;
                case R.id.btn_open:
                case R.id.bottom_open:
                    ProtocolData.UserInfo1 tag = (ProtocolData.UserInfo1) view.getTag(R.id.style_click_wrap_data);
                    // Fixed track position, reported now and later passed to the pay dialog.
                    payPosition = 40030400;
                    reportTrackPositionRelative(payPosition);
                    getPresenter().openVip(tag);
                    break;
                case R.id.vipMore:
                case R.id.book_more:
                    // Runs the moreUrl stored on the view in showVipInfo.
                    executeNdAction((String) view.getTag());
                    break;
                case R.id.banner:
                    Object bannerTag = view.getTag(view.getId());
                    // Runs only when a String link was stored under the banner's id.
                    if (bannerTag instanceof String) {
                        executeNdAction((String) bannerTag);
                    }
                    break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Called by setContentView, so these lookups happen before initView uses the fields.
        navigationBar = find(R.id.navigationBar);

        bottomOpenButton = findViewById(R.id.bottom_open);

        taskTitle = find(R.id.task_title);
        taskSubTitle = find(R.id.task_subTitle);
        taskPanel = findViewById(R.id.panel_task);

        iconsGrid = findViewById(R.id.panel_icons);
        iconsGrid.setExpanded(true);

        vipTitle = findViewById(R.id.vipTitle);
        vipMore = findViewById(R.id.vipMore);
        vipCardGrid = findViewById(R.id.panel_vip_card);
        vipCardGrid.setExpanded(true);
        vipCardGrid.setNumColumns(2);

        bannerImage = find(R.id.banner);

        bookTitle = find(R.id.book_title);
        bookMore = find(R.id.book_more);
        booksPanel = find(R.id.panel_books);
        bookVipGrid = find(R.id.book_vip_card);


        this.scrollView = find(R.id.scroll_view);

        cardPager = find(R.id.cards);


    }

    private void bindScrollListener(ProtocolData.Response_33001 response) {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The captured response is the one passed to bindScrollListener, not the field.
                if (response == null) {
                    return;
                }
                int childHeight = 0;
                try {
                    // Height of the scroll content. If reading it fails, it stays 0, and the
                    // bottom check below then always passes.
                    childHeight = v.getChildAt(0).getHeight();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // At the bottom of the content, the button is fully shown and enabled whatever the
                // scroll distance.
                if ((v.getHeight() + scrollY >= childHeight)) {
                    bottomOpenButton.setAlpha(1);
                    bottomOpenButton.setEnabled(true);
                } else if (scrollY > scrollThreshold) {
                    // Alpha rises from 0 at the threshold to 1 at twice the threshold. With a
                    // threshold of 420px, scrollY 630 gives 0.5.
                    float alpha = (float) (scrollY - scrollThreshold) / scrollThreshold;
                    bottomOpenButton.setAlpha(alpha);
                    bottomOpenButton.setEnabled(true);
                } else {
                    // Near the top, the button is hidden and cannot be pressed.
                    bottomOpenButton.setAlpha(0);
                    bottomOpenButton.setEnabled(false);
                }
            }
        });

    }

    @Override
    protected ChangXiangPresenter createPresenter() {
        // Builds the presenter with this activity as its view.
        return new ChangXiangPresenterImpl(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onFlingExitExcute() {
        return false;
    }
}
