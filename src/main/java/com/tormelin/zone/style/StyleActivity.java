/*
 * Shows a portal page whose address arrives in the intent, drawn and loaded by a BookDetailPanel,
 * and switches the page into a mode picked from the first item of the first form the load returns.
 * In style 9 it becomes a comment thread with a bottom comment bar, in style 58 it gains an
 * add-comment button, and in style 8 it becomes a book detail page with collect, share, download
 * label and a tab bar built from a trailing style 19 form. onCreate builds the panel, then
 * initData parses the visit URL into title, page id and ids, then clearNewCountState wires the
 * panel's listeners and starts the load whose result arrives in styleCallback. The mode flags set
 * there are read later by updateWizardState, updateCommentButton, applyStyle19Items,
 * updateShareState and the download and resume handlers. Replies, new comments and votes from item
 * views arrive as bundles through inputEventListener and are sent by submitComment.
 */
package com.tormelin.zone.style;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.tormelin.AbstractActivityGroup;
import com.tormelin.BookDownloadChecker;
import com.tormelin.R;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.bookdetail.BookDetailActivity;
import com.tormelin.bookread.text.ActivityIntents;
import com.tormelin.bugs.AndroidBug5497Workaround;
import com.tormelin.AccountHelper;
import com.tormelin.common.ActivityStackHelper;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.UrlUtils;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.guide.WizardHelper;
import com.tormelin.download.DownloadData;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.DataHelper;
import com.tormelin.mainutil.MessageDispatcher;
import com.tormelin.mainutil.mutil.LoginUtils;
import com.tormelin.mvp.fans.FansActivity;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.share.ShareCallback;
import com.tormelin.share.ShareDownUpActivity;
import com.tormelin.zone.BookStoreActivity;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.adapter.creator.CommentItemCreator3;
import com.tormelin.zone.adapter.creator.ReadUserDoCallback;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.tormelin.zone.style.view.StyleLayout;
import com.tormelin.zone.style.view.SuperStyleView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import analytics.AnalyticsHub;
import analytics.EventTracker;
import analytics.ShareRequest;
import analytics.TrackingConstants;
import app.data.AppUtils;
import app.data.BuyReporter;
import app.filescan.AppPaths;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.text2.StringUtils;
import app.util.FlingExitHelper;
import app.util.ResourceExtractor;
import search.SearchHelper;
import statistics.StatisticsHelper;
import tracking.ClickTrackUtils;
import app.stat.PageId;

/**
 * Besides drawing the page, the activity listens on MessageDispatcher; onMessage refreshes the
 * panel when a dispatched message equals the current bookId, and onDestroy removes the listener
 * added in onCreate.
 */
@PageId(pageId = "10006")
public class StyleActivity extends BaseStyleActivity implements MessageDispatcher.MessageListener {

    /**
     * Intent extra holding the page URL; initData and onNewIntent read it, and openUrl writes it
     * into the extras of every activity it starts so that they load the forwarded URL.
     */
    public static final String KEY_VISIT_URL = "code_visit_url";
    public static final String KEY_PARAM_TITLE = "param_key_title";
    /**
     * When true, onCreate closes the page for a logged-out user, initView puts the change_label
     * text on the right title, and onLoadMore without a buttonAction opens the account switch
     * screen.
     */
    public static final String KEY_FROM_USERGRADE = "param_key_from_usergrade";
    /**
     * Read in onCreate into scrollToComment, which a style 8 load hands to the style layout once
     * and then resets.
     */
    public static final String KEY_IS_FROM_READ = "isFromRead";


    //分享
    public static final String SHARE_PACKAGE_UMENG = "com.umeng.share";

    /**
     * Registry key under which inputEventListener is registered; each bundle sent under it carries
     * KEY_INPUT_OPERATION with one of the OPERATION_ codes below, plus the extra keys that
     * operation reads.
     */
    public static final String KEY_INPUT_EVENT = "input_event";
    public static final String KEY_INPUT_OPERATION = "input_operation";
    public static final String KEY_INPUT_VOTE = "input_vote";
    public static final String KEY_INPUT_VOTE_COMMENT_ID = "input_vote_comment_id";
    public static final String KEY_INPUT_VOTE_STATE = "input_vote_state";
    /**
     * Operation codes switched on in inputEventListener: reply sets the reply target, comment
     * resets the input to a plain comment, vote sets the upvote state, vote state reports a vote
     * on a listed comment, and vote comment removes a comment from the list.
     */
    public static final int OPERATION_REPLY = 1;
    public static final int OPERATION_COMMENT = 2;
    public static final int OPERATION_VOTE = 3;
    public static final int OPERATION_VOTE_STATE = 4;
    public static final int OPERATION_VOTE_COMMENT = 5;

    /**
     * Share payload passed to ShareDownUpActivity in shareBook; title, imageUrl and bookId are
     * filled from the style 8 item on each successful load.
     */
    public String shareDesc;
    public String imageUrl;
    public String title;
    public String shareContent;
    /**
     * Taken from the id query parameter for action ids 103, 8001, 30006 and 40014, then replaced
     * by the style 8 item's resID; used for visit tracking, download state, sharing and matching
     * dispatched messages.
     */
    public String bookId;
    /**
     * Looked up under five parameter spellings in initData, and decides the title, page id and the
     * extra timing reports in onResume.
     */
    public String actionId;
    public String formType;
    public String detailType;
    public String sourceId;
    public ShareCallback shareListener;

    /**
     * Created in onCreate before initData runs; most methods here use it without a null check, so
     * none of them may run before onCreate.
     */
    public BookDetailPanel detailPanel;
    /**
     * Gets the unread reply info after every successful load, null unless the page is style 8 and
     * the notify switch is on, and is hidden in onDestroy.
     */
    public ReplyInfoHolder commentFloatHelper;//有新回复

    /**
     * Set true just before an ndaction URL is handed to NdActionHelper, and cleared by the back
     * key.
     */
    public boolean ndActionRunning = false;

    /**
     * Returns null, so the execute calls in openUrl and onStyleReady pass no handler.
     */
    public NdActionHandler getNdActionHandler() {
        return null;
    }

    public String visitUrl;
    /**
     * Load time looked up for the visit URL, given to the style view in initData and reported
     * again on every resume.
     */
    public long loadTimePosition;
    /**
     * Starts from the caption of the first control in the style 9 response, is raised by one per
     * accepted new comment, and is shown through refreshCommentCount.
     */
    public int commentCountValue = 0;
    /**
     * Built from the raw data of a style 9 load; controls index 0 is read as the comment control
     * and index 1 as the upvote control.
     */
    public ProtocolData.Response_9002 response9002;
    public HttpHelper httpHelper;
    public IDrawablePullover drawablePullover;
    /**
     * Mode flags set in onLoadSucceeded whenever the first form has at least one item; isStyle92
     * marks style 9, isStyle8 and isStyle58 the other two modes.
     */
    public boolean isStyle92 = false;
    public boolean isStyle8 = false;
    public boolean pending = false;
    public boolean isStyle58 = false;
    public boolean refreshed = false;
    /**
     * Badge count taken from the style 19 tab whose action URL contains actionid=30001.
     */
    public int newCount = 0;
    /**
     * First item of the first form of the last load; its type picks the page mode.
     */
    public ProtocolData.PortalItem_BaseStyle baseStyleItem;
    public ProtocolData.PortalItem_Style8 style8Item;
    public ProtocolData.PortalItem_Style19 style19Item;
    public boolean loading = false;
    /**
     * Shows the back_right overlay on the panel's root view after every load, whether it failed or
     * succeeded.
     */
    public final WizardHelper wizardHelper = new WizardHelper();
    public AndroidBug5497Workaround assistWorkaround;
    /**
     * Only read by shouldShowHeader, which shows the header only while this is true.
     */
    public boolean firstLoad = true;


