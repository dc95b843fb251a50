/*
 * Carries out the "readuserdo" action. handleWebAction parses the request's readuserdo_type into a
 * FrameUserDoType and, depending on it, sends an HTTP request, opens a comment, reward, ticket or
 * search screen, shows a dialog, or opens or downloads an EPUB book. Results from opened screens
 * come back through CallbackRegistry callbacks, and results from HTTP requests come back through
 * onPulled. Both forward to the single readUserDoCallback listener, which has to be set before
 * results arrive or they are dropped. The chapter and batch-purchase paths read reading history
 * off the UI thread, then post back through a WeakReference and skip the work if the activity is
 * gone. The static helpers can be used without an instance.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.bookread.book.Book;
import com.tormelin.bookread.text.CommentActivity;
import com.tormelin.bookread.text.DeatilRewardActivity;
import com.tormelin.bookread.text.FullBookBuyDialog;
import com.tormelin.bookread.text.HastenActivity;
import com.tormelin.bookread.text.PresentRewardDialog;
import com.tormelin.bookread.text.ReWardActivity;
import com.tormelin.bookread.text.ReadIntentHelper;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.TicketActivity;
import com.tormelin.bookread.text.WaitingTask;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.ChapterInfoUtils;
import com.tormelin.bookread.text.textpanel.BatchBuyChapterDialog;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.common.LinkParser;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.UrlUtils;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.tormelin.download.DownloadData;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.DataHelper;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.elsaza.CatalogCacheHolder;
import com.tormelin.zone.elsaza.ChapterCatalogCache;
import com.tormelin.zone.elsaza.ChapterDownloader;
import com.tormelin.zone.elsaza.ROBookChapter;
import com.tormelin.zone.elsaza.ROChapterActivity;
import com.tormelin.zone.search.SearchFilterActivity;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;

import app.bookdb.DatabaseHolder;
import app.chapterlist.ChapterSource;
import app.util.core.ErrorLogger;
import app.data.AppUtils;
import app.data.BuyReporter;
import app.data.DeviceIdHelper;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.device.ActivityStack;
import app.download.BatchBuyMenu;
import app.download.BatchPurchaseCache;
import app.db.entity.HistoryRecord;
import app.filescan.AppPaths;
import app.db.support.BackgroundExecutor;
import app.text2.StringUtils;
import app.util.ActivityUtils;
import app.util.ResourceExtractor;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executor;

import window.Conditions;

/**
 * getActivity, getRootActivity, createActivityIntent and getPageSourceParam are inherited from
 * ActionHandler. Each handled request either starts UI directly or leaves work to a callback that
 * reports through readUserDoCallback.
 */
public class ReaduserdoNdAction extends ActionHandler {
    /**
     * Has the same value as the literal request code that handleWebAction uses when it starts
     * CommentActivity for a COMMENT.
     */
    public static final int REQUEST_CODE_COMMENT = 666;
    /**
     * Has the same value as the literal request code used for the reward, reward-comment, reply,
     * ticket and hasten screens.
     */
    public static final int REQUEST_CODE_REWARD = 555;
    public static final int REQUEST_CODE_OTHER = 444;
    public static final int REQUEST_CODE_EXTRA = 777;
    /**
     * Intent extra key, and also the COMMENT_NEW bundle key, under which the request's
     * readuserdo_url parameter is handed to the next screen.
     */
    public static final String ACTION_URL_KEY = "ndAction_url";
    /**
     * Extra key for the capture title, which is set only when the host activity is a
     * TextViewerActivity.
     */
    public static final String RECORD_STRING_KEY = "RECORD_STRING";
    /**
     * Bundle key for the book id in openChapterReader; openChapterPage uses "bookID" instead.
     */
    public static final String BOOK_ID_KEY = "bookid";

    /**
     * The only listener for outcomes. Every registered callback and every HTTP callback in this
     * class checks it for null and silently drops the result when it is unset. It is public, so it
     * can be assigned directly or through setReadUserDoCallback.
     */
    public ReadUserDoCallback readUserDoCallback;

    /**
     * 入参是{@link ReaduserdoNdAction#getActionName()}下发协议，返回的就是readonline
     * <p>
     *
     * @param realURL readuserdo acion url
     * @return 调用readonline action url
     */
    public static String toReadOnlineUrl(String realURL) {
        // Requires a non-null realURL. Example: "x:readuserdo(a,b,c)" becomes
        // "x:readonline(a,b,c)", is cut at the last comma to "x:readonline(a,b", and gets ")"
        // appended, giving "x:readonline(a,b)". So the last argument is dropped.
        int start = realURL.indexOf("readuserdo");

        //参数错误，直接返回
        if (start == -1) {
            // Without the marker, the input is returned completely unchanged, and no argument
            // trimming is done either.
            return realURL;
        }

        //替换成readonline
        String replacedRealURL = realURL.replaceFirst("readuserdo", "readonline");

        // Both names are ten characters long, so positions in replacedRealURL line up with those
        // in realURL.
        int end = replacedRealURL.lastIndexOf(',');

        //参数错误，直接返回
        if (end == -1) {
            // With no comma only the name swap applies, so "readuserdo(x)" becomes
            // "readonline(x)".
            return replacedRealURL;
        }

        //截取到最后一个逗号之前
        String result = replacedRealURL.substring(0, end);

        // The substring also cut away the original closing parenthesis, so one is added back here.
        return result + ")";
    }

    @Override
    public String getActionName() {
        // toReadOnlineUrl searches for this same literal when it converts URLs of this action.
        return "readuserdo";
    }

