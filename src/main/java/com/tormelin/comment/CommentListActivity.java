/*
 * Shows a book's comment list with a header made from the book's cover, a tab strip of comment
 * categories and a pull-to-refresh list. onCreate reads the book id from the intent, builds the
 * views, then gives the id to the presenter and asks it for the book info. The presenter calls
 * back into the view methods: showCommentInfo fills the header and starts the cover download;
 * renderComments swaps the list data, syncs the tab selection and turns paging on or off. The
 * cover is blurred on a background executor and then applied on the UI thread with a fade-in. The
 * activity owns the blurred bitmap, the fade animator and the action popup, and releases all three
 * in onDestroy.
 */
package com.tormelin.comment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.comment.action.CommentAction;
import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ResourceExtractor;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.stat.PageId;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.CommentActivity;
import com.tormelin.bookshelf.CommentActionDialog;
import com.tormelin.bugs.AndroidBug5497Workaround;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.mainutil.mutil.LoginUtils;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.mvp.personal.adapter.RecycleViewDivider;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.style.view.StyleBookCoverView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import book.comment.CommentPageView;
import book.comment.CommentPresenter;
import book.comment.CommentPresenterImpl;
import book.comment.CommentTabs;

import anim.AnimatorUtils;

import android.animation.ValueAnimator;

import ui.keyboard.SoftKeyboardListener;

import java.lang.ref.WeakReference;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

@PageId(pageId = "100054")
public class CommentListActivity extends BaseMvpActivity<CommentPresenter> implements CommentPageView, View.OnClickListener {
    /**
     * Intent extra key written by start and read back in initData.
     */
    public static final String EXTRA_BOOK_ID = "bookId";
    public TextView commentCountText;
    public RecyclerView tabList;

    public SoftKeyboardListener loadingHelper;

    public StyleBookCoverView coverView;
    public TextView fansCountText;
    public CommentCategoryAdapter categoryAdapter;
    public TextView titleText;
    public RecyclerView commentList;
    public CommentListAdapter commentAdapter;
    public AndroidBug5497Workaround bug5497Workaround;
    public View commentButton;
    public View commentPanel;
    public NavigationBar navigationBar;
    public String bookId;

    public SmartRefreshLayout refreshLayout;

    public TextView noDataText;
    public View noDataPanel;
    public View bookBackground;

    /**
     * The blurred cover currently used as the header background. applyCover recycles the previous
     * one when it replaces it, and onDestroy recycles the last one.
     */
    public Bitmap blurredBitmap;

    /**
     * Fade-in animator for the header background. releaseAnimator cancels any running fade before
     * a new one starts and again on destroy.
     */
    public ValueAnimator alphaAnimator;
    /**
     * The most recent comment action popup, kept so onDestroy can dismiss it.
     */
    public PopupWindow actionPopup;

    public Runnable emptyRunnable = new Runnable() {
        @Override
        public void run() {

        }
    };

    private void initData() {
        Intent intent = getIntent();
        // bookId stays null when the extra is missing, and that null is what gets passed to the
        // presenter and to CommentActivity.
        bookId = intent.getStringExtra(EXTRA_BOOK_ID);
    }