    /**
     * These static accessors and the ones further down take the activity as first argument and
     * read or write its public fields directly; the ones that call instance methods, such as
     * resetLoadingState or applyStyle19, just forward to them.
     */
    public static ProtocolData.PortalItem_Style8 getStyle8(StyleActivity activity) {
        return activity.style8Item;
    }

    public static String getBookIdFrom(StyleActivity activity) {
        return activity.bookId;
    }

    public static int getCommentCount(StyleActivity activity) {
        return activity.commentCountValue;
    }

    public static String getDetailType(StyleActivity activity) {
        return activity.detailType;
    }

    public static boolean isStyle9(StyleActivity activity) {
        return activity.isStyle92;
    }

    public static boolean isScrollToComment(StyleActivity activity) {
        return activity.scrollToComment;
    }

    public static String getFirstControlUrl(StyleActivity activity) {
        return activity.firstControlUrl;
    }

    public static String getSecondControlUrl(StyleActivity activity) {
        return activity.secondControlUrl;
    }

    public static int getSortAsc(StyleActivity activity) {
        return activity.sortAsc;
    }

    public static ProtocolData.PortalItem_Style19 getStyle19(StyleActivity activity) {
        return activity.style19Item;
    }

    public static WizardHelper getWizardHelper(StyleActivity activity) {
        return activity.wizardHelper;
    }

    public static void setStyle8(StyleActivity activity, ProtocolData.PortalItem_Style8 style8Item) {
        activity.style8Item = style8Item;
    }

    public static void setBookId(StyleActivity activity, String bookId) {
        activity.bookId = bookId;
    }

    public static void setNewCount(StyleActivity activity, int newCount) {
        activity.newCount = newCount;
    }

    public static void setCommentCount(StyleActivity activity, int i) {
        activity.commentCountValue = i;
    }

    public static void setStyle9(StyleActivity activity, boolean b) {
        activity.isStyle92 = b;
    }

    public static void setPending(StyleActivity activity, boolean pending) {
        activity.pending = pending;
    }

    public static void setScrollToComment(StyleActivity activity, boolean scrollToComment) {
        activity.scrollToComment = scrollToComment;
    }

    public static void setStyle58(StyleActivity activity, boolean style58) {
        activity.isStyle58 = style58;
    }

    public static void setFirstControlUrl(StyleActivity activity, String firstControlUrl) {
        activity.firstControlUrl = firstControlUrl;
    }

    /**
     * Order matters: the HTTP helper and image loader must exist before initView hands them to the
     * panel, and visitUrl must be read before parseVisitUrl and the query parsing below use it.
     */
    private void initData() {
        String trackPath = "";
        httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
        drawablePullover = DrawablePulloverFactory.createDrawablePullover();
        // visitUrl is assigned inside the argument, so it holds the intent extra before the load
        // time is looked up for it.
        loadTimePosition = StyleLayout.getLoadTimeByUrl(visitUrl = getIntent().getStringExtra(KEY_VISIT_URL));
        detailPanel.getStyleView().setLoadTimePosition(loadTimePosition);
        parseVisitUrl();

        // Fallback for when parseVisitUrl found no id, for example because parsing threw; it scans
        // the raw string for an &id= pair.
        if (TextUtils.isEmpty(itemId)) {
            extractItemIdFromUrl();
        }

        pageTitle = getIntent().getStringExtra(KEY_PARAM_TITLE);
        fromUserGrade = getIntent().getBooleanExtra(KEY_FROM_USERGRADE, false);

        String id = "";
        try {
            // parse may return null for a plain URL, in which case visitUrl itself is parsed; an
            // exception anywhere here leaves the remaining fields unset, for example detailType
            // stays null.
            ActionHandler.ActionRequest actionRequest = ActionHandler.ActionRequest.parse(visitUrl, null);
            Uri uri = Uri.parse(actionRequest == null ? visitUrl : actionRequest.getUrl());
            detailType = uri.getQueryParameter("detailtype");
            sourceId = uri.getQueryParameter(BuyReporter.SOURCE_KEY);
            formType = uri.getQueryParameter("formtype");
            actionId = uri.getQueryParameter("actionid");
            // getQueryParameter matches names case-sensitively, so each spelling is tried in turn
            // and the first non-empty value wins: actionid, ActionID, actionId, ActionId, then
            // pull_tag.
            if (StringUtils.isEmpty(actionId)) {
                actionId = uri.getQueryParameter("ActionID");
            }
            if (StringUtils.isEmpty(actionId)) {
                actionId = uri.getQueryParameter("actionId");
            }
            if (StringUtils.isEmpty(actionId)) {
                actionId = uri.getQueryParameter("ActionId");
            }
            if (StringUtils.isEmpty(actionId)) {
                actionId = uri.getQueryParameter("pull_tag");
            }
            id = uri.getQueryParameter("id");
        } catch (Throwable ignored) {
        }
        // A switch on a null String throws NullPointerException, so formType is made empty before
        // the switch below uses it.
        if (formType == null)
            formType = "";

        // Maps the action id to a title resource and page id; only 101 sets a track path, chosen
        // by formType, and only 103, 8001, 30006 and 40014 take bookId from the id parameter. Any
        // other action id keeps the default title and page id.
        if (!StringUtils.isEmpty(actionId)) {
            switch (actionId) {
                case "101": {
                    switch (formType) {
                        case "10029": {
                            setTitle(R.string.StyleActivity2);
                            setPageId("100610");
                            trackPath = TrackingConstants.PageCodes.pageCodeLowerG;
                            break;
                        }
                        case "10077": {
                            setTitle(R.string.StyleActivity3);
                            setPageId("100494");
                            trackPath = TrackingConstants.PageCodes.pageCodeLowerT;
                            break;
                        }
                        default: {
                            setTitle(R.string.StyleActivity1);
                            setPageId("10003");
                            trackPath = TrackingConstants.PageCodes.pageCodeLowerF;
                            break;
                        }
                    }
                    break;
                }
                case "103":
                case "8001": {
                    this.setTitle(R.string.StyleActivity);
                    setPageId("10006");
                    bookId = id;
                    break;
                }
                case "30006": {
                    this.setTitle(R.string.StyleActivity5);
                    setPageId("100052");
                    bookId = id;
                    break;
                }
                case "40014": {
                    this.setTitle(R.string.StyleActivity4);
                    setPageId("100049");
                    bookId = id;
                    break;
                }
                default:
                    break;
            }
        }

        // The tag is null whenever trackPath stayed empty, which is every case except action id
        // 101.
        View target = getStyleLayout();
        if (target != null) {
            target.setTag(R.id.style_track_path_info, !StringUtils.isEmpty(trackPath) ? ClickTrackUtils.buildTrackInfo(trackPath) : null);
        }

        // A book visit is tracked only for these two action ids, here once at start and again in
        // onResumeFromPause.
        if ("8001".equals(actionId) || "103".equals(actionId)) {
            openBookPage();
        }
    }

    /**
     * Does nothing until a book id is known, so pages without an id parameter send no visit.
     */
    private void openBookPage() {
        if (StringUtils.isEmpty(bookId)) return;
        ClickTrackUtils.trackBookVisit(this, null, bookId);
    }

    public boolean hideShare = true;
    public boolean hideSearch = false;
    public String pageTitle;
    public String buttonAction;
    public String firstControlUrl;
    public String secondControlUrl;
    public int secondControlCaption;
    public int sortAsc = -1;//1：升序；0：降序；-1：原始状态
    public boolean scrollToComment = false;//滑动到评论
    public boolean fromUserGrade;//是否来自等级升级

