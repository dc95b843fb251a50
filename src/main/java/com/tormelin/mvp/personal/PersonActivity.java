/*
 * Shows a user's profile page, either for the signed-in user or, when the launch intent carries
 * another user id, for that user. onCreate reads the intent extras into userId, nickname,
 * userSource and isSelf, builds two header views and a footer around a comment list, then asks the
 * presenter to load the profile. The presenter answers through showPersonalData, showComments,
 * showUserInfo and the load-more hooks. showPersonalData fills the rank text, the recent-read
 * slots, the optional other-books strip, the comments and the header background, which is fetched,
 * blurred and faded in. A new avatar goes through uploadAvatar to the presenter and then into the
 * same blur-and-draw path. backgroundBitmap and backgroundAnimator are the shared state that
 * onDestroy releases.
 */
package com.tormelin.mvp.personal;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tracking.ClickTrackUtils;
import app.stat.PageId;

import com.tormelin.ApplicationInit;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.UserInfoView;
import com.tormelin.bookshelf.usergrade.PersonalEditActivity;
import com.tormelin.bookshelf.usergrade.PersonalShareActivity;
import com.tormelin.bookshelf.usergrade.SamsDetailActivity;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.PhotoChoiceWindow;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.db.entity.MessageInfo;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.mainutil.ActivityMonitor;
import com.tormelin.mainutil.UserInfoListener;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.mvp.personal.adapter.OtherBookAdapter;
import com.tormelin.mvp.personal.adapter.OtherBookItemDecoration;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.picture.fetcher.PictureFetcher;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.personal.MessageMetaData;
import com.tormelin.zone.style.view.ExpandableHeightGridView;
import com.tormelin.zone.style.view.StyleBookCoverView;
import com.tormelin.zone.style.view.StyleListView;
import com.syreno.imageviewlib.roundimageview.newview.RoundImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.CrashReporter;
import analytics.TrackingConstants;

import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.person.view.BtnGridAdapter;
import app.person.view.CommentAdapter;
import app.person.view.CommentItem;
import app.recycle.SimpleFetchCallback;
import app.session.model.SessionHelper;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.util.FormatUtils;
import app.util.ResourceExtractor;
import app.util.core.ErrorLogger;
import app.util2.CommentItemCallback;
import app.util2.PersonMenuPopup;

import anim.AnimatorUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import animation.FadeAnimator;

import ui.inflate.ViewUtil;

import prefs.PreferenceHelper;

/**
 * Acts as the presenter's View2 contract, as the shared click listener for the share label, the
 * three recent-read slots, the read-more label and the VIP button, and as a user-info listener
 * registered with ActivityMonitor from onCreate until onDestroy.
 */
@PageId(pageId = "100493")
public class PersonActivity extends BaseMvpActivity<PersonalContract.Presenter> implements PersonalContract.View2, View.OnClickListener, UserInfoListener {

    /**
     * Starts true. readIntentExtras sets it true when no user id was passed or the id equals the
     * session uid. It decides between the own-page controls (avatar picker, edit page, share
     * label) and the other-user controls (follow, message, top-right menu, rank panel).
     */
    public boolean isSelf = true;
    /**
     * Null when the page is opened through start(). loadUser and onUserInfoLoaded overwrite it
     * with the session uid, so it always holds the id whose profile was last requested.
     */
    public String userId;
    /**
     * Sent as "Source" in the follow request. The message button also parses it as an integer into
     * the message entry; a non-numeric value leaves that field at its default.
     */
    public String userSource;
    public String nickname;

    public static String IS_SELF_KEY = "is_self";
    /**
     * Keys written by startWithUser and startWithIntent and read back by readIntentExtras; both
     * must stay in step.
     */
    public static String USER_ID_KEY = "user_id";
    public static String USER_SOURCE_KEY = "user_source";

    /**
     * 是否收藏
     */
    public boolean isFavorite;

    public StyleListView listView;

    public UserInfoView userInfoView;
    public RefreshGroup refreshGroup;
    public CommentAdapter commentAdapter;

    public ExpandableHeightGridView opGridView;
    public BtnGridAdapter opAdapter;

    public View headerView;
    public View headView;
    public View footView;

    public TextView commentTitleView;
    public TextView tipView;
    public TextView recentBookTitleView;//最近阅读、阅读足迹
    public TextView shareTextView;

    public ViewStub otherBookStub;
    public RecyclerView otherBookList;
    public OtherBookAdapter otherBookAdapter;
    public View otherBookView;
    public View otherBookLayout;
    public TextView otherBookTitleView;
    public View goToVipView;
    public TextView vipTitleView;
    public TextView vipTimeView;
    public TextView vipSubTitleView;
    public NavigationBar navigationBar;
    public View noRecordView;//没有最近阅读
    public View recentReadView;//最近阅读
    public View rankPanel;//排名
    public View shareLineView;//分享线
    public View readMoreDividerView;//全部书籍上的分割线

    public TextView rankTextView;
    public TextView readMoreTextView;//全部书籍
    /**
     * One holder per slot, filled in left, center, right order by initView. showPersonalData binds
     * at most this many recent books.
     */
    public RecentReadHolder[] recentReadHolders = new RecentReadHolder[3];//最近阅读列表

