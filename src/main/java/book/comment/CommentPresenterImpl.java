/*
 * Drives the comment screen: it sends the info, page, like, unlike and delete requests through
 * HttpHelper and turns each response into model updates and view calls. The expected order is
 * setBookId, then loadCommentInfo, whose successful response stores the info and loads page 1;
 * paging, refresh and actions then work on the page the model holds. Every callback holds the
 * presenter only through a WeakReference and returns early if it or its view is gone. A
 * resultState of 10000 is handled as success; any other value shows errMsg.
 */
package book.comment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.R;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import app.http.TimeListener;
import app.mvp.BasePresenter;
import app.session.model.SessionManager;
import app.text2.StringUtils;
import app.util.ResourceExtractor;
import com.tormelin.analytics.ExposeTracker;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommentPresenterImpl extends BasePresenter<CommentPageView, CommentView>
        implements CommentPresenter {
    /**
     * Sent as the bookId parameter of the info and page requests, so it must be set before either.
     */
    public String bookId;
    public HttpHelper httpHelper = HttpHelperFactory.create(HttpHelper.Companion);

    public CommentPresenterImpl(CommentPageView view) {
        super(view);
    }

    @Override
    public CommentView createModel() {
        return new CommentModel();
    }

    @Override
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * Requests code 6660 for this book with forcePull set; the response goes to onCommentInfo,
     * which ignores a null body and, on success, starts loading page 1.
     */
    @Override
    public void loadCommentInfo() {
        NetWriter writer = new NetWriter();
        writer.append("bookId", bookId);

        String url = writer.url(6660);

        getView().dismissDialog();

        // The pending request reaches the presenter only through this weak reference, so a
        // presenter no longer otherwise referenced can be collected and its callbacks then return
        // without acting.
        final WeakReference<CommentPresenterImpl> presenter = new WeakReference<>(this);
        HttpHelper.Builder builder = httpHelper.builder();
        builder.dataClass = ProtocolData.Response_6660.class;
        builder.tag = 6660;
        builder.url = url;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.Response_6660>(0) {

            @Override
            public void onError(int tag, @Nullable Throwable e) {
                CommentPresenterImpl presenterSafe = presenter.get();
                if (presenterSafe == null) {
                    return;
                }
                presenterSafe.hideLoading();
                presenterSafe.showError(tag);
            }

            @Override
            public void onPulled(@Nullable ProtocolData.Response_6660 protocolData) {
                CommentPresenterImpl presenterSafe = presenter.get();
                if (presenterSafe == null) {
                    return;
                }
                presenterSafe.hideLoading();
                presenterSafe.onCommentInfo(protocolData);
            }
        };
        builder.get();
    }

    /**
     * Always asks for page 1 with PAGE_SIZE; the flag only decides how the response ends the
     * view's loading state: true hides the waiting dialog, false stops the refresh.
     */
    @Override
    public void loadFirstPage(boolean isfirstLoad) {
        requestCommentPage(isfirstLoad, 1, PAGE_SIZE);
    }

    /**
     * Builds request 6661 with bookId, pi, ps and the model's current tab code, so the tab must be
     * chosen before calling. Success and error end the view's state the same way: a first load
     * hides waiting, a page index above 1 shows no more data, and otherwise (a page-1 refresh)
     * refreshing stops.
     */
    public void requestCommentPage(boolean isFirstPage, int pageIndex, int pageSize) {
        NetWriter writer = new NetWriter();

        writer.append("bookId", bookId);
        writer.append("pi", pageIndex);
        writer.append("ps", pageSize);
        writer.append("type", getModel().getCommentType());

        String url = writer.url(6661);
        // Copied into finals because the anonymous callbacks below read them.
        final int pageIndexTmp = pageIndex;
        if (isFirstPage) {
            getView().dismissDialog();
        }

        final boolean isFirstPageTmp = isFirstPage;
        final WeakReference<CommentPresenterImpl> presenter = new WeakReference<>(this);

        HttpHelper.Builder builder = httpHelper.builder();
        builder.dataClass = ProtocolData.Response_6799.class;
        builder.tag = 6661;
        builder.url = url;
        builder.forcePull = true;
        // Only the time of a successful request is reported; the plain request time is dropped.
        builder.listener = new TimeListener() {
            @Override
            public void onRequestTime(long time) {
            }

            @Override
            public void onRequestSuccessTime(long time) {
                ExposeTracker.reportRequestTime(60000010L, time);
            }
        };
        builder.callback = new HttpCallback<ProtocolData.Response_6799>(0) {

            @Override
            public void onPulled(@Nullable ProtocolData.Response_6799 param) {

                CommentPresenterImpl modelSafe = presenter.get();
                if (modelSafe != null) {
                    modelSafe.onCommentPage(isFirstPageTmp, pageIndexTmp, param);
                }
            }

            @Override
            public void onError(int tag, @Nullable Throwable e) {

                CommentPresenterImpl modelSafe = presenter.get();
                if (modelSafe == null) {
                    return;
                }
                CommentPageView viewSafe = modelSafe.getView();
                if (viewSafe == null) {
                    return;
                }
                if (isFirstPageTmp) {
                    modelSafe.hideLoading();
                } else if (pageIndexTmp > 1) {
                    viewSafe.showNoMoreData();
                } else {
                    viewSafe.stopRefresh();
                }
                // The error message is shown in every case, after the loading state is reset.
                viewSafe.showErrorMessage(tag);
            }
        };
        builder.get();
    }

    @Override
    public void setCommentType(@CommentTabs.TabType int type) {
        getModel().setCommentType(type);
    }

    /**
     * Asks for the next page while the stored index is below pageNum, keeping the server's page
     * size: pageIndex 2 of pageNum 3 requests page 3, while 3 of 3, or no page stored yet, shows
     * no more data instead.
     */
    @Override
    public void loadNextPage() {
        BaseNdData.Pagination pagination = getModel().getPagination();
        CommentPageView viewSafe = getView();
        if (viewSafe == null) {
            return;
        }
        if (pagination != null && pagination.pageIndex < pagination.pageNum) {
            requestCommentPage(false, pagination.pageIndex + 1,
                    pagination.pageSize);
        } else {
            viewSafe.showNoMoreData();
        }
    }

    /**
     * Reloads page 1 with the flag false, so the response stops the refresh indicator and
     * mergePage replaces the stored page because its index is 1.
     */
    @Override
    public void refresh() {
        loadFirstPage(false);
    }

    /**
     * Sends request 6663 with StateType 0; unlikeComment sends the same request with StateType 1.
     * The same item object is captured so onLikeResult updates it in place.
     */
    @Override
    public void supportComment(final ProtocolData.DataItemList data) {
        int isSupport = 0;
        //点赞评论、填写data.isParagraph片段评论属性。0:书籍评论；1:片段评论
        NetWriter upNetWriter = new NetWriter();
        upNetWriter.append("CommentId", data.commentID);
        upNetWriter.append("StateType", isSupport);
        upNetWriter.append("IsParagraph", data.isParagraph);
        upNetWriter.append("SupportType", 0);

        String url = upNetWriter.url(6663);

        getView().dismissDialog();

        final WeakReference<CommentPresenterImpl> presenter = new WeakReference<>(this);
        HttpHelper.Builder builder = httpHelper.builder();
        builder.dataClass = ProtocolData.Response_7701.class;
        builder.tag = 6663;
        builder.url = url;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.Response_7701>(0) {
            @Override
            public void onError(int tag, @Nullable Throwable e) {

                CommentPresenterImpl presenterSafe = presenter.get();
                if (presenterSafe == null) {
                    return;
                }
                presenterSafe.hideLoading();
                presenterSafe.showError(tag);
            }

            @Override
            public void onPulled(@Nullable ProtocolData.Response_7701 protocolData) {

                CommentPresenterImpl presenterSafe = presenter.get();
                if (presenterSafe == null) {
                    return;
                }
                presenterSafe.onLikeResult(protocolData, data);
            }
        };
        builder.get();
    }

    /**
     * Sends request 30022 with the comment's id and IsParagraph; on success onDeleteResult removes
     * this same item object from the model.
     */
    @Override
    public void deleteComment(final ProtocolData.DataItemList data) {
        NetWriter NetWriter = new NetWriter();
        NetWriter.append("CommentId", data.commentID);
        NetWriter.append("IsParagraph", data.isParagraph);
        String url = NetWriter.url(30022);
        getView().dismissDialog();

        final WeakReference<CommentPresenterImpl> presenter = new WeakReference<>(this);
        HttpHelper.Builder builder = httpHelper.builder();
        builder.dataClass = ProtocolData.Response_7701.class;
        builder.tag = 30022;
        builder.url = url;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.Response_7701>(0) {
            @Override
            public void onError(int tag, @Nullable Throwable e) {

                CommentPresenterImpl presenterSafe = presenter.get();
                if (presenterSafe == null) {
                    return;
                }
                presenterSafe.hideLoading();
                presenterSafe.showError(tag);
            }

            @Override
            public void onPulled(@Nullable ProtocolData.Response_7701 protocolData) {

                CommentPresenterImpl presenterSafe = presenter.get();
                if (presenterSafe == null) {
                    return;
                }
                presenterSafe.onDeleteResult(protocolData, data);
            }
        };
        builder.get();
    }

    @Override
    public void unlikeComment(final ProtocolData.DataItemList data) {
        int isSupport = 1;

        //点赞评论、填写data.isParagraph片段评论属性。0:书籍评论；1:片段评论
        NetWriter upNetWriter = new NetWriter();
        upNetWriter.append("CommentId", data.commentID);
        upNetWriter.append("StateType", isSupport);
        upNetWriter.append("IsParagraph", data.isParagraph);
        upNetWriter.append("SupportType", 0);

        String url = upNetWriter.url(6663);
        getView().dismissDialog();

        final WeakReference<CommentPresenterImpl> presenter = new WeakReference<>(this);
        HttpHelper.Builder builder = httpHelper.builder();
        builder.dataClass = ProtocolData.Response_7701.class;
        builder.tag = 6663;
        builder.url = url;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.Response_7701>(0) {

            @Override
            public void onError(int tag, @Nullable Throwable e) {

                CommentPresenterImpl presenterSafe = presenter.get();
                if (presenterSafe == null) {
                    return;
                }
                presenterSafe.hideLoading();
                presenterSafe.showError(tag);
            }

            @Override
            public void onPulled(@Nullable ProtocolData.Response_7701 protocolData) {

                CommentPresenterImpl presenterSafe = presenter.get();
                if (presenterSafe == null) {
                    return;
                }
                presenterSafe.onUnlikeResult(protocolData, data);
            }
        };
        builder.get();
    }

    /**
     * Hands the item straight to the view; this method leaves the model untouched.
     */
    @Override
    public void showNewComment(ProtocolData.DataItemList item) {
        getView().addComment(item);
    }

    /**
     * Applies an action carried in a Bundle to the stored page without a new request. A
     * key_action_id of 30002 or 30015 adds the current user to the matching comment's supporters,
     * 30003 or 30016 removes them; any other key, including none, is taken as a new comment or
     * reply carried in action_data.
     */
    @Override
    public void handleAction(Bundle arguments) {
        String action_id = arguments.getString("command_id");
        String key_action_id = arguments.getString("key_action_id");

        CommentView model = getModel();
        ProtocolData.Response_6799 commentPage = model.getCommentPage();

        boolean isSupportOrUnsupport = false;
        if (key_action_id != null) {
            isSupportOrUnsupport = key_action_id.equalsIgnoreCase("30002")
                    || key_action_id.equalsIgnoreCase("30015")
                    || key_action_id.equalsIgnoreCase("30003")
                    || key_action_id.equalsIgnoreCase("30016");
        }

        // 视图可能已被释放, 需要先判断是否存在
        CommentPageView view = getView();
        if (view == null) {
            return;
        }

        if (!isSupportOrUnsupport) { // 评论或回复
            // action_data must be a Response_7001 whose first form's first item is a
            // PortalItem_Style9 or PortalItem_Style9_Child; anything else returns with nothing
            // changed.
            Serializable action_data = arguments.getSerializable("action_data");

            ProtocolData.PortalItem_Style9_Child localizedCommentItem = null;
            ProtocolData.PortalItem_Style9 data9 = null;

            if (action_data != null && action_data instanceof ProtocolData.Response_7001) {
                ProtocolData.Response_7001 content = (ProtocolData.Response_7001) action_data;

                ProtocolData.PortalItem_BaseStyle portalItem_BaseStyle = content.formList.get(0).dataItemList.get(0);
                if (portalItem_BaseStyle instanceof ProtocolData.PortalItem_Style9) {
                    data9 = (ProtocolData.PortalItem_Style9) portalItem_BaseStyle;
                } else if (portalItem_BaseStyle instanceof ProtocolData.PortalItem_Style9_Child) {
                    localizedCommentItem = (ProtocolData.PortalItem_Style9_Child) portalItem_BaseStyle;
                }
            }

            if (data9 == null && localizedCommentItem == null) {
                return;
            }

            // An empty command_id means a comment on the book itself; only a Style9 item is
            // handled here, so a Style9_Child alone changes nothing.
            if (StringUtils.isEmpty(action_id)) { // 评论书籍
                if (data9 != null) {
                    ProtocolData.DataItemList dataItemList = toDataItem(data9);

                    // 记录插入之前的type, 用来比较, 插入之后是否type改变了, 因为有可能因为发表了评论/回复, 就同步置顶类型了
                    int oldType = getModel().getCommentType();

                    model.addComment(dataItemList);

                    int newType = getModel().getCommentType();

                    // Same tab: the stored page, now holding the new item, is redrawn as a first
                    // page. Changed tab (newest to author when isAuthor is set): page 1 of the new
                    // tab is reloaded instead.
                    if (oldType == newType) {
                        renderCurrentPage(true);
                    } else {
                        refresh();
                    }

                    ProtocolData.Response_6660 commentInfo = model.getCommentInfo();
                    if (commentInfo != null) {
                        // 直接刷新一下评论信息, 更新评论总数
                        view.setCommentCount(commentInfo.commentCount);
                    }
                }
            } else { // 回复一条评论
                // Otherwise command_id is the id of the comment replied to. Each stored comment
                // with that id gets the reply put first in replyList and msgCount raised by one; a
                // non-numeric count restarts from 0, so "abc" becomes "1". Needs a stored page.
                List<ProtocolData.DataItemList> dataItemList = commentPage.commentDataList.get(0).dataItemList;

                boolean refreshPage = false;

                for (int i = 0, size = dataItemList.size(); i < size; i++) {
                    ProtocolData.DataItemList dataItem = dataItemList.get(i);

                    if (dataItem.commentID.equals(action_id)) {
                        ProtocolData.CommentsReplyItem comment = ProtocolData.getInstance().new CommentsReplyItem();
                        // Each field comes from the Style9 item when present, else from the
                        // Style9_Child; the check above guarantees one of them exists.
                        comment.userName = data9 != null ? data9.userName : localizedCommentItem.userName;
                        comment.content = data9 != null ? data9.content : localizedCommentItem.content;
                        comment.toName = data9 != null ? data9.toName : localizedCommentItem.toName;
                        comment.score = data9 != null ? data9.score : localizedCommentItem.score;
                        comment.replyHref = data9 != null ? data9.replyHref : localizedCommentItem.replyHref;

                        dataItem.replyList.add(0, comment);

                        int msgCount = 0;
                        try {
                            msgCount = Integer.valueOf(dataItem.msgCount);
                        } catch (Throwable ignored) {
                        }

                        dataItem.msgCount = String.valueOf(msgCount + 1);

                        refreshPage = true;
                    }
                }

                // 局部刷新
                if (refreshPage) {
                    view.notifyDataChanged();
                }
            }
        } else {
            // Comments are matched by id and only their supporter names and hasUpVote change here;
            // upCount is left as it is.
            List<ProtocolData.DataItemList> dataItemList = commentPage.commentDataList.get(0).dataItemList;

            boolean refreshPage = false;
            for (int i = 0, size = dataItemList.size(); i < size; i++) {
                ProtocolData.DataItemList comment = dataItemList.get(i);

                // 赞、反对
                if (comment.commentID.equals(action_id)) {
                    if (key_action_id.equalsIgnoreCase("30002") || key_action_id.equalsIgnoreCase("30015")) {
                        updateSupportList(comment, true, comment.commentID);
                        refreshPage = true;
                    } else if (key_action_id.equalsIgnoreCase("30003") || key_action_id.equalsIgnoreCase("30016")) {
                        updateSupportList(comment, false, comment.commentID);
                        refreshPage = true;
                    }
                }
            }

            // 局部刷新
            if (refreshPage) {
                view.notifyDataChanged();
            }
        }
    }

    /** A request ended: the view's waiting dialog goes. */
    public final void hideLoading() {
        if (getView() != null) {
            getView().hideWaiting();
        }
    }

    /** A request failed with this code: the view shows its message. */
    public final void showError(int code) {
        if (getView() != null) {
            getView().showErrorMessage(code);
        }
    }

    /**
     * On success the info is stored before page 1 is requested, since addComment later reads it to
     * pick the tab and raise the count.
     */
    public final void onCommentInfo(ProtocolData.Response_6660 protocolData) {
        if (protocolData == null) {
            return;
        }
        CommentPageView viewSafe = getView();
        if (viewSafe == null) {
            return;
        }

        if (protocolData.resultState == 10000) {
            CommentView model = getModel();
            if (model != null) {
                model.setCommentInfo(protocolData);
            }
            viewSafe.showCommentInfo(protocolData);
            loadFirstPage(true);
        } else {
            viewSafe.showMessage(protocolData.errMsg);
        }
    }

    /**
     * The view's loading state ends before the body is checked, so a null response still clears
     * it.
     */
    public final void onCommentPage(boolean isFirstPage, int pageIndex, ProtocolData.Response_6799 protocolData) {
        CommentPageView viewSafe = getView();
        if (viewSafe == null) {
            return;
        }

        if (isFirstPage) {
            viewSafe.hideWaiting();
        } else if (pageIndex > 1) {
            viewSafe.showNoMoreData();
        } else {
            viewSafe.stopRefresh();
        }

        if (protocolData == null) {
            return;
        }
        if (10000 == protocolData.resultState) {
            CommentView model = getModel();
            if (model != null) {
                model.mergePage(protocolData);
            }
            // The first-page flag for rendering comes from the response, not the request: a
            // missing pagination counts as page 1, and a refresh (flag false) that returns page 1
            // still renders as a first page.
            boolean isFirstPageNew = (protocolData.pagination == null || protocolData.pagination.pageIndex == 1); // 当前页是否为首页
            renderCurrentPage(isFirstPageNew);
        } else {
            viewSafe.showMessage(protocolData.errMsg);
        }
    }

    /**
     * On success the comment takes the server's new count string as upCount, the current user is
     * put first among its supporters and the list redraws; a null response or item is ignored once
     * the waiting dialog is hidden.
     */
    public final void onLikeResult(ProtocolData.Response_7701 protocolData, ProtocolData.DataItemList data) {
        CommentPageView viewSafe = getView();
        if (viewSafe == null) {
            return;
        }
        viewSafe.hideWaiting();
        if (protocolData != null && data != null) {
            if (protocolData.resultState == 10000) {
                data.upCount = protocolData.actionNewCountString;
                updateSupportList(data, true, data.commentID);
                viewSafe.notifyDataChanged();
            } else {
                viewSafe.showMessage(protocolData.errMsg);
            }
        }
    }

    /**
     * Same as onLikeResult but removes the user; only the response is null-checked here, so data
     * must not be null.
     */
    public final void onUnlikeResult(ProtocolData.Response_7701 protocolData, ProtocolData.DataItemList data) {
        CommentPageView viewSafe = getView();
        if (viewSafe == null) {
            return;
        }
        viewSafe.hideWaiting();
        if (protocolData == null) {
            return;
        }
        if (protocolData.resultState == 10000) {
            data.upCount = protocolData.actionNewCountString;
            updateSupportList(data, false, data.commentID);
            viewSafe.notifyDataChanged();
        } else {
            viewSafe.showMessage(protocolData.errMsg);
        }
    }

    /**
     * On success the item leaves the model, an input_event with operation 5 and the comment id is
     * dispatched through CallbackRegistry to its listeners, and the page redraws as not a first
     * page.
     */
    public final void onDeleteResult(ProtocolData.Response_7701 protocolData, ProtocolData.DataItemList data) {
        CommentPageView viewSafe = getView();
        if (viewSafe == null) {
            return;
        }
        viewSafe.hideWaiting();
        if (protocolData == null) {
            return;
        }
        if (protocolData.resultState == 10000) {
            getModel().removeComment(data);
            Bundle bundle = new Bundle();
            bundle.putInt("input_operation", 5);
            bundle.putString("input_vote_comment_id", data.commentID);

            CallbackRegistry.getInstance().dispatchCallback("input_event", bundle);

            renderCurrentPage(false);
        } else {
            viewSafe.showMessage(protocolData.errMsg);
        }
    }

    /**
     * Passes the model's current tab and stored page to the view; getView() is not null-checked
     * here, so a live view is required.
     */
    public final void renderCurrentPage(boolean isFirst) {
        @CommentTabs.TabType
        int commentType = getModel().getCommentType();
        getView().renderComments(commentType, getModel().getCommentPage(), isFirst);
    }

    /**
     * Copies the display fields of a Style9 item into a new list item. isParagraph is 1 when
     * StringUtils.isEmpty reports chapterName as not empty, else 0.
     */
    public final ProtocolData.DataItemList toDataItem(ProtocolData.PortalItem_Style9 data9) {
        ProtocolData.DataItemList dataItemList = ProtocolData.getInstance().new DataItemList();
        dataItemList.commentID = data9.commentID;
        dataItemList.commentTitle = data9.commentTitle;
        dataItemList.content = data9.content;
        dataItemList.subTitle = data9.subTitle;
        dataItemList.statInfo = data9.statInfo;
        dataItemList.score = data9.score;
        dataItemList.userName = data9.userName;
        dataItemList.img = data9.img;
        dataItemList.userNameHref = data9.userNameHref;
        dataItemList.levelImgUrl = data9.levelImgUrl;

        dataItemList.supportList = data9.supportList;
        dataItemList.hasUpVote = data9.hasUpVote;

        dataItemList.isVip = data9.isVip;
        dataItemList.headFrameUrl = data9.headFrameUrl;

        dataItemList.upCount = data9.upCount;
        dataItemList.isParagraph = !StringUtils.isEmpty(data9.chapterName) ? 1 : 0;
        dataItemList.chapterName = data9.chapterName;
        return dataItemList;
    }

    /**
     * Joins names with the localized divider, adding a space after each divider when the product
     * boolean resource is set: [A, B, C] with divider "," gives "A,B,C", or "A, B, C" with the
     * flag. An empty list gives "".
     */
    public static String joinSupportList(ArrayList<String> suppportList) {
        boolean isSpain = ResourceExtractor.getBoolean(R.bool.is_ereader_spain_product);

        String zanDivider = ResourceExtractor.getString(R.string.zan_divider);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < suppportList.size(); i++) {
            if (i != 0) {
                sb.append(zanDivider);
                if (isSpain) {
                    sb.append(" ");
                }
            }
            sb.append(suppportList.get(i));
        }
        return sb.toString();
    }

    /**
     * Dispatches an input_event bundle with operation 4, the comment id and the vote state through
     * CallbackRegistry.
     */
    public final void sendVoteEvent(boolean isVote, String commentId) {
        Bundle bundle = new Bundle();
        bundle.putInt("input_operation", 4);
        bundle.putString("input_vote_comment_id", commentId);
        bundle.putBoolean("input_vote_state", isVote);
        CallbackRegistry.getInstance().dispatchCallback("input_event", bundle);
    }

    /**
     * Rebuilds the supporter names from the supportList string, which must not be null: split on
     * the divider, trim, drop blanks, then put the user's nickName first (like) or remove its
     * first occurrence (unlike), set hasUpVote to 1 or 0, and join again. "A, B" with divider ","
     * and user U liking gives "U,A,B".
     */
    public final void updateSupportList(ProtocolData.DataItemList comment, boolean isUp, String commentId) {
        String myId = SessionManager.current.nickName;
        String zanDivider = ResourceExtractor.getString(R.string.zan_divider);

        // String.split reads the divider as a regular expression.
        List<String> nameList = Arrays.asList(comment.supportList.split(zanDivider));

        ArrayList<String> suppportList = new ArrayList<String>();
        for (String s : nameList) {
            if (!TextUtils.isEmpty(s.trim())) {
                suppportList.add(s.trim());
            }
        }

        if (isUp) {
            comment.hasUpVote = 1;
            suppportList.add(0, myId);
        } else {
            comment.hasUpVote = 0;
            suppportList.remove(myId);
        }

        comment.supportList = joinSupportList(suppportList);
    }
}