    @Override
    public int handleAction(ActionRequest request, NdActionHandler actionHandler) {
        // The native path reuses the web handler with no WebView, discards its -1/0 result, and
        // always reports 0.
        handleWebAction(null, request, actionHandler);
        return 0;
    }

    @Override
    public int handleWebAction(WebView webview, ActionRequest request, NdActionHandler actionHandler) {
        final Activity activity = getActivity();

        // A null request returns -1 before any parameter is read.
        if (request == null) {
            return -1;
        }
        // readuserdo_type
        String type = request.getParameter("readuserdo_type");

        // 1. FrameUserDoType为空，不调用后续方法
        NdDataConst.FrameUserDoType userDoType = NdDataConst.FrameUserDoType.toFrameUserDoType(type);
        // The enum conversion above has already run. An empty or missing type still exits here
        // with -1, whatever it converted to.
        if (TextUtils.isEmpty(type)) {
            return -1;
        }
        try {
            // The parse only validates the type, and its value is discarded. "12" passes, while
            // "abc", "1.5" or a number beyond int range throw and return -1.
            Integer.valueOf(type);
        } catch (Exception e) {
            e.getMessage();
            return -1;
        }

        // BATCH and CHAPTER are dispatched and return here, before the access check and before the
        // url and state_type parameters are read.
        if (userDoType == NdDataConst.FrameUserDoType.BATCH) {
            loadBatchChapters(activity, request);
            return 0;
        } else if (userDoType == NdDataConst.FrameUserDoType.CHAPTER) {
            openChapterPage(request);
            return 0;
        }

        // Every type other than the five listed must pass NdActionHelper.checkAccess. A failed
        // check returns 0, so the caller cannot tell it apart from a handled action by the return
        // value.
        if (userDoType != NdDataConst.FrameUserDoType.CHAPTER && userDoType != NdDataConst.FrameUserDoType.BATCH &&
                userDoType != NdDataConst.FrameUserDoType.SEND_GIFT &&
                userDoType != NdDataConst.FrameUserDoType.SEARCH_FILTER &&
                userDoType != NdDataConst.FrameUserDoType.GET_CM_CONTENT &&
                !NdActionHelper.checkAccess(activity)) {
            return 0;
        }
        // readuserdo_url
        String url = request.getParameter("readuserdo_url");
        // state_type
        String stateType = request.getParameter("state_type");

        // 2. 根据FrameUserDoType调用具体方法
        switch (userDoType) {
            case SNOOTY: // 鄙视
            case COMMEND: // 推荐
            case EGG: // 鸡蛋
            case FLOWER: // 鲜花
                // The device id is appended as an imei parameter that starts with "&", so the
                // server url is expected to carry a query string already.
                String tempUrl = "&imei=" + DeviceIdHelper.resolveDeviceId(ApplicationInit.appContext);
                sendUserDoRequest(userDoType, url + tempUrl);
                break;
            case FAVORITE: // 收藏
                // Java string concatenation turns a missing state_type into the text "null" in the
                // URL.
                sendUserDoRequest(userDoType, url + "&stateType=" + stateType);
                break;
            case REWARD: // 打赏
                // Starts the reward screen and then registers under "reward_callback".
                // REWARD_COMMENT registers under the same key.
                int rewardReqCode = 555;
                String dstat = getPageSourceParam(request);
                DeatilRewardActivity.startRewardWithExtra(activity, request.getParameter("bookid"), dstat, rewardReqCode);
                // The reward screen reports a Response_40006. Its formList is copied into a new
                // Response_7001 with counters zeroed, so the listener always receives one response
                // type. Any other payload yields null.
                CallbackRegistry.getInstance().registerCallback(activity, "reward_callback", new CallbackRegistry.Callback() {
                    @Override
                    public Object onResult(Bundle args) {
                        if (readUserDoCallback != null && args != null) {
                            ProtocolData.Response_7001 response = null;
                            Serializable data = args.getSerializable("action_data");
                            if (data != null && (data instanceof ProtocolData.Response_40006)) {
                                ProtocolData.Response_40006 response_40006 = (ProtocolData.Response_40006) data;
                                // Response_7001 is an inner class of ProtocolData, so an instance
                                // from getInstance is needed to construct it.
                                response = ProtocolData.getInstance().new Response_7001();
                                response.actionNewCount = 0;
                                response.actionNewStatus = 0;
                                response.nextUpdateTimeSpan = 0;
                                response.formList = response_40006.formList;
                            }
                            // onReadUserDoSuccess is called even when response is null, for
                            // example when the payload was missing or of another type, so
                            // listeners must accept null.
                            readUserDoCallback.onReadUserDoSuccess(response);
                        }
                        return null;
                    }
                });
                break;
            case REWARD_COMMENT: // 带评论的打赏
                int commentRequestCode = 555;
                Intent commentIntent = createActivityIntent(request, ReWardActivity.class);
                commentIntent.putExtra(ACTION_URL_KEY, request.getParameter("readuserdo_url"));
                // The "reward" false extra distinguishes this entry from a plain reward. The
                // screen's result is expected as a Response_7001 and passed through as-is.
                commentIntent.putExtra("reward", false);
                activity.startActivityForResult(commentIntent, commentRequestCode);
                CallbackRegistry.getInstance().registerCallback(activity, "reward_callback", new CallbackRegistry.Callback() {
                    @Override
                    public Object onResult(Bundle args) {
                        if (readUserDoCallback != null && args != null) {
                            ProtocolData.Response_7001 response = null;
                            Serializable data = args.getSerializable("action_data");
                            if (data != null && (data instanceof ProtocolData.Response_7001)) {
                                response = (ProtocolData.Response_7001) data;
                            }
                            readUserDoCallback.onReadUserDoSuccess(response);
                        }
                        return null;
                    }
                });
                break;
            case COMMENT: // 评论
                int requestCode = 666;
                Intent intent = createActivityIntent(request, CommentActivity.class);
                // The current capture title is attached only when reading in TextViewerActivity.
                // Other hosts open the comment screen without it.
                if (activity instanceof TextViewerActivity) {
                    intent.putExtra(RECORD_STRING_KEY, ((TextViewerActivity) activity).getCurrentCaptureTitle());
                }
                intent.putExtra(ACTION_URL_KEY, request.getParameter("readuserdo_url"));
                CallbackRegistry.getInstance().registerCallback(activity, "comment_callback", new CallbackRegistry.Callback() {
                    @Override
                    public Object onResult(Bundle args) {
                        if (readUserDoCallback != null && args != null) {
                            ProtocolData.Response_7001 response = null;
                            Serializable data = args.getSerializable("action_data");
                            if (data != null && (data instanceof ProtocolData.Response_7001)) {
                                response = (ProtocolData.Response_7001) data;
                            }
                            readUserDoCallback.onReadUserDoSuccess(response);
                        }
                        return null;
                    }
                });
                // overridePendingTransition must come right after startActivityForResult to apply
                // the slide-from-bottom animation to this launch.
                activity.startActivityForResult(intent, requestCode);
                activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_bottom);
                break;
            // All three reply kinds share CommentActivity, carrying the replied-to nick_name. They
            // use their own callback key so that replies and top-level comments reach separate
            // registrations.
            case REVERT_COMMENT:
            case OUTER_COMMENT:
            case REVERT_REVERT:
                Intent replayIntent = createActivityIntent(request, CommentActivity.class);
                replayIntent.putExtra(ACTION_URL_KEY, request.getParameter("readuserdo_url"));
                replayIntent.putExtra("ndAction_username", request.getParameter("nick_name"));
                activity.startActivityForResult(replayIntent, 555);
                CallbackRegistry.getInstance().registerCallback(activity, "replay_comment_callback", new CallbackRegistry.Callback() {
                    @Override
                    public Object onResult(Bundle args) {
                        if (readUserDoCallback != null && args != null) {
                            ProtocolData.Response_7001 response = null;
                            Serializable data = args.getSerializable("action_data");
                            if (data != null && (data instanceof ProtocolData.Response_7001)) {
                                response = (ProtocolData.Response_7001) data;
                            }
                            readUserDoCallback.onReadUserDoSuccess(response);
                        }
                        return null;
                    }
                });
                break;
            case TICKET:
                Intent ticketIntent = createActivityIntent(request, TicketActivity.class);
                ticketIntent.putExtra(ACTION_URL_KEY, request.getParameter("readuserdo_url"));
                // The ticket and hasten screens take the book id from the "id" parameter, not from
                // "bookid" as the reward and chapter paths do.
                ticketIntent.putExtra("bookId", request.getParameter("id"));
                ticketIntent.putExtra("resType", request.getParameter("res_type"));
                activity.startActivityForResult(ticketIntent, 555);
                CallbackRegistry.getInstance().registerCallback(activity, "ticket_callback", new CallbackRegistry.Callback() {
                    @Override
                    public Object onResult(Bundle args) {
                        if (readUserDoCallback != null && args != null) {
                            ProtocolData.Response_7001 response = null;
                            Serializable data = args.getSerializable("action_data");
                            if (data != null && (data instanceof ProtocolData.Response_7001)) {
                                response = (ProtocolData.Response_7001) data;
                            }
                            readUserDoCallback.onReadUserDoSuccess(response);
                        }
                        return null;
                    }
                });
                break;
            // Same shape as TICKET, with its own screen and its own "hasten_callback" key.
            case HASTEN:
                Intent hastenIntent = createActivityIntent(request, HastenActivity.class);
                hastenIntent.putExtra(ACTION_URL_KEY, request.getParameter("readuserdo_url"));
                hastenIntent.putExtra("bookId", request.getParameter("id"));
                hastenIntent.putExtra("resType", request.getParameter("res_type"));
                activity.startActivityForResult(hastenIntent, 555);
                CallbackRegistry.getInstance().registerCallback(activity, "hasten_callback", new CallbackRegistry.Callback() {
                    @Override
                    public Object onResult(Bundle args) {
                        if (readUserDoCallback != null && args != null) {
                            ProtocolData.Response_7001 response = null;
                            Serializable data = args.getSerializable("action_data");
                            if (data != null && (data instanceof ProtocolData.Response_7001)) {
                                response = (ProtocolData.Response_7001) data;
                            }
                            readUserDoCallback.onReadUserDoSuccess(response);
                        }
                        return null;
                    }
                });
                break;
            case CHAPTER:
            case GET_CM_CONTENT:
                // Opens ROChapterActivity through openChapterReader with the content menu off.
                openChapterReader(request, false);
                break;
            case COMMENT_NEW:
                // Opens nothing. It broadcasts an "input_event" with input_operation 1, and
                // whichever callback is registered under that key handles the input.
                Bundle bundle = new Bundle();
                bundle.putInt("input_operation", 1);
                bundle.putString(ACTION_URL_KEY, request.getParameter("readuserdo_url"));
                bundle.putString("ndAction_username", request.getParameter("nick_name"));
                CallbackRegistry.getInstance().dispatchCallback("input_event", bundle);
                break;
            case SEND_PRESENT: //赠送礼物
                // Uses the root activity rather than getActivity. The book type is read from
                // "booktype" first, then "BookType", and stays 0 when both are missing or
                // unparsable.
                Activity mActivity = getRootActivity();
                String bookTypeStr = request.getParameter("booktype");
                if (StringUtils.isEmpty(bookTypeStr))
                    bookTypeStr = request.getParameter("BookType");
                int bookType = 0;
                try {
                    bookType = Integer.valueOf(bookTypeStr);
                } catch (Throwable e) {
                }
                PresentRewardDialog presentDialog = new PresentRewardDialog(mActivity, request.getParameter("bookid"), bookType, null);
                // The dialog is shown only on a live activity, but the callback below is
                // registered in either case.
                if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing())
                    presentDialog.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                CallbackRegistry.getInstance().registerCallback(mActivity, "present_callback", new CallbackRegistry.Callback() {
                    @Override
                    public Object onResult(Bundle args) {
                        if (readUserDoCallback != null && args != null) {
                            ProtocolData.Response_7001 response = null;
                            Serializable data = args.getSerializable("action_data");
                            // Uses the same Response_40006 to Response_7001 conversion as REWARD.
                            if (data != null && (data instanceof ProtocolData.Response_40006)) {
                                ProtocolData.Response_40006 response_40006 = (ProtocolData.Response_40006) data;

                                response = ProtocolData.getInstance().new Response_7001();
                                response.actionNewCount = 0;
                                response.actionNewStatus = 0;
                                response.nextUpdateTimeSpan = 0;
                                response.formList = response_40006.formList;
                            }
                            readUserDoCallback.onReadUserDoSuccess(response);
                        }
                        return null;
                    }
                });
                break;
            case SGIN_IN: // 签到
                // Sign-in sends the url as given, without the device id.
                sendUserDoRequest(userDoType, url);
                break;
            case OUTER_UP:
            case MONTHPAYMENT:    //包月
            case USER_DO_REPORT:
                // Reads the same readuserdo_url as url. MONTHPAYMENT responses get their own
                // branches in sendUserDoRequest.
                String userDoUrl = request.getParameter("readuserdo_url");