    /**
     * Holds the reply state of the comment input: actionUrl is the reply URL of the comment being
     * answered, title the name replied to, subtitle the draft text, and iconUrl the readuserdo_url
     * from a style 9 load.
     */
    public StyleItem replyTarget = new StyleItem();

    /** Back to a plain comment: the reply target and its draft are dropped. */
    public void clearReplyTarget() {
        // With the title empty, the next submitComment appends no toName parameter.
        replyTarget.setActionUrl("");
        replyTarget.setTitle("");
        replyTarget.setSubtitle("");
    }

    /**
     * Example: for "a?x=1&id=42&y=2" the start is the index of "&id=", end is the next "&" after
     * it, the substring is "&id=42" and stripping the key leaves "42"; with no later "&" the end
     * falls back to the string length. An id that follows "?" is not found here.
     */
    public final void extractItemIdFromUrl() {
        if (!TextUtils.isEmpty(visitUrl) && visitUrl.contains("&id=")) {
            int indexStart = visitUrl.indexOf("&id=");
            int end = visitUrl.indexOf("&", indexStart + 1);
            if (end <= 0) {
                end = visitUrl.length();
            }
            itemId = visitUrl.substring(indexStart, end);
            if (!TextUtils.isEmpty(itemId)) {
                itemId = itemId.replace("&id=", "");
            }
        }
    }

    /**
     * onDestroy sets released under the same lock, so once the activity is destroyed initView and
     * its load never start.
     */
    public void clearNewCountState() {
        synchronized (this) {
            if (released)
                return;

            initView();
        }
    }

    /**
     * The listeners and data sources are given to the panel before loadStyle, since load results
     * arrive through styleCallback; the model code comes from PARAM_MODEL_CODE with 0 as default.
     */
    private void initView() {
        updateTitleBar();
        if (fromUserGrade) {
            detailPanel.setRightTitle(R.string.change_label);
        }
        detailPanel.setStyleListener(styleCallback);
        detailPanel.setDrawablePullover(drawablePullover);
        detailPanel.setDataPullover(httpHelper);
        detailPanel.setOnStyleClickListener(styleItemListener);
        detailPanel.setModelCode(getIntent().getIntExtra("PARAM_MODEL_CODE", 0));

        detailPanel.loadStyle(visitUrl, false);
    }

    /**
     * Style 58 leaves the bars as they are; style 9 hides search and the comment bar; a header
     * page shows the comment bar and shows the share button unless hideShare; any other page shows
     * search unless hideSearch and hides the comment bar.
     */
    public void updateWizardState() {
        if (isStyle58) return;

        if (isStyle92) {
            detailPanel.setSearchVisible(false);
            detailPanel.setCommentBarShown(false);
            return;
        }
        if (shouldShowHeader()) {
            detailPanel.setSearchVisible(false);
            detailPanel.setCommentBarShown(true);
            detailPanel.setNavRightVisible(!hideShare);
        } else {
            detailPanel.setSearchVisible(!hideSearch);
            detailPanel.setCommentBarShown(false);
        }
    }

    /**
     * Example: with pageTitle "Book", isStyle8 true and firstLoad true the header is shown; a null
     * title alone is enough to hide it.
     */
    public boolean shouldShowHeader() {
        return pageTitle != null && isStyle8 && firstLoad;//有标题、是风格8且首次进入时显示头部
    }

    /**
     * Items with an empty action are ignored; the bundle from the click is merged into the extras
     * of whatever openUrl starts.
     */
    public SuperStyleView.StyleClickListener styleItemListener = new SuperStyleView.StyleClickListener() {
        @Override
        public void onStyleClick(NdDataConst.FormStyle styleCode, String action, View clickView, Bundle bundle) {
            if (!TextUtils.isEmpty(action)) openUrl(action, bundle);
        }
    };

