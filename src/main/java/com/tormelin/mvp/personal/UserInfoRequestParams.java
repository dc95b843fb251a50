/*
 * Presenter for the personal page. loadUserInfo sends request 121, and onUserInfoLoaded saves the
 * reply in the model and shows it. loadMore then pages through comments with request 124, using
 * the model's page index and the userId and source kept from the first load. voteComment sends
 * request 30022; when resultState is 10000, sendVoteEvent applies the vote to the model, redraws
 * the saved response and broadcasts an input_event bundle. Network callbacks hold the presenter
 * weakly or check for a missing view before touching it.
 */
package com.tormelin.mvp.personal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.mvp.BasePresenter;
import prefs.PreferenceHelper;
import app.text2.FileUtils;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.UrlFactory;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.common.ToastUtil;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import storage.PathUtils;

public class UserInfoRequestParams extends BasePresenter<PersonalContract.View2, PersonalContract.Model> implements PersonalContract.Presenter {

    /**
     * Sent as Ps on both list requests and compared by updateHasMore against each page's length.
     */
    public int pageSize = 20;
    /**
     * Starts true and is only ever set to false in this class, so once cleared, loadMore does
     * nothing for the rest of this presenter's life.
     */
    public boolean hasMore = true;
    /**
     * Set before a page request is built and cleared in both of its callbacks, so a second
     * loadMore while one is pending returns at once.
     */
    public boolean requesting = false;
    /**
     * Kept, like userId, so loadMore can repeat the values of the first request; nick is not kept,
     * so page requests carry no Nick.
     */
    public String source;
    public String userId;
    /**
     * Static and computed once when the class loads; used as the response file path only when
     * loadUserInfo is asked to cache.
     */
    public static String responseCacheDir = PathUtils.getPath("/temp/response121");
    public static String bgCacheDir = responseCacheDir + "/bg";
    public HttpHelper httpHelper = HttpHelperFactory.create(HttpHelper.Companion);

    public UserInfoRequestParams(PersonalContract.View2 view) {
        super(view);
    }

    /**
     * Empty or null userId, nick and source are left out of the query, while Ps is always added.
     */
    @Override
    public void loadUserInfo(String userId, @Nullable String nick, @Nullable String source, boolean cache) {
        if (null == httpHelper)
            return;

        getView().dismissDialog();
        // 请求参数
        NetWriter netWriter = new NetWriter();
        this.userId = userId;
        if (!TextUtils.isEmpty(userId)) {
            netWriter.append("UserId", userId);
        }
        if (!TextUtils.isEmpty(nick)) {
            netWriter.append("Nick", nick);
        }
        this.source = source;
        if (!TextUtils.isEmpty(source)) {
            netWriter.append("Source", source);
        }
        netWriter.append("Ps", pageSize);
        String url = netWriter.url(121);
        // The pending request holds only a weak reference, so it does not keep a closed screen's
        // presenter alive; each callback returns if the presenter or its view is gone.
        WeakReference<UserInfoRequestParams> ref = new WeakReference<>(this);

        HttpHelper.Builder<ProtocolData.Response_121> builder = httpHelper.builder();
        builder.dataClass = ProtocolData.Response_121.class;
        builder.url = url;
        builder.tag = 121;
        builder.forcePull = true;
        builder.filePath = cache ? responseCacheDir : null;
        builder.callback = new HttpCallback<ProtocolData.Response_121>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_121 result) {
                UserInfoRequestParams presenter = ref.get();
                if (null == presenter)
                    return;

                PersonalContract.View2 view = presenter.getView();
                if (null == view)
                    return;

                // The result may be null here; onUserInfoLoaded handles that by only hiding the
                // waiting indicator.
                presenter.onUserInfoLoaded(result);
            }

