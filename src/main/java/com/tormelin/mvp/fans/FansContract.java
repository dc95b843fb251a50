/*
 * Declares the contract for a fans screen. The view shows the current user's fans info with an
 * optional host and uuid, a rank list with a refresh flag and a response value, a load-more flag
 * and an empty state. The model adds nothing of its own, and the presenter loads fans by refresh
 * flag and page id.
 */
package com.tormelin.mvp.fans;

import com.tormelin.mvp.fans.data.FansRankAdapterData;
import com.tormelin.netprotocol.ProtocolData;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import app.mvp.BaseModel;
import app.mvp.PresenterLifecycle;
import app.mvp.PresenterView;

public final class FansContract {
    public interface FansView extends PresenterView {
        void showUserInfo(@NotNull ProtocolData.CurrentUserFansModel userInfo, @Nullable String host, @Nullable String uuid);

        void showRank(boolean isRefresh, @NotNull List<FansRankAdapterData> rankList, int responseValue);

        void showLoadMore(boolean loadMore);
        void showEmptyState(boolean emptyState);
    }
    public interface FansModel extends BaseModel {

    }
    public interface FansPresenter extends PresenterLifecycle {
        void updateFans(boolean isRefresh, long pageId);
    }
}
