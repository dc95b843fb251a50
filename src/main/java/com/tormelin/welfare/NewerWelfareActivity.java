/*
 * Builds and drives the new-user welfare screen, which has three numbered steps: a gift with a
 * countdown, a grid of welfare items with a carousel of daily tasks and trailers, and a pager of
 * hot books with a category grid. onCreate finds the views, wires the adapters and asks the
 * presenter to load data, and each return from pause asks it again. The presenter answers through
 * showWelfare and showNoviceFirst. The activity's clicks and the adapters' clicks go either to the
 * presenter or to executeNdAction with a URL taken from the view's style_click_wrap_data tag. A
 * single AsyncTask field holds the countdown. It is cancelled before a new one starts and again
 * when the activity is destroyed.
 */
package com.tormelin.welfare;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfHelper;
import com.tormelin.common.data.ImageLoader;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.frame.window.DialogBase;
import com.tormelin.frameutil.ResourceUtil;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.AdapterHeightViewPager;
import com.tormelin.widgets.AutoScrollViewPager;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.zone.adapter.AbsPagerAdapter;
import com.tormelin.zone.style.view.ExpandableHeightGridView;
import com.tormelin.zone.style.view.ExpandableHeightRecyclerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Each adapter is created once in initData and then refilled by showWelfare on every load, so the
 * adapter objects stay the same across reloads.
 */
public class NewerWelfareActivity extends BaseMvpActivity<NewerWelfareContract.Presenter> implements NewerWelfareContract.View, View.OnClickListener {
    WelfareItemAdapter welfareAdapter;
    CategoryInfoAdapter categoryAdapter;
    DayTaskPageViewAdapter dayTaskAdapter;
    HotBookViewAdapter hotBookAdapter;
    PreviewMessageViewAdapter previewAdapter;

    NavigationBar navigationBar;
    ImageView bgNewerHead;

    private ScrollView scrollView;
    private View readNow;
    private TextView addShelf;
    private View moreCategories;

    private TextView remainTime, remainMsg;
    private ImageView greedImage;
    private TextView step1Title;
    private TextView giftTitle;
    private TextView step2Title, step2SubTitle;
    private TextView dailyTitle;
    private TextView endTip;
    private ImageView dailyNotifyState;
    private TextView step3Title;
    private TextView pickGift;

    private View bgPreview;
    private AutoScrollViewPager preAnnounce;
    private TextView titlePreview;

    private AdapterHeightViewPager taskPager;
    private ViewPager hotBooks;
    private View welfareItemsBg;
    private TextView bookName, bookNote, introduce;
    private ExpandableHeightGridView welfareGrid;
    private ExpandableHeightRecyclerView categoryList;
    private TextView categoryTitle, categorySubTitle;

    /**
     * Stays false for the first load and becomes true after the first return from pause, so later
     * loads leave the hot-book pager's items and position alone.
     */
    private boolean resumed;