                String userDoTempUrl = userDoUrl + "&imei=" + DeviceIdHelper.resolveDeviceId(ApplicationInit.appContext);
                sendUserDoRequest(userDoType, userDoTempUrl);
                break;
            case FEEDBACK: // 意见反馈
                String readUserDoFUrl = request.getParameter("readuserdo_url");
                // The parameter name "conent" is used exactly as spelled; its value is posted as
                // the feedback content.
                String conent = request.getParameter("conent");
                sendFeedback(readUserDoFUrl, conent);
                break;
            case AUTO_PAY: // 自动扣费
                String readUserDoAutoUrl = request.getParameter("readuserdo_url");

                String autoAction = request.getParameter("auto_action_url");
                if (!TextUtils.isEmpty(autoAction)) {
                    // auto_action_url is appended raw, with no separator added, so it must bring
                    // its own "&" if needed.
                    readUserDoAutoUrl = readUserDoAutoUrl + autoAction;
                }

                // For AUTO_PAY, sendUserDoRequest also updates the batch-purchase cache from the
                // response.
                sendUserDoRequest(userDoType, readUserDoAutoUrl);
                break;
            case SEARCH_FILTER:
                Intent searchIntent = createActivityIntent(request, SearchFilterActivity.class);
                // Copies every request parameter into the extras and then overrides "url" with
                // readuserdo_url.
                Bundle extras = new Bundle(request.getBundle());
                extras.putString("url", url);
                searchIntent.putExtras(extras);
                activity.startActivityForResult(searchIntent, 151486);
                break;
            case READ_EPUB:
                String epubUrl = request.getParameter("readuserdo_url");
                // bookid and name come from the query of readuserdo_url, not from the request
                // parameters.
                Uri uri = Uri.parse(epubUrl);
                String ISBN = uri.getQueryParameter("bookid");
                String bookName = uri.getQueryParameter("name");
                File epubFile = AppUtils.findEpubFile(activity, ISBN, bookName);
                if (epubFile != null && epubFile.exists()){
                    // An EPUB already on disk is opened directly. Otherwise a book download is
                    // queued under the ISBN as id.
                    AppPaths.getInstance(activity).openBook(epubFile, request.getUrl());
                }else{
                    DownloadData data = new DownloadData();
                    data.setUrl(epubUrl);
                    data.setName(bookName);
                    data.setType(DownloadData.TYPE_BOOK);
                    // The download type differs from CHAPTER_EPUB, which uses FLAG_ADD_TO_SHELF. The two
                    // differ in the low bits.
                    data.setFlags(DownloadData.FLAG_INSTALL_ONLY);
                    data.setId(ISBN);
                    NdActionHelper.download(activity, data);
                }
                break;
            case CHAPTER_EPUB:
                String chapterEpubUrl = request.getParameter("readuserdo_url");
                Uri chapterUri = Uri.parse(chapterEpubUrl);
                String chapterISBN = chapterUri.getQueryParameter("bookid");
                String chapterBookName = chapterUri.getQueryParameter("name");
                File chapterEpubFile = AppUtils.findEpubFile(activity, chapterISBN, chapterBookName);
                if (chapterEpubFile != null && chapterEpubFile.exists()){
                    // A local file opens at the chapter through its absolute path. A missing file
                    // triggers a download that also adds the book to the shelf.
                    AppUtils.openEpubChapter(activity, chapterISBN, chapterEpubFile.getAbsolutePath());
                }else{
                    DownloadData data = new DownloadData();
                    data.setUrl(chapterEpubUrl);
                    data.setName(chapterBookName);
                    data.setType(DownloadData.TYPE_BOOK);
                    data.setFlags(DownloadData.FLAG_ADD_TO_SHELF);
                    data.setId(chapterISBN);
                    NdActionHelper.download(activity, data);
                }
                break;
            case DOWNLOAD_EPUB:
                Uri downloadUri = Uri.parse(request.getParameter("readuserdo_url"));
                String bookId = downloadUri.getQueryParameter("bookid");
                String downloadBookName = downloadUri.getQueryParameter("name");
                // Always downloads through AppUtils, without first looking for a local copy.
                AppUtils.downloadEpub(activity, bookId, downloadBookName);
                break;
            case CARTOON_CATEGORY:
                // The cartoon types do nothing but show the no-feature toast.
                ToastUtil.showRes(R.string.no_feature);
                break;
            case CARTOON_CATEGORY_U17:
                ToastUtil.showRes(R.string.no_feature);
                break;
            case CARTOON_BATCH_BUY:
                ToastUtil.showRes(R.string.no_feature);
                break;
            default:
                break;
        }

        // Every type that reaches the switch returns 0, including those handled by default.
        return 0;
    }

    public final void openSwitchAccount() {
        // Used by sendUserDoRequest when a response has resultState 10003.
        Intent intent = new Intent(getActivity(), SwitchAccountActivity.class);
        getActivity().startActivity(intent);
    }

    public ChapterDownloader openChapterDownloader(String chaptersURL, String siteId, String bookId, int startIndex) {
        // Returns the downloader that CatalogCacheHolder holds for bookId. openChapterReader reads
        // the book type and name from it.
        return CatalogCacheHolder.open(bookId, chaptersURL, siteId, null);
    }

    public final void openChapterPage(ActionRequest request) {
        Activity activity = getActivity();
        // Exits before any work if the activity is already finishing, so no background task is
        // started for a dead screen.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // The background task holds the activity only weakly, so a closed screen can be collected
        // while the history lookup runs.
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        Intent intent = ReadIntentHelper.createChaptersIntent(activity);

        ReadIntentHelper.putDisableExitExtra(activity, intent);

        // The current chapter info is captured on the calling thread before the hand-off to the
        // network executor.
        final BookChapterInfo chapterInfo = ChapterInfoUtils.getChapterInfoFromActivity(activity);
        Executor executor = NetExecutors.getExecutor();
        executor.execute(new Runnable() {
            public void run() {
                try {
                    String bookName = request.getParameter("name");
                    String bookId = request.getParameter("bookid");
                    String siteId = request.getParameter("siteid");
                    String dstat = request.getParameter(BuyReporter.DSTAT_KEY);

                    // The history index is used first. A value of 0 or below counts as absent:
                    // with history 0 and the viewer at chapter 12, the result is 12.
                    int chapterIndex = findChapterIndex(bookId);
                    if (chapterIndex <= 0 && chapterInfo != null) {
                        chapterIndex = chapterInfo.chapterIndex;
                    }

                    // An empty history chapter id falls back to the viewer's id in the same way.
                    String chapterId = findChapterId(bookId);
                    if (StringUtils.isEmpty(chapterId) && chapterInfo != null) {
                        chapterId = chapterInfo.getChapterId();
                    }


                    // The target screen reads these exact keys, and their case differs from
                    // openChapterReader's ("siteID" and "bookID" here).
                    final Bundle bundle = new Bundle();
                    bundle.putInt("chapterIndex", chapterIndex);
                    bundle.putString("siteID", siteId);
                    bundle.putString("bookID", bookId);
                    bundle.putString("book_name", bookName);
                    bundle.putString("chapterId", chapterId);
                    bundle.putInt("siteFlag", 1);
                    // Stores the readonline form of the request URL, with the last argument
                    // dropped, as the original URL.
                    bundle.putString("key_primeval_url", ReaduserdoNdAction.toReadOnlineUrl(request.getUrl()));
                    intent.putExtras(bundle);

                    if (!TextUtils.isEmpty(dstat)) {
                        intent.putExtra("from_id", dstat);
                    }

                    // The referent may already be cleared, so it is fetched and checked again
                    // inside the UI runnable.
                    ActivityRunner.runOnUi(activityWeakReference.get(), new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = activityWeakReference.get();
                            if (DeviceUtils2.isActivityDestroyed(activity)) return;

                            activity.startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    // Any failure is logged, and no screen is started.
                    ErrorLogger.log(e);
                }
            }
        });
    }

    public final void sendUserDoRequest(NdDataConst.FrameUserDoType type, String url) {
        // Keeps the raw url for updateShelfStatus, while the request itself goes to the
        // cleanUrlSign form.
        final String _url = url;
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_7001.class;
        builder.tag = 7001;
        builder.url = UrlUtils.cleanUrlSign(url);
        // Every call issues a fresh GET that expects a Response_7001.
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.Response_7001>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_7001 result) {
                // 更新书架自动购买的状态
                if (type == NdDataConst.FrameUserDoType.AUTO_PAY) {
                    // The shelf update runs before the listener check, so it happens even when no
                    // listener is set.
                    ReaduserdoNdAction.this.updateShelfStatus(result, _url);
                }
                if (result != null && readUserDoCallback != null) {
                    String message = null;
                    // With resultState 10000, MONTHPAYMENT always succeeds, and other types
                    // succeed only when actionNewStatus is 1, otherwise they fail. The server
                    // message is toasted in both cases.
                    if (result.resultState == 10000) {
                        if (type != NdDataConst.FrameUserDoType.MONTHPAYMENT) {
                            if (result.actionNewStatus == 1) {
                                readUserDoCallback.onReadUserDoSuccess(result);
                            } else {
                                readUserDoCallback.onReadUserDoFail(result);
                            }
                        } else {
                            readUserDoCallback.onReadUserDoSuccess(result);
                        }
                        message = result.message;
                    } else {
                        // 10003 opens the account switch and 10011 fails MONTHPAYMENT or proceeds
                        // via NdActionHelper. Neither sets a message, so no toast is shown. Any
                        // other state toasts errMsg without calling the listener.
                        if (result.resultState == 10003) {
                            ReaduserdoNdAction.this.openSwitchAccount();
                        } else if (result.resultState == 10011) {
                            if (type == NdDataConst.FrameUserDoType.MONTHPAYMENT) {
                                readUserDoCallback.onReadUserDoFail(result);
                            } else {
                                NdActionHelper ndActionHelper = NdActionHelper.from(ReaduserdoNdAction.this.getActivity());
                                ndActionHelper.proceed();
                            }
                        } else {
                            message = result.errMsg;
                        }
                    }

                    // Only a non-empty message is toasted, centered and short.
                    if(!TextUtils.isEmpty(message))
                        ToastUtil.showWithGravity(message,Gravity.CENTER, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(int code, @androidx.annotation.Nullable Throwable error) {
            }
        };
        builder.get();
    }

    /**
     * 上传反馈内容
     */
    public final void sendFeedback(String url, String content) {
        // The body is a single "content" field. If encoding throws, body stays null and the
        // request is still posted.
        byte[] body = null;
        try {
            body = DataHelper.encode(new DataHelper.UploadEntity("content", content));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpHelper.Builder httpTaskBuilder = HttpRequestFactory.create(HttpHelper.Companion);
        httpTaskBuilder.dataClass = ProtocolData.Response_7001.class;
        httpTaskBuilder.tag = 7001;
        httpTaskBuilder.url = UrlUtils.cleanUrlSign(url);
        httpTaskBuilder.body = body;
        httpTaskBuilder.callback = new HttpCallback<ProtocolData.Response_7001>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_7001 httpResponse) {
                // As in sendUserDoRequest, nothing is reported without a response and a callback.
                if (httpResponse == null || readUserDoCallback == null) {
                    return;
                }
                // Unlike sendUserDoRequest, resultState is not examined here: only actionNewStatus
                // 1 means success.
                if (httpResponse.actionNewStatus == 1) {
                    readUserDoCallback.onReadUserDoSuccess(httpResponse);
                } else {
                    readUserDoCallback.onReadUserDoFail(httpResponse);
                }
            }

            @Override
            public void onError(int code, @androidx.annotation.Nullable Throwable error) {
            }
        };
        // Sent as a POST with the encoded body; the callback above runs when the response arrives.
        httpTaskBuilder.postByteArray();
    }

    public void setReadUserDoCallback(ReadUserDoCallback readUserDoCallback) {
        // Replaces any previous listener, and all later callbacks use the new one.
        this.readUserDoCallback = readUserDoCallback;
    }


    @Deprecated
    public final void openChapterReader(ActionRequest request, final boolean showContentMenu) {
        final Activity activity = getActivity();
        // The activity is held strongly for the whole background task, and its liveness is checked
        // again before launch.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        Executor executor = NetExecutors.getExecutor();
        executor.execute(new Runnable() {
            public void run() {
                try {
                    String readUserDoUrl = request.getParameter("readuserdo_url");
                    // The intent is built on the executor thread, and only the launch goes back to
                    // the UI thread.
                    final Intent intent = createActivityIntent(request, ROChapterActivity.class);

                    ReadIntentHelper.putDisableExitExtra(activity, intent);

                    // The "name" parameter is what gets passed to openChapterDownloader as its
                    // siteId argument, while the "siteid" parameter goes into the bundle.
                    String siteId = request.getParameter("name");
                    String bookId = request.getParameter("bookid");
                    String siteID = request.getParameter("siteid");
                    String dstat = request.getParameter("dstat");

                    int chapterIndex = findChapterIndex(bookId);
                    // The fallback applies only when hosted in TextViewerActivity, whose current
                    // chapter info is read here on the worker thread.
                    if (chapterIndex <= 0 && activity instanceof TextViewerActivity) {
                        BookChapterInfo chapterInfo = ((TextViewerActivity) activity).getCurrentBookChapterInfo();
                        chapterIndex = chapterInfo != null ? chapterInfo.chapterIndex : chapterIndex;
                    }
                    String chapterId = findChapterId(bookId);
                    if (StringUtils.isEmpty(chapterId) && activity instanceof TextViewerActivity) {
                        BookChapterInfo chapterInfo = ((TextViewerActivity) activity).getCurrentBookChapterInfo();
                        if (chapterInfo != null) {
                            chapterId = chapterInfo.getChapterId();
                        }
                    }
                    // The bundle below stores this downloader's book type under "chaptersurl" and
                    // its book name under "bookname".
                    ChapterDownloader chapterDownloader = openChapterDownloader(readUserDoUrl, siteId, bookId, chapterIndex);

                    final Bundle bundle = new Bundle();
                    bundle.putInt("chapterIndex", chapterIndex);
                    bundle.putString("siteid", siteID);
                    bundle.putString(BOOK_ID_KEY, bookId);
                    bundle.putString("chapterid", chapterId);
                    bundle.putString("chaptersurl", chapterDownloader.getBookType());
                    bundle.putString("bookname", chapterDownloader.getBookName());
                    bundle.putInt("siteFlag", 1);
                    bundle.putString("from", "readuserdo");
                    bundle.putString("key_primeval_url", ReaduserdoNdAction.toReadOnlineUrl(request.getUrl()));
                    intent.putExtras(bundle);
                    // The book id and chapter index are also set as top-level extras with
                    // different keys, next to the bundle values.
                    intent.putExtra("bookID", bookId);
                    intent.putExtra("chapterIndex", chapterIndex);
                    intent.putExtra("show_Content_Menu", showContentMenu);

                    if (getActivity() instanceof Conditions.Condition) {
                        Conditions.Condition condition = (Conditions.Condition) getActivity();
                        // The flag is written straight into the intent, as in the else branch.
                        intent.putExtra("is_from_bookstore", !condition.test());
                    } else {
                        intent.putExtra("is_from_bookstore", true);
                    }

                    if (!TextUtils.isEmpty(dstat)) {
                        intent.putExtra("from_id", dstat);
                    }

                    // Liveness is checked again because the activity can finish while history and
                    // the catalog are being read.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.startActivity(intent);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception ends the task without starting a screen.
                    e.getMessage();
                }
            }
        });
    }

    /**
     * Looks up the history record with 0 as the second argument. It returns 0 when there is no
     * record or the lookup throws, and callers treat that 0 as missing.
     */
    public static int findChapterIndex(String bookId) {
        int chapterIndex = 0;
        try {
            HistoryRecord record = DatabaseHolder.getRecordDao().findRecord(bookId, 0);
            if (record != null) {
                chapterIndex = record.chapterIndex;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return chapterIndex;
    }

    /**
     * Returns "" when there is no record or the lookup fails, which callers treat as missing.
     */
    public static String findChapterId(String bookId) {
        String chapterId = "";
        try {
            HistoryRecord record = DatabaseHolder.getRecordDao().findRecord(bookId, 0);
            if (record != null) {
                chapterId = record.chapterId;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return chapterId;
    }

    /**
     * Shows the text in a scrollable dialog. Confirm continues the pending NdActionHelper
     * operation, and cancel only dismisses.
     */
    public final void showTextDialog(String text) {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(getActivity());
        builder.setTitle(R.string.title_listen_dialog);
        TextView textView = new TextView(this.getActivity());
        ScrollView sc = new ScrollView(this.getActivity());
        textView.setTextColor(this.getActivity().getResources().getColor(R.color.common_black));
        textView.setTextSize(20.0f);
        textView.setPadding(10, 10, 10, 10);
        textView.setText(text);
        textView.setScrollContainer(true);
        sc.addView(textView);
        builder.setView(sc);
        builder.setPositiveButton(R.string.common_btn_confirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                NdActionHelper ndActionHelper = NdActionHelper.from(getActivity());
                ndActionHelper.proceed();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CommonDialog dialog = builder.create();
        // The dialog is built in all cases but shown only on a live activity.
        if (!this.getActivity().isFinishing() && !this.getActivity().isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * Both methods receive a Response_7001. Success can receive null when a screen returned no
     * recognised payload.
     */
    public interface ReadUserDoCallback {
        void onReadUserDoSuccess(ProtocolData.Response_7001 response_7001);

        void onReadUserDoFail(ProtocolData.Response_7001 response_7001);
    }

    /**
     * The null checks come before the waiting dialog, so nothing is shown for a missing activity
     * or request.
     */
    public static void loadBatchChapters(Activity activity, final ActionRequest request) {
        if (activity == null) return;
        if (request == null) return;

        final BookChapterInfo chapterInfo = ChapterInfoUtils.getChapterInfoFromActivity(activity);

        final WeakReference<Activity> activityRef = new WeakReference<>(activity);

        // 优先显示加载框
        ActivityUtils.showWaiting3(activity);

        // 放到后台线程异步把数据处理掉
        BackgroundExecutor.execute(new Runnable() {
            public void run() {
                String bookId = request.getParameter("bookid");

                // 找到准备打开的章节
                HistoryRecord hr = null;
                try {
                    // A failed history read is logged, and resolution continues with a null
                    // record.
                    hr = findFirstHistoryRecord(bookId);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }

                resolveAndOpenChapter(activityRef, chapterInfo, request, hr);
            }
        });
    }

    public static void resolveAndOpenChapter(WeakReference<Activity> activityRef, BookChapterInfo
            chapterInfo, ActionRequest request, HistoryRecord record) {
        // Runs the catalog lookup on the IO path, then posts the result to the UI thread.
        KotlinUtils.INSTANCE.runSafelyOnIo(null, new Runnable() {
            @Override
            public void run() {
                // The "name" parameter is used as the site id when fetching the catalog.
                final String siteId = request.getParameter("name");
                final String bookId = request.getParameter("bookid");
                final String fromId = request.getParameter("dstat");

                int index;
                String chapterId;
                // Without a record the index starts at 0 and the id at "", so chapterInfo decides.
                if (record != null) {
                    index = record.chapterIndex;
                    chapterId = record.getChapterId();
                } else {
                    chapterId = "";
                    index = 0;
                }
                if (index <= 0 && chapterInfo != null) {
                    index = chapterInfo.chapterIndex;
                }
                // Negative indexes are clamped: -3 with no chapterInfo becomes 0.
                final int chapterIndex = Math.max(0, index);

                if (StringUtils.isEmpty(chapterId) && chapterInfo != null) {
                    chapterId = chapterInfo.getChapterId();
                }

                // 从目录中查找章节ID
                final ChapterCatalogCache catalogCache = CatalogCacheHolder.getCatalogCache(bookId);
                // The catalog is fetched when the cache has no book id or the chapter id is still
                // empty. Pages hold 100 chapters: index 250 gives page 250/100+1 = 3.
                if (!catalogCache.hasBookId() || StringUtils.isEmpty(chapterId)) {
                    ChapterCatalogCache.CatalogResult outCatalog = new ChapterCatalogCache.CatalogResult();

                    catalogCache.fetchChaptersInto(bookId, siteId, null, chapterIndex / 100 + 1, 100, null,
                            ActivityStack.serialize(), outCatalog);

                    if (outCatalog.chapters != null) {
                        // The first chapter whose real index equals chapterIndex supplies the id.
                        // Without a match, the earlier id, possibly empty, is kept.
                        for (ROBookChapter chapter : outCatalog.chapters) {
                            if (chapter.getRealChapterIndex() == chapterIndex) {
                                chapterId = chapter.getChapterId();
                                break;
                            }
                        }
                    }
                }

                final String fchapterId = chapterId;
                // The dialog is hidden and the action dispatched on the UI thread.
                // dispatchChapterAction itself returns if the activity was destroyed.
                ActivityRunner.runOnUi(activityRef.get(), new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = activityRef.get();

                        ActivityUtils.hideWaitingDialog(activity);

                        dispatchChapterAction(activity, bookId, chapterIndex, fchapterId, fromId, catalogCache);
                    }
                });
            }
        });
    }


    // 返回bookId的第一条阅读记录
    public static HistoryRecord findFirstHistoryRecord(String bookId) {
        // Returns the first element of the list, or null for a null or empty list. Exceptions
        // propagate, and loadBatchChapters catches them.
        HistoryRecord record = null;
        List<HistoryRecord> list = BackgroundExecutor.getHistoryDao().getByBookId(bookId);
        if (list != null && !list.isEmpty()) {
            record = list.get(0);
        }
        return record;
    }

    public static void dispatchChapterAction(Activity activity, String bookId,
                                              int chapterIndex, String chapterId, String fromId, ChapterSource chapterSource) {
        // Without a live activity or a chapter source, nothing is shown.
        if (DeviceUtils2.isActivityDestroyed(activity)) return;
        if (chapterSource == null) return;

        int screenWidth = chapterSource.getScreenWidth();
        String sceneId = chapterSource.getReferer();

        // getScreenWidth selects the flow: 1 and 3 show the full-book dialog, 2 buys the full book
        // directly, and any other value goes on to chapter batch purchase.
        switch (screenWidth) {
            case 1: {
                showFullBookBuy(activity, bookId, fromId, chapterSource);
                break;
            }
            case 2: {
                BatchBuyMenu.buyFullBook(activity, bookId);
                break;
            }
            case 3: {
                showFullBookBuy(activity, bookId, fromId, chapterSource);
                break;
            }
            default: {
                // 最新一章不做任何动作，提示用户最后一章
                if (chapterIndex >= chapterSource.getPageIndex() - 1) {
                    String message = ResourceExtractor.getString(R.string.last_chapter);
                    ToastUtil.showText(message);
                } else {
                    int book_order = 5;
                    // The order value 5 is passed unchanged to the batch dialog.
                    showBatchBuy(activity, bookId, sceneId, chapterIndex, chapterId, book_order, fromId);
                }
                break;
            }
        }
    }

    public static void showFullBookBuy(Activity activity, String bookId, String fromId, ChapterSource chapterSource) {
        if (DeviceUtils2.isActivityDestroyed(activity)) return;
        if (chapterSource == null) return;

        // The purchase callback may run after the screen has closed, so only a weak reference is
        // kept.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);

        String sceneId = chapterSource.getReferer();
        BatchBuyMenu.showDownloadDialog(activity, bookId, sceneId, chapterSource, new FullBookBuyDialog.FullBookBuyCallback() {
            @Override
            public void onFullBookBought(ProtocolData.BuyFullBookResponse response) {
                String action = BuyReporter.ACTION_5;
                String method = BuyReporter.ACTION_0;

                Activity activity = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) return;

                // After a full-book purchase, the book is pushed to the shelf and WaitingTask runs
                // on the shared thread pool.
                BatchBuyMenu.pushToShelf(activity, response.book);

                new WaitingTask(activity, bookId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void dismiss() {
            }
        });
    }

    public static void showBatchBuy(Activity activity, String bookId, String sceneId, int chapterIndex, String chapterId, int book_order, String fromId) {
        // A thin wrapper that forwards every argument unchanged to BatchBuyChapterDialog.
        BatchBuyChapterDialog.showDialog(activity, bookId, sceneId, chapterIndex, chapterId, book_order, fromId);
    }

    public final void updateShelfStatus(ProtocolData.Response_7001 response, String url) {
        // The cache is touched only for resultState 10000. The book id and last-read index are
        // parsed from the request url, and the count is stored as 1 when actionNewStatus is 1,
        // otherwise 0.
        if (response != null && response.resultState == 10000) {
            Book book = LinkParser.parseBookId(url);
            if (response.actionNewStatus == 1) {
                BatchPurchaseCache.getInstance().putCount(book.getId(), book.getLastReadChapterIndex(), 1);
            } else {
                BatchPurchaseCache.getInstance().putCount(book.getId(), book.getLastReadChapterIndex(), 0);
            }

        }
    }
}
