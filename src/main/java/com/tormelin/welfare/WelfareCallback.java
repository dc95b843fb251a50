/*
 * Every method has an empty default body, so an implementer overrides only the events it handles
 * and the rest do nothing. Events tied to a view pass the anchor as non-null, while task, reward
 * and banner payloads are mostly nullable and need checking before use.
 */
package com.tormelin.welfare;

import android.view.View;

import org.jetbrains.annotations.Nullable;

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

    default void onBannerClick(@NotNull View anchor, @Nullable WelfareData info) {
    }

    default void onInfoClick(@NotNull View anchor, @Nullable WelfareTaskInfo info) {
    }

    default void onTaskShown(@NotNull View anchor, @NotNull TaskVo task) {
    }

    /**
     * Both name and params are nullable, so tracking code must cope with either missing.
     */
    default void onTaskExtraClick(@NotNull View anchor, @Nullable String name, @Nullable TrackParams params) {
    }

    default void onFullSignReward(@Nullable WelfareFullSignRewardInfoVo reward) {
    }

    default void onSignRewardReceived(@Nullable WelfareSignGetRewardDataVo reward) {
    }

    default void onSignRewardsShown(@NotNull View anchor, @Nullable ArrayList<WelfareSignRewardInfoVo> rewards) {
    }

    /**
     * progress and maxProgress pass through unchecked; nothing here ensures progress stays within
     * maxProgress or that maxProgress is above zero.
     */
    default void onProgressClick(@NotNull View anchor, @NotNull String link, int progress, int maxProgress) {
    }

    /**
     * Carries a nullable TaskVo together with a GameTaskInfoVo that is always non-null.
     */
    default void onTaskItemClick(@NotNull View anchor, @Nullable TaskVo task, @NotNull GameTaskInfoVo taskVo) {
    }

    default void onTaskReceived(@Nullable TaskVo task) {
    }

    default void onLinkClick(@NotNull View anchor, @NotNull String link) {
    }

    default void onRefresh() {
    }

    default void onDismiss() {
    }
}
