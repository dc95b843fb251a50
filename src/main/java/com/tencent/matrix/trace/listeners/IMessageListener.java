package com.tencent.matrix.trace.listeners;

import com.tencent.matrix.trace.data.StackTraceData;

import java.util.List;

/**
 * Told by MessageOp of each main-thread message it timed: its log text, its type (0 a message,
 * 1 a sample taken while it still runs, 2 an idle handler), wall, CPU and elapsed durations, its
 * begin time, the main-thread stacks sampled meanwhile and the sample count.
 */
public interface IMessageListener {
    void onMessage(String log, int type, long wallDuration, long cpuDuration, long duration, long beginTime,
                   List<StackTraceData> stackTraces, int fetchStackCount);
}
