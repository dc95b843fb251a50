/*
 * Shows an end-of-book recommendation screen for one book. openMiriLia fetches protocol 145 for
 * the book with a cache file. A usable change-book link opens reading directly; otherwise this
 * activity starts for a result with the book id, store flag and cache path. onCreate hands those
 * extras to the presenter and inflates the layout asynchronously. Presenter results that arrive
 * before the views exist wait in the pending fields, and onContentCreate replays them after
 * initView. While scrolling, the list swaps the right-hand menu for a top "h7" bar. Throttled
 * clicks go to the presenter, tracking, store or shelf.
 */
package com.tormelin.mvp.mirilia;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.ProtocolParser2;
import com.tormelin.R;
import com.tormelin.analytics.ExposeTracker;
import com.tormelin.analytics.TrackDataBuilder;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.AccountHelper;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.common.data.ErrorWarner;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.frame.ActivityUtil;
import com.tormelin.frameutil.DimenUtils;
import com.tormelin.frameutil.ViewClickUtils;
import com.tormelin.mainutil.tutil.ClickThrottle;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import app.recycle.ColorUtils;
import app.stat.PageId;
import com.tormelin.widgets.DrawableUtil;
import com.tormelin.zone.ZoneTab;
import com.tormelin.zone.bookstore.DtoFrameView;
import com.tormelin.zone.bookstore.H7AttachHolder;
import com.tormelin.zone.ndaction.BaseNdAction;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.ndaction.ReadOnlineNdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import analytics.DurationTracker;

import app.http.TimeListener;

@PageId(pageId = "100364")
public class EndRecommenActivity extends BaseMvpActivity<MiriLiaContract.MiriLiaPresenter> implements View.OnClickListener, MiriLiaContract.MiriLiaView {
    public static final String EXTRA_BOOK_KEY = "book_key";
    public static final String EXTRA_IS_STORE = "is_store";
    public static final String EXTRA_CACHE_FILE_PATH = "cache_file_path";

    private boolean isStore;
    DtoFrameView dtoFrame;
    EndingPanel endingPanel;
    MenuPanel menuPanel;
    H7AttachHolder h7Holder;

    private View shareTip;
    private View changeButton;

    private TextView titleView;
    private View backButton;
    private View topBackground;
    private View topPaddingView;

    private String bookId = "";
    private ProtocolData.Response145 pendingResponse;
    private ZoneTab pendingFrame;
    private ProtocolData.DtoResult pendingResult;

    /**
     * Rebinds the h7 holder only when a different non-null dto arrives. A null dto clears the
     * title and hides the h7 bar, title and change button while showing the right menu again.
     */
    private void updateH7Views(ProtocolData.EndChapterBookInfoDto dto, int firstVisibleItemOffset) {
        titleView.setText(dto == null ? "" : dto.title);
        if (null != dto && h7Holder.getData() != dto) {
            h7Holder.bindData(dto);
        }

        // the h7 bar shows once scrolled past a third of the screen height
        boolean showH7 = dto != null && firstVisibleItemOffset > ClickThrottle.getScreenSize()[1] / 3;
        // With a 1920-pixel screen height the threshold is 1920 / 3 = 640, so an offset of 641
        // shows the bar and 640 keeps it hidden.
        h7Holder.setAlpha(showH7 ? 1f : 0f);

        titleView.setVisibility(showH7 ? View.VISIBLE : View.INVISIBLE);
        changeButton.setVisibility(showH7 ? View.VISIBLE : View.GONE);
        menuPanel.root.setVisibility(showH7 ? View.GONE : View.VISIBLE);
    }

    /**
     * Calls made while the activity is not resumed, or before initView has found the frame, are
     * dropped. onResume calls this again, so the frame picks up the resumed state then.
     */
    private void updateFrameResumed(boolean resumed) {
        if (!isActivityResumed()) {
            return;
        }

        if (null == dtoFrame) {
            return;
        }
        dtoFrame.setPageResumed(resumed);
    }