    /**
     * The countdown task currently running, if any. It is replaced each time showNoviceFirst
     * receives data with a positive surplusTime.
     */
    public AsyncTask<Void, Long, Void> countdownTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumed = false;
        // The layout must be inflated before initView looks up views, and initView must run before
        // initData because initData attaches adapters to those views. Data is requested only after
        // both are done.
        setContentView(R.layout.activity_newer_welfare);
        initView();
        initData();
        getPresenter().loadData();
    }

    /**
     * Any exception from cancel is swallowed, so this is safe to call when no task exists or when
     * the task has already ended. cancel(true) also interrupts the worker sleeping in
     * doInBackground.
     */
    private void cancelCountdown() {
        try {
            if (countdownTask != null) {
                countdownTask.cancel(true);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its thread stops publishing text updates to a destroyed screen.
        cancelCountdown();
        super.onDestroy();
    }

    @Override
    public void onResumeFromPause() {
        super.onResumeFromPause();

        // Set before the reload so that showWelfare skips re-seeding the hot-book pager on this
        // and every later load.
        resumed = true;

        getPresenter().loadData();
    }

    /**
     * When pushed, the tag is cleared, so a later click on the button finds null in onClick and
     * does nothing. Otherwise the tag carries the book whose pushToShelf URL will run.
     */
    private void updateAddShelfButton(boolean pushed, ProtocolData.TaskBookInfo bookInfo) {
        addShelf.setText(pushed ? R.string.book_at_shelf : R.string.add_ok);
        addShelf.setTextColor(Color.parseColor(pushed ? "#999999" : "#101010"));
        addShelf.setTag(R.id.style_click_wrap_data, pushed ? null : bookInfo);
    }

    private void initData() {
        welfareAdapter = new WelfareItemAdapter(this);
        welfareGrid.setAdapter(welfareAdapter);

        categoryAdapter = new CategoryInfoAdapter(this);
        categoryAdapter.setItemClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The category adapter is expected to tag each item view with its CategoryInfo. An
                // untagged view is only tracked and opens nothing.
                ProtocolData.CategoryInfo categoryInfo = (ProtocolData.CategoryInfo) v.getTag(R.id.style_click_wrap_data);
                if (categoryInfo != null) {
                    executeNdAction(categoryInfo.categoryUrl);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        categoryList.setAdapter(categoryAdapter);

        dayTaskAdapter = new DayTaskPageViewAdapter();
        dayTaskAdapter.setActionListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                ProtocolData.DayTaskContent dayTaskContent = (ProtocolData.DayTaskContent) v.getTag(R.id.style_click_wrap_data);
                if (dayTaskContent != null) {
                    // Both day-task listeners only forward the tagged DayTaskContent to the
                    // presenter: this one for the item's action and the next one for its state
                    // control.
                    getPresenter().onDayTaskAction(dayTaskContent);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dayTaskAdapter.setStateListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                ProtocolData.DayTaskContent dayTaskContent = (ProtocolData.DayTaskContent) v.getTag(R.id.style_click_wrap_data);
                if (dayTaskContent != null) {
                    getPresenter().onDayTaskStateClick(dayTaskContent);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        taskPager.setAdapter(dayTaskAdapter);
        // Keeps three pages on each side alive, so the adapter's transformer can style the
        // neighbours that are visible around the current task.
        taskPager.setOffscreenPageLimit(3);
        taskPager.setPageTransformer(false, dayTaskAdapter);

        hotBookAdapter = new HotBookViewAdapter();
        hotBooks.setAdapter(hotBookAdapter);
        hotBooks.setOffscreenPageLimit(5);
        hotBooks.setPageTransformer(false, hotBookAdapter);
        int screenWidth = CommonUtil.getScreenSize()[0];
        // The height follows the screen width at a ratio of 158:360. For example, 1080 px wide
        // gives 1080 * 158 / 360 = 474 px.
        hotBooks.getLayoutParams().height = screenWidth * 158 / 360;
        hotBooks.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // The preview shows only the first book of the selected page. A page with no items
                // leaves the previous preview in place.
                List<ProtocolData.TaskBookInfo> list = hotBookAdapter.getPageItems(position);
                if (list != null && list.size() > 0) {
                    ProtocolData.TaskBookInfo bookInfo = list.get(0);
                    showPreviewBook(bookInfo);
                }
            }
        });

        previewAdapter = new PreviewMessageViewAdapter();
        // Looping is switched on before the adapter is attached. The interval and velocity below
        // are passed unchanged to AutoScrollViewPager, and auto-scroll is only turned on once
        // trailers arrive in showWelfare.
        previewAdapter.setLoop(true);
        preAnnounce.setAdapter(previewAdapter);
        preAnnounce.setPageTransformer(false, previewAdapter);
        preAnnounce.setScrollInterval(10000);
        preAnnounce.setScrollVelocity(100);
    }

    private void initView() {
        navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);

        // The right-hand text button opens the explanation through the presenter.
        navigationBar.setRightText(ResourceUtil.getString(R.string.title_explain));
        navigationBar.setUpLeftBg(getResources().getDrawable(R.drawable.btn_topbar_back_layer_selector));
        navigationBar.setTitleColorRes(R.color.navigationview_text_color_right_up);
        navigationBar.setUpRightViewTextColorRes(R.color.navigationview_text_color_right_up);
        navigationBar.setUpRightListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                getPresenter().showExplain();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The bar starts fully transparent over the header image. Scrolling fades it in on API 23
        // and up.
        navigationBar.setBarOpaque(0, true);

        scrollView = (ScrollView) findViewById(R.id.scroll);

        // View.setOnScrollChangeListener exists only from API 23, so older devices get a fixed
        // solid bar colour instead of the fade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    int lighterHeight = navigationBar.getHeight();
                    float progress = 0.0f;
                    if (lighterHeight != 0) {
                        // Opacity reaches its maximum after scrolling four bar heights and is
                        // capped at 0.999. For example, with a 150 px bar, scrollY 300 gives 300 /
                        // 600 = 0.5. A bar height of 0 before layout keeps the progress at 0 to
                        // avoid dividing by zero.
                        progress = Math.max(Math.min(scrollY / ((float) (lighterHeight * 4)), 0.999F), 0.0F);
                    }
                    navigationBar.setBarOpaque(progress, true);
                }
            });
        } else {
            navigationBar.setBackgroundColor(Color.parseColor("#f5623b"));
        }

        readNow = findViewById(R.id.read_now);
        readNow.setOnClickListener(this);

        addShelf = (TextView) findViewById(R.id.add_shelf);
        addShelf.setOnClickListener(this);

        moreCategories = findViewById(R.id.more_categories);
        moreCategories.setOnClickListener(this);

        remainTime = (TextView) findViewById(R.id.remain_time);
        greedImage = (ImageView) findViewById(R.id.greed_img);
        remainMsg = (TextView) findViewById(R.id.remain_msg);

        step1Title = (TextView) findViewById(R.id.step_1_title);
        giftTitle = (TextView) findViewById(R.id.gift_title);

        step2Title = (TextView) findViewById(R.id.step_2_title);
        step2SubTitle = (TextView) findViewById(R.id.step_2_sub_title);
        dailyTitle = (TextView) findViewById(R.id.daily_title);
        endTip = (TextView) findViewById(R.id.end_tip);
        dailyNotifyState = (ImageView) findViewById(R.id.daily_notify_state);

        Drawable normalDrawable = ResourceUtil.getDrawable(R.drawable.check_red_box_normal);
        Drawable selectedDrawable = ResourceUtil.getDrawable(R.drawable.check_red_box_selected);
        // The selector shows the selected box when setDailyNotifySelected marks the view selected.
        dailyNotifyState.setImageDrawable(DrawableFactory.createSelectorDrawable(normalDrawable, selectedDrawable));
        dailyNotifyState.setOnClickListener(this);

        step3Title = (TextView) findViewById(R.id.step_3_title);

        pickGift = (TextView) findViewById(R.id.pick_gift);
        // Left-to-right gradient for the pick-gift button, with corners of 17 dp.
        int colors[] = {Color.parseColor("#ef563f"), Color.parseColor("#fa8944")};
        Drawable drawable = DrawableFactory.createGradientDrawable(this
                , colors
                , GradientDrawable.Orientation.LEFT_RIGHT
                , 0.7f, 0.5f, 0, 0, CommonUtil.dipToPx(17.0F)
        );
        ViewCompat.setBackground(pickGift, drawable);
        pickGift.setOnClickListener(this);

        bgPreview = findViewById(R.id.bg_preview);
        int colorBg = Color.parseColor("#fad9b6");
        ViewCompat.setBackground(bgPreview, DrawableFactory.createRoundRectDrawable(this, colorBg, 0, 0, CommonUtil.dipToPx(6f)));
        titlePreview = (TextView) findViewById(R.id.title_preview);
        ViewCompat.setBackground(titlePreview, DrawableFactory.createRoundRectDrawable(this, Color.parseColor("#ff0000"), 0, 0, CommonUtil.dipToPx(6f)));
        categoryTitle = (TextView) findViewById(R.id.category_title);
        categorySubTitle = (TextView) findViewById(R.id.category_sub_title);

        preAnnounce = (AutoScrollViewPager) findViewById(R.id.pre_announce);
        preAnnounce.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This listener is registered here, before initData creates previewAdapter, so a
                // page selected before then is ignored instead of dereferencing null.
                AbsPagerAdapter adapter = previewAdapter;
                if (adapter == null) {
                    return;
                }
                List<ProtocolData.DayTaskTrailer> list = adapter.getPageItems(position);
                if (list != null && list.size() > 0) {
                    ProtocolData.DayTaskTrailer trailer = list.get(0);
                    // The preview title follows the first trailer on the page now shown.
                    titlePreview.setText(trailer.trailerTitle);
                }
            }
        });

        taskPager = (AdapterHeightViewPager) findViewById(R.id.task_pager);
        hotBooks = (ViewPager) findViewById(R.id.hot_books);

        welfareGrid = (ExpandableHeightGridView) findViewById(R.id.grid_welfare_item);
        welfareGrid.setExpanded(true);
        welfareGrid.setTouchable(true);
        welfareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks that CommonUtil.canClick rejects, keyed by the view's hash code with a
                // value of 1000, are still tracked but open no dialog.
                if (!CommonUtil.canClick(view.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                ProtocolData.WelfareInfo welfareInfo = (ProtocolData.WelfareInfo) parent.getItemAtPosition(position);
                if (welfareInfo != null) {
                    DialogBase<WelfareDialog.Callback> dialog = new WelfareDialog(NewerWelfareActivity.this, welfareInfo);
                    // The dialog is shown only while the activity is alive, because showing a
                    // window on a finishing or destroyed activity would fail.
                    if (!isFinishing() && !isDestroyed()) {
                        dialog.show();
                    }
                }

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });


        categoryList = (ExpandableHeightRecyclerView) findViewById(R.id.categories);
        // The category grid is three columns wide. The decoration below uses the same span count
        // so that its spacing matches the columns.
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        final int spacingLeft = CommonUtil.dipToPx(5.0F);
        final int spacingTop = CommonUtil.dipToPx(11.0F);
        categoryList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // The first column gets no left gap and the first row gets no top gap. Every other
                // cell gets 5 dp on the left and 11 dp on top. For example, position 4 is in
                // column 1 and row 1, so it gets both gaps, while position 3 is in column 0 and
                // row 1, so it gets only the top gap.
                outRect.set(position % manager.getSpanCount() == 0 ? 0 : spacingLeft, position / manager.getSpanCount() == 0 ? 0 : spacingTop, 0, 0);
            }
        });
        categoryList.setLayoutManager(manager);
        // Expanded mode lets the grid size itself inside the outer ScrollView.
        categoryList.setExpanded(true);
        categoryList.setTouchable(true);

        bgNewerHead = (ImageView) findViewById(R.id.bg_newer_head);

        welfareItemsBg = findViewById(R.id.bg_welfare_items);
        ViewCompat.setBackground(welfareItemsBg, DrawableFactory.createRoundRectDrawable(this, Color.parseColor("#fefcf6"), 0, 0, CommonUtil.dipToPx(11.0F)));

        bookName = (TextView) findViewById(R.id.book_name);
        bookNote = (TextView) findViewById(R.id.book_note);
        introduce = (TextView) findViewById(R.id.description);
    }

    @Override
    protected NewerWelfareContract.Presenter createPresenter() {
        return new NewerWelfarePresenter(this);
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    @Override
    public void setDailyNotifySelected(boolean isOpen) {
        // The selected state switches the check box drawable built in initView.
        dailyNotifyState.setSelected(isOpen);
    }

    @Override

    public void showWelfare(ProtocolData.Response_3901 response) {
        //新手任务第一步
        showNoviceFirst(response.noviceFirstInfo);

        //新手任务第二步
        if (response.noviceSecondInfo != null) {
            step2Title.setText(response.noviceSecondInfo.title);
            step2SubTitle.setText(response.noviceSecondInfo.subTitle);
            welfareAdapter.setDataArray(response.noviceSecondInfo.welfareInfoList);

            dailyTitle.setText(response.noviceSecondInfo.dayTaskCarouselInfo.title);
            setDailyNotifySelected(response.noviceSecondInfo.dayTaskCarouselInfo.isOpen);

            endTip.setText(response.noviceSecondInfo.endTip);

            // The transformer is detached while the task items are swapped and is reattached
            // afterward. The same order is used for the trailer and hot-book pagers below.
            taskPager.setPageTransformer(false, null);
            ArrayList<ProtocolData.DayTaskContent> contentInfoList = response.noviceSecondInfo.dayTaskContentInfo;
            dayTaskAdapter.setItems(contentInfoList);
            taskPager.setPageTransformer(false, dayTaskAdapter);
            // Moves the pager to the first item marked isToday and stops there. If no item is
            // marked, the pager stays where it was.
            for (int i = 0; i < contentInfoList.size(); i++) {
                ProtocolData.DayTaskContent item = contentInfoList.get(i);
                if (item.isToday) {
                    taskPager.setCurrentItem(i);
                    final int todayPosition = i;
                    // After 300 ms, onPageScrolled is called directly for today's position with
                    // zero offset, so the pager's scroll handling runs again for that page after
                    // setCurrentItem.
                    taskPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (taskPager != null) {
                                taskPager.onPageScrolled(todayPosition, 0, 0);
                            }
                        }
                    }, 300);
                    break;
                }
            }

            preAnnounce.setPageTransformer(false, null);
            previewAdapter.setItems(response.noviceSecondInfo.dayTaskCarouselInfo.trailerRemarkInfo);
            preAnnounce.setPageTransformer(false, previewAdapter);
            // The title is set from the first trailer here, because no page-selection event fires
            // for the initial page after the items are set.
            if (response.noviceSecondInfo.dayTaskCarouselInfo.trailerRemarkInfo.size() > 0) {
                titlePreview.setText(response.noviceSecondInfo.dayTaskCarouselInfo.trailerRemarkInfo.get(0).trailerTitle);
            }
            preAnnounce.setAutoScroll(true);
        }

        if (response.noviceThirdInfo != null) {
            step3Title.setText(response.noviceThirdInfo.title);

            // The hot-book pager is seeded only on the first load. After a return from pause, the
            // user's current page and preview are kept.
            if (!resumed) {
                hotBooks.setPageTransformer(false, null);
                hotBookAdapter.setItems(response.noviceThirdInfo.bookInfo);
                hotBooks.setPageTransformer(false, hotBookAdapter);

                int size = response.noviceThirdInfo.bookInfo.size();
                int selectedPosition = 0;
                if (size > 0) {
                    // Each page holds two books, so pages = (size + 1) / 2. For example, 5 books
                    // give 3 pages. Without looping the selection is page 2, the last page. With
                    // looping it is (3 - 1) * 9999 = 19998.
                    int pageCount = (size + 1) / 2;
                    int loopCount = hotBookAdapter.isLoop() ? 9999 : 1;
                    selectedPosition = (pageCount - 1) * loopCount;
                    hotBooks.setCurrentItem(selectedPosition);
                }
            }

            // The category block updates on every load, including loads after a return from pause.
            if (response.noviceThirdInfo.categoryInfo != null) {
                ProtocolData.NoviceCategoryInfo categoryInfo = response.noviceThirdInfo.categoryInfo;
                categoryTitle.setText(categoryInfo.title);
                categorySubTitle.setText(categoryInfo.subTitle);
                categoryAdapter.setDataArray(categoryInfo.categoryInfoList);
            }
        }
    }

    @Override
    public void showNoviceFirst(ProtocolData.NoviceWelfareFirst response) {
        boolean valid = response != null;
        // Cancelling first guarantees that at most one countdown writes to remainTime, even when
        // data is reloaded while one is running.
        cancelCountdown();
        if (valid) {
            step1Title.setText(response.title);
            pickGift.setText(response.getBtnName);
            giftTitle.setText(response.giftName);
            remainTime.setText(response.surplusTimeStr);
            remainMsg.setText(response.surplusTitle);
            ImageLoader.getInstance().pullForImageView(response.greetings, greedImage);

            // Only a positive surplusTime, in seconds, starts a live countdown. Otherwise the
            // server's preformatted surplusTimeStr is shown as it is.
            if (response.surplusTime > 0) {
                countdownTask = new AsyncTask<Void, Long, Void>() {
                    // Each new task captures its own copy of the remaining seconds and both format
                    // strings when it is created.
                    long remainSeconds = response.surplusTime;
                    String hourFormat = ResourceUtil.getString(R.string.time_format_hh_mm);
                    String dayFormat = ResourceUtil.getString(R.string.time_format_dd_hh_mm);

                    @Override
                    protected Void doInBackground(Void... voids) {
                        // Publishes the current value, sleeps one minute, then subtracts 60
                        // seconds. For example, 150 s publishes 150 and then 90, reaches 30, then
                        // reaches -30 and exits. Cancelling interrupts the sleep, and the
                        // isCancelled check ends the loop.
                        while (true) {
                            if (remainSeconds > 0) {
                                publishProgress(remainSeconds);

                                try {
                                    Thread.sleep(60 * 1000L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    // The interrupt flag is restored after it is caught, so the
                                    // cancellation is still visible to code that runs afterward on
                                    // this thread.
                                    Thread.currentThread().interrupt();
                                }
                            }

                            if (isCancelled()) {
                                break;
                            }

                            remainSeconds -= 60;

                            if (remainSeconds <= 0) {
                                break;
                            }
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        if (remainTime != null) {
                            remainTime.setText(response.surplusTimeStr);
                        }
                    }

                    @Override
                    protected void onProgressUpdate(Long... values) {
                        super.onProgressUpdate(values);

                        updateRemain(values[0]);
                    }

                    // The parameter shadows the TextView field, so the field is reached through
                    // NewerWelfareActivity.this.
                    public void updateRemain(long remainTime) {
                        if (NewerWelfareActivity.this.remainTime == null) {
                            return;
                        }

                        // Adding 59 seconds rounds up to the next whole minute. For example, 3661
                        // s becomes 3720 s, which is 1 h 2 min. 90000 s becomes 90059 s, which is
                        // 25 h, so it shows day 1, hour 1, minute 0.
                        remainTime += 59;

                        long theRemainCountHours = remainTime / 3600;
                        int day = (int) (theRemainCountHours / 24);
                        int hour = (int) (theRemainCountHours % 24);
                        int minute = (int) (remainTime / 60 % 60);
                        // The day format is used only when at least 24 hours remain. Otherwise
                        // only hours and minutes are shown.
                        if (day > 0) {
                            NewerWelfareActivity.this.remainTime.setText(String.format(dayFormat, day, hour, minute));
                        } else {
                            NewerWelfareActivity.this.remainTime.setText(String.format(hourFormat, hour, minute));
                        }
                    }
                };
                // Runs on the thread pool instead of the default serial executor, so this
                // minute-long loop does not block other AsyncTasks queued on the serial executor.
                countdownTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                remainTime.setText(response.surplusTimeStr);
            }

            //隐藏操作
            boolean finished = response.isGet;
            // Once the gift is taken (isGet), the pick button, greeting image and gift name are
            // hidden, and the remaining-time text and message are shown instead. Before that, the
            // reverse applies.
            pickGift.setVisibility(finished ? View.GONE : View.VISIBLE);
            greedImage.setVisibility(finished ? View.GONE : View.VISIBLE);
            giftTitle.setVisibility(finished ? View.GONE : View.VISIBLE);
            remainTime.setVisibility(finished ? View.VISIBLE : View.GONE);
            remainMsg.setVisibility(finished ? View.VISIBLE : View.GONE);

            //背景
            int newHeight = CommonUtil.getScreenSize()[0] * (finished ? 135 : 420) / 1080;
            // The header height scales with the screen width: width * 135 / 1080 once the gift is
            // taken and width * 420 / 1080 before. For example, 1080 px gives 135 or 420.
            ViewGroup.LayoutParams lp = bgNewerHead.getLayoutParams();
            lp.height = newHeight;
            bgNewerHead.setLayoutParams(lp);
            // Resource 0 clears the image once the gift is taken.
            bgNewerHead.setImageResource(finished ? 0 : R.drawable.bg_newer_head);
        }
    }

    public void showPreviewBook(ProtocolData.TaskBookInfo bookInfo) {
        // The note joins the category name, fullStat and sumCount with bullet separators.
        bookName.setText(bookInfo.bookName);
        bookNote.setText(bookInfo.cName + "•" + bookInfo.fullStat + "•" + bookInfo.sumCount);
        introduce.setText(bookInfo.introduce);
        //判断是否已经在书架
        boolean inshelf = com.tormelin.BookShelfHelper.isBookInShelf(String.valueOf(bookInfo.bookId));
        // The read-now button always keeps the book shown in the preview, whether or not that book
        // is already on the shelf.
        readNow.setTag(R.id.style_click_wrap_data, bookInfo);
        updateAddShelfButton(inshelf, bookInfo);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Each case reads only what its view carries: read and add-to-shelf use the tagged book,
        // and the other cases forward to the presenter.
        switch (v.getId()) {
            case R.id.read_now:
                ProtocolData.TaskBookInfo bookInfo = (ProtocolData.TaskBookInfo) v.getTag(R.id.style_click_wrap_data);
                if (bookInfo != null) {
                    executeNdAction(bookInfo.readUrl);
                }
                break;
            case R.id.add_shelf:
                bookInfo = (ProtocolData.TaskBookInfo) v.getTag(R.id.style_click_wrap_data);
                // The button is marked as on the shelf right after the action is fired, without
                // waiting for a result. This also clears the tag, so a repeated click does
                // nothing.
                if (bookInfo != null) {
                    executeNdAction(bookInfo.pushToShelf);
                    //直接更新为已经在书架
                    updateAddShelfButton(true, bookInfo);
                }
                break;
            case R.id.more_categories:
                getPresenter().openMoreCategories();
                break;
            case R.id.pick_gift:
                getPresenter().pickGift();
                break;
            case R.id.daily_notify_state:
                getPresenter().toggleDailyNotify();
                break;
        }

        // Every click is tracked, including clicks whose tag was null.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public static final void start(Activity context, int requestCode) {
        // Started for a result, so the caller receives requestCode back when this screen finishes.
        Intent intent = new Intent(context, NewerWelfareActivity.class);
        context.startActivityForResult(intent, requestCode);
    }
}