            @Override
            public void onError(int errCode, @Nullable Throwable th) {
                UserInfoRequestParams presenter = ref.get();
                if (null == presenter)
                    return;

                PersonalContract.View2 view = presenter.getView();
                if (null == view)
                    return;

                view.hideWaiting();
                // Passing 0, which is below pageSize, clears hasMore, so a failed first load also
                // turns off paging.
                presenter.updateHasMore(0);
            }
        };
        builder.get();
    }

    @Override
    public void uploadAvatar(Bitmap bitmap) {
        if (null == httpHelper)
            return;

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The bitmap is encoded as JPEG at quality 100 into memory, and the resulting bytes go
        // under the "img" key.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        byte[] bitmapByte = output.toByteArray();

        String url = UrlFactory.buildUrl(129);

        HashMap<String, Object> params = new HashMap<>();
        params.put("img", bitmapByte);

        HttpHelper.Builder<ProtocolData.BaseResponse> builder = httpHelper.builder();
        builder.dataClass = ProtocolData.BaseResponse.class;
        // With sync set, post() hands the response back to this method instead of to a callback,
        // and the stream is closed only after it returns.
        builder.sync = true;
        builder.url = url;
        builder.tag = 129;
        builder.filePath = bgCacheDir;
        builder.params = params;

        ProtocolData.BaseResponse response = builder.post();

        FileUtils.closeQuietly(output);
    }

    @Override
    public void voteComment(final ProtocolData.Comment_Item item) {
        NetWriter netWriter = new NetWriter();
        // The comment id and the paragraph flag of the item are the only query values.
        netWriter.append("CommentId", item.commentId);
        netWriter.append("IsParagraph", item.isParagraph);
        String url = netWriter.url(30022);
        getView().dismissDialog();
        WeakReference<UserInfoRequestParams> ref = new WeakReference<>(this);
        HttpHelper.Builder<ProtocolData.BaseResponse> builder = httpHelper.builder();

        builder.dataClass = ProtocolData.BaseResponse.class;
        builder.url = url;
        builder.tag = 30022;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.BaseResponse>(0) {
            @Override
            public void onError(int errCode, @Nullable Throwable th) {
                UserInfoRequestParams presenter = ref.get();
                if (null == presenter)
                    return;

                PersonalContract.View2 view = presenter.getView();
                if (null == view)
                    return;

                view.hideWaiting();
                view.showErrorMessage(errCode);
            }

            @Override
            public void onPulled(@Nullable ProtocolData.BaseResponse result) {
                UserInfoRequestParams presenter = ref.get();
                if (null == presenter)
                    return;

                PersonalContract.View2 view = presenter.getView();
                if (null != view) {
                    view.hideWaiting();
                }
                // A null reply only hides the waiting indicator; any non-null reply has its errMsg
                // shown, whether or not the vote was applied.
                if (null == result)
                    return;
                if (result.resultState == 10000) {
                    presenter.sendVoteEvent(item);
                }
                ToastUtil.show(result.errMsg);
            }
        };
        builder.get();
    }

    @Override
    public PersonalContract.Model createModel() {
        return new ProfileModel();
    }

    @Override
    public void loadMore() {
        // Both guards come before requesting is set, so an early return leaves the flags
        // untouched.
        if (!hasMore) {
            return;
        }

        if (requesting) {
            return;
        }
        requesting = true;
        getView().setLoadingMore(true);
        NetWriter netWriter = new NetWriter();
        if (!TextUtils.isEmpty(userId)) {
            netWriter.append("UserId", userId);
        }
        if (!TextUtils.isEmpty(source)) {
            netWriter.append("Source", source);
        }
        netWriter.append("Ps", pageSize);
        // The page index comes from the model, which the first load filled through saveResponse.
        netWriter.append("Pi", getModel().getPageIndex());
        String url = netWriter.url(124);
        HttpHelper.Builder<ProtocolData.Response_124> builder = httpHelper.builder();
        builder.dataClass = ProtocolData.Response_124.class;
        builder.url = url;
        builder.tag = 124;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.Response_124>(0) {
            @Override
            public void onError(int errCode, @Nullable Throwable th) {
                // Unlike the other callbacks this one reaches the presenter directly; it frees the
                // request slot and disables further paging.
                if (getView() != null) {
                    getView().hideLoadMore();
                }
                requesting = false;
                updateHasMore(0);
            }

            @Override
            public void onPulled(@Nullable ProtocolData.Response_124 response) {
                // Only a resultState of 10000 appends the comments and updates hasMore from their
                // count; the loading state is cleared and requesting reset for any reply.
                if (response.resultState == 10000) {
                    if (getView() != null) {
                        getView().showComments(response.myComent);
                    }
                    updateHasMore(response.myComent.size());
                }
                if (getView() != null) {
                    getView().setLoadingMore(false);
                }
                if (getView() != null) {
                    getView().hideLoadMore();
                }
                requesting = false;
            }
        };
        builder.get();
    }

    // A page shorter than the page size means there is nothing more to load.
    public void updateHasMore(int size) {
        // With pageSize 20, a full page of 20 leaves hasMore unchanged, while a page of 7, or the
        // 0 passed from error callbacks, sets it false.
        if (pageSize > size) {
            hasMore = false;
        }
    }

    private int getFirstSelectGender() {
        // Reads "first_select_gender" from the settings store, falling back to 3 when it is
        // absent.
        return PreferenceHelper.getSettingStore().getInt("first_select_gender", 3);
    }

    @Override
    public void onCommentInput(String action, int viewId, String text) {
        // The model is updated first so that the user info shown next already reflects the input.
        getModel().onCommentInput(action, viewId, text);
        getView().showUserInfo(getModel().getUserInfo());
    }

    /**
     * Returns quietly if the model or view is gone. For a resultState of 10000 it saves the
     * response before showing it, sets hasMore from the first page's comment count and stores the
     * user info for later showUserInfo calls; the waiting indicator is hidden and errMsg shown in
     * every non-null case.
     */
    public final void onUserInfoLoaded(ProtocolData.Response_121 response) {
        PersonalContract.Model model = getModel();
        if (null == model)
            return;

        PersonalContract.View2 view = getView();
        if (null == view)
            return;

        if (null == response) {
            view.hideWaiting();
            return;
        }

        if (response.resultState == 10000) {
            model.saveResponse(response);
            view.showPersonalData(response);
            updateHasMore(response.myComent.size());
            model.setUserInfo(response.uInfo);
        }
        view.hideWaiting();
        ToastUtil.showError(response.errMsg);
    }

    public final void sendVoteEvent(ProtocolData.Comment_Item item) {
        // The vote goes into the model first, and the view is redrawn from the model's saved
        // response rather than from the server reply.
        getModel().applyVote(item);
        if (getView() != null) {
            getView().showPersonalData(getModel().getCachedResponse());
        }
        Bundle vote = new Bundle();
        // The operation code and the comment id, turned into a string by concatenation, are
        // dispatched to listeners registered under "input_event".
        vote.putInt("input_operation", 5);
        vote.putString("input_vote_comment_id",item.commentId+"");
        CallbackRegistry.getInstance().dispatchCallback("input_event", vote);
    }
}