    /**
     * Scroll distance in pixels over which the navigation bar goes from transparent to opaque. For
     * example, at density 2 this is 360 px, and a 90 px scroll gives opacity 0.25.
     */
    public int headerHeight = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 180);
    public View topMainView;
    public RoundImageView avatarView;
    /**
     * Owned by the page. drawBackground recycles the previous bitmap when it installs a new one,
     * and onDestroy recycles the last one.
     */
    public Bitmap backgroundBitmap;//上一次背景原图
    /**
     * Only one fade runs at a time: releaseAnimator cancels the running fade before a new one
     * starts and again at destroy.
     */
    public FadeAnimator backgroundAnimator;

    public final int mode = 2;

    /**
     * Request code for the edit page; onActivityResult only acts on results carrying this code.
     */
    public static final int PAGE_REQUEST_CODE = 9;
    /**
     * Fetches the header background image in showPersonalData.
     */
    public IDrawablePullover pullover = DrawablePulloverFactory.createDrawablePullover();

    public int screenWidth = ApplicationInit.appContext.getResources().getDisplayMetrics().widthPixels;
    public int coverHeight = AppUtils.dpToPxPlain(200);

    /* 开始区,直接启动 */

    public static void start(Activity act) {
        // Passes no user id, so readIntentExtras finds the id empty and the page shows the
        // signed-in user.
        Intent _i = new Intent(act, PersonActivity.class);
        act.startActivity(_i);
    }

    /**
     * An id that equals the session uid still yields the own-page layout, because isSelf compares
     * it with the session.
     */
    public static void startWithUser(Activity activity, String id, String source) {
        Intent _i = new Intent(activity, PersonActivity.class);
        _i.putExtra(USER_ID_KEY, id);
        _i.putExtra(USER_SOURCE_KEY, source);
        activity.startActivity(_i);
    }

    /**
     * Reuses the caller's intent, so any other extras it carries ("nickname", "avatar", "isVip",
     * "headframeurl", "FAVOTITE") reach the page. Its component is replaced, and the id and source
     * extras are overwritten.
     */
    public static void startWithIntent(Activity act, String uid, String source, Intent extra) {
        extra.setComponent(new ComponentName(act, PersonActivity.class));
        extra.putExtra(USER_ID_KEY, uid);
        extra.putExtra(USER_SOURCE_KEY, source);
        act.startActivity(extra);
    }

    /**
     * Must run after readIntentExtras, because isSelf decides here whether the share line, the
     * share label and the top-right menu exist. It builds headerView (profile top) and headView
     * (recent reads, comment title), but only headView joins the list here; showPersonalData adds
     * headerView later.
     */
    private void initView() {
        this.opAdapter = new BtnGridAdapter(this, null);

        this.refreshGroup = (RefreshGroup) findViewById(R.id.refreshGroup);
        refreshGroup.setMode(0);
        refreshGroup.hookEmpty();

        headView = View.inflate(this, R.layout.person_list_head_layout, null);
        headerView = View.inflate(this, R.layout.layout_person_head, null);

        opGridView = (ExpandableHeightGridView) headerView.findViewById(R.id.person_op_list);
        opGridView.setAdapter(opAdapter);
        opGridView.setTouchable(true);
        opGridView.setExpanded(true);
        opGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // Grid item views carry their button data under the style_click_wrap_data tag.
                // Items holding any other object only get the analytics call.
                Object obj = view
                        .getTag(R.id.style_click_wrap_data);

                if (obj instanceof ProtocolData.BtnItem) {
                    final ProtocolData.BtnItem btnItem = (ProtocolData.BtnItem) obj;
                    String url = btnItem.url;

                    executeNdAction(url);
                }
                // Called on every path through the listener so analytics always sees the click.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // 立即充值 vip上的
        vipTitleView = (TextView) headerView.findViewById(R.id.vip_title);
        vipTimeView = (TextView) headerView.findViewById(R.id.vip_time);
        vipSubTitleView = (TextView) headerView.findViewById(R.id.vip_sub_title);
        goToVipView = headerView.findViewById(R.id.go_to_vip);//立即充值
        // Handled by the shared onClick, which reads the action url from this view's tag.
        goToVipView.setOnClickListener(this);


        userInfoView = (UserInfoView) headerView.findViewById(R.id.top_header);
        userInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // When this check fails, the click is only recorded for analytics and nothing else
                // happens; the same pattern guards the other listeners below.
                if (!DeviceUtils2.isSameDimension(view.getId(), 800)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (isSelf) {// 是自己，点击弹出选择框
                    PhotoChoiceWindow menu = new PhotoChoiceWindow(PersonActivity.this, null);
                    menu.setChoiceListener(new PhotoChoiceWindow.ChoiceListener() {
                        @Override
                        public void onChoice(int which) {
                            // A weak reference lets a picker result that arrives after the page is
                            // gone be dropped instead of keeping the activity alive. Otherwise the
                            // result goes to uploadAvatar.
                            WeakReference<PersonActivity> activityRef = new WeakReference<>(PersonActivity.this);
                            SimpleFetchCallback callback = new SimpleFetchCallback(0) {
                                @Override
                                public void onResult(Uri uri) {
                                    PersonActivity activity = activityRef.get();
                                    if (activity == null)
                                        return;

                                    activity.uploadAvatar(uri);
                                }
                            };
                            // Album and camera both request a cropped image; any other choice only
                            // closes the window.
                            if (which == PhotoChoiceWindow.ALBUM_CHOICE) {
                                PictureFetcher.pickImageWithCrop(PersonActivity.this, true, callback);
                            }
                            if (which == PhotoChoiceWindow.PHOTO_CHOICE) {
                                PictureFetcher.takePhotoWithCrop(PersonActivity.this, true, callback);
                            }
                            menu.dismiss();
                        }
                    });
                    // A popup needs a live window, so it is not shown while the activity is
                    // finishing or destroyed.
                    if (!isFinishing() && !isDestroyed()) {
                        menu.show();
                    }

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        if (!isSelf) {
            headerView.findViewById(R.id.share_line).setVisibility(View.GONE);
        }
        userInfoView.setOnClick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!DeviceUtils2.isSameDimension(v.getId(), 800)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The request carries the current follow state as Op, 1 when isFavorite is true
                // and 0 otherwise, together with the user id and source.
                NetWriter netWriter = new NetWriter();
                netWriter.append("Op", isFavorite ? 1 : 0);
                netWriter.append("UserId", userId);
                netWriter.append("Source", userSource);

                String url = netWriter.url(40024);

                HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
                builder.dataClass = ProtocolData.BaseResponse.class;
                builder.url = url;
                builder.tag = 40024;
                builder.forcePull = true;
                builder.callback = new HttpCallback<ProtocolData.BaseResponse>(0) {
                    @Override
                    public void onError(int type, @Nullable Throwable e) {
                        ToastUtil.showToast(R.string.network_request_error);
                    }

                    @Override
                    public void onPulled(@Nullable ProtocolData.BaseResponse result) {
                        if (null != result) {
                            // Only result state 10000 flips the local flag and the follow label.
                            // Other states show the server's message, a null result changes
                            // nothing, and network errors show a generic toast.
                            if (result.resultState == 10000) {
                                PersonActivity.this.isFavorite = !PersonActivity.this.isFavorite;
                                PersonActivity.this.userInfoView.setFollowText(PersonActivity.this.isFavorite);
                            } else {
                                ToastUtil.showToast(result.errMsg);
                            }
                        }
                    }
                };
                builder.get();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!DeviceUtils2.isSameDimension(v.getId(), 800)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Builds the conversation target from the launch extras ("nickname", "avatar",
                // "isVip" defaulting to 0, "headframeurl") rather than from the loaded profile.
                // The user id comes from userId.
                Intent intent = new Intent(PersonActivity.this, SamsDetailActivity.class);
                MessageInfo user = new MessageMetaData.Entry();
                user.uid = userId;
                user.nickName = getIntent().getStringExtra("nickname");
                user.headUrl = getIntent().getStringExtra("avatar");
                user.isVip = getIntent().getIntExtra("isVip", 0);
                user.headFrameUrl = getIntent().getStringExtra("headframeurl");
                try {
                    user.noRead = Integer.valueOf(userSource);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                intent.putExtra("message_user", user);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The first label comes from the "FAVOTITE" extra read in readIntentExtras; follow clicks
        // update it afterwards.
        userInfoView.setFollowText(isFavorite);

        topMainView = headerView.findViewById(R.id.top_main_rl);

        commentTitleView = (TextView) headView.findViewById(R.id.comment);
        // The bold look depends on a boolean resource, so it can differ between builds.
        commentTitleView.getPaint().setFakeBoldText(ResourceExtractor.getBoolean2(R.bool.is_ereader_spain_product));

        recentBookTitleView = (TextView) headView.findViewById(R.id.person_recent_read_tv);

        noRecordView = headView.findViewById(R.id.view_no_record);
        recentReadView = headView.findViewById(R.id.recent_read);

        otherBookStub = (ViewStub) headView.findViewById(R.id.view_stub_other_book);

        shareTextView = (TextView) headerView.findViewById(R.id.share_tv);
        shareTextView.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        shareTextView.setOnClickListener(this);

        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        // A non-null parent means the page is embedded in another activity. Then the bar is
        // hidden, fling-exit is off, bindScrollListeners skips the opacity listener, and onResume
        // records the tab as the last visited page.
        if (null != getParent()) {
            navigationBar.setVisibility(View.GONE);
            disableFlingExit();
        }
        navigationBar.setUpLeftBg(getResources().getDrawable(R.drawable.btn_topbar_back_layer_selector));

        if (!isSelf) {
            navigationBar.setRightImg(getResources().getDrawable(R.drawable.act_person_top_menu_layer),
                    new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // This guard uses the view's hash code and 1000 instead of the view id
                            // and 800; a failed check is only tracked.
                            if (!DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            // Anchored to the top-right of the bar, 15 dp from the edge and at
                            // four fifths of the bar's height; a 100 px bar puts the popup 80 px
                            // down.
                            new PersonMenuPopup(v.getContext(), userId).showAtLocation(navigationBar, Gravity.TOP | Gravity.RIGHT, AppUtils.dpToPxPlain(15),
                                    (int) (navigationBar.getHeight() * 4f / 5f));
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        }
        // Starts fully transparent; the scroll listener in bindScrollListeners raises the opacity
        // as the list scrolls.
        navigationBar.setBarOpaque(0, true);
        // 三本最近阅读书
        {
            // Each slot view is both a holder root and a click target. onClick routes it by id and
            // opens the href that RecentReadHolder.bind stored as its tag.
            View infoViewX = headView.findViewById(R.id.left);
            recentReadHolders[0] = new RecentReadHolder(infoViewX);
            infoViewX.setOnClickListener(this);

            infoViewX = headView.findViewById(R.id.center);
            recentReadHolders[1] = new RecentReadHolder(infoViewX);
            infoViewX.setOnClickListener(this);

            infoViewX = headView.findViewById(R.id.right);
            recentReadHolders[2] = new RecentReadHolder(infoViewX);
            infoViewX.setOnClickListener(this);
        }

        rankPanel = headerView.findViewById(R.id.panel_rank);
        shareLineView = headerView.findViewById(R.id.share_line);

        rankTextView = (TextView) headerView.findViewById(R.id.person_rank);
        readMoreDividerView = headView.findViewById(R.id.read_more_divider);

        readMoreTextView = (TextView) headView.findViewById(R.id.read_more_tv);
        readMoreTextView.setOnClickListener(this);

        footView = View.inflate(this, R.layout.person_list_foot_layout, null);

        // At this point the list has only headView and the footer. showPersonalData removes and
        // re-adds both headers so that headerView ends up above headView.
        listView = (StyleListView) findViewById(R.id.list);
        listView.addHeaderView(headView);
        listView.addFooterView(footView);

        commentAdapter = new CommentAdapter(this);
        // Votes go to the presenter, which keeps comment handling out of the adapter.
        commentAdapter.setPresenter(new CommentItemCallback() {
            @Override
            public void onItemSelected(ProtocolData.Comment_Item item) {
                getPresenter().voteComment(item);
            }
        });

        listView.setAdapter(commentAdapter);

    }

    /**
     * Turns a numeric uid into the string form used everywhere else, stores it and reloads.
     * onActivityResult calls it after an account switch.
     */
    public final void loadUser(long userIdValue) {
        userId = String.valueOf(userIdValue);
        getPresenter().loadUserInfo(userId, nickname,userSource, isSelf);
    }

    @Override
    public void onUserInfoLoaded(ProtocolData.GetUserInfoResponse response) {
        PersonalContract.Presenter presenter = getPresenter();
        if (null == presenter) {
            return;
        }
        if (isSelf) {
            UserSessionInfo sessionInfo = SessionManager.current;
            if (null != sessionInfo) {
                userId = String.valueOf(sessionInfo.getUid());
                presenter.loadUserInfo(userId, nickname, userSource, isSelf);
            }
        }
    }

    @Override
    public void onStart2() {
    }

    @Override
    public PersonalContract.Presenter createPresenter() {
        return new UserInfoRequestParams(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_layout);
        ActivityMonitor.addListener(this);
        readIntentExtras();
        initView();
        getPresenter().loadUserInfo(userId, nickname, userSource, isSelf);
    }

    @Override
    public void onDestroy() {
        Bitmap bitmap = backgroundBitmap;
        backgroundBitmap = null;

        BitmapUtil.recycleBitmap(bitmap);

        ActivityMonitor.removeListener(this);

        releaseAnimator();

        super.onDestroy();
    }

    /**
     * isSelf becomes true when the id is empty or equals the session uid. If reading the session
     * throws, for example when there is no session and an id was passed, isSelf keeps its previous
     * value, which is true by default. The "FAVOTITE" extra falls back to the current isFavorite,
     * which is false at first.
     */
    public final void readIntentExtras() {
        this.userSource = getIntent().getStringExtra(USER_SOURCE_KEY);
        this.userId = getIntent().getStringExtra(USER_ID_KEY);
        this.nickname = getIntent().getStringExtra("nickname");
        UserSessionInfo sessionInfo = SessionManager.current;
        try {
            isSelf = android.text.TextUtils.isEmpty(userId) || String.valueOf(sessionInfo.getUid()).equals(userId);
        } catch (Throwable e) {
        }
        isFavorite = getIntent().getBooleanExtra("FAVOTITE", isFavorite);
    }

    /**
     * Cancelling before dropping the reference stops a running fade from updating a drawable that
     * is being replaced.
     */
    private void releaseAnimator() {
        AnimatorUtils.cancel(backgroundAnimator);
        backgroundAnimator = null;
    }

    /**
     * Used for a pulled image. It blurs with recycleRaw false, so the source bitmap is left alone,
     * unlike the uploaded-avatar path.
     */
    private void loadBackground(Bitmap headBg, String link) {
        blurBackground(headBg, link, false);
    }

    /**
     * Takes ownership of headBg. If the header view is missing, the bitmap is recycled at once. A
     * null bitmap selects the default background. The link is stored as the view tag, and
     * showPersonalData compares it to decide whether to fetch again.
     */
    private void drawBackground(Bitmap headBg, final String link) {
        if (topMainView == null) {
            BitmapUtil.recycleBitmap(headBg);
            return;
        }

        final Drawable drawable;
        if (headBg == null) {
            drawable = ResourceExtractor.getDrawable(R.drawable.default_detail_book_bg);
        } else {
            drawable = new BitmapDrawable(getResources(), headBg);
        }

        ViewUtil.setBackground(topMainView, drawable);

        // The old bitmap is recycled only after the new drawable is set, so the view no longer
        // draws it.
        BitmapUtil.recycleBitmap(backgroundBitmap);
        backgroundBitmap = headBg;
        topMainView.setTag(link);

        // While paused, the new background shows at full alpha with no fade.
        if (isPaused()) {
            return;
        }

        // Set to zero first so the drawable doesn't flash at full strength before the first
        // animator frame.
        drawable.setAlpha(0);

        releaseAnimator();

        final WeakReference<PersonActivity> activityRef = new WeakReference<>(this);

        backgroundAnimator = FadeAnimator.ofInt(0, 255);
        backgroundAnimator.addUpdateListener(new FadeAnimator.AnimatorUpdateCallback() {
            @Override
            public void onAnimationUpdate(FadeAnimator animator) {
                // Frames that arrive after the activity is destroyed are ignored.
                if (DeviceUtils2.isActivityDestroyed(activityRef.get()))
                    return;

                Integer alpha = (Integer) animator.getAnimatedValue();
                drawable.setAlpha(alpha);
            }
        });

        backgroundAnimator.start();
    }

    @Override
    public void onError() {

    }

    @Override
    public void showPersonalData(final ProtocolData.Response_121 response_121) {

        // Comments use the expanded style only when the profile user's isVip equals 1; the user's
        // head frame url is passed along.
        commentAdapter.setExpandState(response_121.uInfo.isVip == 1, response_121.uInfo.headFrameUrl);//是否使用扩展的评论样式
        userInfoView.setUserItemInfo(response_121.assetItems, response_121.uInfo.isMyself);

        userInfoView.setAvatarClick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (!DeviceUtils2.isSameDimension(view.getId(), 800)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (isSelf) {//是自己，点击跳转修改基本信息
                    openEditPage();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        bindScrollListeners();
        // The rank panel is shown only on other users' pages; the share line is always hidden once
        // data arrives.
        rankPanel.setVisibility(!isSelf ? View.VISIBLE : View.GONE);
        shareLineView.setVisibility(View.GONE);

        final WeakReference<PersonActivity> activityRef = new WeakReference<>(this);
        // The weak reference lets buildWeekRankText return an empty string if the page has been
        // destroyed by the time the text is built.
        TextUtils.instance.setTextAsync(rankTextView, () -> {
            return buildWeekRankText(activityRef, response_121);
        });

        //全部书籍
        if (!android.text.TextUtils.isEmpty(response_121.rBook_MoreTitle)) {
            readMoreTextView.setText(response_121.rBook_MoreTitle);
            readMoreTextView.setTag(response_121.rBook_MoreLink);
        }
        ArrayList<ProtocolData.BookInfoViewDto> otherBookDtolist = response_121.bookList;
        if (otherBookDtolist != null && otherBookDtolist.size() > 0) {
            // The stub is inflated and the horizontal strip set up only once, the first time a
            // non-empty list arrives; later deliveries only replace the adapter data. If inflation
            // throws, the stub is made visible instead.
            if (otherBookAdapter == null) {
                try {
                    otherBookView = otherBookStub.inflate();
                } catch (Exception e) {
                    otherBookStub.setVisibility(View.VISIBLE);
                }
                otherBookLayout = otherBookView.findViewById(R.id.ll_other_book);
                otherBookList = (RecyclerView) otherBookView.findViewById(R.id.rl_other_book);
                otherBookTitleView = (TextView) otherBookView.findViewById(R.id.tv_other_book);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                otherBookList.setLayoutManager(linearLayoutManager);
                OtherBookItemDecoration itemDecoration = new OtherBookItemDecoration();
                otherBookList.addItemDecoration(itemDecoration);
                otherBookAdapter = new OtherBookAdapter(this, 0);
                otherBookList.setAdapter(otherBookAdapter);

                otherBookAdapter.setItemClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (!DeviceUtils2.isSameDimension(view.getId(), 800)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        // Each item view carries its book under the style_click_wrap_data tag, and
                        // the book's href is run as an action.
                        Object tag = view.getTag(R.id.style_click_wrap_data);

                        if (tag instanceof ProtocolData.BookInfoViewDto) {
                            ProtocolData.BookInfoViewDto tag1 = (ProtocolData.BookInfoViewDto) tag;
                            String url = tag1.href;
                            NdActionHelper.from(PersonActivity.this).execute(url);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

            }
            otherBookAdapter.setDataArray(response_121.bookList);

        } else {
            // A missing or empty list hides the strip.
            if (otherBookStub != null) {
                otherBookStub.setVisibility(View.GONE);
            }
        }//全部书籍END

        // recentBooks must be non-null here. With two books, validCount is 2: slots 0 and 1 are
        // bound, tracked and visible, and slot 2 becomes INVISIBLE so the row keeps its layout.
        ArrayList<ProtocolData.RecentRead> recentBooks = response_121.recentBooks;
        int validCount = Math.min(recentReadHolders.length, recentBooks.size());
        for (int i = 0; i < recentReadHolders.length; ++i) {
            if (i < validCount) {
                ProtocolData.RecentRead recentRead = recentBooks.get(i);
                RecentReadHolder holder = recentReadHolders[i];
                holder.bind(recentRead);
                ClickTrackUtils.setItemTrack(recentReadHolders[i].itemView, String.valueOf(recentRead.bookId),
                        TrackingConstants.userReadHistory.positionId);
            }
            recentReadHolders[i].itemView.setVisibility(i < validCount ? View.VISIBLE : View.INVISIBLE);
        }
        // Despite its name, this flag is true when there are no recent books. In that case the
        // empty-state view shows, and the read-more label, its divider and the recent row are
        // hidden.
        boolean hasRead = recentBooks.size() == 0;
        noRecordView.setVisibility(hasRead  ? View.VISIBLE : View.GONE);//没有最近阅读
        readMoreTextView.setVisibility(hasRead ? View.GONE : View.VISIBLE);// 全部书籍
        readMoreDividerView.setVisibility(hasRead ? View.GONE: View.VISIBLE);
        recentReadView.setVisibility(hasRead ? View.GONE : View.VISIBLE);

        // Removing both headers and adding them back keeps a single copy of each across repeated
        // deliveries and fixes their order: profile top first, then the recent-read section.
        listView.removeHeaderView(headView);
        listView.removeHeaderView(headerView);
        listView.addHeaderView(headerView, null, true);
        listView.addHeaderView(headView, null, true);
        listView.setHeaderDividersEnabled(false);

        {
            userInfoView.updateUserInfo(response_121.uInfo);
            boolean loadBg = false;

            // The background is fetched only when no link is stored yet or when the response url
            // differs from the tag last set by drawBackground.
            if (topMainView.getTag() == null) {
                loadBg = true;
            } else if (!response_121.uInfo.backGroundImg.equals(topMainView.getTag())) {
                loadBg = true;
            }

            if (loadBg) {
                final WeakReference<PersonActivity> activityRef1 = new WeakReference<>(this);

                // A successful pull goes through the blur path. On failure, the default background
                // is drawn with the failed url stored as the tag.
                pullover.pullDrawable(this, response_121.uInfo.backGroundImg, R.drawable.default_detail_book_bg, null, null, new IDrawablePullover.OnPullDrawableAdapter() {
                    @Override
                    public void onPulled(final int resId, final Bitmap data, final String file) {
                        PersonActivity activity = activityRef1.get();
                        if (DeviceUtils2.isActivityDestroyed(activity))
                            return;

                        activity.loadBackground(data, file);
                    }

                    @Override
                    public void onFail(String url, int resId, String msg) {
                        PersonActivity activity = activityRef1.get();
                        if (DeviceUtils2.isActivityDestroyed(activity))
                            return;

                        activity.drawBackground(null, url);
                    }
                });
            }
        }
        if (!android.text.TextUtils.isEmpty(response_121.myComentTitle)) {
            commentTitleView.setText(response_121.myComentTitle);
        }

        if (!android.text.TextUtils.isEmpty(response_121.recentBookTitle)) {
            recentBookTitleView.setText(response_121.recentBookTitle);
        }

        // Replaces all comments. showComments appends later pages to this list.
        commentAdapter.setDataArray(CommentItem.wrapAll(response_121.myComent));

        // The footer shows only when there are no comments. Removing it before adding it keeps a
        // single copy.
        if (response_121.myComent == null || response_121.myComent.size() == 0) {
            listView.removeFooterView(footView);
            listView.addFooterView(footView);
        } else {
            listView.removeFooterView(footView);
        }

        if (response_121.btnItems != null) {
            opGridView.setVisibility(response_121.uInfo.isMyself ? View.GONE : View.GONE);
        } else {
            opGridView.setVisibility(View.GONE);
        }

        if (response_121.vip != null) {
            goToVipView.setVisibility(response_121.uInfo.isMyself ? View.GONE : View.GONE);
        } else {
            goToVipView.setVisibility(View.GONE);
        }
        // Exposure tracking runs after all visibility changes, so it sees the final layout.
        ClickTrackUtils.trackListExposure(listView);
    }

    // 读取选中的图片，上传后设为模糊背景
    public void uploadAvatar(Uri src) {
        if (src == null)
            return;

        final Uri uri = src;

        final WeakReference<PersonActivity> activityRef = new WeakReference<>(this);

        this.showWaiting(0);

       KotlinUtils.INSTANCE.runSafelyOnIo(this, ()->{
           try {
               PersonActivity activity = activityRef.get();
               if (DeviceUtils2.isActivityDestroyed(activity))
                   return;

               PersonalContract.Presenter presenter = activity.getPresenter();
               if (null == presenter)
                   return;

               // BitmapFactory returns null for an undecodable stream; blurBackground then falls
               // back to the default background.
               final Bitmap bitmap = BitmapFactory
                       .decodeStream(activity.getContentResolver().openInputStream(uri));

               presenter.uploadAvatar(bitmap);
               // hideWaiting runs only while the activity is alive; exceptions in the IO block are
               // logged and reported, and the waiting state is cleared then as well.
               ActivityRunner.runOnUiThread(activityRef.get(), () -> {
                       PersonActivity activity1 = activityRef.get();
                       if (DeviceUtils2.isActivityDestroyed(activity1)) {
                           // The page died before the UI step ran, so the decoded bitmap is
                           // recycled here because nothing else will use it.
                           BitmapUtil.recycleBitmap(bitmap);
                           return;
                       }

                       activity1.hideWaiting();

                       activity1.blurBackground(bitmap, uri.toString(), true);
                   });
           } catch (Throwable e) {
               ErrorLogger.log(e);
               CrashReporter.report(e);
               ActivityRunner.runOnUiThread(activityRef.get(), () -> {
                       PersonActivity activity2 = activityRef.get();
                       if (!DeviceUtils2.isActivityDestroyed(activity2)) {
                           activity2.hideWaiting();
                       }
                   });
           }
       });
    }

    /**
     * weekReadTime is split into whole hours and remaining minutes; a positive total under 60 is
     * shown as one minute. For example, 3725 gives 1 and 2, 45 gives 0 and 1, and 0 stays 0 and 0.
     * The template is filled with hours, minutes and rank and parsed as HTML. A destroyed page
     * yields an empty string.
     */
    public final CharSequence buildWeekRankText( WeakReference<PersonActivity>activityRef,  ProtocolData.Response_121 response_121) {
        PersonActivity activity = activityRef.get() ;
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            return "";
        }
        int weekRankRsId = isSelf ? R.string.person_self_week_rank : R.string.person_week_rank;
        long weekReadTime = response_121.uInfo.weekReadTime;
        long hours = weekReadTime / 60 / 60;
        long minutes = weekReadTime % 3600 / 60;

        if (weekReadTime < 60 && weekReadTime > 0)
            minutes = 1;

        String weekRankText = FormatUtils.format(getString(weekRankRsId),
                hours, minutes, String.valueOf(response_121.uInfo.rank));

        Spanned text = Html.fromHtml(weekRankText);

        // Only templates containing '|' can wrap. If the panel, measured at its natural width, is
        // at least as wide as the screen, each '|' and the whitespace after it become a line
        // break.
        if (weekRankText.contains("|")) {
            // 判断宽度
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            // A width spec of the largest encodable size with UNSPECIFIED lets the panel report
            // its unconstrained width; the measurement uses the panel's current content.
            activity.rankPanel.measure(View.MeasureSpec.makeMeasureSpec((1 << 24) - 1, View.MeasureSpec.UNSPECIFIED),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (activity.rankPanel.getMeasuredWidth() >= dm.widthPixels)
                text = Html.fromHtml(weekRankText.replaceAll("\\|[\\s]*", "<br />"));
        }
        return text ;
    }


    /**
     * A null bitmap draws the default background right away. Otherwise blurring runs inside
     * KotlinUtils.runSafely, the source is recycled when recycleRaw is true, and the blurred copy
     * goes to drawBackground on the main thread. If the page is destroyed before either step, the
     * blurred copy is recycled instead.
     */
    public final void blurBackground(final Bitmap bitmap, final String file, boolean recycleRaw) {
        if (bitmap == null)
            drawBackground(null, file);
        else {
            final WeakReference<PersonActivity> activityRef = new WeakReference<>(this);
            KotlinUtils kotlinUtils = KotlinUtils.INSTANCE;
            kotlinUtils.runSafely(null, () -> {
                        int[] size = AppUtils.getScreenSize();
                        final Bitmap bitmap2 = BitmapUtil.blurBitmap(bitmap, (float) size[0] / size[0], size[0] / 4, 1, 20);

                        if (recycleRaw)
                            BitmapUtil.recycleBitmap(bitmap);

                        PersonActivity activity = activityRef.get();
                        if (DeviceUtils2.isActivityDestroyed(activity)) {
                            BitmapUtil.recycleBitmap(bitmap2);
                            return;
                        }
                        ActivityRunner.runOnMainThread(() -> {
                                    PersonActivity activity1 = activityRef.get();
                                    if (DeviceUtils2.isActivityDestroyed(activity1)) {
                                        BitmapUtil.recycleBitmap(bitmap2);
                                        return;
                                    }
                                    // Ownership of the blurred bitmap passes to drawBackground,
                                    // which stores it as backgroundBitmap.
                                    activity1.drawBackground(bitmap2, file);
                                });
                    });
        }
    }

    /**
     * Called from showPersonalData. Only a standalone page gets the opacity listener. Every page
     * gets the view-tree listener that triggers loading more at the bottom.
     */
    public final void bindScrollListeners() {
        if (null == getParent()) {
            listView.setScrollChangeListener(new StyleListView.ScrollChangedListener() {
                @Override
                public void onScrollChanged2(int l, int t, int oldl, int oldt) {

                    int top = PersonActivity.this.listView.getScrollOffset();
                    ClickTrackUtils.trackListExposure(PersonActivity.this.listView);
                    // Opacity is the scroll offset divided by headerHeight. For example, 180 px
                    // over 360 px gives 0.5. Past 1, updates stop, so the bar keeps its last value
                    // below 1.
                    float opaque = (float) top / (float) headerHeight;
                    if (opaque > 1)
                        return;
                    PersonActivity.this.navigationBar.setBarOpaque(opaque, true);
                }
            });
        }

        listView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (PersonActivity.this.refreshGroup == null)
                    return;

                // This runs on every scroll change while the list is at the bottom, so loadMore
                // can be called several times for one page.
                if (refreshGroup.isAtBottom(listView))
                    getPresenter().loadMore();
            }
        });
    }

    @Override
    public void hideLoadMore() {
        refreshGroup.completeFooterRefresh();
    }

    @Override
    public void showComments(ArrayList<ProtocolData.BookComment_Book> commentBooks) {
        commentAdapter.addDataArray(CommentItem.wrapAll(commentBooks) );
    }

    @Override
    public void showUserInfo(ProtocolData.UserInfo uInfo) {
        if (userInfoView != null) {
            userInfoView.updateUserInfo(uInfo);
        }
    }

    @Override
    public void setLoadingMore(boolean refreshing) {
        if (refreshing) {
            refreshGroup.startFooterRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != getParent()) {
            PreferenceHelper.getDefault().putInt("lastVisitPage", R.id.changdu_tab_personal);
        }
    }

    @Override
    public void onResumeFromPause() {
        super.onResumeFromPause();
        if (isSelf) {
            getPresenter().loadUserInfo(userId, nickname, userSource, isSelf);
        }
    }

    @Override
    public boolean supportTrackPosition2Travel() {
        return true;
    }

    @Override
    public void onFinish() {
    }

    /**
     * Does nothing without a current session. Otherwise it copies the session's profile fields
     * into extras and opens the edit page for a result under PAGE_REQUEST_CODE, which
     * onActivityResult handles.
     */
    public final void openEditPage() {
            UserSessionInfo sessionInfo = SessionManager.current;
            if (null != sessionInfo) {
                Intent intent = new Intent(PersonActivity.this, PersonalEditActivity.class);
                intent.putExtra("name", sessionInfo.nickName);
                intent.putExtra("gender", sessionInfo.getSex());
                intent.putExtra("account", sessionInfo.getAccount());

                intent.putExtra("money", sessionInfo.getMoney());
                intent.putExtra("giftMoney", sessionInfo.getGiftMoney());
                intent.putExtra("vipscore", sessionInfo.getAcc());
                intent.putExtra("viplv", sessionInfo.getVipLv());
                intent.putExtra("infoUrl", sessionInfo.getInfoUrl());
                intent.putExtra("eMail", sessionInfo.getEmail());
                intent.putExtra("EMAIL_BIND_STATE", sessionInfo.isEmailBoundStatus());
                intent.putExtra("facebook", sessionInfo.getFacebook());
                intent.putExtra("isAutoAccount ", sessionInfo.isAutoAccount());
                intent.putExtra("explv", sessionInfo.getExpLv());
                intent.putExtra("userImg", sessionInfo.getUserHeadImg());
                intent.putExtra("phone", sessionInfo.phone);
                intent.putExtra("expImg", sessionInfo.getExpImg());
                intent.putExtra("birthday", sessionInfo.getBirthday());
                intent.putExtra("province", sessionInfo.getProvince());
                intent.putExtra("city", sessionInfo.getCity());
                intent.putExtra("country", sessionInfo.getCountry());
                intent.putExtra("introduce", sessionInfo.getIntroduction());
                startActivityForResult(intent, PAGE_REQUEST_CODE);
            }
        }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == PAGE_REQUEST_CODE) {//调整到个人编辑页面之后修改信息，返回调整到原来页面
                //切换用户;
                if (isSelf && data != null && data.getBooleanExtra("param_change_account", false)) {
                    final WeakReference<PersonActivity> activityRef = new WeakReference<>(this);

                    // The session reload runs on the network executor, off the main thread. The
                    // activity is checked both before and after it, so a page closed in between is
                    // never touched.
                    NetExecutors.getExecutor().execute(() -> {
                            Activity activity = activityRef.get();
                            if (null == activity) {
                                return;
                            }

                            UserSessionInfo userSessionInfo = SessionHelper.reloadUser();

                            if (DeviceUtils2.isActivityDestroyed(activity)) {
                                return;
                            }

                            activity.runOnUiThread(() -> {
                                    PersonActivity act = activityRef.get();
                                    if (null == act) {
                                        return;
                                    }

                                    if (DeviceUtils2.isActivityDestroyed(act)) {
                                        return;
                                    }

                                    // The page switches to the reloaded account's uid and requests
                                    // that profile.
                                    act.loadUser(userSessionInfo.getUid());
                                });
                        });
                }

                // 基本信息页面修改信息，更新用户信息服务
                else {
                    if (isSelf) {// 是自己,通知中心更新
                        ActivityMonitor.notifyUserInfoChanged();
                    }
                    getPresenter().loadUserInfo(userId, nickname, userSource, isSelf);
                }

            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.center:
            case R.id.left:
            case R.id.right:
            case R.id.read_more_tv:
            case R.id.go_to_vip:
                String url = (String) v.getTag();

                if (v.getId() == R.id.left
                        || v.getId() == R.id.right
                        || v.getId() == R.id.center) {
                    String bookId = ActionHandler.getBookId(url);
                    ClickTrackUtils.trackItemClick(v.getContext(), bookId, TrackingConstants.userReadHistory.positionId);
                }

                NdActionHelper.from(this).execute(url);
                break;
            case R.id.share_tv:
                PersonalShareActivity.start(this);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Wraps one recent-read slot. Each holder gets its own drawable pullover for its cover.
     */
    public static class RecentReadHolder {
        public View itemView;
        public StyleBookCoverView coverView;

        public RecentReadHolder(View itemView) {
            this.itemView = itemView;
            this.coverView = (StyleBookCoverView) itemView.findViewById(R.id.bookCover);
            coverView.setDrawablePullover(DrawablePulloverFactory.createDrawablePullover());
        }

        /**
         * The href stored as the tag here is what the shared onClick opens and parses for a book
         * id.
         */
        public void bind(ProtocolData.RecentRead recentRead) {
            coverView.setBookName(recentRead.bookName);
            coverView.setImageUrl(recentRead.coverUrl);
            itemView.setTag(recentRead.href);
        }
    }
}
