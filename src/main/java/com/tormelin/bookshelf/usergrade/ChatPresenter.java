package com.tormelin.bookshelf.usergrade;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.HttpRequestFactory;
import com.tormelin.UrlFactory;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.BitmapUtil;
import com.tormelin.db.entity.MessageInfo;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.data.DataHelper;
import com.tormelin.mainutil.DateFormatUtils;
import com.tormelin.mvp.personal.PersonActivity;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.UniformData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.personal.MessageMetaDBHelper;
import com.tormelin.zone.personal.MessageMetaData;
import com.tormelin.zone.personal.MsgTransform;

import analytics.DurationTracker;
import app.data.AppUtils;
import app.db.support.SqlLikeUtils;
import app.mvp.BasePresenter;
import app.mvp.PresenterView;
import app.push.notify.PushNotificationManager;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.text2.StringUtils;
import app.util.FormatUtils;
import app.util.ResourceExtractor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * getModel() returns the EntryListView built by createModel and getView() the FullView passed to
 * the constructor; the view can be null, which is why most callbacks check it before use.
 */
public class ChatPresenter extends BasePresenter<UserGradeContract.FullView, UserGradeContract.EntryListView> implements UserGradeContract.ActionView {

    /**
     * Page size used when the model has no pagination yet, for example before the first page has
     * loaded.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Message code that the main-looper handler answers by reloading the latest page through
     * hideEmptyState.
     */
    public static final int MSG_REFRESH = 33;
    /**
     * Set from the opened conversation's noRead count in setCommentChecked; sendMessageRequest
     * sends it as Source when it is above zero, and showCommentError passes it to the profile
     * screen.
     */
    public int unreadCount;
    /**
     * Null until onCreate; loadHostProblems and setCommentChecked return early while it is null,
     * while the other request methods call builder() on it directly.
     */
    public HttpHelper httpHelper;
    /**
     * Bound to the main looper so runnables on executor threads can trigger a list reload through
     * scheduleRefresh.
     */
    public Handler handler;
    /**
     * Created lazily in setCommentChecked with the service id of the entry being opened and
     * started there; stopped in loadMessages after a load finishes with a non-null result.
     */
    public DurationTracker messageTimer;

    public ChatPresenter(UserGradeContract.FullView fullView) {
        super(fullView);
    }

    public ChatPresenter(PresenterView view) {
        super((UserGradeContract.FullView) view);
    }

    public final void refreshView() {
        MessageMetaData.Entry current = getModel().getCurrentEntry();
        MessageMetaData.Entry selected = getModel().getSelectedEntry();
        // The model's hasMore() value goes to the view as the third flag; toggleBlacklist reads
        // the same value as the conversation's blacklist state.
        boolean isSelected = getModel().hasMore();

        UserGradeContract.FullView view = getView();
        if (view == null) {
            return;
        }
        view.updateEntry(current, selected, isSelected);
    }

    public final void updateMessageList() {
        UserGradeContract.FullView view = getView();
        if (view == null) {
            return;
        }

        List<MessageMetaData.Entry> entries = getModel().getEntries();
        // Called after model.onDataLoaded so the view shows the entries the model now holds.
        view.setEntries(entries);
    }

    @Override
    public UserGradeContract.EntryListView createModel() {
        return new MessageListStore();
    }

