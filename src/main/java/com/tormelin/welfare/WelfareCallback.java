package com.tormelin.welfare;

import android.view.View;

import annotations.Nullable2;

import model.WelfareData;

import com.tormelin.netprotocol.data.GameTaskInfoVo;
import com.tormelin.netprotocol.data.TaskVo;
import com.tormelin.netprotocol.data.WelfareFullSignRewardInfoVo;
import com.tormelin.netprotocol.data.WelfareSignGetRewardDataVo;
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import app.stat.TrackParams;

/**
 * What the welfare tab's rows tell their screen; a screen overrides the ones it acts on.
 */
public interface WelfareCallback {

    /**
     * Several callbacks allow a null payload, so implementations must check before use.
     */
    default void onBannerClick(@NotNull View anchor, @Nullable2 WelfareData info) {
    }

    default void onInfoClick(@NotNull View anchor, @Nullable2 WelfareTaskInfo info) {
    }

    default void onTaskShown(@NotNull View anchor, @NotNull TaskVo task) {
    }

    default void onTaskExtraClick(@NotNull View anchor, @Nullable2 String name, @Nullable2 TrackParams params) {
    }

    default void onFullSignReward(@Nullable2 WelfareFullSignRewardInfoVo reward) {
    }

    default void onSignRewardReceived(@Nullable2 WelfareSignGetRewardDataVo reward) {
    }

    default void onSignRewardsShown(@NotNull View anchor, @Nullable2 ArrayList<WelfareSignRewardInfoVo> rewards) {
    }

    /**
     * progress and maxProgress are passed through for the tapped link; no range is enforced here.
     */
    default void onProgressClick(@NotNull View anchor, @NotNull String link, int progress, int maxProgress) {
    }

    default void onTaskItemClick(@NotNull View anchor, @Nullable2 TaskVo task, @NotNull GameTaskInfoVo taskVo) {
    }

    default void onTaskReceived(@Nullable2 TaskVo task) {
    }

    default void onLinkClick(@NotNull View anchor, @NotNull String link) {
    }

    default void onRefresh() {
    }

    default void onDismiss() {
    }
}
