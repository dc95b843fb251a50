package com.tormelin.welfare;

import android.view.View;

import annotations.Nullable2;

import banner.BannerInfo;

import com.tormelin.netprotocol.data.GameTaskInfoVo;
import com.tormelin.netprotocol.data.TaskVo;
import com.tormelin.netprotocol.data.WelfareFullSignRewardInfoVo;
import com.tormelin.netprotocol.data.WelfareSignGetRewardDataVo;
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import app.stat.TrackParams;

public interface WelfareCallback {

    /**
     * Several callbacks allow a null payload, so implementations must check before use.
     */
    void onBannerClick(@NotNull View anchor, @Nullable2 BannerInfo info);

    void onInfoClick(@NotNull View anchor, @Nullable2 WelfareTaskInfo info);

    void onTaskShown(@NotNull View anchor, @NotNull TaskVo task);

    void onTaskExtraClick(@NotNull View anchor, @Nullable2 String name, @Nullable2 TrackParams params);

    void onFullSignReward(@Nullable2 WelfareFullSignRewardInfoVo reward);

    void onSignRewardReceived(@Nullable2 WelfareSignGetRewardDataVo reward);

    void onSignRewardsShown(@NotNull View anchor, @Nullable2 ArrayList<WelfareSignRewardInfoVo> rewards);

    /**
     * progress and maxProgress are passed through for the tapped link; no range is enforced here.
     */
    void onProgressClick(@NotNull View anchor, @NotNull String link, int progress, int maxProgress);

    void onTaskItemClick(@NotNull View anchor, @Nullable2 TaskVo task, @NotNull GameTaskInfoVo taskVo);

    void onTaskReceived(@Nullable2 TaskVo task);

    void onLinkClick(@NotNull View anchor, @NotNull String link);

    void onRefresh();

    void onDismiss();
}