    @Override
    public void showToast(final String toast) {
        // Empty text or no open conversation ends the call before any row is stored or sent.
        if (StringUtils.isEmpty(toast))
            return;

        final MessageMetaData.Entry current = getModel().getCurrentEntry();
        if (current == null)
            return;

        // The task holds the presenter only weakly, so a presenter dropped during the database
        // work is skipped in onPostExecute.
        WeakReference<ChatPresenter> ref = new WeakReference<ChatPresenter>(this);

        new AsyncTask<Void, Void, MessageMetaData.Entry>() {

            @Override
            protected MessageMetaData.Entry doInBackground(Void[] params) {
                // 增加一条客户端自己的数据
                String ts = (new SimpleDateFormat(SqlLikeUtils.DATE_FORMAT_PATTERN)).format(new Date(System.currentTimeMillis() - AppUtils.getTimeZoneOffsetSeconds() * 1000L));
                MessageMetaData.Entry entry = new MessageMetaData.Entry();
                entry.uid = current.uid;
                entry.nickName = current.nickName;
                entry.headUrl = current.headUrl;
                // The row is stored as already read; isReply is true here and false for the
                // welcome row built in sendWelcomeWord.
                entry.isRead = true;
                entry.isReply = true;
                entry.msg = toast;
                // sendSuccess starts at 1 before any network call; sendMessageRequest later writes
                // state 0 through updateSendState when the server rejects the send or the request
                // fails.
                entry.sendSuccess = 1;
                // ifShowTime decides from the uid and the new stamp whether the list shows a time
                // label above this row.
                entry.showTime = MessageMetaDBHelper.ifShowTime(current.uid, ts);
                entry.ts = ts;
                entry.ts_long = AppUtils.parseDateMillis(ts, SqlLikeUtils.DATE_FORMAT_PATTERN);
                // ts2 is one past the latest stored message time for this uid, so the new row's
                // ts2 is above every existing one; with a latest value of 500 the row gets 501.
                entry.ts2 = MessageMetaDBHelper.getLastMessageTime(current.uid) + 1;
                entry.act = current.act;
                entry.type = current.type;
                entry.msgId_s = current.msgId;
                entry.isVip = current.isVip;
                entry.headFrameUrl = current.headFrameUrl;
                // The row is written before the send, so it stays in the list whatever the server
                // answers.
                MessageMetaDBHelper.addMessage(entry);
                return entry;
            }

            @Override
            protected void onPostExecute(MessageMetaData.Entry sentEntry) {
                ChatPresenter presenter = ref.get();
                if (presenter == null)
                    return;
                UserGradeContract.FullView view = presenter.getView();
                if (view == null)
                    return;

                // The latest page is reloaded so the new row appears, then the same row goes to
                // showReplyDialog, which chooses between a text and an image send.
                presenter.loadLatestPage(current);
                presenter.showReplyDialog(current.uid, sentEntry);
            }
        }.executeOnExecutor(NetExecutors.getExecutor());
    }

    public final Long getCurrentUserId() {
        // Returns 0 when nobody is logged in or no session object exists; the value is boxed into
        // a Long on return.
        long userId = 0;
        if (SessionManager.isLoggedIn()
                && SessionManager.current != null)
            userId = SessionManager.current.getUid();
        return userId;
    }

    public void sendWelcomeWord(final ProtocolData.WelcomeWordResponse response, final MessageMetaData.Entry current) {
        // A null model ends the call before any background work starts.
        final UserGradeContract.EntryListView model = this.getModel();
        if (model == null)
            return;

        WeakReference<ChatPresenter> ref = new WeakReference<ChatPresenter>(this);

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                // 需要知道用户是否被拉黑了
                boolean isBlackUser = MessageMetaDBHelper.checkUserIsInBlank(current.uid);
                model.setLoading(isBlackUser);

                String welcomeWord = "";
                String qhAccount = "";
                // The welcome text is used only when the response says customer service is off,
                // while customerServiceWord is taken from any non-null response; a null response
                // leaves both empty.
                if (response != null && !response.isOnCustomerService) {
                    welcomeWord = response.word;
                }
                if (response != null) {
                    qhAccount = response.customerServiceWord;
                }

                // 自动回复
                if (!StringUtils.isEmpty(welcomeWord)) {
                    try {
                        MessageMetaData.Entry lastEntry = MessageMetaDBHelper.getLatestMessage(current.uid);
                        // The stamp is formatted with the shared UTC formatter and then parsed
                        // back with DATE_FORMAT_PATTERN to get the millisecond value stored in
                        // ts_long.
                        String ts = DateFormatUtils.sharedInstance.utcDateTimeFormat.format(new Date(System.currentTimeMillis()));
                        long ts_long = AppUtils.parseDateMillis(ts, SqlLikeUtils.DATE_FORMAT_PATTERN);

                        if (null != lastEntry) {
                            long intNowojb = ts_long;
                            long intLastObj = AppUtils.parseDateMillis(lastEntry.ts, SqlLikeUtils.DATE_FORMAT_PATTERN);
                            // Example: last message at 10:00:00 and now 10:03:00 gives 180000 ms,
                            // below 300000, so nothing is added; at 10:06:00 the difference is
                            // 360000 and the welcome row is written.
                            long countDiff = intNowojb - intLastObj;

                            if (countDiff < 5 * 60 * 1000)//5分钟内不再自动回复
                                return null;

                            // The last row's XML is parsed into msgTrans first, because the type
                            // check below reads msgTrans.messageType.
                            MsgTransform.updateXmlMsgTransform(Xml.newPullParser(), lastEntry);
                            // 上一条已是欢迎语时先删除
                            if (lastEntry.msgTrans.messageType == 103)
                                MessageMetaDBHelper.deleteOneMsg(lastEntry.msgId);
                        }

                        MessageMetaData.Entry entry = new MessageMetaData.Entry();
                        entry.uid = current.uid;
                        entry.nickName = current.nickName;
                        entry.headUrl = current.headUrl;
                        entry.isRead = true;
                        entry.isReply = false;

                        // The content is kept as tags rather than plain msg: the title tag holds
                        // the welcome word, the content tag the customer service word, and the
                        // type tag 103, the value the check above uses to replace an earlier
                        // welcome row that is still the latest.
                        MsgTransform.addOrUpdateTitleTag(entry, welcomeWord);
                        if (!StringUtils.isEmpty(qhAccount)) {
                            MsgTransform.addOrUpdateContentTag(entry, qhAccount);
                        }
                        MsgTransform.addOrUpdateMessageTypeTag(entry, 103);

                        entry.sendSuccess = 1;
                        entry.showTime = true;
                        entry.ts = ts;
                        entry.ts_long = ts_long;
                        // With no earlier message, ts2 keeps the default value of a new Entry.
                        if (lastEntry != null)
                            entry.ts2 = lastEntry.ts2 + 1;
                        entry.msgId = 0;
                        entry.msgId_s = 0;

                        MessageMetaDBHelper.addMessage(entry);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                ChatPresenter presenter = ref.get();
                if (presenter == null)
                    return;
                UserGradeContract.FullView view = presenter.getView();
                if (view == null)
                    return;

                // refreshView pushes the model's state, including the flag set from the blacklist
                // lookup, before the page reload starts.
                presenter.refreshView();
                presenter.loadLatestPage(current);
            }
        }.executeOnExecutor(NetExecutors.getExecutor());
    }