    /**
     * The only way shown to open this screen. Nothing is started until the 145 response arrives,
     * and failures only show a toast or error message.
     */
    public static void openMiriLia(final Activity activity, final String bookId, final boolean isStore, final int requestCode) {
        // Held weakly so the pending request does not keep the caller alive. The callback returns
        // early once ActivityUtil reports the activity destroyed.
        final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
        DurationTracker cd = new DurationTracker(50000010L);
        NetWriter netWriter = new NetWriter();
        netWriter.append("BookId", bookId);

        String requestUrl = netWriter.url(145);

        ContentValues values = new ContentValues();
        // Set before getNdDataPath, which receives this tracker together with the protocol number
        // and response class when it builds the cache path.
        cd.flag = 3;
        final String cachePath =  DataCacheUtil.getNdDataPath(145, cd, values, ProtocolData.Response145.class);

        // The same cachePath is checked, written after the request, and passed in the intent for
        // the presenter's loadDetail call in onCreate.
        ProtocolParser2.newBuilder(HttpHelper.DEFAULT, ProtocolData.Response145.class)
                .protocol(145)
                .url(requestUrl)
                .cachePath(cachePath)
                .checkCache(Boolean.TRUE)
                .writeCache(true)
                .asyncRequest(true)
                .timeListener(new TimeListener() {
                    @Override
                    public void onRequestTime(long totalTimeMS) {
                        // do nothing
                    }

                    // Only successful requests report their duration; onRequestTime ignores the
                    // total time.
                    @Override
                    public void onRequestSuccessTime(long totalTimeMS) {
                        // 上报请求成功耗时
                        ExposeTracker.reportRequestTime(50000010L, totalTimeMS);
                    }
                })
                .callback(new HttpCallback<ProtocolData.Response145>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response145 pulledData) {
                        Activity activity = activityRef.get();

                        if (ActivityUtil.isDestroyed(activity)) return;

                        // A null response is ignored silently. A resultState other than 10000
                        // shows the server's errMsg and opens nothing.
                        if (pulledData == null) {
                            return;
                        } else if (pulledData.resultState != 10000) {
                            // 返回errMsg
                            ToastUtil.show(pulledData.errMsg);
                            return;
                        }

                        final ProtocolData.BookInfoViewDto changeBook = pulledData.changeBook;
                        // A change book is taken only when its startReadingHref is non-empty;
                        // otherwise this screen opens instead.
                        if (changeBook != null
                                && !StringUtil.isEmpty(changeBook.startReadingHref)) {
                            final String startReadingHref = pulledData.changeBook.startReadingHref;
                            ReadOnlineNdAction.runWhenReady(activity, new Runnable() {
                                @Override
                                public void run() {
                                    // The activity is read from the weak reference again when the
                                    // runnable runs, rather than reusing the one captured at
                                    // callback time.
                                    ViewClickUtils.getInstance()
                                            .execute(activityRef.get(), startReadingHref);
                                }
                            }, startReadingHref);
                        } else {
                            Intent intent = new Intent(activity, EndRecommenActivity.class);
                            intent.putExtra(EXTRA_BOOK_KEY, bookId);
                            intent.putExtra(EXTRA_IS_STORE, isStore);
                            intent.putExtra(EXTRA_CACHE_FILE_PATH, cachePath);
                            // requestCode is passed through so the caller receives this screen's
                            // result.
                            activity.startActivityForResult(intent, requestCode);
                        }
                    }

                    @Override
                    public void onError(int statusCode, @Nullable Throwable throwable) {
                        // On a network error only the status-code message is shown and no screen
                        // opens.
                        ErrorWarner.showMessage(statusCode);
                    }
                })
                .execute();
    }

    /**
     * bookId starts as "" but becomes null here when the intent lacks the extra. The layout
     * inflates asynchronously, so presenter callbacks fired by loadDetail may arrive before any
     * view exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bookId = getIntent().getStringExtra(EXTRA_BOOK_KEY);
        isStore = getIntent().getBooleanExtra(EXTRA_IS_STORE, false);

        getPresenter().setSelected(isStore);

        // Views are looked up only later, in onContentCreate via initView; until then dtoFrame and
        // the panels are null.
        inflateAsync(R.layout.textbrowser_recommend, null);

        String cachePath = getIntent().getStringExtra(EXTRA_CACHE_FILE_PATH);
        getPresenter().loadDetail(bookId, cachePath);
    }

    /**
     * Must run only after the async layout is ready. It wires the list frame with the ending panel
     * as its header, the scroll, refresh and tracking callbacks, the h7 holder, the menu panel and
     * the top bar.
     */
    private void initView() {
        dtoFrame = (DtoFrameView) findViewById(R.id.dto_frame);

        // The ending panel is added as a list header, so its tip and comment buttons scroll with
        // the list.
        dtoFrame.setReportNotFullScreen(false);
        {
            View rootView = LayoutInflater.from(this)
                    .inflate(R.layout.text_browser_recommend_end_info, null);
            endingPanel = new EndingPanel(rootView);
            dtoFrame.addHeaderView(rootView);
        }

        dtoFrame.setDtoFrameListener(new DtoFrameView.DtoFrameListener() {
            @Override
            public void refresh() {
                // Pull-to-refresh reloads through the presenter with the fixed flags true and
                // false.
                getPresenter().reload(true, false);
            }

            public void onDataCountChanged(int currentDataCount, int maxDataCount) {

            }

            @Override
            public void loadMore(ProtocolData.DtoResult dtoResult) {
                // The frame's current DtoResult is handed back so the presenter can request the
                // next page from that state.
                getPresenter().loadRecommend(true, true, dtoResult);
            }
        });

        dtoFrame.setH7ScrollListener(new DtoFrameView.H7ScrollListener() {
            @Override
            public void onScrolled3(ProtocolData.EndChapterBookInfoDto bookInfoDto, int firstVisibleItem, int lastVisibleItem) {
                // firstVisibleItem is the value compared against the third-of-screen-height
                // threshold in updateH7Views.
                updateH7Views(bookInfoDto, firstVisibleItem);
            }
        });

        // Only onTrackEvent does anything; page requests, list refreshes and book-list pages from
        // view holders are ignored on this screen.
        dtoFrame.setViewHolderCallBack(new DtoFrameView.ViewHolderCallback() {
            @Override
            public <T> void requestPage(int frameId, NetWriter netWriter, Class<T> responseClass, HttpCallback<T> callback) {
                // nothing to do
            }

            @Override
            public void refreshList() {
                // nothing to do
            }

            @Override
            public void loadBookListPage(ProtocolData.BookListViewDto itemData) {
                //nothing to do
            }

            public void onTrackEvent(String content, int mId) {
                // events of type 461 get a fixed position id
                if (mId == 461) {
                    // Content that is not valid JSON makes this throw, and the event is then
                    // dropped instead of reported unchanged.
                    try {
                        JSONObject json = new JSONObject(content);
                        json.put("position", 50100503L);
                        ExposeTracker.report(json.toString());
                    } catch (Throwable throwable) {
                        // do nothing
                    }
                } else {
                    ExposeTracker.report(content);
                }
            }
        });

        // A book clicked in the h7 bar is pushed into the frame's end-chapter slot; the null check
        // covers clicks after the frame is gone.
        h7Holder = new H7AttachHolder((ViewStub) findViewById(R.id.view_h7_attach), new H7AttachHolder.OnBookClickListener() {
            @Override
            public void onBookClick(ProtocolData.EndChapterBookInfoDto dto) {
                if (dtoFrame != null) {
                    dtoFrame.updateEndChapter(dto);
                }
            }
        });

        menuPanel = new MenuPanel(findViewById(R.id.panel_right_top_menu));
        {
            menuPanel.shareButton.setOnClickListener(this);
            menuPanel.storeButton.setOnClickListener(this);
            menuPanel.shelfButton.setOnClickListener(this);
        }

        shareTip = findViewById(R.id.share_tip);
        // Without a book id there is nothing to share, so the share tip never shows.
        if (StringUtil.isEmpty(bookId)) {
            shareTip.setVisibility(View.GONE);
        }

        endingPanel.tipButton.setOnClickListener(this);
        endingPanel.commentButton.setOnClickListener(this);


        topBackground = findViewById(R.id.bg_top);
        topPaddingView = findViewById(R.id.bg_top_padding);

        backButton = findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.h7_title);

        changeButton = findViewById(R.id.change);
        changeButton.setBackground(DrawableUtil.createDrawable(this,GradientDrawable.RECTANGLE,
                ColorUtils.withAlpha(DimenUtils.getColor(R.color.uniform_button_normal),0.5f),ClickThrottle.dpToPx(1),ClickThrottle.dpToPx(12)));

        // The top padding view takes the height SmartBarUtils reports for this activity, which
        // pushes the top bar below that area.
        topPaddingView.getLayoutParams().height = SmartBarUtils.getNavigationBarPaddingTop(this);

        backButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);
    }

    @Override
    protected MiriLiaContract.MiriLiaPresenter createPresenter() {
        return new MiriLiaPresenterImpl(this);
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Each resume reports the create timing and a page exposure for bookId before the frame is
        // told it is resumed.
        reportTimingOnCreate(50000010L);

        ExposeTracker.reportExpose(TrackDataBuilder.build(50100100L, bookId, 0), null);

        updateFrameResumed(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Before the async layout is ready there is no frame whose reporting could be cancelled.
        if (null == dtoFrame) {
            return;
        }
        dtoFrame.cancelReport();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key closes this screen instead of getting the default handling.
        if (KeyEvent.KEYCODE_MENU == keyCode) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // h7Holder stays null if the layout never finished inflating, so destroy runs only when it
        // exists.
        if (null != h7Holder) {
            h7Holder.destroy();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks that arrive within the throttle interval of 1000 for this key are ignored. The
        // Sensors click tracking below still runs for every click.
        if (ClickThrottle.canClick(-1655831541, 1000)) {
            switch (v.getId()) {
                // ending panel
                case R.id.sendreward:
                    getPresenter().openReward();
                case R.id.panel_tip:
                    getPresenter().openReward();
                    break;
                case R.id.panel_comment:
                    ExposeTracker.report(TrackDataBuilder.build(50120000L, bookId, 0));
                    getPresenter().openComment();
                    break;

                // right panel
                case R.id.to_share:
                    ExposeTracker.report(TrackDataBuilder.build(50140000L, bookId, 0));
                    getPresenter().share();
                    break;
                case R.id.to_store:
                    ExposeTracker.report(TrackDataBuilder.build(50160000L, bookId, 0));
                    openStore();
                    break;
                case R.id.to_shelf:
                    ExposeTracker.report(TrackDataBuilder.build(50150000L, bookId, 0));
                    openShelf();
                    break;

                // top for h7
                case R.id.back:
                    finish();
                    break;
                case R.id.change:
                    // Reports the book currently in the h7 bar, then resets the bar to its hidden
                    // state and shows the menu again before the frame refreshes its first h7
                    // holder.
                    if (null != h7Holder) {
                        ProtocolData.BookInfoViewDto dto = h7Holder.getData();
                        if (dto != null) {
                            ExposeTracker.report(TrackDataBuilder.build(50100506L, String.valueOf(dto.bookId), 0));
                        }
                        updateH7Views(null, 0);
                    }
                    if (null != dtoFrame) {
                        dtoFrame.refreshFirstH7Holder();
                    }
                    break;
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void updateSelected(boolean hasStart) {
    }

    /**
     * An empty result hides the whole list, including the ending-panel header.
     */
    @Override
    public void showEmpty() {
        if (null != dtoFrame) {
            dtoFrame.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast3(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void dismissDialog2() {
        // Closing the presenter's dialog means hiding the activity's waiting indicator.
        hideWaiting();
    }

    @Override
    public boolean onFlingExitExcute() {
        // Returning false leaves the fling-to-exit gesture unhandled here.
        return false;
    }

    public void openShelf() {
        AccountHelper.toBookShelf(this);
    }

    public void openStore() {
        AccountHelper.toBookStore(this, -1);
    }

    public void openBook(String bookId) {
        // A parent activity, when present, is used as the context for the action instead of this
        // one.
        NdActionHelper.doAction((Activity) (getParent() != null ? getParent() : mContext), bookId, "", null, null);
    }

    public String getBookId() {
        return bookId;
    }

    @Override
    public void showDialog() {
        // The only effect on this screen is hiding the share tip; no dialog is created here.
        if(null != shareTip) {
            shareTip.setVisibility(View.GONE);
        }
    }

    /**
     * Views of the list header: the end description plus the tip and comment buttons. Both buttons
     * get the same #d8d8d8 drawable instance as background.
     */
    private static class EndingPanel {
        private View tipButton;
        private View commentButton;
        private TextView endingDesc;

        public EndingPanel(View root) {
            Context context = root.getContext();

            endingDesc = (TextView) root.findViewById(R.id.ending_desc);
            tipButton = root.findViewById(R.id.panel_tip);
            commentButton = root.findViewById(R.id.panel_comment);

            GradientDrawable normalBtn = DrawableUtil.createDrawable(context,GradientDrawable.RECTANGLE,Color.parseColor("#d8d8d8"),ClickThrottle.dpToPx(1),ClickThrottle.dpToPx(22));
            tipButton.setBackground(normalBtn);
            commentButton.setBackground(normalBtn);
        }

    }

    /**
     * Keeps its root so updateH7Views can hide or show the whole share, store and shelf menu at
     * once.
     */
    private static class MenuPanel {
        private View root;
        private View shareButton;
        private View storeButton;
        private View shelfButton;

        public MenuPanel(View root) {
            this.root = root;
            shareButton = root.findViewById(R.id.to_share);
            storeButton = root.findViewById(R.id.to_store);
            shelfButton = root.findViewById(R.id.to_shelf);
        }


    }

    @Override
    public void showResult(ZoneTab ndData, ProtocolData.DtoResult preState) {
        if (null == dtoFrame) {

            pendingFrame = ndData;
            pendingResult = preState;
            return;
        }

        dtoFrame.applyZoneTab(ndData, preState, false);
        // After binding, the frame is told it is resumed if the activity is currently resumed;
        // otherwise the next onResume sets it.
        updateFrameResumed(true);
    }

    @Override
    public void showRecommend(ProtocolData.Response145 response145) {
        if (null == response145) {
            return;
        }

        if (null == dtoFrame) {
            pendingResponse = response145;
            return;
        }

        if (endingPanel != null && endingPanel.endingDesc != null) {
            if (!TextUtils.isEmpty(response145.bookRemark)) {
                endingPanel.endingDesc.setText(response145.bookRemark);
            } else {
                endingPanel.endingDesc.setText(R.string.show_end_tip);
            }

            BaseNdAction.prepare(response145.rewardNdAction);
        }
    }

    /**
     * After initView the frame exists, so the replayed showRecommend and showResult calls bind
     * directly instead of buffering again. The recommend data is replayed first, then the list
     * result.
     */
    @Override
    public void onContentCreate(View rootView) {
        {
            initView();

            if (pendingResponse != null) {
                ProtocolData.Response145 response = pendingResponse;
                pendingResponse = null;
                showRecommend(response);
            }

            if(pendingFrame != null || pendingResult != null) {
                showResult(pendingFrame,pendingResult);
                pendingResult = null;
                pendingFrame = null;
            }

        }
    }

}
