/*
 * Single-method callback for a game task click, receiving the clicked view and the task info.
 */
package com.tormelin.welfare;

import android.view.View;

import com.tormelin.netprotocol.data.GameTaskInfoVo;

import org.jetbrains.annotations.NotNull;

public interface GameTaskClickListener {

    void onGameTaskClick(@NotNull View anchor, @NotNull GameTaskInfoVo info);
}