    private void initView() {
        disableFlingExit();

        navigationBar = findViewById(R.id.navigationBar);

        Drawable drawable = getResources().getDrawable(R.drawable.btn_topbar_back_layer_selector).mutate();
        navigationBar.setUpLeftBg(drawable);
        navigationBar.setBarOpaque(0f, true);

        commentPanel = findViewById(R.id.panel_comment_button);
        // With BOTTOM_TOP, the first color sits at the bottom. The panel behind the comment button
        // is opaque white at its bottom edge and fades to transparent toward its top.
        GradientDrawable background = DrawableUtils.createGradientDrawable(this, new int[]{
                Color.parseColor("#ffffff"),
                Color.parseColor("#00ffffff")}, GradientDrawable.Orientation.BOTTOM_TOP);
        ViewCompat.setBackground(commentPanel, background);

        commentButton = findViewById(R.id.comment);
        commentButton.setOnClickListener(this);

        fansCountText = findViewById(R.id.fansCount);
        noDataText = findViewById(R.id.no_data);
        noDataPanel = findViewById(R.id.panel_no_data);

        bookBackground = findViewById(R.id.bg_book);

        // Only the top padding changes. It is the top bar height plus the extra top padding from
        // SmartBarUtils plus 13 dp, so the header content is pushed down by that amount.
        bookBackground.setPadding(bookBackground.getPaddingLeft(), (int) (ResourceExtractor.getDimension2(R.dimen.syt_top_bar_height) + SmartBarUtils.getNavigationBarPaddingTop(this)) + AppUtils.dpToPxPlain(13), bookBackground.getPaddingRight(), bookBackground.getPaddingBottom());

        commentCountText = findViewById(R.id.comment_count);
        titleText = findViewById(R.id.title);
        coverView = findViewById(R.id.cover);
        coverView.setDrawablePullover(DrawablePulloverFactory.createDrawablePullover());

        tabList = findViewById(R.id.tabs);
        // Category tabs are laid out in a grid of three columns.
        tabList.setLayoutManager(new GridLayoutManager(this, 3));
        categoryAdapter = new CommentCategoryAdapter(this, 0);
        tabList.setAdapter(categoryAdapter);

        float radius = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 20);
        ViewCompat.setBackground(tabList, DrawableUtils.createCornerRadiiDrawable(this, Color.WHITE, 0, 0, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}));

        List<CommentTabs.Tab> tabs = CommentTabs.createTabs();
        categoryAdapter.setDataArray(tabs);
        // The first tab starts selected. This needs createTabs to return at least one tab, or
        // get(0) throws.
        categoryAdapter.setSelectItem(tabs.get(0));
        categoryAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // 快速点击不处理
                if (DeviceUtils2.isSameDimension(view.hashCode(), 1000)) {
                    // 刷新数据
                    CommentTabs.Tab tab = (CommentTabs.Tab) view.getTag(R.id.style_click_wrap_data);
                    // The clicked tab is read from the tag on the clicked view.
                    categoryAdapter.setSelectItem(tab);
                    categoryAdapter.notifyDataSetChanged();

                    // The comment type must be set before loadFirstPage, or the first page would
                    // be fetched for the previous category. This path passes true, while
                    // pull-to-refresh passes false.
                    getPresenter().setCommentType(tab.type);
                    getPresenter().loadFirstPage(true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        commentList = findViewById(R.id.commentList);
        commentAdapter = new CommentListAdapter(this);
        // The listeners hold the activity only weakly, and each handler checks that it is still
        // alive and not destroyed before using it.
        WeakReference<CommentListActivity> activityRef = new WeakReference<>(this);
        commentAdapter.setActionListener(new CommentListAdapter.CommentActionListener() {
            @Override
            public void onUpCountClick(View itemView, ProtocolData.DataItemList item) {
                // 点赞 or 取消点赞
                int action = item.hasUpVote == 1 ? 3 : 0;
                // hasUpVote == 1 gives action 3, so the tap removes the like through
                // unlikeComment. Any other value gives 0 and calls supportComment.
                CommentListActivity activity = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                CommentPresenter presenter = activity.getPresenter();
                if (presenter == null) {
                    return;
                }
                if (action == 0) {
                    presenter.supportComment(item);
                } else {
                    presenter.unlikeComment(item);
                }
            }

            @Override
            public void onMsgCountClick(View itemView, ProtocolData.DataItemList item) {
                CommentListActivity activity = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                CommentPresenter presenter = activity.getPresenter();
                if (presenter != null) {
                    presenter.showNewComment(item);
                }
            }

            @Override
            public void onDislikeClick(View itemView, ProtocolData.DataItemList item) {
                // 删除评论
                CommentListActivity activity = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                // The delete only happens after the user confirms in the dialog. The callback
                // looks the activity up again, because it may have been destroyed while the dialog
                // was open.
                CommentActionDialog dialog = new CommentActionDialog(activity,
                        new CommentActionDialog.DislikeListener() {
                            @Override
                            public void onDislike() {
                                CommentListActivity current = activityRef.get();
                                if (DeviceUtils2.isActivityDestroyed(current)) {
                                    return;
                                }
                                CommentPresenter presenter = current.getPresenter();
                                if (presenter != null) {
                                    presenter.deleteComment(item);
                                }
                            }
                        });
                dialog.show();
            }

            @Override
            public void onActionClick(View itemView, ProtocolData.DataItemList item) {
                // 显示更多评论操作
                showUserActionMenu(itemView, item);
            }
        });
        commentAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (DeviceUtils2.isSameDimension(view.hashCode(), 1000)) {

                    // A row click opens the item's href, but only when a DataItemList is tagged on
                    // the clicked view.
                    ProtocolData.DataItemList item = (ProtocolData.DataItemList) view.getTag(R.id.style_click_wrap_data);
                    if (item != null) {
                        executeNdAction(item.href);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        commentList.setAdapter(commentAdapter);
        // Overriding the default layout params makes rows match the list's width and wrap their
        // content's height.
        commentList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        // Adds a 0.5 dp divider line in a light grey between rows.
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 0.5f), Color.parseColor("#f5f5f5"));
        commentList.addItemDecoration(divider);

        refreshLayout = findViewById(R.id.refresh_group);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the first page of the current type with false. Tab
                // switches pass true.
                getPresenter().loadFirstPage(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getPresenter().loadNextPage();
            }
        });
    }

    /**
     * Does nothing for a null activity. Otherwise it puts bookId into the intent extra that
     * initData reads.
     */
    public static void start(Activity activity, String bookId) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, CommentListActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        activity.startActivity(intent);
    }

    @Override
    public void renderComments(int type, ProtocolData.Response_6799 response, boolean clearData) {
        // Selects the tab whose type matches the type the presenter rendered, so the strip follows
        // the data even when the change did not come from a tab tap. An unknown type falls back to
        // the first tab.
        List<CommentTabs.Tab> tabs = categoryAdapter.getItems();
        CommentTabs.Tab tab = tabs.get(0);
        for (CommentTabs.Tab item : tabs) {
            if (item.type == type) {
                tab = item;
                break;
            }
        }
        categoryAdapter.setSelectItem(tab);
        categoryAdapter.notifyDataSetChanged();

        // Only the first entry of commentDataList is shown, and it must exist. Its dataItemList
        // replaces the adapter's data.
        commentAdapter.setDataArray(response.commentDataList.get(0).dataItemList);
        // Load-more stays on only while pagination is present and the current page is below the
        // page count. For example, pageIndex 2 of pageNum 5 keeps it on, while 5 of 5 or a missing
        // pagination turns it off.
        refreshLayout.setEnableLoadMore(response.pagination != null && response.pagination.pageIndex < response.pagination.pageNum);

        if (clearData) {
            // A fresh first page scrolls back to the top. Appended pages keep the current scroll
            // position.
            commentList.scrollToPosition(0);
        }

        // The empty panel needs both an empty list and a non-empty errMsg. An empty list with no
        // message leaves the panel hidden.
        boolean showNoData = response.commentDataList.get(0).dataItemList.size() == 0 && !StringUtils.isEmpty(response.errMsg);

        noDataPanel.setVisibility(showNoData ? View.VISIBLE : View.GONE);
        if (showNoData) {
            noDataText.setText(response.errMsg);
        }
    }

    @Override
    public void enterAnimation() {
        overridePendingTransition(R.anim.hold, R.anim.hold);
    }

    @Override
    public void exitAnimation() {
        overridePendingTransition(R.anim.hold, R.anim.hold);
    }

    @Override
    public void notifyDataChanged() {
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCommentInfo(ProtocolData.Response_6660 response) {
        fansCountText.setText(response.fansCount);
        setCommentCount(response.commentCount);
        // String.valueOf always passes a non-null string, so a null bookName shows as the text
        // null.
        titleText.setText(String.valueOf(response.bookName));
        coverView.setImageUrl(response.bookCover);
        loadBackground(bookBackground, response.bookCover);
    }

    /**
     * Downloads the cover with a placeholder drawable. On success the bitmap goes to
     * loadBlurredCover; on failure the default background is applied. Both callbacks do nothing if
     * the activity has been destroyed by then.
     */
    public final void loadBackground(View bookBackground, String cover) {
        int width = AppUtils.getScreenSize()[0];
        WeakReference<CommentListActivity> activityRef = new WeakReference<>(this);
        DrawablePulloverFactory.createDrawablePullover().pullDrawable(this,
                cover,
                R.drawable.default_detail_book_bg, null, null,
                new IDrawablePullover.OnPullDrawableAdapter() {
                    @Override
                    public void onPulled(int i, Bitmap bitmap, String s) {
                        CommentListActivity activity = activityRef.get();
                        if (DeviceUtils2.isActivityDestroyed(activity)) {
                            return;
                        }
                        activity.loadBlurredCover(bitmap, cover);
                    }

                    @Override
                    public void onFail(String url, int code, String reason) {
                        CommentListActivity activity = activityRef.get();
                        if (DeviceUtils2.isActivityDestroyed(activity)) {
                            return;
                        }
                        activity.applyCover(null);
                    }
                });
    }

    @Override
    public void stopRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showNoMoreData() {
        // Only stops the load-more indicator. Whether more pages can load is set by
        // setEnableLoadMore in renderComments.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void setCommentCount(String count) {
        commentCountText.setText(count);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the result to LoginUtils, which gets the request code, result code and data.
        LoginUtils.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // 快速点击不处理
        if (DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
            // Only the comment button is handled here. It opens CommentActivity for the current
            // book.
            if (v.getId() == R.id.comment) {
                CommentActivity.start(this, bookId);
            }
        }
        // The click is reported to the analytics helper even when the tap was not handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean isUseDarkStatueBarForDefault() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment_list);
        // The workaround and the keyboard listener are attached right after setContentView, before
        // the views are looked up. The keyboard callbacks do nothing.
        bug5497Workaround = AndroidBug5497Workaround.assistActivity(this);
        loadingHelper = new SoftKeyboardListener(this);
        loadingHelper.setListener(new SoftKeyboardListener.KeyboardCallback() {
            @Override
            public void onKeyboardHidden() {

            }

            @Override
            public void onKeyboardShown() {

            }
        });
        // initData must run before the presenter gets bookId, or the info request would be made
        // without an id.
        initData();
        initView();

        getPresenter().setBookId(bookId);
        getPresenter().loadCommentInfo();

        // Results posted under the comment_callback key are forwarded to the presenter's
        // handleAction, and the callback returns false.
        CallbackRegistry.getInstance().registerCallback(this, "comment_callback", new CallbackRegistry.Callback() {
            @Override
            public Object onResult(Bundle bundle) {
                getPresenter().handleAction(bundle);
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        // The field is cleared before recycling, so no later code finds a recycled bitmap through
        // it.
        Bitmap bm = blurredBitmap;
        this.blurredBitmap = null;
        BitmapUtil.recycleBitmap(bm);
        dismissPopup(actionPopup);
        releaseAnimator();
        super.onDestroy();
    }

    public final void dismissPopup(PopupWindow popupWindow) {
        // Works on the actionPopup field. Any exception from dismiss is caught and printed, so
        // onDestroy still reaches super.onDestroy.
        try {
            PopupWindow window = this.actionPopup;
            if (window != null) {
                window.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public CommentPresenter createPresenter() {
        return new CommentPresenterImpl(this);
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    @Override
    public void addComment(ProtocolData.DataItemList item) {
        // Opens CommentActivity to reply to the given comment, with an empty string as the third
        // argument. The last argument is true only when isParagraph is 1.
        CommentActivity.launchComment(this, bookId, "", item.commentID, item.isParagraph == 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        reportTimingOnCreate(60000010);
    }

    public final void loadBlurredCover(Bitmap bitmap, String url) {
        // With no bitmap to blur, the default background is applied right away.
        if (bitmap == null) {
            applyCover(null);
            return;
        }
        WeakReference<CommentListActivity> activityRef = new WeakReference<>(this);
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                int w = AppUtils.getScreenSize()[0];
                float scale = (float) w / w;
                // The blur runs on the network executor so it does not block the UI thread. The
                // target width is a quarter of the screen width.
                final Bitmap blurred = BitmapUtil.blurBitmap(bitmap, scale, w/4, 1, 20);
                CommentListActivity activity = activityRef.get();
                // If the activity died while the blur was running, the new bitmap is recycled here
                // because nothing else would own it.
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    BitmapUtil.recycleBitmap(blurred);
                    return;
                }
                ActivityRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The check is repeated on the UI thread, because the activity can be
                        // destroyed between posting and running.
                        CommentListActivity activity = activityRef.get();
                        if (DeviceUtils2.isActivityDestroyed(activity)) {
                            BitmapUtil.recycleBitmap(blurred);
                            return;
                        }
                        activity.applyCover(blurred);
                    }
                });
            }
        });
    }

    public final void showUserActionMenu(View anchor, ProtocolData.DataItemList comment) {
        if (comment == null) {
            return;
        }

        // As in the row's like button, an existing like gives type 3, so the menu offers unlike
        // instead of like.
        int userActionType = comment.hasUpVote == 1 ? 3 : 0;
        List<CommentAction> features = CommentAction.createActions(userActionType, 5, 2);
        UserActionPopUpWindow pw = new UserActionPopUpWindow(this, features, new UserActionPopUpWindow.UserActionListener() {
            @Override
            public void onActionSelected(CommentAction action) {
                // Action types 0 and 3 toggle the like, 5 deletes and 2 opens a reply. Any other
                // type is ignored.
                switch (action.type) {
                    case 0:
                        getPresenter().supportComment(comment);
                        break;
                    case 3:
                        getPresenter().unlikeComment(comment);
                        break;
                    case 5:
                        getPresenter().deleteComment(comment);
                        break;
                    case 2:
                        getPresenter().showNewComment(comment);
                        break;
                }
            }
        });
        pw.update();
        pw.showAsAlign(anchor);

        // Stored so onDestroy can dismiss it. A newer popup replaces the reference to the older
        // one.
        this.actionPopup = pw;
    }

    public final void applyCover(Bitmap blurred) {
        // Without a background view there is nowhere to show the bitmap, so it is recycled to
        // avoid leaking it.
        if (bookBackground == null) {
            BitmapUtil.recycleBitmap(blurred);
            return;
        }
        Drawable drawable;
        if (blurred == null) {
            drawable = ResourceExtractor.getDrawable(R.drawable.default_detail_book_bg);
        } else {
            drawable = new BitmapDrawable(getResources(), blurred);
        }
        ViewCompat.setBackground(bookBackground, drawable);
        // The old bitmap is recycled only after the view has switched to the new drawable. The
        // activity then takes ownership of the new one.
        BitmapUtil.recycleBitmap(this.blurredBitmap);
        this.blurredBitmap = blurred;

        // While paused, the drawable keeps its current alpha and no fade is started.
        if (isPaused()) {
            return;
        }
        drawable.setAlpha(0);
        // Any earlier fade is cancelled before the new one starts, so two animators never drive
        // the alpha at once.
        releaseAnimator();

        WeakReference<CommentListActivity> activityRef = new WeakReference<>(this);
        Drawable target = drawable;
        // ValueAnimator's default duration is used. The alpha climbs from fully transparent (0) to
        // fully opaque (255).
        alphaAnimator = ValueAnimator.ofInt(0, 255);

        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CommentListActivity activity = activityRef.get();
                // Once the activity is destroyed, updates stop touching the drawable.
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }

                Integer v = (Integer) animation.getAnimatedValue();
                target.setAlpha(v);
            }
        });
        alphaAnimator.start();
    }

    /**
     * Can be called any number of times. When no animator exists it only sets the field to null
     * again.
     */
    public final void releaseAnimator() {
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        alphaAnimator = null;
    }
}