    public StyleLayout.PullCallback styleCallback = new StyleLayout.PullCallback() {
        @Override
        public void onLoadFailed(ProtocolData.Response_8001 response) {
            setPageTitle(StyleActivity.this, getResources().getString(R.string.error_title));
            updateTitleBar();
            setLoadingState(false);
            wizardHelper.showOverlay(StyleActivity.this, detailPanel.getRootView(), WizardHelper.Wizard.back_right);
        }

        @Override
        public void onLoadSucceeded(ProtocolData.Response_8001 response) {
            if (isDestroyed() || isFinishing()) {
                //当activity结束时，不再进行更新ui操作
                return;
            }
            // A null response skips every UI change but still reaches the account refresh at the
            // end.
            if (response != null) {
                setPageTitle(StyleActivity.this, response.title);

                // Both returns here leave onLoadSucceeded at once, so the account refresh at its
                // end is skipped for responses without usable forms.
                if (response.formList == null) {
                    if (!TextUtils.isEmpty(response.errMsg)) {
                        ToastUtil.showMessage(response.errMsg);
                    }
                    return;
                }

                if (response.formList == null || response.formList.get(0) == null || response.formList.get(0).dataItemList == null)
                    return;

                // A style 50 first item needs the top bar click handlers bound.
                if (response.formList.get(0).dataItemList.size() > 0 && response.formList.get(0).dataItemList.get(0) instanceof ProtocolData.PortalItem_Style50) {
                    detailPanel.bindTopBarClicks();
                }

                // Any exception while reading the first item, such as a control list shorter than
                // two or a caption that is not a number, skips the rest of the mode setup, but the
                // button, title bar and wizard updates after the catch still run.
                try {
                    if (response.formList.get(0).dataItemList.size() > 0) {
                        baseStyleItem = response.formList.get(0).dataItemList.get(0);
                        // Style 9: the comment bar and keyboard layout helper are turned on; the
                        // first control gives the comment URL and count, the second the upvote URL
                        // and its caption. The readuserdo_url parameter of the comment URL becomes
                        // the send tag and the reply target's iconUrl.
                        if (baseStyleItem instanceof ProtocolData.PortalItem_Style9) {//风格9
                            isStyle92 = true;
                            detailPanel.setCommentBarVisible(true);
                            assistWorkaround = AndroidBug5497Workaround.assistActivity(StyleActivity.this);
                            pending = false;
                            response9002 = new ProtocolData().new Response_9002(response.data);
                            response.data = null;
                            if (null != response9002) {
                                firstControlUrl = response9002.controls.get(0).href;
                                secondControlUrl = response9002.controls.get(1).href;
                                commentCountValue = Integer.valueOf(response9002.controls.get(0).caption);
                                secondControlCaption = Integer.valueOf(response9002.controls.get(1).caption);
                                detailPanel.setUpvoteTag(secondControlUrl);
                                String url = ActionHandler.ActionRequest.parse(firstControlUrl, null).getParam("readuserdo_url");
                                detailPanel.setCommentSendTag(url);
                                replyTarget.setIconUrl(url);
                                sortAsc = response9002.isSortAsc;
                                // A failing count refresh is swallowed so the upvote state below
                                // is still applied.
                                try {
                                    refreshCommentCount();
                                } catch (Throwable e) {
                                    e.getMessage();
                                }

                                detailPanel.setCommentUpvoteSelected(((ProtocolData.PortalItem_Style9) baseStyleItem).hasUpVote == 1);
                            }
                        } else {
                            // Any other first item clears the style 9 state and tells the panel to
                            // show its empty state.
                            detailPanel.onEmpty();
                            isStyle92 = false;
                            pending = false;
                        }

                        // Style 58: the title comes from the response and the right button,
                        // labelled AddCommentWord, runs AddCommentLink through the style layout's
                        // action callback so the result lands in that callback.
                        if (baseStyleItem instanceof ProtocolData.PortalItem_Style58) {
                            pageTitle = response.title;
                            isStyle58 = true;
                            ProtocolData.PortalItem_Style58 style58 = (ProtocolData.PortalItem_Style58) baseStyleItem;
                            detailPanel.setRightButton(style58.AddCommentWord, new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    ReadUserDoCallback readCallback = getStyleLayout().actionCallback;
                                    NdActionHelper.doAction(StyleActivity.this, style58.AddCommentLink, "", null, readCallback);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });

                        } else {
                            isStyle58 = false;
                        }
                        // Style 8: the share tip shows only when the response marks a first share
                        // and AppUtils allows it, and is marked as shown so it does not come back.
                        // Collect state, counts, share title, image and bookId are taken from the
                        // item.
                        if (baseStyleItem instanceof ProtocolData.PortalItem_Style8) {//风格8
                            isStyle8 = true;
                            if (response.firstShare && AppUtils.shouldShowShareTip()) {
                                detailPanel.setShareTipVisible(true);
                                AppUtils.markShareTipShown();
                            } else {
                                detailPanel.setShareTipVisible(false);
                            }

                            detailPanel.setLayoutOverlay(true);
                            style8Item = (ProtocolData.PortalItem_Style8) baseStyleItem;
                            detailPanel.setCollectSelected(style8Item.hasCollect == 1);
                            detailPanel.setCollectText(style8Item.collectNum);
                            title = style8Item.title;
                            imageUrl = style8Item.img;
                            bookId = style8Item.resID;
                            // The last form's first item is expected to be the style 19 tab list;
                            // the loop keeps the count of the last tab whose URL contains
                            // actionid=30001, and the bottom bar is turned on only when tabs
                            // exist.
                            ProtocolData.PortalForm style19Form = response.formList.get(response.formList.size() - 1);
                            ProtocolData.PortalItem_BaseStyle style19Style = style19Form.dataItemList.get(0);
                            if (style19Style instanceof ProtocolData.PortalItem_Style19) {
                                style19Item = (ProtocolData.PortalItem_Style19) style19Style;
                                ArrayList<ProtocolData.PortalItem_Style19_Child> tabs = style19Item.items;
                                if (tabs != null && tabs.size() > 0) {
                                    for (int go = 0; go < style19Item.items.size(); go++) {
                                        if (style19Item.items.get(go).actionUrl.contains("actionid=30001")) {
                                            newCount = style19Item.items.get(go).newCount;
                                        }
                                    }
                                    applyStyle19Items(style19Item, true, true);
                                } else {
                                    applyStyle19Items(style19Item, false, false);
                                }

                            }

                            // The scroll request is handed over once and then reset, so later
                            // reloads do not jump to the comments again.
                            getStyleLayout().setScrollToCommont(scrollToComment);
                            scrollToComment = false;

                            logVisitStats();
                        } else {
                            isStyle8 = false;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after the mode flags are set, because updateCommentButton and
                // updateWizardState both read isStyle8.
                updateCommentButton();

                ProtocolData.Response_8001_MyReplyInfo replyInfo = null;
                // headButton 1 stores the action that onLoadMore opens and labels the right title
                // with title_old_subject.
                if (response.headButton == 1) {
                    detailPanel.setSearchVisible(false);
                    buttonAction = response.buttonAction;
                    detailPanel.setRightTitle(R.string.title_old_subject);
                }

                updateTitleBar();
                updateWizardState();
                wizardHelper.showOverlay(StyleActivity.this, detailPanel.getRootView(), WizardHelper.Wizard.back_right);

                //是风格8 & 外部开关开启才去判断是否开启有评论回复通知
                if (isStyle8 && ResourceExtractor.getBoolean2(R.bool.is_use_book_detail_comment_notify)){
                    replyInfo = response.unReadReply;
                }

                commentFloatHelper.setData(replyInfo);
            }

            AccountHelper.refresh();
        }
    };

    public boolean released;
    public boolean isLoading() {
        return loading;
    }

    public final void setLoadingState(boolean b) {
        detailPanel.setBottomBarVisible(false);
    }

    public final void clearLoading() {
        setLoadingState(false);
    }

    public void updateStyleLayoutState(String url, boolean isShow) {
        StyleLayout layout = getStyleLayout();
        if (layout != null) {
            layout.putBooleanExtraIfAbsent(url, isShow, true);
        }
    }

    public static void setSecondControlUrl(StyleActivity activity, String secondControlUrl) {
        activity.secondControlUrl = secondControlUrl;
    }

    public static void setButtonAction(StyleActivity activity, String buttonAction) {
        activity.buttonAction = buttonAction;
    }

    public static void setImageUrl(StyleActivity activity, String imageUrl) {
        activity.imageUrl = imageUrl;
    }

    public static void setTitleText(StyleActivity activity, String title) {
        activity.title = title;
    }

    public static void setSortAsc(StyleActivity activity, int sortAsc) {
        activity.sortAsc = sortAsc;
    }

    public static void setStyle19(StyleActivity baseStyleActivity, ProtocolData.PortalItem_Style19 style19Item) {
        baseStyleActivity.style19Item = style19Item;
    }

    public static void setPageTitle(StyleActivity baseStyleActivity, String title) {
        baseStyleActivity.pageTitle = title;
    }

    public static void setAssistWorkaround(StyleActivity baseStyleActivity, AndroidBug5497Workaround a) {
        baseStyleActivity.assistWorkaround = a;
    }

    public static void setSecondControlCaption(StyleActivity baseStyleActivity, int secondControlCaption) {
        baseStyleActivity.secondControlCaption = secondControlCaption;
    }

    public static void resetLoadingState(StyleActivity baseStyleActivity) {
        baseStyleActivity.setLoadingState(false);
    }

    public static void refreshPageStats(StyleActivity baseStyleActivity) {
        baseStyleActivity.logVisitStats();
    }

    public static void applyStyle19(StyleActivity baseStyleActivity, ProtocolData.PortalItem_Style19 styleData, boolean hasButton, boolean hasTabLists) {
        baseStyleActivity.applyStyle19Items(styleData, hasButton, hasTabLists);
    }

    public static void updateTitle(StyleActivity baseStyleActivity) {
        baseStyleActivity.updateTitleBar();
    }

    public static void refreshPageNumber(StyleActivity baseStyleActivity) {
        baseStyleActivity.refreshCommentCount();
    }

    public static void updateDownloadButton(StyleActivity baseStyleActivity) {
        baseStyleActivity.updateCommentButton();
    }

    /**
     * Once a share reports a result, the result code is sent to the server with the BookId and,
     * when known, the detail type; resultState 10000 counts as success and hides the share tip.
     */
    public final void initShareListener() {
        shareListener = new ShareCallback() {
            @Override
            public void onStart(int i) {
            }

            @Override
            public void onResult(int i) {
                Log.i("hello", "分享成功·····");
                HashMap<String, Object> params = new HashMap<>();
                params.put("BookId", getBookIdFrom(StyleActivity.this));
                if (!TextUtils.isEmpty(detailType)) params.put("type", detailType);
                ShareRequest.sendShareRequest(i, params, new HttpCallback<ProtocolData.BaseResponse>(0) {
                    @Override
                    public void onPulled(ProtocolData.BaseResponse response) {
                        if (response == null) {
                            return;
                        }
                        if (10000 == response.resultState) {
                            if (!StringUtils.isEmpty(response.errMsg)) {
                                // A success message from the server takes the place of the default
                                // share_success text.
                                ToastUtil.showMessage(response.errMsg);
                            } else {
                                ToastUtil.showMessageRes(R.string.share_success);
                            }
                            if (detailPanel != null) {
                                detailPanel.setShareTipVisible(false);
                            }
                        } else {
                            ToastUtil.showMessage(response.errMsg);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable error) {
                        // A network failure shows only the numeric error code.
                        ToastUtil.showMessage("errorCode:" + errorCode);
                    }
                });
            }

            @Override
            public void onError(int arg0, Throwable arg1) {
                // Share failures show the throwable's message, so this callback expects a non-null
                // throwable.
                ToastUtil.showMessage(arg1.getMessage());
            }
        };
    }

    @Override
    public boolean supportTrackPosition2Travel() {
        return true;
    }

    public boolean isNdActionRunning() {
        return ndActionRunning;
    }

    public int getModelCode() {
        return getIntent().getIntExtra("PARAM_MODEL_CODE", 0);
    }

    /**
     * Scales from 1.0 to 1.2 around the view centre (pivot type 1 is relative to self, at 0.5 on
     * both axes) over 300 ms and, with fillAfter false, returns to the original size when done.
     */
    public Animation createScaleAnimation() {
        Animation animation = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, 1, 0.5F, 1, 0.5F);
        animation.setStartOffset(0L);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(300L);
        animation.setFillAfter(false);
        animation.setRepeatCount(0);
        return animation;
    }

    // 提交评论
    @Override
    public void submitComment(String contentUrl, String reply) {
        if (httpHelper == null) {
            return;
        }

        if (!isWaiting()) {
            showWaiting(false, 1);
        }

        AnalyticsHub.getAdapter().onEvent(this, "do_comment", null);
        //回复别人
        String toName = replyTarget.getTitle();
        if (!TextUtils.isEmpty(toName)) {
            contentUrl += "&toName=" + URLEncoder.encode(toName);
        }
        if (TextUtils.isEmpty(contentUrl)) {
            ToastUtil.showWithGravity(R.string.reply_comment_url_empty, Gravity.CENTER, Toast.LENGTH_SHORT);
            hideWaiting();
            return;
        }
        contentUrl += "&isNewComment=1";
        // Blank text, including whitespace only, and text longer than 1000 characters are rejected
        // before any request.
        if (TextUtils.isEmpty(reply) || TextUtils.isEmpty(reply.trim())) {
            ToastUtil.showWithGravity(R.string.reply_comment_content_empty, Gravity.CENTER, Toast.LENGTH_SHORT);
            hideWaiting();
            return;
        } else if (reply.length() > 1000) {
            ToastUtil.showWithGravity(R.string.comment_content_max_hint, Gravity.CENTER, Toast.LENGTH_SHORT);
            hideWaiting();
            return;
        }

        // The parameters of the reply URL give the commentid used for the local item and for the
        // callback keys.
        HashMap<String, String> query = NetWriter.splitParameters(contentUrl);

        byte[] contentBytes = null;

        // The body is the URL-encoded text under the content field; if encoding fails the body
        // stays null and the request is still sent.
        try {
            contentBytes = DataHelper.encode(new DataHelper.UploadEntity("content", URLEncoder.encode(reply)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String replyUrl = UrlUtils.cleanUrlSign(contentUrl);

        // Local copy of the new comment built from the typed text and session nickname; its
        // replyHref wraps the reply URL in a readuserdo action with 12 as second argument.
        final ProtocolData.PortalItem_Style9_Child replyChild = new ProtocolData.PortalItem_Style9_Child();
        final ProtocolData.PortalForm list = ProtocolData.getInstance().new PortalForm();
        replyChild.commentID = query.get("commentid");
        UserSessionInfo userInfo = SessionManager.current;
        replyChild.userName = userInfo != null ? userInfo.nickName : "";
        replyChild.content = reply;
        replyChild.toName = toName;
        replyChild.replyHref = "ndaction:readuserdo(" + contentUrl + ",12)";
        list.dataItemList = new ArrayList<>();
        list.dataItemList.add(replyChild);
        final HttpHelper.Builder builder = httpHelper.builder();
        builder.dataClass = ProtocolData.Response_7001.class;
        builder.url = replyUrl;
        builder.tag = 7001;
        builder.body = contentBytes;
        builder.callback = new HttpCallback<ProtocolData.Response_7001>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_7001 response) {
                hideWaiting();
                if (response == null) {
                    return;
                }
                ToastUtil.showMessage(response.errMsg);
                // Only resultState 10000 with actionNewStatus 1 updates the list; the server
                // message is shown in every case.
                if (response.resultState == 10000) {
                    if (response.actionNewStatus == 1) {
                        //风格9清空
                        replyTarget.setSubtitle("");
                        detailPanel.setCommentText("");

                        onStyleEmpty();

                        Bundle data = new Bundle();
                        ProtocolData.PortalItem_BaseStyle styleTemp = null;
                        // When the server returns a style 9 item with another commentID, the
                        // comment id in its replyHref is swapped for the local one, e.g.
                        // "commentid=88" becomes "commentid=12", and the local copy takes the
                        // server's href, commentID and toName. Any error here is ignored.
                        try {
                            styleTemp = response.formList.get(0).dataItemList.get(0);
                            if (styleTemp instanceof ProtocolData.PortalItem_Style9) {
                                ProtocolData.PortalItem_Style9 styleTempStyle9 = (ProtocolData.PortalItem_Style9) styleTemp;
                                if (!styleTempStyle9.commentID.equals(replyChild.commentID)) {
                                    String replyHref = styleTempStyle9.replyHref = styleTempStyle9.replyHref.replace("commentid=" + styleTempStyle9.commentID, "commentid=" + replyChild.commentID);
                                    replyChild.replyHref = replyHref;
                                    replyChild.href = styleTempStyle9.href;
                                    replyChild.commentID = styleTempStyle9.commentID;
                                    replyChild.toName = styleTempStyle9.toName;
                                }
                            }
                        } catch (Throwable e) {
                        }
                        data.putSerializable("action_data", response);
                        ArrayList<ProtocolData.PortalForm> forms = detailPanel.getForms();

                        // The count shown is raised before deciding whether the item goes into the
                        // loaded list.
                        commentCountValue++;
                        refreshCommentCount();
                        ProtocolData.PortalItem_BaseStyle formTemp = forms.get(forms.size() - 1).dataItemList.get(0);
                        if (formTemp instanceof ProtocolData.PortalItem_Style9) {
                            ProtocolData.PortalItem_Style9 formTemp9 = (ProtocolData.PortalItem_Style9) formTemp;
                            if (formTemp9.commentID == "" && formTemp9.content == "") {
                                forms.get(forms.size() - 1).dataItemList.remove(0);
                            }
                        }
                        // 新评论落在已加载的页内时才插入列表
                        if ((commentCountValue - 1) % 20 == 0
                                || (forms.get(forms.size() - 1).dataItemList.size() % 20 != 0
                                        && (commentCountValue - 1) - forms.get(forms.size() - 1).dataItemList.size() < 20)) {
                            // Descending order (0) puts the new comment at the top; ascending and
                            // the original order both append it at the end.
                            if (sortAsc == 0) {
                                forms.get(forms.size() - 1).dataItemList.add(0, styleTemp);
                            } else if (sortAsc == 1) {
                                forms.get(forms.size() - 1).dataItemList.add(styleTemp);
                            } else {
                                forms.get(forms.size() - 1).dataItemList.add(styleTemp);
                            }

                            detailPanel.refresh();
                        }

                        response.formList = new ArrayList<>();
                        response.formList.add(list);

                        // The same bundle goes to listeners registered under the comment id and
                        // under comment_callback, so both the thread and any outer list hear about
                        // the new comment.
                        data.putString("command_id", query.get("commentid"));
                        CallbackRegistry.getInstance().dispatchCallback(query.get("commentid"), data);
                        CallbackRegistry.getInstance().dispatchCallback("comment_callback", data);
                        return;
                    }
                } else if (response.resultState == 10003) {
                    Intent i = new Intent(StyleActivity.this, SwitchAccountActivity.class);
                    startActivity(i);
                    return;
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable error) {
                // Network failures only show the connection error and hide the waiting state; the
                // typed text stays in the input.
                ToastUtil.showWithGravity(R.string.net_connect_error, Gravity.CENTER, Toast.LENGTH_SHORT);
                hideWaiting();
            }
        };
        builder.get();
    }

    public final void logVisitStats() {
        if (StringUtils.isEmpty(visitUrl)) {
            return;
        }

        if (TextUtils.isEmpty(detailType)) {
            String type = BuyReporter.DEFAULT_DETAIL_TYPE;
        }
        String visitTag = BuyReporter.VISIT_TAG;
    }

    public final void findCommentForm() {
        ArrayList<ProtocolData.PortalForm> forms = detailPanel.getForms();
        for (int i = 0; i < forms.size() && forms.get(i).style != NdDataConst.FormStyle.COMMENT.value; i++) {
        }
    }

    //切换排序
    @Override
    public void onSortToggle() {
        // The input is reset first; 1 becomes 0 and 0 becomes 1, the saved scroll history is
        // dropped, and the page reloads with any isasc=digit parameter replaced by the new value.
        onStyleEmpty();
        sortAsc = 1 - sortAsc;
        getStyleLayout().setmHistoryState(null);
        getStyleLayout().reloadWithParamsAndRemove(false, false, new String[]{"isasc=" + sortAsc}, new String[]{"isasc=\\d"});
    }

    //顶与踩
    @Override
    public void onUpvoteClick(View view) {
        // Vote clicks are handled by the comment item creator from the clicked view.
        CommentItemCreator3.handleUserAction(view);
    }

    //写评论
    @Override
    public void onStyleEmpty() {
        // Points the comment input back at replyTarget; the null check covers calls such as the
        // back key before the panel exists.
        if (detailPanel != null)
            detailPanel.setCommentListener(replyTarget);
    }

    @Override
    public void onJoinStatus() {
        // Tracks the element click before opening search.
        EventTracker.trackElementEvent(this, TrackingConstants.buttonName.positionId, null, null, null, false);
        SearchHelper.startSearchActivity(this, null);
    }

    @Override
    public void onLoadMore() {
        // Uses the action saved from a headButton response; otherwise, only for the user grade
        // case, opens the account switch screen with request code 59768, which is not one of the
        // codes onActivityResult checks itself.
        if (!StringUtils.isEmpty(buttonAction)) {
            openUrl(buttonAction, null);
        } else {
            if (fromUserGrade) {
                Intent intent = new Intent(this, SwitchAccountActivity.class);
                intent.putExtra("is_from_person", true);
                startActivityForResult(intent, 59768);
            }
        }
    }

    @Override
    public void onShareClick() {
        // Opening the share sheet also hides the first-share tip.
        shareBook();
        if (detailPanel != null) {
            detailPanel.setShareTipVisible(false);
        }
    }

    /**
     * Unwraps an ndaction URL to its inner URL when it has one, then reads id into itemId and sets
     * hideShare only when ishideshare is exactly "1"; a missing or other value keeps sharing
     * visible.
     */
    public final void parseVisitUrl() {
        if (!TextUtils.isEmpty(visitUrl)) {
            String url = visitUrl;
            if (url.contains("ndaction:")) {
                ActionHandler.ActionRequest request = ActionHandler.ActionRequest.parse(url, null);
                if (request != null && request.getUrl() != null && !request.getUrl().isEmpty()) {
                    url = request.getUrl();
                }
            }

            try {
                Uri uri = Uri.parse(url);
                itemId = uri.getQueryParameter("id");

                final String qshare_share = uri.getQueryParameter("ishideshare");
                hideShare = !TextUtils.isEmpty(qshare_share) && qshare_share.equals("1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String itemId = null;

    public final void updateTitleBar() {
        detailPanel.setTitle(pageTitle);
    }

    /**
     * Acts only in style 8. With tabs the bottom bar is shown and every child except type 5 is
     * bound as a tab, type 5 being the action onStyleReady runs; the early returns for missing
     * data also skip showing the tab text.
     */
    public final void applyStyle19Items(ProtocolData.PortalItem_Style19 styleData, boolean hasButton, boolean hasTabLists) {
        if (isStyle8) {
            if (hasButton) {
                detailPanel.setBottomBarVisible(true);
                ArrayList<ProtocolData.PortalItem_Style19_Child> children = null;
                if (styleData == null) {
                    return;
                }
                children = styleData.items;
                if (children == null) {
                    return;
                }

                int size = children.size();
                ArrayList<ProtocolData.PortalItem_Style19_Child> tabs = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    ProtocolData.PortalItem_Style19_Child child = styleData.items.get(i);
                    // Only the first non-zero badge count is kept, unlike the loop in
                    // onLoadSucceeded, which overwrites it.
                    if (child.actionUrl.contains("actionid=30001") && newCount == 0) {
                        newCount = styleData.items.get(i).newCount;
                    }
                    if (child.type != 5) {
                        tabs.add(child);
                    }
                }

                detailPanel.bindTabs(tabs);
            } else {
                detailPanel.setBottomBarVisible(false);
            }

            detailPanel.setTabTextVisible(true);
        }
    }

    @Override
    public void onRefreshState(final boolean state, boolean isUpdated) {
        // Forwards the two refresh flags to the panel; onActivityResult and onMessage call this
        // after a login change or a matching message.
        detailPanel.setSwitchFlags(state, isUpdated);
    }

    public void updateSearchVisible() {
        // Shows the comment bar only on style 9 pages.
        detailPanel.setCommentBarVisible(isStyle92);
    }

    public final void shareBook() {
        // The share data and callback are both registered before the share screen reports back to
        // shareListener.
        ShareDownUpActivity.setShareData(this, bookId, title, shareContent, imageUrl, shareDesc);
        ShareDownUpActivity.setShareCallback(this, shareListener);
    }

    @Override
    public void bindStyle19Child(ProtocolData.PortalItem_Style19_Child item) {
        if (item == null) return;
        String url = item.actionUrl;

        int type = item.type;
        switch (type) {
            case 1: {
                openChildAction(url, 2);
                break;
            }
            case 2: {
                if (getStyleLayout().commentScrolled) {
                    openChildAction(url, 1);
                } else {
                    getStyleLayout().smoothScrollToComment();
                    getStyleLayout().commentScrolled = true;
                }
                break;
            }
            case 3: {
                openChildAction(url, 4);
                break;
            }
            case 4: {
                openChildAction(url, 6);
                break;
            }
            case 6:
            case 8: {
                NdActionHelper.doAction(this, url, "", null, null);
                break;
            }
            default:
                break;
        }
    }

    public String getBookId() {
        return bookId;
    }

    public void setLoading(boolean loading1) {
        this.loading = loading1;
    }

    public void increaseNewCount() {
        newCount++;
    }

    public final void openChildAction(String url, int type) {
        // Inside an activity group the parent activity runs the action, otherwise mContext, which
        // is cast to Activity for the three action ids handled here.
        Context context = getParent() != null ? getParent() : mContext;
        ReadUserDoCallback readCallback = getStyleLayout().actionCallback;
        // The index is set before dispatch so the shared callback can tell which tab started the
        // action.
        readCallback.index = type;
        if (url.contains("actionid=30001")) {
            NdActionHelper.doAction((Activity) context, url, "", null, readCallback);
        } else if (url.contains("actionid=40006")) {
            NdActionHelper.doAction((Activity) context, url, "", null, readCallback);
        } else if (url.contains("actionid=40019")) {
            NdActionHelper.doAction((Activity) context, url, "", null, readCallback);
        } else {
            executeNdAction(url);
        }
    }

    /**
     * Only style 8 pages have this button; a download that is running or paused shows the continue
     * label, anything else the end label. It runs after each load and each resume so the label
     * follows download state.
     */
    public final void updateCommentButton() {
        if (!isStyle8) {
            return;
        }

        boolean isDownload = (BookDownloadChecker.isDownloading(bookId) || BookDownloadChecker.isPaused(bookId));

        detailPanel.setReadText(getResources().getString(isDownload ? R.string.btn_yes_download_continue : R.string.btn_yes_download_end));
    }

    public final void requestBySwitchUser() {
    }

    @Override
    public void onStyleReady() {
        if (style19Item == null || style19Item.items == null) {
            return;
        }
        String actionUrl = "";
        for (ProtocolData.PortalItem_Style19_Child child : style19Item.items) {
            if (child.type == 5) {
                actionUrl = child.actionUrl;
            }
        }
        if (StringUtils.isEmpty(actionUrl))
            return;

        ndActionRunning = true;
        NdActionHandler handler = getNdActionHandler();
        NdActionHelper.with(this).execute(null, actionUrl, null, handler);
    }

    @Override
    public void onPauseStyle() {
        if (style8Item == null)
            return;
        detailPanel.setCollectSelected(style8Item.hasCollect == 0);

        NdActionHelper.doAction(this, style8Item.collectAction, String.valueOf(style8Item.hasCollect), null, new ReaduserdoNdAction.ReadUserDoCallback() {
            @Override
            public void onReadUserDoFail(ProtocolData.Response_7001 response_7001) {
                try {
                    int count = StringUtils.isEmpty(getStyle8(StyleActivity.this).collectNum) ? 0 : Integer.valueOf(style8Item.collectNum);
                    // Example: "1" becomes "0"; "0" would become -1 and is kept at "0". A count
                    // that is not a number throws, is caught, and only the selection is updated.
                    style8Item.collectNum = --count <= 0 ? "0" : String.valueOf(count);
                    detailPanel.setCollectText(style8Item.collectNum);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                detailPanel.setCollectSelected(false);
                style8Item.hasCollect = 0;
            }

            @Override
            public void onReadUserDoSuccess(ProtocolData.Response_7001 response_7001) {
                try {
                    int count = StringUtils.isEmpty(getStyle8(StyleActivity.this).collectNum) ? 0 : Integer.valueOf(style8Item.collectNum);
                    // Example: "5" becomes "6"; an empty count counts as 0 and becomes "1".
                    style8Item.collectNum = String.valueOf(++count);
                    detailPanel.setCollectText(style8Item.collectNum);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                detailPanel.setCollectSelected(true);
                style8Item.hasCollect = 1;
            }
        });
    }

    public final void updateShareState() {
        // Only applies when hosted in a parent activity; style 8 hides the bottom bar, other pages
        // show it only in style 9.
        if (getParent() == null)
            return;

        if (isStyle8) {
            detailPanel.setBottomBarVisible(false);
        } else {
            detailPanel.setBottomBarVisible(isStyle92);
        }
    }

    @Override
    public void onStyleRetry() {
        if (style19Item == null || style19Item.items == null) {
            return;
        }

        ProtocolData.PortalItem_Style19_Child findItem = null;
        for (ProtocolData.PortalItem_Style19_Child item : style19Item.items) {
            if (item.type == 2) {
                findItem = item;
                break;
            }
        }

        if (findItem == null) {
            return;
        }

        ReadUserDoCallback readCallback = getStyleLayout().actionCallback;
        readCallback.index = findItem.type;
        NdActionHelper.doAction(this, findItem.actionUrl, "", null, readCallback);
    }

    @Override
    public void onStyleLoaded() {
        FlingExitHelper.prepareExit(this);
        updateSearchVisible();
        updateShareState();
        finish();
    }

    @Override
    public void onDownloadComplete_book(DownloadData downData, String tag, boolean frequent) {
        super.onDownloadComplete_book(downData, tag, frequent);
        if (isStyle8 && tag != null
                && itemId != null
                && "epub".equals(tag)
                && downData.getStatus() == DownloadData.STATUS_FINISHED
                && itemId.equals(downData.getBookId())) {
            if (downData.isAddToShelf()) {
                AppPaths.getInstance(this).importFile(new File(downData.getPath()));
            } else if (downData.isAutoOpen()) {
                AppPaths.getInstance(this).openFile(new File(downData.getPath()));
            }
        }
    }

    @Override
    public boolean onFlingExitExcute() {
        finish();
        return true;
    }

    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
        // Back resets the comment target, hides the waiting state and closes the page, and is
        // always consumed; other keys go to the superclass.
        boolean result = false;
        switch (pKeyCode) {
            case KeyEvent.KEYCODE_BACK: {
                onStyleEmpty();
                hideWaiting();
                ndActionRunning = false;
                updateSearchVisible();
                finish();
                result = true;
                break;
            }
            default:
                result = super.onKeyDown(pKeyCode, pEvent);
                break;
        }
        return result;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        setIntent(intent);
        String visitUrl = getIntent().getStringExtra(KEY_VISIT_URL);
        if (!TextUtils.isEmpty(visitUrl)) {
            detailPanel.loadStyleWithFlags(visitUrl, false, true, false, false);
        } else {
            if (isInChangduActivityGroup()) {
                detailPanel.setHistoryState(historyState);
            } else {
                detailPanel.setHistoryState(historyState);
            }
        }
    }

    public StyleLayout.HistoryState historyState;

    @Override
    public void onPause() {
        super.onPause();
        // The scroll history is saved before the panel pauses so onNewIntent can restore it.
        historyState = detailPanel.getHistoryState();
        detailPanel.pause();
    }

    @Override
    public void onResume() {
        detailPanel.setLayoutOverlay(isStyle8);

        updateCommentButton();

        super.onResume();

        reportTimingOnCreate(loadTimePosition);

        if (activityCreateTime > 0L) {
            try {
                if (null != actionId) {
                    switch (actionId) {
                        case "103":
                        case "8001": {
                            reportTimingOnCreate(60000000L);
                            break;
                        }
                        case "40014": {
                            reportTimingOnCreate(60000014L);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResumeFromPause() {
        // Every return from pause tracks the book visit again.
        super.onResumeFromPause();
        openBookPage();
    }

    @Override
    public void onDestroy() {
        synchronized (this) {
            released = true;
        }
        detailPanel.destroy();

        if (null != assistWorkaround) {
            assistWorkaround.clear();
        }

        if (null != httpHelper) {
            httpHelper.cancelAll();
            httpHelper = null;
        }
        if (null != drawablePullover) {
            drawablePullover.releaseHolderCache();
            drawablePullover.releaseResource();
            drawablePullover.destroy();
            drawablePullover = null;
        }
        if (null != commentFloatHelper) {
            commentFloatHelper.onHide();
        }
        // Matches the addListener in onCreate, so dispatched messages stop reaching a destroyed
        // page.
        MessageDispatcher.removeListener(this);
        super.onDestroy();
        SmartBarUtils.setStatusBarDarkMode(this);
    }

    /**
     * Falls back to the default when there is no style layout.
     */
    public boolean checkStyleFlag(String flag, boolean defaultValue) {
        StyleLayout target = getStyleLayout();
        return target != null ? target.getBooleanExtra(flag, defaultValue) : defaultValue;
    }

    public StyleLayout getStyleLayout() {
        return detailPanel.getStyleView();
    }

    @Override
    public View getRootView() {
        return detailPanel.getRootView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoginUtils.handleActivityResult(this, requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 221 || requestCode == 333) {
                boolean isUpdated = this.isStyle8 ? true : false;
                onRefreshState(true, isUpdated);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getBooleanExtra(StyleActivity.KEY_FROM_USERGRADE, false)) {
            // 等级升级
            if (!SessionManager.isLogin()) {
                // 登录失效则退出界面
                finish();
            }
        }

        // Reads the MQ-origin flag, the scroll-to-comment request and ishidesearch, which hides
        // search only when it is exactly "1".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromRabbitMq = bundle.getBoolean("isFromRabbitMq", false);//来自MQ通知
            scrollToComment = bundle.getBoolean(KEY_IS_FROM_READ, false);
            if (bundle.containsKey("ishidesearch")) {
                hideSearch = "1".equals(bundle.getString("ishidesearch"));
            }
        }

        // The panel is built before initData needs it; the content view is set only outside the
        // activity group, and the floating reply stub is found on the panel's own root view.
        detailPanel = new BookDetailPanel(this);
        View view = detailPanel.getRootView();
        if (!isInChangduActivityGroup()) {
            setContentView(view);
        }
        commentFloatHelper = new ReplyInfoHolder((ViewStub) view.findViewById(R.id.comment_float_view));
        // released is reset before initData and clearNewCountState start the first load.
        released = false;
        initData();
        clearNewCountState();

        initShareListener();

        setLoadingState(true);

        // 订阅者模式 回复、发表评论、投票、点赞
        CallbackRegistry.getInstance().registerCallback(this, KEY_INPUT_EVENT, inputEventListener);
        // Registers for input events and dispatched messages; onDestroy removes the message
        // listener.
        MessageDispatcher.addListener(this);
    }

    /**
     * Lets finish bring up the main screen when the page was opened from an MQ notification.
     */
    public boolean fromRabbitMq = false;//判断是否是从MQ通知拉起的

    public final void refreshCommentCount() {
        detailPanel.setCommentCount(commentCountValue);
    }

    @Override
    public View findViewById(int resid) {
        if (isInChangduActivityGroup()) {
            return detailPanel.findViewById2(resid);
        } else {
            return super.findViewById(resid);
        }
    }

    @Override
    public void finish() {
        boolean disableStackHandle = ActivityStackHelper.getInstance().enabled;

        if (!disableStackHandle && !AbstractActivityGroup.ActivityGroupHelper.isTopOfGroup(StyleActivity.this) && isInChangduActivityGroup()) {
            AbstractActivityGroup.ActivityGroupHelper.setActivityName(StyleActivity.this);
            try {
                AbstractActivityGroup.ActivityGroupHelper.launchActivity(StyleActivity.this, BookStoreActivity.class, null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (disableStackHandle) {
                super.finish();
                return;
            }

            if (fromRabbitMq) {
                AppUtils.launchMainIfSingle(StyleActivity.this, true);
            }

            try {
                super.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes by prefix: readbyte URLs first go to the book detail and fans openers and otherwise
     * open a new style page, other ndaction URLs run as actions, and everything else opens in the
     * web view.
     */
    public void openUrl(String url, Bundle data) {
        if (url.indexOf("ndaction:readbyte") == 0) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_VISIT_URL, url);
            if (data != null) bundle.putAll(data);

            if (BookDetailActivity.openDesUrl(getActivity(), url)
                    || FansActivity.Companion.openByUrl(getActivity(), url))
                return;

            Intent intent = ActivityIntents.createStyleIntent(this);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (url.indexOf("ndaction:") == 0) {
            if (!TextUtils.isEmpty(url) && url.toLowerCase().contains("bookid=")) {
                String lowerUrl = url.toLowerCase();
                int spromid = lowerUrl.indexOf("bookid=");
                int epromid = lowerUrl.indexOf("&", spromid + 1);
                if (spromid > 0 && epromid > 0) {
                    URLDecoder.decode(lowerUrl.substring(spromid + "bookid=".length(), epromid));
                }
                int siteid = lowerUrl.indexOf("siteid=");
                int esiteid = lowerUrl.indexOf("&", siteid + 1);
                if (siteid > 0 && esiteid > 0) {
                    URLDecoder.decode(lowerUrl.substring(siteid + "siteid=".length(), esiteid));
                }

            }

            ndActionRunning = true;
            NdActionHandler handler = getNdActionHandler();
            NdActionHelper.with(this).execute(null, url, null, handler);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_VISIT_URL, url);
            if (data != null) bundle.putAll(data);

            // Inside the activity group the web page opens within the group and the history is
            // saved so this page can be restored later.
            if (isInChangduActivityGroup()) {
                AbstractActivityGroup.ActivityGroupHelper.launchActivity(StyleActivity.this, CDWebViewActivity.class, bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
                if (null != detailPanel) {
                    historyState = detailPanel.getHistoryState();
                }
            } else {
                Intent intent = new Intent(this, CDWebViewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    public CallbackRegistry.Callback inputEventListener = new CallbackRegistry.Callback() {
        @Override
        public Object onResult(Bundle data) {
            // Always returns Boolean.FALSE whatever the operation.
            final int type = data.getInt(KEY_INPUT_OPERATION);
            String toName = "" ;
            switch (type) {
                case OPERATION_REPLY: { //回复
                    String contentUrl = data.getString("ndAction_url");
                    // The same reply target keeps its draft in the input; a new target clears it.
                    if (contentUrl.equals(replyTarget.getActionUrl())) {//同一回复对象，保留草稿
                        detailPanel.setCommentText(replyTarget.getSubtitle());
                    } else {//更换回复对象，清空草稿
                        replyTarget.setSubtitle("");
                        detailPanel.setCommentText("");
                    }
                    replyTarget.setActionUrl(contentUrl);
                    toName = data.getString("ndAction_username");
                    replyTarget.setTitle(toName);
                    if (isStyle92) {
                        detailPanel.focusCommentInput();
                    }

                    // Example: with toName "Ann" the hint is the user_do_reply text followed by
                    // "Ann: ", with a space between when the product switch is on; the send tag
                    // becomes the reply URL so the next send answers that comment.
                    detailPanel.setCommentHint(getResources().getString(R.string.user_do_reply)
                            + (ResourceExtractor.getBoolean2(R.bool.is_ereader_spain_product) ? " " : "")
                            + toName + ": ");
                    detailPanel.setCommentSendTag(replyTarget.getActionUrl());
                    break;
                }
                case OPERATION_COMMENT: { //发表
                    onStyleEmpty();
                    break;
                }
                case OPERATION_VOTE: {
                    detailPanel.setUpvoteTag(data.getString(KEY_INPUT_VOTE));
                    detailPanel.setCommentUpvoteSelected(data.getBoolean(KEY_INPUT_VOTE_STATE));
                    break;
                }
                case OPERATION_VOTE_STATE: {
                    String commentId1 = data.getString(KEY_INPUT_VOTE_COMMENT_ID, "");
                    if (TextUtils.isEmpty(commentId1)) break;
                    boolean voteState = data.getBoolean(KEY_INPUT_VOTE_STATE);
                    ProtocolData.PortalForm foundForm = detailPanel.findFormByCommentId(commentId1);
                    if (foundForm != null) {
                        // An unvoted state reports action 3 and a voted state 2, and only for
                        // comments the panel can find.
                        StatisticsHelper.reportCommentAction(!voteState ? 3 : 2, foundForm, commentId1);
                    }
                    break;
                }
                case OPERATION_VOTE_COMMENT: {
                    String commentId2 = data.getString(KEY_INPUT_VOTE_COMMENT_ID, "");
                    if (TextUtils.isEmpty(commentId2)) break;
                    // An empty comment id is ignored; otherwise the panel removes that comment.
                    detailPanel.removeComment(commentId2);
                    break;
                }
                default:
                    break;
            }
            return Boolean.FALSE;
        }
    };

    @Override
    public void onMessage(String message) {
        // Only messages equal to the current bookId refresh the page, marked as not updated.
        if (message.equals(getBookId())) {
            onRefreshState(true, false);
        }
    }
}