    public final void loadHostProblems() {
        // Without httpHelper from onCreate no request is made.
        if (null == httpHelper)
            return;
        // The code 41005 both builds the URL and serves as the request tag; forcePull is set on
        // this and each later httpHelper request.
        String netUrl = UrlFactory.buildUrl(41005);
        WeakReference<ChatPresenter> ref = new WeakReference<ChatPresenter>(this);

        HttpHelper.Builder builder = httpHelper.builder();
        builder.dataClass = ProtocolData.GetHostProblemResponse.class;
        builder.tag = 41005;
        builder.url = netUrl;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.GetHostProblemResponse>(0) {

            @Override
            public void onPulled(@Nullable ProtocolData.GetHostProblemResponse entity) {
                ChatPresenter presenter = ref.get();
                if (presenter == null)
                    return;

                UserGradeContract.FullView view = presenter.getView();
                if (view == null)
                    return;
                // entity may be null, so it is checked as in toggleBlacklist.
                if (null != entity && 10000 == entity.resultState) {
                    // Only resultState 10000 counts as success here and in the other callbacks;
                    // other states and request errors show nothing.
                    view.showHostProblem(entity);
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable error) {

            }
        };
        builder.get();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both fields are created here, so scheduleRefresh does nothing and httpHelper-based
        // requests can't run until onCreate has been called.
        httpHelper = HttpHelperFactory.create(HttpHelper.Companion);

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Messages other than MSG_REFRESH get only the default handling.
                super.handleMessage(msg);
                if (msg.what == MSG_REFRESH) {
                    hideEmptyState();
                }
            }
        };
    }

    /**
     * Callable from executor threads, because the reload it triggers runs when the main looper
     * handles the message; before onCreate the call does nothing.
     */
    public final void scheduleRefresh() {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    public void loadLatestPage(MessageMetaData.Entry entry) {
        // fromTop false always reads page 0 with the current page size.
        loadMessages(entry, false);
    }

    public void loadMessages(MessageMetaData.Entry entry, boolean fromTop) {
        // With fromTop the next page index is requested; example: pageIndex 1 and pageNum 3 loads
        // page 2, while pageIndex 2 gives 3 >= 3 and returns, as does a model without pagination.
        BaseNdData.Pagination page = this.getModel().getPagination();
        int pageNumber = 0;
        if (fromTop && page != null) {
            pageNumber = page.pageIndex + 1;
        }
        int pageSize = page == null ? PAGE_SIZE : page.pageSize;

        if (fromTop && (page == null || page.pageIndex + 1 >= page.pageNum)) {
            return;
        }

        // The entry count before the load lets onPostExecute compute how many rows were added.
        int size = this.getModel().getEntries().size();
        WeakReference<ChatPresenter> ref = new WeakReference<ChatPresenter>(this);

        final int page_num = pageNumber;
        new AsyncTask<Void, Void, UniformData<MessageMetaData.Entry>>() {
            @Override
            protected UniformData<MessageMetaData.Entry> doInBackground(Void[] params) {
                try {
                    // getMessage reads the page from the local database; on success each row's XML
                    // is parsed into msgTrans before the result reaches the main thread.
                    UniformData<MessageMetaData.Entry> result = MessageMetaDBHelper.getMessage(entry.uid, page_num, pageSize);
                    if (result.isSuccess) {
                        MsgTransform.updateXmlMsgTranform(result.content);
                    }
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(UniformData<MessageMetaData.Entry> result) {
                if (result == null)
                    return;

                ChatPresenter presenter = ref.get();
                if (presenter == null)
                    return;
                UserGradeContract.FullView view = presenter.getView();
                if (view == null)
                    return;
                UserGradeContract.EntryListView model = presenter.getModel();
                if (model == null) return;

                if (result.isSuccess) {
                    // The model takes the result first so updateMessageList pushes the merged
                    // list.
                    model.onDataLoaded(result);

                    presenter.updateMessageList();
                    if (fromTop) {
                        // Example: 20 entries before and 40 after gives offset 20, so the list
                        // scrolls to the first row that was already showing before the load.
                        int offset = ChatPresenter.this.getModel().getEntries().size() - size;
                        view.scrollToPosition(offset);
                    }
                } else {
                    // On a failed read the result's own message is shown and the model is left
                    // unchanged.
                    view.showMessage(result.message);
                }

                // Only loads that end with a non-null result reach this stop.
                if (presenter.messageTimer != null) {
                    ChatPresenter.this.messageTimer.stop();
                }
            }
        }.executeOnExecutor(NetExecutors.getExecutor());
    }

    @Override
    public void refreshList() {
        // Pull-to-refresh path: loads the next page index of the current conversation.
        MessageMetaData.Entry entry = getModel().getCurrentEntry();
        loadMessages(entry, true);
    }

    @Override
    public void hideEmptyState() {
        // Reloads page 0 of the current conversation; the handler's MSG_REFRESH lands here too.
        MessageMetaData.Entry entry = getModel().getCurrentEntry();
        loadLatestPage(entry);
    }

    /** Loads the latest page of the conversation again. */
    @Override
    public void showRetry() {
        hideEmptyState();
    }

    @Override
    public void showEmptyState() {
        // GET request with code 41008 and no added parameters; on success it schedules a badge
        // update and turns off the refreshing indicator.
        String netUrl = UrlFactory.buildUrl(41008);

        HttpHelper.Builder builder = httpHelper.builder();
        builder.dataClass = ProtocolData.BaseResponse.class;
        builder.tag = 41008;
        builder.url = netUrl;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.BaseResponse>(0) {

            @Override
            public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                UserGradeContract.FullView view = getView();
                if (view == null)
                    return;
                if (response == null)
                    return;
                if (10000 == response.resultState) {
                    PushNotificationManager.getInstance(getView().getContext()).scheduleBadgeUpdate();
                    view.setRefreshing(false);
                } else {
                    view.showMessage(response.errMsg);
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable error) {
                UserGradeContract.FullView view = getView();
                if (view == null)
                    return;
                // Network failures reach the view as an error code rather than a message text.
                view.showErrorMessage(errorCode);
            }
        };
        builder.get();
    }

    public void toggleBlacklist() {
        UserGradeContract.FullView view = getView();
        if (view == null)
            return;
        final MessageMetaData.Entry current = getModel().getCurrentEntry();
        // The same two fixed uids are refused here with cannot_block_tip, and reportUser skips
        // them silently.
        if (current.uid.equalsIgnoreCase("37535164")
                || current.uid.equalsIgnoreCase("112056314")) {
            view.showPageError(R.string.cannot_block_tip);
            return;
        }

        // The model's hasMore() value is read as the blacklist flag: true sends 41002 and false
        // sends 41001, both with BanUserId set to the conversation's uid.
        final boolean inBlacklist = getModel().hasMore();
        NetWriter netWriter = new NetWriter();
        netWriter.append("BanUserId", current.uid);
        // 已拉黑时移出黑名单，否则加入黑名单
        int requestCode = inBlacklist ? 41002 : 41001;
        String url = netWriter.url(requestCode);

        HttpHelper.Builder builder = httpHelper.builder();
        builder.dataClass = ProtocolData.BaseResponse.class;
        builder.tag = requestCode;
        builder.url = url;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.BaseResponse>(0) {

            @Override
            public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                if (response != null && response.resultState == 10000) {
                    try {
                        // The flag is flipped in the model before setEntryChecked reads hasMore()
                        // again, so the view gets the new state; the local blacklist table is
                        // updated to match.
                        getModel().setLoading(!inBlacklist);
                        if (inBlacklist) {
                            ToastUtil.showRes(R.string.delete_from_blank_success);
                            MessageMetaDBHelper.deleteFromBlank(current.uid);
                        } else {
                            ToastUtil.showRes(R.string.add_to_blank_success);
                            MessageMetaDBHelper.addToBlank(current.uid, current.nickName, current.headUrl);
                        }
                        getView().setEntryChecked(current, getModel().hasMore());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable error) {

            }
        };
        builder.get();
    }

    @Override
    public void showLoading() {
        // Marks the conversation as read in the database, then clears the unread state on the
        // first loaded entry for the view.
        final MessageMetaData.Entry current = getModel().getCurrentEntry();
        WeakReference<ChatPresenter> ref = new WeakReference<ChatPresenter>(this);

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void[] params) {
                if (current != null) {
                    try {
                        // Any Throwable from the database write is printed so the main-thread part
                        // still runs.
                        MessageMetaDBHelper.setReadState(current.uid);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (current == null)
                    return;
                ChatPresenter presenter = ref.get();
                if (presenter == null)
                    return;
                UserGradeContract.FullView view = presenter.getView();
                if (view == null)
                    return;
                UserGradeContract.EntryListView model = presenter.getModel();
                if (model == null)
                    return;

                List<MessageMetaData.Entry> entries = model.getEntries();
                MessageMetaData.Entry first = null;
                // With an empty list first stays null and is passed to replaceEntryAt as null.
                if (entries != null) {
                    if (entries.size() != 0) {
                        first = entries.get(0);
                    }
                    if (first != null) {
                        first.isRead = true;
                        first.noRead = 0;
                    }
                }
                try {
                    view.replaceEntryAt(current, first);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(NetExecutors.getExecutor());
    }

    public final void sendMessageRequest(String uid, MessageMetaData.Entry entry, byte[] imageData) {
        UserGradeContract.FullView view = getView();
        if (view == null)
            return;
        Context context = view.getContext();
        NetWriter netWriter = new NetWriter();
        netWriter.append("ClientId", AppUtils.getOrCreateUuid());
        netWriter.append("ToUserId", uid);
        // When image bytes are present the Message field is sent empty and the bytes go in the
        // POST body set below.
        netWriter.append("Message", imageData == null ? entry.msg : "");
        if (entry.msgTrans != null && !StringUtils.isEmpty(entry.msgTrans.chatGuid))
            netWriter.append("ChatGuid", entry.msgTrans.chatGuid);
        // DayFirst is keyed by the local date in this activity's private preferences; the first
        // send of a day reads the default true and stores false, so it sends 1 and later sends
        // that day send 0.
        String day = (new SimpleDateFormat(
                "yyyy-MM-dd")).format(Calendar.getInstance().getTime());
        boolean isFirst = false;
        try {
            SharedPreferences pre = ((Activity) context).getPreferences(Context.MODE_PRIVATE);
            isFirst = pre.getBoolean(day, true);
            if (isFirst) {
                SharedPreferences.Editor editor = pre.edit();
                editor.putBoolean(day, false);
                editor.apply();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        netWriter.append("DayFirst", isFirst ? 1 : 0);
        if (unreadCount > 0) {
            netWriter.append("Source", unreadCount);
        }

        String url = netWriter.url(41000);

        // This builder comes from HttpRequestFactory rather than httpHelper and is sent with
        // post() instead of get().
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.SendMessageResponse.class;
        builder.tag = 41000;
        builder.url = url;
        builder.body = imageData;
        builder.params = new java.util.HashMap<>(); // a post needs its params, here none: the values are in the URL
        builder.callback = new HttpCallback<ProtocolData.SendMessageResponse>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.SendMessageResponse response) {
                if (response != null) {
                    if (10000 == response.resultState) {
                        NetExecutors.getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Success stores state 1 together with the server's ts and ts2 for
                                // the row, on an executor thread rather than the callback's.
                                MessageMetaDBHelper.updateSendState(1, entry, response.ts, response.ts2);
                                UserGradeContract.FullView view = getView();
                                if (view == null)
                                    return;
                                // An auto reply is given an id from the current milliseconds, type
                                // 1, the server ts and ts2 plus one, so it sorts right after the
                                // sent message before being handed to the notification manager.
                                if (null != response.autoReplyMsg) {
                                    response.autoReplyMsg.msgid = System.currentTimeMillis();
                                    response.autoReplyMsg.type = 1;
                                    response.autoReplyMsg.ts = response.ts;
                                    response.autoReplyMsg.ts2 = response.ts2 + 1;
                                    PushNotificationManager.getInstance(getView().getContext()).processMessageAsync(response.autoReplyMsg, false, "");
                                }
                                PushNotificationManager.getInstance(getView().getContext()).scheduleBadgeUpdate();
                                // The database changes above are shown through a reload posted to
                                // the main looper.
                                scheduleRefresh();
                            }
                        });
                    } else {
                        // A rejected send shows the server's message and marks the row failed with
                        // state 0, an empty ts and ts2 of -1.
                        ToastUtil.showText(response.errMsg);
                        if (null != entry) {
                            NetExecutors.getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    MessageMetaDBHelper.updateSendState(0, entry, "", -1);
                                    scheduleRefresh();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable error) {
                // Network failures take the same failed-row path as a server rejection, with a
                // generic error toast.
                ToastUtil.showRes(R.string.network_request_error);
                if (null != entry) {
                    NetExecutors.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            MessageMetaDBHelper.updateSendState(0, entry, "", -1);
                            scheduleRefresh();
                        }
                    });
                }
            }
        };
        builder.post();
    }

    @Override
    public void showReplyDialog(final String uid, final MessageMetaData.Entry entry) {
        boolean has = false;
        // entry.msg is treated as a file path; text that names no existing file is sent as a plain
        // message.
        File f = new File(entry.msg);
        if (f.exists()) {
            has = true;
        }
        if (has) {
            WeakReference<ChatPresenter> ref = new WeakReference<>(this);
            new AsyncTask<Void, Void, byte[]>() {

                @Override
                protected byte[] doInBackground(Void[] params) {
                    byte[] imageData = null;
                    Bitmap bitmap = null;
                    InputStream inputStream = null;
                    try {
                        ContentResolver resolver = ApplicationInit.appContext.getContentResolver();
                        inputStream = resolver.openInputStream(Uri.fromFile(new File(entry.msg)));
                        // The file is decoded and re-encoded as JPEG at quality 100, then wrapped
                        // by DataHelper as an upload entity named Image; any failure leaves
                        // imageData null.
                        bitmap = BitmapFactory.decodeStream(inputStream);

                        try (ByteArrayOutputStream output = new ByteArrayOutputStream()) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                            imageData = DataHelper.encode(new DataHelper.UploadEntity("Image", output.toByteArray()));
                        }

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The bitmap is recycled in finally, so it is released on both the success
                        // and the failure path.
                        BitmapUtil.recycleBitmap(bitmap);
                    }
                    return imageData;
                }

                @Override
                protected void onPostExecute(byte[] imageData) {
                    ChatPresenter presenter = ref.get();
                    if (presenter == null)
                        return;

                    // The send starts only while the presenter is still referenced; a dropped
                    // presenter means no request is made.
                    presenter.sendMessageRequest(uid, entry, imageData);
                }
            }.executeOnExecutor(NetExecutors.getExecutor());
        } else {
            sendMessageRequest(uid, entry, null);
        }
    }

    @Override
    public void onEntryClick(MessageMetaData.Entry entry) {
        // Writes the entry's msg column back to the database; vote and comment callbacks call it
        // to keep their tag changes.
        MessageMetaDBHelper.updateMessageMsgColumn(entry);
    }

    /**
     * 设置点赞、点踩
     */
    @Override
    public void setVoteState(MessageMetaData.Entry entry, boolean isSupport) {
        if (entry.msgTrans.vote != 0)  //用以前是否点赞赞过
            return;
        // GET request 41007 with the reply id and IsUp set to 1 for an up vote or 0 for a down
        // vote.
        NetWriter netWriter = new NetWriter();
        netWriter.append("replyId", entry.msgTrans.replyId);      //被点赞消息的id
        netWriter.append("IsUp", isSupport ? 1 : 0);            //是否是点赞
        String url = netWriter.url(41007);

        HttpHelper.Builder builder = httpHelper.builder();
        builder.dataClass = ProtocolData.BaseResponse.class;
        builder.tag = 41007;
        builder.url = url;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.BaseResponse>(0) {

            @Override
            public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                UserGradeContract.FullView view = getView();
                if (view == null)
                    return;
                if (response == null)
                    return;
                if (10000 == response.resultState) {
                    // The vote tag becomes 1 or -1, so the vote != 0 check above stops any second
                    // vote on the same entry.
                    MsgTransform.addOrUpdateVoteTag(entry, isSupport ? 1 : -1);

                    view.showPageError(isSupport ? R.string.up_vote_message : R.string.down_vote_message);
                    onEntryClick(entry);//更新本地数据库
                    view.hideLoading();
                } else {
                    view.showMessage(response.errMsg);
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable error) {
                UserGradeContract.FullView view = getView();
                if (view == null)
                    return;
                view.showErrorMessage(errorCode);
            }
        };
        builder.get();
    }

    public void reportUser() {
        final MessageInfo entry = getModel().getCurrentEntry();
        if (entry.uid.equalsIgnoreCase("37535164")
                || entry.uid.equalsIgnoreCase("112056314"))
            return;

        NetWriter netWriter = new NetWriter();
        netWriter.append("reportUserId", entry.uid);      //被举报用户的id
        // GET request 41010; on success the server's errMsg is shown through showMessage2,
        // otherwise through showMessage.
        String url = netWriter.url(41010);

        HttpHelper.Builder builder = httpHelper.builder();
        builder.dataClass = ProtocolData.BaseResponse.class;
        builder.tag = 41010;
        builder.url = url;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.BaseResponse>(0) {

            @Override
            public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                if (response != null && getView() != null) {
                    if (10000 == response.resultState) {
                        getView().showMessage2(response.errMsg);
                    } else {
                        getView().showMessage(response.errMsg);
                    }
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable error) {
                if (getView() != null) {
                    getView().showErrorMessage(errorCode);
                }
            }
        };
        builder.get();
    }

    /*
     * 当点击用户的头像时，打开用户个人页
     */
    @Override
    public void showCommentError(String uid) {
        // The profile opens only when a session exists and the uid is not the user's own; the
        // unread count is passed as a string.
        if (SessionManager.current != null && !String.valueOf(SessionManager.current.getUid()).equals(uid)) {
            PersonActivity.startWithUser((Activity) getView().getContext(), String.valueOf(uid), String.valueOf(unreadCount));
        }
    }

    @Override
    public void setCommentChecked(final MessageMetaData.Entry entry, final boolean bBlankUser) {
        // Without httpHelper nothing runs, not even the unread bookkeeping below.
        if (httpHelper == null) {
            return;
        }

        // The unread count moves from the entry into the presenter field and the entry is reset to
        // 0.
        if (entry.noRead > 0) {
            unreadCount = entry.noRead;
            entry.noRead = 0;
        }

        UserSessionInfo account = SessionManager.current;
        // Without a session an empty UserSessionInfo fills the own-account entry with its default
        // values.
        if (account == null)
            account = new UserSessionInfo();


        // 添加自己会话
        final MessageMetaData.Entry selector = new MessageMetaData.Entry();
        selector.uid = "" + account.getUid();
        selector.nickName = account.nickName;
        selector.headUrl = account.getUserHeadImg();
        selector.headFrameUrl = account.headFrameUrl;
        selector.isVip = account.isVip ? 1 : 0;
        this.getModel().replaceEntry(selector, entry); // the conversation is the current entry, the own account the selected one


        // Only this one uid gets the host problems request and the welcome word request; other
        // conversations go straight to sendWelcomeWord(null).
        boolean isAutoReply = "37535164".equalsIgnoreCase(entry.uid);

        // The timer is built once with the service id of the first opened entry and restarted on
        // every later call.
        if (null == messageTimer) {
            messageTimer = new DurationTracker(getServiceId(entry));
        }
        messageTimer.start();

        if (isAutoReply) {
            loadHostProblems();

            String netUrl = (new NetWriter()).url(41006);
            WeakReference<ChatPresenter> ref = new WeakReference<ChatPresenter>(this);

            HttpHelper.Builder builder = httpHelper.builder();
            builder.dataClass = ProtocolData.WelcomeWordResponse.class;
            builder.tag = 41006;
            builder.url = netUrl;
            builder.forcePull = true;
            builder.callback = new HttpCallback<ProtocolData.WelcomeWordResponse>(0) {

                @Override
                public void onPulled(@Nullable ProtocolData.WelcomeWordResponse entity) {
                    ChatPresenter presenter = ref.get();
                    if (presenter == null)
                        return;

                    UserGradeContract.FullView view = presenter.getView();
                    if (view == null)
                        return;

                    // Success passes the response on and sets the refreshing indicator from
                    // isOnCustomerService; any other outcome, including a request error, calls
                    // sendWelcomeWord with null, which still records the blacklist state and
                    // reloads the page.
                    if (entity != null && 10000 == entity.resultState) {
                        presenter.sendWelcomeWord(entity, entry);
                        view.setRefreshing(entity.isOnCustomerService);
                    } else {
                        presenter.sendWelcomeWord(null, entry);
                    }
                }

                @Override
                public void onError(int errorCode, @Nullable Throwable error) {
                    ChatPresenter presenter = ref.get();
                    if (presenter == null) {
                        return;
                    }

                    UserGradeContract.FullView view = presenter.getView();
                    if (view == null) {
                        return;
                    }
                    presenter.sendWelcomeWord(null, entry);
                }
            };
            builder.get();
        } else {
            sendWelcomeWord(null, entry);
        }
    }

    /**
     * Maps the two fixed uids to two fixed service ids and returns 0 for a null entry or any other
     * uid.
     */
    public static long getServiceId(MessageMetaData.Entry entry) {
        long serviceId = 0;
        if (entry == null) {
            return serviceId;
        }

        if ("37535164".equals(entry.uid))
            serviceId = 40000015L;
        else if ("112056314".equals(entry.uid))
            serviceId = 40000016L;

        return serviceId;
    }

    @Override
    public void submitComment(final int star, final String qq, final String champSkillName, final String content, final MessageMetaData.Entry currentInfo) {
        NetWriter netWriter = new NetWriter();
        // Sends the entry's ts_long formatted with the shared local formatter, the remark text,
        // the tag string and the star count as type; qq is not sent and only goes into the local
        // note.
        netWriter.append("time", DateFormatUtils.sharedInstance.localDateTimeFormat.format(currentInfo.ts_long));
        netWriter.append("remark", content);
        netWriter.append("tagStr", champSkillName);
        netWriter.append("type", star);
        String url = netWriter.url(41009);

        HttpHelper.Builder builder = httpHelper.builder();
        builder.dataClass = ProtocolData.BaseResponse.class;
        builder.tag = 41009;
        builder.url = url;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.BaseResponse>(0) {

            @Override
            public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                UserGradeContract.FullView view = getView();
                if (view == null)
                    return;

                if (response == null)
                    return;
                if (10000 == response.resultState) {
                    // On success a note built from format_comment_official and qq is stored, the
                    // vote tag is set to 1 so setVoteState returns early for this entry, and
                    // onEntryClick saves both tags.
                    MsgTransform.addOrUpdateVoteNoteTag(currentInfo, FormatUtils.format(ResourceExtractor.getString(R.string.format_comment_official), qq));

                    MsgTransform.addOrUpdateVoteTag(currentInfo, 1);
                    onEntryClick(currentInfo);//更新本地数据库
                    view.hideLoading();
                } else {
                    view.showMessage(response.errMsg);
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable error) {
                UserGradeContract.FullView view = getView();
                if (view == null)
                    return;
                view.showErrorMessage(errorCode);
            }
        };
        builder.get();
    }
}
